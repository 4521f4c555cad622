/*
 * Shows the player's and the AI's statistics for the moronic difficulty, using the same
 * table-and-percentage format as the other stats screens. onCreate builds the toolbar, stores
 * every table view in a static field and reads one Stats record for each side. displayStats then
 * fills the views from those two records. Because displayStats is static and uses only the static
 * fields, it must run after onCreate has looked them up. The alone-set rows appear only when their
 * count is positive.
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

public class MoronicStatsScreen extends AppCompatActivity {
    /**
     * Static so that displayStats, itself static, can write to them; onCreate replaces them with
     * the current layout's views each time it runs.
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
        setContentView(R.layout.moronic_stats);
        Toolbar toolbar = (Toolbar) findViewById(R.id.moronicStatsToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setLogo(R.drawable.icon);
        getSupportActionBar().setTitle("   Moronic Stats");

        //set up database
        DatabaseUtil mDbHelper = DatabaseAccessUtil.getDatabase(this);

        myRecordView = (TextView) findViewById(R.id.record_moronic);
        aiRecordView = (TextView) findViewById(R.id.ai_record_moronic);
        myWonBidView = (TextView) findViewById (R.id.winning_bid_moronic);
        aiWonBidView = (TextView) findViewById(R.id.ai_winning_bid_moronic);
        myMadeBidView = (TextView) findViewById(R.id.made_bid_moronic);
        mySetBidView = (TextView) findViewById(R.id.set_bid_moronic);
        myAloneBidsView = (TextView) findViewById(R.id.alone_bids_moronic);
        myAloneAllBidView = (TextView) findViewById(R.id.alone_all_moronic);
        myAloneMadeBidView = (TextView) findViewById(R.id.alone_made_moronic);
        myAloneSetRow = (TableRow) findViewById(R.id.alone_set_moronic_row);
        myAloneSetBidView = (TextView) findViewById(R.id.alone_set_moronic);
        aiMadeBidView = (TextView) findViewById(R.id.ai_made_bid_moronic);
        aiSetBidView = (TextView) findViewById(R.id.ai_set_bid_moronic);
        aiAloneBidsView = (TextView) findViewById(R.id.ai_alone_bids_moronic);
        aiAloneAllBidView = (TextView) findViewById(R.id.ai_alone_all_moronic);
        aiAloneMadeBidView = (TextView) findViewById(R.id.ai_alone_made_moronic);
        aiAloneSetRow = (TableRow) findViewById(R.id.ai_alone_set_moronic_row);
        aiAloneSetBidView = (TextView) findViewById(R.id.ai_alone_set_moronic);

        // Index 0 of the difficulties array selects the moronic entry; both database reads use
        // this same string, so its position in that array decides which stats appear.
        String difficulty = getResources().getStringArray(R.array.difficulties)[0];
        // The true read supplies the player's figures and the false read supplies the AI's;
        // nothing else differs between the two calls.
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


        // Percentages come from part / whole in float, scaled by 100 and rounded. Five wins and 15
        // losses give 5/20 = 0.25, so the text is "5-15 (25%)". With zero games both sides are 0,
        // 0f/0f is NaN, and Math.round maps NaN to 0, so it shows 0%.
        myRecordView.setText(myWins + "-" + myLosses + " (" + Math.round(((float) myWins / (float) (myWins + myLosses)) * 100f) + "%)");
        aiRecordView.setText(aiWins + "-" + aiLosses + " (" + Math.round(((float) aiWins / (float) (aiWins + aiLosses)) * 100f) + "%)");
        // The winning-bid share divides bids won by bids won plus bids lost; 4 won and 4 lost give
        // 50%.
        myWonBidView.setText(myMadeBids + " (" + Math.round(((float) myMadeBids / (float) (myMadeBids + myLostBids)) * 100f) + "%)");
        aiWonBidView.setText(aiMadeBids + " (" + Math.round(((float) aiMadeBids / (float) (aiMadeBids + aiLostBids)) * 100f) + "%)");
        // Made and set are divided by the same made + set total, so their percentages complement
        // each other: 1 made and 3 set show 25% and 75%.
        myMadeBidView.setText(myMade + " (" + Math.round(((float) myMade / (float) (myMade + mySet)) * 100f) + "%)");
        mySetBidView.setText(mySet + " (" + Math.round(((float) mySet / (float) (myMade + mySet)) * 100f) + "%)");
        // The alone-bid share is taken against made + set, the same total as the two lines above,
        // not against bids won.
        myAloneBidsView.setText(myAlones + " (" + Math.round(((float) myAlones / (float) (myMade + mySet)) * 100f) + "%)");
        // These three lines divide by the alone-bid count; with that count and the outcome both 0,
        // the NaN result is shown as 0%.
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
