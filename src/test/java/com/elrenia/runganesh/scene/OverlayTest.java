/*
 * Tests the overlays of a running game: pause, save-me after a fall, and the result screen. begin
 * starts the activity and a run whose level places no blocks. die clears the blocks so the hero
 * falls below the screen. Taps are given in design units scaled by G's factors, except that
 * tapCentre takes its x in device pixels.
 */
package com.elrenia.runganesh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import com.elrenia.runganesh.G;
import com.elrenia.runganesh.R;
import com.elrenia.runganesh.Screen;
import com.elrenia.runganesh.TitleActivity;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
	TitleActivity activity;
	GameLayer game;

	void begin() {
		activity = Screen.start();
		game = RunTest.play();
	}

	// Buttons are placed in design units times the scale factors.
	static void tap(float x, float y) {
		Screen.tap(x * G.SCALE_X, y * G.SCALE_Y);
	}

	static void tapCentre(float y) {
		Screen.tap(G.DEFAULT_WIDTH / 2, y * G.SCALE_Y);
	}

	static void pause() {
		// Taps the pause button near the top-left corner; y counts up, so the position is measured
		// down from DEFAULT_HEIGHT.
		Screen.tap(30 * G.SCALE_X, G.DEFAULT_HEIGHT - 25 * G.SCALE_X);
	}

	// Takes the ground away: the hero falls below the screen and the save-me overlay shows.
	void die() {
		game.m_arrBuildings.clear();
		// frames(60) idles 60*1000/60+1 = 1001 ms, enough for the hero to drop off screen.
		Screen.frames(60);
	}

	static boolean shows(String text) {
		return Screen.screen().contains(text);
	}

	@Test
	public void pauseStopsRunAndResumeGoesOn() {
		begin();
		G.g_nCoins = 7;
		pause();
		assertTrue(G.g_bGamePaused);
		// Labels appear quoted in the screen dump, and the distance is shown cut to an int.
		assertTrue(shows("PauseLayer") && shows("\"" + (int) game.m_fDistance + "\"") && shows("\"7\""));
		float distance = game.m_fDistance;
		// The distance stays exactly the same for 20 frames while paused.
		Screen.frames(20);
		assertEquals(distance, game.m_fDistance, 0);

		// The button at 115 resumes the run.
		tapCentre(115);
		assertFalse(G.g_bGamePaused);
		assertFalse(shows("pause_bg.png"));
		Screen.frames(4);
		assertTrue(game.m_fDistance > distance);
	}

	@Test
	public void pauseTogglesAudioAndHomeGoesToTitle() {
		begin();
		pause();
		tap(152, 65);
		assertEquals(0, activity.m_bBGM);
		assertTrue(shows("btn_mutemusic.png"));
		tap(212, 65);
		assertEquals(0, activity.m_bEffect);
		assertTrue(shows("btn_mutesound.png"));

		tap(272, 55);
		assertTrue(shows("MainViewLayer"));
		assertFalse(G.g_bGamePaused);
	}

	@Test
	public void continueWithGemPutsHeroBackIntoSameRun() {
		begin();
		G.g_nGems = 1;
		die();
		assertTrue(shows("SaveMeLayer") && shows("\"1\""));
		// The layer's x is recorded because Continue places the hero at its fixed screen x: a
		// layer at -500 and a HERO_FIXED_X of 100 put the hero at 600.
		float layerX = game.m_drawLayer.getPosition().x;

		// Down and up with no frame between, so the hero is seen where Continue puts it.
		Screen.touch(MotionEvent.ACTION_DOWN, G.DEFAULT_WIDTH / 2, 140 * G.SCALE_Y);
		Screen.touch(MotionEvent.ACTION_UP, G.DEFAULT_WIDTH / 2, 140 * G.SCALE_Y);
		// Continuing costs one gem, taking the count from 1 to 0.
		assertEquals(0, G.g_nGems);
		assertFalse(G.g_bGameOver || G.g_bGamePaused || Hero.m_bDied);
		assertFalse(shows("SaveMeLayer"));
		assertSame(game, GameLayer.sharedInstance());
		assertEquals(G.HERO_FIXED_X - layerX, game.m_hero.getPosition().x, 0.01);
		assertEquals(G.HERO_ACTIONS.HERO_FALL.ordinal(), Hero.getHeroStatus());
		float distance = game.m_fDistance;
		Screen.frames(4);
		assertTrue(game.m_fDistance > distance);
	}

	@Test
	public void continueWithoutGemsAsksAndSkipEndsRun() {
		begin();
		G.g_nGems = 0;
		die();
		// Both buttons of the need-gems dialog spend nothing and leave the save-me overlay
		// showing.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			tapCentre(140);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(activity.getString(R.string.str_needgems), shadowOf(dialog).getMessage().toString());
			dialog.getButton(button).performClick();
			assertEquals(0, G.g_nGems);
			assertTrue(shows("SaveMeLayer"));
		}

		// The button at 80 skips saving the hero and opens the result screen.
		tapCentre(80);
		assertTrue(shows("GameResultLayer"));
		assertFalse(shows("SaveMeLayer") || shows("Hero"));
	}

	@Test
	public void resultShowsRunSavesBestSharesAndGoesHome() {
		begin();
		// The best is set to 1, so this run's distance replaces it.
		G.g_nBestDistance = 1;
		G.g_nGems = 52;
		G.g_nCoins = 53;
		die();
		int distance = (int) game.m_fDistance;
		tapCentre(80);
		assertTrue(shows("GameResultLayer") && shows("\"" + distance + "\"") && shows("\"52\"") && shows("\"53\""));
		assertEquals(distance, G.g_nBestDistance);
		// The new best is also written to the preferences, not just to G.
		assertEquals(distance, activity.getSharedPreferences("settings", 0).getInt("best", 0));

		tap(130, 70);
		// Share starts a chooser, and the chooser's EXTRA_INTENT carries the send intent with the
		// text.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(distance + " M"));

		tap(185, 70);
		assertTrue(shows("MainViewLayer"));
	}

	@Test
	public void playAgainShowsLoadingThenNewRunWithNoCoins() {
		begin();
		die();
		tapCentre(80);
		// The coins are set after the result screen, so a 0 afterwards shows that play again
		// resets them.
		G.g_nCoins = 5;
		tap(270, 70);
		assertEquals(0, G.g_nCoins);
		assertTrue(shows("loading.png"));
		Screen.frames(50);
		// After 50 frames the old GameLayer is still shared, but after 15 more it has been
		// replaced, so the loading screen gives way between those two points.
		assertSame(game, GameLayer.sharedInstance());

		Screen.frames(15);
		assertNotSame(game, GameLayer.sharedInstance());
		assertTrue(shows("GameLayer") && shows("instruction.jpg") && !shows("loading.png"));
	}

	@Test
	public void loadSceneShowsLoadingThenNewGame() {
		begin();
		// LoadScene is entered directly, outside any overlay, to check its own delay.
		CCDirector.sharedDirector().replaceScene(LoadScene.scene(activity));
		Screen.frames(2);
		assertTrue(shows("LoadScene") && shows("loading.png") && !shows("GameLayer"));
		Screen.frames(50);
		assertSame(game, GameLayer.sharedInstance());

		Screen.frames(15);
		assertNotSame(game, GameLayer.sharedInstance());
		assertTrue(shows("GameLayer") && !shows("LoadScene"));
	}
}
