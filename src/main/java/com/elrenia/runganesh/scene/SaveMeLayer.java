/*
 * Offers a continue after the hero dies: a background, a gem button labelled with the current gem
 * count, and a skip button. Continue spends one gem, resets the global game flags and drops the
 * hero back in from the top of the screen in its falling state. With no gems left, it instead
 * shows a dialog whose OK button tries to play a rewarded video. Skip hands control to the game
 * layer's game-over handling. Construction starts an ad session and shows a fullscreen ad, and a
 * listener records when a rewarded video has loaded.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.startapp.android.publish.StartAppAd;
import com.elrenia.runganesh.BaseActivity;
import com.elrenia.runganesh.BaseLayer;
import com.elrenia.runganesh.G;
import com.elrenia.runganesh.R;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class SaveMeLayer extends BaseLayer {
	public static CCScene scene(BaseActivity act){
		CCScene scene = CCScene.node();
		
		SaveMeLayer pCCLayer = new SaveMeLayer(act);
		scene.addChild(pCCLayer);
		
		return scene;
	}
	/**
	 * Raised only by the listener's loaded callback and cleared by every call to video().
	 */
	boolean rewardedVideoIsLoaded = false; // initially set to false  
	RevMobFullscreen rewardedVideo;
	RevMobAdsListener revmobListener;
	StartAppAd startAppAd;
	public SaveMeLayer(Activity act) {
		super(act);
		
		RevMob revmob = RevMob.start(activity, G.REVMOB_APP_ID);  
        revmob.showFullscreen(activity);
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
		
		init();
	}
	
	/**
	 * Starts a session again, then requests a rewarded video that reports back through
	 * revmobListener.
	 */
	public void loadRewardedVideo(){
        RevMob revmob = RevMob.start(activity, G.REVMOB_APP_ID);  
        rewardedVideo = revmob.createRewardedVideo(activity,revmobListener);  
	}
	
	public void init() {
		
		CCSprite sprBg = CCSprite.sprite("save.png");
		sprBg.setPosition(G.displayCenter());
		addChild(sprBg);
		
		CCSprite txt = CCSprite.sprite("txt_saveme.png");
		txt.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 220 * G.SCALE_Y));
		addChild(txt);
		
		CCMenuItem btnContinueItem = CCMenuItemImage.item("gem_bg.png", "gem_bg.png", this, "onContinue");
		CCMenu btnContinue = CCMenu.menu(btnContinueItem);
		btnContinue.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 140 * G.SCALE_Y));
		
		addChild(btnContinue);
		
		CCLabel lblNeedGems = CCLabel.makeLabel (String.format("%d", G.g_nGems), "SanitariumBB.ttf",  16 * G.SCALE_X);
		lblNeedGems.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 140 * G.SCALE_Y));
		addChild(lblNeedGems);
		
		CCMenuItem btnSkipItem = CCMenuItemImage.item("btn_skip.png", "btn_skip.png", this, "onSkip");
		CCMenu btnSkip = CCMenu.menu(btnSkipItem);
		btnSkip.setPosition(CGPoint.ccp(G.DEFAULT_WIDTH / 2, 80 * G.SCALE_Y));
		
		addChild(btnSkip);
	}
	/**
	 * The video is shown only when the loaded flag is set, and the flag is cleared either way, so
	 * the next show needs another loaded callback.
	 */
	public void video(){
		if(rewardedVideoIsLoaded){
			rewardedVideo.showRewardedVideo();    
        }  
		rewardedVideoIsLoaded = false;  
	}	
	public void onContinue(Object sender) {
		// Menu callbacks do not run on the Android UI thread, and Android dialogs must be built
		// and shown there, so the dialog is posted with runOnUiThread. Because the dialog is not
		// cancelable, OK and Cancel are the only ways to close it.
		if (G.g_nGems <= 0) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() { 
		        public void run() {
		           	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	       			builder.setMessage(R.string.str_needgems);
	       			builder.setCancelable(false);
	       			builder.setPositiveButton("OK",
	                     new DialogInterface.OnClickListener() {
	       			public void onClick(DialogInterface dialog, int id) {
	         			video();	
	       			} });
	       	
	       			builder.setNegativeButton("Cancel",
	                     new DialogInterface.OnClickListener() {
	       			public void onClick(DialogInterface dialog, int id) {
	       			} });
	       	
	       			AlertDialog alert = builder.create();
	       			alert.show();
	       		}
			});
			// Returning here leaves the gem count and every game flag unchanged.
			return;

		}
		// Exactly one gem is spent per continue, for example 3 becomes 2.
		G.g_nGems--;
		

		
		// This layer is detached and cleaned up before the global flags are reset.
		removeFromParentAndCleanup(true);

		G.g_bGameOver = false;
		G.g_bGamePaused = false;
		G.g_bGameStarted = true;
		
		// Subtracting the draw layer's x turns the fixed screen column into draw-layer
		// coordinates. For example, with HERO_FIXED_X 100 and the layer at x -900, the hero is
		// placed at 1000 and appears at screen x 100. DEFAULT_HEIGHT starts the hero at the
		// screen's height so it falls in.
		CGPoint ptDrawingLayer = GameLayer.sharedInstance().m_drawLayer.getPosition();
		GameLayer.sharedInstance().m_hero.setPosition(CGPoint.ccp(G.HERO_FIXED_X - ptDrawingLayer.x, 
				G.DEFAULT_HEIGHT));
		GameLayer.sharedInstance().m_hero.setHeroStatus(G.HERO_ACTIONS.HERO_FALL.ordinal());
		Hero.m_bDied = false;
		
		// Keeps the layer's horizontal scroll and resets only its vertical offset, to -140 base
		// units.
		GameLayer.sharedInstance().m_drawLayer.setPosition(CGPoint.ccp(ptDrawingLayer.x, -140 * G.SCALE_Y));
	}
	
	/**
	 * Empties this layer before GameLayer.onGameOver() takes over the game-over handling.
	 */
	public void onSkip(Object sender) {
		removeAllChildren(true);
		GameLayer.sharedInstance().onGameOver();
	}

	/**
	 * Children are cleared before the base exit handling runs.
	 */
	@Override
	public void onExit() {
		removeAllChildren(true);
		super.onExit();

	}
	
}
