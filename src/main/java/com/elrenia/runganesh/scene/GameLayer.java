/*
 * Runs one session of a side-scrolling runner. The constructor resets the shared G flags and calls
 * drawScene, which builds the backdrops, hero, HUD and first block, loads the sprite frame sheets
 * and schedules onTime about thirty times a second. Each tick onTime slides m_drawLayer so the
 * hero stays at G.HERO_FIXED_X/Y on screen, turns scrolled pixels into metres, asks createBuilding
 * for new blocks and pickups, runs the collision checks and swaps backgrounds at 2000, 4000, 7000
 * and 9000 m. Touch handlers start the run and drive jumps through Hero's static status and jump
 * count, while the check methods pick m_drawLayer's children by tag: 20 to 27 for enemies, 50 to
 * 53 for items, 1000 for coins, 2500 for hurdles and 2900 for skates.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import com.elrenia.runganesh.BaseActivity;
import com.elrenia.runganesh.BaseLayer;
import com.elrenia.runganesh.G;
import com.elrenia.runganesh.TitleActivity;

import java.util.ArrayList;
import java.util.Random;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.types.ccColor4F;

/**
 * Instance fields hold per-run state; the inherited activity plays sound effects and saves
 * settings. The static G flags and Hero fields are global and outlive the layer, which is why the
 * constructor resets the G flags.
 */
public class GameLayer extends BaseLayer {
	/**
	 * m_bBackgroundChanged0 to m_bBackgroundChanged3 record which background swap has run, so
	 * each swap happens once.
	 */
	boolean backchng=false;
	boolean m_bBackgroundChanged1=false;
	boolean m_bBackgroundChanged0=false;
	boolean m_bBackgroundChanged2=false;
	boolean m_bBackgroundChanged3=false;
	/**
	 * Unscaled width of the block spawned last. createBuilding waits until m_fBigBuildDistance
	 * passes obswidth * G.SCALE_X before spawning another, and createCoins lays coins only when it
	 * exceeds 395. createFirstBuilds starts it at 200.
	 */
	float obswidth = 0;
	boolean ratadd=false;
	/**
	 * Set by each scene() call, so sharedInstance returns the layer built most recently, and null
	 * before the first call.
	 */
	static GameLayer layer = null;
	/**
	 * Filled by the constructor's cast, so building the layer from an activity that is not a
	 * TitleActivity throws ClassCastException.
	 */
	static TitleActivity m_activity = null;
	/**
	 * Makes a fresh scene holding a fresh layer on every call, so a restart gets new per-run
	 * fields while the static fields carry over.
	 */
	public static CCScene scene(BaseActivity activity) {
		CCScene scene = CCScene.node();
		layer = new GameLayer(activity);
		scene.addChild(layer);
		
		return scene;
	}	
	public static GameLayer sharedInstance() {
		return layer;
	}

	CCSprite[][] m_sprPower = new CCSprite[3][3];
	int m_nRepeatCount;
	ArrayList<CCSpriteFrame> animBirdsFrames;
	ArrayList<CCSpriteFrame> animSquirrelFrames;
	
	/**
	 * Spawn accumulator: createBuilding adds 22 on every call, which is once per tick, and zeroes
	 * it when a block spawns.
	 */
	float m_fBigBuildDistance;
	float m_fSmallBuildDistance;
	
	/**
	 * World layer scrolled by onTime. The hero, blocks, enemies, pickups and particles are its
	 * children, so their positions share world coordinates and the collision checks compare them
	 * directly.
	 */
	CCLayer m_drawLayer;

	/**
	 * Blocks in spawn order, so index order runs left to right; checkRoofAndHero scans it for
	 * landings and auto-jump targets.
	 */
	ArrayList<Obstacle> m_arrBuildings;
	
	int m_nPowerCount;
	int m_nPowerIndex;
	
	CCLabel m_lblDistance;
	CCLabel m_lblBest;
	
	float m_fHeroSpeed;
	float m_fasthero;
	
	/**
	 * Latch so the best-score banner and its sound play once per run.
	 */
	boolean m_bPassedBest;
	
	/**
	 * Metres run: each tick adds the scrolled pixels divided by 20. It picks createBuilding's
	 * tier, the createEnemy pool and the background swaps, and it is what the HUD shows.
	 */
	float m_fDistance;
	
	/**
	 * Index in m_arrBuildings of the last block found under the hero during a power action; the
	 * auto-jump target search starts just after it.
	 */
	int m_nRoofIndexOfHero;
	
	Hero m_hero;
	CCSprite m_sprInstruction;
	
	BackgroundManager m_bg1;
	
	/**
	 * Foreground layers built with initWithIndex. Only one of them is a child at a time, and the
	 * changeBackground methods swap them.
	 */
	BackgroundManager1 m_bg2;
	BackgroundManager1 m_bg3;
	BackgroundManager1 m_bg4;
	BackgroundManager1 m_bg5;
	BackgroundManager1 m_bg6;
	/**
	 * Full-screen backdrops, all built in drawScene; only bg is added there, and the others are
	 * swapped in one at a time.
	 */
	CCSprite bg;
	CCSprite bg1;
	CCSprite bg2;
	CCSprite bg3;
	/**
	 * Order matters: the G flags are reset before drawScene schedules onTime, because those
	 * statics outlive any layer. A g_bGameOver left true from the last run would make onTime
	 * return at once on every tick.
	 */
	public GameLayer(Activity a) 
	{
		
		super(a);
		m_activity = (TitleActivity)a;
		// Lets ccTouchesBegan and ccTouchesEnded receive touches.
		isTouchEnabled_ = true;
		
		m_nRepeatCount = 0;
		
		animBirdsFrames = new ArrayList<CCSpriteFrame>();
		animSquirrelFrames = new ArrayList<CCSpriteFrame>();
		
		m_fBigBuildDistance = 0;
		m_fSmallBuildDistance = 0;
		
		m_nPowerCount = 0;
		m_nPowerIndex = -1;

		m_fHeroSpeed = 25;
		m_fasthero = 30;
		
		m_bPassedBest = false;
		
		m_fDistance = 0;
		
		m_hero = null;
		
		G.g_bGameStarted = false;
		G.g_bGameOver = false;
		G.g_bGamePaused = false;
		
		// Runs before drawScene, so the onTime schedule set up there is not cleared.
		unscheduleAllSelectors();
		
		drawScene();
	}
	
