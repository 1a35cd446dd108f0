// Stand-in for the cocos2d-android engine, written for this game's calls: a menu item, which calls
// its target's selector(Object sender) when activated.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItem extends CCNode {
	Object m_target;
	String m_strSelector;

	protected CCMenuItem(Object target, String selector) {
		m_target = target;
		m_strSelector = selector;
		anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
	}

	public void activate() {
		if (m_target == null)
			return;
		try {
			m_target.getClass().getMethod(m_strSelector, Object.class).invoke(m_target, this);
		} catch (Exception e) {
			throw new RuntimeException(m_strSelector, e);
		}
	}
}
