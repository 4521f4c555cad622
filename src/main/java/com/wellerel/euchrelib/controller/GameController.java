/*
 * Runs a four-player euchre game for one human and three AI players, covering the deal, both
 * bidding rounds, going under, discards, trick play, scoring, statistics and save/resume.
 * startBidding starts a background thread, and every later step calls the next one directly while
 * sleeping between steps to pace animations. The pairs that call each other are startNextBid and
 * bidSubmitted, and setPlayersTurn, playCard and playCardComplete. View changes are posted with
 * runOnUiThread. The chain stops whenever the human must act and picks up again when bidSubmitted,
 * humanGoingUnder, humanCompletedDiscarding or humanPlaysCard is called. Fields such as dealer,
 * curTrick, trumpSuit, bids and the round flags carry state between steps, and saveGame writes
 * them to the database so that startGame can resume mid-round.
 */
package com.wellerel.euchrelib.controller;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.AIPlayerUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;
import com.wellerel.euchrelib.infrastructure.TipsUtil;
import com.wellerel.euchrelib.infrastructure.ToastUtil;
import com.wellerel.euchrelib.infrastructure.UnlocksUtil;
import com.wellerel.euchrelib.model.Bid;
import com.wellerel.euchrelib.model.Card;
import com.wellerel.euchrelib.model.CardSuit;
import com.wellerel.euchrelib.model.CardValue;
import com.wellerel.euchrelib.model.Deck;
import com.wellerel.euchrelib.model.Hand;
import com.wellerel.euchrelib.model.Kitty;
import com.wellerel.euchrelib.model.RoundScore;
import com.wellerel.euchrelib.model.SaveGame;
import com.wellerel.euchrelib.model.Team;
import com.wellerel.euchrelib.model.Trick;
import com.wellerel.euchrelib.view.MainGame;
import com.wellerel.euchrelib.view.MainView;
import com.wellerel.euchrelib.view.WelcomeScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameController {

	public static final boolean PAID_APP = false;
	
	/**
	 * A trick closes at four cards, or at three when the bid is alone, and a round ends when the
	 * two teams' trick counts add up to NUM_TRICKS.
	 */
	public static final int CARDS_PER_TRICK = 4;
	public static final int NUM_TRICKS = 5;
	/**
	 * Matches the 24 cards built by createDeck, nine through ace in four suits; deal gives 20 of
	 * them to the hands and the remaining 4 to the kitty.
	 */
	public static final int DECK_SIZE = 24;
	
	public static final boolean LOGGING = false;
	public static final boolean TESTING = false;
	
	/**
	 * The teams are static, so their players and trick counts live on the class rather than on one
	 * controller; setupTeams reassigns the players at each round start and each resume.
	 */
	public static final Team BLUE_TEAM = new Team(Team.BLUE_TEAM);
	public static final Team RED_TEAM = new Team(Team.RED_TEAM);
	
	/**
	 * Every timing constant is in milliseconds and is passed to waitInMilliSecs, which blocks
	 * whichever thread is running the game chain.
	 */
	private static final int HUMAN_WAIT_BIDDING = 500;
	
	/**
	 * updateAnimSettings chooses one of these three from the play-speed setting, and getAnimTime
	 * returns the choice.
	 */
	private static final int PLAY_CARD_ANIM_LENGTH_FAST = 200;
	private static final int PLAY_CARD_ANIM_LENGTH_MEDIUM = 275;
	private static final int PLAY_CARD_ANIM_LENGTH_SLOW = 400;
	
	/**
	 * getAIWaitTime(true) returns one of these as the pause after a card is played.
	 */
	private static final int TIME_BETWEEN_CARDS_FAST = 800;
	private static final int TIME_BETWEEN_CARDS_MEDIUM = 1250;
	private static final int TIME_BETWEEN_CARDS_SLOW = 1500;
	
	/**
	 * getAIWaitTime(false) returns one of these, and playCardComplete splits it 70/30 around the
	 * trick cleanup.
	 */
	private static final int TIME_BETWEEN_TRICKS_FAST = 750;
	private static final int TIME_BETWEEN_TRICKS_MEDIUM = 1250;
	private static final int TIME_BETWEEN_TRICKS_SLOW = 1750;
	
	private static final int ROUND_START_WAIT = 750;
	private static final int ROUND_COMPLETE_WAIT = 400;
	
	private static final int BIDDING_START_WAIT = 750;
	private static final int BIDDING_COMPLETE_WAIT = 500;
	
	private static final int HUMAN_DISCARDING_WAIT = 500;
	
	private static final int DISPLAY_ENTIRE_TRICK_WAIT = 500;
	
	/**
	 * Pause before the first bid after a deal; the longer value is used when the card-animation
	 * setting equals the fourth anim_settings entry.
	 */
	private static final int DEALING_WAIT = 333;
	private static final int DEALING_WAIT_FANCY = 1500;
	
	//selected preferences
	private SharedPreferences preferences;
	
	/**
	 * Rebuilt and shuffled by each deal, so no cards carry over between deals.
	 */
	private Deck myDeck;
	
	//Players
	private HumanPlayer hPlayer;
	private AIPlayer aiPlayer1;
	private AIPlayer aiPlayer2;
	private AIPlayer aiPlayer3;
	/**
	 * Null until the first round or after gameComplete; getNextDealer picks a random seat when it
	 * is null.
	 */
	private Player dealer;
	
	//Kitty
	private Kitty kitty = new Kitty();
	
	//Scoring
	private RoundScore roundScore;
	
	//unlock messages waiting to be shown
	private String gettingStartedUnlock;
	/**
	 * Each unlock field holds a message between displayUnlock computing it and the UI thread
	 * showing it, after which the field is set back to null.
	 */
	private String makingProgressUnlock;
	private String dominationUnlock;
	private String comebackStrUnlock;
	private String oneHandUnlock;
	private String irlUnlock;
	private String tenUnlock;
	private String expertUnlock;
	private String lonelyUnlock;
	private String moronicUnlock;
	
	//flags
	private boolean biddingOrPlaying = true; //bidding by default
	/**
	 * True while round-1 bidding (ordering up the kitty card) is going on; bidSubmitted clears it
	 * once the dealer bids, and biddingComplete and misdeal reset it to true.
	 */
	private boolean round1Bidding = true; //bidding first round starts as true
	/**
	 * While this is true, isHumansSelectedCardValid applies discard rules instead of follow-suit
	 * rules; humanDiscardingGoUnder picks the go-under variant.
	 */
	private boolean humanDiscarding = false;
	private boolean humanDiscardingGoUnder = false;
	
	/**
	 * Bids of the current deal in order; its size decides when eight passes end bidding, and it is
	 * cleared when bidding completes or on a misdeal.
	 */
	private List<Bid> bids = new ArrayList<Bid>();
	private CardSuit trumpSuit = null;
	private Team callingTeam = null;
	/**
	 * Read by saveGame as the next trick leader, and restored from the save by resumeGame.
	 */
	private Player lastTrickWonBy = null;
	
	private boolean goUnderUsed = false; //flag to track if a player went under this round
	private boolean humanUsedGoUnder = false;
	/**
	 * Copy of the human's hand taken before go-under discards begin, so a save made mid-discard
	 * stores the hand as it was before any card was removed.
	 */
	private Hand hPlayerInitalHand = new Hand();
	
	private Player currentPlayer;
	/**
	 * saveGame writes a snapshot only while this is true or roundEnding is set.
	 */
	private boolean humansTurn = false;
	
	/**
	 * One Trick object is reused for the whole game; trickComplete records a clone and then clears
	 * it.
	 */
	private Trick curTrick = new Trick();
	
	private int roundsPlayed = 0;
	private boolean overtime = false;
	/**
	 * Latched true in saveRoundAndGameCompleteInfoToDb once the human trails by five or more; at
	 * game end it decides whether a comeback is recorded and unlocked.
	 */
	private boolean comeback = false;
	
	/**
	 * Counts consecutive saveGame retries and is reset to 0 after a successful write or after
	 * giving up.
	 */
	private int saveAttemptCount = 0;
	/**
	 * Set when a round finishes, so a save taken before the next deal can reopen on the round or
	 * game result instead of on play.
	 */
	private boolean roundEnding = false;
	
	private Resources res;
	
	private MainGame mainGame;
	private MainView mainView;
	private DatabaseUtil mDbHelper;
	private AIPlayerUtil aiPlayerUtil;
	
	//animation preferences
	private int curAnimTime = 0;
	private boolean basicAnim = false;
	private boolean standardAnim = false;
	private boolean fancyAnim = false;
	
	public GameController(MainGame mainGame) {
		this.mainGame = mainGame;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.mainGame);
		this.res = mainGame.getResources();
		this.mDbHelper = DatabaseAccessUtil.getDatabase(this.mainGame);
		
		roundScore = new RoundScore(this.mainGame, BLUE_TEAM, RED_TEAM, preferences);
		
		hPlayer = new HumanPlayer(this, this.mainGame, preferences);
		aiPlayer1 = new AIPlayer(this, this.mainGame, Player.AI_PLAYER1_ID, hPlayer, aiPlayer2, aiPlayer3, preferences);
		aiPlayer2 = new AIPlayer(this, this.mainGame, Player.AI_PLAYER2_ID, hPlayer, aiPlayer1, aiPlayer3, preferences);
		aiPlayer3 = new AIPlayer(this, this.mainGame, Player.AI_PLAYER3_ID, hPlayer, aiPlayer1, aiPlayer2, preferences);
		// A single AIPlayerUtil, built from a fresh deck, is shared by all four players; this
		// controller feeds it bids, trump, tricks and round resets.
		aiPlayerUtil = new AIPlayerUtil(createDeck(), hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
		hPlayer.setAIUtil(aiPlayerUtil);
		aiPlayer1.setAIUtil(aiPlayerUtil);
		aiPlayer2.setAIUtil(aiPlayerUtil);
		aiPlayer3.setAIUtil(aiPlayerUtil);
	}
	
	/**
	 * Must be called before startGame, because every start path calls mainView.init.
	 */
	public void setMainView(MainView mainView) {
		this.mainView = mainView;
	}
	
	public void startGame(boolean newGame) {
		// With newGame false, the game still starts fresh when there is no save or when the save
		// reports itself invalid.
		if(newGame) {
			startNewGame();
		}
		else {
			//load db items
			SaveGame saveGameData = mDbHelper.getSaveGame();
			if(saveGameData == null || !saveGameData.isSavedDataValid()) {
				startNewGame();
			}
			else {
				// The bid is restored into roundScore before resumeGame runs, because resumeGame
				// passes roundScore.getBidPlayed() to biddingComplete. The tricks already played
				// go to the AI util together with whether the bid was alone.
				Bid newBid = Bid.getBidFromDbString(mainGame, saveGameData.getCurBid(), hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
				
				if(newBid != null) {
					roundScore.setBidPlayed(newBid);
					aiPlayerUtil.tricksPlayedFromDbString(this, mDbHelper.getTricksPlayed(), roundScore.getBidPlayed() != null && roundScore.getBidPlayed().isAlone());
				}
				resumeGame(saveGameData);
			}
		}
	}
	
	private void startNewGame() {
		// The default for each boolean preference is a string resource compared with "true", so
		// the same resource file controls both the settings screen and this fallback.
		boolean faceCards = preferences.getBoolean(res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true"));
		String selectBidText = res.getString(R.string.selectBid);
		String selectSuitText = res.getString(R.string.selectSuit);
		
		//initialize the view
		updateAnimSettings();
		// The first argument true opens the view in bidding mode, which matches startRound going
		// straight to bidding.
		mainView.init(true, faceCards, selectBidText, selectSuitText);
		
		hPlayer.setTeam(BLUE_TEAM);
		// Zero rounds makes startRound call startFirstRound on the view and makes
		// displayBidCompleteTip show the play-card tip.
		roundsPlayed = 0;
		overtime = false;
		comeback = false;
		startRound();
	}
	
	public void resumeGame(SaveGame saveGameData) {
		if(saveGameData != null) {
			boolean faceCards = preferences.getBoolean(res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true"));
			String selectBidText = res.getString(R.string.selectBid);
			String selectSuitText = res.getString(R.string.selectSuit);
			
			//initialize the view
			updateAnimSettings();
			
			// An empty saved bid, or one equal to the localized pass string, means the save was
			// taken during bidding; any other bid means trick play was under way.
			biddingOrPlaying = saveGameData == null || saveGameData.getCurBid() == null || saveGameData.getCurBid().equals("")
					|| saveGameData.getCurBid().equals(res.getString(R.string.pass)) ? true : false;
			
			mainView.init(biddingOrPlaying, faceCards, selectBidText, selectSuitText);
			hPlayer.setTeam(BLUE_TEAM);
			
			roundsPlayed = saveGameData.getRoundsPlayed();
			overtime = saveGameData.getOvertime() == 1;
			comeback = saveGameData.getComeback() == 1;
			// Saved ids map to players through getPlayer, which sends any unknown id to aiPlayer3.
			lastTrickWonBy = getPlayer(saveGameData.getTrickLeader());
			
			//update scores and dealer before setting teams
			hPlayer.setScore(saveGameData.getHPlayerScore());
			aiPlayer1.setScore(saveGameData.getAiPlayer1Score());
			aiPlayer2.setScore(saveGameData.getAiPlayer2Score());
			aiPlayer3.setScore(saveGameData.getAiPlayer3Score());
			
			// Ids other than the first three, including the -1 that saveGame writes when there was
			// no dealer, fall through to aiPlayer3.
			int dealerId = saveGameData.getDealer();
			if(dealerId == Player.HUMAN_PLAYER_ID) {
				dealer = hPlayer;
			}
			else if(dealerId == Player.AI_PLAYER1_ID) {
				dealer = aiPlayer1;
			}
			else if(dealerId == Player.AI_PLAYER2_ID) {
				dealer = aiPlayer2;
			}
			else {
				dealer = aiPlayer3;
			}
			
			hPlayer.setHand(saveGameData.getHHand());
			aiPlayer1.setHand(saveGameData.getAi1Hand());
			aiPlayer2.setHand(saveGameData.getAi2Hand());
			aiPlayer3.setHand(saveGameData.getAi3Hand());
		}
		
		if(!biddingOrPlaying) {
			if(saveGameData != null) {
				// Play branch: teams and hands are shown first, then biddingComplete runs in
				// resumed mode. In that mode it sets trump, re-ranks the jacks and restores the
				// calling team, but it neither takes the kitty card nor starts a turn.
				setupTeams();
				mainView.updatePlayerSections(true, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
				mainView.addCardsToHumanHand(hPlayer.getHand());
				biddingComplete(roundScore.getBidPlayed(), true);
				
				// Trick counts go straight onto the shared team objects before the view is told to
				// show them.
				BLUE_TEAM.setTrickCount(saveGameData.getBlueTricks());
				RED_TEAM.setTrickCount(saveGameData.getRedTricks());
				mainView.setTrickScore(roundScore);
				
				roundEnding = saveGameData.getRoundEnding() == 1 ? true : false;
				currentPlayer = getPlayer(saveGameData.getTrickLeader());
			}
			
			// A save taken after the last trick but before the next deal lands here, so the result
			// screen is shown again rather than play resuming.
			if(roundEnding) { //scenario where round is over but score was not saved properly
				if(isGameOver()) {
					mainView.gameEnding();
				}
				else {
					mainGame.roundComplete(roundScore);
				}
			}
			else if(saveGameData != null) {
				// When the resumed biddingComplete found more than five cards in the human's hand,
				// it put the human into discarding, so the turn goes to the human rather than to
				// the saved trick leader.
				if(!humanDiscarding) {
					setPlayersTurn(currentPlayer);
				}
				else {
					setPlayersTurn(hPlayer);
				}
			}
		}
		else if(saveGameData != null) { //handle being in bidding, still
			// Bidding branch: the saved kitty is restored and bidding restarts from the player
			// after the dealer, because any bids made before the save were not stored.
			kitty = saveGameData.getKitty();
			mainView.addCardsToHumanHand(hPlayer.getHand());
			setupTeams();
			mainView.updatePlayerSections(true, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
			startBidding();
		}
	}
	
	public void startRound() {
		// Cleared first so that a save during the new deal is not mistaken for the end of a round.
		roundEnding = false;
		
		//reset the players
		aiPlayerUtil.roundComplete(createDeck(), hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
		roundScore.resetScores();
		setupTeams();
		
		//clear cards
		if(roundsPlayed == 0) {
			mainView.startFirstRound(aiPlayer1, aiPlayer2, aiPlayer3);
		}
		else {
			mainView.roundComplete();
		}
		
		//set the dealer
		dealer = getNextDealer();
		mainView.updatePlayerSections(false, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);

		// deal must run before startBidding, because bidding reads kitty.getTopCard().
		deal();
		displayStartRoundTip();
		startBidding();
	}
	
	private Player getNextDealer() {
		Player nextDealer;
		if(dealer == null) {
			//no dealer yet, so pick a random one
			Random rand = new Random(System.currentTimeMillis());
			// nextInt(4) yields 0 to 3; for example, 2 selects aiPlayer2. The generator is seeded
			// from the clock on every call.
			int randDealer = rand.nextInt(4);
			nextDealer = randDealer == 0 ? hPlayer : randDealer == 1 ? aiPlayer1 : randDealer == 2 ? aiPlayer2 : aiPlayer3;
		} 
		else { 
			//pass the deal on to the next player
			nextDealer = (dealer.equals(hPlayer) ? aiPlayer1 : (dealer.equals(aiPlayer1) ? aiPlayer2 : (dealer.equals(aiPlayer2) ? aiPlayer3 : hPlayer)));
		}
		return nextDealer;
	}
	
	private void deal() {
		Hand h = new Hand();
		Hand h1 = new Hand();
		Hand h2 = new Hand();
		Hand h3 = new Hand();
		// i is shared by both loops. The first runs while i < 19 with steps of 4 (i = 0, 4, 8, 12,
		// 16), giving each hand five cards, and leaves i at 20.
		int i = 0;
		
		myDeck = createDeck();
		myDeck.shuffle();
		
		//deal
        for (i = 0; i < DECK_SIZE-NUM_TRICKS; i=i+4) {
            h.addCard( myDeck.getNextCard() );
            h1.addCard( myDeck.getNextCard() );
            h2.addCard( myDeck.getNextCard() );
            h3.addCard( myDeck.getNextCard() );
        }
        
        // Continuing from i = 20, cards 20 to 23, four in all, go into the kitty; the kitty must
        // already be empty, which misdeal and roundComplete ensure through clearKitty.
        for(; i < DECK_SIZE; i++) {
        	kitty.addCard(myDeck.getNextCard());
        }
        
        //assign the players their hands
        hPlayer.setHand(h);
        // The players' hands are set on this thread, and only the view work is posted to the UI
        // thread.
        mainGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        mainView.addCardsToHumanHand(h);
		        
		        //start the deal
		        mainView.deal(dealer);
			}
		});
        aiPlayer1.setHand(h1);
        aiPlayer2.setHand(h2);
        aiPlayer3.setHand(h3);
	}
	
	private void setupTeams() {
		//assign up the teams
		aiPlayer1.setTeam(RED_TEAM);
		aiPlayer2.setTeam(BLUE_TEAM);
		aiPlayer3.setTeam(RED_TEAM);
        BLUE_TEAM.setPlayers(hPlayer, aiPlayer2);
        RED_TEAM.setPlayers(aiPlayer1, aiPlayer3);
        
        //assign players their partner
        hPlayer.setPartner(aiPlayer2);
        hPlayer.setEnemyTeam(RED_TEAM);
        aiPlayer1.setPartner(aiPlayer3);
        aiPlayer1.setEnemyTeam(BLUE_TEAM);
        aiPlayer2.setPartner(hPlayer);
        aiPlayer2.setEnemyTeam(RED_TEAM);
        aiPlayer3.setPartner(aiPlayer1);
        aiPlayer3.setEnemyTeam(BLUE_TEAM);
	}
	
	private void displayStartRoundTip() {
		if(preferences.getBoolean(res.getString(R.string.show_tips), res.getString(R.string.show_tips_default).equals("true"))) {
			Object [] difficulties = res.getStringArray(R.array.difficulties);
			String difficultyLevel = preferences.getString(res.getString(R.string.difficulty), difficulties[0].toString());
			// totalRounds counts completed rounds at the chosen difficulty, and it only grows, so
			// the thresholds are crossed in order.
			int totalRounds = mDbHelper.getRoundsCompleted(this.mainGame, difficultyLevel, true);
			
			//tips are given based off total number of rounds played, and each tip is only given once
			if(totalRounds >= 4 && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.save_tip))) {
				TipsUtil.displayTip(this.mainGame, mDbHelper, mainGame, R.string.save_tip);
			}
			else if(totalRounds >= 8 && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.find_tips_tip))) {
				TipsUtil.displayTip(this.mainGame, mDbHelper, mainGame, R.string.find_tips_tip);
			}
			else if(totalRounds >= 12 && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.progress_tip))) {
				TipsUtil.displayTip(this.mainGame, mDbHelper, mainGame, R.string.progress_tip);
			}
		}
	}
	
	private void startBidding() {
		//start bidding
		new Thread(
			new Runnable() {
				// Bidding runs on its own thread because the bid chain sleeps between steps, and a
				// sleep on the UI thread would freeze the screen.
				public void run() {
					biddingOrPlaying = true;
					goUnderUsed = false;
					humanUsedGoUnder = false;
					
					// The kitty card and paused state are read here and captured as finals before
					// being posted to the UI thread.
					final Card kittyCard = kitty.getTopCard();
					final boolean isPaused = mainGame.isPaused();
					mainGame.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//animate the view
							mainView.startBidding(kittyCard, dealer, isStandardPlusAnim(), isPaused);
						}
					});
					
					//this allows the UI to be updated before starting the bidding
					waitInMilliSecs(BIDDING_START_WAIT);
					
					// Passing the dealer as the last bidder makes getNextPlayer start bidding with
					// the seat after the dealer.
					startNextBid(null, dealer, true, true);
				}
			}
		).start();
	}
	
	private void startNextBid(final Bid lastBid, Player lastBidder, boolean dealIsComplete, boolean round1) {
		// currentPlayer is updated as each bidder comes up, so a save during bidding knows whose
		// turn it is.
		final Player nextBidder = currentPlayer = getNextPlayer(lastBidder, null);
		
		if(dealIsComplete) {
			// The wait after a deal gives the deal animation time to finish: 1500 ms with the
			// fourth animation setting, 333 ms otherwise.
			String setting = preferences.getString(res.getString(R.string.card_animations), res.getString(R.string.card_animations_default));
			if(setting.equals(res.getStringArray(R.array.anim_settings)[3])) {
				waitInMilliSecs(DEALING_WAIT_FANCY);
			}
			else {
				waitInMilliSecs(DEALING_WAIT);
			}
		}
		
		// For the human this method only prompts and returns; bidding continues when bidSubmitted
		// or humanGoingUnder is called with the human's choice.
		if(nextBidder.getId() == Player.HUMAN_PLAYER_ID) { //human player
			humansTurn = true;
			humanWait(false);
			final Player cp = currentPlayer;
			
			final boolean stickDealerHPlayer = preferences.getBoolean(res.getString(R.string.stick_dealer), res.getString(R.string.stick_dealer_default).equals("true"));
			final boolean canadianLoner = preferences.getBoolean(res.getString(R.string.canadian_loner), res.getString(R.string.canadian_loner_default).equals("true"));
			final boolean goUnder = preferences.getBoolean(res.getString(R.string.go_under), res.getString(R.string.go_under_default).equals("true"));
			final boolean canGoUnder = hPlayer.canGoUnder(goUnder, round1);
			
			// At most one bidding tip is shown per prompt, in the order go-under, Canadian loner,
			// stick-the-dealer.
			if(goUnder && canGoUnder && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.go_under_tip))) {
				TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.go_under_tip);
			}
			else if(canadianLoner && round1 && dealer.equals(cp.getPartner()) 
					&& !mDbHelper.databaseContainsTip(res.getResourceName(R.string.canadian_loner_tip))) {
				TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.canadian_loner_tip);
			}
			else if(stickDealerHPlayer && !round1 && dealer.equals(hPlayer) && !mDbHelper.databaseContainsTip(res.getResourceName(R.string.stick_dealer_tip))) {
				TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.stick_dealer_tip);
			}
			
			mainGame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//show animations
					final boolean canCallAlone = dealer.equals(cp.getPartner()) && canadianLoner;
					// With stick-the-dealer, a human dealer may not pass in round 2.
					final boolean canPass = !dealer.equals(cp) || !stickDealerHPlayer || round1;
					mainView.humansTurnToBid(canCallAlone, canPass, isStandardPlusAnim(), round1Bidding, goUnder, canGoUnder);
				}
			});
		}
		else {
			boolean wentUnder = false;
			// An AI goes under only when the setting and its hand allow it and its own judgement
			// of the kitty card agrees; it then bids normally in the same turn.
			if(nextBidder.canGoUnder(preferences.getBoolean(res.getString(R.string.go_under), res.getString(R.string.go_under_default).equals("true")), round1)
					&& nextBidder.shouldGoUnder(kitty.getTopCard(), dealer.equals(nextBidder))) {
				goUnderUsed = true;
				nextBidder.goUnder(kitty, dealer.equals(nextBidder));
				
				// When this bid directly follows the deal, the deal wait has already been spent,
				// so the extra delay is skipped.
				if(!dealIsComplete) {
					waitInMilliSecs(getAIWaitTime(true));
				}
				
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainView.aiGoingUnder(nextBidder, dealer.equals(nextBidder), isBasicPlusAnim());
					}
				});
				waitInMilliSecs(getAIWaitTime(true));
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainView.aiGoingUnderComplete(nextBidder, isBasicPlusAnim());
					}
				});

				wentUnder = true;
			}
			
			// Round 1 bids on the upturned kitty card itself; round 2 is given only that card's
			// suit.
			Bid aiBid = round1 ? nextBidder.bidRound1(kitty.getTopCard(), dealer) : nextBidder.bidRound2(kitty.getTopCard().getSuit(), dealer);

			// A go-under pause replaces the normal AI pause, so each AI bid is followed by at most
			// one of them.
			if(wentUnder) {
				waitInMilliSecs(BIDDING_START_WAIT);
			}
			else if(!dealIsComplete) {
				waitInMilliSecs(getAIWaitTime(true));
			}
			bidSubmitted(aiBid);
		}
	}
	
	public Player getNextPlayer(Player curPlayer, Bid bid) {
		// Without an alone bid the order is human, aiPlayer1, aiPlayer2, aiPlayer3, then back to
		// the human. During bidding, bid is always null here.
		if(bid == null || !bid.isAlone()) {
			return (curPlayer.getId() == Player.HUMAN_PLAYER_ID) ? aiPlayer1 : (curPlayer.getId() == Player.AI_PLAYER1_ID) ? aiPlayer2 : (curPlayer.getId() == Player.AI_PLAYER2_ID) ? aiPlayer3 : hPlayer;
		}
		else {
			//modify the next player based off the bid.
			Player aloneBidder = bid.getPlayer();

			if(curPlayer.getId() == Player.HUMAN_PLAYER_ID) { //curPlayer is hPlayer
				if(aloneBidder.getPartner().getId() == Player.AI_PLAYER1_ID) {
					return aiPlayer2; //partner of the alone bidder sits out, so skip
				}
				else {
					return aiPlayer1;
				}
			}
			else if(curPlayer.getId() == Player.AI_PLAYER1_ID) { //curPlayer is aiPlayer1
				if(aloneBidder.getPartner().getId() == Player.AI_PLAYER2_ID) {
					return aiPlayer3;
				}
				else {
					return aiPlayer2;
				}
			}
			else if(curPlayer.getId() == Player.AI_PLAYER2_ID) { //curPlayer is aiPlayer2
				if(aloneBidder.getPartner().getId() == Player.AI_PLAYER3_ID) {
					return hPlayer;
				}
				else {
					return aiPlayer3;
				}
			}
			else { //curPlayer is aiPlayer3
				if(aloneBidder.getPartner().getId() == Player.HUMAN_PLAYER_ID) {
					return aiPlayer1;
				}
				else {
					return hPlayer;
				}
			}
		}
	}
	
	public void bidSubmitted(final Bid b) {
		// The round is captured before round1Bidding is changed below, so the view learns which
		// round this bid belonged to.
		boolean round1 = round1Bidding;
		
		if(b.getPlayer().getId() == Player.HUMAN_PLAYER_ID) {
			humansTurn = false;
		}
		
		//check where we're at with bidding
		bids.add(b);
		aiPlayerUtil.recordBid(b);
		// Completeness is judged on the whole list after this bid has been added.
		final boolean biddingComplete = isBiddingComplete(bids);
		final Card kittyCard = kitty.getTopCard();
		final boolean isDealer = b.getPlayer().equals(dealer);
		final boolean isRound1Ending = isDealer && round1Bidding;
		final boolean isPaused = mainGame.isPaused();
		
		mainGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainView.bidSubmitted(b, round1, isRound1Ending, kittyCard, biddingComplete, isPaused, isBasicPlusAnim(),
						isStandardPlusAnim(), isDealer);
			}
		});
		
		// When bidding is not complete, round1Bidding becomes false if it was already false or the
		// dealer just bid, so after the dealer passes in round 1, round 2 starts with the next
		// seat. The chain then recurses into startNextBid on this thread.
		if(biddingComplete) {
			// The pause is skipped only when the human dealer's own bid ends round 1, because the
			// discard prompt follows at once.
			if(b.getPlayer().getId() != Player.HUMAN_PLAYER_ID || !b.getPlayer().equals(dealer) || !round1) {
				waitInMilliSecs(getAIWaitTime(true));
			}
			if(!b.isPass()) {
				biddingComplete(b, false);
			}
			else {
				// Reached only after eight passes with stick-the-dealer off.
				misdeal();
			}
		}
		else {
			//check to see if bidding should continue to round 1 or 2
			round1Bidding = !round1Bidding || b.getPlayer().equals(dealer) ? false : true;
			
			//start next round
			startNextBid(b, b.getPlayer(), false, round1Bidding);
		}
	}
	
	private boolean isBiddingComplete(List<Bid> bids) {
		// Any non-pass bid ends bidding. A pass ends it only without stick-the-dealer and only
		// once eight bids exist, meaning both rounds passed all the way around; with
		// stick-the-dealer a pass never ends it.
		boolean stickDealer = preferences.getBoolean(res.getString(R.string.stick_dealer), res.getString(R.string.stick_dealer_default).equals("true"));
		boolean allBiddingComplete = true;
		
		if(bids.get(bids.size()-1).isPass()) {
			if(!stickDealer) {
				allBiddingComplete = bids.size() >= 8 ? true : false;
			}
			else {
				allBiddingComplete = false;
			}
		}
		
		return allBiddingComplete;
	}
	
	public void biddingComplete(final Bid b, boolean resumed) {
		if(b != null) {
			biddingOrPlaying = false;
			trumpSuit = b.getSuit();
			
			// A resumed save with six cards in the human's hand means the dealer had picked up the
			// kitty card but not yet discarded, so the discard prompt is raised again.
			if(resumed && hPlayer.getHand().getNumCards() > 5) {
				humanToDiscard(false);
			}
	
			//if round 1 bidding, assign dealer the kitty card (a human dealer discards afterwards)
			if(round1Bidding && !resumed) {
				// Round 1 with a new bid only: an AI dealer swaps the kitty card in through
				// updateFromKitty, while the human dealer gets it as a sixth card and discards
				// below.
				if(dealer.getId() != Player.HUMAN_PLAYER_ID) {
					dealer.updateFromKitty(getKittyCard());
				}
				else {
					hPlayer.getHand().addCard(getKittyCard());
				}
			}
			
			// Jacks are re-ranked after the kitty card is taken, so a picked-up jack is ranked as
			// well.
			updateJacks(trumpSuit);
			
			waitInMilliSecs(BIDDING_COMPLETE_WAIT);
			
			// The round is captured before round1Bidding is reset at the end of this method.
			final boolean wasRound1 = round1Bidding;
			
			final Player bidDealer = dealer;
			mainGame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mainView.biddingComplete(b, wasRound1, bidDealer, resumed, trumpSuit);
				}
			});
			
			callingTeam = b.getPlayer().getTeam();
			roundScore.setBidPlayed(b);
			aiPlayerUtil.biddingComplete(trumpSuit);
			
			// Play starts at the seat after the dealer, skipping the alone bidder's partner.
			if(!resumed) {
				//for loner scenarios where dealer is partner of alone bidder, play is moved
				currentPlayer = getNextPlayer(dealer, b);
				
				//begin playing cards
				if(!currentPlayer.equals(hPlayer)) {
					//give the view time before an AI player leads
					waitInMilliSecs(ROUND_START_WAIT);
				}
				
				// The human dealer discards after round 1 unless aiPlayer2, the human's partner,
				// called alone, in which case the human sits out. The turn passes on only after
				// humanCompletedDiscarding.
				if(round1Bidding && dealer.getId() == Player.HUMAN_PLAYER_ID && (b.getPlayer().getId() != Player.AI_PLAYER2_ID || !b.isAlone())) {
					if(!mDbHelper.databaseContainsTip(res.getResourceName(R.string.discard_tip))) {
						TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.discard_tip);
					}
					humanToDiscard(false);
				}
				else {
					setPlayersTurn(currentPlayer);
				}
				
				// The statistics and tip depend on callingTeam, which is set above.
				displayBidCompleteTip(b);
				saveBiddingDbInfo();
			}
			
			//reset round 1 bidding
			round1Bidding = true;
			// Bid state is reset so the next deal starts in round 1 with an empty list.
			bids.clear();
		}
	}
	
	public void humanGoingUnder(Player p) {
		goUnderUsed = true;
		humanUsedGoUnder = true;
		
		if(p.equals(hPlayer)) {
			Hand hand = hPlayer.getHand();
			final List<Card> ninesAndTens = hand.getNinesAndTens();
			// With exactly three nines and tens the discards are forced, so they are made
			// automatically; otherwise the human picks them through humanToDiscard(true).
			if(ninesAndTens.size() == 3) {
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainView.autoDiscard(ninesAndTens);
					}
				});
				
				//give the discard animation time to finish
				waitInMilliSecs(1100);
				
				//remove from hand
				for(Card discarded : ninesAndTens) {
					// The discards leave the hand before the kitty's hidden cards are added, so
					// the new cards cannot be taken out by mistake.
					hand.removeCard(discarded);
				}
				//add kitty cards to hand
				for(Card kittyCard : kitty.getHiddenCards()) {
					hPlayer.getHand().addCard(kittyCard);
				}
				
				final Card kittyCard = kitty.getTopCard();
				final List<Card> kittyCards = kitty.getHiddenCards();
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainView.goUnder(p, dealer, kittyCard, kittyCards, true);
					}
				});
				// After the pause bidding resumes as though aiPlayer3 had just bid, so
				// getNextPlayer gives the next round-1 bid back to the human.
				waitInMilliSecs(HUMAN_WAIT_BIDDING);
				
				//resume bidding
				startNextBid(null, aiPlayer3, false, true);
			}
			else { //human has to choose the discards
				//display tip if user hasn't seen it
				if(!mDbHelper.databaseContainsTip(res.getResourceName(R.string.go_under_discard_tip))) {
					TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.go_under_discard_tip);
				}
				
				//save initial hand
				hPlayerInitalHand.removeAllCards();
				// The copy is taken before any discard, so saveGame can store this hand during the
				// go-under discards.
				for(Card card : hPlayer.getHand().getCards()) {
					hPlayerInitalHand.addCard(card);
				}
				
				humanToDiscard(true);
			}
		}
	}
	
	public void misdeal() {
		//reset round 1 bidding
		round1Bidding = true;
		bids.clear();
		// A misdeal passes the deal to the next seat without counting a round.
		dealer = getNextDealer();
		
		mainGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mainView.updatePlayerSections(false, roundsPlayed, hPlayer, aiPlayer1, aiPlayer2, aiPlayer3);
				mainView.misDeal();
			}
		});
		
		// All hands and the kitty are emptied before deal, which only adds cards.
		kitty.clearKitty();
        hPlayer.getHand().removeAllCards();
        aiPlayer1.getHand().removeAllCards();
        aiPlayer2.getHand().removeAllCards();
        aiPlayer3.getHand().removeAllCards();
        deal();
        
		displayStartRoundTip();
		startBidding();
	}
	
	/*************************
	 * Human Discarding Methods
	 *************************/
	
	private void humanToDiscard(boolean goingUnder) {
		// Sets the flags for one discard only; humanCompletedDiscarding calls this again while
		// more cards must go.
		humansTurn = true;
		humanDiscarding = true;
		humanDiscardingGoUnder = goingUnder;
		
		Card top = getKittyCard();
		Card discard = top != null ? hPlayer.getDiscard(top) : null;
		
		final boolean grayOutCards = isGrayOutCardsAvailable();
		
		mainGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Trump is passed to the view only for a normal discard; go-under discards pass
				// null.
				mainView.humanToDiscard(grayOutCards, humanDiscardingGoUnder, !humanDiscardingGoUnder ? trumpSuit : null);
			}
		});
	}
	
	public void humanCompletedDiscarding(int cardIndex) {
		humansTurn = false;
		humanDiscarding = false;
		Hand hand = hPlayer.getHand();
		// The card is looked up by its index in the human's hand before removal, so the index must
		// match the hand as the view shows it.
		Card discardedCard = hPlayer.getCard(cardIndex);
		
		hand.removeCard(discardedCard);
		
		// A normal discard stops at five cards, for example six becomes five after one call. A
		// go-under discard continues down to two, for example five cards take three calls.
		if((humanDiscardingGoUnder && hand.getNumCards() > 2) || (!humanDiscardingGoUnder && hand.getNumCards() > 5)) {
			humanToDiscard(humanDiscardingGoUnder);
		}
		else {
			if(!humanDiscardingGoUnder) {
				waitInMilliSecs(HUMAN_DISCARDING_WAIT);
				// After a dealer discard, play starts at the seat after the human, which is the
				// dealer, skipping an alone bidder's partner.
				setPlayersTurn(getNextPlayer(hPlayer, roundScore.getBidPlayed()));
			}
			else {
				humanDiscardingGoUnder = false;

				// Go-under discards are finished, so the kitty's hidden cards refill the hand and
				// bidding resumes with the human, as in humanGoingUnder.
				for(Card card : kitty.getHiddenCards()) {
					hPlayer.getHand().addCard(card);
				}
				
				final Player p = hPlayer;
				final Card kittyCard = kitty.getTopCard();
				final List<Card> kittyCards = kitty.getHiddenCards();
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainView.goUnder(p, dealer, kittyCard, kittyCards, false);
					}
				});
				startNextBid(null, aiPlayer3, false, true);
			}
		}
	}
	
	/*************************
	 * Tips
	 *************************/
	
	private void displayBidCompleteTip(Bid bid) {
		// Only one tip is chosen, in order: the first round, then aiPlayer3 dealing, then RED
		// calling trump.
		if(roundsPlayed == 0) {
			TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.play_card_tip);
		}
		else if(dealer.equals(aiPlayer3)) {
			TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.leading_tip);
		}
		else if(callingTeam.equals(RED_TEAM)) {
			TipsUtil.displayTip(mainGame, mDbHelper, mainGame, R.string.set_tip);
		}
	}
	
	/*************************
	 * DB Statistic Methods
	 *************************/
	
	private void saveBiddingDbInfo() {
		// This is the preference key, not the level; each call below reads the level from
		// preferences through this key.
		String difficultyLevel = res.getString(R.string.difficulty);
		String defaultLevel = res.getString(R.string.difficulty_default);
		
		//save bid won/lost depending on who called trump
		if(callingTeam.equals(BLUE_TEAM)) { //user's team won this bid
			// BLUE calling adds 1 to won with flag true, 1 to won with flag false and 2 to lost
			// with flag false; a RED call mirrors this.
			mDbHelper.incrementBidsWon(mainGame, preferences.getString(difficultyLevel, defaultLevel), true, 1);
			mDbHelper.incrementBidsWon(mainGame, preferences.getString(difficultyLevel, defaultLevel), false, 1);
			mDbHelper.incrementBidsLost(mainGame, preferences.getString(difficultyLevel, defaultLevel), false, 2);
		}
		else { //redTeam won this bid
			mDbHelper.incrementBidsWon(mainGame, preferences.getString(difficultyLevel, defaultLevel), false, 2);
			mDbHelper.incrementBidsLost(mainGame, preferences.getString(difficultyLevel, defaultLevel), true, 1);
			mDbHelper.incrementBidsLost(mainGame, preferences.getString(difficultyLevel, defaultLevel), false, 1);
		}
	}
	
	/*************************
	 * Playing methods
	 *************************/
	
	public void setPlayersTurn(final Player p) {
		if(p.getId() == Player.HUMAN_PLAYER_ID) { //player
			humansTurn = true;
			// The lead suit is the first card's suit, or null when the human leads.
			final CardSuit leadSuit = curTrick.getCards().size() > 0 ? curTrick.getCards().get(0).getSuit() : null;
			final boolean autoPlayLastCard = preferences.getBoolean(res.getString(R.string.auto_play_last), res.getString(R.string.auto_play_last_default).equals("true"));
			final boolean autoPlayValidCard = preferences.getBoolean(res.getString(R.string.auto_play_valid), res.getString(R.string.auto_play_valid_default).equals("true"));
			
			// While paused, no prompt is sent and humansTurn stays true, so the turn waits for the
			// human.
			if(!mainGame.isPaused()) {
				//user to select card, just wait until they do
				humanWait(true);
				
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainView.autoPlayCard(autoPlayLastCard, autoPlayValidCard, p.getHand(), leadSuit);
					}
				});
			}
		}
		else { //AI play
			humansTurn = false;
			// Every non-human id belongs to one of the AIPlayer fields, so the cast holds. The
			// AI's card goes straight into playCard on this thread.
			AIPlayer aiPlayer = (AIPlayer)p;
			Card card = aiPlayer.playCard(callingTeam, roundScore, trumpSuit, curTrick);
			aiPlaysCard(aiPlayer, card);
		}
	}
	
	public void humanPlaysCard(Card c, View cardView, int index, int lastCardX, int lastCardY, boolean automaticPlay) {
		humansTurn = false;
		// hPlayer.playCard returns the card that is then placed on the table.
		Card card = hPlayer.playCard(c);
		playCard(hPlayer, card, cardView, index, lastCardX, lastCardY, automaticPlay);
	}
	
	public void aiPlaysCard(AIPlayer aiPlayer, Card card) {
		playCard(aiPlayer, card, null, 0, 0, 0, false);
	}
	
	private void playCard(Player p, Card c, View cardView, int index, int lastCardX, int lastCardY, boolean automaticPlay) {
		boolean human = p.equals(hPlayer);
		// The next player is worked out before the card is added; the value is used for the
		// human-next check and replaced in playCardComplete.
		currentPlayer = getNextPlayer(p, roundScore.getBidPlayed());
		
		curTrick.addCard(c, p);
		int trickCardCount = curTrick.getNumCards();
		// With an alone bid only three seats play, so a trick is complete at three cards; for
		// example, after three cards with a loner the trick is scored immediately.
		boolean isTrickComplete = trickCardCount == CARDS_PER_TRICK || (roundScore.getBidPlayed() != null && roundScore.getBidPlayed().isAlone() 
				&& curTrick.getNumCards() == (CARDS_PER_TRICK-1));
		
		final boolean isHumansTurnNext = currentPlayer.equals(hPlayer);
		final int aiWaitTime = getAIWaitTime(true);
		
		//play an AI card
		if(!human) { 
			
			// Cards are grayed out only from the lead card, the point where the human's valid
			// cards are first known.
			final boolean grayOutCards = isGrayOutCardsAvailable() && (curTrick.getNumCards() == 1);
			final Trick t = curTrick;
			// The ImageView is created on this thread and given the card's face before the UI
			// thread animates it.
			final ImageView cardImage = new ImageView(mainGame);
			
			if(!p.equals(hPlayer)) { //AI play
				cardImage.setBackgroundResource(c.getResourceId());
			}

			mainGame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//animate card play
					mainView.playAICardOntoTable(grayOutCards, t, p, c, cardImage, lastCardX, lastCardY);
				}
			});
		}
		else {
			//play a human card
			mainGame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//animate card play
					mainView.playHumanCardOntoTable(p, c, cardView, index, lastCardX, lastCardY, automaticPlay);
				}
			});
		}
		
		//wait before the next play unless the human plays next in the same trick
		if(!isTrickComplete) {
			// The wait is skipped only when the trick continues and the human plays next, so the
			// human is prompted without delay.
			if(!isHumansTurnNext) {
				waitInMilliSecs(aiWaitTime);
			}
		}
		else {
			//wait on AI the same amount as they would wait on next player
			waitInMilliSecs(aiWaitTime);
		}
		// playCardComplete either starts the next player's turn, recursing for AI players, or
		// scores the trick.
		playCardComplete(p);
	}
	
	public boolean isGrayOutCardsAvailable() {
		return preferences.getBoolean(res.getString(R.string.gray_out_cards), res.getString(R.string.gray_out_cards_default).equals("true"));
	}
	
	private void playCardComplete(Player p) {
		boolean aloneBid = roundScore.getBidPlayed() != null && roundScore.getBidPlayed().isAlone();
		
		// The same completion rule as in playCard: four cards, or three when the bid is alone.
		if(curTrick.getNumCards() != CARDS_PER_TRICK && !(aloneBid && curTrick.getNumCards() == CARDS_PER_TRICK-1)) {
			currentPlayer = getNextPlayer(p, roundScore.getBidPlayed());
			setPlayersTurn(currentPlayer);
		}
		else { //trick has been completed
			// The winner is taken before trickComplete clears the trick.
			Player trickWinner = curTrick.getWinningPlayer(trumpSuit);
			boolean aiWon = !trickWinner.equals(hPlayer);
			boolean faceCards = preferences.getBoolean(res.getString(R.string.face_cards), res.getString(R.string.face_cards_default).equals("true"));
			//evaluate trick
			trickComplete(curTrick, trickWinner);
			
			//check if last trick of round won
			boolean isRoundOver = roundScore.getBlueTeamTricks() + roundScore.getRedTeamTricks() == NUM_TRICKS;
			
			//let the player see the whole trick
			waitInMilliSecs(DISPLAY_ENTIRE_TRICK_WAIT);
			// Trick cleanup uses the between-tricks delay; for example, 1250 ms at medium speed
			// splits into 875 ms before cleanup and 375 ms after.
			final int aiWaitTime = getAIWaitTime(false);
			final int trickWinnerId = trickWinner.getId();
			final boolean isPaused = mainGame.isPaused();
			mainGame.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mainView.trickComplete(roundScore, trickWinnerId, isPaused, isBasicPlusAnim());
				}
			});
			
			// On the last trick, roundComplete runs before the table cleanup is posted.
			if(isRoundOver) {
				waitInMilliSecs(ROUND_COMPLETE_WAIT);
				roundComplete();
				mainGame.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//play complete, so return everything to normal
						mainView.cleanUpTrick(faceCards, roundScore.getBidPlayed() != null ? roundScore.getBidPlayed().isAlone() : false);
					}
				});
			}
			else {
				// When an AI wins, the table is cleared before it leads. When the human wins, the
				// human is prompted first and the cleanup follows during the same pauses.
				if(aiWon) {
					waitInMilliSecs((int)(aiWaitTime*.7));
					mainGame.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//play complete, so return everything to normal
							mainView.cleanUpTrick(faceCards, roundScore.getBidPlayed() != null ? roundScore.getBidPlayed().isAlone() : false);
						}
					});
					waitInMilliSecs((int)(aiWaitTime*.3));
					currentPlayer = trickWinner;
					setPlayersTurn(currentPlayer);
				}
				//the human won the trick, so hand the turn over right away
				else {
					currentPlayer = trickWinner;
					setPlayersTurn(currentPlayer);
					waitInMilliSecs((int)(aiWaitTime*.7));
					mainGame.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							//play complete, so return everything to normal
							mainView.cleanUpTrick(faceCards, roundScore.getBidPlayed() != null ? roundScore.getBidPlayed().isAlone() : false);
						}
					});
					waitInMilliSecs((int)(aiWaitTime*.3));
				}
			}
		}
	}
	
	private void trickComplete(Trick trick, Player trickWinner) {
		//update round score
		if(trickWinner.getTeam().equals(BLUE_TEAM)) {
			BLUE_TEAM.addTrick();
		}
		else {
			RED_TEAM.addTrick();
		}
		
		// A clone is recorded because the trick is cleared below and reused.
		aiPlayerUtil.recordTrick(trick.clone());
		
		//remove the trick's cards from the players' hands
		List<Player> players = trick.getPlayers();
		List<Card> cards = trick.getCards();
		int numCards = players.size();
		
		// Cards and players are parallel lists in play order, so index i pairs each card with the
		// player who played it.
		for(int i=0; i < numCards; i++) {
			Player p = players.get(i);
			Card card = cards.get(i);
			
			//remove card from player's hand
			p.removeCardFromHand(card);
		}
		
		//clear current trick in preparation for next trick
		trick.clear();
		
		//save who won the last trick
		lastTrickWonBy = trickWinner;
	}
	
	/*************************
	 * Round and game completion methods
	 *************************/
	
	public void roundComplete() {
		// Set before the bookkeeping, so a save made during it reopens on the round result.
		roundEnding = true;
		
		// With no bid recorded, nothing is scored or cleared here.
		if(roundScore.getBidPlayed() != null) {
			Bid bid = roundScore.getBidPlayed();
			boolean alone = bid.isAlone();
			boolean callingTeamIsBluTeam = bid.getTeam().equals(BLUE_TEAM);
			boolean callingTeamIsHPlayer = bid.getPlayer().equals(hPlayer);
			
			int numCallingTeamTricks = roundScore.getBlueTeamTricks();
			int numOpponentTeamTricks = roundScore.getRedTeamTricks();
			int numCallingTeamPoints = roundScore.getBlueTeamScore();
			int numOpponentTeamPoints = roundScore.getRedTeamScore();
			
			roundsPlayed++;
			// Scores are updated before the UI check, so isGameOver sees this round's points.
			updateScores(roundScore);
			mainGame.runOnUiThread(new Runnable() {
	
				@Override
				public void run() {
					if(isGameOver()) { //game was won
						mainView.gameEnding();
					}
					else { //round was completed
						mainGame.roundComplete(roundScore);
					}
				}
			});
			// Unlock checks run while roundScore still holds this round's bid and counts.
			displayUnlock();
			
			//clear the kitty and cards from players for saving and further rounds
			kitty.clearKitty();
	        // Hands and the kitty are emptied so the saved state and the next deal start without
	        // cards.
	        hPlayer.getHand().removeAllCards();
	        aiPlayer1.getHand().removeAllCards();
	        aiPlayer2.getHand().removeAllCards();
	        aiPlayer3.getHand().removeAllCards();
			
			// The statistics are written after this pause, and comeback may be latched then for
			// the next save.
			waitInMilliSecs(BIDDING_COMPLETE_WAIT);
			
			saveRoundAndGameCompleteInfoToDb(callingTeamIsBluTeam, callingTeamIsHPlayer, alone, numCallingTeamTricks, numOpponentTeamTricks, 
					numCallingTeamPoints, numOpponentTeamPoints);
		}
	}
	
	private void displayUnlock() {
		String difficultyLevel = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
		
		// Game-end unlocks are checked only when the game is over and BLUE, the human's team, has
		// won.
		if(isGameOver() && getWinningTeam().equals(BLUE_TEAM)) { //game end unlocks (only occurs for the hPlayer team and the game was won!)
			int gameScore = Integer.valueOf(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));
			dominationUnlock = UnlocksUtil.unlockingDomination(mainGame, roundsPlayed);
			
			if(comeback) {
				comebackStrUnlock = UnlocksUtil.unlockingComeback(mainGame);
			}
			
			gettingStartedUnlock = UnlocksUtil.unlockingGettingStarted(mainGame);
			makingProgressUnlock = UnlocksUtil.unlockingMakingProgress(mainGame);
			tenUnlock = UnlocksUtil.unlockingTen(mainGame);
			irlUnlock = UnlocksUtil.unlockingIRL(mainGame);
			
			if(difficultyLevel.equals(res.getStringArray(R.array.difficulties)[2])) {
				expertUnlock = UnlocksUtil.unlockingExpert(mainGame);
			}
		}

		//one hand unlock
		oneHandUnlock = UnlocksUtil.unlockingOneHand(mainGame);
		
		//lonely unlock
		if(roundScore.getBidPlayed() != null && roundScore.getBidPlayed().getPlayer().equals(hPlayer) && roundScore.getBidPlayed().isAlone()) {
			// Lonely: the human went alone and BLUE took all five tricks.
			if(roundScore.getBlueTeamTricks() == 5) {
				lonelyUnlock = UnlocksUtil.unlockingLonely(mainGame);
			}
		}
		
		//moronic unlock
		if(roundScore.getBidPlayed() != null && roundScore.getBidPlayed().getPlayer().equals(hPlayer)) {
			// Moronic: the human called trump and either went alone while RED scored 2, or RED
			// took all five tricks.
			if((roundScore.getBidPlayed().isAlone() && roundScore.getRedTeamScore() == 2) || roundScore.getRedTeamTricks() == 5) {
				moronicUnlock = UnlocksUtil.unlockingMoronic(mainGame);
			}
		}
		
		//update toast on UI thread
		mainGame.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Each message is shown once and then nulled, so a later call does not repeat it.
				if(oneHandUnlock != null) {
					ToastUtil.showToast(mainGame, oneHandUnlock, ToastUtil.ToastType.UNLOCK);
					oneHandUnlock = null;
				}
				if(dominationUnlock != null) {
					ToastUtil.showToast(mainGame, dominationUnlock, ToastUtil.ToastType.UNLOCK);
					dominationUnlock = null;
				}
				if(comebackStrUnlock != null) {
					ToastUtil.showToast(mainGame, comebackStrUnlock, ToastUtil.ToastType.UNLOCK);
					comebackStrUnlock = null;
				}
				if(makingProgressUnlock != null) {
					ToastUtil.showToast(mainGame, makingProgressUnlock, ToastUtil.ToastType.UNLOCK);
					makingProgressUnlock = null;
				}
				if(tenUnlock != null) {
					ToastUtil.showToast(mainGame, tenUnlock, ToastUtil.ToastType.UNLOCK);
					tenUnlock = null;
				}
				if(irlUnlock != null) {
					ToastUtil.showToast(mainGame, irlUnlock, ToastUtil.ToastType.UNLOCK);
					irlUnlock = null;
				}
				if(expertUnlock != null) {
					ToastUtil.showToast(mainGame, expertUnlock, ToastUtil.ToastType.UNLOCK);
					expertUnlock = null;
				}
				if(gettingStartedUnlock != null) {
					ToastUtil.showToast(mainGame, gettingStartedUnlock, ToastUtil.ToastType.UNLOCK);
					gettingStartedUnlock = null;
				}
				if(lonelyUnlock != null) {
					ToastUtil.showToast(mainGame, lonelyUnlock, ToastUtil.ToastType.UNLOCK);
					lonelyUnlock = null;
				}
				if(moronicUnlock != null) {
					ToastUtil.showToast(mainGame, moronicUnlock, ToastUtil.ToastType.UNLOCK);
					moronicUnlock = null;
				}
			}
		});
	}
	
	private void saveRoundAndGameCompleteInfoToDb(boolean callingTeamIsBluTeam, boolean callingTeamIsHPlayer, boolean alone, int numCallingTeamTricks, 
			int numOpponentTeamTricks, int numCallingTeamPoints, int numOpponentTeamPoints) {

		String difficultyLevel = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
		
		// setCloseCall is called for every completed round, before the game-end and bid
		// statistics.
		mDbHelper.setCloseCall(mainGame, difficultyLevel);
		
		//game end DB items
		if(isGameOver()) {
			// Wins add 1 with flag true, 1 with flag false and 2 losses with flag false; a loss
			// mirrors this.
			if(getWinningTeam().equals(BLUE_TEAM)) {
				//increment combined and hPlayer wins by 1, and aiPlayer1 losses by 1
				mDbHelper.incrementWins(mainGame, difficultyLevel, true, 1);
				mDbHelper.incrementWins(mainGame, difficultyLevel, false, 1);
				mDbHelper.incrementLosses(mainGame, difficultyLevel, false, 2);
				mDbHelper.setShortestWin(mainGame, difficultyLevel, roundsPlayed, true);
				if(comeback) {
					mDbHelper.setComeback(mainGame, difficultyLevel);
				}
			}
			else {
				//increment combined and hPlayer losses by 1, and aiPlayer1 wins by 1
				mDbHelper.incrementLosses(mainGame, difficultyLevel, true, 1);
				mDbHelper.incrementLosses(mainGame, difficultyLevel, false, 1);
				mDbHelper.incrementWins(mainGame, difficultyLevel, false, 2);
				mDbHelper.setShortestWin(mainGame, difficultyLevel, roundsPlayed, false);
			}
		}
		else if(!comeback) {
			// The comeback flag is set only while the game continues and stays set once true; for
			// example, a human score of 3 against 8 gives 3 + 5 <= 8, so it is set.
			comeback = isComebackPossible();
		}
		
		//round specific DB items
		if(callingTeamIsBluTeam) { //team won this bid
			// For an alone call, five tricks count as all, three or four as made, and fewer as
			// set.
			if(alone) { //called alone
				//increase bids alone count by 1
				mDbHelper.incrementAloneBidsCount(mainGame, difficultyLevel, callingTeamIsHPlayer, 1);
				if(numCallingTeamTricks == 5) { //went alone all the way
					mDbHelper.incrementAloneAllCount(mainGame, difficultyLevel, callingTeamIsHPlayer, 1);
				}
				else if(numCallingTeamTricks >= 3) { //went alone and made the bid
					mDbHelper.incrementAloneMadeCount(mainGame, difficultyLevel, callingTeamIsHPlayer, 1);
				}
				else { //went alone and set
					mDbHelper.incrementAloneSetCount(mainGame, difficultyLevel, callingTeamIsHPlayer, 1);
				}
			}

			// Three or more tricks make the bid; fewer means the calling team was set.
			if(numCallingTeamTricks >= 3) { //played and made the bid count
				//increment bids made count by 1
				mDbHelper.incrementMadeBidCount(mainGame, difficultyLevel, true, 1);
				mDbHelper.incrementMadeBidCount(mainGame, difficultyLevel, false, 1);
			}
			else { //played and set bid count
				//increment bids set count by 1
				mDbHelper.incrementSetBidCount(mainGame, difficultyLevel, true, 1);
				mDbHelper.incrementSetBidCount(mainGame, difficultyLevel, false, 1);
			}
			
			//unlock if callingplayer is human player AND they went alone and won it all
			if(callingTeamIsHPlayer && alone && numCallingTeamTricks == 5) {
				mDbHelper.setLonely(mainGame, difficultyLevel);
			}
			
			//unlock if callingTeam is hPlayer and went alone and opponents got 2 points, OR if the enemy team won all 5 tricks
			if(callingTeamIsHPlayer && ((alone && numOpponentTeamPoints == 2) || numOpponentTeamTricks == 5)) {
				mDbHelper.setMoronic(mainGame, difficultyLevel);
			}
		}
		else { //opponent team won this bid
			if(alone) { //opponent called alone
				//increase bids alone count by 1
				mDbHelper.incrementAloneBidsCount(mainGame, difficultyLevel, false, 1);
				if(numOpponentTeamTricks == 5) { //opponent went alone and took all tricks
					mDbHelper.incrementAloneAllCount(mainGame, difficultyLevel, false, 1);
				}
				else if(numOpponentTeamTricks >= 3) { //opponent went alone and made the bid
					mDbHelper.incrementAloneMadeCount(mainGame, difficultyLevel, false, 1);
				}
				else { //opponent went alone and was set
					mDbHelper.incrementAloneSetCount(mainGame, difficultyLevel, false, 1);
				}
			}

			// For a RED bid, made and set counts are written only with flag false.
			if(numOpponentTeamTricks >= 3) { //opponents bid and made
				//increment bids made count by 1
				mDbHelper.incrementMadeBidCount(mainGame, difficultyLevel, false, 1);
			}
			else if(numOpponentTeamTricks <= 3) { //opponents bid and set
				mDbHelper.incrementSetBidCount(mainGame, difficultyLevel, false, 1);
			}
		}

		mDbHelper.incrementRoundsComplete(mainGame, difficultyLevel, true);
	}

	public void updateAnimSettings() {
		// Medium is the fallback for any play-speed value other than the first (slow) or third
		// (fast) entry.
		curAnimTime = PLAY_CARD_ANIM_LENGTH_MEDIUM;

		String playSpeed = preferences.getString(res.getString(R.string.ai_play_speed), res.getString(
				R.string.ai_play_speed_default));
		if(playSpeed.equals(res.getStringArray(R.array.play_speed)[0])) { //slow
			curAnimTime = PLAY_CARD_ANIM_LENGTH_SLOW;
		}
		else if(playSpeed.equals(res.getStringArray(R.array.play_speed)[2])) { //fast
			curAnimTime = PLAY_CARD_ANIM_LENGTH_FAST;
		}
		else { //medium
			curAnimTime = PLAY_CARD_ANIM_LENGTH_MEDIUM;
		}

		// The flags compare the card-animation setting with entries 1 to 3 of anim_settings; entry
		// 0 sets none of them.
		basicAnim = animSettingSelected(res.getStringArray(R.array.anim_settings)[1]);
		standardAnim = animSettingSelected(res.getStringArray(R.array.anim_settings)[2]);
		fancyAnim = animSettingSelected(res.getStringArray(R.array.anim_settings)[3]);
	}

	public int getAnimTime() {
		return curAnimTime;
	}

	public boolean isBasicAnim() {
		return basicAnim;
	}

	public boolean isStandardAnim() {
		return standardAnim;
	}

	public boolean isFancyAnim() {
		return fancyAnim;
	}

	/**
	 * True for any of the three animation levels; isStandardPlusAnim drops the basic level.
	 */
	public boolean isBasicPlusAnim() {
		return basicAnim || standardAnim || fancyAnim;
	}

	public boolean isStandardPlusAnim() {
		return standardAnim || fancyAnim;
	}

	private boolean animSettingSelected(String animSetting) {
		return preferences.getString(res.getString(R.string.card_animations), res.getString(R.string.card_animations_default)).equals(animSetting);
	}

	private boolean isGameOver() {
		// The game ends once any player's score reaches the game-score setting; for example, with
		// a setting of 10, a score of 10 ends it. Partners share scores through updateScores.
		int maxPoints = Integer.valueOf(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));
		boolean hPlayerWon = hPlayer.getScore() >= maxPoints;
		boolean aiPlayer1Won = aiPlayer1.getScore() >= maxPoints;
		boolean aiPlayer2Won = aiPlayer2.getScore() >= maxPoints;
		boolean aiPlayer3Won = aiPlayer3.getScore() >= maxPoints;
		
		return hPlayerWon || aiPlayer1Won || aiPlayer2Won || aiPlayer3Won;
	}

	private boolean isComebackPossible() {
		// Compares the human with aiPlayer1, who is on the other team.
		return hPlayer.getScore()+5 <= aiPlayer1.getScore();
	}

	public Team getWinningTeam() {
		// A tie between the human and aiPlayer1 returns RED_TEAM.
		return hPlayer.getScore() > aiPlayer1.getScore() ? BLUE_TEAM : RED_TEAM;
	}

	private void updateScores(RoundScore score) {
		// Each player gets their own team's round points, so both partners always hold the same
		// score.
		if(hPlayer.getTeam().equals(BLUE_TEAM)) {
			hPlayer.addToScore(score.getBlueTeamScore());
		}
		else {
			hPlayer.addToScore(score.getRedTeamScore());
		}
		
		if(aiPlayer1.getTeam().equals(BLUE_TEAM)) {
			aiPlayer1.addToScore(score.getBlueTeamScore());
		}
		else {
			aiPlayer1.addToScore(score.getRedTeamScore());
		}
		
		if(aiPlayer2.getTeam().equals(BLUE_TEAM)) {
			aiPlayer2.addToScore(score.getBlueTeamScore());
		}
		else {
			aiPlayer2.addToScore(score.getRedTeamScore());
		}
		
		if(aiPlayer3.getTeam().equals(BLUE_TEAM)) {
			aiPlayer3.addToScore(score.getBlueTeamScore());
		}
		else {
			aiPlayer3.addToScore(score.getRedTeamScore());
		}
	}

	public void gameComplete() {
		//clean references
		GameController.this.dealer = null;
	
		//reset and return to welcome screen
		Intent welcome = new Intent(mainGame, WelcomeScreen.class);
		mainGame.startActivity(welcome);
		mainGame.finish();
	}
	
	/*************************
	 * Getter methods
	 *************************/
	
	public Player getPlayer(int id) {
		// Any id that is not the human, aiPlayer1 or aiPlayer2 yields aiPlayer3.
		return id == Player.HUMAN_PLAYER_ID ? hPlayer : id == Player.AI_PLAYER1_ID ? aiPlayer1 : id == Player.AI_PLAYER2_ID ? aiPlayer2 : aiPlayer3;
	}
	
	public RoundScore getRoundScore() {
		return roundScore;
	}
	
	public Card getCardFromHuman(int position) {
		return hPlayer.getCard(position);
	}
	
	public boolean isHumansTurn() {
		return humansTurn;
	}
	
	public boolean isHumansSelectedCardValid(Card c) {
		// A null card is never valid.
		boolean isValid = true;
		
		if(c != null) {
			if(!humanDiscarding) {
				// Follow-suit applies only to the human's first card in this trick. An off-suit
				// card is valid only when the human holds no card of the lead suit; for example, a
				// heart against a spade lead with no spades in hand is valid.
				if(!curTrick.isHumanCardPlayed()) {
					//use the lead card, unless there isn't a lead card
					if(curTrick.getNumCards() > 0) {
						CardSuit leadSuit = curTrick.getCards().get(0).getSuit();
		
						if(leadSuit == null || !leadSuit.equals(c.getSuit())) {
							//check conditions when player didn't lead suit
							isValid = hPlayer.getCardsInSuit(leadSuit).size() == 0;
						}
					}
				}
			}
			//humanDiscarding
			else {
				if(!humanDiscardingGoUnder) {
					//checks that you have a card to play other than your trump card (assuming you're not dumping that)
					Hand hand = hPlayer.getHand();
					// Trump may be discarded only when every card in the hand is trump; for
					// example, 2 trump among 6 cards makes a trump discard invalid.
					int trumpCards = hand.getNumCardsInSuit(trumpSuit);
					int numCardsInHand = hand.getNumCards();
					
					if(trumpSuit != null) {
						if(c.getSuit().equals(trumpSuit)) {
							isValid = trumpCards != numCardsInHand ? false : true;
						}
					}
				}
				else {
					// Go-under discards accept only nines and tens.
					isValid = c.getIntValue() == CardValue.NINE || c.getIntValue() == CardValue.TEN;
				}
			}
		}
		else {
			isValid = false;
		}
		
		return isValid; 
	}
	
	public void saveGame() {
		// A snapshot is written only at a stable point, the human's turn or the end of a round;
		// otherwise the method retries below.
		if(isHumansTurn() || roundEnding) {
			final SaveGame saveGame = new SaveGame();
			
			// An empty human hand with a dealer set means every trick has been played, so the save
			// is marked as round-ending.
			if(this.dealer != null && hPlayer.getHand().getNumCards() == 0) {
				roundEnding = true;
			}
			
			if(this.dealer == null) {
				// -1 marks that no dealer existed; resumeGame maps it to aiPlayer3.
				saveGame.setDealer(-1);
			}
			else {
				saveGame.setDealer(this.dealer.getId());
			}
			saveGame.setRoundEnding(roundEnding ? 1 : 0);
			
			saveGame.setHPlayerScore(hPlayer.getScore());
			saveGame.setAiPlayer1Score(aiPlayer1.getScore());
			saveGame.setAiPlayer2Score(aiPlayer2.getScore());
			saveGame.setAiPlayer3Score(aiPlayer3.getScore());
			
			saveGame.setRoundsPlayed(roundsPlayed);
			saveGame.setOvertime(overtime ? 1 : 0);
			saveGame.setComeback(comeback ? 1 : 0);
	
			// With a bid in play, the trick leader, trick counts and bid string are saved;
			// otherwise empty defaults are written, and the empty bid tells resumeGame that
			// bidding was under way.
			if(roundScore.getBidPlayed() != null) {
				if(lastTrickWonBy != null) {
					saveGame.setTrickLeader(lastTrickWonBy.getId());
				}
				else {
					// When no trick has finished yet, the leader saved is the seat after the
					// dealer.
					saveGame.setTrickLeader(getNextDealer().getId());
				}
				
				saveGame.setBlueTricks(roundScore.getBlueTeamTricks());
				saveGame.setRedTricks(roundScore.getRedTeamTricks());
				saveGame.setCurBid(roundScore.getBidPlayed().toDbString());
			}
			else {
				saveGame.setTrickLeader(1);
				saveGame.setBlueTricks(0);
				saveGame.setRedTricks(0);
				saveGame.setCurBid("");
			}
			saveGame.setKitty(kitty);
			
			//if you're discarding to go under, use the original hand
			if(!humanDiscardingGoUnder) {
				// During go-under discards the hand saved is the pre-discard copy, so a resume
				// restarts the go-under from the full hand.
				saveGame.setHHand(hPlayer.getHand());
			}
			else {
				saveGame.setHHand(hPlayerInitalHand);
			}
			
			saveGame.setAi1Hand(aiPlayer1.getHand());
			saveGame.setAi2Hand(aiPlayer2.getHand());
			saveGame.setAi3Hand(aiPlayer3.getHand());
			mDbHelper.setSaveGame(saveGame);
			
			// Tricks played are saved separately, and startGame restores them into the AI util on
			// resume.
			mDbHelper.setTricksPlayed(aiPlayerUtil.tricksPlayedToDbString());
			saveAttemptCount = 0;
		}
		else {
			//an AI player is busy, so retry a limited number of times
			waitInMilliSecs(getAIWaitTime(true));
			// Each retry sleeps one card delay and calls this method again. The count reaches 11
			// after ten retries, at which point the save is dropped; at medium speed that takes
			// about 12.5 seconds.
			saveAttemptCount++;
			
			if(saveAttemptCount <= 10) {
				saveGame();
			}
			else {
				saveAttemptCount = 0;
			}
		}
	}
	
	/*************************
	 * Helper Methods
	 *************************/
	
	private int getAIWaitTime(boolean forCard) {
		// For cards, the speed is matched against entries 0 and 2 of play_speed; for tricks, it is
		// matched against the literal strings "Slow" and "Fast". Any other value gives the medium
		// time.
		String aiPlaySpeed = preferences.getString(res.getString(R.string.ai_play_speed), res.getString(R.string.ai_play_speed_default));
		return forCard ? aiPlaySpeed.equals(res.getStringArray(R.array.play_speed)[0]) ? TIME_BETWEEN_CARDS_SLOW : 
			(aiPlaySpeed.equals(res.getStringArray(R.array.play_speed)[2]) ? TIME_BETWEEN_CARDS_FAST : TIME_BETWEEN_CARDS_MEDIUM) :
			(aiPlaySpeed.equals("Slow") ? TIME_BETWEEN_TRICKS_SLOW : (aiPlaySpeed.equals("Fast") ? TIME_BETWEEN_TRICKS_FAST : TIME_BETWEEN_TRICKS_MEDIUM));
	}
	
	private void humanWait(boolean isPlaying) {
		// During play the human wait equals the AI card delay; during bidding it is
		// HUMAN_WAIT_BIDDING.
		waitInMilliSecs(isPlaying ? getAIWaitTime(true) : HUMAN_WAIT_BIDDING);
	}
	
	private Deck createDeck() {
		// Six ranks in each of four suits, 24 cards in total, unshuffled; deal shuffles its copy.
		Deck deck = new Deck();
		deck.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.NINE)));
        deck.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.TEN)));
        deck.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.JACK)));
        deck.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.QUEEN)));
        deck.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.KING)));
        deck.addCard(new Card(CardSuit.SPADES, new CardValue(CardValue.ACE)));
        deck.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.NINE)));
        deck.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.TEN)));
        deck.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.JACK)));
        deck.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.QUEEN)));
        deck.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.KING)));
        deck.addCard(new Card(CardSuit.CLUBS, new CardValue(CardValue.ACE)));
        deck.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.NINE)));
        deck.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.TEN)));
        deck.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.JACK)));
        deck.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.QUEEN)));
        deck.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.KING)));
        deck.addCard(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.ACE)));
        deck.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.NINE)));
        deck.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.TEN)));
        deck.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.JACK)));
        deck.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.QUEEN)));
        deck.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.KING)));
        deck.addCard(new Card(CardSuit.HEARTS, new CardValue(CardValue.ACE)));
        return deck;
	}

	public void updateJacks(CardSuit trump) {
		// All four hands and the kitty are updated, so every card shows its trump rank before play
		// and before the AI util learns the trump suit.
		updateJacks(hPlayer.getHand(), trump);
		updateJacks(aiPlayer1.getHand(), trump);
		updateJacks(aiPlayer2.getHand(), trump);
		updateJacks(aiPlayer3.getHand(), trump);
		updateJacks(kitty, trump);
	}
	 
	private void updateJacks(Hand hand, CardSuit trumpSuit) {
		//march through jacks and update accordingly
		List<Card> jacks = hand.getJacks();
		// The list comes from getJacks before the loop, so removing and re-adding cards inside the
		// loop does not change what is iterated.
		for(Card jack : jacks) {
			//check for right jack
			CardSuit jackSuit = jack.getSuit();
			// The jack of trump becomes the right jack. The jack of the same-colour suit (hearts
			// with diamonds, clubs with spades) becomes the left jack, and other jacks are left
			// alone.
			if(jackSuit.equals(trumpSuit)) {
				hand.removeCard(jack);
				jack.updateRightJack();
				hand.addCard(jack);
			}
			//check for left jack
			else if(trumpSuit.equals(CardSuit.DIAMONDS) && jackSuit.equals(CardSuit.HEARTS) ||
					trumpSuit.equals(CardSuit.SPADES) && jackSuit.equals(CardSuit.CLUBS) ||
					trumpSuit.equals(CardSuit.HEARTS) && jackSuit.equals(CardSuit.DIAMONDS) ||
					trumpSuit.equals(CardSuit.CLUBS) && jackSuit.equals(CardSuit.SPADES)) {
				// Each jack is taken out before its rank changes and put back afterwards.
				hand.removeCard(jack);
				jack.updateLeftJack();
				hand.addCard(jack);
			}
		}
	}
	
	private void updateJacks(Kitty kitty, CardSuit trumpSuit) {
		//march through kitty jacks and update accordingly
		List<Card> kittyJacks = kitty.getJacks();
		// Same rules as the hand version, applied to the kitty.
		for(Card kittyJack : kittyJacks) {
			//check for right jack
			CardSuit jackSuit = kittyJack.getSuit();
			if(jackSuit.equals(trumpSuit)) {
				kitty.removeCard(kittyJack);
				kittyJack.updateRightJack();
				kitty.addCard(kittyJack);
			}
			//check for left jack
			else if(trumpSuit.equals(CardSuit.DIAMONDS) && jackSuit.equals(CardSuit.HEARTS) ||
					trumpSuit.equals(CardSuit.SPADES) && jackSuit.equals(CardSuit.CLUBS) ||
					trumpSuit.equals(CardSuit.HEARTS) && jackSuit.equals(CardSuit.DIAMONDS) ||
					trumpSuit.equals(CardSuit.CLUBS) && jackSuit.equals(CardSuit.SPADES)) {
				kitty.removeCard(kittyJack);
				kittyJack.updateLeftJack();
				kitty.addCard(kittyJack);
			}
		}
	}
	
	public void quitGame() {
		// Only the round score is reset; player scores and hands stay as they are.
		roundScore.resetScores();
	}
	
	/**
	 * Blocks the calling thread. An interrupt ends the wait early and is only printed, so the game
	 * continues.
	 */
	private void waitInMilliSecs(int time) {
		try {
			Thread.sleep(time);
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	public Player getDealer() {
		return dealer;
	}
	
	public Card getKittyCard() {
		// Returns whatever card the kitty currently reports on top; bidding, discarding and the
		// dealer's pickup all read it through this method.
		return kitty.getTopCard();
	}
	
	public boolean goUnderUsed() {
		return goUnderUsed;
	}
	
	public boolean humanUsedGoUnder() {
		return humanUsedGoUnder;
	}
	
	public static boolean isPaidApp() {
		return PAID_APP;
	}
}
