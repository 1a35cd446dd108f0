/*
 * An Android Activity that hosts the cocos2d drawing surface. It opens full screen with no title
 * bar and keeps the screen on. It records the display size in G.DEFAULT_WIDTH and G.DEFAULT_HEIGHT
 * and attaches the director to the surface. Back, pause and resume are forwarded to a StartApp ad
 * object, and pause and resume also pause and resume the director.
 */
package com.elrenia.runganesh.scene;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.startapp.android.publish.StartAppAd;
import com.elrenia.runganesh.G;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class rewardad extends Activity {
	private final int SPLASH_DISPLAY_LENGHT = 3000;
	/**
	 * The field initializer runs during construction, so the ad object exists before onCreate.
	 */
	public StartAppAd startAppAd = new StartAppAd(this);

	public static CCGLSurfaceView mGLSurfaceView; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		RelativeLayout layout = new RelativeLayout(this);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(	RelativeLayout.LayoutParams.FILL_PARENT, 
																RelativeLayout.LayoutParams.FILL_PARENT));
		
		mGLSurfaceView = new CCGLSurfaceView(this);
		layout.addView(mGLSurfaceView);
		setContentView(layout);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Other layers center nodes with these raw pixel sizes, for example DEFAULT_WIDTH / 2.
		G.DEFAULT_WIDTH = displaymetrics.widthPixels;
		G.DEFAULT_HEIGHT = displaymetrics.heightPixels;
		
		// The director draws into this view from here on, so it must be attached after the view is
		// created.
		CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		
	}
	
	public static StartAppAd _instance = null;
	
	public static StartAppAd getInstance () {
		return _instance;
	}
	
	@Override
	public void onBackPressed(){  
        startAppAd.onBackPressed();  
        super.onBackPressed();  
    }  

	@Override 
	protected void onPause() {
		// The director is paused before the Activity's own pause handling, so rendering stops
		// first.
		CCDirector.sharedDirector().pause();
		super.onPause();
		startAppAd.onPause();    
	}
	
	@Override
	protected void onResume() {
		CCDirector.sharedDirector().resume();
		super.onResume();
		startAppAd.onResume();    
	}

}
