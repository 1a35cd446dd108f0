// Stand-in for the cocos2d-android engine, written for this game's calls: a point.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public static CGPoint make(float x, float y) {
		CGPoint pt = new CGPoint();
		pt.x = x;
		pt.y = y;
		return pt;
	}

	public static CGPoint ccp(float x, float y) {
		return make(x, y);
	}

	public static CGPoint zero() {
		return make(0, 0);
	}
}
