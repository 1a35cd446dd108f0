/*
 * Drives the title screen through Screen under Robolectric. It checks that starting shows the
 * title buttons and plays the title music, and that the music and sound toggles change the
 * activity's flags and what the pools play. It also checks that Play opens a new game scene, and
 * that settings saved during a run come back on the next start.
 */
package com.elrenia.runganesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.elrenia.runganesh.scene.GameLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class TitleTest {
	/**
	 * Button centres in the 480 by 320 design units; each tap multiplies them by G's scale
	 * factors.
	 */
	static final float MUSIC_X = 290, SOUND_X = 350, TOGGLE_Y = 70;

	@Test
	public void startShowsTitleWithItsMusic() {
		TitleActivity activity = Screen.start();
		String screen = Screen.screen();
		assertTrue(screen, screen.contains("MainViewLayer") && screen.contains("btn_play.png")
				&& screen.contains("btn_music.png") && screen.contains("btn_sound.png"));
		assertTrue(shadowOf(activity.m_bgmPool).wasResourcePlayed(R.raw.bgm_title));
	}

	@Test
	public void togglesSwitchMusicAndSoundOffAndOn() {
		TitleActivity activity = Screen.start();
		ShadowSoundPool music = shadowOf(activity.m_bgmPool);
		ShadowSoundPool effects = shadowOf(activity.m_effectPool);

		// Switching music off sets the flag to 0 and leaves no stream.
		Screen.tap(MUSIC_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		assertEquals(0, activity.m_bBGM);
		assertEquals(0, activity.m_nBgmStream);
		assertTrue(Screen.screen().contains("btn_mutemusic.png"));
		// The record is cleared so the next check can only pass through the tap that switches
		// music back on.
		music.clearPlayed();
		Screen.tap(MUSIC_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		assertEquals(1, activity.m_bBGM);
		assertTrue(music.wasResourcePlayed(R.raw.bgm_title));
		assertTrue(effects.wasResourcePlayed(R.raw.click));

		// Switching effects off also swaps in the mute-sound image.
		Screen.tap(SOUND_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		assertEquals(0, activity.m_bEffect);
		assertTrue(Screen.screen().contains("btn_mutesound.png"));
		// Cleared so the check below sees only the click from a tap made while effects are off.
		effects.clearPlayed();
		Screen.tap(MUSIC_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		assertFalse(effects.wasResourcePlayed(R.raw.click));
		Screen.tap(SOUND_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		assertEquals(1, activity.m_bEffect);
		// With effects back on, the same music tap plays the click again.
		Screen.tap(MUSIC_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		assertTrue(effects.wasResourcePlayed(R.raw.click));
	}

	@Test
	public void playOpensNewGameScene() {
		// Kept so assertNotSame proves that Play built a new GameLayer.
		GameLayer before = GameLayer.sharedInstance();
		Screen.start();
		Screen.openGame();
		assertNotSame(before, GameLayer.sharedInstance());
		String screen = Screen.screen();
		assertTrue(screen, screen.contains("GameLayer") && screen.contains("Hero") && screen.contains("instruction.jpg")
				&& !screen.contains("MainViewLayer"));
	}

	@Test
	public void savedSettingsComeBackOnNextStart() {
		Screen.start();
		Screen.tap(SOUND_X * G.SCALE_X, TOGGLE_Y * G.SCALE_Y);
		// Set before the run so that the run's ticks save these values.
		G.g_nGems = 4;
		G.g_nBestDistance = 321;
		// Each tick of a run saves the settings.
		Screen.openGame();
		Screen.land();
		// Reset so that the values checked after the next start can only come from the saved
		// preferences.
		G.g_nGems = 0;
		G.g_nBestDistance = 0;

		TitleActivity next = Screen.start();
		assertEquals(4, G.g_nGems);
		assertEquals(321, G.g_nBestDistance);
		assertEquals(0, next.m_bEffect);
	}
}
