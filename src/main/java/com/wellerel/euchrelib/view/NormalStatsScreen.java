/*
 * Shows the player's and the AI's record and bidding statistics for the second entry of the
 * difficulties array. onCreate inflates the layout, sets up the toolbar, binds each display view
 * into a static field, loads both Stats objects from the database and hands them to displayStats.
 * displayStats formats every count with a rounded percentage and hides each alone-set row whose
 * count is zero. The static fields are shared state: displayStats reads them, so it can only run
 * after onCreate has assigned them.
 */
package com.wellerel.euchrelib.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;
import com.wellerel.euchrelib.model.Stats;

public class NormalStatsScreen extends AppCompatActivity {
	
	/**
	 * Static holders for the views found in onCreate; each is reassigned whenever the activity is
	 * created again.
	 */
	private static TextView myRecordView;
	private static TextView aiRecordView;
	private static TextView myWonBidView;
	private static TextView aiWonBidView;
	private static TextView myMadeBidView;
	private static TextView mySetBidView;
	private static TextView myAloneBidsView;
	private static TextView myAloneAllBidView;
	private static TextView myAloneMadeBidView;
	private static TableRow myAloneSetRow;
	private static TextView myAloneSetBidView;
	private static TextView aiMadeBidView;
	private static TextView aiSetBidView;
	private static TextView aiAloneBidsView;
	private static TextView aiAloneAllBidView;
	private static TextView aiAloneMadeBidView;
	private static TableRow aiAloneSetRow;
	private static TextView aiAloneSetBidView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.normal_stats);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.normalStatsToolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setLogo(R.drawable.icon);
		getSupportActionBar().setTitle("   Normal Stats");
		
		DatabaseUtil db = DatabaseAccessUtil.getDatabase(this);
		
		myRecordView = (TextView) findViewById(R.id.record_normal);
		aiRecordView = (TextView) findViewById(R.id.ai_record_normal);
		myWonBidView = (TextView) findViewById(R.id.winning_bid_normal);
		aiWonBidView = (TextView) findViewById(R.id.ai_winning_bid_normal);
		myMadeBidView = (TextView) findViewById(R.id.made_bid_normal);
		mySetBidView = (TextView) findViewById(R.id.set_bid_normal);
		myAloneBidsView = (TextView) findViewById(R.id.alone_bids_normal);
		myAloneAllBidView = (TextView) findViewById(R.id.alone_all_normal);
		myAloneMadeBidView = (TextView) findViewById(R.id.alone_made_normal);
		myAloneSetRow = (TableRow) findViewById(R.id.alone_set_normal_row);
		myAloneSetBidView = (TextView) findViewById(R.id.alone_set_normal);
		aiMadeBidView = (TextView) findViewById(R.id.ai_made_bid_normal);
		aiSetBidView = (TextView) findViewById(R.id.ai_set_bid_normal);
		aiAloneBidsView = (TextView) findViewById(R.id.ai_alone_bids_normal);
		aiAloneAllBidView = (TextView) findViewById(R.id.ai_alone_all_normal);
		aiAloneMadeBidView = (TextView) findViewById(R.id.ai_alone_made_normal);
		aiAloneSetRow = (TableRow) findViewById(R.id.ai_alone_set_normal_row);
		aiAloneSetBidView = (TextView) findViewById(R.id.ai_alone_set_normal);
		
		// Index 1 of the difficulties array names the difficulty whose stats this screen loads.
		String difficultyName = getResources().getStringArray(R.array.difficulties)[1];
		
		// The boolean selects whose stats come back: true is used for the player's stats and false
		// for the AI's.
		Stats playerStats = db.getStats(this, difficultyName, true);
		Stats aiStats = db.getStats(this, difficultyName, false);
		
		displayStats(playerStats, aiStats);
	}
	
	/**
	 * Writes a text for every view from the two Stats objects; it expects the static views to be
	 * set already.
	 */
	private static void displayStats(Stats playerStats, Stats aiStats) {
		
		int wins = playerStats.getWins();
		int losses = playerStats.getLosses();
		int aiWins = aiStats.getWins();
		int aiLosses = aiStats.getLosses();
		int bidsWon = playerStats.getBidsWon();
		int bidsLost = playerStats.getBidsLost();
		int madeBid = playerStats.getMadeBid();
		int setBid = playerStats.getSetBid();
		int aloneBidsWon = playerStats.getAloneBidsWon();
		int aloneAll = playerStats.getAloneAll();
		int aloneMade = playerStats.getAloneMade();
		int aloneSet =playerStats.getAloneSet();
		int aiBidsWon = aiStats.getBidsWon();
		int aiBidsLost = aiStats.getBidsLost();
		int aiMadeBid = aiStats.getMadeBid();
		int aiSetBid = aiStats.getSetBid();
		int aiAloneBidsWon = aiStats.getAloneBidsWon();
		int aiAloneAll = aiStats.getAloneAll();
		int aiAloneMade = aiStats.getAloneMade();
		int aiAloneSet = aiStats.getAloneSet();
		
		// Each percentage is count divided by denominator as floats, times 100, rounded to the
		// nearest int: 7 wins and 3 losses give 7/10 = 0.7, then 70, so the text reads 7-3 (70%).
		// With a zero denominator, 0/0 is NaN and Math.round gives 0, while a nonzero count over
		// zero is infinity and rounds to Integer.MAX_VALUE.
		myRecordView.setText(wins + "-" + losses + " (" + Math.round(100f * ((float) wins / (float) (wins + losses))) + "%)");
		aiRecordView.setText(aiWins + "-" + aiLosses + " (" + Math.round(100f * ((float) aiWins / (float) (aiWins + aiLosses))) + "%)");
		// Won bids are measured against bids won plus lost, so 4 won and 6 lost reads 4 (40%).
		myWonBidView.setText(bidsWon + " (" + Math.round(100f * ((float) bidsWon / (float) (bidsWon + bidsLost))) + "%)");
		aiWonBidView.setText(aiBidsWon + " (" + Math.round(100f * ((float) aiBidsWon / (float) (aiBidsWon + aiBidsLost))) + "%)");
		// Made and set share the denominator made plus set, so their two percentages add up to
		// about 100.
		myMadeBidView.setText(madeBid + " (" + Math.round(100f * ((float) madeBid / (float) (madeBid + setBid))) + "%)");
		mySetBidView.setText(setBid + " (" + Math.round(100f * ((float) setBid / (float) (madeBid + setBid))) + "%)");
		// Alone bids are measured against made plus set bids, while the three alone rows below use
		// alone bids won as their denominator.
		myAloneBidsView.setText(aloneBidsWon + " (" + Math.round(100f * ((float) aloneBidsWon / (float) (madeBid + setBid))) + "%)");
		myAloneAllBidView.setText(aloneAll + " (" + Math.round(100f * ((float) aloneAll / (float) (aloneBidsWon))) + "%)");
		myAloneMadeBidView.setText(aloneMade + " (" + Math.round(100f * ((float) aloneMade / (float) (aloneBidsWon))) + "%)");
		myAloneSetBidView.setText(aloneSet + " (" + Math.round(100f * ((float) aloneSet / (float) (aloneBidsWon))) + "%)");
		// The AI rows repeat the player's formulas with the AI's counts.
		aiMadeBidView.setText(aiMadeBid + " (" + Math.round(100f * ((float) aiMadeBid / (float) (aiMadeBid + aiSetBid))) + "%)");
		aiSetBidView.setText(aiSetBid + " (" + Math.round(100f * ((float) aiSetBid / (float) (aiMadeBid + aiSetBid))) + "%)");
		aiAloneBidsView.setText(aiAloneBidsWon + " (" + Math.round(100f * ((float) aiAloneBidsWon / (float) (aiMadeBid + aiSetBid))) + "%)");
		aiAloneAllBidView.setText(aiAloneAll + " (" + Math.round(100f * ((float) aiAloneAll / (float) (aiAloneBidsWon))) + "%)");
		aiAloneMadeBidView.setText(aiAloneMade + " (" + Math.round(100f * ((float) aiAloneMade / (float) (aiAloneBidsWon))) + "%)");
		aiAloneSetBidView.setText(aiAloneSet + " (" + Math.round(100f * ((float) aiAloneSet / (float) (aiAloneBidsWon))) + "%)");
		
		// Each alone-set row is shown only when its own count is above zero.
		if (aloneSet > 0) {
			myAloneSetRow.setVisibility(View.VISIBLE);
		} else {
			myAloneSetRow.setVisibility(View.GONE);
		}
		if (aiAloneSet > 0) {
			aiAloneSetRow.setVisibility(View.VISIBLE);
		} else {
			aiAloneSetRow.setVisibility(View.GONE);
		}
	}
}
