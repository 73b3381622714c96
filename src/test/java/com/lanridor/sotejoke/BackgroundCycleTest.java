/*
 * Checks that MainActivity's background steps from mainbg1 to mainbg2 to mainbg3 and back to
 * mainbg1. It also checks that destroying the screen ends every BackgroundCycleThread.
 */
package com.lanridor.sotejoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Alone in its class, and so in its own JVM: every main screen's cycle moves the shared index.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundCycleTest {

	private static int background(MainActivity main) {
		// getCreatedFromResId tells which drawable resource the layout's background was made from.
		return shadowOf(main.layout.getBackground()).getCreatedFromResId();
	}

	@Test
	public void backgroundTurnsEveryTwentySecondsAndWrapsUntilTheScreenCloses() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		assertEquals(R.drawable.mainbg1, background(main));
		// Allowing 25 s per step leaves slack over the expected twenty-second interval.
		assertTrue(Wait.until(() -> background(main) == R.drawable.mainbg2, 25000));
		assertTrue(Wait.until(() -> background(main) == R.drawable.mainbg3, 25000));
		assertTrue(Wait.until(() -> background(main) == R.drawable.mainbg1, 25000));
		screen.destroy();
		// Thread.getAllStackTraces lists only live threads, so this passes once no cycle thread
		// survives destroy.
		assertTrue(Wait.until(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> thread instanceof BackgroundCycleThread), 25000));
	}

}
