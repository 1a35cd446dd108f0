// Stand-in for the cocos2d-android engine, written for this game's calls: a particle system.
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem {
	public CCQuadParticleSystem(int numberOfParticles) {
		super(numberOfParticles);
	}
}
