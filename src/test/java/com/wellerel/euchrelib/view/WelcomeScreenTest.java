/*
 * Checks the start-up path and the welcome screen's buttons under Robolectric. The loading screen
 * hands off to the welcome screen, whose start creates the database rows that later reads and
 * updates go through, and each button is clicked and the intent it started is read back. The
 * database is closed after every test.
 */
package com.wellerel.euchrelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;
import com.wellerel.euchrelib.model.SaveGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeScreenTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void closeDatabase() {
		DatabaseAccessUtil.closeDatabase();
	}

	private static Intent startedBy(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesFromLoadingScreenToWelcomeScreenWithTheDatabaseRowsMade() {
		LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
		Intent welcome = startedBy(loading);
		assertEquals(WelcomeScreen.class.getName(), welcome.getComponent().getClassName());
		// The loading screen ends itself once it has started the welcome screen.
		assertTrue(loading.isFinishing());

		Robolectric.buildActivity(WelcomeScreen.class, welcome).setup();
		DatabaseUtil db = DatabaseAccessUtil.getDatabase(context);
		assertTrue(db.hasStatsData(context));
		// Fresh rows hold a saved game with dealer -1.
		assertEquals(-1, db.getSaveGame().getDealer());
		// the rows take updates: a win and the tricks of a game in progress are kept
		db.incrementWins(context, "Hard", true, 1);
		db.setTricksPlayed("2-9 S,");
		assertEquals(1, db.getTotalWins(context));
		assertEquals("2-9 S,", db.getTricksPlayed());

		// a second start finds the rows and makes no more of them
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		// The win from before survives, so a second start left the existing rows alone.
		assertEquals(1, db.getTotalWins(context));
	}

	@Test
	public void newGameClearsTheSavedGameAndStartsMainGameAskingForANewGame() {
		WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		DatabaseUtil db = DatabaseAccessUtil.getDatabase(context);
		SaveGame save = new SaveGame();
		save.setDealer(3);
		save.setHPlayerScore(4);
		// Stores a game in progress so the click has something to clear.
		db.setSaveGame(save);
		db.setTricksPlayed("2-9 S,");

		welcome.findViewById(R.id.new_game_button).performClick();
		Intent game = startedBy(welcome);
		assertEquals(MainGame.class.getName(), game.getComponent().getClassName());
		assertTrue(game.getBooleanExtra("START_NEW_GAME", false));
		// The saved game is back to its fresh state, dealer -1 and score 0, and the trick record
		// is empty.
		assertEquals(-1, db.getSaveGame().getDealer());
		assertEquals(0, db.getSaveGame().getHPlayerScore());
		assertEquals("", db.getTricksPlayed());
	}

	@Test
	public void howToPlayStatsAndSettingsButtonsOpenTheirScreens() {
		WelcomeScreen welcome = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
		int[] buttons = {R.id.how_to_play_button, R.id.stats_button, R.id.settings_button};
		Class<?>[] screens = {HowToPlayScreen.class, StatsScreen.class, SettingsScreen.class};
		for (int i = 0; i < buttons.length; i++) {
			welcome.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so each pass checks only the
			// intent its own click started; the two arrays pair by index.
			assertEquals(screens[i].getName(), startedBy(welcome).getComponent().getClassName());
		}
	}
}
