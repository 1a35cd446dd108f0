// Stand-in for the cocos2d-android engine, written for this game's calls: moves a node to a point
// over a duration.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
	CGPoint m_start;
	CGPoint m_end;

	public static CCMoveTo action(float duration, CGPoint end) {
		CCMoveTo action = new CCMoveTo();
		action.m_fDuration = duration;
		action.m_end = end;
		return action;
	}

	@Override
	public void start(CCNode target) {
		super.start(target);
		m_start = target.getPosition();
	}

	@Override
	public void update(float t) {
		m_target.setPosition(m_start.x + (m_end.x - m_start.x) * t, m_start.y + (m_end.y - m_start.y) * t);
	}
}
