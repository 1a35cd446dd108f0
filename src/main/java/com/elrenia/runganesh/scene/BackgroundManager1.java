package com.elrenia.runganesh.scene;

import java.util.ArrayList;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * A strip of background image n (bg2.png, bg4.png, ...) laid twice side by side. It scrolls with the
 * world, and the copy that leaves on the left wraps round behind the other.
 */
public class BackgroundManager1 extends CCNode {
	// The strips in the running scene.
	static ArrayList<BackgroundManager1> m_arrStrips = new ArrayList<BackgroundManager1>();

	public void initWithIndex(int nIndex) {
		for (int i = 0; i < 2; i++) {
			CCSprite spr = CCSprite.sprite(String.format("bg%d.png", nIndex));
			spr.setAnchorPoint(CGPoint.ccp(0, 0));
			spr.setPosition(CGPoint.ccp(i * spr.getContentSize().width, 0));
			addChild(spr);
		}
	}

	public static void moveBackground(float dx) {
		for (BackgroundManager1 strip : m_arrStrips) {
			for (CCNode spr : strip.getChildren()) {
				float fX = spr.getPosition().x - dx;
				if (fX <= -spr.getContentSize().width)
					fX += 2 * spr.getContentSize().width;
				spr.setPosition(CGPoint.ccp(fX, 0));
			}
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		m_arrStrips.add(this);
	}

	@Override
	public void onExit() {
		m_arrStrips.remove(this);
		super.onExit();
	}
}
