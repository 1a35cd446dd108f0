package com.elrenia.runganesh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.elrenia.runganesh.scene.GameLayer;
import com.elrenia.runganesh.scene.Hero;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;

/**
 * Starts the game as Android does, lets the engine run its frames and touches the screen where a
 * player would, in the engine's coordinates (y up).
 */
public class Screen {
	public static TitleActivity start() {
		// Hero's statics outlive a test: set them as a new process has them.
		Hero.m_fDeltaX = 0;
		Hero.m_nPowerTick = 0;
		Hero.m_bMagnet = false;
		TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
		frames(1);
		return activity;
	}

	// The title screen's Play: the game scene before the first touch.
	public static GameLayer openGame() {
		tap(320 * G.SCALE_X, 129 * G.SCALE_Y);
		return GameLayer.sharedInstance();
	}

	// The first touch, then frames until the hero lands.
	public static GameLayer land() {
		tap(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		for (int i = 0; i < 100 && Hero.getHeroStatus() != G.HERO_ACTIONS.HERO_RUN.ordinal(); i++)
			frames(2);
		return GameLayer.sharedInstance();
	}

	public static void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void frames(int n) {
		run(n * 1000L / 60 + 1);
	}

	public static void touch(int action, float x, float y) {
		View view = TitleActivity.mGLSurfaceView;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() - y, 0));
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	// What the screen holds: each visible node of the running scene, children indented.
	public static String screen() {
		StringBuilder out = new StringBuilder();
		dump(CCDirector.sharedDirector().getRunningScene(), "", out);
		return out.toString();
	}

	static void dump(CCNode node, String indent, StringBuilder out) {
		if (!node.getVisible())
			return;
		out.append(indent).append(node).append('\n');
		for (CCNode child : node.getChildren())
			dump(child, indent + "  ", out);
	}
}
