// Stand-in for the cocos2d-android engine, written for this game's calls: a rectangle in a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	CCTexture2D m_texture;
	CGRect m_rect;

	CCSpriteFrame(CCTexture2D texture, CGRect rect) {
		m_texture = texture;
		m_rect = rect;
	}

	// The whole texture.
	CCSpriteFrame(CCTexture2D texture) {
		this(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
	}
}
