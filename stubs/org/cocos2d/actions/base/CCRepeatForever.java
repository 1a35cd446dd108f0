// Stand-in for the cocos2d-android engine, written for this game's calls: runs an action again
// each time it ends, until stopped.
package org.cocos2d.actions.base;

import org.cocos2d.actions.interval.CCRepeat;

public class CCRepeatForever extends CCRepeat {
	public static CCRepeatForever action(CCAction inner) {
		CCRepeatForever action = new CCRepeatForever();
		action.m_inner = inner;
		action.m_nTimes = Integer.MAX_VALUE;
		return action;
	}
}
