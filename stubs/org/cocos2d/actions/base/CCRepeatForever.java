// Stand-in for the cocos2d-android engine, written for this game's calls: runs an action again
// each time it ends, until stopped.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	CCAction m_inner;

	public static CCRepeatForever action(CCAction inner) {
		CCRepeatForever action = new CCRepeatForever();
		action.m_inner = inner;
		return action;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		m_inner.start(target);
	}

	@Override
	public void stop() {
		m_inner.stop();
		super.stop();
	}

	@Override
	public boolean isDone() {
		return m_target == null;
	}

	@Override
	public void step(float dt) {
		m_inner.step(dt);
		if (m_target != null && m_inner.isDone())
			m_inner.start(m_target);
	}
}
