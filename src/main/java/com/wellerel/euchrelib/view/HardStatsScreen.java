/*
 * Shows the player's and the AI's statistics for the hard difficulty as a table of counts with
 * rounded percentages. onCreate inflates the layout, sets up the toolbar and looks up every table
 * view into static fields. It then reads two Stats records from the database for the same
 * difficulty string and passes them to displayStats. displayStats is static and writes only
 * through those static fields, so it works only after onCreate has assigned them. The alone-set
 * rows are shown or hidden according to their counts.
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

public class HardStatsScreen extends AppCompatActivity {
    /**
     * Static so that the static displayStats can reach them; each is reassigned on every onCreate
     * to the views of the newest layout.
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

        //use stats xml
        setContentView(R.layout.hard_stats);
        Toolbar toolbar = (Toolbar) findViewById(R.id.hardStatsToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setLogo(R.drawable.icon);
        getSupportActionBar().setTitle("   Hard Stats");

        //set up database
        DatabaseUtil mDbHelper = DatabaseAccessUtil.getDatabase(this);

        myRecordView = (TextView) findViewById(R.id.record_hard);
        aiRecordView = (TextView) findViewById(R.id.ai_record_hard);
        myWonBidView = (TextView) findViewById (R.id.winning_bid_hard);
        aiWonBidView = (TextView) findViewById(R.id.ai_winning_bid_hard);
        myMadeBidView = (TextView) findViewById(R.id.made_bid_hard);
        mySetBidView = (TextView) findViewById(R.id.set_bid_hard);
        myAloneBidsView = (TextView) findViewById(R.id.alone_bids_hard);
        myAloneAllBidView = (TextView) findViewById(R.id.alone_all_hard);
        myAloneMadeBidView = (TextView) findViewById(R.id.alone_made_hard);
        myAloneSetRow = (TableRow) findViewById(R.id.alone_set_hard_row);
        myAloneSetBidView = (TextView) findViewById(R.id.alone_set_hard);
        aiMadeBidView = (TextView) findViewById(R.id.ai_made_bid_hard);
        aiSetBidView = (TextView) findViewById(R.id.ai_set_bid_hard);
        aiAloneBidsView = (TextView) findViewById(R.id.ai_alone_bids_hard);
        aiAloneAllBidView = (TextView) findViewById(R.id.ai_alone_all_hard);
        aiAloneMadeBidView = (TextView) findViewById(R.id.ai_alone_made_hard);
        aiAloneSetRow = (TableRow) findViewById(R.id.ai_alone_set_hard_row);
        aiAloneSetBidView = (TextView) findViewById(R.id.ai_alone_set_hard);

        // Index 2 of the difficulties array picks the hard entry, and the same string is the key
        // for both reads below, so reordering that array changes which stats this screen shows.
        String difficulty = getResources().getStringArray(R.array.difficulties)[2];
        // The boolean is the only difference between the two reads: the true result fills the my*
        // views and the false result fills the ai* views.
        Stats myStats = mDbHelper.getStats(this, difficulty, true);
        Stats aiStats = mDbHelper.getStats(this, difficulty, false);
        displayStats(myStats, aiStats);
    }

    //fills the TextViews with stats information
    private static void displayStats(Stats myStats, Stats aiStats) {
        int myWins = myStats.getWins();
        int myLosses = myStats.getLosses();
        int aiWins = aiStats.getWins();
        int aiLosses = aiStats.getLosses();

        int myMadeBids = myStats.getBidsWon();
        int myLostBids = myStats.getBidsLost();
        int myMade = myStats.getMadeBid();
        int mySet = myStats.getSetBid();
        int myAlones = myStats.getAloneBidsWon();
        int myAloneAll = myStats.getAloneAll();
        int myAloneMade = myStats.getAloneMade();
        int myAloneSet = myStats.getAloneSet();

        int aiMadeBids = aiStats.getBidsWon();
        int aiLostBids = aiStats.getBidsLost();
        int aiMade = aiStats.getMadeBid();
        int aiSet = aiStats.getSetBid();
        int aiAlones = aiStats.getAloneBidsWon();
        int aiAloneAll = aiStats.getAloneAll();
        int aiAloneMade = aiStats.getAloneMade();
        int aiAloneSet = aiStats.getAloneSet();


        // Each percentage is part over whole in float, times 100, rounded to the nearest int. A
        // 7-3 record gives 7/10 = 0.7, then 70, shown as "7-3 (70%)". With no games, 0f/0f is NaN
        // and Math.round(NaN) returns 0, so the text reads "0-0 (0%)".
        myRecordView.setText(myWins + "-" + myLosses + " (" + Math.round(((float) myWins / (float) (myWins + myLosses)) * 100f) + "%)");
        aiRecordView.setText(aiWins + "-" + aiLosses + " (" + Math.round(((float) aiWins / (float) (aiWins + aiLosses)) * 100f) + "%)");
        // Bids won are measured against bids won plus bids lost; for example, 6 won and 2 lost
        // gives 6/8 = 75%.
        myWonBidView.setText(myMadeBids + " (" + Math.round(((float) myMadeBids / (float) (myMadeBids + myLostBids)) * 100f) + "%)");
        aiWonBidView.setText(aiMadeBids + " (" + Math.round(((float) aiMadeBids / (float) (aiMadeBids + aiLostBids)) * 100f) + "%)");
        // Made and set share the denominator made + set, so their two percentages add to about
        // 100: 3 made and 1 set show 75% and 25%.
        myMadeBidView.setText(myMade + " (" + Math.round(((float) myMade / (float) (myMade + mySet)) * 100f) + "%)");
        mySetBidView.setText(mySet + " (" + Math.round(((float) mySet / (float) (myMade + mySet)) * 100f) + "%)");
        // Alone bids are a share of made + set rather than of bids won, so this figure uses the
        // same total as the two lines above.
        myAloneBidsView.setText(myAlones + " (" + Math.round(((float) myAlones / (float) (myMade + mySet)) * 100f) + "%)");
        // The three alone outcomes are shares of the alone-bid count; when both the outcome and
        // that count are 0, the result is NaN and shows as 0%.
        myAloneAllBidView.setText(myAloneAll + " (" + Math.round(((float) myAloneAll / (float) myAlones) * 100f) + "%)");
        myAloneMadeBidView.setText(myAloneMade + " (" + Math.round(((float) myAloneMade / (float) myAlones) * 100f) + "%)");
        myAloneSetBidView.setText(myAloneSet + " (" + Math.round(((float) myAloneSet / (float) myAlones) * 100f) + "%)");
        aiMadeBidView.setText(aiMade + " (" + Math.round(((float) aiMade / (float) (aiMade + aiSet)) * 100f) + "%)");
        aiSetBidView.setText(aiSet + " (" + Math.round(((float) aiSet / (float) (aiMade + aiSet)) * 100f) + "%)");
        aiAloneBidsView.setText(aiAlones + " (" + Math.round(((float) aiAlones / (float) (aiMade + aiSet)) * 100f) + "%)");
        aiAloneAllBidView.setText(aiAloneAll + " (" + Math.round(((float) aiAloneAll / (float) aiAlones) * 100f) + "%)");
        aiAloneMadeBidView.setText(aiAloneMade + " (" + Math.round(((float) aiAloneMade / (float) aiAlones) * 100f) + "%)");
        aiAloneSetBidView.setText(aiAloneSet + " (" + Math.round(((float) aiAloneSet / (float) aiAlones) * 100f) + "%)");

        //if no data should hide the alone set rows
        if (myAloneSet <= 0) {
            myAloneSetRow.setVisibility(View.GONE);
        }
        else {
            myAloneSetRow.setVisibility(View.VISIBLE);
        }
        if (aiAloneSet <= 0) {
            aiAloneSetRow.setVisibility(View.GONE);
        }
        else {
            aiAloneSetRow.setVisibility(View.VISIBLE);
        }
    }
}
