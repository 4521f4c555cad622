/*
 * Starts the app in Robolectric the way the launcher does and prints the first real screen with
 * its visible buttons. LoadingScreen is set up, the activity it started is rebuilt from that same
 * intent, and its view tree is walked for buttons.
 */
package com.wellerel.euchrelib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wellerel.euchrelib.view.LoadingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android's launcher does: LoadingScreen, then the screen it
 * opens, printed with its buttons' words. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(LoadingScreen.class).setup();
		// The started intent is read from the application's shadow, which records it instead of
		// launching it.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The class is loaded from the intent's component name, so any screen LoadingScreen
		// chooses can be shown.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		StringBuilder out = new StringBuilder("Showing: " + screen.getClass().getSimpleName() + "\n");
		printButtons(screen.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static void printButtons(View view, StringBuilder out) {
		// Only VISIBLE buttons are printed; INVISIBLE and GONE ones are skipped.
		if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
			out.append("  [").append(((Button) view).getText()).append("]\n");
		}
		// The recursion is depth-first, so buttons print in layout order.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printButtons(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
