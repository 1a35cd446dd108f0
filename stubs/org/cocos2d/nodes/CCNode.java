// Stand-in for the cocos2d-android engine, written for this game's calls; it draws nothing.
// A node: a child tree ordered by z, its place, scale and size, and the schedules and actions that
// the director advances while the node is in the running scene.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected CGPoint position_ = CGPoint.zero();
	protected CGPoint anchorPoint_ = CGPoint.zero();
	// Layers and scenes place their lower left corner, not their anchor, at their position.
	protected boolean isRelativeAnchorPoint_ = true;
	protected CGSize contentSize_ = CGSize.make(0, 0);
	float m_fScaleX = 1;
	float m_fScaleY = 1;
	float m_fRotation = 0;
	boolean m_bVisible = true;
	boolean m_bRunning = false;
	int m_nTag = -1;
	int m_nZOrder = 0;
	CCNode m_parent;
	// As in the engine, a walk over getChildren() fails once the list changes under it. The
	// walks below that a child may leave during go over a copy.
	List<CCNode> m_children = new ArrayList<CCNode>();
	// Selector name to {interval, time since its last call}.
	Map<String, float[]> m_schedules = new LinkedHashMap<String, float[]>();
	List<CCAction> m_actions = new ArrayList<CCAction>();

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		if (child.m_parent == this)
			return;
		child.m_nZOrder = z;
		child.m_parent = this;
		int i = 0;
		while (i < m_children.size() && m_children.get(i).m_nZOrder <= z)
			i++;
		m_children.add(i, child);
		if (m_bRunning)
			child.onEnter();
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !m_children.remove(child))
			return;
		if (child.m_bRunning)
			child.onExit();
		if (cleanup)
			child.cleanup();
		child.m_parent = null;
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		for (CCNode child : m_children) {
			if (child.m_nTag == tag) {
				removeChild(child, cleanup);
				return;
			}
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(m_children))
			removeChild(child, cleanup);
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (m_parent != null)
			m_parent.removeChild(this, cleanup);
	}

	public List<CCNode> getChildren() {
		return m_children;
	}

	public void cleanup() {
		stopAllActions();
		unscheduleAllSelectors();
		for (CCNode child : m_children)
			child.cleanup();
	}

	public void onEnter() {
		m_bRunning = true;
		for (CCNode child : m_children)
			child.onEnter();
	}

	public void onExit() {
		m_bRunning = false;
		for (CCNode child : m_children)
			child.onExit();
	}

	public void draw(GL10 gl) {
	}

	public void schedule(String selector, float interval) {
		m_schedules.put(selector, new float[] { interval, 0 });
	}

	public void unschedule(String selector) {
		m_schedules.remove(selector);
	}

	public void unscheduleAllSelectors() {
		m_schedules.clear();
	}

	public void runAction(CCAction action) {
		m_actions.add(action);
		action.start(this);
	}

	public void stopAllActions() {
		for (CCAction action : new ArrayList<CCAction>(m_actions))
			action.stop();
		m_actions.clear();
	}

	// One frame of this node's schedules and actions, then its children's.
	void update(float dt) {
		for (String selector : new ArrayList<String>(m_schedules.keySet())) {
			float[] timer = m_schedules.get(selector);
			if (!m_bRunning || timer == null)
				continue;
			timer[1] += dt;
			if (timer[1] < timer[0] - 0.0001f)
				continue;
			try {
				getClass().getMethod(selector, float.class).invoke(this, timer[1]);
			} catch (Exception e) {
				throw new RuntimeException(selector, e);
			}
			timer[1] = 0;
		}
		for (CCAction action : new ArrayList<CCAction>(m_actions)) {
			if (!m_bRunning || !m_actions.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				m_actions.remove(action);
		}
		for (CCNode child : new ArrayList<CCNode>(m_children))
			if (child.m_bRunning)
				child.update(dt);
	}

	void visit(GL10 gl) {
		if (!m_bVisible)
			return;
		draw(gl);
		for (CCNode child : m_children)
			child.visit(gl);
	}

	// A point in this node's space, in the space of the scene at the root.
	CGPoint convertToWorldSpace(float x, float y) {
		float ax = anchorPoint_.x * contentSize_.width, ay = anchorPoint_.y * contentSize_.height;
		x = (x - ax) * m_fScaleX + position_.x;
		y = (y - ay) * m_fScaleY + position_.y;
		if (!isRelativeAnchorPoint_) {
			x += ax;
			y += ay;
		}
		return m_parent == null ? CGPoint.make(x, y) : m_parent.convertToWorldSpace(x, y);
	}

	public void setPosition(CGPoint pt) {
		setPosition(pt.x, pt.y);
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.make(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position_.x, position_.y);
	}

	public void setAnchorPoint(CGPoint pt) {
		anchorPoint_ = CGPoint.make(pt.x, pt.y);
	}

	public CGSize getContentSize() {
		return contentSize_;
	}

	public CGSize getContentSizeRef() {
		return contentSize_;
	}

	public void setContentSize(float w, float h) {
		contentSize_ = CGSize.make(w, h);
	}

	public void setScaleX(float scale) {
		m_fScaleX = scale;
	}

	public void setScaleY(float scale) {
		m_fScaleY = scale;
	}

	public float getScaleX() {
		return m_fScaleX;
	}

	public float getScaleY() {
		return m_fScaleY;
	}

	public void setRotation(float degrees) {
		m_fRotation = degrees;
	}

	public void setVisible(boolean visible) {
		m_bVisible = visible;
	}

	public boolean getVisible() {
		return m_bVisible;
	}

	public void setTag(int tag) {
		m_nTag = tag;
	}

	public int getTag() {
		return m_nTag;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName();
	}
}
