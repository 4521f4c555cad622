/*
 * Keeps the game's persistent data in one SQLite database: statistics for each difficulty, shown
 * tips, a single saved game and a single string of tricks played. The nested helper creates all
 * four tables the first time the database is opened. open() must run before any read or write,
 * because each query, insert and update goes through the handle it sets. Statistics live in six
 * fixed rows, and getRowId maps a difficulty name and a primary flag onto rows 1 to 6, so
 * initAllStats has to insert those rows first. Counter updates read the current row through a
 * cursor, compute the new value and write back only the changed column.
 */
package com.wellerel.euchrelib.infrastructure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.model.SaveGame;
import com.wellerel.euchrelib.model.Stats;

import java.util.ArrayList;

/**
 * Database manager for saving statistics, displayed tips, save game.
 */
public class DatabaseUtil {

    /**
     * Name of the database file the helper opens or creates; a different name opens a separate,
     * empty database.
     */
    private static final String DATABASE_NAME = "tentenDb";
    /**
     * The helper compares this with the version stored in the file; since onUpgrade is empty,
     * raising it leaves existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    //statistics table
    private static final String STATS_TABLE = "statsTable";
    /**
     * Autoincrement key shared by all four tables; the save game and tricks tables are addressed
     * only at id 1, statistics at ids 1 to 6.
     */
    public static final String KEY_ROWID = "_id";
    public static final String KEY_WINS = "wins";
    public static final String KEY_LOSSES = "losses";
    public static final String KEY_BIDS_WON = "bidsWon";
    public static final String KEY_BIDS_LOST = "bidsLost";
    public static final String KEY_MADE_BID = "madeBidCount";
    public static final String KEY_SET_BID = "setBidCount";
    public static final String KEY_ALONE_BIDS_WON = "aloneBidsWon";
    public static final String KEY_ALONE_ALL = "aloneAll";
    public static final String KEY_ALONE_MADE = "aloneMade";
    public static final String KEY_ALONE_SET = "aloneSet";
    /**
     * A stored 0 here means no win has been recorded yet; setShortestWin and getShortestWin both
     * rely on that.
     */
    public static final String KEY_SHORTEST_WIN = "shortestWin";
    public static final String KEY_ROUNDS_COMPLETED = "roundsCompleted";
    /**
     * Close call, comeback, moronic and lonely act as flags: the setters write 1 and the getters
     * treat only 1 as set.
     */
    public static final String KEY_CLOSE_CALL = "closeCall";
    public static final String KEY_COMEBACK = "comeback";
    public static final String KEY_MORONIC = "moronic";
    public static final String KEY_LONELY = "lonely";

    /**
     * Every counter is not null, so an insert must supply all sixteen values, as initAllStats
     * does.
     */
    private static final String CREATE_STATS_TABLE =
    		"create table " + STATS_TABLE + " (" + 
    		KEY_ROWID + " integer primary key autoincrement, " +
            KEY_WINS + " integer not null, " + 
            KEY_LOSSES + " integer not null, " +
            KEY_BIDS_WON + " integer not null, " +
            KEY_BIDS_LOST + " integer not null, " +
            KEY_MADE_BID + " integer not null, " +
            KEY_SET_BID + " integer not null, " +
            KEY_ALONE_BIDS_WON + " integer not null, " +
            KEY_ALONE_ALL + " integer not null, " +
            KEY_ALONE_MADE + " integer not null, " +
            KEY_ALONE_SET + " integer not null, " +
            KEY_SHORTEST_WIN + " integer not null, " +
            KEY_ROUNDS_COMPLETED + " integer not null, " +
            KEY_CLOSE_CALL + " integer not null, " +
            KEY_COMEBACK + " integer not null, " +
            KEY_MORONIC + " integer not null, " +
            KEY_LONELY + " integer not null" +
			");";
    
    //tips table
    private static final String TIPS_TABLE = "tipsTable";    
    public static final String KEY_TIP_DISPLAYED = "displayedTip";
    public static final String KEY_TIP_DESCRIPTION = "tipDescription";
    
    /**
     * Each call to addDisplayedTip adds one row; the schema does not stop the same tip text
     * appearing twice.
     */
    private static final String CREATE_TIPS_TABLE =
    		"create table " + TIPS_TABLE + " (" + 
    		KEY_ROWID + " integer primary key autoincrement, " +
            KEY_TIP_DISPLAYED + " text not null," +
            KEY_TIP_DESCRIPTION + " text not null" +
            ");";
    
