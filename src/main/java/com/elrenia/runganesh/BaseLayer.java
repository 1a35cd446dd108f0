package com.elrenia.runganesh;

import android.app.Activity;

import org.cocos2d.layers.CCLayer;

/**
 * Layer base that keeps the activity it was built from, which the scenes also hand on.
 */
public class BaseLayer extends CCLayer {
	public TitleActivity activity;

	public BaseLayer(Activity act) {
		activity = (TitleActivity) act;
	}
}
