/*
 * Loading screen: shows loading.png at the display centre, counts its own draw calls and on the
 * 60th replaces itself with GameLayer's scene through a one-second transition.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;

import com.elrenia.runganesh.BaseLayer;
import com.elrenia.runganesh.G;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCTransitionScene;

public class LoadScene extends BaseLayer {
    /**
     * Frames drawn so far; the exact match with 60 below makes the switch happen once, even though
     * drawing continues through the transition.
     */
    long m_tick = 0;
    int m_nParam;

    public LoadScene(Activity activity) {
        super(activity);

        CCSprite sprBack = CCSprite.sprite("loading.png");
        sprBack.setPosition(G.displayCenter());
        addChild(sprBack);

    }

    public static CCScene scene(Activity activity) {
        CCScene s = CCScene.node();
        LoadScene layer = new LoadScene(activity);
        s.addChild(layer);

        return s;
    }

    @Override
    public void draw(GL10 gl) {
        m_tick++;

        if (m_tick > 1) {
            if (m_tick == 60) //switch after 60 frames
            {
                changeWindow();
            }
        }

        super.draw(gl);
    }

    public void changeWindow() {
        CCDirector director = CCDirector.sharedDirector();
        // Every child of the shared GameLayer is removed before GameLayer.scene builds the scene
        // to switch to.
        GameLayer.sharedInstance().removeAllChildren(true);
        CCTransitionScene ts = CCTransitionScene.transition(1.0f, GameLayer.scene(activity));
        director.replaceScene(ts);

    }
}
