// Stand-in for the cocos2d-android engine, written for this game's calls: calls a target's method
// by name with the node that runs the action, once.
package org.cocos2d.actions.instant;

public class CCCallFuncN extends CCCallFunc {
	public static CCCallFuncN action(Object target, String selector) {
		CCCallFuncN action = new CCCallFuncN();
		action.m_callTarget = target;
		action.m_strSelector = selector;
		return action;
	}

	@Override
	void call() throws Exception {
		m_callTarget.getClass().getMethod(m_strSelector, Object.class).invoke(m_callTarget, m_target);
	}
}
