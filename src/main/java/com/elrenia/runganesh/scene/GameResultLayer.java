/*
 * Shows the end-of-run screen: it records a new best distance, saves settings, lays out the run
 * distance, best distance, gem and coin counts plus share, home and play-again buttons, and shows
 * a RevMob fullscreen ad. The RevMob listener requests a rewarded video when told a session
 * started and sets a flag once one has loaded. Play again resets global game flags, shows a
 * loading image and arms a frame counter that draw uses to switch to the game scene; home switches
 * straight to the main menu.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobTestingMode;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.elrenia.runganesh.BaseActivity;
import com.elrenia.runganesh.BaseLayer;
import com.elrenia.runganesh.G;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameResultLayer extends BaseLayer {

    /**
     * Frames drawn since construction or since onPlayAgain last reset it; draw compares it with
     * 60.
     */
    long m_tick;
    RevMobFullscreen rewardedVideo;
    RevMobAdsListener revmobListener;
    boolean rewardedVideoIsLoaded = false;

    /**
     * Set by onPlayAgain so draw switches to the game scene, and cleared when the switch fires so
     * it happens once.
     */
    boolean again = false;

    public GameResultLayer(Activity pActivity) {

        super(pActivity);

        // A fullscreen ad is shown each time this result screen is built, before the listener
        // exists.
        RevMob revmob = RevMob.start(pActivity, G.REVMOB_APP_ID);
        revmob.showFullscreen(pActivity);

        revmobListener = new RevMobAdsListener() {

            @Override
            public void onRevMobSessionIsStarted() {
                loadRewardedVideo();
            }

            @Override
            public void onRevMobRewardedVideoLoaded() {
                rewardedVideoIsLoaded = true;
            }
        }
        ;
        // Runs after the listener is assigned, so the listener is in place before the rest of the
        // setup runs.
        initialize();
    }

    public static CCScene scene(BaseActivity pActivity) {
        CCScene scene = CCScene.node();
        GameResultLayer layer = new GameResultLayer(pActivity);
        scene.addChild(layer);
        return scene;
    }

    public void loadRewardedVideo() {
        RevMob revmob = RevMob.start(activity, G.REVMOB_APP_ID);
        revmob.setTestingMode(RevMobTestingMode.WITH_ADS);

        // Passing revmobListener lets its loaded callback set rewardedVideoIsLoaded.
        rewardedVideo = revmob.createRewardedVideo(activity, revmobListener);
    }

    public void initialize() {
        // The best distance is kept as an int, so the float run distance is truncated, e.g. 123.9
        // is stored as 123.
        if(GameLayer.sharedInstance().m_fDistance > G.g_nBestDistance)
            G.g_nBestDistance = (int)GameLayer.sharedInstance().m_fDistance;

        // Called after the best-distance update so the saved settings include any new record.
        activity.saveSettings();

        CCSprite sprBG = CCSprite.sprite("game_result_bg.png");
        addChild(sprBG);
        sprBG.setPosition(G.displayCenter());

        CCLabel lblDistance = CCLabel.makeLabel(String.format("%d", (int)GameLayer.sharedInstance().m_fDistance), "SanitariumBB.ttf", 18 * G.SCALE_X);
        // Positions are design coordinates multiplied by the scale factors, e.g. x 114 with
        // SCALE_X 2 lands at 228.
        lblDistance.setPosition(CGPoint.ccp(114 * G.SCALE_X, 246 * G.SCALE_Y));
        lblDistance.setRotation(-30);
        addChild(lblDistance);

        CCLabel lblBestDistance = CCLabel.makeLabel(String.format("%d", G.g_nBestDistance), "SanitariumBB.ttf", 18 * G.SCALE_X);
        lblBestDistance.setPosition(CGPoint.ccp(317 * G.SCALE_X, 246 * G.SCALE_Y));
        lblBestDistance.setRotation(30);
        addChild(lblBestDistance);

        // Share button
        CCMenuItem btnShareItem = CCMenuItemImage.item("share.png", "share.png", this, "onShare");
        CCMenu btnShare = CCMenu.menu(btnShareItem);
        btnShare.setPosition(CGPoint.ccp(130 * G.SCALE_X, 70 * G.SCALE_Y));
        addChild(btnShare);

        // Home button
        CCMenuItem btnHomeItem = CCMenuItemImage.item("btn_home.png", "btn_home.png", this, "onHome");
        CCMenu btnHome = CCMenu.menu(btnHomeItem);
        btnHome.setPosition(CGPoint.ccp(185 * G.SCALE_X, 70 * G.SCALE_Y));
        addChild(btnHome);

        // Again button
        CCMenuItem btnPlayAgainItem = CCMenuItemImage.item("btn_playagain.png", "btn_playagain.png", this, "onPlayAgain");
        CCMenu btnPlayAgain = CCMenu.menu(btnPlayAgainItem);
        btnPlayAgain.setPosition(CGPoint.ccp(270 * G.SCALE_X, 70 * G.SCALE_Y));
        addChild(btnPlayAgain);

        CCLabel lblGem = CCLabel.makeLabel(String.format("%d", G.g_nGems), "SanitariumBB.ttf", 20 * G.SCALE_X);
        lblGem.setPosition(CGPoint.ccp(263 * G.SCALE_X, 187 * G.SCALE_Y));
        lblGem.setColor(ccColor3B.ccc3(255, 222, 153));
        addChild(lblGem);

        CCLabel lblCoin = CCLabel.makeLabel(String.format("%d", G.g_nCoins), "SanitariumBB.ttf", 20 * G.SCALE_X);
        lblCoin.setPosition(CGPoint.ccp(263 * G.SCALE_X, 136 * G.SCALE_Y));
        lblCoin.setColor(ccColor3B.ccc3(255, 222, 153));
        addChild(lblCoin);
    }

    public void onHome(Object sender) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);

        G.g_bGamePaused = false;
        // Clears this layer and stops GameLayer's scheduled selectors before the scene change.
        removeAllChildren(true);
        GameLayer.sharedInstance().unscheduleAllSelectors();
        CCDirector.sharedDirector().replaceScene(new CCFadeTransition(0.5f, MainViewLayer.scene(activity)));
    }

    public void onPlayAgain(Object send) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);

        G.g_bGameStarted = false;
        G.g_bGameOver = false;
        G.g_bGamePaused = false;
        // Only coins are reset for the new run; gems and the best distance carry over.
        G.g_nCoins = 0;
        removeAllChildren(true);
        GameLayer.sharedInstance().unscheduleAllSelectors();

        // Restarting the count times the scene change from this click rather than from when the
        // screen appeared.
        m_tick = 0;
        again = true;

        CCSprite sprBack = CCSprite.sprite("loading.png");
        sprBack.setPosition(G.displayCenter());
        addChild(sprBack);
    }

    public void onShare(Object send) {
        activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
        activity.share();
    }

    @Override
    public void draw(GL10 gl) {
        m_tick ++;
        // With again set, the game scene replaces this one on the 60th draw after onPlayAgain
        // reset the counter, so the loading image stays visible meanwhile.
        if(m_tick > 1 && m_tick == 60 && again) {
            again = false;

            CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene(activity)));
        }
        // The layer's own drawing still runs every frame, including the frame that starts the
        // transition.
        super.draw(gl);
    }
}
