/*
 * A sprite for an in-game obstacle, built from a sprite frame, drawn at 1.8 times its size and
 * tagged with OBSTACLE_TAG's ordinal so it can be looked up by tag.
 */
package com.elrenia.runganesh.scene;

import com.elrenia.runganesh.G;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class Obstacle extends CCSprite {
	public Obstacle(CCSpriteFrame spriteFrame) {
		super(spriteFrame);
		initObstacle();
	}

	public boolean m_bLowestBuilding;
	public void initObstacle () {
		this.setScaleX(1.8f);
		this.setScaleY(1.8f);
		
		m_bLowestBuilding	= false;
		this.setTag(G.TAG.OBSTACLE_TAG.ordinal());
	}
}
