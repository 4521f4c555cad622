package com.wellerel.euchrelib.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.wellerel.euchrelib.R;

/**
 * Holds no stats view of its own; it forwards to the stats screen for the current difficulty.
 */
public class StatsScreen extends AppCompatActivity {
	
	public static final String DISPLAY_MORONIC = "DISPLAY_MORONIC";
	public static final String DISPLAY_HARD = "DISPLAY_HARD";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();
		setContentView(R.layout.stats);
		
		Resources res = getResources();
		// If nothing is stored, the default difficulty is used. Indexes 0, 1 and 2 of difficulties
		// map to the moronic, normal and hard screens; any other value opens nothing. This screen
		// closes either way, so Back leaves the stats.
		String difficultyName = PreferenceManager.getDefaultSharedPreferences(this).
				getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
		String[] difficulties = res.getStringArray(R.array.difficulties);
		
		if (difficultyName.equals(difficulties[0])) {
			Intent statsScreen = new Intent(this, MoronicStatsScreen.class);
			startActivity(statsScreen);
		} else if (difficultyName.equals(difficulties[1])) {
			Intent statsScreen = new Intent(this, NormalStatsScreen.class);
			startActivity(statsScreen);
		} else if (difficultyName.equals(difficulties[2])) {
			Intent statsScreen = new Intent(this, HardStatsScreen.class);
			startActivity(statsScreen);
		}
		finish();
	}
}
