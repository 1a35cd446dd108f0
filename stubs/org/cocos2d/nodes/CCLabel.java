// Stand-in for the cocos2d-android engine, written for this game's calls; it draws nothing.
// A label: its text, font, size and colour.
package org.cocos2d.nodes;

import android.graphics.Typeface;

import org.cocos2d.types.CGPoint;

public class CCLabel extends CCSprite {
	String m_strText;
	Typeface m_typeface = Typeface.DEFAULT;
	float m_fFontSize;

	public static CCLabel makeLabel(String text, String fontname, float fontsize) {
		CCLabel label = new CCLabel();
		label.m_strText = text;
		label.m_fFontSize = fontsize;
		try {
			label.m_typeface = Typeface.createFromAsset(CCDirector.sharedDirector().getActivity().getAssets(), fontname);
		} catch (RuntimeException e) {
			// not in the assets: the default font
		}
		return label;
	}

	public void setString(String text) {
		m_strText = text;
	}

	@Override
	public String toString() {
		return "CCLabel \"" + m_strText + "\"";
	}
}
