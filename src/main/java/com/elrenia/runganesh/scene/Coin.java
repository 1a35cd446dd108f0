package com.elrenia.runganesh.scene;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Coin sprite, matched by its tag 1000. As a collectible it leaves through Item.onTime once it is
 * retagged deleted or has scrolled past the left edge.
 */
public class Coin extends Item {
	public Coin(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
		setTag(1000);
		for (int i = 0; i < 4; i++) {
			animItemFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName(String.format("Money%04d", i + 1)));
		}
		CCAnimation coin_action = CCAnimation.animation("coinAnimate", 0.1f, animItemFrames);
		runAction(CCRepeatForever.action(CCAnimate.action(coin_action)));

		schedule("onTime", 1.0f / 30);
	}
}
