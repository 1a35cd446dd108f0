// Stand-in for the cocos2d-android engine, written for this game's calls; nothing is uploaded.
// A texture: the image's name and pixel size.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	String m_strName;
	CGSize m_size;

	public CCTexture2D(String name, float width, float height) {
		m_strName = name;
		m_size = CGSize.make(width, height);
	}

	public CGSize getContentSize() {
		return m_size;
	}

	@Override
	public String toString() {
		return m_strName;
	}
}
