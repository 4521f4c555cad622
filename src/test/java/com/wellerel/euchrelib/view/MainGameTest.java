/*
 * Drives the full game screen with the real controller, view and AI players under Robolectric.
 * Each test starts a new game or writes a SaveGame and resumes it through LoadingScreen. It then
 * acts as a player would: clicking bid buttons, touching cards in the hand's touch area and
 * pressing dialog buttons. The controller plays on its own threads, so every check goes through
 * waitFor, which runs the main looper and sleeps until the condition holds or 30 seconds pass.
 * Setup picks fast AI play and opens WelcomeScreen so the database rows exist; teardown closes the
 * database only after the app's threads have stopped.
 */
package com.wellerel.euchrelib.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.controller.GameController;
import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;
import com.wellerel.euchrelib.model.Bid;
import com.wellerel.euchrelib.model.Card;
import com.wellerel.euchrelib.model.CardSuit;
import com.wellerel.euchrelib.model.CardValue;
import com.wellerel.euchrelib.model.SaveGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The game screen with the real controller, view and AI players, joined as MainGame joins them.
 * Saved games put the cards where a test needs them; they are opened as the app opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainGameTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private DatabaseUtil db;

	@Before
	public void fastGameWithTheDatabaseRowsMade() {
		// commit writes the setting before any activity reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ai_play_speed", "Fast").commit();
		// WelcomeScreen.onCreate makes the stats and save-game rows when they are missing.
		Robolectric.buildActivity(WelcomeScreen.class).setup();
		db = DatabaseAccessUtil.getDatabase(context);
	}

	@After
	public void closeDatabaseOnceTheGameWaitsOnTheHuman() {
		// The database is closed only after no thread is still running app code.
		waitFor(() -> !gameThreadRunning());
		DatabaseAccessUtil.closeDatabase();
	}

	private static boolean gameThreadRunning() {
		// Every live thread's stack is scanned except the caller's own. One frame from a class in
		// the app's package is enough to count as running.
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.wellerel.euchrelib")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Runs the UI thread, and lets the controller's threads go on, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Each pass runs 50 ms of main-looper time and then sleeps 20 ms of real time, so
		// background threads can move on. The loop fails once 30 s have gone by.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt is turned into a test failure.
				throw new AssertionError(e);
			}
		}
	}

	private static GameController controller(MainGame game) {
		// The private gameController field is read by reflection.
		return ReflectionHelpers.getField(game, "gameController");
	}

	private static ViewGroup hand(MainGame game) {
		return game.findViewById(R.id.myHand);
	}

	private static boolean showing(MainGame game, int id) {
		// INVISIBLE and GONE both count as not showing.
		return game.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A save in the form GameController.saveGame writes; cards as "value suit," each. */
	private static SaveGame save(int dealer, int leader, String bid, String human, String ai1, String ai2, String ai3, String kitty) {
		// Fields not set here, such as trick counts and scores, keep the values a new SaveGame
		// has.
		SaveGame save = new SaveGame();
		save.setDealer(dealer);
		save.setTrickLeader(leader);
		// An empty bid string reads back as no bid, as Bid.getBidFromDbString shows.
		save.setCurBid(bid);
		save.setHCards(human);
		save.setAi1Cards(ai1);
		save.setAi2Cards(ai2);
		save.setAi3Cards(ai3);
		save.setKitty(kitty);
		return save;
	}

	/** Opens a saved game as the app does on its next start: LoadingScreen finds it and starts MainGame to resume it. */
	private ActivityController<MainGame> resume(SaveGame save) {
		db.setSaveGame(save);
		// The database is closed so LoadingScreen opens it fresh. It is reopened afterwards so the
		// test keeps a live handle.
		DatabaseAccessUtil.closeDatabase();
		LoadingScreen loading = Robolectric.buildActivity(LoadingScreen.class).setup().get();
		Intent intent = shadowOf(loading).getNextStartedActivity();
		// The extra is false, so LoadingScreen chose to resume, not to start a new game.
		assertFalse(intent.getBooleanExtra("START_NEW_GAME", true));
		// The intent LoadingScreen started is used as it is, so MainGame receives the resume flag.
		ActivityController<MainGame> game = Robolectric.buildActivity(MainGame.class, intent).setup();
		db = DatabaseAccessUtil.getDatabase(context);
		return game;
	}

	/** Touches a card of the hand and lets go, as a player does to play it. */
	private static void touch(MainGame game, int cardId) {
		View area = game.findViewById(R.id.myHandTouchArea);
		View card = hand(game).findViewById(cardId);
		// The touch lands at the card's horizontal centre, 5 px above the touch area's bottom;
		// DOWN then UP at the same point makes a tap.
		float x = card.getLeft() + card.getWidth() / 2f;
		float y = area.getHeight() - 5;
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// A dismissed dialog reads as null, so callers wait for a showing one.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void newGameDealsFiveCardsToTheHandAndTurnsUpTheKittyCard() {
		MainGame game = Robolectric.buildActivity(MainGame.class, new Intent().putExtra("START_NEW_GAME", true)).setup().get();
		GameController controller = controller(game);
		ViewGroup table = game.findViewById(R.id.myTable);
		// More than two table children means the kitty card has been laid down at index 2.
		waitFor(() -> hand(game).getChildCount() == 5 && table.getChildCount() > 2);

		assertEquals(5, controller.getPlayer(1).getHand().getNumCards());
		for (int i = 0; i < 5; i++) {
			// Each view in the hand has a card's id as its own id, and that card must be in the
			// human's hand.
			assertNotNull(controller.getPlayer(1).getHand().getCardById(hand(game).getChildAt(i).getId()));
		}
		Card kittyCard = controller.getKittyCard();
		// The kitty view's background is created from the kitty card's image resource.
		assertEquals(kittyCard.getResourceId(), shadowOf(table.getChildAt(2).getBackground()).getCreatedFromResId());
		assertNotNull(controller.getDealer());
	}

	/** The ten of hearts turned up; the AI players hold nothing to bid on it, so a pass by the human ends round 1. */
	private static SaveGame heartsTurnedUpWithTheHumanToBidFirst() {
		// Player 4 deals and player 1, the human, bids first. The kitty string's first card is the
		// ten of hearts.
		return save(4, 1, "", "9 H,14 H,13 H,12 S,9 C,", "9 S,10 S,9 D,10 D,12 D,", "11 S,13 S,14 S,10 C,12 C,",
				"13 D,14 D,13 C,14 C,11 H,", "10 H,11 C,11 D,12 H,");
	}

	@Test
	public void humansPassAndPickUpReachTheControllerAndBiddingMovesOn() {
		MainGame game = resume(heartsTurnedUpWithTheHumanToBidFirst()).get();
		waitFor(() -> showing(game, R.id.bidding_view_round1));
		game.findViewById(R.id.pass1_button).performClick();
		// After the human passes, the three AI players pass too, and round two comes back to the
		// human.
		waitFor(() -> showing(game, R.id.bidding_view_round2));
		assertFalse(showing(game, R.id.bidding_view_round1));
		assertTrue(controller(game).isHumansTurn());

		// the same cards again, for a pick-up in round 1
		MainGame again = resume(heartsTurnedUpWithTheHumanToBidFirst()).get();
		waitFor(() -> showing(again, R.id.bidding_view_round1));
		again.findViewById(R.id.pick_up_button).performClick();
		GameController controller = controller(again);
		waitFor(() -> controller.getRoundScore().getBidPlayed() != null && controller.isHumansTurn());
		Bid bid = controller.getRoundScore().getBidPlayed();
		assertSame(controller.getPlayer(1), bid.getPlayer());
		assertEquals(CardSuit.HEARTS, bid.getSuit());
		assertFalse(bid.isAlone());
		// the dealer took up the ten of hearts and threw a card away; the human leads
		assertEquals(5, controller.getPlayer(4).getHand().getNumCards());
		waitFor(() -> showing(again, R.id.bidContractLayout) && showing(again, R.id.myHandTouchArea));
		// the bid is counted in the stats of the difficulty played
		waitFor(() -> db.getStats(context, "Normal", true).getBidsWon() == 1);
	}

	@Test
	public void goingUnderSwapsTheNinesAndTensForTheHiddenKittyCardsAndTheHumanBidsAgain() {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("go_under", true).commit();
		// The human holds three nines and tens: 9 S, 10 S and 9 D.
		MainGame game = resume(save(4, 1, "", "9 S,10 S,9 D,13 H,14 C,", "11 S,12 S,13 S,14 S,9 C,",
				"10 D,11 D,12 D,13 D,14 D,", "9 H,10 H,11 H,14 H,13 C,", "12 H,10 C,11 C,12 C,")).get();
		waitFor(() -> showing(game, R.id.bidding_view_round1) && showing(game, R.id.go_under_button));
		assertTrue(game.findViewById(R.id.go_under_button).isEnabled());
		game.findViewById(R.id.go_under_button).performClick();

		GameController controller = controller(game);
		// The wait ends once the jack of clubs from the kitty is in the hand and the view has been
		// redrawn.
		waitFor(() -> controller.getPlayer(1).getHand().getCardById(Card.CLUBS_ID + 11) != null
				&& showing(game, R.id.bidding_view_round1) && hand(game).getChildCount() == 5);
		// Before, the hand was 9 S, 10 S, 9 D, 13 H, 14 C and the kitty 12 H, 10 C, 11 C, 12 C.
		// The three low cards become the kitty's three cards under 12 H.
		assertEquals("13 H,10 C,11 C,12 C,14 C,", controller.getPlayer(1).getHand().toString());
		assertFalse("going under is used once a round", game.findViewById(R.id.go_under_button).isEnabled());
	}

	private static boolean tableShows(MainGame game, Card card) {
		ViewGroup table = game.findViewById(R.id.myTable);
		// The scan starts at index 2, the first card position on the table.
		for (int i = 2; i < table.getChildCount(); i++) {
			View view = table.getChildAt(i);
			// Cards are matched on the table by the drawable's resource id.
			if (view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == card.getResourceId()) {
				return true;
			}
		}
		return false;
	}

	/** Hearts called by the player left of the human; the player right of the human leads clubs. */
	private static SaveGame clubLedToTheHuman() {
		// With hearts as trump, the jack of clubs is not a bower, so it is the human's only club
		// and must follow the club lead.
		return save(3, 4, "2-H", "11 C,9 D,10 D,9 S,10 S,", "9 H,10 H,11 H,12 H,13 H,", "14 H,11 D,12 D,13 D,14 D,",
				"9 C,10 C,12 C,13 C,14 C,", "11 S,12 S,13 S,14 S,");
	}

	@Test
	public void touchedCardIsPlayedWhenValidAndRefusedOffSuitWhileHoldingTheLeadSuit() {
		MainGame game = resume(clubLedToTheHuman()).get();
		GameController controller = controller(game);
		waitFor(() -> controller.isHumansTurn() && showing(game, R.id.myHandTouchArea));
		ImageView offSuit = hand(game).findViewById(Card.DIAMONDS_ID + 9);
		ImageView jackOfClubs = hand(game).findViewById(Card.CLUBS_ID + 11);
		// the cards that can't follow the club lead are grayed out
		assertNotNull(offSuit.getColorFilter());
		assertNull(jackOfClubs.getColorFilter());

		touch(game, Card.DIAMONDS_ID + 9);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One second after touching the nine of diamonds, the view and the model both still hold
		// five cards.
		assertEquals(5, hand(game).getChildCount());
		assertEquals(5, controller.getPlayer(1).getHand().getNumCards());

		// The card is kept before it is played, because it leaves the hand.
		Card played = controller.getPlayer(1).getHand().getCardById(Card.CLUBS_ID + 11);
		touch(game, Card.CLUBS_ID + 11);
		waitFor(() -> tableShows(game, played));
		assertNull(controller.getPlayer(1).getHand().getCardById(Card.CLUBS_ID + 11));
		assertEquals(4, hand(game).getChildCount());
	}

	/** The last trick of a round, with hearts called by the human, who leads the ace of hearts. */
	private static SaveGame lastTrickLedByTheHuman(int blueScore, int redScore) {
		// Each hand holds one card and the tricks stand at 2 to 2, so this is the fifth trick.
		// Both partners carry the team score.
		SaveGame save = save(4, 1, "1-H", "14 H,", "9 S,", "9 C,", "10 S,", "10 H,11 C,11 D,12 H,");
		save.setBlueTricks(2);
		save.setRedTricks(2);
		save.setHPlayerScore(blueScore);
		save.setAiPlayer2Score(blueScore);
		save.setAiPlayer1Score(redScore);
		save.setAiPlayer3Score(redScore);
		return save;
	}

	@Test
	public void roundPlayedToItsEndUpdatesTheScoresAndStartsTheNextRound() {
		MainGame game = resume(lastTrickLedByTheHuman(0, 0)).get();
		GameController controller = controller(game);
		waitFor(() -> controller.isHumansTurn() && showing(game, R.id.myHandTouchArea));
		touch(game, Card.HEARTS_ID + CardValue.ACE);
		waitFor(() -> dialog() != null);
		// The ace of hearts takes the trick against 9 S, 9 C and 10 S, so blue ends on 3 tricks,
		// worth 1 point.
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("3 tricks, 1 points"));
		assertEquals(1, controller.getPlayer(1).getScore());
		assertEquals(0, controller.getPlayer(2).getScore());

		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> hand(game).getChildCount() == 5);
		// The deal moves from player 4 to player 1.
		assertSame("the deal moves on", controller.getPlayer(1), controller.getDealer());
		assertEquals("1", ((TextView) game.findViewById(R.id.humanPlayerScoreView)).getText().toString());
		assertEquals("0", ((TextView) game.findViewById(R.id.player1ScoreView)).getText().toString());
		waitFor(() -> db.getRoundsCompleted(context) == 1);
	}

	@Test
	public void gameWonShowsTheWinnerThenGoesBackToTheWelcomeScreenWithTheWinInTheStats() {
		// Blue starts on 9, so the 1 point made here brings it to 10 and wins: "blue 10, red 5".
		MainGame game = resume(lastTrickLedByTheHuman(9, 5)).get();
		GameController controller = controller(game);
		waitFor(() -> controller.isHumansTurn() && showing(game, R.id.myHandTouchArea));
		touch(game, Card.HEARTS_ID + CardValue.ACE);
		waitFor(() -> dialog() != null);
		assertEquals("Your team wins!", shadowOf(dialog()).getTitle().toString());
		assertTrue(shadowOf(dialog()).getMessage().toString().contains("blue 10, red 5"));

		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the work started by the OK click run before the started activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WelcomeScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		waitFor(() -> db.getStats(context, "Normal", true).getWins() == 1);
		assertEquals(0, db.getStats(context, "Normal", true).getLosses());
	}

	@Test
	public void gameSavedOnPauseResumesFromLoadingScreenWithTheSameHandAndScores() {
		SaveGame start = clubLedToTheHuman();
		// The teams' scores are 3 for blue and 6 for red, to check after resuming.
		start.setHPlayerScore(3);
		start.setAiPlayer2Score(3);
		start.setAiPlayer1Score(6);
		start.setAiPlayer3Score(6);
		ActivityController<MainGame> playing = resume(start);
		MainGame game = playing.get();
		GameController controller = controller(game);
		waitFor(() -> controller.isHumansTurn() && showing(game, R.id.myHandTouchArea));
		touch(game, Card.CLUBS_ID + 11);
		waitFor(() -> controller.getPlayer(1).getHand().getNumCards() == 4 && controller.isHumansTurn());
		String handAtPause = controller.getPlayer(1).getHand().toString();

		// onPause saves on a background thread, so the test waits until the saved hand matches.
		playing.pause();
		waitFor(() -> db.getSaveGame().getHCards().equals(handAtPause));

		MainGame resumed = resume(db.getSaveGame()).get();
		GameController resumedController = controller(resumed);
		waitFor(() -> hand(resumed).getChildCount() == 4);
		assertEquals(handAtPause, resumedController.getPlayer(1).getHand().toString());
		assertEquals(3, resumedController.getPlayer(1).getScore());
		assertEquals(6, resumedController.getPlayer(2).getScore());
		assertEquals("3", ((TextView) resumed.findViewById(R.id.humanPlayerScoreView)).getText().toString());
		assertEquals(1, resumedController.getRoundScore().getBlueTeamTricks() + resumedController.getRoundScore().getRedTeamTricks());
	}

	@Test
	public void gameSavedWhileTheHumanDealerDiscardsResumesWithTheDiscardStillDue() {
		// the human deals; player 2 orders up the ten of hearts
		ActivityController<MainGame> playing = resume(save(1, 2, "", "12 H,9 H,14 S,14 D,14 C,", "11 H,14 H,13 H,9 S,9 D,",
				"10 S,11 S,12 S,13 S,10 D,", "11 D,12 D,13 D,9 C,10 C,", "10 H,11 C,12 C,13 C,"));
		GameController controller = controller(playing.get());
		waitFor(() -> controller.getPlayer(1).getHand().getNumCards() == 6 && controller.isHumansTurn());
		playing.pause();
		// A saved hand ends with a comma; split drops the trailing empty entry, so six cards give
		// length 6.
		waitFor(() -> db.getSaveGame().getHCards().split(",").length == 6);

		MainGame resumed = resume(db.getSaveGame()).get();
		GameController resumedController = controller(resumed);
		waitFor(() -> hand(resumed).getChildCount() == 6 && resumedController.isHumansTurn());
		assertEquals(1, resumedController.getDealer().getId());
		// The ace of clubs is the discard.
		touch(resumed, Card.CLUBS_ID + 14);
		// the discard made, the three others play to the first trick and the human follows
		waitFor(() -> hand(resumed).getChildCount() == 5 && resumedController.isHumansTurn()
				&& resumedController.getPlayer(1).getHand().getCardById(Card.CLUBS_ID + 14) == null);
		// No trick is complete yet, so the trick total is still 0.
		assertEquals(0, resumedController.getRoundScore().getBlueTeamTricks() + resumedController.getRoundScore().getRedTeamTricks());
	}

	@Test
	public void optionsMenuOpensSettingsAndTheNewSettingsApplyBackInTheGame() {
		// The activity is built but not set up, so the save can be written before onCreate posts
		// the resume.
		ActivityController<MainGame> playing = Robolectric.buildActivity(MainGame.class,
				new Intent().putExtra("START_NEW_GAME", false));
		db.setSaveGame(lastTrickLedByTheHuman(0, 0));
		MainGame game = playing.setup().get();
		GameController controller = controller(game);
		waitFor(() -> controller.isHumansTurn() && showing(game, R.id.myHandTouchArea));

		assertNotNull("the menu sits in the action bar", game.getActionBar());
		MenuItem settings = shadowOf(game).getOptionsMenu().getItem(0);
		assertEquals("Settings", settings.getTitle().toString());
		game.onOptionsItemSelected(settings);
		assertEquals(SettingsScreen.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("card_animations", "Fancy").putBoolean("face_cards", false).commit();
		// Going through pause, stop and restart runs onRestart, which reads the changed settings
		// again.
		playing.pause().stop().restart().start().resume();
		assertTrue(controller.isFancyAnim());
		// mainView and its face-card setting are private, so they are read by reflection.
		assertFalse((Boolean) ReflectionHelpers.getField(ReflectionHelpers.getField(game, "mainView"), "curFaceCardsSetting"));
	}
}
