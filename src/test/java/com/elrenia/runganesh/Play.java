package com.elrenia.runganesh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game (README: mvn -q test -Dtest=Play): the title screen in landscape, three seconds
 * of the engine's frames, then what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		Screen.start();
		Screen.run(3000);
		System.out.println(Screen.screen());
	}
}
