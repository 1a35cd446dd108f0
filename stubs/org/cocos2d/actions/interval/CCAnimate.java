// Stand-in for the cocos2d-android engine, written for this game's calls: shows an animation's
// frames in turn on a sprite.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;

public class CCAnimate extends CCAction {
	CCAnimation m_animation;

	// Lasts the animation's delay times its frames.
	public static CCAnimate action(CCAnimation animation) {
		return action(animation.getDelay() * animation.frames().size(), animation, true);
	}

	public static CCAnimate action(float duration, CCAnimation animation, boolean restoreOriginalFrame) {
		CCAnimate action = new CCAnimate();
		action.m_fDuration = duration;
		action.m_animation = animation;
		return action;
	}

	@Override
	public void update(float t) {
		int nFrames = m_animation.frames().size();
		if (nFrames > 0)
			((CCSprite) m_target).setDisplayFrame(m_animation.frames().get(Math.min((int) (t * nFrames), nFrames - 1)));
	}
}
