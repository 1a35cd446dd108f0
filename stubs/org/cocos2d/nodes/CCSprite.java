// Stand-in for the cocos2d-android engine, written for this game's calls; it draws nothing.
// A sprite: a rectangle of a texture, whose size is the sprite's content size.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	CCTexture2D m_texture;
	ccColor3B m_color = ccColor3B.ccc3(255, 255, 255);

	public CCSprite() {
		anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
	}

	public CCSprite(String filename) {
		this(new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(filename)));
	}

	public CCSprite(CCSpriteFrame frame) {
		this();
		setDisplayFrame(frame);
	}

	public static CCSprite sprite(String filename) {
		return new CCSprite(filename);
	}

	public void setTexture(CCTexture2D texture) {
		m_texture = texture;
	}

	public void setTextureRect(CGRect rect) {
		setContentSize(rect.size.width, rect.size.height);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		setTexture(frame.m_texture);
		setTextureRect(frame.m_rect);
	}

	public void setColor(ccColor3B color) {
		m_color = color;
	}

	@Override
	public String toString() {
		return super.toString() + " " + m_texture;
	}
}
