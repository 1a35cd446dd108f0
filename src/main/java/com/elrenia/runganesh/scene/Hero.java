/*
 * Runs the player character: initHero loads the first run frame, builds one CCAnimate per movement
 * and power state, enters the fall status and schedules onTime 30 times a second. setHeroStatus
 * switches state by stopping the running actions, zeroing vertical motion, starting the matching
 * animation and, for run and jump states, taking the horizontal step from GameLayer. onTime then
 * advances tick counters, applies gravity, ends jumps and powers when their tick limits pass,
 * moves the sprite by m_fDeltaX and m_fSpeedY, and steers any auto jump toward a target point. It
 * also plays power sounds through TitleActivity, renews a particle burst, blinks the sprite while
 * shielded and shows the magnet sprite while m_bMagnet is set.
 */
package com.elrenia.runganesh.scene;

import com.elrenia.runganesh.G;
import com.elrenia.runganesh.TitleActivity;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCRepeat;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.types.ccColor4F;

/**
 * Hero sprite. Nearly all of its state is in static fields, so every Hero shares one status, one
 * speed and one set of animations; initHero() resets them for each new hero.
 */
public class Hero extends CCSprite {
	/**
	 * Unlike the other animations this one is an instance field; only the CCAnimate built from it
	 * is shared.
	 */
	CCAnimation bigRunAnimation;

	public static CCAnimate m_animRun;
	public static CCAnimate m_animRatRun;
	public static CCAnimate m_animDoubleJump;
	public static CCAnimate m_animSkateRun;
	public static CCAnimate m_animDrop;
	public static CCAnimate m_animJump;
	public static CCAnimate m_animBigRun;
	public static CCAnimate m_animBird;
	public static CCAnimate m_animNinja;
	public static CCAnimate m_animSquirrel;
	public static CCAnimate m_animdie;
	public static CCSprite m_sprMagnetEffect;
	/**
	 * Holds a HERO_ACTIONS ordinal; onTime compares it with < and > against
	 * HERO_POWER_ACTION_START and HERO_FALL, so the enum's order decides which states get gravity,
	 * particles and the power timeout.
	 */
	public static int m_nStatus;
	/**
	 * Gravity that grows by 0.25 * SCALE_Y every tick and is subtracted from m_fSpeedY, so a fall
	 * speeds up more each tick; every status change zeroes it.
	 */
	public static float m_fDeltaY;
	/**
	 * Horizontal step added to x each tick; statuses that don't set it keep its last value, and
	 * initHero does not reset it.
	 */
	public static float m_fDeltaX;
	public static float m_fDeltaX1;
	public static boolean m_bNonActive;
	/**
	 * Ticks since the last jump status began; a jump status gives way to HERO_FALL once this
	 * passes 15.
	 */
	public static int m_nJumpTick;
	public static int m_nMagnetTick;
	public static int m_nTick;
	public static float m_fSpeedY = 0.0f;
	public static int m_nJumpCount;
	/**
	 * Ticks toward the power timeouts in onTime; within this class only entering HERO_RUN resets
	 * it.
	 */
	public static int m_nPowerTick;
	public static boolean m_bDied;
	public static boolean m_bAutoJump;
	public static boolean m_bMagnet; //magnet
	/**
	 * Point an auto jump moves toward; read only while m_bAutoJump is true.
	 */
	public static CGPoint m_pAutoJumpToPos;
	/**
	 * Marks that the auto jump speed has already been computed, so it is set once per auto jump.
	 */
	public static boolean m_bStartAuto;
	public static CCParticleSystem m_pEmitter;
	public static boolean m_bShield;
	TitleActivity activity = null;

	public Hero(TitleActivity act) {
		activity = act;
		initHero();

	}

