package com.elrenia.runganesh.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.elrenia.runganesh.G;
import com.elrenia.runganesh.Screen;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	GameLayer game;

	// Play, the first touch, and the hero running on the start block. The level ahead is random
	// (GameLayer.createBuilding), so here the game places no block: a test puts in the hero's way
	// what it checks.
	static GameLayer play() {
		Screen.openGame().obswidth = Float.MAX_VALUE;
		return Screen.land();
	}

	void begin() {
		Screen.start();
		game = play();
	}

	static void tick() {
		Screen.frames(4);
	}

	static void touch(int action) {
		Screen.touch(action, G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
	}

	static void assertStatus(G.HERO_ACTIONS status) {
		assertEquals(status.ordinal(), Hero.getHeroStatus());
	}

	static CCSpriteFrame frame(String name) {
		return CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(name);
	}

	// Puts a node into the world at the hero's x, dy above its feet.
	<T extends CCNode> T atHero(T node, float dy) {
		game.m_drawLayer.addChild(node, 1);
		node.setPosition(game.m_hero.getPosition().x, game.m_hero.getPosition().y + dy);
		return node;
	}

	Item item(G.ITEM_TAG type) {
		Item item = new Item(frame(type == G.ITEM_TAG.GEM_TAG ? "bijou0001" : "Magnet0001"));
		item.initWithType(type.ordinal() + 50);
		return atHero(item, 20);
	}

	// An enemy made by the game just ahead of the hero, at its feet.
	CCNode enemy(G.ENEMY_TAG kind) {
		CGPoint pt = game.m_hero.getPosition();
		float fireShift = kind == G.ENEMY_TAG.FIRE_TAG ? 100 * G.SCALE_X : 0;
		game.createEnemyWithPos(CGPoint.ccp(pt.x + 30 + fireShift, pt.y + 25 * G.SCALE_Y), kind.ordinal() + 20);
		for (CCNode node : game.m_drawLayer.getChildren())
			if (node.getTag() == kind.ordinal() + 20)
				return node;
		return null;
	}

	float heroHeight() {
		return game.m_hero.getContentSize().height * game.m_hero.getScaleY();
	}

	@Test
	public void firstTouchStartsRunAndRemovesInstruction() {
		Screen.start();
		game = Screen.openGame();
		Screen.frames(20);
		assertFalse(G.g_bGameStarted);
		assertEquals(360 * G.SCALE_Y, game.m_hero.getPosition().y, 0);
		assertTrue(Screen.screen().contains("instruction.jpg"));

		Screen.tap(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT / 2);
		assertTrue(G.g_bGameStarted);
		assertFalse(Screen.screen().contains("instruction.jpg"));
		assertStatus(G.HERO_ACTIONS.HERO_FALL);
	}

	@Test
	public void worldScrollsDistanceCountsAndBlocksAreMadeAhead() {
		begin();
		float layerX = game.m_drawLayer.getPosition().x;
		float stripX = game.m_bg2.getChildren().get(0).getPosition().x;
		// Less than a strip's width (480) at 25 a tick, so the strip has not wrapped round.
		Screen.frames(20);

		assertTrue(game.m_drawLayer.getPosition().x < layerX);
		assertTrue(game.m_bg2.getChildren().get(0).getPosition().x < stripX);
		assertTrue(game.m_fDistance > 0);
		assertEquals("CCLabel \"" + (int) game.m_fDistance + " M\"", game.m_lblDistance.toString());
		// With no block width left to wait for, the game places its next block on the next tick.
		int blocks = game.m_arrBuildings.size();
		game.obswidth = 0;
		tick();
		assertTrue(game.m_arrBuildings.size() > blocks);
		Obstacle last = game.m_arrBuildings.get(game.m_arrBuildings.size() - 1);
		assertTrue(last.getPosition().x - last.getContentSize().width * last.getScaleX() / 2 > game.m_hero.getPosition().x);
	}

	@Test
	public void touchJumpsSecondDoubleJumpsReleaseFalls() {
		begin();
		touch(MotionEvent.ACTION_UP);
		assertStatus(G.HERO_ACTIONS.HERO_RUN);
		// As after a run of over 13 s: the power timer does not cut the jump short.
		Hero.m_nPowerTick = 500;
		float y = game.m_hero.getPosition().y;
		touch(MotionEvent.ACTION_DOWN);
		assertStatus(G.HERO_ACTIONS.HERO_JUMP);
		tick();
		assertTrue(game.m_hero.getPosition().y > y);
		touch(MotionEvent.ACTION_DOWN);
		assertStatus(G.HERO_ACTIONS.HERO_DOUBLE_JUMP);
		// A third touch in the air gives no extra jump.
		touch(MotionEvent.ACTION_DOWN);
		assertStatus(G.HERO_ACTIONS.HERO_DOUBLE_JUMP);
		touch(MotionEvent.ACTION_UP);
		assertStatus(G.HERO_ACTIONS.HERO_FALL);
		Screen.frames(60);
		assertStatus(G.HERO_ACTIONS.HERO_RUN);
	}

	@Test
	public void heroLandsOnRoofAndFallBelowScreenEndsRun() {
		begin();
		Obstacle start = game.m_arrBuildings.get(0);
		float roof = start.getPosition().y + start.getContentSize().height * start.getScaleY() / 2;
		assertEquals(roof - 15 * G.SCALE_Y, game.m_hero.getPosition().y, 0.01);

		game.m_arrBuildings.clear();
		tick();
		assertStatus(G.HERO_ACTIONS.HERO_FALL);
		assertFalse(G.g_bGameOver);
		Screen.frames(40);
		assertTrue(G.g_bGameOver && Hero.m_bDied);
		assertTrue(Screen.screen().contains("SaveMeLayer"));
	}

	@Test
	public void coinTouchedIsCountedAndGoes() {
		begin();
		G.g_nCoins = 0;
		Coin coin = atHero(new Coin(frame("Money0001")), 20);
		Coin above = atHero(new Coin(frame("Money0001")), heroHeight() + 40);
		tick();
		assertEquals(1, G.g_nCoins);
		assertFalse(game.m_drawLayer.getChildren().contains(coin));
		assertTrue(game.m_drawLayer.getChildren().contains(above));
	}

	@Test
	public void gemAddsToGems() {
		begin();
		G.g_nGems = 2;
		Item gem = item(G.ITEM_TAG.GEM_TAG);
		tick();
		assertEquals(3, G.g_nGems);
		assertFalse(game.m_drawLayer.getChildren().contains(gem));
	}

	@Test
	public void magnetWidensCoinPickUpAndBeatsAnEnemy() {
		begin();
		G.g_nCoins = 0;
		item(G.ITEM_TAG.MAGNET_TAG);
		tick();
		assertTrue(Hero.m_bMagnet);
		assertTrue(Hero.m_sprMagnetEffect.getVisible());
		Coin above = atHero(new Coin(frame("Money0001")), heroHeight() + 40);
		tick();
		assertEquals(1, G.g_nCoins);
		assertFalse(game.m_drawLayer.getChildren().contains(above));

		CCNode ninja = enemy(G.ENEMY_TAG.NINJA_ENEMY_TAG);
		tick();
		assertFalse(Hero.m_bDied || Hero.m_bMagnet);
		assertFalse(game.m_drawLayer.getChildren().contains(ninja));
	}

	@Test
	public void enemyTouchedKillsRunningHero() {
		begin();
		enemy(G.ENEMY_TAG.NINJA_ENEMY_TAG);
		tick();
		assertTrue(Hero.m_bDied);
	}

	@Test
	public void jumpingHeroBeatsEnemyButFireKillsIt() {
		begin();
		touch(MotionEvent.ACTION_DOWN);
		CCNode ninja = enemy(G.ENEMY_TAG.NINJA_ENEMY_TAG);
		tick();
		assertFalse(Hero.m_bDied);
		assertFalse(game.m_drawLayer.getChildren().contains(ninja));

		enemy(G.ENEMY_TAG.FIRE_TAG);
		tick();
		assertTrue(Hero.m_bDied);
	}

	@Test
	public void skateMakesHeroSkateAndHurdleRunFast() {
		begin();
		CGPoint pt = game.m_hero.getPosition();
		// Long after the last landing, the skate's time starts when it is picked up. It lasts 430
		// ticks.
		Hero.m_nPowerTick = 500;
		game.createskateganesh((int) (pt.x + 100 * G.SCALE_X), (int) (pt.y - 20 * G.SCALE_Y));
		tick();
		assertStatus(G.HERO_ACTIONS.HERO_SKATE_RUN);
		assertFalse(game.m_drawLayer.getChildren().stream().anyMatch(n -> n.getTag() == 2900));
		Hero.m_nPowerTick = 400;
		tick();
		assertStatus(G.HERO_ACTIONS.HERO_SKATE_RUN);

		float x = game.m_hero.getPosition().x, y = game.m_hero.getPosition().y;
		// So does a hurdle's. Of a hurdle passed earlier, one touched and one ahead, only the one
		// touched goes.
		Hero.m_nPowerTick = 500;
		for (float dx : new float[] { -200, 100, 400 })
			game.createHurdle((int) (x + dx * G.SCALE_X), (int) (y - 20 * G.SCALE_Y));
		tick();
		assertStatus(G.HERO_ACTIONS.HERO_RUN_FAST);
		assertEquals(2, game.m_drawLayer.getChildren().stream().filter(n -> n.getTag() == 2500).count());
		assertTrue(game.m_drawLayer.getChildren().stream().allMatch(n -> n.getTag() != 2500 || Math.abs(n.getPosition().x - x) > 200 * G.SCALE_X));
		assertEquals(game.m_fasthero, Hero.m_fDeltaX, 0);
		// Running fast is a power: touches make no jump. It lasts 130 ticks.
		touch(MotionEvent.ACTION_DOWN);
		assertStatus(G.HERO_ACTIONS.HERO_RUN_FAST);
		Hero.m_nPowerTick = 130;
		tick();
		assertStatus(G.HERO_ACTIONS.HERO_RUN);
	}

	@Test
	public void backgroundChangesPast2000M() {
		begin();
		game.m_fDistance = 2001;
		tick();
		String screen = Screen.screen();
		assertTrue(screen, screen.contains("bg3.jpg") && screen.contains("bg4.png"));
		assertFalse(screen, screen.contains("bg1.jpg") || screen.contains("bg2.png"));
	}

	@Test
	public void passingBestDistanceShowsBannerOnce() {
		begin();
		// No banner while the stored best is 0.
		G.g_nBestDistance = 0;
		tick();
		assertFalse(Screen.screen().contains("BEST SCORE!"));

		G.g_nBestDistance = (int) game.m_fDistance + 1;
		Screen.frames(8);
		assertTrue(Screen.screen().contains("BEST SCORE!"));
		Screen.run(1200);
		assertFalse(Screen.screen().contains("BEST SCORE!"));
	}

	@Test
	public void everyKindTheRunMakesHasItsFrame() {
		begin();
		// Before 3000 M every kind from NINJA_ENEMY_TAG to ENEMY_COUNT can be picked, then pairs.
		for (float distance : new float[] { 2999, 3001 }) {
			game.m_fDistance = distance;
			for (int i = 0; i < 40; i++)
				game.createEnemy(600, 200);
		}
		// Past 1500 M sushi joins the items.
		game.m_fDistance = 1600;
		for (int i = 0; i < 300; i++)
			game.createItems(600, 200);
		for (CCNode node : game.m_drawLayer.getChildren()) {
			assertTrue(node.getContentSize().width > 0);
			assertFalse(node.getTag() >= 20 + G.ENEMY_TAG.ENEMY_COUNT.ordinal() && node.getTag() < 50);
		}
	}

	@Test
	public void hurdleIsAddedOnceThoughPlacedFromALoop() {
		begin();
		game.createHurdle(600, 200);
		assertEquals(1, game.m_drawLayer.getChildren().stream().filter(n -> n.getTag() == 2500).count());
	}

	@Test
	public void rewardadRecordsScreenSizeAndPausesDirector() {
		begin();
		G.DEFAULT_WIDTH = G.DEFAULT_HEIGHT = 0;
		ActivityController<rewardad> ad = Robolectric.buildActivity(rewardad.class).setup();
		assertTrue(rewardad.mGLSurfaceView.isAttachedToWindow());
		DisplayMetrics metrics = ad.get().getResources().getDisplayMetrics();
		assertEquals(metrics.widthPixels, G.DEFAULT_WIDTH, 0);
		assertEquals(metrics.heightPixels, G.DEFAULT_HEIGHT, 0);

		ad.pause();
		float distance = game.m_fDistance;
		Screen.frames(10);
		assertEquals(distance, game.m_fDistance, 0);
		ad.resume();
		Screen.frames(10);
		assertTrue(game.m_fDistance > distance);
	}
}
