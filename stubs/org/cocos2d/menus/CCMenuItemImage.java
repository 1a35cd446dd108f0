// Stand-in for the cocos2d-android engine, written for this game's calls: a menu item shown as an
// image from the assets, whose size it takes.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class CCMenuItemImage extends CCMenuItem {
	String m_strNormalImage;

	protected CCMenuItemImage(String normalImage, String selectedImage, Object target, String selector) {
		super(target, selector);
		m_strNormalImage = normalImage;
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(normalImage);
		setContentSize(texture.getContentSize().width, texture.getContentSize().height);
	}

	public static CCMenuItemImage item(String normalImage, String selectedImage) {
		return item(normalImage, selectedImage, null, null);
	}

	public static CCMenuItemImage item(String normalImage, String selectedImage, Object target, String selector) {
		return new CCMenuItemImage(normalImage, selectedImage, target, selector);
	}

	@Override
	public String toString() {
		return "CCMenuItemImage " + m_strNormalImage;
	}
}
