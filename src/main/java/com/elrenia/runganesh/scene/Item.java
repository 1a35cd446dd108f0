/*
 * Animated pickup that loops its frames and removes itself once it scrolls off the left of the
 * screen. initWithType, which must follow construction, stores the type as the tag, picks a frame
 * pattern and count, builds a looping animation from the sprite frame cache and schedules onTime.
 */
package com.elrenia.runganesh.scene;

import com.elrenia.runganesh.G;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

public class Item extends CCSprite {
	ArrayList<CCSpriteFrame> animItemFrames = new ArrayList<CCSpriteFrame>();
	
	public Item(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	public void initWithType(int nType) {
		setTag(nType);
		String strAnimation = "";
		int nAnimCount = 0;
		// Item tags are ITEM_TAG ordinals plus 50; any other tag leaves nAnimCount at 0, so no
		// frames are fetched.
		if (getTag() == G.ITEM_TAG.GEM_TAG.ordinal() + 50) {
			strAnimation = "life%d.png";
			nAnimCount = 4;

		}
		else if (getTag() == G.ITEM_TAG.MAGNET_TAG.ordinal() + 50) {
			strAnimation = "Magnet%04d";
			nAnimCount = 5;

		} else if (getTag() == G.ITEM_TAG.SUSHI_TAG.ordinal() + 50) {
			strAnimation = "Sushi%04d";
			nAnimCount = 6;
		
		}

		for (int i = 0; i < nAnimCount; i++) {
			animItemFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName(String.format(strAnimation, i + 1)));
		}
		
		// At 0.1 s per frame, the five magnet frames loop every 0.5 s.
		CCAnimation item_action = CCAnimation.animation("itemAnimate", 0.1f,
				animItemFrames);
		
		CCAnimate action = CCAnimate.action(item_action);
		runAction(CCRepeatForever.action(action));

		schedule("onTime", 1.0f / 30);

	}

	public void onTime(float dt) {
		// Adding the draw layer's offset turns the item's x into a screen x.
		if (getPosition().x + GameLayer.sharedInstance().m_drawLayer.getPosition().x< -50*G.SCALE_Y) 
		{
			setTag(G.TAG.DELETED_TAG.ordinal() + 98);

		}
		if (getTag() == G.TAG.DELETED_TAG.ordinal() + 98) {
			unschedule("itemAnimate");
			removeFromParentAndCleanup(true);
		}
	}

	@Override
	public void onExit() {
		stopAllActions();
		super.onExit();
	}
}
