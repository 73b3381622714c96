/*
 * Polls a condition in a Robolectric test, draining the main looper before each check so that
 * posted callbacks run, and reports whether the condition held before a wall-clock deadline.
 */
package com.lanridor.sotejoke;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, as Android would, while the app's own threads work.
 */
public final class Wait {

	/**
	 * True once done holds, false when millis pass first.
	 */
	public static boolean until(BooleanSupplier done, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// If millis is zero or negative, the loop never runs and the result is false without
		// checking done.
		while (System.currentTimeMillis() < end) {
			// Idling first lets main-thread work posted by background threads finish before done
			// is read.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(50);
		}
		return false;
	}
}
