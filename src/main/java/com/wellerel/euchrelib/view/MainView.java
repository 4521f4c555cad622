/*
 * Drives the card table screen. It lays out and animates the human's hand in myHandView, and it
 * places bid labels, the kitty card and played cards in myTableView. It also refreshes the score,
 * dealer and team panels. init reads gameController and the measured table size, so
 * setGameController must come first and the table must already be laid out; the play animations
 * built there are reused for every trick. Taps on the hand go through screenTouchListener into
 * selectCard, unselectCard and playCard, and controller calls made from those paths run on new
 * threads. Shared state links the steps: per-position flag arrays, cardYLocOffset for the raised
 * height, and removingCardFromHand, which blocks touches while a card leaves the hand.
 */
package com.wellerel.euchrelib.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.controller.GameController;
import com.wellerel.euchrelib.controller.Player;
import com.wellerel.euchrelib.model.Bid;
import com.wellerel.euchrelib.model.Card;
import com.wellerel.euchrelib.model.CardSuit;
import com.wellerel.euchrelib.model.CardValue;
import com.wellerel.euchrelib.model.Hand;
import com.wellerel.euchrelib.model.RoundScore;
import com.wellerel.euchrelib.model.Team;
import com.wellerel.euchrelib.model.Trick;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * High level functions for updating the game screen.
 * Calls into the controller that may trigger further actions are run
 * on their own threads.
 */
public class MainView {

	/**
	 * Hand cards rest with top and bottom margins of -CARD_BUFFER, so -CARD_BUFFER is the
	 * "lowered" baseline that the offset code compares against and falls back to.
	 */
	private static final int CARD_BUFFER = 2;
	/**
	 * Length in ms of the raise and lower translations. It is also the divisor used to estimate,
	 * from elapsed time, how far a rising card has travelled.
	 */
	private static final int SELECT_CARD_DURATION = 175;
	/**
	 * A card sliding in from the kitty, or a hand relayout done with fromKitty or updateHumanCard
	 * set, takes this longer duration. Ordinary relayouts use UPDATE_HAND_DURATION, and
	 * autoDiscard staggers its discards by that same amount.
	 */
	private static final int UPDATE_HAND_FROM_KITTY_DURATION = 650;
	private static final int UPDATE_HAND_DURATION = 250;
	private static final int DISCARD_CARD_DURATION = 500;
	/**
	 * Subtracted from the elapsed selection time before it is scaled to pixels. At 0 it leaves the
	 * estimate unchanged.
	 */
	private static final int SELECT_CARD_START_OFFSET = 0;
	private static final int DISPLAY_BID_DURATION = 275;
	/**
	 * Not final: the constructor overwrites it with 30 dp (tablet) or 20 dp (phone) converted to
	 * pixels. Because it is static, every instance sees the last value written.
	 */
	private static int SELECT_CARD_SIZE = 20;
	/**
	 * Bottom margin of a fully raised card, two pixels short of the raise distance. The touch
	 * listener also uses it to extend the hit band above the hand while a card is raised. For
	 * example, at density 2.0 the size is 40 px and this is 38.
	 */
	private static int SELECT_CARD_LOC = SELECT_CARD_SIZE - 2;
	/**
	 * Set to cardHeight by the constructor and read through the static getToastYLoc, so it
	 * reflects whichever instance was built last.
	 */
	private static int TOAST_Y_LOC = 0;
	private MainGame mainGame = null;
	private TextView myTrickView = null;
	private LinearLayout myBidContractLayout = null;
	private ImageView myBidContractSuitView = null;
	private RelativeLayout myScreenView = null;
	private RelativeLayout myTableView = null;
	private RelativeLayout myHandView = null;
	private RelativeLayout myHandTouchArea = null;
	private LinearLayout myHumanView = null;
	private ImageView myHumanDealerView = null;
	private TextView myHumanScoreView = null;
	private LinearLayout myAI1View = null;
	private ImageView myAI1DealerView = null;
	private TextView myAI1ScoreView = null;
	private LinearLayout myAI2View = null;
	private ImageView myAI2DealerView = null;
	private TextView myAI2ScoreView = null;
	private LinearLayout myAI3View = null;
	private ImageView myAI3DealerView = null;
	private TextView myAI3ScoreView = null;
	private GameController gameController = null;

	// Bidding screen views
	private LinearLayout myBiddingViewRound1;
	private LinearLayout myBiddingViewRound2;
	private Spinner suitSel;
	private Button myPickUpButton;
	private Button myPass1Button;
	private Button myPass2Button;
	private Button myGoUnderButton;
	private Button myAlone1Button;
	private Button myAlone2Button;
	
	//Animations
	private TranslateAnimation playCardAnimHuman;
	private AnimationSet playCardFancyAnimHuman;
	private Animation fancyRotateAnim;
	private AnimationSet playCardAnimP1;
	private Animation rotateAnimP1;
	private AnimationSet playCardAnimP2;
	private Animation rotateAnimP2;
	private AnimationSet playCardAnimP3;
	private Animation rotateAnimP3;
	private Animation selectCard1Anim,selectCard2Anim,selectCard3Anim,selectCard4Anim,selectCard5Anim;
	private Animation selectCard6Anim,selectCard7Anim,selectCard8Anim,selectCard9Anim,selectCard10Anim;
	private Animation selectCard1NoAnim,selectCard2NoAnim,selectCard3NoAnim,selectCard4NoAnim,selectCard5NoAnim;
	private Animation selectCard6NoAnim,selectCard7NoAnim,selectCard8NoAnim,selectCard9NoAnim,selectCard10NoAnim;
	private Animation unselectCard1Anim,unselectCard2Anim,unselectCard3Anim,unselectCard4Anim,unselectCard5Anim;
	private Animation unselectCard6Anim,unselectCard7Anim,unselectCard8Anim,unselectCard9Anim,unselectCard10Anim;
	private Animation unselectCard1NoAnim,unselectCard2NoAnim,unselectCard3NoAnim,unselectCard4NoAnim,unselectCard5NoAnim;
	private Animation unselectCard6NoAnim,unselectCard7NoAnim,unselectCard8NoAnim,unselectCard9NoAnim,unselectCard10NoAnim;
	private Animation pickupKittyAI1,pickupKittyAI2,pickupKittyAI3;
	/**
	 * One animation for each pairing of the seat whose card is on the table with the seat that
	 * took the trick. trickComplete picks from these by trickTakingPlayerId.
	 */
	private Animation trickCompleteAnimHumanToHuman,trickCompleteAnimHumanToAI1,trickCompleteAnimHumanToAI2,trickCompleteAnimHumanToAI3,trickCompleteAnimAI1ToHuman,trickCompleteAnimAI1ToAI1,trickCompleteAnimAI1ToAI2,trickCompleteAnimAI1ToAI3,trickCompleteAnimAI2ToHuman,trickCompleteAnimAI2ToAI1,trickCompleteAnimAI2ToAI2,trickCompleteAnimAI2ToAI3,trickCompleteAnimAI3ToHuman,trickCompleteAnimAI3ToAI1,trickCompleteAnimAI3ToAI2,trickCompleteAnimAI3ToAI3;
	/**
	 * Variants for AI cards that are used when curFaceCardsSetting is on, so the card leaves the
	 * table in its unrotated orientation.
	 */
	private Animation trickCompleteAnimAI1ToHumanFace,trickCompleteAnimAI1ToAI1Face,trickCompleteAnimAI1ToAI2Face,trickCompleteAnimAI1ToAI3Face;
	private Animation trickCompleteAnimAI2ToHumanFace,trickCompleteAnimAI2ToAI1Face,trickCompleteAnimAI2ToAI2Face,trickCompleteAnimAI2ToAI3Face;
	private Animation trickCompleteAnimAI3ToHumanFace,trickCompleteAnimAI3ToAI1Face,trickCompleteAnimAI3ToAI2Face,trickCompleteAnimAI3ToAI3Face;
	/**
	 * The hide and show panel animations chain through their listeners to refresh the scores. The
	 * alone variants have no listener, so hiding a partner does not trigger a score update.
	 */
	private Animation showTricksSecAnim,showBidSecAnim, updateHideHumanAnim, updateHideAI1Anim, updateHideAI2Anim, updateHideAI3Anim,
	updateShowHumanAnim, updateShowAI1Anim, updateShowAI2Anim, updateShowAI3Anim, aloneHideHumanAnim, aloneHideAI1Anim, aloneHideAI2Anim, aloneHideAI3Anim,
	fadeOutKittyAnim, fadeInKittyAnim, fadeOutBiddingViewAnim, fadeInBiddingViewAnim;
	private Animation discardAnim;
	private Animation pickupKittyHuman;
	private View kittyCardTableView;
	/**
	 * The view being discarded. The delayed discard runnable reads it after the animation, so a
	 * second discard started within DISCARD_CARD_DURATION would replace it.
	 */
	private View curDiscardHumanCardView;
	private ImageView kittyCardHandView;
	private ImageView tempKittyCardView;
	/**
	 * The card views each seat placed on the table in the current trick. trickComplete animates
	 * them toward the winner, and each may be null before that seat has played.
	 */
	private View curPlayedHumanCardTableView, curPlayedAI1CardView, curPlayedAI2CardView, curPlayedAI3CardView;
	/**
	 * The hand view that is animating toward the table. PlayHumanCardAnimListener removes it from
	 * the hand once a separate table copy has been added.
	 */
	private View curPlayedHumanCardView;
	private ScaleAnimation showBidAnim, hideBidAnim;
	/**
	 * The card shown in curPlayedHumanCardTableView. The end listener needs it because it runs
	 * after playHumanCardOntoTable has returned.
	 */
	private Card curPlayedHumanCard;
	
	/**
	 * curFaceCardsSetting chooses the zero-angle (face) versus seat-rotated orientation of AI
	 * cards on the table. curFancyAnim is a snapshot of the controller's setting.
	 * updatePlayCardAnimsNow compares both to decide whether the prebuilt play animations must be
	 * rebuilt.
	 */
	boolean curFaceCardsSetting, curFancyAnim;
	/**
	 * Kept so that ShowBidSecAnimListener can draw the contract once its animation starts.
	 */
	private Bid curWinningBid;
	/**
	 * Table size is captured in init. Until then it is 0, so any layout math run earlier places
	 * cards as if the table had no size.
	 */
	private int tableWidth = 0, tableHeight = 0, cardWidth = 0, cardHeight = 0;
	/**
	 * Scores held between the start of a hide animation and its end listener, which writes them
	 * into the panels.
	 */
	private String newHumanScore = "0", newAI1Score = "0", newAI2Score = "0", newAI3Score = "0";
	/**
	 * The last card view raised by selectCard. Callers pass it to getCardIndex, which returns 0
	 * for null or for a view no longer in the hand.
	 */
	private View curSelCard;
	/**
	 * True from the moment selectCard starts an animation until that animation's start callback
	 * runs. unselectCard skips its animation in this gap so the two translations do not fight.
	 */
	private boolean startingSelCardAnim = false;
	/**
	 * cardXSelected holds the logical state of each hand position (0 to 9). The ten-entry arrays
	 * match the ten per-position listeners, so the hand view never gets more than ten children
	 * this code can track.
	 */
	private boolean[] cardXSelected = new boolean[] {false, false, false, false, false, false, false, false, false, false};
	/**
	 * True while a position's raise animation is running. setSelectingCardOffset reads it to know
	 * the card is still mid-rise.
	 */
	private boolean[] cardXSelecting = new boolean[] {false, false, false, false, false, false, false, false, false, false};
	/**
	 * True while a position's lower animation is running. It is set and cleared by the
	 * UnselectCardN listeners.
	 */
	private boolean[] cardXUnselecting = new boolean[] {false, false, false, false, false, false, false, false, false, false};
	/**
	 * Time each position's raise began, used to estimate its height from elapsed time. It is
	 * cleared once a play has consumed it.
	 */
	private Date[] cardSelectionStart = new Date[] {null, null, null, null, null, null, null, null, null, null};
	/**
	 * Vertical offset, in pixels, carried from the selection listeners into the next play
	 * animation's end point. It is reset to -CARD_BUFFER whenever a card settles or is removed.
	 */
	private int cardYLocOffset = -CARD_BUFFER;
	/**
	 * While true, the touch listener and autoPlayCard ignore input. It is set at the start of
	 * playCard and cleared only after the card's view has left the hand.
	 */
	private boolean removingCardFromHand = false;
	/**
	 * Set when the face-card setting changes in mid-trick. cleanUpTrick then rebuilds the play
	 * animations between tricks.
	 */
	private boolean updatePlayCardAnimsForNextTrick = false;
	/**
	 * humanDiscarding routes playCard to the discard path instead of the play path.
	 * humanDiscardingGoUnder changes how many discards must happen before both flags clear.
	 */
	private boolean humanDiscarding = false;
	private boolean humanDiscardingGoUnder = false;
	/**
	 * True for large and xlarge screen layouts. It selects bigger text, larger raise heights and
	 * wider bid margins.
	 */
	private boolean tablet = false;
	/**
	 * Compared by equals against a player's team in updateBidContractView to choose the blue or
	 * red contract background.
	 */
	public final static Team BLUE_TEAM = new Team(Team.BLUE_TEAM);
	public final static Team RED_TEAM = new Team(Team.RED_TEAM);

