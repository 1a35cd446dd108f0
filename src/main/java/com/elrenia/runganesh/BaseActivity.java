/*
 * Plays the looping title music and the one-shot effects through two SoundPools, and keeps the
 * game's settings in the "settings" preferences. The int flags m_bBGM and m_bEffect gate playback,
 * with 0 meaning off. Music is loaded the first time it is asked for. Effects must first be loaded
 * by preinitSound, because playSystemEffect plays the stored id without loading anything.
 * saveSettings and loadSettings move the best distance, the gem count and both flags between G's
 * statics and the preferences.
 */
package com.elrenia.runganesh;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Base of the game's activities: the 0/1 audio flags, the music and effects, and the settings that
 * the game carries between runs.
 */
public class BaseActivity extends Activity {
	// One sound for each BGM_ID and EFFECT_ID, in the enums' order.
	static final int[] BGM_SOUNDS = { R.raw.bgm_title };
	static final int[] EFFECT_SOUNDS = { R.raw.click, R.raw.jump, R.raw.coin, R.raw.landing, R.raw.hero_die,
			R.raw.bestscore, R.raw.powerbird, R.raw.powerninja, R.raw.powersquirrel };

	/**
	 * Kept as an int so it can go straight into the preferences; loadSettings defaults it to 1, so
	 * on the first start music is on.
	 */
	public int m_bBGM = 1;
	public int m_bEffect = 1;

	// The music loops on a pool of its own, so switching the effects off leaves it playing.
	SoundPool m_bgmPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	SoundPool m_effectPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
	int[] m_nBgmSounds = new int[BGM_SOUNDS.length];
	int[] m_nEffectSounds = new int[EFFECT_SOUNDS.length];
	/**
	 * 0 means no music stream is playing; stopBackground resets it to 0.
	 */
	int m_nBgmStream = 0;

	public void preinitSound() {
		for (int i = 0; i < EFFECT_SOUNDS.length; i++) {
			// An id of 0 means the sound is not loaded yet, so calling this again does not load an
			// effect twice.
			if (m_nEffectSounds[i] == 0)
				m_nEffectSounds[i] = m_effectPool.load(this, EFFECT_SOUNDS[i], 1);
		}
	}

	public void playBackground(G.BGM_ID id) {
		// Stopping first means a second call never leaves two loops running, and with music off
		// the call still silences what was playing.
		stopBackground();
		if (m_bBGM == 0)
			return;
		int nIndex = id.ordinal();
		if (m_nBgmSounds[nIndex] == 0)
			m_nBgmSounds[nIndex] = m_bgmPool.load(this, BGM_SOUNDS[nIndex], 1);
		// A loop count of -1 repeats the music until it is stopped.
		m_nBgmStream = m_bgmPool.play(m_nBgmSounds[nIndex], 1, 1, 1, -1, 1);
	}

	public void stopBackground() {
		m_bgmPool.stop(m_nBgmStream);
		m_nBgmStream = 0;
	}

	public void playSystemEffect(G.EFFECT_ID id) {
		// A loop count of 0 plays the effect once.
		if (m_bEffect != 0)
			m_effectPool.play(m_nEffectSounds[id.ordinal()], 1, 1, 1, 0, 1);
	}

	public void playEffect() {
		m_effectPool.autoResume();
	}

	public void stopEffect() {
		m_effectPool.autoPause();
	}

	public void saveSettings() {
		getSharedPreferences("settings", MODE_PRIVATE).edit()
				.putInt("best", G.g_nBestDistance)
				.putInt("gems", G.g_nGems)
				.putInt("bgm", m_bBGM)
				.putInt("effect", m_bEffect)
				.apply();
	}

	public void loadSettings() {
		SharedPreferences pref = getSharedPreferences("settings", MODE_PRIVATE);
		G.g_nBestDistance = pref.getInt("best", 0);
		G.g_nGems = pref.getInt("gems", 0);
		m_bBGM = pref.getInt("bgm", 1);
		m_bEffect = pref.getInt("effect", 1);
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, String.format("I ran %d M in Run Ganesh. Can you beat it?", G.g_nBestDistance));
		startActivity(Intent.createChooser(intent, "Share"));
	}
}
