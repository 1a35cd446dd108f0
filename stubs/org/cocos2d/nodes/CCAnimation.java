// Stand-in for the cocos2d-android engine, written for this game's calls: frames and the delay
// between them.
package org.cocos2d.nodes;

import java.util.ArrayList;

/**
 * Keeps the delay and frames but drops the name, which cocos2d-android keeps.
 */
public class CCAnimation {
	float m_fDelay;
	ArrayList<CCSpriteFrame> m_frames = new ArrayList<CCSpriteFrame>();

	public static CCAnimation animation(String name) {
		return animation(name, 0, new ArrayList<CCSpriteFrame>());
	}

	public static CCAnimation animation(String name, float delay, ArrayList<CCSpriteFrame> frames) {
		CCAnimation animation = new CCAnimation();
		animation.m_fDelay = delay;
		animation.m_frames.addAll(frames);
		return animation;
	}

	public void addFrame(String filename) {
		m_frames.add(new CCSpriteFrame(CCTextureCache.sharedTextureCache().addImage(filename)));
	}

	public float getDelay() {
		return m_fDelay;
	}

	public ArrayList<CCSpriteFrame> frames() {
		return m_frames;
	}
}
