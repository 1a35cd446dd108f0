package com.elrenia.runganesh.scene;

import org.cocos2d.nodes.CCNode;

/**
 * The first background manager, the type of GameLayer.m_bg1. The game makes none, so there is no
 * strip of its own to scroll; BackgroundManager1 scrolls the strips that the game builds.
 */
public class BackgroundManager extends CCNode {
	public static void moveBackground(float dx) {
	}
}
