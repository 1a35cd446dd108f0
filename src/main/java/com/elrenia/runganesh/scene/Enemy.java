package com.elrenia.runganesh.scene;

import com.elrenia.runganesh.G;

import java.util.ArrayList;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;

/**
 * Enemy sprite. Its tag is its kind (ENEMY_TAG ordinal + 20) until it is beaten and retagged
 * DELETED_TAG ordinal + 98.
 */
public class Enemy extends CCSprite {
	ArrayList<CCSpriteFrame> animEnemyFrames = new ArrayList<CCSpriteFrame>();

	// Birds and bees come from an image file, the other kinds from the frame cache.
	public Enemy(String filename) {
		super(filename);
	}

	public Enemy(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
	}

	/**
	 * Gives each kind its animation from the sprite frame cache and starts the update.
	 */
	public void initInfo(int nTag) {
		setTag(nTag);
		String strAnimation = "";
		int nAnimCount = 0;
		if (nTag == G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20) {
			strAnimation = "ninja%d.png";
			nAnimCount = 4;
		} else if (nTag == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20 || nTag == G.ENEMY_TAG.BEE_TAG.ordinal() + 20) {
			strAnimation = "bird_fly%d.png";
			nAnimCount = 4;
		} else if (nTag == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
			strAnimation = "Walk%d.png";
			nAnimCount = 4;
		} else if (nTag == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20) {
			strAnimation = "fire%04d";
			nAnimCount = 4;
		} else if (nTag == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
			strAnimation = "Ninja Weapons";
			nAnimCount = 1;
		}

		for (int i = 0; i < nAnimCount; i++) {
			animEnemyFrames.add(CCSpriteFrameCache.sharedSpriteFrameCache()
					.spriteFrameByName(String.format(strAnimation, i + 1)));
		}
		CCAnimation enemy_action = CCAnimation.animation("enemyAnimate", 0.1f, animEnemyFrames);
		runAction(CCRepeatForever.action(CCAnimate.action(enemy_action)));

		schedule("onTime", 1.0f / 30);
	}

	/**
	 * Removes the enemy once it is retagged deleted or is 50*SCALE_X past the left edge.
	 */
	public void onTime(float dt) {
		if (getPosition().x + GameLayer.sharedInstance().m_drawLayer.getPosition().x < -50 * G.SCALE_X)
			setTag(G.TAG.DELETED_TAG.ordinal() + 98);
		if (getTag() == G.TAG.DELETED_TAG.ordinal() + 98)
			removeFromParentAndCleanup(true);
	}
}
