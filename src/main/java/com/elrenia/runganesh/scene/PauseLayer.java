/*
 * Builds the in-game pause overlay. It raises the global pause flag, shows the run's distance and
 * coin count, and offers resume, home and two audio toggles. The constructor starts an ad session
 * and shows a fullscreen ad before init() runs. init() assigns the ad listener, and the listener's
 * session-started callback loads a rewarded video through loadRewardedVideo. Resume only clears
 * the flag and empties this layer, while home also stops the game layer's scheduled selectors and
 * fades to the title scene.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.elrenia.runganesh.BaseActivity;
import com.elrenia.runganesh.BaseLayer;
import com.elrenia.runganesh.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class PauseLayer extends BaseLayer {
	public static CCScene scene(BaseActivity act){
		CCScene scene = CCScene.node();
		
		PauseLayer pCCLayer = new PauseLayer(act);
		scene.addChild(pCCLayer);
		
		return scene;
	}

	int g_nCoin;
	int m_fDistance;
	private boolean rewardedVideoIsLoaded = true;
	
	private RevMobFullscreen rewardedVideo;
	private RevMob revmob;
	RevMobAdsListener revmobListener;
	
	/**
	 * Passes whatever revmobListener holds at call time; init() is what assigns it.
	 */
	public void loadRewardedVideo(){
        rewardedVideo = revmob.createRewardedVideo(activity,revmobListener);  
	}
	public PauseLayer(Activity act) {
		super(act);
		revmob = RevMob.start(activity, G.REVMOB_APP_ID);
		revmob.showFullscreen(activity);
		init();
	}
	public void init() {
		
		revmobListener = new RevMobAdsListener() {
            @Override
            public void onRevMobSessionIsStarted() {
                //Download the first Rewarded Video after the session started
                loadRewardedVideo(); 
            }

            @Override
            public void onRevMobRewardedVideoLoaded() {
                rewardedVideoIsLoaded = true;
            }

        };
		// Set before any node is added, so the shared pause flag is already raised while the
		// overlay is being built.
		G.g_bGamePaused = true;
		
		CCSprite sprBg = CCSprite.sprite("pause_bg.png");
		sprBg.setPosition(G.displayCenter());
		addChild(sprBg);
		
		// The (int) cast drops any fraction before formatting, so a distance of 123.9 shows as
		// "123".
		CCLabel lblDistance = CCLabel.makeLabel (String.format("%d", (int)(GameLayer.sharedInstance().m_fDistance)), "SanitariumBB.ttf",  16 * G.SCALE_X);
		lblDistance.setColor(ccColor3B.ccc3(255, 222, 153));
		lblDistance.setPosition(CGPoint.ccp(247 * G.SCALE_X, 208 * G.SCALE_Y));
		addChild(lblDistance);
		
		
		CCLabel lblCoins = CCLabel.makeLabel (String.format("%d", G.g_nCoins), "SanitariumBB.ttf",  16 * G.SCALE_X);
		lblCoins.setColor(ccColor3B.ccc3(255, 222, 153));
		lblCoins.setPosition(CGPoint.ccp(247 * G.SCALE_X, 164 * G.SCALE_Y));
		addChild(lblCoins);
		
		CCMenuItem btnResumeItem = CCMenuItemImage.item("btn_resume.png", "btn_resume.png", this, "onResume");
		CCMenu btnResume = CCMenu.menu(btnResumeItem);
		// G.DEFAULT_WIDTH is the display width recorded at startup, so half of it centers the
		// button horizontally without scaling.
		btnResume.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 115 * G.SCALE_Y));

		addChild(btnResume);
		
		// Here the mute image comes first, so the index equals the flag: flag 1 selects index 1,
		// the music image. The title screen uses the opposite order.
		CCMenuItemToggle btnMusic = CCMenuItemToggle.item(this, "menuBGM", 
				CCMenuItemImage.item("btn_mutemusic.png", "btn_mutemusic.png"), 
				CCMenuItemImage.item("btn_music.png", "btn_music.png"));
		btnMusic.setPosition(CGPoint.ccp(152 * G.SCALE_X, 65 * G.SCALE_Y));
		btnMusic.setSelectedIndex(activity.m_bBGM);
		
		CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "menuEffect", 
				CCMenuItemImage.item("btn_mutesound.png", "btn_mutesound.png"),	 
				CCMenuItemImage.item("btn_sound.png", "btn_sound.png"));
		btnSound.setPosition(CGPoint.ccp(212 * G.SCALE_X, 65 * G.SCALE_Y));
		btnSound.setSelectedIndex(activity.m_bEffect);
		
		CCMenu menu = CCMenu.menu(btnMusic, btnSound);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
		
		
		CCMenuItem btnHomeItem = CCMenuItemImage.item("btn_home.png", "btn_home.png", this, "onHome");
		CCMenu btnHome = CCMenu.menu(btnHomeItem);
		btnHome.setPosition(CGPoint.ccp(272 * G.SCALE_X, 55 * G.SCALE_Y));
		
		addChild(btnHome);
	}
	
	/**
	 * A menu selector, not the Activity lifecycle method. It removes only this layer's children,
	 * so the layer itself stays in its parent with nothing left to draw or tap.
	 */
	public void onResume(Object sender) {
		G.g_bGamePaused = false;
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		
		removeAllChildren(true);
	}
	
	/**
	 * Same 0/1 flip as on the title screen; turning music on restarts the title track, not a game
	 * track.
	 */
	public void menuBGM(Object sender) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		if (activity.m_bBGM == 0) {
			activity.m_bBGM = 1;
			activity.playBackground(G.BGM_ID.B_TITLE);
		} else {
			activity.m_bBGM = 0;
			activity.stopBackground();
		}
	}
	
	public void menuEffect(Object sender) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		if (activity.m_bEffect == 0) {
			activity.m_bEffect = 1;
			activity.playEffect();
		} else {
			activity.m_bEffect = 0;
			activity.stopEffect();
		}
	}
	
	/**
	 * The pause flag is cleared and the game layer's scheduled selectors are stopped before the
	 * scene is replaced, so its update loop does not keep running during the 0.5 second fade.
	 */
	public void onHome(Object sender) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		G.g_bGamePaused = false;
		removeAllChildren(true);
		GameLayer.sharedInstance().unscheduleAllSelectors();
		CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, MainViewLayer.scene(activity)));
	}
}
