package com.wellerel.euchrelib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;

/**
 * The start screen: a new game, how to play, the stats and the settings.
 */
public class WelcomeScreen extends Activity {
	/**
	 * Stays 0 until a welcome screen has been created. It is static so getToastYLoc can read it
	 * without an instance. Later set to 64 dp in pixels, e.g. 128 px at a density of 2.0.
	 */
	private static int TOAST_Y_LOC = 0;
	private DatabaseUtil mDbHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);

		// Every stats and save-game read and update works on rows that are made only once.
		mDbHelper = DatabaseAccessUtil.getDatabase(this);
		// Stats rows are made only when none exist, so a second start never resets the player's
		// stats.
		if (!mDbHelper.hasStatsData(this)) {
			mDbHelper.initAllStats();
		}
		if (!mDbHelper.hasSaveGameData()) {
			mDbHelper.initSaveGame();
			mDbHelper.initTricksPlayed();
		}

		// Toasts shown before any game has set its own offset sit clear of the screen's bottom.
		TOAST_Y_LOC = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getResources().getDisplayMetrics());
	}

	public void newGame(View view) {
		// Clearing the save first means LoadingScreen never finds an old game to resume after this
		// one.
		mDbHelper.clearSaveGame();
		mDbHelper.clearTricksPlayed();
		Intent intent = new Intent(this, MainGame.class);
		// MainGame reads this extra. True makes it deal a new game rather than resume.
		intent.putExtra("START_NEW_GAME", true);
		startActivity(intent);
		// The game comes back here through a new welcome screen once it ends.
		finish();
	}

	public void howToPlay(View view) {
		startActivity(new Intent(this, HowToPlayScreen.class));
	}

	public void stats(View view) {
		startActivity(new Intent(this, StatsScreen.class));
	}

	public void settings(View view) {
		startActivity(new Intent(this, SettingsScreen.class));
	}

	public static int getToastYLoc() {
		return TOAST_Y_LOC;
	}
}
