// Stand-in for the cocos2d-android engine, written for this game's calls; it emits and draws
// nothing. It keeps its settings, and with auto remove on it leaves its parent once its duration
// and its particles' life have passed.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

public class CCParticleSystem extends CCNode {
	int m_nTotalParticles;
	float m_fDuration;
	float m_fLife;
	float m_fLifeVar;
	boolean m_bAutoRemoveOnFinish;
	float m_fElapsed;

	protected CCParticleSystem(int numberOfParticles) {
		m_nTotalParticles = numberOfParticles;
		schedule("step", 0);
	}

	public void step(float dt) {
		m_fElapsed += dt;
		if (m_bAutoRemoveOnFinish && m_fElapsed >= m_fDuration + m_fLife + m_fLifeVar)
			removeFromParentAndCleanup(true);
	}

	public int getTotalParticles() {
		return m_nTotalParticles;
	}

	public float getDuration() {
		return m_fDuration;
	}

	public void setDuration(float duration) {
		m_fDuration = duration;
	}

	public void setLife(float life) {
		m_fLife = life;
	}

	public void setLifeVar(float lifeVar) {
		m_fLifeVar = lifeVar;
	}

	public void setAutoRemoveOnFinish(boolean autoRemove) {
		m_bAutoRemoveOnFinish = autoRemove;
	}

	// What the particles would look like: nothing is drawn.
	public void setEmissionRate(float rate) {
	}

	public void setAngle(float angle) {
	}

	public void setAngleVar(float angleVar) {
	}

	public void setEmitterMode(int mode) {
	}

	public void setGravity(CGPoint gravity) {
	}

	public void setSpeed(float speed) {
	}

	public void setSpeedVar(float speedVar) {
	}

	public void setTangentialAccel(float accel) {
	}

	public void setTangentialAccelVar(float accelVar) {
	}

	public void setRadialAccel(float accel) {
	}

	public void setRadialAccelVar(float accelVar) {
	}

	public void setStartSize(float size) {
	}

	public void setStartSizeVar(float sizeVar) {
	}

	public void setEndSize(float size) {
	}

	public void setEndSizeVar(float sizeVar) {
	}

	public void setStartColor(ccColor4F color) {
	}

	public void setStartColorVar(ccColor4F color) {
	}

	public void setEndColor(ccColor4F color) {
	}

	public void setEndColorVar(ccColor4F color) {
	}

	public void setTexture(CCTexture2D texture) {
	}

	public void setBlendAdditive(boolean additive) {
	}
}
