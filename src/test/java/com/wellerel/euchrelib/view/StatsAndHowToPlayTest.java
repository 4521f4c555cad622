/*
 * Checks the stats screen and the how-to-play screen under Robolectric. Stats figures are written
 * straight to the database, the difficulty preference is set, and the screen that StatsScreen
 * starts is then built and its text views read. The how-to-play test sets the game score
 * preference and reads the rules text the screen shows.
 */
package com.wellerel.euchrelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatsAndHowToPlayTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@After
	public void closeDatabase() {
		DatabaseAccessUtil.closeDatabase();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens the stats as the welcome screen does, and follows StatsScreen to the screen it opens. */
	private static Activity openStats() {
		// The class named in StatsScreen's started intent is loaded by reflection and built with
		// that same intent.
		StatsScreen stats = Robolectric.buildActivity(StatsScreen.class).setup().get();
		Intent shown = shadowOf(stats).getNextStartedActivity();
		try {
			return Robolectric.buildActivity(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown)
					.setup().get();
		} catch (ClassNotFoundException e) {
			// A class name that cannot be loaded fails the test rather than being thrown as a
			// checked exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void statsShowTheFiguresOfTheDifficultySetWithAloneSetRowsOnlyWhenThereAreAny() {
		// Builds the welcome screen first so the rows the increments update exist.
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		DatabaseUtil db = DatabaseAccessUtil.getDatabase(context);
		// The true flag feeds the player's record and false the AI's, as the two record views
		// show.
		db.incrementWins(context, "Hard", true, 3);
		db.incrementLosses(context, "Hard", true, 1);
		db.incrementWins(context, "Hard", false, 1);
		db.incrementAloneBidsCount(context, "Hard", true, 2);
		db.incrementAloneSetCount(context, "Hard", true, 1);

		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("difficulty", "Hard").commit();
		Activity hard = openStats();
		assertEquals(HardStatsScreen.class, hard.getClass());
		// 3 wins and 1 loss give 3 of 4 games, 75%; the alone set row reads 1 set of 2 alone bids,
		// 50%.
		assertEquals("3-1 (75%)", text(hard, R.id.record_hard));
		assertEquals("1-0 (100%)", text(hard, R.id.ai_record_hard));
		assertEquals("1 (50%)", text(hard, R.id.alone_set_hard));
		assertEquals(View.VISIBLE, hard.findViewById(R.id.alone_set_hard_row).getVisibility());

		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("difficulty", "Normal").commit();
		Activity normal = openStats();
		assertEquals(NormalStatsScreen.class, normal.getClass());
		// With no games played the percentage shows 0% rather than failing on a zero total, and
		// with no alone sets both alone set rows are hidden.
		assertEquals("0-0 (0%)", text(normal, R.id.record_normal));
		assertEquals(View.GONE, normal.findViewById(R.id.alone_set_normal_row).getVisibility());
		assertEquals(View.GONE, normal.findViewById(R.id.ai_alone_set_normal_row).getVisibility());
	}

	@Test
	public void howToPlayShowsTheRulesAsHtmlWithTheGameScoreSet() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("game_score", "7").commit();
		HowToPlayScreen howToPlay = Robolectric.buildActivity(HowToPlayScreen.class).setup().get();
		CharSequence rules = ((TextView) howToPlay.findViewById(R.id.howToPlayText)).getText();
		assertTrue(rules.toString().contains("The first team to reach 7 points wins."));
		// Markup rendered as HTML leaves no literal tag in the text and puts at least one
		// StyleSpan on it.
		assertTrue("the markup is shown as bold, not as text", !rules.toString().contains("<b>")
				&& ((Spanned) rules).getSpans(0, rules.length(), StyleSpan.class).length > 0);
		assertEquals("   How to Play", howToPlay.getActionBar().getTitle().toString());
	}
}
