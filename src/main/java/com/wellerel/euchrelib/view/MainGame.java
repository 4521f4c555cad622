/*
 * Runs the game screen. onCreate builds the controller and the main view, joins each to the other,
 * and posts the start of a new or resumed game. The bid and go-under buttons build their request
 * and hand it to the controller on a new thread. The controller calls back into roundComplete and
 * gameEnding, whose dialogs can only be closed with OK, which starts the next round or ends the
 * game. The lifecycle methods keep the paused flag, pausing also saves the game, and the options
 * menu's one item opens the settings.
 */
package com.wellerel.euchrelib.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.controller.GameController;
import com.wellerel.euchrelib.controller.Player;
import com.wellerel.euchrelib.model.Bid;
import com.wellerel.euchrelib.model.CardSuit;
import com.wellerel.euchrelib.model.RoundScore;

/**
 * The game screen: joins the controller and the view, and takes the human's bids. Calls into the
 * controller that go on to play the AI players run on their own threads.
 */
public class MainGame extends Activity {

	/**
	 * Menu.FIRST is used as the Settings item's id, and onOptionsItemSelected matches on this
	 * value.
	 */
	private static final int SETTINGS_ID = Menu.FIRST;

	private GameController gameController;
	private MainView mainView;
	private boolean paused = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_game);

		// The controller and view must each hold the other before startGame runs, and that happens
		// later in the posted Runnable.
		gameController = new GameController(this);
		mainView = new MainView(this);
		gameController.setMainView(mainView);
		mainView.setGameController(gameController);

		// A missing extra reads as true, so an intent without it starts a new game. The resume
		// path from LoadingScreen passes false.
		final boolean newGame = getIntent().getBooleanExtra("START_NEW_GAME", true);
		// Posted from here, this runs once the first layout has given the table its size.
		findViewById(R.id.myTable).post(new Runnable() {
			@Override
			public void run() {
				gameController.startGame(newGame);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// isPaused reports true from onPause until the next onResume.
		paused = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		// Saving waits while an AI player moves, so it stays off the UI thread.
		new Thread(new Runnable() {
			public void run() {
				gameController.saveGame();
			}
		}).start();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Back from the settings: the new animation and face-card settings apply.
		Resources res = getResources();
		gameController.updateAnimSettings();
		// The face-card default is a string resource, turned into a boolean by comparing it with
		// "true"; any other text reads as false.
		mainView.updatePlayCardAnims(PreferenceManager.getDefaultSharedPreferences(this).getBoolean(
				res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true")));
	}

	public boolean isPaused() {
		return paused;
	}

	/*************************
	 * The human's bids
	 *************************/

	public void pickUp(View view) {
		// The Bid arguments are context, player, pass flag, suit and alone flag, so this is a
		// non-pass order of the kitty card's suit as trump, not alone.
		submitBid(new Bid(this, getHuman(), false, gameController.getKittyCard().getSuit(), false));
	}

	public void pickUpAlone(View view) {
		submitBid(new Bid(this, getHuman(), false, gameController.getKittyCard().getSuit(), true));
	}

	public void pass(View view) {
		// A pass carries no suit.
		submitBid(new Bid(this, getHuman(), true, null, false));
	}

	public void callSuit(View view) {
		// Calling a suit in round two takes the suit from the bid_suit spinner.
		submitBid(new Bid(this, getHuman(), false, getChosenSuit(), false));
	}

	public void callSuitAlone(View view) {
		submitBid(new Bid(this, getHuman(), false, getChosenSuit(), true));
	}

	/**
	 * Going under also reaches the controller on its own thread, like a bid.
	 */
	public void goUnder(View view) {
		new Thread(new Runnable() {
			public void run() {
				gameController.humanGoingUnder(getHuman());
			}
		}).start();
	}

	/**
	 * Each bid gets a new thread, so the UI thread stays free while the controller goes on to play
	 * the AI players.
	 */
	private void submitBid(final Bid bid) {
		new Thread(new Runnable() {
			public void run() {
				gameController.bidSubmitted(bid);
			}
		}).start();
	}

	private Player getHuman() {
		// The human is looked up by its fixed id on each call.
		return gameController.getPlayer(Player.HUMAN_PLAYER_ID);
	}

	private CardSuit getChosenSuit() {
		Resources res = getResources();
		String suit = (String) ((Spinner) findViewById(R.id.bid_suit)).getSelectedItem();
		// The spinner text is matched against the localized suit names; anything not diamonds,
		// spades or hearts is taken as clubs.
		return suit.equals(res.getString(R.string.diamonds)) ? CardSuit.DIAMONDS
				: suit.equals(res.getString(R.string.spades)) ? CardSuit.SPADES
				: suit.equals(res.getString(R.string.hearts)) ? CardSuit.HEARTS : CardSuit.CLUBS;
	}

	/*************************
	 * Round and game ends
	 *************************/

	public void roundComplete(RoundScore roundScore) {
		// For example, blue taking three tricks on its own bid shows "3 tricks, 1 points" on its
		// line.
		String result = "Blue (your team): " + roundScore.getBlueBid() + ", " + roundScore.getBlueTeamTricks()
				+ " tricks, " + roundScore.getBlueTeamScore() + " points\nRed: " + roundScore.getRedBid() + ", "
				+ roundScore.getRedTeamTricks() + " tricks, " + roundScore.getRedTeamScore() + " points";
		// Because the dialog can't be cancelled, the next round starts only from its OK button.
		new AlertDialog.Builder(this)
			.setTitle("Round complete")
			.setMessage(result)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					gameController.startRound();
				}
			}).show();
	}

	public void gameEnding() {
		// Each team's score is read from one of its players: the human for blue and AI player 1
		// for red.
		int blueScore = getHuman().getScore();
		int redScore = gameController.getPlayer(Player.AI_PLAYER1_ID).getScore();
		new AlertDialog.Builder(this)
			.setTitle(gameController.getWinningTeam().equals(GameController.BLUE_TEAM) ? "Your team wins!" : "The red team wins")
			.setMessage("Final score: blue " + blueScore + ", red " + redScore)
			.setCancelable(false)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// After gameComplete the welcome screen is started and this activity finishes.
					gameController.gameComplete();
				}
			}).show();
	}

	/*************************
	 * Options menu
	 *************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, SETTINGS_ID, Menu.NONE, "Settings");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == SETTINGS_ID) {
			startActivity(new Intent(this, SettingsScreen.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
