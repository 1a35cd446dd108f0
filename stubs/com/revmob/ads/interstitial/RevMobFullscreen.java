// Stand-in for the RevMob ad SDK: a fullscreen ad; it shows nothing.
package com.revmob.ads.interstitial;

public class RevMobFullscreen {
	public void showRewardedVideo() {
	}
}
