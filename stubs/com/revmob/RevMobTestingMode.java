// Stand-in for the RevMob ad SDK: its testing mode.
package com.revmob;

public enum RevMobTestingMode {
	WITH_ADS,
}