	/**
	 * Builds the node tree by z order: backdrops at -2, m_drawLayer at -1, HUD at the default z
	 * and the instruction card at 10. It then loads the frame sheets the spawners look up by name
	 * and starts the tick. The plists must load before createFirstBuilds, which reads begin.png
	 * from the frame cache.
	 */
	public void drawScene() {
		
			// Only bg is shown at first. bg1, bg2 and bg3 are added later by the changeBackground
			// methods as distance thresholds pass.
			bg = new CCSprite("bg1.jpg");
		bg.setPosition(G.displayCenter());
		addChild(bg , -2);
		
			bg1 = new CCSprite("bg3.jpg");
		bg1.setPosition(G.displayCenter());
		
			bg2 = new CCSprite("bg5.jpg");
		bg2.setPosition(G.displayCenter());
		
		bg3 = new CCSprite("bg7.jpg");
		bg3.setPosition(G.displayCenter());
		
		
		
		
		// First foreground layer; changeBackground0 replaces it at 2000 m.
		m_bg2 = new BackgroundManager1();
		m_bg2.initWithIndex(2);
		addChild(m_bg2, -2);
		
		
		m_drawLayer = CCLayer.node();
		addChild(m_drawLayer, -1);
		// A new layer sits at the origin, so x becomes 1 and y becomes -140 * G.SCALE_Y. Once the
		// run starts, onTime recomputes both from the hero on every tick.
		m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x + 1, -140 * G.SCALE_Y));
		
		// add hero
		m_hero = new Hero(activity);
		// z 2 keeps the hero above blocks, enemies and coins, which use z 1.
		m_drawLayer.addChild(m_hero, 2);
		// A bottom-centre anchor makes the hero's position his feet. checkRoofAndHero tests that
		// point against roof strips, and every collision rectangle for the hero starts at his y.
		m_hero.setAnchorPoint(CGPoint.ccp(0.5f, 0));
		m_hero.setScaleY(0.4f);
		m_hero.setScaleX(m_hero.getScaleY());
		// Starts 360 * G.SCALE_Y up in layer space, at the x that onTime keeps fixed on screen.
		m_hero.setPosition(CGPoint.ccp(G.HERO_FIXED_X, 360 * G.SCALE_Y));
		
		
		// add buildings
		m_arrBuildings = new ArrayList<Obstacle>();
		// set menu;
		CCMenuItem pauseMenuItem = CCMenuItemImage.item("btn_pause.png", "btn_pause.png", this, "onPause");
		// The pause item calls onPause(Object) by its name string, so renaming that method breaks
		// the button.
		CCMenu pauseBtn = CCMenu.menu(pauseMenuItem);
		pauseBtn.setPosition(CGPoint.ccp(30 * G.SCALE_X, G.DEFAULT_HEIGHT - 25 * G.SCALE_X));
		addChild(pauseBtn);
		
		// Placeholder text; onTime overwrites it with the distance on every running tick.
		m_lblDistance = CCLabel.makeLabel("aa", "SanitariumBB.ttf", 16 * G.SCALE_X);
		m_lblDistance.setContentSize(120 * G.SCALE_X, 20 * G.SCALE_Y);
		m_lblDistance.setColor(ccColor3B.ccc3(131, 73, 5));
		m_lblDistance.setPosition(CGPoint.ccp(380 * G.SCALE_X, G.DEFAULT_HEIGHT - 50 * G.SCALE_Y));
		addChild(m_lblDistance);
		
		// Reads G.g_nBestDistance once, when the scene is built.
		m_lblBest = CCLabel.makeLabel(String.format("Best : %d M", G.g_nBestDistance), "SanitariumBB.ttf", 16 * G.SCALE_X);
		m_lblBest.setPosition(CGPoint.ccp(380 * G.SCALE_X, G.DEFAULT_HEIGHT - 25 * G.SCALE_Y));
		m_lblBest.setColor(ccColor3B.ccRED);
		addChild(m_lblBest);
		
		G.g_bGameStarted = false;

		// Covers the screen until the first touch, which removes it in ccTouchesBegan.
		m_sprInstruction = CCSprite.sprite("instruction.jpg");
		m_sprInstruction.setPosition(G.displayCenter());
		addChild(m_sprInstruction, 10);
		
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("animations.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("fire_animation.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("modak.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("fire.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("level_block.plist");
		CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("animation_all.plist");
		createFirstBuilds();
		// A 1/30 s interval. Every spawn and distance step in this class happens per tick, not per
		// second.
		schedule("onTime", 1.0f / 30.0f);
	}
	
	/**
	 * The first touch only removes the instruction card and starts the run. After that, each
	 * accepted touch plays the jump sound and raises Hero.m_nJumpCount: at 0 the hero jumps, at 1
	 * he double-jumps, and from 2 on nothing else changes. Touches are refused while the hero is
	 * dead or in a power action, and super is then skipped.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		if(G.g_bGameStarted == false)
		{
			removeChild(m_sprInstruction, true);
			G.g_bGameStarted = true;
			return true;
		}
		else
		{
			if(Hero.m_bDied == true)
			{
				return false;
			}
			else
			{
				if( Hero.getHeroStatus() >= G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal())	// if hero power started, then no action
				{
					return false;
				}
				
				activity.playSystemEffect(G.EFFECT_ID.E_JUMP);
				
				if(Hero.m_nJumpCount == 0)
				{
					Log.e("jump:", ""+Hero.getHeroStatus());
					// Skating carries into the jump: SKATE_RUN becomes SKATE_JUMP, and any other
					// status becomes a plain jump.
					if(Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal())
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_SKATE_JUMP.ordinal());
					else
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_JUMP.ordinal());
				}
				if(Hero.m_nJumpCount == 1)
				{
					Log.e("doujump:", ""+Hero.getHeroStatus());
					// The skate test looks for SKATE_FALL because releasing a skate jump sets that
					// status in ccTouchesEnded. Any other status gets a plain double jump.
					if(Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_FALL.ordinal())
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_SKATE_DOUBLE_JUMP.ordinal());
					else
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal());
				}
				Hero.m_nJumpCount++;
			}
		}
		return super.ccTouchesBegan(event);
	}
	
	/**
	 * Releasing a touch turns the jump statuses into the matching fall status, for a first or a
	 * second jump alike. Each test re-reads the status rather than a saved copy, and
	 * HERO_TRIPLE_JUMP is listed in both, so the skate test meets it first.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		if(Hero.m_bDied == true)
		{
			return false;
		}
		
		if( Hero.getHeroStatus() >= G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal())	// if hero power started, then no action
		{
			return false;
		}
		
		if( Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_JUMP.ordinal() ||Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_DOUBLE_JUMP.ordinal()||Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_TRIPLE_JUMP.ordinal())
			m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_SKATE_FALL.ordinal());
		if( Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_JUMP.ordinal() ||Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal()||Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_TRIPLE_JUMP.ordinal())
			m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
		
		return super.ccTouchesEnded(event);	
	}
	
	/**
	 * Centres the start block at half its scaled width and at half its scaled height plus 25 *
	 * G.SCALE_Y, and marks it as a lowest building for the auto jump. Setting obswidth to 200
	 * makes the first generated block come once the accumulator passes 200 * G.SCALE_X.
	 */
	public void createFirstBuilds()
	{
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("begin.png");
		Obstacle obs = new Obstacle(frame);
		m_drawLayer.addChild(obs, 1);
		{
			obs.setPosition(CGPoint.ccp(obs.getContentSize().width * obs.getScaleX() / 2,
					obs.getContentSize().height * obs.getScaleY() / 2 + 25 * G.SCALE_Y));
		}
		obswidth=200;
		m_arrBuildings.add(obs);
		obs.m_bLowestBuilding = true;
	}
	
	/**
	 * Called on every tick. It adds 22 to m_fBigBuildDistance and, once that passes the last
	 * block's scaled width, spawns one block just past the right screen edge and rolls what goes
	 * on it. With obswidth 200 and SCALE_X 1, the tenth call reaches 220 and spawns. Five
	 * m_fDistance tiers pick the frame set and the enemy mix. Their bounds are strict, so at
	 * exactly 2000, 4000, 7000 or 9000 m no tier matches and the accumulator keeps growing.
	 */
	public void createBuilding()
	{
		m_fBigBuildDistance += 22;
		m_fSmallBuildDistance += 20;
		// A new Random per call; every roll below draws from it.
		Random rnd = new Random();
		
		if(m_fDistance <2000){
			if(m_fBigBuildDistance > obswidth * G.SCALE_X)
			{
				m_fBigBuildDistance = 0;
				
				// 20 is a multiple of 4, so frames 1 to 4 come up equally often.
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("tiles%d.png", rnd.nextInt(20) % 4 + 1));
				Obstacle obs = new Obstacle(frame);
				m_drawLayer.addChild(obs, 1);
				// Recorded before createCoins runs, so the coin width test sees this block.
				obswidth=obs.getContentSize().width;
				int nObsX, nObsY;
				// G.DEFAULT_WIDTH minus the layer's x is the screen's right edge in layer space,
				// and adding half the scaled width puts the centre half a block past it. Example:
				// width 480, layer x -1000 and a block 400 wide at scale 1 give 480 + 200 + 1000 =
				// 1680.
				nObsX = (int)(G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
				int nRand2 = rnd.nextInt(2);
				// Even odds between two roof heights: the node's current y, plus half its scaled
				// height, plus 50 or 150 * G.SCALE_Y.
				if(nRand2 == 0)
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 50*G.SCALE_Y);
				else
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 150*G.SCALE_Y);
				
				obs.setPosition(CGPoint.ccp(nObsX, nObsY));
				obs.m_bLowestBuilding = true;
				m_arrBuildings.add(obs);
				// nObsY + fObsHeight / 2 is the roof top, the base y for everything placed on the
				// block.
				float fObsHeight = obs.getContentSize().height * obs.getScaleY();

				// 200 and 400 are multiples of 20 and 40, so nRand is even over 0..19 and nRand4
				// over 0..39. At upgrade level 0, fire comes 4 times in 20 and a ground enemy 4 in
				// 40 of the rest. nRand5 is uneven because 100 % 30 leaves 10: 0 comes 4 times in
				// 100, so the hurdle chance is 4%.
				int nRand = rnd.nextInt(200) % 20;
				int nRand4 = rnd.nextInt(400) % 40;
				int nRand5 = rnd.nextInt(100) % 30;
				
				
				// Fire odds rise with G.g_nUpgradeLevel[1]: at level 2 the test is nRand < 8, so 8
				// in 20. Fire goes 35 * G.SCALE_X in from the block's right edge, and
				// createEnemyWithPos moves it a further 100 left.
				if(nRand < 2 * G.g_nUpgradeLevel[1] + 4)
				{
					createEnemyWithPos(CGPoint.ccp(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X),
							(int)(nObsY + fObsHeight / 2)), G.ENEMY_TAG.FIRE_TAG.ordinal() + 20);
				}
				else if(nRand4 < 3 * G.g_nUpgradeLevel[1] +4)
				{
					// A ground enemy goes 150 * G.SCALE_X in from the block's right edge.
					createEnemy(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 150 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else if(nRand5 == 0)
				{
					// createHurdle shifts another 100 * G.SCALE_X left, so the hurdle sits 140 in
					// from the right edge.
					createHurdle(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 40 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else
				{
					// Coins are the fallback when no enemy or hurdle was rolled, centred on nObsX.
					createCoins(nObsX, (int)(nObsY + fObsHeight / 2));
				}
				
				// Items roll on their own, so a block can carry an item along with anything above.
				if(m_fDistance>200)
				createItems(nObsX, (int)(nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
				
				
				// 200 leaves 8 over 16, so 0 to 7 come 13 times in 200 and 8 to 15 come 12 times.
				// At upgrade level 0 only 10 passes: a 12 in 200, or 6%, chance of a bird 100 *
				// G.SCALE_Y above the roof.
				int nRnd = rnd.nextInt(200)%16;
				if(nRnd>=10&&nRnd<G.g_nUpgradeLevel[1]+11){
					createbird((nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X)), (int)(nObsY + fObsHeight / 2 + 100 * G.SCALE_Y));
				}
				
				
				// 200 leaves 20 over 36, so 0 to 19 come 6 times in 200. At level 0 only 10
				// passes, giving a 3% skate chance after 200 m.
				int nSkateRnd=rnd.nextInt(200)%36;
				if(m_fDistance>200&&nSkateRnd>=10&&nSkateRnd<G.g_nUpgradeLevel[1]+11){
					createskateganesh(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2), (int)(nObsY + fObsHeight / 2));
				}
			
			}
		}
		
			
		// From 2000 to 4000 m: re frames, a bird in place of fire in the first roll, and a
		// ground-enemy threshold of 2 * level + 4 instead of 3 * level + 4. Here the 16-way roll
		// gives a ground enemy keyed to G.g_nUpgradeLevel[2] instead of a bird.
		if(m_fDistance >2000&&m_fDistance <4000){
		if(m_fBigBuildDistance > obswidth * G.SCALE_X)
		{
			m_fBigBuildDistance = 0;
			
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("re%d.png", rnd.nextInt(20) % 4 + 1));
			Obstacle obs = new Obstacle(frame);
			m_drawLayer.addChild(obs, 1);
			obswidth=obs.getContentSize().width;
			int nObsX, nObsY;
			nObsX = (int)(G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
			int nRand2 = rnd.nextInt(2);
			if(nRand2 == 0)
				nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 50*G.SCALE_Y);
			else
				nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 150*G.SCALE_Y);
			
			obs.setPosition(CGPoint.ccp(nObsX, nObsY));
			obs.m_bLowestBuilding = true;
			m_arrBuildings.add(obs);
			float fObsHeight = obs.getContentSize().height * obs.getScaleY();

			int nRand = rnd.nextInt(200) % 20;
			int nRand4 = rnd.nextInt(400) % 40;
			int nRand5 = rnd.nextInt(100) % 30;
			
			
			// Same 35 * G.SCALE_X and 100 * G.SCALE_Y offsets as the tier-one bird, through
			// createbird.
			if(nRand < 2 * G.g_nUpgradeLevel[1] + 4)
			{
				createbird((nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X)), 
						(int)(nObsY + fObsHeight / 2 + 100 * G.SCALE_Y ));
			}
			else if(nRand4 < 2 * G.g_nUpgradeLevel[1] +4)
			{
				createEnemy(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 150 * G.SCALE_X), 
						(int)(nObsY + fObsHeight / 2));
			}
			else if(nRand5 == 0)
			{
				createHurdle(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 40 * G.SCALE_X), 
						(int)(nObsY + fObsHeight / 2));
			}
			else
			{
				createCoins(nObsX, (int)(nObsY + fObsHeight / 2));
			}
			
			if(m_fDistance>200)
			createItems(nObsX, (int)(nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
			
			
			int nRnd = rnd.nextInt(200)%16;
			if(nRnd>=10&&nRnd<G.g_nUpgradeLevel[2]+11){
				createEnemy(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 150 * G.SCALE_X), 
						(int)(nObsY + fObsHeight / 2));
			}
			
			
			int nSkateRnd=rnd.nextInt(200)%36;
			// No distance test here, since this tier already starts past 2000 m.
			if(nSkateRnd>=10&&nSkateRnd<G.g_nUpgradeLevel[2]+11){
				createskateganesh(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2), (int)(nObsY + fObsHeight / 2));
			}
			
		}
		}
			
		
		// From 4000 to 7000 m: jungle frames, and the first roll makes a frame-based bird through
		// createEnemyWithPos rather than createbird's texture file.
		if(m_fDistance >4000&&m_fDistance <7000){
			if(m_fBigBuildDistance > obswidth * G.SCALE_X)
			{
				m_fBigBuildDistance = 0;
				
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("jungle%d.png", rnd.nextInt(20) % 4 + 1));
				Obstacle obs = new Obstacle(frame);
				m_drawLayer.addChild(obs, 1);
				obswidth=obs.getContentSize().width;
				int nObsX, nObsY;
				nObsX = (int)(G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
				int nRand2 = rnd.nextInt(2);
				if(nRand2 == 0)
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 50*G.SCALE_Y);
				else
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 150*G.SCALE_Y);
				
				obs.setPosition(CGPoint.ccp(nObsX, nObsY));
				obs.m_bLowestBuilding = true;
				m_arrBuildings.add(obs);
				float fObsHeight = obs.getContentSize().height * obs.getScaleY();

				int nRand = rnd.nextInt(200) % 20;
				int nRand4 = rnd.nextInt(400) % 40;
				int nRand5 = rnd.nextInt(100) % 30;
				
				
				if(nRand < 2 * G.g_nUpgradeLevel[1] + 4)
				{
					createEnemyWithPos(CGPoint.ccp(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X),
							(int)(nObsY + fObsHeight / 2)), G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20);
				}
				else if(nRand4 < 2 * G.g_nUpgradeLevel[1] +4)
				{
					createEnemy(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 150 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else if(nRand5 == 0)
				{
					createHurdle(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 40 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else
				{
					createCoins(nObsX, (int)(nObsY + fObsHeight / 2));
				}
				
				if(m_fDistance>200)
				createItems(nObsX, (int)(nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
				

				int nRnd = rnd.nextInt(200)%16;
				if(nRnd>=10&&nRnd<G.g_nUpgradeLevel[2]+11){
					createbird((nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X)), (int)(nObsY + fObsHeight / 2 + 100 * G.SCALE_Y));
				}
				
				int nSkateRnd=rnd.nextInt(200)%36;
				if(m_fDistance>200&&nSkateRnd>=10&&nSkateRnd<G.g_nUpgradeLevel[2]+11){
					createskateganesh(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2), (int)(nObsY + fObsHeight / 2));
				}

				
				
			}
		}
		
		// From 7000 to 9000 m: wa frames, squirrels in the first roll, and the ground enemy rolled
		// apart from the chain further down.
		if(m_fDistance >7000&&m_fDistance <9000){
			if(m_fBigBuildDistance > obswidth * G.SCALE_X)
			{
				m_fBigBuildDistance = 0;
				
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("wa%d.png", rnd.nextInt(20) % 4 + 1));
				Obstacle obs = new Obstacle(frame);
				m_drawLayer.addChild(obs, 1);
				obswidth=obs.getContentSize().width;
				int nObsX, nObsY;
				nObsX = (int)(G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
				int nRand2 = rnd.nextInt(2);
				if(nRand2 == 0)
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 50*G.SCALE_Y);
				else
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 150*G.SCALE_Y);
				
				obs.setPosition(CGPoint.ccp(nObsX, nObsY));
				obs.m_bLowestBuilding = true;
				m_arrBuildings.add(obs);
				float fObsHeight = obs.getContentSize().height * obs.getScaleY();
				int nRand = rnd.nextInt(200) % 20;
				int nRand4 = rnd.nextInt(400) % 40;
				int nRand5 = rnd.nextInt(100) % 30;
				
				
				if(nRand < 2 * G.g_nUpgradeLevel[1] + 4)
				{
					// The squirrel only goes on blocks wider than 395 unscaled. A narrower block
					// gets nothing from this roll, neither hurdle nor coins.
					if(obswidth>395){
					createEnemyWithPos(CGPoint.ccp(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 80 * G.SCALE_X),
							(int)(nObsY + fObsHeight / 2)), G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20);
				}
				}
				else if(nRand5 == 0)
				{
					createHurdle(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 40 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else
				{
					createCoins(nObsX, (int)(nObsY + fObsHeight / 2));
				}
				
				if(m_fDistance>200)
				createItems(nObsX, (int)(nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
				
				

				int nRnd = rnd.nextInt(200)%16;
				if(nRnd>=10&&nRnd<G.g_nUpgradeLevel[2]+11){
					createbird((nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X)), (int)(nObsY + fObsHeight / 2 + 100 * G.SCALE_Y));
				}
				int nSkateRnd=rnd.nextInt(200)%36;
				if(m_fDistance>200&&nSkateRnd>=10&&nSkateRnd<G.g_nUpgradeLevel[2]+11){
					createskateganesh(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2), (int)(nObsY + fObsHeight / 2));
				}

				
				
				// This ground enemy roll stands apart from the chain above. It can share a block
				// with coins or a hurdle, 70*SCALE_X in from the right edge.
				if(nRand4 < 2 * G.g_nUpgradeLevel[1] +4)
				{
					createEnemy(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 70 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
			}
		}
						
		
		// Past 9000 m: jungle frames again, matching the index-6 foreground that changeBackground3
		// brings back, with squirrels 35 * G.SCALE_X in from the edge in the first roll.
		if(m_fDistance >9000){
			if(m_fBigBuildDistance > obswidth * G.SCALE_X)
			{
				m_fBigBuildDistance = 0;
				
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("jungle%d.png", rnd.nextInt(20) % 4 + 1));
				Obstacle obs = new Obstacle(frame);
				m_drawLayer.addChild(obs, 1);
				obswidth=obs.getContentSize().width;
				int nObsX, nObsY;
				nObsX = (int)(G.DEFAULT_WIDTH + obs.getContentSize().width * obs.getScaleX() / 2 - m_drawLayer.getPosition().x);
				int nRand2 = rnd.nextInt(2);
				if(nRand2 == 0)
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 50*G.SCALE_Y);
				else
					nObsY = (int)(obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 + 150*G.SCALE_Y);
				
				obs.setPosition(CGPoint.ccp(nObsX, nObsY));
				obs.m_bLowestBuilding = true;
				m_arrBuildings.add(obs);
				float fObsHeight = obs.getContentSize().height * obs.getScaleY();

				int nRand = rnd.nextInt(200) % 20;
				int nRand4 = rnd.nextInt(400) % 40;
				int nRand5 = rnd.nextInt(100) % 30;
				
				
				if(nRand < 2 * G.g_nUpgradeLevel[1] + 4)
				{
					createEnemyWithPos(CGPoint.ccp(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X),
							(int)(nObsY + fObsHeight / 2)), G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20);
				}
				else if(nRand4 < 2 * G.g_nUpgradeLevel[1] +4)
				{
					createEnemy(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 150 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else if(nRand5 == 0)
				{
					createHurdle(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 40 * G.SCALE_X), 
							(int)(nObsY + fObsHeight / 2));
				}
				else
				{
					createCoins(nObsX, (int)(nObsY + fObsHeight / 2));
				}
				if(m_fDistance>200)
				createItems(nObsX, (int)(nObsY + fObsHeight / 2 + 20 * G.SCALE_Y));
				

				int nRnd = rnd.nextInt(200)%16;
				if(nRnd>=10&&nRnd<G.g_nUpgradeLevel[2]+11){
					createbird((nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2 - 35 * G.SCALE_X)), (int)(nObsY + fObsHeight / 2 + 100 * G.SCALE_Y));
				}
				
				int nSkateRnd=rnd.nextInt(200)%36;
				if(m_fDistance>200&&nSkateRnd>=10&&nSkateRnd<G.g_nUpgradeLevel[2]+11){
					createskateganesh(nObsX + (int)(obs.getContentSizeRef().width * obs.getScaleX() / 2), (int)(nObsY + fObsHeight / 2));
				}

				
				
			}
		}
				
			
	}

	
	
	
	
	
	/**
	 * One roll of 0 to 35 picks at most one item, and later tests override earlier ones. Magnet
	 * comes for nRnd below G.g_nUpgradeLevel[3] + 2, gem for 7 or 8, and sushi for 10 up to
	 * G.g_nUpgradeLevel[2] + 10 once past 1500 m. At level 0, with 0 to 19 coming 6 times in 200,
	 * that is 6% magnet, 6% gem and 3% sushi. At magnet level 6 or more, the magnet range reaches
	 * 7 and the gem wins there.
	 */
	public void createItems(int nX, int nY)
	{
		// -1 means no item; otherwise the value is the item ordinal plus 50, the range
		// checkHeroAndItems tests.
		int nType = -1;
		int nRnd = new Random().nextInt(200) % 36;
		if(nRnd < G.g_nUpgradeLevel[3] + 2)	
			nType = G.ITEM_TAG.MAGNET_TAG.ordinal() + 50;
		
		
		if(nRnd >= 7 && nRnd < 9)			
			nType = G.ITEM_TAG.GEM_TAG.ordinal() + 50;
		
		if(nRnd >= 10 && nRnd < G.g_nUpgradeLevel[2] + 11 && m_fDistance > 1500)			
			nType = G.ITEM_TAG.SUSHI_TAG.ordinal() + 50;
		
		if(nType != -1)
		{
			String strTextureName = "";
			
			if(nType == G.ITEM_TAG.GEM_TAG.ordinal() + 50)	
			{	
				strTextureName = "bijou0001";
			}
			else if(nType == G.ITEM_TAG.MAGNET_TAG.ordinal() + 50)	
			{
				strTextureName = "Magnet0001";
			}
			else if(nType == G.ITEM_TAG.SUSHI_TAG.ordinal() + 50)
			{
				strTextureName = "Sushi0001";
			}
			
			if(nType != -1)
			{
				// Frames are looked up by name, and the names here carry no .png suffix.
				CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strTextureName);
				Item item = new Item(frame);
				item.initWithType(nType);
				m_drawLayer.addChild(item, 2);
				// z 2, above blocks and coins.
				item.setPosition(CGPoint.ccp(nX, nY));
			}
		}
	}
	
	/**
	 * Lays ten coins only when the block just spawned is wider than 395 unscaled. On an even roll
	 * they form a row 30 * G.SCALE_X apart, starting 140 left of nX, each lifted 0 or 50 *
	 * G.SCALE_Y at random. On an odd roll they form five columns of two, where i / 2 picks the
	 * column and i % 2 the row. Example: i = 3 lands at nX - 40 * G.SCALE_X, lifted 50 *
	 * G.SCALE_Y.
	 */
	public void createCoins(int nX, int nY)
	{
		Random rnd = new Random();
		int nRnd = rnd.nextInt(200);
		CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName("Money0001");
		
		
		if(obswidth>395){
		if(nRnd%2 == 0)
		{
		for(int i=0; i < 10; i ++)
		{
			
			Coin coin=new Coin(frame);
			m_drawLayer.addChild(coin, 1);
			coin.setPosition(CGPoint.ccp(nX - 140 * G.SCALE_X + i * 30 * G.SCALE_X, nY + coin.getContentSize().height * coin.getScaleY() / 2 + rnd.nextInt(200) % 2 * 50 * G.SCALE_Y));
		}
		}
		else
		{
		for(int i=0; i < 10; i ++)
		{
			Coin coin=new Coin(frame);
			m_drawLayer.addChild(coin, 1);
			coin.setPosition(CGPoint.ccp(nX - 70 * G.SCALE_X + i / 2 * 30 * G.SCALE_X, nY + coin.getContentSize().height * coin.getScaleY() / 2 + i % 2 * 50 * G.SCALE_Y));
		}
		}
		
		}
	}
	
	/**
	 * Adds the hurdle once, at the first child of m_drawLayer whose tag is not fire; with no such
	 * child, no hurdle appears. The break right after addChild keeps the loop from adding the same
	 * node again or stepping on the list it just grew.
	 */
	public void createHurdle(int nX, int nY)
	{
		CCSprite hurdle = new CCSprite("hurdle_red.png");
		for(CCNode node : m_drawLayer.getChildren())
		{
			if(node.getTag() != G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)
			{
				m_drawLayer.addChild(hurdle, 1);
				// checkHeroAndHurdle looks for tag 2500.
				hurdle.setTag(2500);
				// 100 * G.SCALE_X left of and 20 * G.SCALE_Y above the given point.
				hurdle.setPosition(CGPoint.ccp(nX-100*G.SCALE_X, nY+20*G.SCALE_Y));
				break;
			}
		}
	}

	/**
	 * Same placement rule as createHurdle, but with tag 2900, which checkHeroAndskate looks for.
	 */
	public void createskateganesh(int nX, int nY){
	
		CCSprite skate = new CCSprite("skate.png");
		for(CCNode node : m_drawLayer.getChildren())
		{
			if(node.getTag() != G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)
			{
				m_drawLayer.addChild(skate, 1);
				skate.setTag(2900);
				skate.setPosition(CGPoint.ccp(nX-100*G.SCALE_X, nY+20*G.SCALE_Y));
				break;
			}
		}
	
	
	
	}



	/**
	 * Builds a bee-tagged enemy from the bird texture file, 20 * G.SCALE_Y above the point,
	 * without createEnemyWithPos's 25 * G.SCALE_Y drop.
	 */
	public void createbird(int nX, int nY){
	
		
		Enemy enemy = new Enemy("bird_fly1.png");
			enemy.setPosition(CGPoint.ccp(nX, nY+20*G.SCALE_Y));
			enemy.initInfo(G.ENEMY_TAG.BEE_TAG.ordinal()+20);
			
			enemy.setTag(G.ENEMY_TAG.BEE_TAG.ordinal()+20);
			m_drawLayer.addChild(enemy, 1);
	
	
	
	}


	/**
	 * Below 3000 m it places one enemy from a pool that widens with distance. count = distance /
	 * (int)(200 * G.SCALE_X) + 1, capped at the gap between the ENEMY_COUNT and NINJA_ENEMY_TAG
	 * ordinals, and the tag is the ninja tag + 20 + a roll mod count. Example at SCALE_X 1 and 450
	 * m: 2.25 + 1 = 3.25, cut to 3, so the three tags from the ninja up. From 3000 m it stacks two
	 * enemies: a ninja or squirrel, and a bird or bee 20 * G.SCALE_Y above.
	 */
	public void createEnemy(int nX, int nY)
	{
		Random rnd = new Random();
		int nEnemyTag;	
		if(m_fDistance < 3000)
		{
			int nEnemyCount = (int)(m_fDistance / (int)(200 * G.SCALE_X) + 1);
			if(nEnemyCount > G.ENEMY_TAG.ENEMY_COUNT.ordinal() - G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal())
				nEnemyCount = G.ENEMY_TAG.ENEMY_COUNT.ordinal() - G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal();
			
			nEnemyTag = rnd.nextInt(100) % nEnemyCount + G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20;
			createEnemyWithPos(CGPoint.ccp(nX, nY), nEnemyTag);
		}
		else
		{
			int nEnemy1Tag; 
			if(rnd.nextInt(100) % 2 == 0)
				nEnemy1Tag = G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20;
			else
				nEnemy1Tag = G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20;
			
			createEnemyWithPos(CGPoint.ccp(nX, nY), nEnemy1Tag);
			
			int nEnemy2Tag;
			if(rnd.nextInt(100) % 2 == 0)
				nEnemy2Tag = G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20;
			else
				nEnemy2Tag = G.ENEMY_TAG.BEE_TAG.ordinal() + 20;
			
			createEnemyWithPos(CGPoint.ccp(nX, nY + 20 * G.SCALE_Y), nEnemy2Tag);
		}
	}
	
	/**
	 * Maps the tag to an image: bees load a texture file, and the rest take a named frame from the
	 * cache. It drops the enemy 25 * G.SCALE_Y, raises squirrels 7 back for a net 18 down, and
	 * shifts fire 100 * G.SCALE_X left. It then calls initInfo and sets the same value as the node
	 * tag, which the checks read.
	 */
	public void createEnemyWithPos(CGPoint ptPos, int nEnemyTag)
	{
		String strtexture = "";
		Enemy enemy=null;
		if(nEnemyTag == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20)
			strtexture = "bird_fly1.png";
		else if(nEnemyTag == G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20)
			strtexture = "ninja1.png";
		else if(nEnemyTag == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20)
			strtexture = "Walk1.png";
		else if(nEnemyTag == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20)	
			strtexture = "Ninja Weapons";
		else if(nEnemyTag == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)	
			strtexture = "fire0001";
		else if(nEnemyTag == G.ENEMY_TAG.BEE_TAG.ordinal() + 20)
				strtexture = "bird_fly1.png";
		if(nEnemyTag==G.ENEMY_TAG.BEE_TAG.ordinal() + 20)
			enemy = new Enemy(strtexture);
		else
		{
			CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(strtexture);
			enemy = new Enemy(frame);
		}
		
		enemy.setPosition(CGPoint.ccp(ptPos.x, ptPos.y  - 25 * G.SCALE_Y));
		
		if(nEnemyTag == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20)
		{	
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x, enemy.getPosition().y + 7 * G.SCALE_Y));
		}
		else if(nEnemyTag == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)
		{
			enemy.setPosition(CGPoint.ccp(enemy.getPosition().x - 100 * G.SCALE_X, 
					enemy.getPosition().y));
		}
		
		enemy.initInfo(nEnemyTag);
		enemy.setTag(nEnemyTag);
		m_drawLayer.addChild(enemy, 1);
	}
	
	/**
	 * Gated on the run being started, not paused and not over. It then runs, in this order:
	 * scroll, spawn, collisions, background swaps, HUD, fall-out test, save-me overlay and
	 * best-score banner. Spawning comes before the checks, so blocks and pickups placed this tick
	 * are tested at once.
	 */
	public void onTime(float dt)	// calls every tick
	{
		if(G.g_bGameOver)
		{
			return;
		}
		
		if(G.g_bGamePaused)
		{
			return;
		}
		
		if(G.g_bGameStarted == false)
			return;
		
		// How far the hero's on-screen spot has drifted from the fixed one, cast to int; moving
		// the layer by this offset puts him back on the spot. Example: a hero 40 px right of
		// G.HERO_FIXED_X gives fOffsetX = -40, so the layer moves 40 left and the run gains 2 m.
		float fOffsetX = G.HERO_FIXED_X - (int)(m_hero.getPosition().x + m_drawLayer.getPosition().x);
		float fOffsetY = G.HERO_FIXED_Y - (int)(m_hero.getPosition().y + m_drawLayer.getPosition().y);
		
		m_fDistance += -fOffsetX/ 20;
	
		// Background layers scroll by the same pixels through static calls.
		BackgroundManager.moveBackground(-fOffsetX);
		BackgroundManager1.moveBackground(-fOffsetX);
		m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x + fOffsetX, m_drawLayer.getPosition().y + fOffsetY));
		
		// Layer y is capped at 0, so the view stops following once the hero drops below the fixed
		// height. He keeps falling in layer space until the 100 * G.SCALE_Y test below ends the
		// run.
		if(m_drawLayer.getPosition().y > 0)
			m_drawLayer.setPosition(CGPoint.ccp(m_drawLayer.getPosition().x, 0));
		
		createBuilding();
		checkRoofAndHero();
		checkHeroAndEnemies();
		checkHeroAndCoins();
		checkHeroAndItems();
		checkHeroAndHurdle();
		checkHeroAndskate();
		
		// Each flag is set inside its swap once the distance passes, so each swap runs once. The
		// fixed order lets a single tick run several swaps in sequence, each removing what the one
		// before added.
		if(!m_bBackgroundChanged0){
			changeBackground0();
		}
		if(!m_bBackgroundChanged1){
			changeBackground1();
		}
		
		if(!m_bBackgroundChanged2){
			changeBackground2();
		}
		if(!m_bBackgroundChanged3){
			changeBackground3();
		}
		m_lblDistance.setString(String.format("%d M", (int)m_fDistance));
		
		// A layer-space test: below 100 * G.SCALE_Y the run ends, whether the hero fell into a gap
		// or died on an enemy.
		if(m_hero.getPosition().y < 100 * G.SCALE_Y)
		{
			G.g_bGameOver = true;
			G.g_bGamePaused = true;
			Hero.m_bDied = true;
		}
		// Once g_bGameOver is set, the early return at the top skips every later tick, so the
		// save-me scene is added in this one tick only. Like the overlays in onPause and
		// onGameOver, it is scaled by the reciprocal of G.SCALE_WIDTH and G.SCALE_HEIGHT and
		// anchored at the origin.
		if(G.g_bGameOver)
		{
			CCScene pScene0 = SaveMeLayer.scene(activity);
			pScene0.setScaleX(1/G.SCALE_WIDTH);
			pScene0.setScaleY(1/G.SCALE_HEIGHT);
			pScene0.setAnchorPoint(CGPoint.ccp(0,0));
			pScene0.setPosition(0,0);
			addChild(pScene0, 3);
		}
		
		// Needs a saved best above 0, so a first-ever run shows no banner.
		if(G.g_nBestDistance < m_fDistance && G.g_nBestDistance > 0)
		{
			if(m_bPassedBest == false)
			{
				CCLabel lblBest = CCLabel.makeLabel("BEST SCORE!", "SanitariumBB", 42 * G.SCALE_X);
				addChild(lblBest);
				lblBest.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, G.DEFAULT_HEIGHT));
				lblBest.setColor(ccColor3B.ccRED);
				// Slides from the top to the bottom of the screen in 1 s, then
				// onRemoveBestScoreLabel is called by name with the label as sender.
				lblBest.runAction(CCSequence.actions(CCMoveTo.action(1, CGPoint.ccp(G.DEFAULT_WIDTH / 2, 0)), CCCallFuncN.action(this, "onRemoveBestScoreLabel")));
				activity.playSystemEffect(G.EFFECT_ID.E_BESTSCORE_EFFECT);
				m_bPassedBest = true;
			}
		}
	}
	
	/**
	 * Callback for the banner's CCCallFuncN; the sender is the label itself.
	 */
	public void onRemoveBestScoreLabel(Object sender)
	{
		removeChild((CCNode)sender, true);
	}
	/**
	 * At 2000 m, swaps bg for bg1 and the index-2 foreground for a new index-4 one. It must run
	 * before changeBackground1, which removes the bg1 and m_bg3 added here.
	 */
	public void changeBackground0(){
		if(m_fDistance>2000){
			removeChild(bg, true);
			addChild(bg1, -2);
			m_bg3 = new BackgroundManager1();
			m_bg3.initWithIndex(4);
			removeChild(m_bg2, true);
			addChild(m_bg3, -2);
			m_bBackgroundChanged0=true;
			
		}
	}
	/**
	 * At 4000 m, bg2 and an index-6 foreground replace bg1 and m_bg3.
	 */
	public void changeBackground1(){
		if(m_fDistance>4000){
			removeChild(bg1, true);
			addChild(bg2, -2);
			m_bg4 = new BackgroundManager1();
			m_bg4.initWithIndex(6);
			removeChild(m_bg3, true);
			addChild(m_bg4, -2);
			m_bBackgroundChanged1=true;
		}
	}
	/**
	 * At 7000 m, bg3 and an index-8 foreground replace bg2 and m_bg4.
	 */
	public void changeBackground2(){
		if(m_fDistance>7000){
			removeChild(bg2, true);
			addChild(bg3, -2);
			m_bg5 = new BackgroundManager1();
			m_bg5.initWithIndex(8);
			removeChild(m_bg4, true);
			addChild(m_bg5, -2);
			m_bBackgroundChanged2=true;
		}
	
	}
	/**
	 * At 9000 m, brings back bg2 and an index-6 foreground, the pair shown from 4000 m, replacing
	 * bg3 and m_bg5.
	 */
	public void changeBackground3(){
		if(m_fDistance>9000){
			removeChild(bg3, true);
			addChild(bg2, -2);
			m_bg6 = new BackgroundManager1();
			m_bg6.initWithIndex(6);
			removeChild(m_bg5, true);
			addChild(m_bg6, -2);
			m_bBackgroundChanged3=true;
		}
	
	}

	/**
	 * Works in two modes. In normal statuses each block has a 30 * G.SCALE_Y roof strip at its
	 * top. With the hero's feet inside one, a fall becomes a run with a landing sound, and running
	 * or falling heroes are snapped 15 * G.SCALE_Y below the top, the strip's middle. Off every
	 * roof, running turns to falling, which is how the hero walks off edges. Example: a top at 300
	 * gives a strip from 270 to 300 and a snap to 285. During a power action it finds the block
	 * under the hero and, over a gap, starts one auto jump to the next block.
	 */
	public void checkRoofAndHero()
	{
		if(Hero.m_bDied)
			return ;
		boolean bIsOnRoofTop = false;
		CGPoint ptHeroPos = m_hero.getPosition();
		
		if(Hero.getHeroStatus() < G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal())
		{
			for(int i = 0; i < m_arrBuildings.size(); i ++)
			{
				Obstacle obs = m_arrBuildings.get(i);
				CGRect rRooftop = CGRect.make(
						obs.getPosition().x - (obs.getContentSize().width * obs.getScaleX() / 2),
						obs.getPosition().y + (obs.getContentSize().height * obs.getScaleY() / 2) - 30 * G.SCALE_Y,
						obs.getContentSize().width * obs.getScaleX(), 30 * G.SCALE_Y);
				
				if(CGRect.containsPoint(rRooftop, ptHeroPos))
				{
					int nHeroStatus = Hero.getHeroStatus();
					if(nHeroStatus == G.HERO_ACTIONS.HERO_FALL.ordinal())	// fall
					{
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_RUN.ordinal());
						activity.playSystemEffect(G.EFFECT_ID.E_LANDING);
					}
					
					if(nHeroStatus == G.HERO_ACTIONS.HERO_SKATE_FALL.ordinal())	// skate fall
					{
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal());
						activity.playSystemEffect(G.EFFECT_ID.E_LANDING );
					}
					// nHeroStatus was read before the landing change above, so the landing tick
					// snaps too.
					if(nHeroStatus == G.HERO_ACTIONS.HERO_FALL.ordinal() || nHeroStatus == G.HERO_ACTIONS.HERO_RUN.ordinal()) // keep hero on the roof
					{
						m_hero.setPosition(CGPoint.ccp(ptHeroPos.x, obs.getPosition().y + (obs.getContentSize().height * obs.getScaleY() / 2) - 15 * G.SCALE_Y));
					}
					if(nHeroStatus == G.HERO_ACTIONS.HERO_SKATE_FALL.ordinal() || nHeroStatus == G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal()) // keep hero on the roof
					{
						m_hero.setPosition(CGPoint.ccp(ptHeroPos.x, obs.getPosition().y + (obs.getContentSize().height * obs.getScaleY() / 2) - 15 * G.SCALE_Y));
					}
					
					bIsOnRoofTop = true;
				}
			}
			
			if(bIsOnRoofTop == false)
			{
				int nHeroStatus = Hero.getHeroStatus();
				if(nHeroStatus == G.HERO_ACTIONS.HERO_RUN.ordinal())
					m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
				if(nHeroStatus == G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal())
					m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_SKATE_FALL.ordinal());
			}
		}
		else 	// check auto jump
		{
			int i;
			Log.e("stat:", ""+Hero.getHeroStatus());
			for(i = 0; i < m_arrBuildings.size(); i ++)
			{
				Obstacle obs = m_arrBuildings.get(i);
				// Every block added in this class has this flag set.
				if(obs.m_bLowestBuilding)
				{
					if((obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 < ptHeroPos.x)
						&& ((obs.getPosition().x + obs.getContentSize().width * obs.getScaleX() / 2 > ptHeroPos.x)))
					{
						
						// The block under the hero; the break leaves i below the list size.
						m_nRoofIndexOfHero = i;
						break;
					}
				}
			}
			
			// i equals the size only when no block spans the hero's x, that is, over a gap.
			if(i == m_arrBuildings.size())
			{
				if(Hero.m_bAutoJump == false)
				{
					Hero.m_bAutoJump = true;
					
					// If no flagged block follows m_nRoofIndexOfHero, index 0 stays and the first
					// block becomes the target.
					int nNextLowestIndex = 0;
					for(int k = m_nRoofIndexOfHero + 1; k < m_arrBuildings.size(); k ++)
					{
						Obstacle obs = m_arrBuildings.get(k);
						if(obs.m_bLowestBuilding)
						{
							nNextLowestIndex = k;
							break;
						}
					}
					
					Obstacle obs = m_arrBuildings.get(nNextLowestIndex);
					
					// Lands 60 * G.SCALE_X in from the target's left edge and 15 * G.SCALE_Y below
					// its top, the same depth the roof snap uses.
					Hero.m_pAutoJumpToPos = CGPoint.ccp(obs.getPosition().x - obs.getContentSize().width * obs.getScaleX() / 2 + 60 * G.SCALE_X,
															obs.getPosition().y + obs.getContentSize().height * obs.getScaleY() / 2 - 15 * G.SCALE_Y);
				}
			}
		}
	}
	
	/**
	 * A magnet widens each coin box by 30 * G.SCALE_X on every side, and the hero box starts at
	 * his feet. A picked coin is retagged away from 1000, so it is never counted twice, and gets a
	 * sparkle. The loop walks a copy of the children because disappearAnim adds an emitter to
	 * m_drawLayer during the walk.
	 */
	public void checkHeroAndCoins()
	{
		float fDelta = 0;
		if(Hero.m_bMagnet == true)
		{
			fDelta = 30 * G.SCALE_X;
		}
		for(CCNode node : new ArrayList<CCNode>(m_drawLayer.getChildren()))
		{
			if(node.getTag() == 1000)	// coins
			{	
				CGRect rCoin = CGRect.make(node.getPosition().x - node.getContentSize().width * node.getScaleX() / 2 - fDelta, 
						node.getPosition().y - node.getContentSize().height * node.getScaleY() / 2 - fDelta,
						node.getContentSize().width * node.getScaleX() + 2 * fDelta, 
						node.getContentSize().height * node.getScaleY() + 2 * fDelta);
				
				CGRect rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2, 
						m_hero.getPosition().y,
						m_hero.getContentSize().width * m_hero.getScaleX(), 
						m_hero.getContentSize().height * m_hero.getScaleY());
				
				if(CGRect.intersects(rCoin, rHero))
				{
					node.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
					G.g_nCoins ++;
					activity.playSystemEffect(G.EFFECT_ID.E_COIN );
					disappearAnim(CGPoint.ccp(node.getPosition().x,node.getPosition().y));
				}
			}
		}
		// Called on every running tick, pickup or not.
		activity.saveSettings();
	}
	
	
	/**
	 * Skipped while running fast. Otherwise, the first hurdle touching the hero sets
	 * HERO_RUN_FAST, zeroes Hero.m_nPowerTick and removes the hurdle. The break after removeChild
	 * keeps the loop off the list it just shrank.
	 */
	public void checkHeroAndHurdle()
	{
		
		int herostatus = Hero.getHeroStatus();
		if(herostatus ==  G.HERO_ACTIONS.HERO_RUN_FAST.ordinal() ){
			
				}
		else{
			for(CCNode node : m_drawLayer.getChildren())
			{
				if(node.getTag() == 2500)	// hurdle that makes the hero run fast
				{	
					CGRect rHurdle = CGRect.make(node.getPosition().x - node.getContentSize().width * node.getScaleX() / 2, 
							node.getPosition().y - node.getContentSize().height * node.getScaleY() / 2,
							node.getContentSize().width * node.getScaleX(), 
							node.getContentSize().height * node.getScaleY());
					
					CGRect rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2, 
							m_hero.getPosition().y,
							m_hero.getContentSize().width * m_hero.getScaleX(), 
							m_hero.getContentSize().height * m_hero.getScaleY());
					
					if(CGRect.intersects(rHurdle, rHero))
					{
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_RUN_FAST.ordinal());
						Hero.m_nPowerTick = 0;
						m_drawLayer.removeChild(node, true);
						break;
			}
			
		}
		}
		}
	}
	
	/**
	 * Works like checkHeroAndHurdle for tag 2900 skates, giving HERO_SKATE_RUN; it is skipped
	 * while running fast or already skating.
	 */
	public void checkHeroAndskate()
	{
		
		int herostatus = Hero.getHeroStatus();
		if(herostatus ==  G.HERO_ACTIONS.HERO_RUN_FAST.ordinal() ||herostatus ==  G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal() ){
			
				}
		else{
			for(CCNode node : m_drawLayer.getChildren())
			{
				if(node.getTag() == 2900)	// skate pickup
				{	
					CGRect rSkate = CGRect.make(node.getPosition().x - node.getContentSize().width * node.getScaleX() / 2, 
							node.getPosition().y - node.getContentSize().height * node.getScaleY() / 2,
							node.getContentSize().width * node.getScaleX(), 
							node.getContentSize().height * node.getScaleY());
					
					CGRect rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2, 
							m_hero.getPosition().y,
							m_hero.getContentSize().width * m_hero.getScaleX(), 
							m_hero.getContentSize().height * m_hero.getScaleY());
					
					if(CGRect.intersects(rSkate, rHero))
					{
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal());
						Hero.m_nPowerTick = 0;
						m_drawLayer.removeChild(node, true);
						break;
			}
			
		}
		}
		}
	}
	/**
	 * A one-shot burst of 50 particles over 0.4 s, in every direction, with no gravity. The
	 * emission rate of 50 / 0.4 = 125 a second releases them all within that time, and auto-remove
	 * drops the emitter from m_drawLayer when it ends.
	 */
	public void disappearAnim(CGPoint ptPos)
	{
	    CCParticleSystem m_pEmitter = new CCQuadParticleSystem(50);
	    m_pEmitter.setDuration(0.4f);

	    m_pEmitter.setAngle(90);
	    m_pEmitter.setAngleVar(360);

	    // Gravity Mode
	      m_pEmitter.setEmitterMode(0);

	    m_pEmitter.setAutoRemoveOnFinish(true);
	    // Gravity Mode: gravity
	    m_pEmitter.setGravity(CGPoint.make(0, 0));

	    // Gravity Mode: speed of particles
	    m_pEmitter.setSpeed(70);
	    m_pEmitter.setSpeedVar(40);

	    // Gravity Mode: tangential
	    m_pEmitter.setTangentialAccel(0);
	    m_pEmitter.setTangentialAccelVar(0);

	    // Gravity mode: radial
	    m_pEmitter.setRadialAccel(0);
	    m_pEmitter.setRadialAccelVar(0);

	    // Output particles shape size
	    m_pEmitter.setStartSize(3);
	    m_pEmitter.setStartSizeVar(5);
	    m_pEmitter.setEndSize(6);
	    m_pEmitter.setEndSizeVar(10);

	    // life of particles
	    m_pEmitter.setLife(0.3f);
	    m_pEmitter.setLifeVar(0.1f);

	    // color of particles
	    m_pEmitter.setStartColor(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(255, 255, 0, 0)));
	    m_pEmitter.setStartColorVar(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(0, 0, 0, 255)));
	    m_pEmitter.setEndColor(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(255, 255, 0, 0)));
	    m_pEmitter.setEndColorVar(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(0, 0, 255, 255)));

	    m_pEmitter.setTexture(CCTextureCache.sharedTextureCache().addImage("start2.png"));

	    m_pEmitter.setEmissionRate(m_pEmitter.getTotalParticles()/m_pEmitter.getDuration());

	    m_pEmitter.setBlendAdditive(true);
	    
	    m_pEmitter.setPosition(ptPos);
	    m_drawLayer.addChild(m_pEmitter, 3);


	    
	}

	/**
	 * Tags 50 to 53 are items. A gem adds to G.g_nGems, a magnet turns the hero's magnet on and
	 * zeroes Hero.m_nMagnetTick, and any other item tag is only retagged and sparkled here. The
	 * copy guards against disappearAnim's addChild, as in checkHeroAndCoins.
	 */
	public void checkHeroAndItems()
	{
		for(CCNode node : new ArrayList<CCNode>(m_drawLayer.getChildren()))
		{
			if(node.getTag() >= 50 && node.getTag() <= 53)	// items, such as gem, magnet
			{	
				CGRect rItem = CGRect.make(node.getPosition().x - node.getContentSize().width * node.getScaleX() / 2, 
						node.getPosition().y - node.getContentSize().height * node.getScaleY() / 2,
						node.getContentSize().width * node.getScaleX(), 
						node.getContentSize().height * node.getScaleY());
				
				CGRect rHero = CGRect.make(m_hero.getPosition().x - m_hero.getContentSize().width * m_hero.getScaleX() / 2, 
						m_hero.getPosition().y,
						m_hero.getContentSize().width * m_hero.getScaleX(), 
						m_hero.getContentSize().height * m_hero.getScaleY());
				
				if(CGRect.intersects(rItem, rHero))
				{
					if(node.getTag() == G.ITEM_TAG.GEM_TAG.ordinal() + 50)	// gem
						G.g_nGems ++;
					else if(node.getTag() == G.ITEM_TAG.MAGNET_TAG.ordinal() + 50)	// magnet
					{
						m_hero.setmagnetstatus(true);
						Hero.m_nMagnetTick = 0;
					}
					
					node.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
					disappearAnim(CGPoint.ccp(node.getPosition().x,node.getPosition().y));

					
				}
			}
		}
		activity.saveSettings();
	}
	
	/**
	 * Nothing happens while the hero is dead or shielded. With the magnet on, each enemy touching
	 * the hero is retagged as deleted and turns the magnet off, so the magnet takes the hit.
	 * Otherwise, unless the hero is running fast, the second loop decides between passing,
	 * clearing and dying. Enemy boxes start at the enemy's y and are 20 * G.SCALE_X narrower on
	 * the right.
	 */
	public void checkHeroAndEnemies()
	{
		int nHeroStatus = Hero.getHeroStatus();
		ArrayList<CCSpriteFrame> animItemFrames = new ArrayList<CCSpriteFrame>();
		
		if(Hero.m_bDied)	// if hero died, return
			return;
		
		if(Hero.m_bShield)
			return;
	if(Hero.m_bMagnet)
		{
			// A copy, because each death animation adds a sprite to m_drawLayer during the walk.
			for(CCNode node : new ArrayList<CCNode>(m_drawLayer.getChildren()))
			{
				if(node.getTag()>= 20 && node.getTag() <= 27)	// enemies
				{
					CGRect rEnemy = CGRect.make(node.getPosition().x - (node.getContentSize().width * node.getScaleX() / 2), 
							node.getPosition().y ,
							(node.getContentSize().width * node.getScaleX())-20*G.SCALE_X, 
							(node.getContentSize().height * node.getScaleY()));
					
					
					CGRect rHero = CGRect.make(m_hero.getPosition().x - (m_hero.getContentSize().width * m_hero.getScaleX() / 2), 
							m_hero.getPosition().y,
							m_hero.getContentSize().width * m_hero.getScaleX(), 
							m_hero.getContentSize().height * m_hero.getScaleY());
					
					
					if(CGRect.intersects(rEnemy, rHero))	// intersects
					{
					
					
						// Ninjas, birds, squirrels, bees and ninja stars each get their own frame
						// sequence at 0.1 s per frame. Fire is only retagged.
						if(node.getTag() == G.ENEMY_TAG.NINJA_ENEMY_TAG.ordinal() + 20){
								CCSprite ex = new CCSprite("ninja_weapon.png");
								
								 m_drawLayer.addChild(ex, 1);
							for(int i = 1; i < 10; i ++)
							{
								CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("ninjaani%d.png", i + 1));
								
								animItemFrames.add(frame);
							}
							CCAnimation item_action = CCAnimation.animation("fireAnimate12", 0.1f, animItemFrames);				
							CCAnimate action = CCAnimate.action(item_action);
							ex.setPosition(node.getPosition().x, node.getPosition().y);
							ex.runAction(action);
							
							
							
						}
						
						if(node.getTag() == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20){
							CCSprite ex = new CCSprite("ninja_weapon.png");
							
							 m_drawLayer.addChild(ex, 1);
						for(int i = 1; i < 6; i ++)
						{
							CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("dead%d.png", i + 1));
							
							animItemFrames.add(frame);
						}
						CCAnimation item_action = CCAnimation.animation("fireAnimate12", 0.1f, animItemFrames);				
						CCAnimate action = CCAnimate.action(item_action);
						ex.setPosition(node.getPosition().x, node.getPosition().y);
						ex.runAction(action);
						
						
					}
						
						if(node.getTag() == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20){
							CCSprite ex = new CCSprite("ninja_weapon.png");
							
							 m_drawLayer.addChild(ex, 1);
						for(int i = 1; i < 8; i ++)
						{
							CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("di%d.png", i + 1));
							
							animItemFrames.add(frame);
						}
						CCAnimation item_action = CCAnimation.animation("fireAnimate12", 0.1f, animItemFrames);				
						CCAnimate action = CCAnimate.action(item_action);
						ex.setPosition(node.getPosition().x, node.getPosition().y);
						ex.runAction(action);
						
						
					}
						if(node.getTag() == G.ENEMY_TAG.BEE_TAG.ordinal() + 20){
							CCSprite ex = new CCSprite("ninja_weapon.png");
							
							 m_drawLayer.addChild(ex, 1);
						for(int i = 1; i < 6; i ++)
						{
							CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("dead%d.png", i + 1));
							
							animItemFrames.add(frame);
						}
						CCAnimation item_action = CCAnimation.animation("fireAnimate12", 0.1f, animItemFrames);				
						CCAnimate action = CCAnimate.action(item_action);
						ex.setPosition(node.getPosition().x, node.getPosition().y);
						ex.runAction(action);
						
						
					}
						if(node.getTag() == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20){
							CCSprite ex = new CCSprite("ninja_weapon.png");
							
							 m_drawLayer.addChild(ex, 1);
						for(int i = 1; i < 6; i ++)
						{
							CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("0%d.png", i + 1));
							
							animItemFrames.add(frame);
						}
						CCAnimation item_action = CCAnimation.animation("fireAnimate12", 0.1f, animItemFrames);				
						CCAnimate action = CCAnimate.action(item_action);
						ex.setPosition(node.getPosition().x, node.getPosition().y);
						ex.runAction(action);
						
						
					}
						
								
						
						node.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
						
						m_hero.setmagnetstatus(false);
						
					}
				}
			}
		}
		
		
		else if(nHeroStatus != G.HERO_ACTIONS.HERO_RUN_FAST.ordinal()){
		
			
		for(CCNode node : m_drawLayer.getChildren())
		{
			if(node.getTag() == G.TAG.DELETED_TAG.ordinal() + 98)	// deleted enemy, stop checking
			{
				break;	
			}
			else if(node.getTag() >= 20 && node.getTag() <= 27)	// enemies
			{
					CGRect rEnemy = CGRect.make(node.getPosition().x - (node.getContentSize().width * node.getScaleX() / 2), 
							node.getPosition().y ,
							(node.getContentSize().width * node.getScaleX())-20*G.SCALE_X, 
							(node.getContentSize().height * node.getScaleY()));
					
					
					CGRect rHero = CGRect.make(m_hero.getPosition().x - (m_hero.getContentSize().width * m_hero.getScaleX() / 2), 
							m_hero.getPosition().y,
							m_hero.getContentSize().width * m_hero.getScaleX(), 
							m_hero.getContentSize().height * m_hero.getScaleY());
				
				// Enemies left of the hero's x are ignored, so a box still overlapping from behind
				// cannot kill.
				if(node.getPosition().x < m_hero.getPosition().x)	// already passed
					continue;
				
				if(CGRect.intersects(rEnemy, rHero))	// intersects
				{
					
					if((Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_JUMP.ordinal()|| Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_JUMP.ordinal() || Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_DOUBLE_JUMP.ordinal() || Hero.getHeroStatus() == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal())
							&& node.getTag() != G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)	// a jumping hero passes every enemy except fire
					{
						node.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
				
						
						
					}
					else if(Hero.getHeroStatus() > G.HERO_ACTIONS.HERO_POWER_ACTION_START.ordinal())
					{
						// Reached only for statuses strictly above HERO_POWER_ACTION_START; a
						// status equal to it falls through to the death branch.
						node.setTag(G.TAG.DELETED_TAG.ordinal() + 98);
					}
					else
					{
						// Setting Hero.m_bDied stops checkRoofAndHero from landing the hero, so he
						// sinks until onTime's 100 * G.SCALE_Y test ends the run. Meanwhile, ten
						// fire frames play on him at 0.15 s each, 1.5 s in all.
						Hero.m_bDied = true;
						m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
						
						
						
						
						for(int i=0; i < 10; i ++)
						{
							
							CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("fire%d.png", i + 1));
							animItemFrames.add(frame);
						}
						CCAnimation item_action = CCAnimation.animation("fireAnimate", 0.15f, animItemFrames);				
						CCAnimate action = CCAnimate.action(item_action);
						m_hero.runAction(action);
						activity.playSystemEffect(G.EFFECT_ID.E_HERO_DIE );
						
						
						
					}
				}
			}
		  }
	   }		
	}
	
	/**
	 * Whatever the type, it plays modak frames 1 to 4 on the hero at 0.15 s each, sets HERO_FALL
	 * and plays the death sound. The plist name chosen here is only tested, never loaded.
	 */
	public void enemyDieParticle(CGPoint ptPos, int nEnemyType)
	{
		ArrayList<CCSpriteFrame> animItemFrames = new ArrayList<CCSpriteFrame>();
		
		String strParticleName = "birddie.plist";
		if(nEnemyType == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20)
			strParticleName = "birddie.plist";
		else if(nEnemyType == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20)
			strParticleName = "bestscore.plist";
		else if(nEnemyType == G.ENEMY_TAG.BEE_TAG.ordinal() + 20)
			strParticleName = "birddie.plist";
		else if(nEnemyType == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20)
			strParticleName = "squrreldie.plist";
		else if(nEnemyType == G.ENEMY_TAG.FIRE_TAG.ordinal() + 20)
			strParticleName = "modak.plist";
		
			
		
		if(strParticleName.equals("") == false)
		{
			{
				for(int i=0; i < 4; i ++)
				{
					CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(String.format("modak%d.png", i + 1));
					animItemFrames.add(frame);
				}
				CCAnimation item_action = CCAnimation.animation("fireAnimate", 0.15f, animItemFrames);				
				CCAnimate action = CCAnimate.action(item_action);
				
				m_hero.runAction(action);
				m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
				activity.playSystemEffect(G.EFFECT_ID.E_HERO_DIE );
				
			}
			
		}	
	
		}
	
	
	
	
	
	
	
	
	/**
	 * Removes the sender node, like onRemoveBestScoreLabel.
	 */
	public void onRemoveBestScoreLabe1(Object sender)
	{
		removeChild((CCNode)sender, true);
	}
	
	
	/**
	 * Runs only in a started, unpaused run, and overlays the pause scene at z 3, scaled by the
	 * reciprocal of G.SCALE_WIDTH and G.SCALE_HEIGHT.
	 */
	public void onPause(Object sender)
	{
		if(G.g_bGamePaused == false && G.g_bGameStarted)
		{
			activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
			
			
			
			
			
			CCScene pScene = PauseLayer.scene(activity);
			pScene.setScaleX(1/G.SCALE_WIDTH);
			pScene.setScaleY(1/G.SCALE_HEIGHT);
			pScene.setAnchorPoint(CGPoint.ccp(0,0));
			pScene.setPosition(0,0);
			addChild(pScene, 3);
		}
	}
	
	/**
	 * Sets paused and clears game over, so onTime now stops at the pause test. This matters
	 * because the next steps remove m_drawLayer and the HUD that onTime uses. The result scene
	 * then goes on top at z 10.
	 */
	public void onGameOver()
	{
		G.g_bGamePaused = true;
		G.g_bGameOver = false;
		Hero.m_bMagnet = false;
		
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		m_drawLayer.removeAllChildren(true);
		removeAllChildren(true);
		m_arrBuildings.removeAll(animBirdsFrames);
		m_arrBuildings.removeAll(animSquirrelFrames);


		CCScene skipScene = GameResultLayer.scene(activity);
		skipScene.setScaleX(1/G.SCALE_WIDTH);
		skipScene.setScaleY(1/G.SCALE_HEIGHT);
		skipScene.setAnchorPoint(CGPoint.ccp(0,0));
		skipScene.setPosition(0,0);
		addChild(skipScene, 10);
		
		
	}
	
	/**
	 * Children are removed before removeUnusedTextures, so the textures they held count as unused
	 * and can be dropped; super.onExit runs last.
	 */
	@Override
	public void onExit() 
	{
		m_drawLayer.removeAllChildren(true);
		removeAllChildren(true);
		m_arrBuildings.removeAll(animBirdsFrames);
		m_arrBuildings.removeAll(animSquirrelFrames);
		
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		
		super.onExit();
	}
}
