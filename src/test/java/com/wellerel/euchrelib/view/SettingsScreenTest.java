/*
 * Drives the settings screen as a user would, by tapping preference rows, choosing its toolbar
 * menu item and confirming its dialog, then checks the default shared preferences or the intent it
 * started. Each test builds the welcome screen first so the database rows exist, and closes the
 * database afterwards.
 */
package com.wellerel.euchrelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toolbar;

import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void databaseRowsMade() {
		Robolectric.buildActivity(WelcomeScreen.class).setup();
	}

	@After
	public void closeDatabase() {
		DatabaseAccessUtil.closeDatabase();
	}

	/** Taps a setting's row in the list, as a user does. */
	private static void tap(SettingsScreen settings, String key) {
		ListView list = settings.findViewById(android.R.id.list);
		PreferenceScreen screen = settings.getPreferenceScreen();
		// Finds the list position whose adapter item is the very preference object for the key; if
		// none matches, nothing is clicked and the test's later checks fail instead.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
			if (screen.getRootAdapter().getItem(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
		// Runs the work the click posted to the main thread, such as a toast or a dialog, before
		// the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockedSettingRefusesATapAndOnceUnlockedItChangesAndIsSaved() {
		SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		tap(settings, "stick_dealer");
		assertEquals("This setting is locked. Earn its unlock to change it.", ShadowToast.getTextOfLatestToast());
		// With true as the fallback, this passes only when false is actually stored under the key.
		assertFalse(prefs.getBoolean("stick_dealer", true));

		// going alone and taking every trick earns the lonely unlock
		DatabaseAccessUtil.getDatabase(context).setLonely(context, "Normal");
		SettingsScreen unlocked = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		tap(unlocked, "stick_dealer");
		// The false fallback means only a stored true passes.
		assertTrue(prefs.getBoolean("stick_dealer", false));
	}

	@Test
	public void resetSettingsFromTheToolbarMenuAsksThenWritesEveryDefault() {
		prefs.edit().putString("difficulty", "Hard").putString("game_score", "5").putBoolean("show_tips", false)
				.putBoolean("go_under", true).commit();
		SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The toolbar is found as the first child three parents above the list, so a change to the
		// layout's nesting breaks this cast or lookup.
		Toolbar toolbar = (Toolbar) ((ViewGroup) settings.findViewById(android.R.id.list).getParent().getParent().getParent()).getChildAt(0);
		assertEquals("   Settings", toolbar.getTitle().toString());
		assertEquals("Reset settings", toolbar.getMenu().findItem(Menu.FIRST).getTitle().toString());

		// Runs the menu item with id Menu.FIRST as though the user chose it.
		toolbar.getMenu().performIdentifierAction(Menu.FIRST, 0);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Set every setting back to its default?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Every key was set away from its default before the screen opened, and each fallback here
		// is the opposite of the expected value, so each line passes only if the reset wrote that
		// default.
		assertEquals("Normal", prefs.getString("difficulty", null));
		assertEquals("10", prefs.getString("game_score", null));
		assertTrue(prefs.getBoolean("show_tips", false));
		assertFalse(prefs.getBoolean("go_under", true));
	}

	@Test
	public void shareOpensTheChooserWithTheSubjectAndLink() {
		SettingsScreen settings = Robolectric.buildActivity(SettingsScreen.class).setup().get();
		tap(settings, "share_game");
		// The share row starts a chooser whose wrapped intent, under EXTRA_INTENT, carries the
		// subject and the store link.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("A game of euchre", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=com.wellerel.euchrelib", share.getStringExtra(Intent.EXTRA_TEXT));
	}
}
