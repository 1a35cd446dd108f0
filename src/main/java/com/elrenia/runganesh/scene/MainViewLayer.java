/*
 * Builds the title screen: playing the title music, a background, a play button and two audio
 * toggles, then warming up sounds. Each menu item names its callback as a string, and cocos2d
 * calls the public method of that name on this layer, so renaming menuBGM, menuEffect or onPlay
 * breaks its button. The music and effect flags live on the shared activity, and the toggle
 * callbacks flip them and start or stop audio to match.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;

import com.elrenia.runganesh.BaseActivity;
import com.elrenia.runganesh.BaseLayer;
import com.elrenia.runganesh.G;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGPoint;

public class MainViewLayer extends BaseLayer {
	/**
	 * Wraps a new layer in a new scene so a director can run it or transition to it.
	 */
	public static CCScene scene(BaseActivity act){
		CCScene scene = CCScene.node();
		
		MainViewLayer pCCLayer = new MainViewLayer(act);
		scene.addChild(pCCLayer);
		
		return scene;
	}

	public MainViewLayer(Activity act) {
		super(act);
		
		// Draw Scene
		drawScene();				
	}
	
	/**
	 * Positions are base coordinates times G.SCALE_X or G.SCALE_Y; for example, the play button's
	 * 320 becomes 640 when SCALE_X is 2.
	 */
	public void drawScene() {
		// The music flag is forced on before the title track starts, so on this screen the music
		// toggle below always opens at index 1 - 1 = 0, the music image.
		activity.m_bBGM = 1;
		activity.playBackground(G.BGM_ID.B_TITLE);
		
		// Background image
		CCSprite background = CCSprite.sprite("mainmenu_bg.jpg");
		background.setPosition(G.displayCenter());
		addChild(background);
		
		// Play button
		CCMenuItem playMenuItem = CCMenuItemImage.item("btn_play.png", "btn_play.png", this, "onPlay");
		CCMenu playBtn = CCMenu.menu(playMenuItem);
		playBtn.setPosition(CGPoint.ccp(320 * G.SCALE_X, 129 * G.SCALE_Y));		

		addChild(playBtn);
		
		// The on image comes first here, so index 1 - flag shows the 0/1 audio flag.
		CCMenuItemToggle btnMusic = CCMenuItemToggle.item(this, "menuBGM", 
				CCMenuItemImage.item("btn_music.png", "btn_music.png"), 
				CCMenuItemImage.item("btn_mutemusic.png", "btn_mutemusic.png"));
		btnMusic.setPosition(CGPoint.ccp(290 * G.SCALE_X, 70 * G.SCALE_Y));
		btnMusic.setSelectedIndex(1 - activity.m_bBGM);
		
		CCMenuItemToggle btnSound = CCMenuItemToggle.item(this, "menuEffect", 
				CCMenuItemImage.item("btn_sound.png", "btn_sound.png"), 
				CCMenuItemImage.item("btn_mutesound.png", "btn_mutesound.png"));
		btnSound.setPosition(CGPoint.ccp(350 * G.SCALE_X, 70 * G.SCALE_Y));
		btnSound.setSelectedIndex(1 - activity.m_bEffect);
		
		CCMenu menu = CCMenu.menu(btnMusic, btnSound);
		menu.setPosition(CGPoint.zero());
		addChild(menu);
		
		// Sound setup runs last, after every node has been added to the layer.
		activity.preinitSound();		
	}
	
	/**
	 * The toggle item moves to its next image by itself, so flipping the 0/1 flag here keeps the
	 * image and the flag in step. The click sound plays first, before music is started or stopped.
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
	 * Swaps the whole running scene for a new game scene through a 0.5 second fade.
	 */
	public void onPlay (Object sender) {
		activity.playSystemEffect(G.EFFECT_ID.E_CLICK);
		CCDirector.sharedDirector().replaceScene(CCFadeTransition.transition(0.5f, GameLayer.scene(activity)));
	}
	
}
