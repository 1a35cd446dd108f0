// Stand-in for the cocos2d-android engine, written for this game's calls: runs actions one after
// another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
	CCAction[] m_actions;
	int m_nCurrent;

	public static CCSequence actions(CCAction... actions) {
		CCSequence action = new CCSequence();
		action.m_actions = actions;
		return action;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		m_nCurrent = 0;
		m_actions[0].start(target);
	}

	@Override
	public void stop() {
		if (m_nCurrent < m_actions.length)
			m_actions[m_nCurrent].stop();
		super.stop();
	}

	@Override
	public boolean isDone() {
		return m_target == null || m_nCurrent >= m_actions.length;
	}

	@Override
	public void step(float dt) {
		// Unlike the engine, an action's leftover time is dropped, and the next action first steps
		// a frame later.
		m_actions[m_nCurrent].step(dt);
		if (m_target != null && m_actions[m_nCurrent].isDone() && ++m_nCurrent < m_actions.length)
			m_actions[m_nCurrent].start(m_target);
	}
}
