// Stand-in for the RevMob ad SDK, with only the calls this game makes. It shows no ad and reaches
// no network, so no session starts and no rewarded video ever loads.
package com.revmob;

import android.app.Activity;

import com.revmob.ads.interstitial.RevMobFullscreen;

public class RevMob {
	RevMobTestingMode m_testingMode;

	public static RevMob start(Activity activity, String appId) {
		return new RevMob();
	}

	public void showFullscreen(Activity activity) {
	}

	public void setTestingMode(RevMobTestingMode mode) {
		m_testingMode = mode;
	}

	public RevMobFullscreen createRewardedVideo(Activity activity, RevMobAdsListener listener) {
		return new RevMobFullscreen();
	}
}
