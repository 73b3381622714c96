/*
 * Walks the app's screens starting from LoadingActivity. It builds each activity from the intent
 * the previous one started, waits for the next start, then prints the visible text, progress bars
 * and images of the screen just built. The walk ends when no activity starts within 5 s, so the
 * last screen printed is the one the app stays on.
 */
package com.lanridor.sotejoke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * The start: runs the app as Android does, from its launcher activity, under Robolectric, its
 * host here. It follows each activity that the app itself starts and prints what the user sees
 * on each screen once it has settled. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent next = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class);
		// settle() returns null when nothing starts within the wait, which ends the loop after the
		// last screen.
		while (next != null) {
			Activity screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			// Waiting before printing gives the screen's background work, such as loading data or
			// an ad, time to show up in the output.
			next = settle();
			System.out.println("\n== " + screen.getClass().getSimpleName() + ": " + screen.getTitle() + " ==");
			print(screen.findViewById(android.R.id.content));
		}
	}

	/**
	 * The activity that the app starts next, waiting up to 5 s for it.
	 */
	private static Intent settle() throws InterruptedException {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Wait.until(() -> app.peekNextStartedActivity() != null, 5000);
		return app.getNextStartedActivity();
	}

	private static void print(View view) {
		// A view that is not visible is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Clickable text is wrapped in brackets to mark it as a tap target; empty text prints
			// nothing.
			if (text.length() > 0)
				System.out.println(view.isClickable() ? "[" + text + "]" : text);
		} else if (view instanceof ProgressBar) {
			System.out.println("(loading...)");
		} else if (view instanceof ImageView) {
			System.out.println("(image" + (view.isClickable() ? ", tap" : "") + ")");
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i));
		}
	}
}
