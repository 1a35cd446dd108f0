// Stand-in for the cocos2d-android engine, written for this game's calls: an action that runs on a
// node for a duration; update(t) gets the share of it that has passed, from 0 to 1.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCAction {
	protected CCNode m_target;
	protected float m_fDuration;
	protected float m_fElapsed;

	public void start(CCNode target) {
		m_target = target;
		m_fElapsed = 0;
	}

	public void stop() {
		m_target = null;
	}

	// A stopped action is done too.
	public boolean isDone() {
		return m_target == null || m_fElapsed >= m_fDuration;
	}

	public void step(float dt) {
		if (m_target == null)
			return;
		m_fElapsed += dt;
		update(m_fDuration <= 0 ? 1 : Math.min(1, m_fElapsed / m_fDuration));
	}

	public void update(float t) {
	}
}