    //current save game table
    private static final String SAVE_GAME_TABLE = "saveGameTable";
    public static final String KEY_DEALER = "dealer";
    public static final String KEY_ROUND_ENDING = "roundEnding";
    public static final String KEY_TRICK_LEADER = "trickLeader";
    public static final String KEY_CURRENT_ROUND = "curRound";
    public static final String KEY_OVERTIME = "overtime";
    /**
     * Holds the same string as KEY_COMEBACK, so either constant names the comeback column of the
     * save game table.
     */
    public static final String KEY_COMEBACK_SAVE = "comeback";
    public static final String KEY_BLUE_TRICKS = "blueTricks";
    public static final String KEY_RED_TRICKS = "redTricks";
    public static final String KEY_CURRENT_BID = "curBid";
    public static final String KEY_KITTY_CARDS = "kittyCards";
    public static final String KEY_HUMAN_CARDS = "hCards";
    public static final String KEY_AI1_CARDS = "ai1Cards";
    public static final String KEY_AI2_CARDS = "ai2Cards";
    public static final String KEY_AI3_CARDS = "ai3Cards";
    public static final String KEY_HUMAN_SCORE = "hPlayerScore";
    public static final String KEY_AI1_SCORE = "aiPlayer1Score";
    public static final String KEY_AI2_SCORE = "aiPlayer2Score";
    public static final String KEY_AI3_SCORE = "aiPlayer3Score";
    public static final String KEY_ROUNDS_PLAYED = "roundsPlayed";
    
    /**
     * All columns are not null, so the empty strings and zeros that initSaveGame writes are needed
     * for its insert to succeed.
     */
    private static final String CREATE_SAVE_GAME_TABLE =
    		"create table " + SAVE_GAME_TABLE + " (" + 
    		KEY_ROWID + " integer primary key autoincrement, " +
            KEY_DEALER + " integer not null," +
            KEY_ROUND_ENDING + " integer not null, " + 
            KEY_TRICK_LEADER + " integer not null, " +
            KEY_CURRENT_ROUND + " integer not null," +
            KEY_HUMAN_SCORE + " integer not null, " +
            KEY_AI1_SCORE + " integer not null, " +
            KEY_AI2_SCORE + " integer not null," +
            KEY_AI3_SCORE + " integer not null, " +
            KEY_ROUNDS_PLAYED + " integer not null, " +
            KEY_OVERTIME + " integer not null," +
            KEY_COMEBACK_SAVE + " integer not null, " +
            KEY_BLUE_TRICKS + " integer not null, " +
            KEY_RED_TRICKS + " integer not null, " +
            KEY_CURRENT_BID + " text not null," +
            KEY_KITTY_CARDS + " text not null, " +
            KEY_HUMAN_CARDS + " text not null, " +
            KEY_AI1_CARDS + " text not null, " +
            KEY_AI2_CARDS + " text not null, " +
            KEY_AI3_CARDS + " text not null" +
			");";
    
    //current tricks played table
    private static final String TRICKS_PLAYED_TABLE = "tricksPlayedTable";
    public static final String KEY_TRICKS_PLAYED = "tricksPlayed";
    
    /**
     * One row holds all tricks played as a single text value, which setTricksPlayed replaces in
     * full.
     */
    private static final String CREATE_TRICKS_PLAYED_TABLE =
    		"create table " + TRICKS_PLAYED_TABLE + " (" + 
    		KEY_ROWID + " integer primary key autoincrement, " +
            KEY_TRICKS_PLAYED + " text not null" +
			");";

    private final Context mCtx;
    private DatabaseHelper mDbHelper;
    /**
     * Null until open() runs; every query, insert, update and delete in this class goes through
     * it.
     */
    private SQLiteDatabase mDb;

    /**
     * Runs the schema creation once, when the database file does not exist yet.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // No table refers to another, so the order of these four statements has no effect.
            db.execSQL(CREATE_STATS_TABLE);
            db.execSQL(CREATE_TIPS_TABLE);
            db.execSQL(CREATE_SAVE_GAME_TABLE);
            db.execSQL(CREATE_TRICKS_PLAYED_TABLE);
        }

        /**
         * Does nothing, so an existing database keeps its schema whatever version number is passed
         * in.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Constructor - takes the context to allow the database to be
     * opened/created
     * 
     * @param ctx the Context within which to work
     */
    public DatabaseUtil(Context ctx) {
        this.mCtx = ctx;
        // Building the helper does not touch the disk; the file is opened or created only in
        // open().
        this.mDbHelper = new DatabaseHelper(mCtx);
    }

