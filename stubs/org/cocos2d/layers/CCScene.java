// Stand-in for the cocos2d-android engine, written for this game's calls: a scene, the root of
// what the director runs; it may also be added under a layer.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCScene extends CCNode {
	public CCScene() {
		anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
		isRelativeAnchorPoint_ = false;
	}

	public static CCScene node() {
		return new CCScene();
	}
}
