// Stand-in for the cocos2d-android engine, written for this game's calls: an RGBA colour in
// fractions of one.
package org.cocos2d.types;

public class ccColor4F {
	public float r, g, b, a;

	public static ccColor4F ccc4FFromccc4B(ccColor4B c) {
		ccColor4F f = new ccColor4F();
		f.r = c.r / 255f;
		f.g = c.g / 255f;
		f.b = c.b / 255f;
		f.a = c.a / 255f;
		return f;
	}
}
