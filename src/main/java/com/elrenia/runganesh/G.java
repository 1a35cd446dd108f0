package com.elrenia.runganesh;

import org.cocos2d.types.CGPoint;

/**
 * Shared screen sizes, scale factors, game flags and the tag enums. The order of each enum is part
 * of the game's rules: tags are ordinals plus a fixed offset, and statuses are compared by order.
 */
public class G {
	// Design size; the activities replace it with the device's pixels.
	public static float DEFAULT_WIDTH = 480;
	public static float DEFAULT_HEIGHT = 320;

	// Device over design. Positions are written in design units times these.
	public static float SCALE_X = 1.0f;
	public static float SCALE_Y = 1.0f;
	// The overlays are laid out in device pixels, so their inverse scale leaves them covering the
	// screen.
	public static float SCALE_WIDTH = 1.0f;
	public static float SCALE_HEIGHT = 1.0f;

	// Where the hero stays on screen while the world scrolls; set with the scale factors.
	public static float HERO_FIXED_X = 100;
	public static float HERO_FIXED_Y = 120;

	public static final String REVMOB_APP_ID = "runganesh";

	public static boolean g_bGameStarted = false;
	public static boolean g_bGameOver = false;
	public static boolean g_bGamePaused = false;

	public static int g_nCoins = 0;
	public static int g_nGems = 0;
	public static int g_nBestDistance = 0;
	// Upgrade levels, read at indexes 1 to 3; no screen changes them.
	public static int[] g_nUpgradeLevel = new int[4];

	public static CGPoint displayCenter() {
		return CGPoint.ccp(DEFAULT_WIDTH / 2, DEFAULT_HEIGHT / 2);
	}

	public enum TAG {
		OBSTACLE_TAG,
		DELETED_TAG,	// + 98
	}

	// ITEM_TAG ordinal + 50, checked as 50 to 53.
	public enum ITEM_TAG {
		GEM_TAG,
		MAGNET_TAG,
		SUSHI_TAG,
	}

	// ENEMY_TAG ordinal + 20, checked as 20 to 27. createEnemy picks from NINJA_ENEMY_TAG up to
	// ENEMY_COUNT, so each of these kinds has a frame in createEnemyWithPos.
	public enum ENEMY_TAG {
		NINJA_ENEMY_TAG,
		BIRD_ENEMY_TAG,
		SQUIRREL_ENEMY_TAG,
		FIRE_TAG,
		BEE_TAG,
		NINJA_STAR_TAG,
		ENEMY_COUNT,
	}

	// Touches, gravity and roofs handle the statuses before HERO_POWER_ACTION_START; the powers sort
	// after it. Every ordinal stays below 20, so none equals an enemy tag.
	public enum HERO_ACTIONS {
		HERO_RUN,
		HERO_JUMP,
		HERO_DOUBLE_JUMP,
		HERO_TRIPLE_JUMP,
		HERO_FALL,
		HERO_SKATE_RUN,
		HERO_SKATE_JUMP,
		HERO_SKATE_DOUBLE_JUMP,
		HERO_SKATE_FALL,
		HERO_DIE,
		HERO_POWER_ACTION_START,
		HERO_RUN_FAST,
		HERO_RAT_RUN,
		HERO_POWER_BIG_RUN,
		HERO_POWER_BIG_JUMP,
		HERO_POWER_NINJA,
		HERO_POWER_BIRD,
		HERO_POWER_SQUIRREL,
	}

	public enum BGM_ID {
		B_TITLE,
	}

	public enum EFFECT_ID {
		E_CLICK,
		E_JUMP,
		E_COIN,
		E_LANDING,
		E_HERO_DIE,
		E_BESTSCORE_EFFECT,
		E_POWERBIRD_EFFECT,
		E_POWERNINJA_EFFECT,
		E_POWERSQURREL_EFFECT,
	}
}
