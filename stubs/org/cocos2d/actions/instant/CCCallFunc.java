// Stand-in for the cocos2d-android engine, written for this game's calls: calls a target's
// no-argument method by name, once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;

public class CCCallFunc extends CCAction {
	Object m_callTarget;
	String m_strSelector;

	public static CCCallFunc action(Object target, String selector) {
		CCCallFunc action = new CCCallFunc();
		action.m_callTarget = target;
		action.m_strSelector = selector;
		return action;
	}

	@Override
	public void update(float t) {
		try {
			call();
		} catch (Exception e) {
			throw new RuntimeException(m_strSelector, e);
		}
	}

	void call() throws Exception {
		m_callTarget.getClass().getMethod(m_strSelector).invoke(m_callTarget);
	}
}