    /**
     * Open the db. If it cannot be opened, try to create a new instance of the database. If it 
     * cannot be created, throw an exception to signal the failure
     * 
     * @return this (self reference, allowing this to be chained in an initialisation call)
     * @throws SQLException if the database could be neither opened or created
     */
    public DatabaseUtil open() throws SQLException {
        // getWritableDatabase creates the file and calls onCreate on first use, and returns the
        // helper's cached handle on later calls.
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database and helper.
     */
    public void close() {
        // Closes the database the helper holds; mDb still refers to it, so further reads or writes
        // fail until open() runs again.
        mDbHelper.close();
    }

    /**
     * Inserts six zeroed rows. On an empty table AUTOINCREMENT hands out ids 1 to 6, which are
     * exactly the ids getRowId returns; on a table that already has rows, these inserts get ids no
     * method addresses.
     */
    public void initAllStats() {
		ContentValues values = new ContentValues();
		values.put(KEY_WINS, 0);
		values.put(KEY_LOSSES, 0);
		values.put(KEY_BIDS_WON, 0);
		values.put(KEY_BIDS_LOST, 0);
		values.put(KEY_MADE_BID, 0);
		values.put(KEY_SET_BID, 0);
		values.put(KEY_ALONE_BIDS_WON, 0);
		values.put(KEY_ALONE_ALL, 0);
		values.put(KEY_ALONE_MADE, 0);
		values.put(KEY_ALONE_SET, 0);
		values.put(KEY_SHORTEST_WIN, 0);
		values.put(KEY_ROUNDS_COMPLETED, 0);
        values.put(KEY_CLOSE_CALL, 0);
        values.put(KEY_COMEBACK, 0);
        values.put(KEY_MORONIC, 0);
        values.put(KEY_LONELY, 0);
		
		// Row 1, the first primary difficulty.
		mDb.insert(STATS_TABLE, null, values);

    	//rows 2 and 3 for the other primary difficulties
		mDb.insert(STATS_TABLE, null, values);
		mDb.insert(STATS_TABLE, null, values);

    	//rows 4 to 6 for the secondary difficulties
		mDb.insert(STATS_TABLE, null, values);
		mDb.insert(STATS_TABLE, null, values);
		mDb.insert(STATS_TABLE, null, values);
	}
    
    /**
     * Inserts the single save game row, which receives id 1 on an empty table; setSaveGame and
     * getSaveGame address only that id. Dealer -1 matches what clearSaveGame writes for a new
     * game.
     */
    public void initSaveGame() {
		ContentValues values = new ContentValues();
		values.put(KEY_DEALER, -1);
		values.put(KEY_ROUND_ENDING, 0);
		values.put(KEY_TRICK_LEADER, 1);
		values.put(KEY_CURRENT_ROUND, 1);
		values.put(KEY_HUMAN_SCORE, 0);
		values.put(KEY_AI1_SCORE, 0);
		values.put(KEY_AI2_SCORE, 0);
        values.put(KEY_AI3_SCORE, 0);
		values.put(KEY_ROUNDS_PLAYED, 0);
		values.put(KEY_OVERTIME, 0);
        values.put(KEY_COMEBACK_SAVE, 0);
		values.put(KEY_BLUE_TRICKS, 0);
		values.put(KEY_RED_TRICKS, 0);
		values.put(KEY_CURRENT_BID, "");
		values.put(KEY_KITTY_CARDS, "");
        values.put(KEY_HUMAN_CARDS, "");
        values.put(KEY_AI1_CARDS, "");
        values.put(KEY_AI2_CARDS, "");
        values.put(KEY_AI3_CARDS, "");
		
		mDb.insert(SAVE_GAME_TABLE, null, values);
	}
    
    /**
     * Inserts the single tricks row with an empty string, since the column is not null.
     */
    public void initTricksPlayed() {
		ContentValues values = new ContentValues();
		values.put(KEY_TRICKS_PLAYED, "");
		mDb.insert(TRICKS_PLAYED_TABLE, null, values);
	}

    /**
     * Reset all statistics rows to zero.
     */
    public void clearStats(Context context) {
    	// Needs at least three difficulty names; the six updates below reset rows 1 to 3 (primary)
    	// and 4 to 6 (secondary).
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	ContentValues values = new ContentValues();
		values.put(KEY_WINS, 0);
		values.put(KEY_LOSSES, 0);
		values.put(KEY_BIDS_WON, 0);
		values.put(KEY_BIDS_LOST, 0);
		values.put(KEY_MADE_BID, 0);
		values.put(KEY_SET_BID, 0);
		values.put(KEY_ALONE_BIDS_WON, 0);
		values.put(KEY_ALONE_ALL, 0);
		values.put(KEY_ALONE_MADE, 0);
		values.put(KEY_ALONE_SET, 0);
		values.put(KEY_SHORTEST_WIN, 0);
		values.put(KEY_ROUNDS_COMPLETED, 0);
        values.put(KEY_CLOSE_CALL, 0);
        values.put(KEY_COMEBACK, 0);
        values.put(KEY_MORONIC, 0);
        values.put(KEY_LONELY, 0);

    	// These are updates, not inserts, so they reset only rows that initAllStats already
    	// created; a missing row stays missing.
    	saveStats(context, difficulties[0], values, true);
    	saveStats(context, difficulties[1], values, true);
    	saveStats(context, difficulties[2], values, true);
    	saveStats(context, difficulties[0], values, false);
    	saveStats(context, difficulties[1], values, false);
    	saveStats(context, difficulties[2], values, false);
	}
    
    /**
     * Reinitialize the save game from a new game.
     */
    public void clearSaveGame() {
    	// Written through setSaveGame, so row 1 is updated in place; columns not set below get
    	// whatever a new SaveGame returns for them.
    	SaveGame saveGame = new SaveGame();
    	saveGame.setDealer(-1);
    	saveGame.setRoundEnding(0);
    	saveGame.setTrickLeader(1);
    	saveGame.setHPlayerScore(0);
    	saveGame.setAiPlayer1Score(0);
    	saveGame.setAiPlayer2Score(0);
        saveGame.setAiPlayer3Score(0);
    	saveGame.setOvertime(0);
    	saveGame.setComeback(0);
    	saveGame.setBlueTricks(0);
    	saveGame.setRedTricks(0);
    	saveGame.setCurBid("");
    	saveGame.setHCards("");
    	saveGame.setAi1Cards("");
    	saveGame.setAi2Cards("");
        saveGame.setAi3Cards("");
    	setSaveGame(saveGame);
	}
    
    /**
     * Reinitialize the tricks played from a new game.
     */
    public void clearTricksPlayed() {
    	// Overwrites row 1 of the tricks table with an empty string; nothing is created if that
    	// row is missing.
    	setTricksPlayed("");
	}
    
    /**
     * The amount is added to the stored count rather than replacing it. For example, 5 stored
     * plus 1 passed saves 6. The same holds for the other increment methods that take an amount.
     */
    public void incrementWins(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			// getStatsCursor has already moved to the row, and its projection puts _id at 0 and
			// wins at 1. The stats row must exist, since reading an empty cursor throws.
			int newWins = cursor.getInt(1) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_WINS, newWins);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    /**
     * Sums wins over the three primary rows only; secondary rows 4 to 6 are not counted. For
     * example 3, 0 and 2 give 5.
     */
    public int getTotalWins(Context context) {
    	int wins = 0;
    	Cursor cursor = null;
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	try {
    		// The same cursor variable serves three queries; each finally closes the cursor just
    		// opened before the next one replaces it.
    		cursor = getStatsCursor(context, difficulties[0], true);
			wins += cursor.getInt(1);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	try {
    		cursor = getStatsCursor(context, difficulties[1], true);
    		wins += cursor.getInt(1);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	try {
    		cursor = getStatsCursor(context, difficulties[2], true);
    		wins += cursor.getInt(1);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return wins;
    }
    
    public void incrementLosses(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			// Index 2 of the getStatsCursor projection is the losses column.
			int newLosses = cursor.getInt(2) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_LOSSES, newLosses);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    /**
     * Same summing over the primary rows as getTotalWins, using the losses column.
     */
    public int getTotalLosses(Context context) {
    	int losses = 0;
    	Cursor cursor = null;
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	try {
    		cursor = getStatsCursor(context, difficulties[0], true);
			losses += cursor.getInt(2);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	try {
    		cursor = getStatsCursor(context, difficulties[1], true);
    		losses += cursor.getInt(2);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	try {
    		cursor = getStatsCursor(context, difficulties[2], true);
    		losses += cursor.getInt(2);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return losses;
    }
    
    public void incrementBidsWon(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			// In the getStatsCursor projection, indices 3 to 10 are bids won, bids lost, made bid,
			// set bid, alone bids won, alone all, alone made and alone set; the increment methods
			// below use them in that order.
			int newBidsWon = cursor.getInt(3) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_BIDS_WON, newBidsWon);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementBidsLost(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newBidsLost = cursor.getInt(4) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_BIDS_LOST, newBidsLost);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementMadeBidCount(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newMadeBidCount = cursor.getInt(5) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_MADE_BID, newMadeBidCount);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementSetBidCount(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newSetBidCount = cursor.getInt(6) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_SET_BID, newSetBidCount);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementAloneBidsCount(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			// Index 7 is the alone bids won column, which this method adds to.
			int newAloneBidsCount = cursor.getInt(7) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_ALONE_BIDS_WON, newAloneBidsCount);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementAloneAllCount(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newAloneAllCount = cursor.getInt(8) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_ALONE_ALL, newAloneAllCount);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementAloneMadeCount(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newAloneMadeCount = cursor.getInt(9) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_ALONE_MADE, newAloneMadeCount);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public void incrementAloneSetCount(Context context, String difficulty, boolean primary, int amount) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newAloneSetCount = cursor.getInt(10) + amount;
			ContentValues values = new ContentValues();
			values.put(KEY_ALONE_SET, newAloneSetCount);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    /**
     * Unlike the increment methods, numRounds comes before the primary flag in this signature.
     */
    public void setShortestWin(Context context, String difficulty, int numRounds, boolean primary) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
    		int oldShortestGame = cursor.getInt(11);
    		// Stored 0 with numRounds 7 saves 7; stored 5 with 7 leaves 5; stored 5 with 3 saves
    		// 3.
    		if (numRounds < oldShortestGame || oldShortestGame == 0) {
    			ContentValues values = new ContentValues();
    			values.put(KEY_SHORTEST_WIN, numRounds);
    			saveStats(context, difficulty, values, primary);
    		}
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    /**
     * Returns the smallest nonzero shortest win across the three primary rows, or 0 when none of
     * them holds a win.
     */
    public int getShortestWin(Context context) {
    	int shortestGame = 0;
    	Cursor cursor = null;
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	try {
    		cursor = getStatsCursor(context, difficulties[0], true);
    		int temp = cursor.getInt(11);
    		// The first row is taken as the running result unless it is 0.
    		shortestGame = (temp != 0) ? temp : shortestGame;
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	try {
    		cursor = getStatsCursor(context, difficulties[1], true);
    		int temp = cursor.getInt(11);
    		// A later nonzero value replaces the result if it is smaller or nothing is held yet.
    		// Rows holding 0, 6 and 4 give 0, then 6, then 4.
    		shortestGame = (temp != 0 && (temp < shortestGame || shortestGame == 0)) ? temp : shortestGame;
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	try {
    		cursor = getStatsCursor(context, difficulties[2], true);
    		int temp = cursor.getInt(11);
    		shortestGame = (temp != 0 && (temp < shortestGame || shortestGame == 0)) ? temp : shortestGame;
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return shortestGame;
    }
    
    /**
     * Adds exactly one per call, unlike the other increments that take an amount.
     */
    public void incrementRoundsComplete(Context context, String difficulty, boolean primary) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			int newRoundsComplete = cursor.getInt(12) + 1;
			ContentValues values = new ContentValues();
			values.put(KEY_ROUNDS_COMPLETED, newRoundsComplete);
			saveStats(context, difficulty, values, primary);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public int getRoundsCompleted(Context context, String difficulty, boolean primary) {
    	int roundsCompleted = 0;
    	Cursor cursor = null;
    	try {
    		// Only two columns are selected, so index 1 here is rounds completed rather than wins
    		// as in getStatsCursor.
    		cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_ROUNDS_COMPLETED}, 
    				KEY_ROWID + "=" + getRowId(context, difficulty, primary), null, null, null, null, null);
    		cursor.moveToFirst();
            // A missing row yields 0 instead of throwing, because moveToFirst on an empty cursor
            // just returns false.
            if (cursor.getCount() > 0) {
            	roundsCompleted = cursor.getInt(1);
            }
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return roundsCompleted;
    }
    
    /**
     * Total over the three primary rows; each lookup gives 0 for a missing row.
     */
    public int getRoundsCompleted(Context context) {
    	int roundsCompleted = 0;
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	roundsCompleted += getRoundsCompleted(context, difficulties[0], true);
    	roundsCompleted += getRoundsCompleted(context, difficulties[1], true);
    	roundsCompleted += getRoundsCompleted(context, difficulties[2], true);
    	return roundsCompleted;
    }
    
    public void setCloseCall(Context context, String difficulty) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, true);
			ContentValues values = new ContentValues();
			values.put(KEY_CLOSE_CALL, 1);
			// Writes 1 into the close call column of the primary row; calling again leaves it at
			// 1, and secondary rows are never flagged.
			saveStats(context, difficulty, values, true);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    /**
     * True if any of the three primary rows has the flag; the || chain stops at the first row that
     * does.
     */
    public boolean getCloseCall(Context context) {
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	return (getCloseCall(context, difficulties[0]) 
    			|| getCloseCall(context, difficulties[1]) 
    			|| getCloseCall(context, difficulties[2]));
    }
    /**
     * Index 1 is the close call column of this two-column query; a missing row counts as 0.
     */
    private boolean getCloseCall(Context context, String difficulty) {
    	int bool = 0;
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_CLOSE_CALL}, 
    				KEY_ROWID + "=" + getRowId(context, difficulty, true), null, null, null, null, null);
    		cursor.moveToFirst();
            if (cursor.getCount() > 0) {
            	bool = cursor.getInt(1);
            }
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	// Only exactly 1 counts as set.
    	return bool == 1;
    }
    
    public void setComeback(Context context, String difficulty) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, true);
			ContentValues values = new ContentValues();
			values.put(KEY_COMEBACK, 1);
			// Same as setCloseCall but for the comeback column of the stats table.
			saveStats(context, difficulty, values, true);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    public boolean getComeback(Context context) {
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	return (getComeback(context, difficulties[0]) 
    			|| getComeback(context, difficulties[1]) 
    			|| getComeback(context, difficulties[2]));
    }
    /**
     * Same lookup as the close call getter, reading the comeback column.
     */
    private boolean getComeback(Context context, String difficulty) {
    	int bool = 0;
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_COMEBACK}, 
    				KEY_ROWID + "=" + getRowId(context, difficulty, true), null, null, null, null, null);
    		cursor.moveToFirst();
            if (cursor.getCount() > 0) {
            	bool = cursor.getInt(1);
            }
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return bool == 1;
    }
    
    public void setMoronic(Context context, String difficulty) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, true);
			ContentValues values = new ContentValues();
			values.put(KEY_MORONIC, 1);
			// Same as setCloseCall but for the moronic column.
			saveStats(context, difficulty, values, true);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }

    public boolean getMoronic(Context context) {
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	return (getMoronic(context, difficulties[0]) 
    			|| getMoronic(context, difficulties[1]) 
    			|| getMoronic(context, difficulties[2]));
    }

    private boolean getMoronic(Context context, String difficulty) {
    	int bool = 0;
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_MORONIC}, 
    				KEY_ROWID + "=" + getRowId(context, difficulty, true), null, null, null, null, null);
    		cursor.moveToFirst();
            if (cursor.getCount() > 0) {
            	bool = cursor.getInt(1);
            }
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return bool == 1;
    }

    public void setLonely(Context context, String difficulty) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, true);
			ContentValues values = new ContentValues();
			values.put(KEY_LONELY, 1);
			// Same as setCloseCall but for the lonely column.
			saveStats(context, difficulty, values, true);
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }

    public boolean getLonely(Context context) {
        String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
        return (getLonely(context, difficulties[0])
                || getLonely(context, difficulties[1])
                || getLonely(context, difficulties[2]));
    }

    /**
     * Same lookup as the close call getter, reading the lonely column.
     */
    private boolean getLonely(Context context, String difficulty) {
        int bool = 0;
        Cursor cursor = null;
        try {
            cursor = mDb.query(true, STATS_TABLE, new String[] {KEY_ROWID, KEY_LONELY},
                    KEY_ROWID + "=" + getRowId(context, difficulty, true), null, null, null, null, null);
            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                bool = cursor.getInt(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bool == 1;
    }

    private void saveStats(Context context, String difficulty, ContentValues values, boolean primary) {
    	// Updates only the columns present in values and leaves the rest of the row as it was; if
    	// the row does not exist, nothing changes.
    	mDb.update(STATS_TABLE, values, KEY_ROWID + "=" + getRowId(context, difficulty, primary), null);
	}
    
    /**
     * Returns null when the row is missing. Only indices 1 to 10 are passed to Stats, so shortest
     * win and rounds completed are not part of it.
     */
    public Stats getStats(Context context, String difficulty, boolean primary) {
    	Cursor cursor = null;
    	try {
    		cursor = getStatsCursor(context, difficulty, primary);
			// The cursor is already on the first row from getStatsCursor; moving there again has
			// no effect.
			cursor.moveToFirst();
			return (cursor.getCount() > 0) ? new Stats(difficulty, cursor.getInt(1), cursor.getInt(2), 
					cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), 
					cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10)) : null;
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    }
    
    /**
     * Selects _id plus the twelve counters from wins to rounds completed for one row and leaves
     * the cursor on that row; the flag columns are not included. The caller owns the cursor and
     * must close it.
     */
    private Cursor getStatsCursor(Context context, String difficulty, boolean primary) throws SQLException {
    	Cursor cursor = mDb.query(true, STATS_TABLE, 
    			new String[] {KEY_ROWID, 
                KEY_WINS, 
                KEY_LOSSES, 
                KEY_BIDS_WON, 
                KEY_BIDS_LOST, 
                KEY_MADE_BID, 
                KEY_SET_BID, 
                KEY_ALONE_BIDS_WON, 
                KEY_ALONE_ALL, 
                KEY_ALONE_MADE, 
                KEY_ALONE_SET, 
                KEY_SHORTEST_WIN,
                KEY_ROUNDS_COMPLETED}, 
                KEY_ROWID + "=" + getRowId(context, difficulty, primary), null,
                null, null, null, null);
    	// moveToFirst returns false on an empty result, so callers that read without checking
    	// getCount need the row to exist.
    	if (cursor != null) {
            cursor.moveToFirst();
    	}
        return cursor;
    }
    
    /**
     * Checks only the first primary row, which initAllStats inserts first, so it tells whether the
     * stats rows were ever created.
     */
    public boolean hasStatsData(Context context) {
    	boolean hasStats = false;
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	Cursor cursor = null;
    	try {
			cursor = getStatsCursor(context, difficulties[0], true);
			hasStats = (cursor != null && (cursor.getCount() > 0));
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return hasStats;
    }
    
    /**
     * Overwrites row 1 in place; the method-level lock serializes only calls to this method on the
     * same instance.
     */
    public synchronized void setSaveGame(SaveGame saveGame) {
    	ContentValues values = new ContentValues();
    	values.put(KEY_DEALER, saveGame.getDealer());
    	values.put(KEY_ROUND_ENDING, saveGame.getRoundEnding());
    	values.put(KEY_TRICK_LEADER, saveGame.getTrickLeader());
    	values.put(KEY_HUMAN_SCORE, saveGame.getHPlayerScore());
    	values.put(KEY_AI1_SCORE, saveGame.getAiPlayer1Score());
    	values.put(KEY_AI2_SCORE, saveGame.getAiPlayer2Score());
        values.put(KEY_AI3_SCORE, saveGame.getAiPlayer3Score());
    	values.put(KEY_ROUNDS_PLAYED, saveGame.getRoundsPlayed());
    	values.put(KEY_OVERTIME, saveGame.getOvertime());
    	// KEY_COMEBACK holds the same name as KEY_COMEBACK_SAVE, so this value goes to the save
    	// table's comeback column.
    	values.put(KEY_COMEBACK, saveGame.getComeback());
    	values.put(KEY_BLUE_TRICKS, saveGame.getBlueTricks());
    	values.put(KEY_RED_TRICKS, saveGame.getRedTricks());
    	values.put(KEY_CURRENT_BID, saveGame.getCurBid());
    	values.put(KEY_KITTY_CARDS, saveGame.getKittyStr());
    	values.put(KEY_HUMAN_CARDS, saveGame.getHCards());
    	values.put(KEY_AI1_CARDS, saveGame.getAi1Cards());
    	values.put(KEY_AI2_CARDS, saveGame.getAi2Cards());
        values.put(KEY_AI3_CARDS, saveGame.getAi3Cards());
    	
    	// No row is created if row 1 is missing; initSaveGame must have run first.
    	mDb.update(SAVE_GAME_TABLE, values, KEY_ROWID + "=1", null);
	}
    
    /**
     * Returns null when row 1 is absent, otherwise a SaveGame filled from that row.
     */
    public SaveGame getSaveGame() throws SQLException {
    	SaveGame saveGame = null;
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, SAVE_GAME_TABLE, 
    			new String[] {KEY_ROWID, 
			    KEY_DEALER, 
			    KEY_ROUND_ENDING, 
			    KEY_TRICK_LEADER, 
			    KEY_CURRENT_ROUND, 
			    KEY_HUMAN_SCORE, 
			    KEY_AI1_SCORE, 
			    KEY_AI2_SCORE,
                KEY_AI3_SCORE, 
			    KEY_ROUNDS_PLAYED, 
			    KEY_OVERTIME,
			    KEY_COMEBACK_SAVE,
			    KEY_BLUE_TRICKS, 
			    KEY_RED_TRICKS,
			    KEY_CURRENT_BID,
			    KEY_KITTY_CARDS,
			    KEY_HUMAN_CARDS,
			    KEY_AI1_CARDS,
			    KEY_AI2_CARDS,
                KEY_AI3_CARDS},
			    KEY_ROWID + "=1", null, null, null, null, null);
	    	
	    	// The count check comes before moveToFirst, so an empty table gives null rather than a
	    	// read from an empty cursor.
	    	if (cursor != null && cursor.getCount() > 0) {
	            cursor.moveToFirst();
	            
		    	saveGame = new SaveGame();
		    	saveGame.setDealer(cursor.getInt(1));
		    	saveGame.setRoundEnding(cursor.getInt(2));
		    	saveGame.setTrickLeader(cursor.getInt(3));
		    	// Indices follow the projection above: 4 is the current round, 5 to 8 are the four
		    	// scores, and 14 to 19 are the bid and card strings.
		    	saveGame.setHPlayerScore(cursor.getInt(5));
		    	saveGame.setAiPlayer1Score(cursor.getInt(6));
		    	saveGame.setAiPlayer2Score(cursor.getInt(7));
                saveGame.setAiPlayer3Score(cursor.getInt(8));
		    	saveGame.setRoundsPlayed(cursor.getInt(9));
		    	saveGame.setOvertime(cursor.getInt(10));
		    	saveGame.setComeback(cursor.getInt(11));
		    	saveGame.setBlueTricks(cursor.getInt(12));
		    	saveGame.setRedTricks(cursor.getInt(13));
		    	saveGame.setCurBid(cursor.getString(14));
		    	// The kitty goes in through getKittyStr and comes back out through setKitty.
		    	saveGame.setKitty(cursor.getString(15));
		    	saveGame.setHCards(cursor.getString(16));
		    	saveGame.setAi1Cards(cursor.getString(17));
		    	saveGame.setAi2Cards(cursor.getString(18));
                saveGame.setAi3Cards(cursor.getString(19));
	    	}
    	} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
    	return saveGame;
    }
    
    /**
     * True whenever row 1 exists, even right after initSaveGame or clearSaveGame, because only its
     * presence is checked.
     */
    public boolean hasSaveGameData() {
    	SaveGame save = getSaveGame();
    	return (save != null);
    }
    
    /**
     * Replaces the whole stored string in row 1; nothing is appended.
     */
    public void setTricksPlayed(String tricksPlayed) {
    	ContentValues values = new ContentValues();
    	values.put(KEY_TRICKS_PLAYED, tricksPlayed);
    	mDb.update(TRICKS_PLAYED_TABLE, values, KEY_ROWID + "=1", null);
	}
    
    /**
     * Returns an empty string when row 1 is absent.
     */
    public String getTricksPlayed() throws SQLException {
    	String tricksPlayed = "";
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, TRICKS_PLAYED_TABLE, 
    			new String[] {KEY_ROWID, KEY_TRICKS_PLAYED},
			    KEY_ROWID + "=1", null, null, null, null, null);
	    	
	    	if (cursor != null && cursor.getCount() > 0) {
	            cursor.moveToFirst();
	            tricksPlayed = cursor.getString(1);
	    	}
    	} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
    	return tricksPlayed;
    }
    
    /**
     * Always inserts, so adding the same tip twice gives two rows; databaseContainsTip can check
     * first.
     */
    public void addDisplayedTip(String tip, String tipDescription) throws SQLException {
		ContentValues values = new ContentValues();
		values.put(KEY_TIP_DISPLAYED, tip);
		values.put(KEY_TIP_DESCRIPTION, tipDescription);

		mDb.insert(TIPS_TABLE, null, values);
	}
    
    /**
     * Collects the description column (index 2) of every row; no order is requested, so rows come
     * back in whatever order the query returns.
     */
    public ArrayList<String> getDisplayedTips() {
    	ArrayList<String> tipsDisplayed = new ArrayList<String>();
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, TIPS_TABLE, 
    				new String[] {KEY_ROWID, 
    				KEY_TIP_DISPLAYED, 
    				KEY_TIP_DESCRIPTION},
    			    null, null, null, null, null, null);
    		cursor.moveToFirst();
            // On an empty table moveToFirst fails and this count check skips the loop.
            if (cursor.getCount() > 0) {
            	while (!cursor.isAfterLast()) {
            		tipsDisplayed.add(cursor.getString(2));
            		cursor.moveToNext();
            	}
            }
    	} finally {
            if (cursor != null) {
            	cursor.close();
            }
        } 
    	return tipsDisplayed;
    }
    
    /**
     * Scans every tip row and compares the displayed column exactly, so the match is
     * case-sensitive.
     */
    public boolean databaseContainsTip(String displayedTip) {
    	boolean tipAlreadyDisplayed = false;
    	Cursor cursor = null;
    	try {
    		cursor = mDb.query(true, TIPS_TABLE, 
    				new String[] {KEY_ROWID, 
    				KEY_TIP_DISPLAYED, 
    				KEY_TIP_DESCRIPTION},
    			    null, null, null, null, null, null);
    		cursor.moveToFirst();
            if (cursor.getCount() > 0) {
            	while (!cursor.isAfterLast()) {
            		ContentValues values = new ContentValues();
            		// Copies the displayed column of the current row into values under the key
            		// displayedTip, so the next line reads it back by that same key.
            		DatabaseUtils.cursorStringToContentValues(cursor, KEY_TIP_DISPLAYED, values, displayedTip);
                	String tip = values.getAsString(displayedTip);
                	// The scan keeps going after a match; the result only ever changes from false
                	// to true.
                	if (tip.equals(displayedTip)) {
                		tipAlreadyDisplayed = true;
                	}
            		cursor.moveToNext();
            	}
            }
    	} finally {
            if (cursor != null) {
            	cursor.close();
            }
        }
    	return tipAlreadyDisplayed;
    }
    
    public void clearTips() {
    	// Deletes every tip row; AUTOINCREMENT keeps counting, so new rows get higher ids than the
    	// deleted ones.
    	mDb.delete(TIPS_TABLE, null, null);
    }
    
    /**
     * Maps a difficulty to its stats row, primary to 1, 2, 3 and secondary to 4, 5, 6, by matching
     * against the first two resource names. Any other name, including the third entry, falls to
     * row 3 or 6. For example, the second name with primary false gives 5. difficulty must not be
     * null, since equalsIgnoreCase is called on it.
     */
    private int getRowId(Context context, String difficulty, boolean primary) {
    	String[] difficulties = context.getResources().getStringArray(R.array.difficulties);
    	int rowId = 1;
    	if (primary) {
    		// Matching ignores case, so a name that differs from the resource only in letter case
    		// still finds its row.
    		if (difficulty.equalsIgnoreCase(difficulties[0])) {
    			rowId = 1;
    		} else if (difficulty.equalsIgnoreCase(difficulties[1])) {
    			rowId = 2; 
    		} else {
    			rowId = 3;
    		}
    	} else {
    		if (difficulty.equalsIgnoreCase(difficulties[0])) {
    			rowId = 4;
    		} else if (difficulty.equalsIgnoreCase(difficulties[1])) {
    			rowId = 5; 
    		} else {
    			rowId = 6;
    		}
    	}
    	return rowId;
    }
    
}
