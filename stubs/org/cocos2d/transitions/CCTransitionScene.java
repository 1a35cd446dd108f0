// Stand-in for the cocos2d-android engine, written for this game's calls: a transition, which
// hands its new scene on to the director at once.
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;

public class CCTransitionScene extends CCScene {
	CCScene m_inScene;

	public CCTransitionScene(float duration, CCScene scene) {
		m_inScene = scene;
	}

	public static CCTransitionScene transition(float duration, CCScene scene) {
		return new CCTransitionScene(duration, scene);
	}

	public CCScene getInScene() {
		return m_inScene;
	}
}
