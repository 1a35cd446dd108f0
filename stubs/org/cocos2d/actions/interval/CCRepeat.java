// Stand-in for the cocos2d-android engine, written for this game's calls: runs an action n times.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Unlike the engine, time past the end of each run is dropped, not carried into the next run.
 */
public class CCRepeat extends CCAction {
	protected CCAction m_inner;
	protected int m_nTimes;
	int m_nDone;

	public static CCRepeat action(CCAction inner, int times) {
		CCRepeat action = new CCRepeat();
		action.m_inner = inner;
		action.m_nTimes = times;
		return action;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		m_nDone = 0;
		m_inner.start(target);
	}

	@Override
	public void stop() {
		m_inner.stop();
		super.stop();
	}

	@Override
	public boolean isDone() {
		return m_target == null || m_nDone >= m_nTimes;
	}

	@Override
	public void step(float dt) {
		m_inner.step(dt);
		if (m_target != null && m_inner.isDone() && ++m_nDone < m_nTimes)
			m_inner.start(m_target);
	}
}