	public void initHero()
	{
		// -1 equals no status value, so the setHeroStatus call at the end always counts as a
		// change and starts the fall animation, even if the previous hero ended in HERO_FALL.
		m_nStatus = -1;
		m_bNonActive = false;
		m_nJumpTick = 0;
		m_nJumpCount = 0;
		m_fSpeedY = 0;
		m_bDied = false;
		m_bAutoJump = false;
		m_bStartAuto = false;
		m_pEmitter = null;
		m_nTick = 0;
		m_bShield = false;
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage("run1.png");
		setTexture(texture);
		// Sizing the rect to the whole run1.png gives the sprite its content size, which the
		// magnet sprite and the particle emitter use to centre themselves.
		setTextureRect(CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
		/* magnet image */
		//shown on the hero while the magnet power-up is active
		m_sprMagnetEffect = CCSprite.sprite("magnet_effect.png");
		m_sprMagnetEffect.setPosition(CGPoint.ccp(
				(getContentSize().width * getScaleX()) / 2,
				(getContentSize().height * getScaleY()) / 2));
		addChild(m_sprMagnetEffect);
		m_sprMagnetEffect.setVisible(false);
		m_sprMagnetEffect.setScaleX(5);
		m_sprMagnetEffect.setScaleY(5);
		
		
		// skate
		CCAnimation skateAnimation = CCAnimation.animation("ratrun");
		for (int j = 1; j <= 5; j++) {
			skateAnimation.addFrame(String.format("skate%d.png", j));
		}
		// The duration covers all frames, so each of the five skate frames shows for 0.06 s.
		m_animSkateRun = CCAnimate.action(0.3f, skateAnimation, false);
		// rat
		CCAnimation ratAnimation = CCAnimation.animation("ratrun");
		for (int j = 1; j <= 2; j++) {
			ratAnimation.addFrame(String.format("rat_run%d.png", j));
		}
		m_animRatRun = CCAnimate.action(0.3f, ratAnimation, false);
		// die
		CCAnimation dieAnimation = CCAnimation.animation("die");
		for (int i = 0; i < 4; i++) {
			// Die frames are numbered from 0, unlike the other sets, which start at 1.
			dieAnimation.addFrame(String.format("modak%d.png", i));
		}
		m_animdie = CCAnimate.action(0.7f, dieAnimation, false);

		// Run Animation
		CCAnimation runAnimation = CCAnimation.animation("run");
		for (int i = 1; i <= 8; i++) {
			runAnimation.addFrame(String.format("run%d.png", i));
		}
		m_animRun = CCAnimate.action(0.3f, runAnimation, false);
		// animDoubleJump
		CCAnimation doubleJumpAnimation = CCAnimation.animation("doublejump");
		for (int i = 0; i < 4; i++) {
			doubleJumpAnimation.addFrame(String.format("jump%d.png", i+1));
		}
		m_animDoubleJump = CCAnimate.action(0.7f, doubleJumpAnimation, false);

		// Drop animation
		CCAnimation dropAnimation = CCAnimation.animation("drop");
		for (int i = 0; i < 2; i++) {
			dropAnimation.addFrame(String.format("hero_drop%d.png", i+1));
		}
		m_animDrop = CCAnimate.action(0.9f, dropAnimation, false);

		// animJump
		CCAnimation jumpAnimation = CCAnimation.animation("jump");
		// A single frame, so the jump animation just holds the fly image.
		jumpAnimation.addFrame("fly.png");
		m_animJump = CCAnimate.action(0.5f, jumpAnimation, false);
		// Run Big Animation
		bigRunAnimation = CCAnimation.animation("bigrun");
		for (int i = 0; i < 8; i++) {
			bigRunAnimation.addFrame(String.format("hero_big_run%d.png", i+1));
		}
		m_animBigRun = CCAnimate.action(0.5f, bigRunAnimation, false);

		// Run bird Animation
		CCAnimation birdAnimation = CCAnimation.animation("bird");
		for (int i = 0; i < 4; i++) {
			birdAnimation.addFrame(String.format("hero_bird%d.png", i+1));
		}
		m_animBird = CCAnimate.action(0.3f, birdAnimation, false);
		// ninja
		CCAnimation ninjaAnimation = CCAnimation.animation("ninja");
		for (int i = 0; i < 8; i++) {
			ninjaAnimation.addFrame(String.format("hero_ninja%d.png", i+1));
		}
		m_animNinja = CCAnimate.action(0.4f, ninjaAnimation, false);
		// squirrel
		CCAnimation squirrelAnimation = CCAnimation.animation("squirrel");
		for (int i = 0; i < 7; i++) {
			squirrelAnimation.addFrame(String.format("hero_squirrel%d.png", i+1));
		}
		m_animSquirrel = CCAnimate.action(0.6f, squirrelAnimation, false);
				
	setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
	// All tick counts in onTime are in these 1/30 s steps, so 30 ticks is about one second.
	schedule("onTime", 1.0f / 30);
	}

	//MAGNET
	public static boolean getmagnetstatus()
	{
		return m_bMagnet;
	}
	public void setmagnetstatus(boolean status)
	{
		m_bMagnet=status;
	}
	
	
	
	public static int getHeroStatus() {
		return m_nStatus;
	}

	public void setHeroStatus(int nStatus) {
		// Asking for the current status does nothing: the animation is not restarted and the jump
		// tick and speeds are kept. The check uses the raw argument, before power tags are mapped
		// below.
		if (m_nStatus != nStatus) {
			// Every real change drops the previous animation and starts from zero vertical speed
			// and zero gravity; jump statuses then give an upward speed of 15 * SCALE_Y.
			stopAllActions();
			m_fDeltaY = 0;
			m_fSpeedY = 0;
			if (nStatus == G.HERO_ACTIONS.HERO_FALL.ordinal()) {
				// Falling reuses the run frames, played once rather than looped.
				runAction(m_animRun);
			} else if (nStatus == G.HERO_ACTIONS.HERO_SKATE_FALL.ordinal()) {
				runAction(m_animSkateRun);
			} else if (nStatus == G.HERO_ACTIONS.HERO_SKATE_JUMP.ordinal()) {
				m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;

				runAction(m_animSkateRun);
				m_nJumpTick = 0;
				m_fSpeedY = 15.0f * G.SCALE_Y;
			} else if (nStatus == G.HERO_ACTIONS.HERO_SKATE_DOUBLE_JUMP.ordinal()) {
				m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
				runAction(CCRepeatForever.action(m_animSkateRun));
				m_nJumpTick = 0;
				m_fSpeedY = 15.0f * G.SCALE_Y;
			} else if (nStatus == G.HERO_ACTIONS.HERO_RUN.ordinal()) {
				m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
				runAction(CCRepeatForever.action(m_animRun));
				// The power timer counts from the last switch to HERO_RUN, or from the hurdle or
				// skate that GameLayer last picked up.
				m_nJumpCount = 0;
				m_nPowerTick = 0;
			} else if (nStatus == G.HERO_ACTIONS.HERO_JUMP.ordinal()) {
				m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
				runAction(CCRepeatForever.action(m_animJump));
				m_nJumpTick = 0;
				m_fSpeedY = 15.0f * G.SCALE_Y;
			} else if (nStatus == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal()) {
				m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
				runAction(CCRepeatForever.action(m_animDoubleJump));
				m_nJumpTick = 0;
				m_fSpeedY = 15.0f * G.SCALE_Y;
			} else if (nStatus == G.HERO_ACTIONS.HERO_TRIPLE_JUMP.ordinal()) {
				m_fDeltaX = GameLayer.sharedInstance().m_fHeroSpeed;
				runAction(CCRepeatForever.action(m_animJump));
				m_nJumpTick = 0;
				m_fSpeedY = 15.0f * G.SCALE_Y;
			} else if (nStatus == G.ENEMY_TAG.NINJA_STAR_TAG.ordinal() + 20) {
				runAction(CCRepeatForever.action(m_animNinja));
				nStatus = G.HERO_ACTIONS.HERO_POWER_NINJA.ordinal();
			} else if (nStatus == G.ENEMY_TAG.BIRD_ENEMY_TAG.ordinal() + 20) {
				runAction(CCRepeatForever.action(m_animBird));
				nStatus = G.HERO_ACTIONS.HERO_POWER_BIRD.ordinal();
			} else if (nStatus == G.ENEMY_TAG.SQUIRREL_ENEMY_TAG.ordinal() + 20) {
				runAction(CCRepeatForever.action(m_animSquirrel));
				nStatus = G.HERO_ACTIONS.HERO_POWER_SQUIRREL.ordinal();
			} else if (nStatus == G.HERO_ACTIONS.HERO_POWER_BIG_RUN.ordinal()) {
				// Plays the big run frames once, lasting 0.5 s.
				runAction(CCRepeat.action(m_animBigRun, 1));

			} else if (nStatus == G.HERO_ACTIONS.HERO_DIE.ordinal()) {
				runAction(m_animdie);
			} else if (nStatus == G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal()) {
				runAction(CCRepeatForever.action(m_animSkateRun));
				m_nJumpCount = 0;
			}else if (nStatus == G.HERO_ACTIONS.HERO_RAT_RUN.ordinal()) {
				// Fifty rounds of the 0.3 s rat animation, 15 s in all, then CCCallFunc calls
				// restart by name, which returns to HERO_RUN.
				runAction(CCSequence.actions(CCRepeat.action(m_animRatRun, 50),CCCallFunc.action(this, "restart")));
			}else if (nStatus == G.HERO_ACTIONS.HERO_RUN_FAST.ordinal()) {
				// Uses GameLayer's fast speed instead of m_fHeroSpeed and reuses the rat frames.
				m_fDeltaX = GameLayer.sharedInstance().m_fasthero;
				runAction(CCRepeatForever.action(m_animRatRun));
			}
			// A status that matches no branch is still stored, with actions stopped and no new
			// animation.
			m_nStatus = nStatus;
		}
	}

	/**
	 * Called by name from the rat run sequence, so its name and public access must stay.
	 */
	public void restart() {
		setHeroStatus(G.HERO_ACTIONS.HERO_RUN.ordinal());
	}

	/**
	 * Unschedules itself so it runs once, and forces the sprite visible because the shield blink
	 * may have left it hidden.
	 */
	public void onResetShield(float dt) {
		unschedule("onResetShield");
		m_bShield = false;
		setVisible(true);
	}
	public void onTime(float dt) {
		// Returning before the counters move means paused or unstarted time does not count toward
		// jump or power limits.
		if (G.g_bGamePaused || G.g_bGameOver || !G.g_bGameStarted)
			return;
		m_nJumpTick++;
		m_nPowerTick++;
		m_nMagnetTick++;
		m_nTick++;
		// About once a second, an active bird, ninja or squirrel power replays its sound.
		if (m_nTick % 30 == 0
				&& getHeroStatus() != G.HERO_ACTIONS.HERO_POWER_BIG_JUMP
						.ordinal()) {
			if (getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_BIRD.ordinal()) {
				activity.playSystemEffect(G.EFFECT_ID.E_POWERBIRD_EFFECT);
			} else if (getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_NINJA
					.ordinal()) {
				activity.playSystemEffect(G.EFFECT_ID.E_POWERNINJA_EFFECT);
			} else if (getHeroStatus() == G.HERO_ACTIONS.HERO_POWER_SQUIRREL
					.ordinal()) {
				activity.playSystemEffect(G.EFFECT_ID.E_POWERSQURREL_EFFECT);
			}
		
		}
		// Every 10 ticks a power status replaces the particle burst; each burst lasts 0.3 s, about
		// 9 ticks, so bursts follow almost without a gap.
		if (getHeroStatus() > G.HERO_ACTIONS.HERO_POWER_ACTION_START
				.ordinal()&& m_nTick % 10 == 0) {
			if (m_pEmitter != null)
				removeChild(m_pEmitter, true);
			initParticles();
		
		}
		// Gravity: with SCALE_Y 1 a jump starts at 15, then 14.75, 14.25, 13.5 and so on, turning
		// downward on the 11th tick at -1.5; the cap below keeps the fall at most 14 per tick.
		if (getHeroStatus() != G.HERO_ACTIONS.HERO_RUN.ordinal()
				&& getHeroStatus() < G.HERO_ACTIONS.HERO_POWER_ACTION_START
						.ordinal()) {
			m_fDeltaY += 0.25 * G.SCALE_Y;
			m_fSpeedY -= m_fDeltaY;

			if (m_fSpeedY < -14.0f * G.SCALE_Y)
				m_fSpeedY = -14.0f * G.SCALE_Y;
		}

		// A jump lasts 16 ticks, about half a second; switching to HERO_FALL then zeroes the
		// speed, so the fall starts from rest.
		if ((getHeroStatus() == G.HERO_ACTIONS.HERO_JUMP.ordinal()
				|| getHeroStatus() == G.HERO_ACTIONS.HERO_DOUBLE_JUMP.ordinal() || getHeroStatus() == G.HERO_ACTIONS.HERO_TRIPLE_JUMP
					.ordinal())
				&& m_nJumpTick > 15) {
			setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
		}
		// The statuses after HERO_FALL (skating and the powers) end after 400 ticks, about 13.3 s,
		// and skate run gets 1 s more.
		int nEndPowerTick = 400;
		if (getHeroStatus() == G.HERO_ACTIONS.HERO_SKATE_RUN.ordinal())
		{
			nEndPowerTick += 30;
	
	    }
		if (m_nPowerTick > nEndPowerTick && getHeroStatus() > G.HERO_ACTIONS.HERO_FALL.ordinal()) {
			setHeroStatus(G.HERO_ACTIONS.HERO_RUN.ordinal());
		}
		
		// HERO_RUN_FAST alone ends after 100 + 30 ticks, about 4.3 s.
		int nEndPowerTick1 = 100;
		if (getHeroStatus() == G.HERO_ACTIONS.HERO_RUN_FAST.ordinal())
		{
			nEndPowerTick1 += 30;
		}
		if (m_nPowerTick > nEndPowerTick1 && getHeroStatus() == G.HERO_ACTIONS.HERO_RUN_FAST.ordinal()) {
			setHeroStatus(G.HERO_ACTIONS.HERO_RUN.ordinal());
	    	
		}
		
		

		
		// Movement comes after this tick's status changes, so a state entered above moves at its
		// fresh speed.
		setPosition(CGPoint.ccp(getPosition().x + m_fDeltaX, position_.y
				+ m_fSpeedY));
		if (m_bAutoJump && !m_bStartAuto) {
			m_bStartAuto = true;
			// The vertical speed is set once to a twentieth of the height gap, e.g. a target 100
			// above gives 5 per tick; gravity above still changes it in the statuses it covers.
			m_fSpeedY = (m_pAutoJumpToPos.y - position_.y) / 20;
		}
		if (m_bAutoJump) {
			// Once y reaches or passes the target in the direction of travel, y is pinned to the
			// target and vertical speed stops.
			if ((position_.y >= m_pAutoJumpToPos.y && m_fSpeedY > 0)
					|| (position_.y <= m_pAutoJumpToPos.y && m_fSpeedY < 0)) {
				setPosition(CGPoint.ccp(position_.x, m_pAutoJumpToPos.y));
				m_fSpeedY = 0;
			}
			// The auto jump ends only after x passes the target and vertical motion has stopped.
			if (position_.x > m_pAutoJumpToPos.x && m_fSpeedY == 0) {
				m_bAutoJump = false;
				m_bStartAuto = false;
			}
		}

		if (m_bShield) {
			// While shielded the hero is hidden on ticks 6 to 9 of every 10 and shown on ticks 0
			// to 5.
			if (m_nTick % 10 > 5)
				setVisible(false);
			else
				setVisible(true);
		}

		//MAGNET
        if(getmagnetstatus()==true && m_sprMagnetEffect.getVisible()==false)
        {
        	m_sprMagnetEffect.setVisible(true);
        }
        if(getmagnetstatus()==false)
        {
        	m_sprMagnetEffect.setVisible(false);
        }

        
        
		if (G.g_bGameOver) {
			setHeroStatus(G.HERO_ACTIONS.HERO_DIE.ordinal());
		}

	}

	public void initParticles() {

		m_pEmitter = new CCQuadParticleSystem(50);
		m_pEmitter.setDuration(0.3f);
		m_pEmitter.setAngle(90.0f);
		// An angle spread of 360 sends particles in every direction.
		m_pEmitter.setAngleVar(360.0f);
		m_pEmitter.setEmitterMode(0);
		m_pEmitter.setAutoRemoveOnFinish(true);
		m_pEmitter.setGravity(CGPoint.make(0.0f, 0.0f));
		m_pEmitter.setSpeed(70.0f);
		m_pEmitter.setSpeedVar(40.0f);
		m_pEmitter.setTangentialAccel(0.0f);
		m_pEmitter.setTangentialAccelVar(0.0f);
		m_pEmitter.setRadialAccel(0.0f);
		m_pEmitter.setRadialAccelVar(0.0f);
		m_pEmitter.setStartSize(3.0f);
		m_pEmitter.setStartSizeVar(5.0f);
		m_pEmitter.setEndSize(6.0f);
		m_pEmitter.setEndSizeVar(10.0f);
		m_pEmitter.setLife(0.3f);
		m_pEmitter.setLifeVar(0.1f);
		m_pEmitter.setStartColor(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(255, 255, 0, 0)));
		m_pEmitter.setStartColorVar(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(0, 0, 0, 255)));
		m_pEmitter.setEndColor(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(255, 255, 0, 0)));
		m_pEmitter.setEndColorVar(ccColor4F.ccc4FFromccc4B(ccColor4B.ccc4(0, 0, 255, 255)));
		m_pEmitter.setTexture(CCTextureCache.sharedTextureCache().addImage("start2.png"));
		// additive
		m_pEmitter.setEmissionRate(m_pEmitter.getTotalParticles() / m_pEmitter.getDuration());
		m_pEmitter.setBlendAdditive(true);

		m_pEmitter.setPosition(CGPoint.ccp(
				(getContentSize().width * getScaleX()) / 2,
				(getContentSize().height * getScaleY()) / 2));
		// Centred on the hero's scaled size and drawn above it at z 3.
		addChild(m_pEmitter, 3);

		
	}

	@Override
	public void onExit() {
		// The animations are static and shared by every Hero, so they are stopped here before the
		// scheduled callbacks are dropped and unused textures released.
		m_animRun.stop();
		m_animDrop.stop();
		m_animBigRun.stop();
		m_animSquirrel.stop();
		m_animDoubleJump.stop();
		m_animNinja.stop();
		m_animSquirrel.stop();
		m_animJump.stop();
		

		unscheduleAllSelectors();
		CCTextureCache.sharedTextureCache().removeUnusedTextures();
		super.onExit();
	}
}
