// Stand-in for the RevMob ad SDK: the callbacks this game overrides. The stand-in calls neither.
package com.revmob;

public interface RevMobAdsListener {
	void onRevMobSessionIsStarted();

	void onRevMobRewardedVideoLoaded();
}
