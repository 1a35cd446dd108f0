/*
 * Sets up a full-screen engine view that keeps the screen on and records the device's pixel size
 * in G. It derives the scale factors and the hero's fixed position from that size, loads the saved
 * settings, then runs the title scene. onPause and onResume pause and resume the shared director
 * along with the activity.
 */
package com.elrenia.runganesh;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.elrenia.runganesh.scene.MainViewLayer;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * The launcher: a full screen engine view, the device size and scale factors in G, the saved
 * settings loaded, then the title scene.
 */
public class TitleActivity extends BaseActivity {
	/**
	 * Static so that code without the activity, such as the tests' Screen.touch, can reach the
	 * view.
	 */
	public static CCGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		G.DEFAULT_WIDTH = displaymetrics.widthPixels;
		G.DEFAULT_HEIGHT = displaymetrics.heightPixels;
		// For example, a 1920 by 1080 display gives SCALE_X 4.0 and SCALE_Y 3.375, so HERO_FIXED_X
		// is 400 and HERO_FIXED_Y is 405.
		G.SCALE_X = G.DEFAULT_WIDTH / 480;
		G.SCALE_Y = G.DEFAULT_HEIGHT / 320;
		G.HERO_FIXED_X = 100 * G.SCALE_X;
		G.HERO_FIXED_Y = 120 * G.SCALE_Y;

		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		// Settings are loaded before the title scene is built, so the scene starts from the saved
		// flags and counts.
		loadSettings();
		CCDirector.sharedDirector().runWithScene(MainViewLayer.scene(this));
	}

	@Override
	protected void onPause() {
		CCDirector.sharedDirector().pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		CCDirector.sharedDirector().resume();
		super.onResume();
	}
}
