// Stand-in for the cocos2d-android engine, written for this game's calls; it renders nothing.
// The director runs the scene: 60 frames a second on the main looper, each advancing schedules and
// actions and then drawing the visible nodes, and it hands the view's touches to menus and layers.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCDirector {
	static CCDirector s_sharedDirector = new CCDirector();

	View m_view;
	Activity m_activity;
	Handler m_handler;
	CCScene m_runningScene;
	CCScene m_nextScene;
	boolean m_bPaused;
	long m_lStartTime;
	long m_nFrames;
	CCMenuItem m_touchedItem;
	Runnable m_frame = new Runnable() {
		public void run() {
			drawFrame();
		}
	};

	public static CCDirector sharedDirector() {
		return s_sharedDirector;
	}

	public void attachInView(View view) {
		m_view = view;
		m_activity = (Activity) view.getContext();
		m_handler = new Handler(Looper.getMainLooper());
	}

	public Activity getActivity() {
		return m_activity;
	}

	public CCScene getRunningScene() {
		return m_runningScene;
	}

	public void runWithScene(CCScene scene) {
		m_runningScene = scene;
		scene.onEnter();
		startFrames();
	}

	// The new scene runs from the next frame on; a transition hands on its new scene.
	public void replaceScene(CCScene scene) {
		m_nextScene = scene instanceof CCTransitionScene ? ((CCTransitionScene) scene).getInScene() : scene;
	}

	public void pause() {
		m_bPaused = true;
	}

	public void resume() {
		m_bPaused = false;
		startFrames();
	}

	void startFrames() {
		m_handler.removeCallbacks(m_frame);
		m_lStartTime = SystemClock.uptimeMillis();
		m_nFrames = 0;
		m_handler.post(m_frame);
	}

	void drawFrame() {
		if (m_bPaused)
			return;
		if (m_nextScene != null) {
			CCScene oldScene = m_runningScene;
			m_runningScene = m_nextScene;
			m_nextScene = null;
			if (oldScene != null)
				oldScene.onExit();
			m_runningScene.onEnter();
		}
		CCNode scene = m_runningScene;
		if (scene != null) {
			scene.update(1.0f / 60);
			scene.visit(null);
		}
		m_handler.postAtTime(m_frame, m_lStartTime + ++m_nFrames * 1000 / 60);
	}

	// A menu item under the touch takes it and is activated on release; any other touch goes to
	// each touch-enabled layer. Android's y runs down, the engine's up.
	public boolean onTouchEvent(MotionEvent event) {
		if (m_runningScene == null)
			return false;
		CGPoint pt = CGPoint.ccp(event.getX(), m_view.getHeight() - event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			m_touchedItem = itemAt(m_runningScene, pt);
			if (m_touchedItem == null)
				for (CCLayer layer : touchLayers(m_runningScene, new ArrayList<CCLayer>()))
					layer.ccTouchesBegan(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			if (m_touchedItem == null) {
				for (CCLayer layer : touchLayers(m_runningScene, new ArrayList<CCLayer>()))
					layer.ccTouchesEnded(event);
			} else if (m_touchedItem == itemAt(m_runningScene, pt)) {
				m_touchedItem.activate();
			}
			m_touchedItem = null;
		}
		return true;
	}

	// The top-most visible menu item under the point.
	static CCMenuItem itemAt(CCNode node, CGPoint pt) {
		if (!node.m_bVisible)
			return null;
		List<CCNode> children = new ArrayList<CCNode>(node.m_children);
		for (int i = children.size() - 1; i >= 0; i--) {
			CCMenuItem item = itemAt(children.get(i), pt);
			if (item != null)
				return item;
		}
		if (node instanceof CCMenuItem && node.m_parent instanceof CCMenu) {
			CGPoint min = node.convertToWorldSpace(0, 0);
			CGPoint max = node.convertToWorldSpace(node.contentSize_.width, node.contentSize_.height);
			if (CGRect.containsPoint(CGRect.make(min.x, min.y, max.x - min.x, max.y - min.y), pt))
				return (CCMenuItem) node;
		}
		return null;
	}

	static List<CCLayer> touchLayers(CCNode node, List<CCLayer> layers) {
		if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled())
			layers.add((CCLayer) node);
		for (CCNode child : node.m_children)
			touchLayers(child, layers);
		return layers;
	}
}