	/**
	 * Turns finger positions over the hand touch area into select, unselect and play actions. The
	 * fields below are scratch values reused on every event.
	 */
	private View.OnTouchListener screenTouchListener = new View.OnTouchListener() {
		int cardTop = 0;
		View curCard = null;
		int cardLeftX = 0;
		int cardRightX = 0;

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Events are ignored while a card is being removed or when the hand is empty, because
			// getChildAt(0) below would otherwise be null.
			if (!removingCardFromHand && myHandView.getChildCount() > 0) {
				// The top edge of the resting cards in touch-area coordinates. For example, an
				// area 300 px tall with 96 px cards gives cardTop 204.
				cardTop = view.getHeight() - cardHeight;
				// The touch counts as above the hand when y is at or above cardTop and, if a card
				// is raised, also at or above the raised band. With cardTop 204 and
				// SELECT_CARD_LOC 38, a raised card makes any y above 166 part of the hand.
				if (!(event.getY() > cardTop) && (!isACardSelected() || !(event.getY() > cardTop - SELECT_CARD_LOC))) {
					// A touch above the hand unselects the selected card
					if (event.getY() < cardTop - SELECT_CARD_LOC && curSelCard != null
							&& cardXSelected[getCardIndex(curSelCard)]) {
						unselectCard(curSelCard, getCardIndex(curSelCard));
					}
				}
				else {
					// Reset so that a stale edge from the previous event cannot match this one.
					cardLeftX = 0;
					cardRightX = 0;
					// The x position must lie between the first card's left edge and the last
					// card's right edge. Touches outside that range fall through and lower the
					// selected card.
					if (!(event.getX() < myHandView.getChildAt(0).getLeft())
							&& !(event.getX() > myHandView.getChildAt(myHandView.getChildCount() - 1).getRight())) {
						// Search from the top-most card down so overlapping cards pick the visible one
						for (int i = myHandView.getChildCount() - 1; i >= 0; i--) {
							curCard = myHandView.getChildAt(i);
							cardLeftX = curCard.getLeft();
							cardRightX = cardLeftX + curCard.getWidth();
							// Edges are strict, so an x exactly on a boundary skips that card and
							// is tested against the one beneath it. Nothing is done while the
							// touch area itself is animating.
							if (event.getX() > cardLeftX && event.getX() < cardRightX && view.getAnimation() == null) {
								// Sliding the finger onto a different card first lowers the one
								// that was raised, so at most one card is raised at a time.
								if (curSelCard != null && cardXSelected[getCardIndex(curSelCard)]
										&& !curSelCard.equals(curCard)) {
									unselectCard(curSelCard, getCardIndex(curSelCard));
								}
								// Only a finger lift plays a card, and only if the controller says
								// it is the human's turn and the card is legal. Any other lift
								// lowers the raised card instead.
								if (event.getAction() == MotionEvent.ACTION_UP) {
									if (gameController.isHumansTurn()
											&& gameController.isHumansSelectedCardValid(gameController.getCardFromHuman(curCard.getId()))) {
										playCard(curCard, i, false);
										return true;
									}
									unselectCard(curSelCard, getCardIndex(curSelCard));
									return true;
								}
								// Down and move events raise the card under the finger, unless
								// that position is already marked selected, which would restart
								// the animation.
								if (!cardXSelected[i]) {
									selectCard(curCard, i);
								}
								return true;
							}
						}
						// The event is consumed even when the x falls in no card's span, so the
						// area keeps receiving the rest of the gesture.
						return true;
					}
					unselectCard(curSelCard, getCardIndex(curSelCard));
				}
			}
			// Always true, so the touch area keeps getting move and up events for every gesture it
			// sees.
			return true;
		}
	};


	/**
	 * Looks up every view the class drives, measures the card size, decides phone or tablet
	 * sizing, then builds the animations that depend on those sizes.
	 */
	public MainView(MainGame mainGame) {
		this.mainGame = mainGame;
		myTrickView = (TextView) mainGame.findViewById(R.id.trickView);
		myBidContractLayout = (LinearLayout) mainGame.findViewById(R.id.bidContractLayout);
		myBidContractSuitView = (ImageView) mainGame.findViewById(R.id.bidContractSuitView);
		myScreenView = (RelativeLayout) mainGame.findViewById(R.id.myScreen);
		myTableView = (RelativeLayout) mainGame.findViewById(R.id.myTable);
		myHandView = (RelativeLayout) mainGame.findViewById(R.id.myHand);
		myHandTouchArea = (RelativeLayout) mainGame.findViewById(R.id.myHandTouchArea);
		myHandTouchArea.setOnTouchListener(screenTouchListener);
		myHumanView = (LinearLayout) mainGame.findViewById(R.id.humanPlayerView);
		myHumanDealerView = (ImageView) mainGame.findViewById(R.id.humanPlayerDealerView);				
		myHumanScoreView = (TextView) mainGame.findViewById(R.id.humanPlayerScoreView);
		myAI1View = (LinearLayout) mainGame.findViewById(R.id.player1View);
		myAI1DealerView = (ImageView) mainGame.findViewById(R.id.player1DealerView);				
		myAI1ScoreView = (TextView) mainGame.findViewById(R.id.player1ScoreView);
		myAI2View = (LinearLayout) mainGame.findViewById(R.id.player2View);
		myAI2DealerView = (ImageView) mainGame.findViewById(R.id.player2DealerView);				
		myAI2ScoreView = (TextView) mainGame.findViewById(R.id.player2ScoreView);
		myAI3View = (LinearLayout) mainGame.findViewById(R.id.player3View);
		myAI3DealerView = (ImageView) mainGame.findViewById(R.id.player3DealerView);				
		myAI3ScoreView = (TextView) mainGame.findViewById(R.id.player3ScoreView);	
		Resources resources = mainGame.getResources();
		// All card sizes come from one card drawable's intrinsic size, so every card image is
		// taken to share these dimensions.
		cardWidth = resources.getDrawable(R.drawable.card2c).getIntrinsicWidth();
		cardHeight = resources.getDrawable(R.drawable.card2c).getIntrinsicHeight();
		
		// The masked screen size is tested against LARGE and XLARGE. NORMAL and SMALL screens use
		// phone sizing.
		int xlargeLayout = mainGame.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		tablet = xlargeLayout == Configuration.SCREENLAYOUT_SIZE_LARGE || xlargeLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		
		if (tablet) {
			// Dip conversion scales by display density. For example, 20 dp at density 2.0 gives 40
			// px, and SELECT_CARD_LOC becomes 38.
			SELECT_CARD_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, resources.getDisplayMetrics());
		}
		else {
			SELECT_CARD_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());
		}
		SELECT_CARD_LOC = SELECT_CARD_SIZE - 2;
		TOAST_Y_LOC = cardHeight;
		// Keeps the hand area one card tall even when it has no children, so the touch area's
		// geometry does not collapse.
		mainGame.findViewById(R.id.myHand).setMinimumHeight(cardHeight);
		
		// These run last because the select translations read SELECT_CARD_SIZE and the fancy
		// rotation pivots on cardWidth and cardHeight, all of which are set just above.
		createBiddingAnims();
		createCardAnims();
	}

	/**
	 * Builds the per-position select and unselect animations. Each listener hard-codes its
	 * position and an Animation tracks its own started and ended state, so each position gets its
	 * own objects. Translated variants serve basic-plus animation; the "NoAnim" resource variants
	 * serve lower settings but share the same listeners.
	 */
	private void createCardAnims() {
		selectCard1Anim = createSelectCardAnim();
		selectCard1Anim.setAnimationListener(new SelectCard1AnimListener());
		selectCard2Anim = createSelectCardAnim();
		selectCard2Anim.setAnimationListener(new SelectCard2AnimListener());
		selectCard3Anim = createSelectCardAnim();
		selectCard3Anim.setAnimationListener(new SelectCard3AnimListener());
		selectCard4Anim = createSelectCardAnim();
		selectCard4Anim.setAnimationListener(new SelectCard4AnimListener());
		selectCard5Anim = createSelectCardAnim();
		selectCard5Anim.setAnimationListener(new SelectCard5AnimListener());
		selectCard6Anim = createSelectCardAnim();
		selectCard6Anim.setAnimationListener(new SelectCard6AnimListener());
		selectCard7Anim = createSelectCardAnim();
		selectCard7Anim.setAnimationListener(new SelectCard7AnimListener());
		selectCard8Anim = createSelectCardAnim();
		selectCard8Anim.setAnimationListener(new SelectCard8AnimListener());
		selectCard9Anim = createSelectCardAnim();
		selectCard9Anim.setAnimationListener(new SelectCard9AnimListener());
		selectCard10Anim = createSelectCardAnim();
		selectCard10Anim.setAnimationListener(new SelectCard10AnimListener());
		
		selectCard1NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard1NoAnim.setAnimationListener(new SelectCard1AnimListener());
		selectCard2NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard2NoAnim.setAnimationListener(new SelectCard2AnimListener());
		selectCard3NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard3NoAnim.setAnimationListener(new SelectCard3AnimListener());
		selectCard4NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard4NoAnim.setAnimationListener(new SelectCard4AnimListener());
		selectCard5NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard5NoAnim.setAnimationListener(new SelectCard5AnimListener());
		selectCard6NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard6NoAnim.setAnimationListener(new SelectCard6AnimListener());
		selectCard7NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard7NoAnim.setAnimationListener(new SelectCard7AnimListener());
		selectCard8NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard8NoAnim.setAnimationListener(new SelectCard8AnimListener());
		selectCard9NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard9NoAnim.setAnimationListener(new SelectCard9AnimListener());
		selectCard10NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.select_card_no_anim);
		selectCard10NoAnim.setAnimationListener(new SelectCard10AnimListener());
		
		unselectCard1Anim = createUnselectCardAnim();
		unselectCard1Anim.setAnimationListener(new UnselectCard1AnimListener());
		unselectCard2Anim = createUnselectCardAnim();
		unselectCard2Anim.setAnimationListener(new UnselectCard2AnimListener());
		unselectCard3Anim = createUnselectCardAnim();
		unselectCard3Anim.setAnimationListener(new UnselectCard3AnimListener());
		unselectCard4Anim = createUnselectCardAnim();
		unselectCard4Anim.setAnimationListener(new UnselectCard4AnimListener());
		unselectCard5Anim = createUnselectCardAnim();
		unselectCard5Anim.setAnimationListener(new UnselectCard5AnimListener());
		unselectCard6Anim = createUnselectCardAnim();
		unselectCard6Anim.setAnimationListener(new UnselectCard6AnimListener());
		unselectCard7Anim = createUnselectCardAnim();
		unselectCard7Anim.setAnimationListener(new UnselectCard7AnimListener());
		unselectCard8Anim = createUnselectCardAnim();
		unselectCard8Anim.setAnimationListener(new UnselectCard8AnimListener());
		unselectCard9Anim = createUnselectCardAnim();
		unselectCard9Anim.setAnimationListener(new UnselectCard9AnimListener());
		unselectCard10Anim = createUnselectCardAnim();
		unselectCard10Anim.setAnimationListener(new UnselectCard10AnimListener());
		
		unselectCard1NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard1NoAnim.setAnimationListener(new UnselectCard1AnimListener());
		unselectCard2NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard2NoAnim.setAnimationListener(new UnselectCard2AnimListener());
		unselectCard3NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard3NoAnim.setAnimationListener(new UnselectCard3AnimListener());
		unselectCard4NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard4NoAnim.setAnimationListener(new UnselectCard4AnimListener());
		unselectCard5NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard5NoAnim.setAnimationListener(new UnselectCard5AnimListener());
		unselectCard6NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard6NoAnim.setAnimationListener(new UnselectCard6AnimListener());
		unselectCard7NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard7NoAnim.setAnimationListener(new UnselectCard7AnimListener());
		unselectCard8NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard8NoAnim.setAnimationListener(new UnselectCard8AnimListener());
		unselectCard9NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard9NoAnim.setAnimationListener(new UnselectCard9AnimListener());
		unselectCard10NoAnim = AnimationUtils.loadAnimation(mainGame, R.anim.unselect_card_no_anim);
		unselectCard10NoAnim.setAnimationListener(new UnselectCard10AnimListener());
		
		// The AI kitty pickups and all trick-complete moves come from XML resources, so their
		// timing and paths are defined in the resource files, not here.
		pickupKittyAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.pickup_kitty_ai1);
		pickupKittyAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.pickup_kitty_ai2);
		pickupKittyAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.pickup_kitty_ai3);
		
		trickCompleteAnimHumanToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_human);
		trickCompleteAnimHumanToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_ai1);
		trickCompleteAnimHumanToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_ai2);
		trickCompleteAnimHumanToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_human_to_ai3);
		
		trickCompleteAnimAI1ToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_human);
		trickCompleteAnimAI1ToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai1);
		trickCompleteAnimAI1ToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai2);
		trickCompleteAnimAI1ToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai3);
		
		trickCompleteAnimAI2ToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_human);
		trickCompleteAnimAI2ToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai1);
		trickCompleteAnimAI2ToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai2);
		trickCompleteAnimAI2ToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai3);
		
		trickCompleteAnimAI3ToHuman = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_human);
		trickCompleteAnimAI3ToAI1 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai1);
		trickCompleteAnimAI3ToAI2 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai2);
		trickCompleteAnimAI3ToAI3 = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai3);
		
		trickCompleteAnimAI1ToHumanFace = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_human_face);
		trickCompleteAnimAI1ToAI1Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai1_face);
		trickCompleteAnimAI1ToAI2Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai2_face);
		trickCompleteAnimAI1ToAI3Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai1_to_ai3_face);
		
		trickCompleteAnimAI2ToHumanFace = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_human_face);
		trickCompleteAnimAI2ToAI1Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai1_face);
		trickCompleteAnimAI2ToAI2Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai2_face);
		trickCompleteAnimAI2ToAI3Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai2_to_ai3_face);
		
		trickCompleteAnimAI3ToHumanFace = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_human_face);
		trickCompleteAnimAI3ToAI1Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai1_face);
		trickCompleteAnimAI3ToAI2Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai2_face);
		trickCompleteAnimAI3ToAI3Face = AnimationUtils.loadAnimation(mainGame, R.anim.trick_complete_ai3_to_ai3_face);
		
		// Both use the same resource but are separate objects, so each listener fires only for the
		// view it is attached to.
		showTricksSecAnim = AnimationUtils.loadAnimation(mainGame, R.anim.show_round_info);
		showTricksSecAnim.setAnimationListener(new ShowTricksSecAnimListener());
		showBidSecAnim = AnimationUtils.loadAnimation(mainGame, R.anim.show_round_info);
		showBidSecAnim.setAnimationListener(new ShowBidSecAnimListener());
		// Each hide animation's listener starts the matching show animation and writes the stored
		// score. The show animations carry no listener.
		updateHideHumanAnim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_human_score_view);
		updateHideHumanAnim.setAnimationListener(new HideHumanSecAnimListener());
		updateShowHumanAnim = AnimationUtils.loadAnimation(mainGame, R.anim.show_human_score_view);
		updateHideAI1Anim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_ai1_score_view);
		updateHideAI1Anim.setAnimationListener(new HideAI1SecAnimListener());
		updateShowAI1Anim = AnimationUtils.loadAnimation(mainGame, R.anim.show_ai1_score_view);
		updateHideAI2Anim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_ai2_score_view);
		updateHideAI2Anim.setAnimationListener(new HideAI2SecAnimListener());
		updateShowAI2Anim = AnimationUtils.loadAnimation(mainGame, R.anim.show_ai2_score_view);
		updateHideAI3Anim = AnimationUtils.loadAnimation(mainGame, R.anim.hide_ai3_score_view);
		updateHideAI3Anim.setAnimationListener(new HideAI3SecAnimListener());
		updateShowAI3Anim = AnimationUtils.loadAnimation(mainGame, R.anim.show_ai3_score_view);
		// These hide copies drop fill-after, so the view does not stay hidden by the animation.
		// Callers set INVISIBLE themselves right after starting them.
		aloneHideHumanAnim = AnimationUtils.loadAnimation(mainGame,
				R.anim.hide_human_score_view);
		aloneHideHumanAnim.setFillAfter(false);
		aloneHideAI1Anim = AnimationUtils.loadAnimation(mainGame,
				R.anim.hide_ai1_score_view);
		aloneHideAI1Anim.setFillAfter(false);
		aloneHideAI2Anim = AnimationUtils.loadAnimation(mainGame,
				R.anim.hide_ai2_score_view);
		aloneHideAI2Anim.setFillAfter(false);
		aloneHideAI3Anim = AnimationUtils.loadAnimation(mainGame,
				R.anim.hide_ai3_score_view);
		aloneHideAI3Anim.setFillAfter(false);
		fadeInBiddingViewAnim = AnimationUtils.loadAnimation(mainGame, R.anim.fade_in);
		fadeOutBiddingViewAnim = AnimationUtils.loadAnimation(mainGame, R.anim.fade_out);
		fadeInKittyAnim = AnimationUtils.loadAnimation(mainGame, R.anim.fade_in_kitty);
		fadeOutKittyAnim = AnimationUtils.loadAnimation(mainGame, R.anim.fade_out_kitty);
		// One full turn about the card's center. Its duration is set from the controller's
		// animation time on every human play, and the same object is reused each time.
		fancyRotateAnim = new RotateAnimation(0f, 360f, cardWidth / 2, cardHeight / 2);
	}

	/**
	 * Moves the card down by the full raise distance from its current, raised layout position. The
	 * listener then resets the layout margin to the baseline.
	 */
	private Animation createUnselectCardAnim() {
		Animation unselectAnim = new TranslateAnimation(0,0,0,SELECT_CARD_SIZE);
		unselectAnim.setDuration(SELECT_CARD_DURATION);
		return unselectAnim;
	}

	/**
	 * Moves the card up from its resting layout. The listener then commits the raised margin,
	 * because the translation itself does not fill after.
	 */
	private Animation createSelectCardAnim() {
		Animation animSelect = new TranslateAnimation(0,0,0,-SELECT_CARD_SIZE);
		animSelect.setDuration(SELECT_CARD_DURATION);
		return animSelect;
	}

	/**
	 * The hide animation shrinks a bid label to its center. The show animation grows from zero
	 * width and one tenth height; its offset and duration are set each time it is used.
	 */
	private void createBiddingAnims() {
		hideBidAnim = new ScaleAnimation(
				1,0,1,0,Animation.RELATIVE_TO_SELF,0.5f,
				Animation.RELATIVE_TO_SELF,0.5f);
		hideBidAnim.setDuration(DISPLAY_BID_DURATION);
		showBidAnim = new ScaleAnimation(
				0,1,0.1f,1,Animation.RELATIVE_TO_SELF,0.5f,
				Animation.RELATIVE_TO_SELF,0.5f);
	}

	public void setGameController(GameController gameController) {
		this.gameController = gameController;
	}

	/**
	 * Must run after the table has been measured and after setGameController, since it reads the
	 * table size and the controller's fancy setting before building the play animations.
	 */
	public void init(boolean suppressTrickInfo, boolean faceCards, String bidPrompt, String suitPrompt) {
		tableWidth = myTableView.getWidth();
		tableHeight = myTableView.getHeight();
		createBiddingView(bidPrompt, suitPrompt);
		this.curFaceCardsSetting = faceCards;
		this.curFancyAnim = gameController.isFancyAnim();
		if (suppressTrickInfo) {
			myTrickView.setVisibility(View.GONE);
			myBidContractLayout.setVisibility(View.GONE);
		}
		createPlayCardAnimations();
	}
	
	/**
	 * Looks up the bidding panels and fills the suit spinner. The order diamonds, spades, hearts,
	 * clubs is repeated in biddingComplete and misDeal, and removeUnbiddableSuit removes entries
	 * by that same localized text.
	 */
	private void createBiddingView(String bidPrompt, String suitPrompt) {
		myBiddingViewRound1 = (LinearLayout) mainGame.findViewById(R.id.bidding_view_round1);
		myBiddingViewRound2 = (LinearLayout) mainGame.findViewById(R.id.bidding_view_round2);
		
		myPickUpButton = (Button) mainGame.findViewById(R.id.pick_up_button);
		myPass1Button = (Button) mainGame.findViewById(R.id.pass1_button);
		myPass2Button = (Button) mainGame.findViewById(R.id.pass2_button);
		myGoUnderButton = (Button) mainGame.findViewById(R.id.go_under_button);
		suitSel = (Spinner) mainGame.findViewById(R.id.bid_suit);
		
		myBiddingViewRound1.setVisibility(View.INVISIBLE);
		myBiddingViewRound2.setVisibility(View.INVISIBLE);
		
		// Bottom padding of one card height keeps the bidding controls clear of the hand.
		myBiddingViewRound1.setPadding(0,0,0,cardHeight);
		myBiddingViewRound2.setPadding(0,0,0,cardHeight);
		
		Resources resources = mainGame.getResources();
		List<String> list = new ArrayList<String>();
		list.add(resources.getString(R.string.diamonds));
		list.add(resources.getString(R.string.spades));
		list.add(resources.getString(R.string.hearts));
		list.add(resources.getString(R.string.clubs));
		MyBidSuitArrayAdapter adapter = new MyBidSuitArrayAdapter(mainGame, R.layout.bid_suit_row, R.id.suitText, list);
		suitSel.setAdapter(adapter);
		suitSel.setPrompt(suitPrompt);
		
		suitSel.setBackgroundResource(R.drawable.custom_spinner);
		suitSel.setPopupBackgroundResource(R.drawable.custom_spinner_popup);
	}

	
	/**
	 * Builds one AnimationSet per AI seat: a rotation plus a slide from that seat's start position
	 * to its end position. The face setting picks a zero angle; otherwise seats 1, 2 and 3 turn to
	 * 90, 180 and 270 degrees. Fancy mode adds one full turn. Results are stored in fields that
	 * playAICardOntoTable reuses for every trick.
	 */
	public void createPlayCardAnimations() {
		int animTime = gameController.getAnimTime();
		TranslateAnimation p1CardAnim = new TranslateAnimation(
				0, getEndCardLocation(Player.AI_PLAYER1_ID, curFaceCardsSetting), 0,
				0);
		Animation p1CardRotateAnim = null;
		// Without fancy mode the rotation holds a fixed angle for the whole set; with it, for
		// example, seat 1 spins from 90 to 450 degrees.
		if (!curFancyAnim) {
			if (!curFaceCardsSetting)
				p1CardRotateAnim = new RotateAnimation(90f,90f,cardWidth / 2,cardHeight / 2);
			else
				p1CardRotateAnim = new RotateAnimation(0,0,cardWidth / 2,cardHeight / 2);
		}
		else {
			if (!curFaceCardsSetting)
				p1CardRotateAnim = new RotateAnimation(90f,450f,cardWidth / 2,cardHeight / 2);
			else
				p1CardRotateAnim = new RotateAnimation(0,360f,cardWidth / 2,cardHeight / 2);
		}
		// Passing true makes the children share the set's interpolator. The listener re-applies
		// the final orientation and position once the set ends.
		playCardAnimP1 = new AnimationSet(true);
		playCardAnimP1.setAnimationListener(new PlayP1CardAnimListener());
		// Only the fancy rotation gets its own duration; the set's setDuration below covers both
		// children in either case.
		if (curFancyAnim)
			p1CardRotateAnim.setDuration(animTime);
		playCardAnimP1.addAnimation(p1CardRotateAnim);

		playCardAnimP1.addAnimation(p1CardAnim);
		playCardAnimP1.setDuration(animTime);
		// A static 90-degree turn kept after finishing, for placing seat 1's card without the
		// slide.
		rotateAnimP1 = new RotateAnimation(90f,90f,cardWidth / 2,cardHeight / 2);
		rotateAnimP1.setFillAfter(true);

		// The same local variables are reused for each seat. Seat 2's card slides vertically, so
		// its distance is the y argument.
		p1CardAnim = new TranslateAnimation(
				0, 0, 0,
				getEndCardLocation(Player.AI_PLAYER2_ID, curFaceCardsSetting));
		if (!curFancyAnim) {
			if (!curFaceCardsSetting)
				p1CardRotateAnim = new RotateAnimation(180f,180f,cardWidth / 2,cardHeight / 2);
			else
				p1CardRotateAnim = new RotateAnimation(0,0,cardWidth / 2,cardHeight / 2);
		}
		else {
			if (!curFaceCardsSetting)
				p1CardRotateAnim = new RotateAnimation(180f,540f,cardWidth / 2,cardHeight / 2);
			else
				p1CardRotateAnim = new RotateAnimation(0,360f,cardWidth / 2,cardHeight / 2);
		}
		playCardAnimP2 = new AnimationSet(true);
		playCardAnimP2.setAnimationListener(new PlayP2CardAnimListener());
		if (curFancyAnim)
			p1CardRotateAnim.setDuration(animTime);
		playCardAnimP2.addAnimation(p1CardRotateAnim);

		playCardAnimP2.addAnimation(p1CardAnim);
		playCardAnimP2.setDuration(animTime);
		rotateAnimP2 = new RotateAnimation(180f,180f,cardWidth / 2,cardHeight / 2);
		rotateAnimP2.setFillAfter(true);

		// Seat 3 slides horizontally. getEndCardLocation returns a negative distance for it, so
		// the card moves left from beyond the right edge.
		p1CardAnim = new TranslateAnimation(0,
				getEndCardLocation(Player.AI_PLAYER3_ID, curFaceCardsSetting), 0, 0);
		if (!curFancyAnim) {
			if (!curFaceCardsSetting)
				p1CardRotateAnim = new RotateAnimation(270f,270f,cardWidth / 2,cardHeight / 2);
			else
				p1CardRotateAnim = new RotateAnimation(0,0,cardWidth / 2,cardHeight / 2);
		}
		else {
			if (!curFaceCardsSetting)
				p1CardRotateAnim = new RotateAnimation(270f,630f,cardWidth / 2,cardHeight / 2);
			else
				p1CardRotateAnim = new RotateAnimation(0,360f,cardWidth / 2,cardHeight / 2);
		}
		playCardAnimP3 = new AnimationSet(true);
		playCardAnimP3.setAnimationListener(new PlayP3CardAnimListener());
		if (curFancyAnim)
			p1CardRotateAnim.setDuration(animTime);
		playCardAnimP3.addAnimation(p1CardRotateAnim);

		playCardAnimP3.addAnimation(p1CardAnim);
		playCardAnimP3.setDuration(animTime);
		rotateAnimP3 = new RotateAnimation(270f,270f,cardWidth / 2,cardHeight / 2);
		rotateAnimP3.setFillAfter(true);
	}

	/**
	 * Only fancy mode animates dealing. Each hand card starts from the dealer's side and slides to
	 * its current left margin.
	 */
	public void deal(Player player) {
		if (gameController.isFancyAnim()) {
			Animation slideAnim;
			for (int i = 0; i < myHandView.getChildCount(); i++) {
				View cardView = myHandView.getChildAt(i);
				slideAnim = createDealAnimation(player, ((RelativeLayout.LayoutParams) cardView.getLayoutParams()).leftMargin, i);
				slideAnim.setInterpolator(new DecelerateInterpolator());
				cardView.startAnimation(slideAnim);
			}
		}

	}

	/**
	 * Builds translations that start at the dealer's side and end at the card's layout position,
	 * so the from values are offsets relative to that position. For a human dealer with tableWidth
	 * 480, cardWidth 72 and a final left of 100, fromX is 240-36-100 = 104.
	 */
	private TranslateAnimation createDealAnimation(Player dealer, int finalCardLoc, int cardNum) {
		TranslateAnimation retVal = null;
		if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
			retVal = new TranslateAnimation(tableWidth / 2 - cardWidth / 2 - finalCardLoc, 0,
					(cardHeight - 1), 0);
		}
		else if (dealer.getId() == Player.AI_PLAYER1_ID) {
			// Seat 1's cards start just past the left edge. Seat 2's start one table height up.
			// Any other id is treated as seat 3, whose cards start at the right edge.
			retVal = new TranslateAnimation(0 - finalCardLoc - cardWidth + 1, 0, 0 - (tableHeight / 2 - cardHeight / 2), 0);
		}
		else if (dealer.getId() == Player.AI_PLAYER2_ID) {
			retVal = new TranslateAnimation(tableWidth / 2 - cardWidth / 2 - finalCardLoc, 0, 1 - tableHeight, 0);
		}
		else {
			retVal = new TranslateAnimation(tableWidth - 1 - finalCardLoc, 0, 0 - (tableHeight / 2 - cardHeight / 2), 0);
		}
		retVal.setDuration(400);		
		// Staggered by card: card 0 starts at 750 ms, and card 4 starts at 1150 ms and lands at
		// 1550 ms.
		retVal.setStartOffset(750 + cardNum * 100);
		return retVal;
	}

	/**
	 * Resets the bid controls and hides the hand touch area so taps cannot select cards during
	 * bidding. It clears the previous trick, assuming four played cards, then places the kitty
	 * card face up near the dealer.
	 */
	public void startBidding(Card kittyCard, Player dealer, boolean standardPlusAnim, boolean paused) {
		suitSel.setSelection(0);
		myBidContractLayout.setPadding(0, 0, 0, 0);
		myBidContractSuitView.setVisibility(View.GONE);
		myHandTouchArea.setVisibility(View.INVISIBLE);
		clearCardsFromTable(false);
		// The kitty fades in only with standard or fancy animation while the game is not paused.
		// Otherwise it shows at once.
		if (kittyCard != null) {
			kittyCardTableView = new ImageView(mainGame);
			kittyCardTableView.setBackgroundResource(kittyCard.getResourceId());
			RelativeLayout.LayoutParams myRuleParams = getBidOrKittyTableLayout(dealer, false, true);
			myTableView.addView(kittyCardTableView, myRuleParams);
			if (standardPlusAnim && !paused) {
				// In fancy mode the 1500 ms delay roughly matches the end of a five-card deal
				// animation (750 + 4 × 100 + 400 = 1550 ms).
				fadeInKittyAnim.setStartOffset(curFancyAnim ? 1500 : 250);
				kittyCardTableView.startAnimation(fadeInKittyAnim);
			}
		}
	}

	/**
	 * Paints the AI panels in team colors and, in fancy mode, plays the show animations on all
	 * four player panels.
	 */
	public void startFirstRound(Player ai1, Player ai2,
			Player ai3) {
		setTeamColors(ai1, ai2, ai3);
		
		if (gameController.isFancyAnim()) {
			myHumanView.startAnimation(updateShowHumanAnim);
			myAI1View.startAnimation(updateShowAI1Anim);
			myAI2View.startAnimation(updateShowAI2Anim);
			myAI3View.startAnimation(updateShowAI3Anim);
		}
	}

	/**
	 * Round 1 shows the first bidding panel, with pick up disabled on request and go under shown
	 * or hidden. Round 2 shows the second panel and enables pass only when allowed.
	 */
	public void humansTurnToBid(boolean disablePickUp, boolean enablePass,
			boolean standardPlusAnim, boolean firstRound, boolean showGoUnder, boolean enableGoUnder) {
		if (firstRound) {
			myHandTouchArea.setVisibility(Button.INVISIBLE);
			myPickUpButton.setEnabled(!disablePickUp);
			myBiddingViewRound1.setVisibility(View.VISIBLE);
			if (standardPlusAnim) {
				myBiddingViewRound1.startAnimation(fadeInBiddingViewAnim);
			}
			if (!showGoUnder) {
				myGoUnderButton.setVisibility(View.GONE);
			}
			else {
				myGoUnderButton.setVisibility(View.VISIBLE);
				myGoUnderButton.setEnabled(enableGoUnder);
			}
		} else {
			myPass2Button.setEnabled(enablePass);
			myBiddingViewRound2.setVisibility(View.VISIBLE);
			if (standardPlusAnim) {
				myBiddingViewRound2.startAnimation(fadeInBiddingViewAnim);
			}
		}

	}
	
	/**
	 * Hides the human's bidding panel after their own bid. If round 1 ends on a pass, it drops the
	 * kitty card and its suit. It then builds a label for the bid, replaces that seat's previous
	 * label in round 2, and adds the new one beside the bidder.
	 */
	public void bidSubmitted(final Bid bid, final boolean firstRound,
			final boolean round1Ending, final Card kittyCard, final boolean biddingComplete, final boolean paused, final boolean basicPlusAnim, final boolean standardPlusAnim, 
			boolean bidderIsDealer) {
		if (bid.getPlayer().getId() == Player.HUMAN_PLAYER_ID) {
			if (firstRound) {
				myBiddingViewRound1.setVisibility(LinearLayout.INVISIBLE);
				if (standardPlusAnim && !paused) {
					myBiddingViewRound1.startAnimation(fadeOutBiddingViewAnim);
				}
			} else {
				myBiddingViewRound2.setVisibility(LinearLayout.INVISIBLE);
				if (standardPlusAnim && !paused) {
					myBiddingViewRound2.startAnimation(fadeOutBiddingViewAnim);
				}
			}
		}
		// When round 1 ends on a pass, the kitty card is taken away, and its suit can no longer
		// be bid.
		if (round1Ending && bid.isPass()) {
			if (standardPlusAnim && !paused) {
				kittyCardTableView.startAnimation(fadeOutKittyAnim);
			}
			myTableView.removeView(kittyCardTableView);
			removeUnbiddableSuit(kittyCard.getSuit());
		}
		
		// The label is a horizontal row, so a round-2 suit bid can show a suit icon followed by
		// optional text.
		LinearLayout bidSubmittedLayout = new LinearLayout(mainGame);
		LinearLayout.LayoutParams bidSubmittedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bidSubmittedLayoutParams.gravity = Gravity.CENTER;
		bidSubmittedLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView bidSubmittedView = new TextView(mainGame);
		// Text styling is applied only in the cases that set text. A round-2 suit bid without
		// "Alone" adds an unstyled, empty TextView after the icon.
		if (firstRound || bid.isPass() || (!firstRound && bid.isAlone())) {
			bidSubmittedView.setGravity(Gravity.CENTER_VERTICAL);
			bidSubmittedView.setTextColor(Color.WHITE);
			if (tablet) {
				bidSubmittedView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 20);
			}
			else {
				bidSubmittedView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
			}
		}
		
		if (firstRound) {
			// A human dealer who orders up gets no label; biddingComplete moves the kitty card
			// into the hand view instead.
			if (!bid.isPass() && bidderIsDealer && bid.getPlayer().getId() == Player.HUMAN_PLAYER_ID) {
				//The kitty card should be displayed on the hand view
			}
			else {
				if (!bid.isPass()) {
					if (!bid.isAlone()) {
						bidSubmittedView.setText("Pick Up");
					} else {
						bidSubmittedView.setText("Alone");
					}
				}
				else {
					bidSubmittedView.setText(bid.toString());
				}
				bidSubmittedLayout.addView(bidSubmittedView, bidSubmittedLayoutParams);
			}
		} 
		else {
			ImageView bidSuitSubmittedView = new ImageView(mainGame);
			if (!bid.isPass()) {
				if (bid.getSuit().equals(CardSuit.SPADES)) {
					bidSuitSubmittedView.setImageResource(R.drawable.spadesnone);
				} else if (bid.getSuit().equals(CardSuit.CLUBS)) {
					bidSuitSubmittedView.setImageResource(R.drawable.clubsnone);
				} else if (bid.getSuit().equals(CardSuit.DIAMONDS)) {
					bidSuitSubmittedView.setImageResource(R.drawable.diamondsnone);
				} else {
					bidSuitSubmittedView.setImageResource(R.drawable.heartsnone);
				}
				bidSubmittedLayout.addView(bidSuitSubmittedView, bidSubmittedLayoutParams);
				if (bid.isAlone()) {
					bidSubmittedView.setText(" Alone");
				}
				bidSubmittedLayout.addView(bidSubmittedView, bidSubmittedLayoutParams);
			} 
			else {
				bidSubmittedView.setText(bid.toString());
				bidSubmittedLayout.addView(bidSubmittedView, bidSubmittedLayoutParams);
			}
		}
		// With one label added for each bid in seat order, the child four from the end is the
		// label this same seat placed one turn earlier.
		if (!firstRound) {
			int previousBidIndex = myTableView.getChildCount() - 4;
			if (basicPlusAnim && !paused) {
				myTableView.getChildAt(previousBidIndex).startAnimation(hideBidAnim);
			}
			// Remove the previous bid
			myTableView.removeViewAt(previousBidIndex);
		}
		// A non-pass bid by the dealer is stacked, which puts the label below the kitty card
		// instead of over it.
		RelativeLayout.LayoutParams myRuleParams = getBidOrKittyTableLayout(bid.getPlayer(), bidderIsDealer && !bid.isPass(), firstRound);		
		myTableView.addView(bidSubmittedLayout, myRuleParams);
		// The show animation waits DISPLAY_BID_DURATION so it begins after the previous label's
		// hide animation. Each bid therefore takes 550 ms in total.
		if (basicPlusAnim && !paused) {
			showBidAnim.setStartOffset(DISPLAY_BID_DURATION);
			showBidAnim.setDuration(DISPLAY_BID_DURATION);
			bidSubmittedLayout.startAnimation(showBidAnim);
		}
	}
	
	/**
	 * Computes where a bid label or kitty card sits relative to the table, by seat. The human's
	 * label sits above the hand and button row. The side seats are inset from their edge, and the
	 * top seat is dropped from the top. stacked with animPlay pushes a label just below a centered
	 * card. Unknown ids get plain wrap-content params with no rules.
	 */
	private RelativeLayout.LayoutParams getBidOrKittyTableLayout(Player player, boolean stacked, boolean animPlay) {
		RelativeLayout.LayoutParams myRuleParams = null;
		Resources resources = mainGame.getResources();
		// The pass button's measured height. It is 0 if that button has not been laid out yet.
		int heightAdjust = myPass1Button.getHeight();
		int heightMargin = 0;
		int movePlayerFromCenter = 0;
		int marginOffset = 0;
		if (!tablet) {
			// On a density-1.5 phone, 33 dp and 50 dp become 49 px and 75 px (the float results
			// are truncated), with a 3 px offset.
			heightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 33, resources.getDisplayMetrics());
			movePlayerFromCenter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, resources.getDisplayMetrics());
			marginOffset = 3;
		}
		else {
			marginOffset = 5;
			heightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, resources.getDisplayMetrics());
			movePlayerFromCenter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75, resources.getDisplayMetrics());
		}
		myRuleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (player.getId() == Player.HUMAN_PLAYER_ID) {
			myRuleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			myRuleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			myRuleParams.bottomMargin = 
				cardHeight + heightAdjust + marginOffset;
		} else if (player.getId() == Player.AI_PLAYER1_ID) {
			myRuleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// animPlay leaves a single offset; otherwise the offset is doubled. At density 1.5
			// that gives a left margin of 78 or 81.
			if (animPlay) {
				myRuleParams.leftMargin = movePlayerFromCenter + marginOffset;
			}
			else {
				myRuleParams.leftMargin = movePlayerFromCenter + marginOffset * 2;				
			}
						
			if (stacked && animPlay) {
				// Half the table plus half a card, less 4. With tableHeight 400 and cardHeight 96
				// that is 244, just under a vertically centered card.
				myRuleParams.topMargin = (tableHeight / 2 + cardHeight / 2 - 4);
			}
			else {
				myRuleParams.addRule(RelativeLayout.CENTER_VERTICAL);				
			}
		} else if (player.getId() == Player.AI_PLAYER2_ID) {
			myRuleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			myRuleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			if (stacked && animPlay) {
				// The top seat's stacked label goes one card height below its normal top margin,
				// less 4.
				myRuleParams.topMargin = (heightMargin + cardHeight - 4);
			}
			else {
				myRuleParams.topMargin = heightMargin + marginOffset;
			}		
		} else if (player.getId() == Player.AI_PLAYER3_ID) {
			myRuleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			if (animPlay) {
				myRuleParams.rightMargin = movePlayerFromCenter + marginOffset;
			}
			else {
				myRuleParams.rightMargin = movePlayerFromCenter + marginOffset * 2;				
			}
			if (stacked && animPlay) {
				myRuleParams.topMargin = (tableHeight / 2 + cardHeight / 2 - 4);
			}
			else {
				myRuleParams.addRule(RelativeLayout.CENTER_VERTICAL);
			}
		}
		return myRuleParams;
	}

	/**
	 * Records the winning bid and, when not resuming, moves the kitty card into a human dealer's
	 * hand and re-sorts the hand for trump. It runs the pickup and panel animations, then shows
	 * the trick and contract panels, hides the partner of a lone bidder, and resets the bidding
	 * controls.
	 */
	public void biddingComplete(Bid highSubmittedBid, boolean round1, Player dealer, boolean resumed, CardSuit trumpSuit) {
		this.curWinningBid = highSubmittedBid;
		if (!resumed) {
			List<View> cardsNotToShiftES = new ArrayList<View>();
			Card kittyCard = gameController.getKittyCard();
			int kittyCardHandIndex = 0;
			int kittyCardXLoc = 0;
			// The kitty card's hand position is computed as if the hand already held it, so its x
			// matches where updateHand will place the other cards.
			if (round1 && dealer.getId() == Player.HUMAN_PLAYER_ID) {
				kittyCardHandIndex = dealer.getHand().getCardIndex(kittyCard);
				kittyCardXLoc = getKittyCardXLoc(kittyCardHandIndex, 1);			
				addKittyCardToHuman(kittyCard, kittyCardHandIndex, kittyCardXLoc);
			}
			updateCardLocations(trumpSuit);
			if (gameController.isBasicPlusAnim()) {
				myTrickView.startAnimation(showTricksSecAnim);
				myBidContractLayout.startAnimation(showBidSecAnim);
				if (round1) {
					if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
						// The kitty view was already removed from the table, but its last layout
						// position is still readable. The start offset maps that table spot into
						// hand coordinates; for example, top 150, tableHeight 400 and cardHeight
						// 96 give fromY -156.
						int deckCardYLoc = kittyCardTableView.getTop();
						int deckCardXLoc = kittyCardTableView.getLeft();
						pickupKittyHuman = new TranslateAnimation(
								deckCardXLoc - kittyCardXLoc, 0,
								deckCardYLoc - tableHeight + cardHeight - 2, 0);
						pickupKittyHuman.setDuration(UPDATE_HAND_FROM_KITTY_DURATION);
						pickupKittyHuman.setFillAfter(true);
						kittyCardHandView.startAnimation(pickupKittyHuman);
						// The kitty card is excluded from the relayout below, because its own
						// pickup animation already carries it to its slot.
						cardsNotToShiftES.add(kittyCardHandView);
					}
					else if (dealer.getId() == Player.AI_PLAYER1_ID) {
						kittyCardTableView.startAnimation(pickupKittyAI1);
					}
					else if (dealer.getId() == Player.AI_PLAYER2_ID) {
						kittyCardTableView.startAnimation(pickupKittyAI2);
					}
					else if (dealer.getId() == Player.AI_PLAYER3_ID) {
						kittyCardTableView.startAnimation(pickupKittyAI3);
					}
				}
			}
			updateHand(round1 && dealer.getId() == Player.HUMAN_PLAYER_ID, true, cardsNotToShiftES, resumed);
		} else {
			// On resume there is no kitty pickup. The dealer's kitty view, if any, is still kept
			// out of the relayout.
			updateCardLocations(trumpSuit);
			List<View> cardsNotToShift = new ArrayList<View>();
			if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
				cardsNotToShift.add(kittyCardHandView);
			}
			updateHand(round1 && dealer.getId() == Player.HUMAN_PLAYER_ID, true, cardsNotToShift, resumed);
		}
		myTrickView.setVisibility(View.VISIBLE);
		myBidContractLayout.setVisibility(View.VISIBLE);
		// The lone bidder's partner sits out: that panel is hidden. When the partner is the human,
		// the hand cards slide off the bottom and are then removed from the hand view.
		if (curWinningBid.isAlone()) {
			int partnerId = curWinningBid.getPlayer().getPartner().getId();
			if (partnerId == Player.AI_PLAYER1_ID) {
				myAI1View.startAnimation(aloneHideAI1Anim);
				myAI1View.setVisibility(View.INVISIBLE);
			}
			else if (partnerId == Player.AI_PLAYER2_ID) {
				myAI2View.startAnimation(aloneHideAI2Anim);
				myAI2View.setVisibility(View.INVISIBLE);
			}
			else if (partnerId == Player.AI_PLAYER3_ID) {
				myAI3View.startAnimation(aloneHideAI3Anim);
				myAI3View.setVisibility(View.INVISIBLE);
			}
			else if (partnerId == Player.HUMAN_PLAYER_ID) {
				myHumanView.startAnimation(aloneHideHumanAnim);
				myHumanView.setVisibility(View.INVISIBLE);
				if (gameController.isBasicPlusAnim()) {
					Animation aloneDiscardAnim = null;
					int cardCntr = myHandView.getChildCount() - 1;
					for (int i = 0; i < myHandView.getChildCount(); i++) {
						View cardView = myHandView.getChildAt(i);
						// Each card slides to the horizontal center and down by the distance from
						// its top to the table's height. The rightmost card leaves first: with
						// five cards, card 4 has offset 0 and card 0 has 100 ms.
						aloneDiscardAnim = new TranslateAnimation(0, getHumanCardXLocChange(cardView.getLeft()), 0, tableHeight - cardView.getTop());
						aloneDiscardAnim.setDuration(DISCARD_CARD_DURATION);
						aloneDiscardAnim.setFillAfter(true);
						aloneDiscardAnim.setStartOffset(cardCntr * 25);
						cardView.startAnimation(aloneDiscardAnim);
						cardCntr--;
					}
				}
				myHandView.removeAllViews();
			}
		}
		// Starts the trick panel at 0-0, before any trick has been scored.
		myTrickView.setText(getDefaultScoresInHtml());
		updateBidContractView(curWinningBid);
		myBiddingViewRound1.setVisibility(View.INVISIBLE);
		myBiddingViewRound2.setVisibility(View.INVISIBLE);
		myHandTouchArea.setVisibility(View.VISIBLE);
		// Removes every bid label. The spinner gets all four suits back because round 1 may have
		// removed one.
		clearBidsFromTable();
		ArrayAdapter<String> biddingSuitAdapter = (ArrayAdapter<String>) suitSel.getAdapter();
		biddingSuitAdapter.clear();
		Resources resources = mainGame.getResources();
		biddingSuitAdapter.add(resources.getString(R.string.diamonds));
		biddingSuitAdapter.add(resources.getString(R.string.spades));
		biddingSuitAdapter.add(resources.getString(R.string.hearts));
		biddingSuitAdapter.add(resources.getString(R.string.clubs));		
		suitSel.setSelection(0);
	}

	/**
	 * Re-orders the hand views to match the order of the human's hand,
	 * re-identifying the bauers for the given suit first.
	 * @param bauerSuit
	 */
	private void updateCardLocations(CardSuit bauerSuit) {
		// Gives the trump jacks their new ids first, so that hand indexes are looked up with the
		// updated ids. A TreeMap keyed by hand index then re-adds the views in hand order. Two
		// views that map to the same index would collapse into one entry, and only map values are
		// re-added.
		Player player = gameController.getPlayer(Player.HUMAN_PLAYER_ID);
		Hand hand = player.getHand();
		SortedMap<Integer, View> handView = new TreeMap<Integer, View>();
		for (int i = 0; i < myHandView.getChildCount(); i++) {
			View cardView = myHandView.getChildAt(i);
			updateBauerIds(bauerSuit, cardView);
			handView.put(hand.getCardIndex(cardView.getId()), cardView);
		}
		myHandView.removeAllViews();
		for (Integer cardIndex : handView.keySet()) {
			View cardView = handView.get(cardIndex);
			myHandView.addView(cardView);
		}
	}

	/**
	 * Reads the view id as digits: the first digit is compared with CardSuit hashCode and the next
	 * two with CardValue.JACK, so the id needs at least three digits. A matching jack of the given
	 * suit, or of the paired suit listed below, gets a fixed new id. For example, with DIAMONDS
	 * the diamond jack becomes 116 and the heart jack becomes 115. The return value is false in
	 * every case.
	 */
	private boolean updateBauerIds(CardSuit bauerSuit, View cardView) {
		int suitId = Integer.valueOf(Integer.toString(cardView.getId()).substring(0,1));
		int cardId = Integer.valueOf(Integer.toString(cardView.getId()).substring(1,3));
		if (bauerSuit.equals(CardSuit.DIAMONDS) && 
			 suitId == CardSuit.DIAMONDS.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(116);
		}
		else if (bauerSuit.equals(CardSuit.SPADES) && 
			 suitId == CardSuit.SPADES.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(216);
		}
		else if (bauerSuit.equals(CardSuit.HEARTS) && 
			 suitId == CardSuit.HEARTS.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(316);
		}
		else if (bauerSuit.equals(CardSuit.CLUBS) && 
			 suitId == CardSuit.CLUBS.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(416);
		}
		else if (bauerSuit.equals(CardSuit.DIAMONDS) && 
			 suitId == CardSuit.HEARTS.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(115);
		}
		else if (bauerSuit.equals(CardSuit.SPADES) && 
			 suitId == CardSuit.CLUBS.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(215);
		}
		else if (bauerSuit.equals(CardSuit.HEARTS) && 
			 suitId == CardSuit.DIAMONDS.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(315);
		}
		else if (bauerSuit.equals(CardSuit.CLUBS) && 
			 suitId == CardSuit.SPADES.hashCode() &&
			 cardId == CardValue.JACK) {
			cardView.setId(415);
		}
		return false;
	}

	/**
	 * The go-under flag is set for any player. Only the human's hand is changed here: the kitty
	 * cards are inserted into the hand at their model positions, optionally slid in from the
	 * kitty's table spot, and the rest of the hand is relaid around them.
	 */
	public void goUnder(Player player, Player dealer, Card kittyCard,
			List<Card> kittyCards, boolean hideTouchArea) {
		List<View> killedCards = new ArrayList<View>();
		List<Integer> handXLoc = new ArrayList<Integer>();
		humanDiscardingGoUnder = true;
		// Only the human is animated here. For other players, this only sets
		// humanDiscardingGoUnder.
		if (player.getId() == Player.HUMAN_PLAYER_ID) {
			SortedMap<Integer, Card> discardedOrdered = new TreeMap<Integer, Card>();
			// Sort the kitty cards by card id
			for (Card card : kittyCards) {
				discardedOrdered.put(card.getCardId(), card);
			}
			int iCntr = 0;
			for (Card discardedCard : discardedOrdered.values()) {
				int cardIndex = player.getHand().getCardIndex(discardedCard);
				// offsetIndex shrinks by one as each insert grows the child count by one, so every
				// card is placed for the same final hand size. Starting from five cards: 5+3, 6+2
				// and 7+1 all give 8.
				int kittyCardXLoc = getKittyCardXLoc(cardIndex, 3 - iCntr);
				killedCards.add(addGoUnderCardToHuman(discardedCard, cardIndex, kittyCardXLoc));
				handXLoc.add(kittyCardXLoc);
				iCntr++;
			}
			if (gameController.isStandardPlusAnim()) {
				RelativeLayout.LayoutParams myRuleParams = getBidOrKittyTableLayout(
					dealer, false, true);
				// A temporary copy of the kitty card is drawn on the screen layout for the
				// duration of the slides. GoUnderAnimListener removes it.
				tempKittyCardView = new ImageView(mainGame);
				tempKittyCardView.setBackgroundResource(kittyCard.getResourceId());
				myScreenView.addView(tempKittyCardView, myRuleParams);
				for (int i = 0; i < killedCards.size(); i++)
				{
					// The kitty's last table position is the common start point for every slide
					// into the hand.
					int deckCardYLoc = kittyCardTableView.getTop();
					int deckCardXLoc = kittyCardTableView.getLeft();
					Animation discardKittyAnim = new TranslateAnimation(
								deckCardXLoc - handXLoc.get(i), 0,
								deckCardYLoc - tableHeight + cardHeight - 2, 0);
					// Only the animation at index 2, which starts last, gets the cleanup listener,
					// at 100 + 2 × 250 = 600 ms plus 650 ms of travel.
					if (i == 2) {
						discardKittyAnim.setAnimationListener(new GoUnderAnimListener());
					}
					discardKittyAnim.setDuration(UPDATE_HAND_FROM_KITTY_DURATION);
					discardKittyAnim.setStartOffset(100 + i * 250);
					killedCards.get(i).startAnimation(discardKittyAnim);
				}
			}
			
			// The inserted cards are skipped by updateHand, since they already have their final
			// margins and their own slides.
			updateHand(true, false, killedCards, false);
			myBiddingViewRound1.setVisibility(LinearLayout.INVISIBLE);
			if (!hideTouchArea) {
				myHandTouchArea.setVisibility(Button.VISIBLE);			
			}
		}
	}
	
	/**
	 * Shows an "Under" label beside the AI player, stacked below the kitty when that player is the
	 * dealer. The label is always the newest table child when it is added.
	 */
	public void aiGoingUnder(Player considerGoingUnder, boolean isDealer,
			boolean performAnim) {
		LinearLayout bidSubmittedLayout = new LinearLayout(mainGame);
		LinearLayout.LayoutParams bidSubmittedLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		bidSubmittedLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		bidSubmittedLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView bidSubmittedView = new TextView(mainGame);
		bidSubmittedView.setGravity(Gravity.CENTER_VERTICAL);
		if (tablet) {
			bidSubmittedView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 20);
		}
		else {
			bidSubmittedView.setTextSize(TypedValue.COMPLEX_UNIT_PT, 12);
		}
		bidSubmittedView.setTextColor(Color.WHITE);
		bidSubmittedView.setText("Under");
		bidSubmittedLayout.addView(bidSubmittedView, bidSubmittedLayoutParams);
		
		RelativeLayout.LayoutParams myRuleParams = getBidOrKittyTableLayout(considerGoingUnder, isDealer, true);
		myTableView.addView(bidSubmittedLayout, myRuleParams);
		if (performAnim) {
			showBidAnim.setStartOffset(0);
			showBidAnim.setDuration(DISPLAY_BID_DURATION);
			bidSubmittedLayout.startAnimation(showBidAnim);
		}		
	}

	/**
	 * Removes the last table child, which must still be the "Under" label added by aiGoingUnder
	 * for the right view to go.
	 */
	public void aiGoingUnderComplete(Player doneConsideringGoingUnder, boolean performAnim) {
		int bidToRemoveIndex = myTableView.getChildCount() - 1;
		if (performAnim) {
			myTableView.getChildAt(bidToRemoveIndex).startAnimation(hideBidAnim);
		}
		myTableView.removeViewAt(bidToRemoveIndex);
	}

	/**
	 * Inserts at handIndex so the child order keeps matching the model hand order that
	 * autoPlayCard and updateCardLocations rely on.
	 */
	private View addGoUnderCardToHuman(Card handCard, int handIndex, int cardXLoc) {
		ImageView cardView;
		cardView = new ImageView(mainGame);
		cardView.setImageResource(handCard.getResourceId());
		cardView.setId(handCard.getCardId());
		cardView.setDrawingCacheEnabled(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = cardXLoc;
		params.bottomMargin = -CARD_BUFFER;
		params.topMargin = -CARD_BUFFER;
		cardView.setLayoutParams(params);
		myHandView.addView(cardView, handIndex, params);
		return cardView;
	}

	/**
	 * Draws the contract's suit icon and colors the contract panel by the bidder's team. Padding
	 * is reset to zero after the background change.
	 */
	private void updateBidContractView(Bid winningBid) {
		if (winningBid.getSuit().equals(CardSuit.SPADES))
			myBidContractSuitView.setImageResource(R.drawable.spades);
		else if (winningBid.getSuit().equals(CardSuit.CLUBS))
			myBidContractSuitView.setImageResource(R.drawable.clubs);
		else if (winningBid.getSuit().equals(CardSuit.DIAMONDS))
			myBidContractSuitView.setImageResource(R.drawable.diamonds);
		else
			myBidContractSuitView.setImageResource(R.drawable.hearts);
		myBidContractSuitView.setVisibility(View.VISIBLE);
		if (winningBid.getPlayer().getTeam().equals(BLUE_TEAM))
			myBidContractLayout.setBackgroundResource(R.drawable.bid_blue);
		else
			myBidContractLayout.setBackgroundResource(R.drawable.bid_red);
		myBidContractLayout.setPadding(0,0,0,0);
	}
	
	/**
	 * Removes the spinner entry whose localized text matches the given suit and reselects the
	 * first remaining entry.
	 */
	private void removeUnbiddableSuit(CardSuit bauerSuit) {
		ArrayAdapter<String> biddingSuitAdapter = (ArrayAdapter<String>) suitSel.getAdapter();
		Resources resources = mainGame.getResources();
		if (bauerSuit.equals(CardSuit.DIAMONDS)) {
			biddingSuitAdapter.remove(resources.getString(R.string.diamonds));
		}
		else if (bauerSuit.equals(CardSuit.SPADES)) {
			biddingSuitAdapter.remove(resources.getString(R.string.spades));	    		
		}
		else if (bauerSuit.equals(CardSuit.HEARTS)) {
			biddingSuitAdapter.remove(resources.getString(R.string.hearts));	    		
		}
		else if (bauerSuit.equals(CardSuit.CLUBS)) {
			biddingSuitAdapter.remove(resources.getString(R.string.clubs));	    		
		}
		suitSel.setSelection(0);
	}

	/**
	 * Plays for the human when only one choice is left: the last card in hand, or the only card in
	 * the led suit. The second case depends on view order matching hand order, because it walks
	 * hand indexes and plays the view at the same position.
	 */
	public void autoPlayCard(boolean autoPlayLastCard,
			boolean autoPlayValidCard, Hand hand, CardSuit leadSuit) {
		if (!removingCardFromHand) {
			if (gameController.isHumansTurn()) {
				if (hand.getNumCards() == 1 &&
						(autoPlayLastCard || autoPlayValidCard)
						&& myHandView.getChildAt(0) != null) {
					playCard(myHandView.getChildAt(0), 0, true);
				}
				else if (autoPlayValidCard && leadSuit != null && hand.getCardsInSuit(leadSuit).size() == 1) {
					int suitedCardIndex = 0;
					// If no card in the suit is found, the index ends at the child count,
					// getChildAt returns null, and nothing is played.
					while (suitedCardIndex < myHandView.getChildCount()) {
						Card curCard = hand.getCardByIndex(suitedCardIndex);
						if (curCard.getSuit().equals(leadSuit))
							break;
						suitedCardIndex++;
					}
					View cardViewToPlay = myHandView.getChildAt(suitedCardIndex);
					if (cardViewToPlay != null)
						playCard(cardViewToPlay, suitedCardIndex, true);
				}
			}
		}
	}

	/**
	 * A face-card change while the table holds anything beyond its first two children is put off
	 * until cleanUpTrick, so cards already on the table finish with the animations they started
	 * with. Otherwise the change is applied now.
	 */
	public void updatePlayCardAnims(boolean faceCards) {
		if (myTableView.getChildCount() > 2
				&& faceCards != curFaceCardsSetting)
			this.updatePlayCardAnimsForNextTrick = true;
		else
			updatePlayCardAnimsNow(faceCards);
	}

	/**
	 * Rebuilds the shared play animations only when the face setting or the fancy setting differs
	 * from the snapshot.
	 */
	private void updatePlayCardAnimsNow(boolean faceCards) {
		boolean oldFaceCardsSetting = this.curFaceCardsSetting;
		boolean oldFancyAnimSetting = this.curFancyAnim;
		this.curFaceCardsSetting = faceCards;
		this.curFancyAnim = gameController.isFancyAnim(); 
		if (oldFaceCardsSetting != this.curFaceCardsSetting || oldFancyAnimSetting != this.curFancyAnim)
			createPlayCardAnimations();
	}

	/**
	 * Updates the trick score. When animating, every card still on the table is sent toward the
	 * seat that took the trick, skipping the partner who sat out a lone hand. Without animation,
	 * the cards are removed at once. With animation they stay until cleanUpTrick runs.
	 */
	public void trickComplete(RoundScore roundScore, int trickTakingPlayerId, boolean paused, boolean animateCards) {
		setTrickScore(roundScore);
		if (animateCards && !paused && roundScore.getBidPlayed() != null) {
			boolean ai1InTrick = true;
			boolean ai2InTrick = true;
			boolean ai3InTrick = true;
			boolean humanInTrick = true;
			// Only a lone bid changes who played. The lone bidder's partner had no card in the
			// trick, so that seat's view is not animated.
			if (roundScore.getBidPlayed().isAlone()) {
				int partnerId = roundScore.getBidPlayed().getPlayer().getPartner().getId();
				if (partnerId == Player.AI_PLAYER1_ID) {
					ai1InTrick = false;
					ai2InTrick = true;
					ai3InTrick = true;
					humanInTrick = true;
				}
				else if (partnerId == Player.AI_PLAYER2_ID) {
					ai1InTrick = true;
					ai2InTrick = false;
					ai3InTrick = true;
					humanInTrick = true;
				}
				else if (partnerId == Player.AI_PLAYER3_ID) {
					ai1InTrick = true;
					ai2InTrick = true;
					ai3InTrick = false;
					humanInTrick = true;
				}
				else if (partnerId == Player.HUMAN_PLAYER_ID) {
					ai1InTrick = true;
					ai2InTrick = true;
					ai3InTrick = true;
					humanInTrick = false;
				}
			}
			if (trickTakingPlayerId == Player.HUMAN_PLAYER_ID) {
				if (humanInTrick && curPlayedHumanCardTableView != null)
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToHuman);
				// AI cards use the Face variants when they lie unrotated, and the plain variants
				// when turned toward their seat.
				if (!curFaceCardsSetting) {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToHuman);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToHuman);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToHuman);
				}
				else {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToHumanFace);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToHumanFace);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToHumanFace);
				}
			}
			else if (trickTakingPlayerId == Player.AI_PLAYER1_ID) {
				if (humanInTrick && curPlayedHumanCardTableView != null)
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToAI1);
				if (!curFaceCardsSetting) {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI1);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI1);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI1);
				}
				else {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI1Face);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI1Face);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI1Face);
				}
			}
			else if (trickTakingPlayerId == Player.AI_PLAYER2_ID) {
				if (humanInTrick && curPlayedHumanCardTableView != null)
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToAI2);
				if (!curFaceCardsSetting) {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI2);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI2);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI2);
				}
				else {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI2Face);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI2Face);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI2Face);
				}
			}
			else if (trickTakingPlayerId == Player.AI_PLAYER3_ID) {
				if (humanInTrick && curPlayedHumanCardTableView != null)
					curPlayedHumanCardTableView.startAnimation(trickCompleteAnimHumanToAI3);
				if (!curFaceCardsSetting) {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI3);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI3);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI3);
				}
				else {
					if (ai1InTrick && curPlayedAI1CardView != null)
						curPlayedAI1CardView.startAnimation(trickCompleteAnimAI1ToAI3Face);
					if (ai2InTrick && curPlayedAI2CardView != null)
						curPlayedAI2CardView.startAnimation(trickCompleteAnimAI2ToAI3Face);
					if (ai3InTrick && curPlayedAI3CardView != null)
						curPlayedAI3CardView.startAnimation(trickCompleteAnimAI3ToAI3Face);
				}
			}
		}
		else {
			// Alone tricks have three table cards instead of four, which clearCardsFromTable needs
			// to know.
			clearCardsFromTable(roundScore.getBidPlayed() != null && roundScore.getBidPlayed().isAlone());
		}
	}

	/* Update the information about who is winning */
	public void setTrickScore(RoundScore roundScore) {
		myTrickView.setText(roundScore.getScoresInHtml());
	}

	/* These methods add cards to the view or animate them */
	public void addCardsToHumanHand(Hand hand) {
		// Depending on the number of cards the cards locations will be move to
		// the left or the right, then the total card offset needs to be adjusted
		float overlapWidth = 0;
		// If the cards fit side by side, they are centered with no overlap. Otherwise the overlap
		// is spread evenly between cards. With tableWidth 480 and five 72 px cards, handXOffset is
		// 122 and the left margins run 61, 133, 205, 277, 349.
		float handXOffset = 0;
		if (tableWidth < hand.getNumCards() * cardWidth) {
			overlapWidth = cardWidth * hand.getNumCards()
					- tableWidth - 2;
		} 
		else {
			handXOffset = tableWidth + 2
					- hand.getNumCards() * cardWidth;
		}
		// With eight cards on 480 px the overlap is 94, so each step is 72 - 94/7 ≈ 58.6 px. With
		// one card the float 0/0 gives NaN, Math.round(NaN) is 0, and the card lands at
		// handXOffset/2.
		float totalCardOffset = cardWidth - overlapWidth / (hand.getNumCards() - 1);
		List<Card> handCards = new ArrayList<Card>(hand.getCards());
		for (int i = 0; i < handCards.size(); i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			Card handCard = handCards.get(i);
			// Margins are rounded per card, not accumulated, so rounding errors do not build up
			// across the hand.
			params.leftMargin = (int) (Math.round(i * totalCardOffset)
					+ handXOffset / 2);
			params.bottomMargin = -CARD_BUFFER;
			params.topMargin = -CARD_BUFFER;
			ImageView cardView = new ImageView(mainGame);
			cardView.setImageResource(handCard.getResourceId());
			cardView.setId(handCard.getCardId());
			cardView.setDrawingCacheEnabled(true);
			myHandView.addView(cardView, params);
		}
	}
	
	/**
	 * Creates the hand view for the kitty card, inserts it at its model position, and then removes
	 * the table copy, whose last layout position biddingComplete still reads.
	 */
	private void addKittyCardToHuman(Card kittyCard, int kittyCardHandIndex, int xLoc) {
		kittyCardHandView = new ImageView(mainGame);
		kittyCardHandView.setImageResource(kittyCard.getResourceId());
		kittyCardHandView.setId(kittyCard.getCardId());
		kittyCardHandView.setDrawingCacheEnabled(true);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.leftMargin = xLoc;
		params.bottomMargin = -CARD_BUFFER;
		params.topMargin = -CARD_BUFFER;
		kittyCardHandView.setLayoutParams(params);
		// add the kitty card to the hand, then remove it from the table layout
		myHandView.addView(kittyCardHandView, kittyCardHandIndex, params);
		myTableView.removeView(kittyCardTableView);
	}

	/**
	 * Puts playCard into discard mode and grays out cards the human should not discard. The
	 * discard itself happens when the player taps a card, which routes through playCard.
	 */
	public void humanToDiscard(boolean grayOutCards, boolean discardGoUnder, CardSuit discardSuit) {
		humanDiscarding = true;
		humanDiscardingGoUnder = discardGoUnder;
		Player human = gameController.getPlayer(Player.HUMAN_PLAYER_ID);
		Hand humanHand = human.getHand();
		int suitCardsInHand = humanHand.getNumCardsInSuit(discardSuit);
		int cardsInHand = humanHand.getNumCards();
		// With a suit, that suit's cards are grayed out only when gray-out is on, and nothing
		// happens if every card is in that suit. Without a suit, a hand of more than two cards
		// grays out everything except nines and tens.
		if (discardSuit != null) {
			if (!grayOutCards || suitCardsInHand == cardsInHand) {
				return;
			}
			List<Card> illegalCards = humanHand.getCardsInSuit(discardSuit);
			grayOutInvalidHumanCards(illegalCards, false);
		}
		else if (cardsInHand > 2) {
			myBiddingViewRound1.setVisibility(Button.INVISIBLE);
			myHandTouchArea.setVisibility(Button.VISIBLE);
			List<Card> illegalCards = humanHand.getNonNinesAndTens();
			grayOutInvalidHumanCards(illegalCards, false);
		}
	}

	/**
	 * True if any of the ten positions is marked selected. The touch listener uses it to widen the
	 * hand's hit band.
	 */
	private boolean isACardSelected() {
		boolean retVal = false;
		for (int i = 0; i < cardXSelected.length; i++) {
			retVal |= cardXSelected[i];
		}
		return retVal;
	}
	
	class AutoDiscardHumanCardAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {						
				}
			}); 
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
	
	class PickupKittyCardHumanAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}

	class DiscardHumanCardAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
	
	/**
	 * Removes the temporary kitty copy from the screen after the last go-under slide. The removal
	 * is posted to the main thread's queue, so it runs after the current animation callback
	 * returns.
	 */
	class GoUnderAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					myScreenView.removeView(tempKittyCardView);
				}
			}); 
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

	}
	
	/**
	 * Removes a card from the human's hand in one of two ways. While discarding, it animates the
	 * card off, relays the hand, ends discard mode at the right hand size and reports the discard
	 * on a new thread. Otherwise it hands the card and its current position to the controller's
	 * play path on a new thread.
	 */
	public void playCard(final View cardView, final int cardIndex, final boolean automaticPlay) {
		removingCardFromHand = true;
		if (humanDiscarding) {
			curDiscardHumanCardView = cardView;
			// Turn off the touch area
			if (myHandView.getChildCount() <= 6 && humanDiscardingGoUnder) {
				myHandTouchArea.setVisibility(View.INVISIBLE);
			}
			if (gameController.isStandardPlusAnim()) {
				// The slide starts from the card's current raised height, so a selected card does
				// not jump down before it moves.
				int selCardOffset = setSelectingCardOffset(
						automaticPlay, cardIndex, cardView);
				discardAnim = new TranslateAnimation(
						0, getHumanCardXLocChange(cardView.getLeft()), -selCardOffset, tableHeight - cardView.getTop());
				discardAnim.setDuration(DISCARD_CARD_DURATION);
				discardAnim.setFillAfter(true);
				cardView.startAnimation(discardAnim);
				// The removal waits for the slide to finish, so the card is not taken out of the
				// hand while it is still being drawn moving.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						cardYLocOffset = -CARD_BUFFER;
						myHandView.removeView(curDiscardHumanCardView);
						// The hand is relaid after each normal discard. During go-under it is
						// relaid only while more than two cards remain.
						if (!humanDiscardingGoUnder || myHandView.getChildCount() > 2) {
							updateHand(false, false, null, false);
						}
						// A normal discard ends discard mode once five or fewer cards remain.
						// Go-under mode ends only once two or fewer remain. Either way the gray
						// filters are cleared.
						if (!(!humanDiscardingGoUnder && myHandView.getChildCount() <= 5)) {
							if ((humanDiscardingGoUnder && myHandView.getChildCount() <= 2)) {
								humanDiscarding = false;		    							
								humanDiscardingGoUnder = false;
								clearGrayedOutCards();
							}
						}
						else {
							humanDiscarding = false;		    							
							humanDiscardingGoUnder = false;
							clearGrayedOutCards();
						}
						removingCardFromHand = false;
						// Copied into a final local so the thread reports this card even if a
						// later discard replaces the field first.
						final View discardedCard = curDiscardHumanCardView;
						Thread playThread = new Thread(new Runnable() {				
							@Override
							public void run() {
								gameController.humanCompletedDiscarding(discardedCard.getId());
							}
						});
						playThread.start();
					}
				}, DISCARD_CARD_DURATION);   	
			}
			else {
				// Without animation the card leaves at once and discard mode ends when five or
				// fewer cards remain. This path reads the go-under flag only when hiding the touch
				// area.
				myHandView.removeView(curDiscardHumanCardView);   	    	  
				clearGrayedOutCards();
				updateHand(false, false, null, false);
				removingCardFromHand = false;
				if (myHandView.getChildCount() <= 5) {
					humanDiscarding = false;					
				}
				Thread playThread = new Thread(new Runnable() {				
					@Override
					public void run() {
						gameController.humanCompletedDiscarding(curDiscardHumanCardView.getId());
					}
				});
				playThread.start();
			}
			// All ten selection flags are cleared, because the remaining cards shift position
			// after a discard.
			for (int i = 0; i < 10; i++) {
				cardXSelected[i] = false;
			}
			cardView.setVisibility(View.GONE);
		}
		else {
			// Position and index are read inside the new thread. The hand view itself is not
			// changed here; removingCardFromHand stays true until playHumanCardOntoTable's removal
			// steps clear it.
			Thread playThread = new Thread(new Runnable() {				
				@Override
				public void run() {
					gameController.humanPlaysCard(
							gameController.getCardFromHuman(cardView.getId()),
							cardView,
							cardIndex,
							cardView.getLeft(),
							cardView.getTop(),
							automaticPlay);
				}
			});
			playThread.start();
		}
		// At the basic animation level, any select or lower animation still running on a hand card
		// is cancelled.
		if (gameController.isBasicAnim()) {
			clearAllCardAnimations();
		}
	}

	/**
	 * Discards the given cards without user input. It finds each card's view by id, staggers the
	 * slides by UPDATE_HAND_DURATION, and removes each view when its slide ends. For example, the
	 * second card is removed after 500 + 250 = 750 ms. Both mode flags are cleared right away,
	 * before the delayed removals run.
	 */
	public void autoDiscard(List<Card> cards) {
		myBiddingViewRound1.setVisibility(View.INVISIBLE);
		View cardView;
		int discardCntr = 0;
		for (Card discardCard : cards) {
			cardView = null;
			for (int i = 0; i < myHandView.getChildCount(); i++) {
				cardView = myHandView.getChildAt(i);
				if (cardView.getId() == discardCard.getCardId()) {
					break;
				}
			}
			if (gameController.isStandardPlusAnim()) {
				discardAnim = new TranslateAnimation(0, getHumanCardXLocChange(cardView.getLeft()), 0, tableHeight - cardView.getTop());
				discardAnim.setDuration(DISCARD_CARD_DURATION);
				discardAnim.setFillAfter(true);
				discardAnim.setStartOffset(discardCntr * UPDATE_HAND_DURATION);   	    	   	  	
				cardView.startAnimation(discardAnim);  
			}
			final View paintCardView = cardView;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					myHandView.removeView(paintCardView);
				}
			}, DISCARD_CARD_DURATION + discardCntr * UPDATE_HAND_DURATION);
			discardCntr++;
		}
		removingCardFromHand = false;
		humanDiscarding = false;
	}

	private void clearAllCardAnimations() {
		int handChildCount = myHandView.getChildCount();
		for (int i = 0; i < handChildCount; i++) {
			View card = myHandView.getChildAt(i);
			card.clearAnimation();
		}
	}

	/**
	 * Raises a legal, idle card. The selected flag, start time and curSelCard are set before the
	 * animation starts, so a lift that arrives during the rise already sees the card as selected.
	 */
	public void selectCard(final View pickedCardView, int cardIndex) {
		Card pickedCard = gameController.getCardFromHuman(pickedCardView.getId());
		if (gameController.isHumansSelectedCardValid(pickedCard)) {
			if (pickedCardView.getAnimation() == null) {
				Animation selCardAnimation = getSelectCardAnim(cardIndex);
				if (!cardXSelected[cardIndex]) {
					curSelCard = pickedCardView;
					startingSelCardAnim = true;
					cardXSelected[cardIndex] = true;
					cardSelectionStart[cardIndex] = new Date();
					pickedCardView.startAnimation(selCardAnimation);
				}
			}
		}
	}

	/**
	 * Animates the card down only if it is raised, its rise is not just starting, and the rise is
	 * not still running. The flag is cleared in every case, so a rise that is still running will
	 * see the flag off in its end listener and lower the card itself.
	 */
	public void unselectCard(View pickedCardView, int cardIndex) {
		Animation selAnim = getSelectCardAnim(cardIndex);
		if (cardXSelected[cardIndex] && !startingSelCardAnim &&
			(!selAnim.hasStarted() || selAnim.hasEnded())) {
				Animation unselCardAnimation = getUnselectCardAnim(cardIndex);
				pickedCardView.startAnimation(unselCardAnimation);
		}
		cardXSelected[cardIndex] = false;
	}

	/**
	 * Removes the finished trick's cards. It then applies any face-card change that
	 * updatePlayCardAnims put off during the trick.
	 */
	public void cleanUpTrick(boolean faceCards, boolean wentAlone) {
		clearCardsFromTable(wentAlone);
		if (updatePlayCardAnimsForNextTrick) {
			updatePlayCardAnimsForNextTrick = false;
			updatePlayCardAnimsNow(faceCards);
		}
	}

	/* Updating the hand after play or dealing */
	private void updateHand(boolean updateHumanCard, boolean fromKitty, List<View> updateHumanCards, boolean resumed) {
		int cardNum = myHandView.getChildCount();
		if (cardNum > 0) {
			int totalCardWidth = 0;
			// Depending on the number of cards the cards locations will be move to
			// the left or the right, then the total card offset
			// needs to be adjusted
			float totalCardOffset = 0;
			int offsetCardXLoc = 0;
			// Fit case: cards are centered with a 2 px nudge. With tableWidth 480 and four 72 px
			// cards the offset is 96 + 2 = 98, so the cards sit at 98, 170, 242, 314.
			if (tableWidth < cardNum * (cardWidth + 0)) {
				// Overlap case: with seven 72 px cards on 480 px, totalCardWidth is 22 and the
				// step is 72 - 22/6 ≈ 68.3. The left edges are 0, 68, 137, 205, 273, 342, 410.
				totalCardWidth = cardNum * cardWidth - tableWidth - 2;
				totalCardOffset = cardWidth - (float) totalCardWidth
						/ (cardNum - 1);
			} else {
				totalCardWidth = tableWidth - cardNum
						* (cardWidth + 0);
				offsetCardXLoc = totalCardWidth / 2 + 0 + 2;
				totalCardOffset = (cardWidth + 0);
			}

			for (int i = 0; i < cardNum; i++) {
				View card = myHandView.getChildAt(i);

				if (!updateHumanCard || !updateHumanCards.contains(card)) {
					// The old left edge is read before the new params are applied. It becomes the
					// slide's starting offset.
					int xLoc = card.getLeft();
					int cardXLoc = Math.round(i * totalCardOffset)
							+ offsetCardXLoc;
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					params.leftMargin = cardXLoc;
					params.bottomMargin = -CARD_BUFFER;
					params.topMargin = -CARD_BUFFER;
					card.setLayoutParams(params);
					if (gameController.isStandardPlusAnim() && !resumed) {
						// The layout moves first, and the translate starts from the old left edge,
						// so the card appears to slide into place. The animation is skipped when
						// a saved game is resumed.
						Animation updateHandAnim = new TranslateAnimation(xLoc - cardXLoc, 0, 0, 0);
						if (updateHumanCard || fromKitty) {									
							updateHandAnim.setDuration(UPDATE_HAND_FROM_KITTY_DURATION);
						}
						else {
							updateHandAnim.setDuration(UPDATE_HAND_DURATION);
						}						
						card.startAnimation(updateHandAnim);										
					}					
				}
			}
		}
	}

	/**
	 * Returns the left margin the card at kittyCardHandIndex will have once offsetIndex more cards
	 * join the hand, using the same spacing rules as updateHand. With five cards and offset 1 on
	 * 480 px, six cards fit, the offset is 26, and index 2 lands at 170.
	 */
	private int getKittyCardXLoc(int kittyCardHandIndex, int offsetIndex) {
		int totalCardWidth = 0;
		// Depending on the number of cards the cards locations will be move to
		// the left or the right, then the total card offset
		// needs to be adjusted
		float totalCardOffset = 0;
		int offsetCardXLoc = 0;
		int kittyCardXLoc = 0;
		int totalCards = myHandView.getChildCount() + offsetIndex;
		if (tableWidth < totalCards * cardWidth) {
			// Handle the kitty card as if it is part of the hand when
			// calculating width
			totalCardWidth = totalCards * cardWidth - tableWidth - 2;
			totalCardOffset = cardWidth - (float) totalCardWidth
					/ (totalCards - 1);
		} else {
			totalCardWidth = tableWidth - totalCards
					* cardWidth;
			offsetCardXLoc = totalCardWidth / 2 + 2;
			totalCardOffset = cardWidth;
		}
		kittyCardXLoc = Math.round(kittyCardHandIndex * totalCardOffset)
				+ offsetCardXLoc;
		return kittyCardXLoc;
	}	
	
	/* These methods place cards in the players play area */
	public void playHumanCardOntoTable(Player player, Card pickedCard, View pickedCardView, int cardIndex, int xLoc, int yLoc, boolean automaticPlay) {
		int selCardOffset = setSelectingCardOffset(automaticPlay, cardIndex, pickedCardView);
		int animTime = gameController.getAnimTime();
		this.curPlayedHumanCard = pickedCard;
		this.curPlayedHumanCardView = pickedCardView;
		// Only the first five positions' selected flags are cleared here.
		for (int i = 0; i < 5; i++) {
			cardXSelected[i] = false;
		}

		if (curFancyAnim) {
			TranslateAnimation playCardFancyTranslateAnim = new TranslateAnimation(
					0, getHumanCardXLocChange(xLoc),
					-selCardOffset, getEndCardLocation(Player.HUMAN_PLAYER_ID, false) + cardYLocOffset);
			// A new set is built for every play, while fancyRotateAnim itself is shared and
			// retimed each time.
			this.playCardFancyAnimHuman = new AnimationSet(true);
			this.playCardFancyAnimHuman.setAnimationListener(new PlayHumanCardAnimListener());
			this.fancyRotateAnim.setDuration(animTime);
			playCardFancyTranslateAnim.setDuration(animTime);
			this.playCardFancyAnimHuman.addAnimation(fancyRotateAnim);
			this.playCardFancyAnimHuman.addAnimation(playCardFancyTranslateAnim);
			this.playCardFancyAnimHuman.setDuration(animTime);
			pickedCardView.startAnimation(this.playCardFancyAnimHuman);
		}
		else if (gameController.isStandardPlusAnim()) {
			playCardAnimHuman = new TranslateAnimation(
					0, getHumanCardXLocChange(xLoc),
					-selCardOffset, getEndCardLocation(Player.HUMAN_PLAYER_ID, false) + cardYLocOffset);
			playCardAnimHuman.setAnimationListener(new PlayHumanCardAnimListener());
			playCardAnimHuman.setDuration(animTime);
			pickedCardView.startAnimation(playCardAnimHuman);
		}
		else {
			// The non-animated path removes the hand view and clears the flag itself, because no
			// end listener will run.
			removingCardFromHand = true;
			RelativeLayout.LayoutParams tableCardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tableCardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			tableCardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			setEndCardLocation(tableCardParams, gameController.getPlayer(Player.HUMAN_PLAYER_ID), false);
			curPlayedHumanCardTableView = new ImageView(mainGame);
			curPlayedHumanCardTableView.setBackgroundResource(curPlayedHumanCard.getResourceId());
			myTableView.addView(curPlayedHumanCardTableView, tableCardParams);
			myHandView.removeView(pickedCardView);
			updateHand(false, false, null, false);
			removingCardFromHand = false;
		}
		clearGrayedOutCards();
	}

	/**
	 * Returns how far, in pixels above rest, the play or discard slide should start, and sets
	 * cardYLocOffset for where it should end. A rising card's height is estimated from elapsed
	 * time, a falling card starts raised or level, and an automatic play starts raised only if the
	 * card is up.
	 */
	private int setSelectingCardOffset(boolean automaticPlay, int cardIndex,
			View pickedCardView) {
		int selCardOffset = 0;
		cardYLocOffset = -CARD_BUFFER;
		if (gameController.isBasicPlusAnim() && (cardXSelected[cardIndex] ||
			  cardXSelecting[cardIndex]) && cardSelectionStart[cardIndex] != null) {
			// Estimate how far the card has risen from the time elapsed since selection
			long diffInMs = new Date().getTime() - cardSelectionStart[cardIndex].getTime() - SELECT_CARD_START_OFFSET;
			// Example with a 40 px raise: 100 ms gives 100/175 × 40 ≈ 22.9, rounded to 23, minus
			// 2, so 21. That is below 38 and becomes the start offset.
			float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
			int raisedOffset = Math.round(locInCardDiff) - CARD_BUFFER;
			if (raisedOffset > -CARD_BUFFER) {
				if (raisedOffset < SELECT_CARD_LOC) {
					selCardOffset = raisedOffset;
				}
				else {
					// A fully risen card whose bottom margin is still negative has not had its
					// raised margin committed, so the slide starts 38 px up. Once the listener has
					// committed the margin, the layout already holds the height and only the end
					// offset is raised.
					RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) pickedCardView.getLayoutParams();
					if (cardParams.bottomMargin < 0) {
						selCardOffset = SELECT_CARD_LOC;
					}
					else {
						cardYLocOffset = SELECT_CARD_LOC;
					}
				}
			}
			// The start time is consumed so that a later play of this position does not reuse a
			// stale rise.
			cardSelectionStart[cardIndex] = null;
		}
		else if (gameController.isBasicPlusAnim() && !cardXSelected[cardIndex] && cardXUnselecting[cardIndex] && !automaticPlay) {
			if (!cardXSelecting[cardIndex]) {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			else {
				cardYLocOffset = 0;								
			}
		}
		else if (gameController.isBasicPlusAnim() && automaticPlay) {
			if (cardXSelected[cardIndex] || cardXUnselecting[cardIndex]) {
				// The card is raised, start the play from the raised position
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			else {
				// Start and end at the base position
				cardYLocOffset = -CARD_BUFFER;				
			}
		}
		return selCardOffset;
	}

	/**
	 * Places an AI card just off that seat's table edge and slides or snaps it to the seat's end
	 * spot. It first grays out the human's cards that differ from the played card's suit, unless
	 * that would gray the whole hand.
	 */
	public void playAICardOntoTable(boolean grayOutCards,
			Trick currentTrick, Player player, Card pickedCard,
			ImageView cardView, int cardXOffset, int cardYOffset) {
		Player human = gameController.getPlayer(Player.HUMAN_PLAYER_ID);
		List<Card> illegalCards = human.getCardsNotInSuit(pickedCard.getSuit());
		if (grayOutCards && illegalCards.size() != myHandView.getChildCount()) {
			grayOutInvalidHumanCards(illegalCards, true);
		}

		RelativeLayout.LayoutParams tableCardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		tableCardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		tableCardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		setStartCardLocation(tableCardParams, player, pickedCard, cardXOffset, cardYOffset);
		myTableView.addView(cardView, tableCardParams);
		// On the trick's first card, a raised human card that the controller no longer accepts is
		// lowered.
		if (currentTrick.getCards().size() == 1) {
			// Unselect the selected card once it is no longer valid to play
			if (cardXSelected[getCardIndex(curSelCard)] &&
				!gameController.isHumansSelectedCardValid(gameController.getCardFromHuman(curSelCard.getId()))) {
				unselectCard(curSelCard, getCardIndex(curSelCard));						
			}
		}

		int animTime = gameController.getAnimTime();
		if (player.getId() == Player.AI_PLAYER1_ID) {
			this.curPlayedAI1CardView = cardView;
			// Animation also depends on the activity not being paused. A paused game snaps the
			// card into place.
			if (gameController.isStandardPlusAnim() && !mainGame.isPaused()) {
				playCardAnimP1.setDuration(animTime);
				cardView.startAnimation(playCardAnimP1);
			}
			else {
				// The static rotation is started only for face-down seating, because face cards
				// need no turn.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				setEndCardLocation(params, gameController.getPlayer(Player.AI_PLAYER1_ID), curFaceCardsSetting);
				if (!curFaceCardsSetting) {
				  cardView.startAnimation(rotateAnimP1);
				}
			}
		}
		else if (player.getId() == Player.AI_PLAYER2_ID) {
			this.curPlayedAI2CardView = cardView;
			if (gameController.isStandardPlusAnim() && !mainGame.isPaused()) {
				playCardAnimP2.setDuration(animTime);
				cardView.startAnimation(playCardAnimP2);
			}
			else {
			  RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
			  setEndCardLocation(params, gameController.getPlayer(Player.AI_PLAYER2_ID), curFaceCardsSetting);
			  if (!curFaceCardsSetting) {
				  cardView.startAnimation(rotateAnimP2);
			  }
			}
		}
		else if (player.getId() == Player.AI_PLAYER3_ID) {
			this.curPlayedAI3CardView = cardView;
			if (gameController.isStandardPlusAnim() && !mainGame.isPaused()) {
				playCardAnimP3.setDuration(animTime);
				cardView.startAnimation(playCardAnimP3);
			}
			else {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				setEndCardLocation(params, gameController.getPlayer(Player.AI_PLAYER3_ID), curFaceCardsSetting);
				if (!curFaceCardsSetting) {
					cardView.startAnimation(rotateAnimP3);
				}
			}
		}
	}

	/**
	 * Darkens each hand card that appears in illegalCards with a translucent black (alpha 115 of
	 * 255) drawn only over the card's own pixels.
	 */
	private void grayOutInvalidHumanCards(List<Card> illegalCards, boolean computerCard) {
		Player human = gameController.getPlayer(Player.HUMAN_PLAYER_ID);
		Hand humanHand = human.getHand();
		if (illegalCards.size() > 0) {
			for (int i = 0; i < myHandView.getChildCount(); i++) {
				View curView = myHandView.getChildAt(i);
				Card curCard = humanHand.getCardById(curView.getId());
				if (curCard != null && illegalCards.contains(curCard)) {
					ImageView cardView = (ImageView) curView;
					cardView.setColorFilter(Color.argb(115, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
	}

	/**
	 * Every hand child is cast to ImageView, which holds because this class creates each hand view
	 * as an ImageView.
	 */
	private void clearGrayedOutCards() {
		for (int i = 0; i < myHandView.getChildCount(); i++) {
			ImageView cardView = (ImageView) myHandView.getChildAt(i);
			cardView.setColorFilter(null);
		}
		
	}

	/**
	 * The start spot for each AI card is just outside that seat's table edge. Seat 1 sits at 1 -
	 * cardWidth, leaving 1 px visible; seat 3 sits at tableWidth + 1. Other ids leave the params
	 * unchanged.
	 */
	private void setStartCardLocation(RelativeLayout.LayoutParams params, Player player, Card card, int cardXOffset, int cardYOffset) {
		if (player.getId() == Player.AI_PLAYER1_ID) {
			params.leftMargin = 1 - cardWidth;
			params.topMargin = tableHeight / 2 - cardHeight / 2;
		} else if (player.getId() == Player.AI_PLAYER2_ID) {
			params.leftMargin = tableWidth / 2 - cardWidth / 2;
			params.topMargin = 1 - cardHeight;
		} else if (player.getId() == Player.AI_PLAYER3_ID) {
			params.leftMargin = tableWidth + 1;
			params.topMargin = tableHeight / 2 - cardHeight / 2;
		}
	}

	/**
	 * The end spot equals the start spot moved by getEndCardLocation's distance, so a snapped card
	 * lands exactly where the slide would stop.
	 */
	private void setEndCardLocation(RelativeLayout.LayoutParams params, Player player, boolean faceCardsSetting) {		
		if (player.getId() == Player.HUMAN_PLAYER_ID) {
			params.leftMargin = tableWidth / 2 - cardWidth / 2;
			params.topMargin = tableHeight - cardHeight + getEndCardLocation(player.getId(), faceCardsSetting);
		} else if (player.getId() == Player.AI_PLAYER1_ID) {
			params.leftMargin = 1 - cardWidth + getEndCardLocation(player.getId(), faceCardsSetting);
			params.topMargin = tableHeight / 2 - cardHeight / 2;
		} else if (player.getId() == Player.AI_PLAYER2_ID) {
			params.leftMargin = tableWidth / 2 - cardWidth / 2;
			params.topMargin = 1 - cardHeight + getEndCardLocation(player.getId(), faceCardsSetting);
		} else if (player.getId() == Player.AI_PLAYER3_ID) {
			params.leftMargin = tableWidth + getEndCardLocation(player.getId(), faceCardsSetting);
			params.topMargin = tableHeight / 2 - cardHeight / 2;
		}
	}

	/**
	 * Returns how far each seat's card travels from its start edge. Face-down cards are turned, so
	 * their width adjustment is based on the rotated size. With tableWidth 480, 96×72 cards and
	 * face-down seat 1 on a phone: 240 + 1 - 12 - 2 = 227. An odd width in face mode takes one
	 * more pixel off seat 3.
	 */
	private int getEndCardLocation(int player, boolean faceCardsSetting) {
		int retVal = 0;
		int cardChangeFaceUpAdj = 0;
		int cardChangeFaceUpAdj2 = 0;
		int asymmetricAdj = 0;
		if (!faceCardsSetting) {
			if (this.tablet) {
				cardChangeFaceUpAdj = cardHeight / 2;
			}
			else {
				cardChangeFaceUpAdj = (cardHeight - cardWidth) / 2;
			}
		}
		else {
			cardChangeFaceUpAdj = cardWidth / 2;
			if (cardWidth % 2 != 0) {
				asymmetricAdj = 1;
			} 
		}
		if (player == Player.HUMAN_PLAYER_ID) {
			// The human's card moves up by half the table less one card height. For tableHeight
			// 400 and cardHeight 96 that is -104.
			retVal = 0 - (tableHeight / 2 - cardHeight - cardChangeFaceUpAdj2);
		}
		else if (player == Player.AI_PLAYER1_ID) {
			retVal = tableWidth / 2 + 1 - cardChangeFaceUpAdj - 2 + cardChangeFaceUpAdj2;
		}
		else if (player == Player.AI_PLAYER2_ID) {
			retVal = tableHeight / 2 + cardHeight + 1 - cardHeight - 2 + cardChangeFaceUpAdj2;
		}
		else if (player == Player.AI_PLAYER3_ID) {
			retVal = 0 - (tableWidth / 2 - cardChangeFaceUpAdj - cardChangeFaceUpAdj2 - asymmetricAdj - cardChangeFaceUpAdj2);
		}
		return retVal;
	}

	/**
	 * The horizontal move from a hand card's left edge to the table's center spot. For example,
	 * 480/2 - 72/2 + 1 - 133 = 72.
	 */
	private int getHumanCardXLocChange(int oldXLoc) {
		return tableWidth / 2 - cardWidth / 2 + 1 - oldXLoc;
	}
	
	/* Support Methods for animation */
	class PlayHumanCardAnimListener implements Animation.AnimationListener {
		/**
		 * After the slide, adds a separate table copy at the human's end spot. Removing the moving
		 * hand view and relaying the hand are posted, so they run after this callback returns.
		 * Touches unblock only after that relayout.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			RelativeLayout.LayoutParams tableCardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			tableCardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			tableCardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			curPlayedHumanCardTableView = new ImageView(mainGame);
			curPlayedHumanCardTableView.setBackgroundResource(curPlayedHumanCard.getResourceId());
			setEndCardLocation(tableCardParams, gameController.getPlayer(Player.HUMAN_PLAYER_ID), false);
			myTableView.addView(curPlayedHumanCardTableView, tableCardParams);
			Handler handler = new Handler();
			handler.post(new Runnable() {
				@Override
				public void run() {
					myHandView.removeView(curPlayedHumanCardView);
					clearAllCardAnimations();
					updateHand(false, false, null, false);
					removingCardFromHand = false;
				}
			}); 
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}
	}

	/**
	 * The set does not keep its final state after it ends. The listener therefore clears it,
	 * re-applies the seat's fixed rotation for face-down play, and writes the end position into
	 * the layout so the card stays where the slide stopped.
	 */
	class PlayP1CardAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			curPlayedAI1CardView.clearAnimation();
			if (!curFaceCardsSetting) {
				Animation rotateAnim = new RotateAnimation(90f,90f,cardWidth / 2,cardHeight / 2);
				rotateAnim.setFillAfter(true);
				curPlayedAI1CardView.startAnimation(rotateAnim);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) curPlayedAI1CardView.getLayoutParams();
			setEndCardLocation(params, gameController.getPlayer(Player.AI_PLAYER1_ID), curFaceCardsSetting);
			curPlayedAI1CardView.setLayoutParams(params);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}
	}

	/**
	 * Same settling as seat 1, with a 180-degree turn and the top seat's end position.
	 */
	class PlayP2CardAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			curPlayedAI2CardView.clearAnimation();
			if (!curFaceCardsSetting) {
				Animation rotateAnim = new RotateAnimation(180f,180f,cardWidth / 2,cardHeight / 2);
				rotateAnim.setFillAfter(true);
				curPlayedAI2CardView.startAnimation(rotateAnim);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) curPlayedAI2CardView.getLayoutParams();
			setEndCardLocation(params, gameController.getPlayer(Player.AI_PLAYER2_ID), curFaceCardsSetting);
			curPlayedAI2CardView.setLayoutParams(params);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}
	}
	/**
	 * Same settling as seat 1, with a 270-degree turn and the right seat's end position.
	 */
	class PlayP3CardAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			curPlayedAI3CardView.clearAnimation();
			if (!curFaceCardsSetting) {
				Animation rotateAnim = new RotateAnimation(270f,270f,cardWidth / 2,cardHeight / 2);
				rotateAnim.setFillAfter(true);
				curPlayedAI3CardView.startAnimation(rotateAnim);
			}
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) curPlayedAI3CardView.getLayoutParams();
			setEndCardLocation(params, gameController.getPlayer(Player.AI_PLAYER3_ID), curFaceCardsSetting);
			curPlayedAI3CardView.setLayoutParams(params);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}
	}

	/**
	 * The first two table children are never removed. A full trick adds four cards, or three when
	 * someone sits out. For example, six children with no lone bid means indices 2 to 5 are
	 * removed. Fewer children than that leaves the table as it is.
	 */
	public void clearCardsFromTable(boolean alone) {
		if (myTableView.getChildCount() >= ((!alone) ? 6 : 5)) {
			myTableView.removeViews(2,(!alone) ? 4 : 3);
		}
	}

	/**
	 * Removes everything after the first two table children, which at the end of bidding are the
	 * bid labels and any kitty view still shown.
	 */
	public void clearBidsFromTable() {
		myTableView.removeViews(2,myTableView.getChildCount() - 2);
	}

	/**
	 * Empties the hand and restores all four player panels, including a partner hidden by a lone
	 * bid.
	 */
	public void roundComplete() {
		myHandView.removeAllViews();
		myTrickView.setVisibility(View.GONE);
		myBidContractLayout.setVisibility(View.GONE);
		myAI1View.setVisibility(View.VISIBLE);
		myAI2View.setVisibility(View.VISIBLE);
		myAI3View.setVisibility(View.VISIBLE);
		myHumanView.setVisibility(View.VISIBLE);
		curSelCard = null;
	}

	/**
	 * Throws away the deal: hides both bidding panels, empties the hand and table labels, and
	 * refills the suit spinner with all four suits.
	 */
	public void misDeal() {
		curSelCard = null;
		myBiddingViewRound1.setVisibility(Button.INVISIBLE);
		myBiddingViewRound2.setVisibility(Button.INVISIBLE);
		myHandView.removeAllViews();
		clearBidsFromTable();
		ArrayAdapter<String> biddingSuitAdapter = (ArrayAdapter<String>) suitSel.getAdapter();
		biddingSuitAdapter.clear();
		Resources resources = mainGame.getResources();
		biddingSuitAdapter.add(resources.getString(R.string.diamonds));
		biddingSuitAdapter.add(resources.getString(R.string.spades));
		biddingSuitAdapter.add(resources.getString(R.string.hearts));
		biddingSuitAdapter.add(resources.getString(R.string.clubs));		
		suitSel.setSelection(0);
	}

	public void gameEnding() {
		mainGame.gameEnding();	
	}
	
	/**
	 * In fancy mode after the first hand, the new scores are stored and the hide animations are
	 * started. Their listeners write the scores, the dealer marker and the team colors, then show
	 * the panels again. Otherwise everything is written at once.
	 */
	public void updatePlayerSections(boolean hideAnimComplete, int handNum, Player human, Player ai1, Player ai2, Player ai3) {
		if (!hideAnimComplete && handNum > 0 && gameController.isFancyAnim()) {
			newHumanScore = Integer.toString(human.getScore());
			newAI1Score = Integer.toString(ai1.getScore());
			newAI2Score = Integer.toString(ai2.getScore());
			newAI3Score = Integer.toString(ai3.getScore());
			myHumanView.startAnimation(updateHideHumanAnim);
			myAI1View.startAnimation(updateHideAI1Anim);
			myAI2View.startAnimation(updateHideAI2Anim);
			myAI3View.startAnimation(updateHideAI3Anim);
		}
		else {
			myHumanScoreView.setText(Integer.toString(human.getScore()));
			myAI1ScoreView.setText(Integer.toString(ai1.getScore()));
			myAI2ScoreView.setText(Integer.toString(ai2.getScore()));
			myAI3ScoreView.setText(Integer.toString(ai3.getScore()));
			Player dealer = gameController.getDealer();
			if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
				myHumanDealerView.setVisibility(View.VISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else if (dealer.getId() == Player.AI_PLAYER1_ID) {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.VISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else if (dealer.getId() == Player.AI_PLAYER2_ID) {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.VISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.VISIBLE);
			}
			setTeamColors(ai1, ai2, ai3);
		}
	}

	/**
	 * The padding reset follows the background changes because a background drawable can supply
	 * its own padding.
	 */
	private void setTeamColors(Player ai1, Player ai2, Player ai3) {
		if (ai1.getTeam().equals(GameController.BLUE_TEAM))
			myAI1View.setBackgroundResource(R.drawable.ai1_score_blue);
		else
			myAI1View.setBackgroundResource(R.drawable.ai1_score_red);
		if (ai2.getTeam().equals(GameController.BLUE_TEAM))
			myAI2View.setBackgroundResource(R.drawable.ai2_score_blue);
		else
			myAI2View.setBackgroundResource(R.drawable.ai2_score_red);
		if (ai3.getTeam().equals(GameController.BLUE_TEAM))
			myAI3View.setBackgroundResource(R.drawable.ai3_score_blue);
		else
			myAI3View.setBackgroundResource(R.drawable.ai3_score_red);
		myAI1View.setPadding(0,0,0,0);
		myAI2View.setPadding(0,0,0,0);
		myAI3View.setPadding(0,0,0,0);
	}
	
	/**
	 * Settles position 0 after its rise. The estimated height is clamped between the baseline -2
	 * and the raised 38 (for a 40 px raise) and committed to the bottom margin. If the card was
	 * unselected mid-rise, the lower animation starts at once.
	 */
	class SelectCard1AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[0] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[0].getTime() - SELECT_CARD_START_OFFSET;
				// At exactly 175 ms with a 40 px raise, this gives 40 - 2 = 38, which is not below
				// 38, so the full raised height is used.
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(0);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				// The rise does not fill after, so committing the margin is what keeps the card up
				// once the animation is cleared.
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[0] = false;
				if (!cardXSelected[0]) {
					cardView.startAnimation(getUnselectCardAnim(0));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[0] = true;
		}   	
    }
	
	/**
	 * Settles position 1 after its rise, with the same clamping, margin commit and late lowering
	 * as position 0.
	 */
	class SelectCard2AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[1] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[1].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(1);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[1] = false;
				if (!cardXSelected[1]) {
					cardView.startAnimation(getUnselectCardAnim(1));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[1] = true;
		}   	
    }
	
	/**
	 * Settles position 2 after its rise, in the same way as position 0.
	 */
	class SelectCard3AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[2] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[2].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(2);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[2] = false;
				if (!cardXSelected[2]) {
					cardView.startAnimation(getUnselectCardAnim(2));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[2] = true;
		}   	
    }
	
	/**
	 * Settles position 3 after its rise, in the same way as position 0.
	 */
	class SelectCard4AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[3] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[3].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(3);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[3] = false;
				if (!cardXSelected[3]) {
					cardView.startAnimation(getUnselectCardAnim(3));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[3] = true;
		}   	
    }
	
	/**
	 * Settles position 4 after its rise, in the same way as position 0.
	 */
	class SelectCard5AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[4] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[4].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(4);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[4] = false;
				if (!cardXSelected[4]) {
					cardView.startAnimation(getUnselectCardAnim(4));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[4] = true;
		}   	
    }
	
	/**
	 * Settles position 5 after its rise, in the same way as position 0.
	 */
	class SelectCard6AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[5] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[5].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(5);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[5] = false;
				if (!cardXSelected[5]) {
					cardView.startAnimation(getUnselectCardAnim(5));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[5] = true;
		}   	
    }
	
	/**
	 * Settles position 6 after its rise, in the same way as position 0.
	 */
	class SelectCard7AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[6] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[6].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(6);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[6] = false;
				if (!cardXSelected[6]) {
					cardView.startAnimation(getUnselectCardAnim(6));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[6] = true;
		}   	
    }
	
	/**
	 * Settles position 7 after its rise, in the same way as position 0.
	 */
	class SelectCard8AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[7] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[7].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(7);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[7] = false;
				if (!cardXSelected[7]) {
					cardView.startAnimation(getUnselectCardAnim(7));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[7] = true;
		}   	
    }
	
	/**
	 * Settles position 8 after its rise, in the same way as position 0.
	 */
	class SelectCard9AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[8] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[8].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(8);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[8] = false;
				if (!cardXSelected[8]) {
					cardView.startAnimation(getUnselectCardAnim(8));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[8] = true;
		}   	
    }
	
	/**
	 * Settles position 9 after its rise, in the same way as position 0.
	 */
	class SelectCard10AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			if (gameController.isBasicPlusAnim() && cardSelectionStart[9] != null) {
				long diffInMs = new Date().getTime() - cardSelectionStart[9].getTime() - SELECT_CARD_START_OFFSET;
				float locInCardDiff = ((float) diffInMs / (float) SELECT_CARD_DURATION) * SELECT_CARD_SIZE;
				int selCardOffset = Math.round(locInCardDiff) - CARD_BUFFER;
				if (selCardOffset <= -CARD_BUFFER) {
					cardYLocOffset = -CARD_BUFFER;    					
				}
				else if (selCardOffset < SELECT_CARD_LOC) {
					cardYLocOffset = selCardOffset;
				}
				else {
					cardYLocOffset = SELECT_CARD_LOC;
				}
			}
			else {
				cardYLocOffset = SELECT_CARD_LOC;				
			}
			View cardView = myHandView.getChildAt(9);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = cardYLocOffset;
				cardView.setLayoutParams(myRuleParams);
				cardXSelecting[9] = false;
				if (!cardXSelected[9]) {
					cardView.startAnimation(getUnselectCardAnim(9));
				}
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			startingSelCardAnim = false;
			// Track that the selection animation is running
			cardXSelecting[9] = true;
		}   	
    }

	/**
	 * When position 0 finishes lowering, its margin is reset to the baseline so the card rests
	 * level with the rest of the hand. cardYLocOffset is reset as soon as lowering starts.
	 */
	class UnselectCard1AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[0] = false;
			View cardView = myHandView.getChildAt(0);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[0] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 1.
	 */
	class UnselectCard2AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[1] = false;
			View cardView = myHandView.getChildAt(1);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[1] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 2.
	 */
	class UnselectCard3AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[2] = false;
			View cardView = myHandView.getChildAt(2);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[2] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 3.
	 */
	class UnselectCard4AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[3] = false;
			View cardView = myHandView.getChildAt(3);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[3] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 4.
	 */
	class UnselectCard5AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[4] = false;
			View cardView = myHandView.getChildAt(4);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[4] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 5.
	 */
	class UnselectCard6AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[5] = false;
			View cardView = myHandView.getChildAt(5);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[5] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 6.
	 */
	class UnselectCard7AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[6] = false;
			View cardView = myHandView.getChildAt(6);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[6] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 7.
	 */
	class UnselectCard8AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[7] = false;
			View cardView = myHandView.getChildAt(7);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[7] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 8.
	 */
	class UnselectCard9AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[8] = false;
			View cardView = myHandView.getChildAt(8);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[8] = true;
		}   	
    }
	
	/**
	 * Same lowering bookkeeping as position 0, for position 9.
	 */
	class UnselectCard10AnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			cardXUnselecting[9] = false;
			View cardView = myHandView.getChildAt(9);
			if (cardView != null) {
				cardView.clearAnimation();
				RelativeLayout.LayoutParams myRuleParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
				myRuleParams.bottomMargin = -CARD_BUFFER;
				cardView.setLayoutParams(myRuleParams);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			cardYLocOffset = -CARD_BUFFER;
			cardXUnselecting[9] = true;
		}   	
    }
	
	/**
	 * Writes the 0-0 trick text when the reveal animation begins, so the panel appears already
	 * filled.
	 */
	class ShowTricksSecAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			myTrickView.setText(getDefaultScoresInHtml());
		}   	
    }
	
	/**
	 * Draws the contract when its reveal begins, using the bid stored by biddingComplete.
	 */
	class ShowBidSecAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used
		}

		@Override
		public void onAnimationStart(Animation animation) {
			updateBidContractView(curWinningBid);
		}   	
    }
	
	/**
	 * Once the human panel is hidden, it starts showing again with the stored score. All four
	 * dealer markers are set here, including the AI panels'; any dealer id other than the first
	 * three counts as seat 3.
	 */
	class HideHumanSecAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			Resources resources = mainGame.getResources();
			myHumanView.startAnimation(updateShowHumanAnim);
			myHumanScoreView.setText(newHumanScore);
			Player dealer = gameController.getDealer();
			if (dealer.getId() == Player.HUMAN_PLAYER_ID) {
				myHumanDealerView.setVisibility(View.VISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else if (dealer.getId() == Player.AI_PLAYER1_ID) {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.VISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else if (dealer.getId() == Player.AI_PLAYER2_ID) {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.VISIBLE);
				myAI3DealerView.setVisibility(View.INVISIBLE);
			}
			else {
				myHumanDealerView.setVisibility(View.INVISIBLE);
				myAI1DealerView.setVisibility(View.INVISIBLE);
				myAI2DealerView.setVisibility(View.INVISIBLE);
				myAI3DealerView.setVisibility(View.VISIBLE);
			}
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used

		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}   	
    }
	
	/**
	 * Once the seat 1 panel is hidden, it shows again with the stored score and a background
	 * matching the team the controller now reports.
	 */
	class HideAI1SecAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			myAI1View.startAnimation(updateShowAI1Anim);
			myAI1ScoreView.setText(newAI1Score);
			if (gameController.getPlayer(Player.AI_PLAYER1_ID).getTeam().equals(GameController.BLUE_TEAM)) {
				myAI1View.setBackgroundResource(R.drawable.ai1_score_blue);
			}
			else {
				myAI1View.setBackgroundResource(R.drawable.ai1_score_red);
			}
			myAI1View.setPadding(0,0,0,0);
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used

		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}   	
    }
	
	/**
	 * Same as seat 1, for the seat 2 panel.
	 */
	class HideAI2SecAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			myAI2View.startAnimation(updateShowAI2Anim);
			myAI2ScoreView.setText(newAI2Score);
			if (gameController.getPlayer(Player.AI_PLAYER2_ID).getTeam().equals(GameController.BLUE_TEAM)) {
				myAI2View.setBackgroundResource(R.drawable.ai2_score_blue);
			}
			else {
				myAI2View.setBackgroundResource(R.drawable.ai2_score_red);
			}
			myAI2View.setPadding(0,0,0,0);
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used

		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}   	
    }
	
	/**
	 * Same as seat 1, for the seat 3 panel.
	 */
	class HideAI3SecAnimListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			myAI3View.startAnimation(updateShowAI3Anim);
			myAI3ScoreView.setText(newAI3Score);
			if (gameController.getPlayer(Player.AI_PLAYER3_ID).getTeam().equals(GameController.BLUE_TEAM)) {
				myAI3View.setBackgroundResource(R.drawable.ai3_score_blue);
			}
			else {
				myAI3View.setBackgroundResource(R.drawable.ai3_score_red);
			}
			myAI3View.setPadding(0,0,0,0);
	    }

		@Override
		public void onAnimationRepeat(Animation animation) {
			// Not used

		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Not used
		}   	
    }
	
	/**
	 * Maps a hand position to its own raise animation, animated or instant depending on the
	 * setting at call time. Any index other than 0 to 8 falls to the tenth animation.
	 */
	private Animation getSelectCardAnim(int cardIndex) {
		Animation selCardAnim = null;
		if (gameController.isBasicPlusAnim()) {
			if (cardIndex == 0)
				selCardAnim = selectCard1Anim;
			else if (cardIndex == 1)
				selCardAnim = selectCard2Anim;
			else if (cardIndex == 2)
				selCardAnim = selectCard3Anim;
			else if (cardIndex == 3)
				selCardAnim = selectCard4Anim;
			else if (cardIndex == 4)
				selCardAnim = selectCard5Anim;
			else if (cardIndex == 5)
				selCardAnim = selectCard6Anim;
			else if (cardIndex == 6)
				selCardAnim = selectCard7Anim;
			else if (cardIndex == 7)
				selCardAnim = selectCard8Anim;
			else if (cardIndex == 8)
				selCardAnim = selectCard9Anim;
			else
				selCardAnim = selectCard10Anim;
		}
		else {
			if (cardIndex == 0)
				selCardAnim = selectCard1NoAnim;
			else if (cardIndex == 1)
				selCardAnim = selectCard2NoAnim;
			else if (cardIndex == 2)
				selCardAnim = selectCard3NoAnim;
			else if (cardIndex == 3)
				selCardAnim = selectCard4NoAnim;
			else if (cardIndex == 4)
				selCardAnim = selectCard5NoAnim;
			else if (cardIndex == 5)
				selCardAnim = selectCard6NoAnim;
			else if (cardIndex == 6)
				selCardAnim = selectCard7NoAnim;
			else if (cardIndex == 7)
				selCardAnim = selectCard8NoAnim;
			else if (cardIndex == 8)
				selCardAnim = selectCard9NoAnim;
			else
				selCardAnim = selectCard10NoAnim;
		}
		return selCardAnim;
	}

	/**
	 * Maps a hand position to its own lower animation in the same way as getSelectCardAnim. Any
	 * index other than 0 to 8 falls to the tenth.
	 */
	private Animation getUnselectCardAnim(int cardIndex) {
		Animation unselCardAnimation = null;
		if (gameController.isBasicPlusAnim()) {
			if (cardIndex == 0)
				unselCardAnimation = unselectCard1Anim;
			else if (cardIndex == 1)
				unselCardAnimation = unselectCard2Anim;
			else if (cardIndex == 2)
				unselCardAnimation = unselectCard3Anim;
			else if (cardIndex == 3)
				unselCardAnimation = unselectCard4Anim;
			else if (cardIndex == 4)
				unselCardAnimation = unselectCard5Anim;
			else if (cardIndex == 5)
				unselCardAnimation = unselectCard6Anim;
			else if (cardIndex == 6)
				unselCardAnimation = unselectCard7Anim;
			else if (cardIndex == 7)
				unselCardAnimation = unselectCard8Anim;
			else if (cardIndex == 8)
				unselCardAnimation = unselectCard9Anim;
			else
				unselCardAnimation = unselectCard10Anim;
		}
		else {
			if (cardIndex == 0)
				unselCardAnimation = unselectCard1NoAnim;
			else if (cardIndex == 1)
				unselCardAnimation = unselectCard2NoAnim;
			else if (cardIndex == 2)
				unselCardAnimation = unselectCard3NoAnim;
			else if (cardIndex == 3)
				unselCardAnimation = unselectCard4NoAnim;
			else if (cardIndex == 4)
				unselCardAnimation = unselectCard5NoAnim;
			else if (cardIndex == 5)
				unselCardAnimation = unselectCard6NoAnim;
			else if (cardIndex == 6)
				unselCardAnimation = unselectCard7NoAnim;
			else if (cardIndex == 7)
				unselCardAnimation = unselectCard8NoAnim;
			else if (cardIndex == 8)
				unselCardAnimation = unselectCard9NoAnim;
			else
				unselCardAnimation = unselectCard10NoAnim;
		}
		return unselCardAnimation;
	}

	/**
	 * Returns the view's position in the hand, or 0 when the view is not found or is null. A stale
	 * curSelCard therefore acts on position 0.
	 */
	private int getCardIndex(View pickedCardView) {
		int cardIndex = 0;
		for (int i = 0; i < myHandView.getChildCount(); i++) {
			View card = myHandView.getChildAt(i);
			if (card.equals(pickedCardView)) {
				cardIndex = i;
				break;
			}
		}
		return cardIndex;
	}
	
	/**
	 * Builds the 0-0 score with the first number in blue, a white dash, and the second number in
	 * red.
	 */
	private Spanned getDefaultScoresInHtml() {
		Spanned retVal = Html.fromHtml("<font color=\"#0000FF\">0</font>" +
				"<font color=\"#FFFFFF\"> - </font>" +
				"<font color=\"#FF0000\">0</font>");
		return retVal;
	}
	
	public void highlightPlayer(Player player) {
	}
	
	/**
	 * Static, so any caller can read the toast height set by the last MainView constructed.
	 */
	public static int getToastYLoc() {
		return TOAST_Y_LOC;
	}
}
