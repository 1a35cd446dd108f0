// Stand-in for the cocos2d-android engine, written for this game's calls: a layer, which takes
// touches while isTouchEnabled_ is set.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCLayer extends CCNode {
	protected boolean isTouchEnabled_ = false;

	public CCLayer() {
		anchorPoint_ = CGPoint.ccp(0.5f, 0.5f);
		isRelativeAnchorPoint_ = false;
	}

	public static CCLayer node() {
		return new CCLayer();
	}

	public boolean isTouchEnabled() {
		return isTouchEnabled_;
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
