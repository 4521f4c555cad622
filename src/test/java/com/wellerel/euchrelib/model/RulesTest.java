/*
 * Checks the model's rules on plain objects under Robolectric, which supplies the Context and
 * SharedPreferences. The tests cover Deck dealing and suit lists, Trick winners with trump and
 * both bowers, RoundScore points for a made bid, a march, an alone march and a euchre, and the
 * round trip of Hand, Kitty and Bid through their saved strings, along with SaveGame's validity
 * check.
 */
package com.wellerel.euchrelib.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.wellerel.euchrelib.controller.AIPlayer;
import com.wellerel.euchrelib.controller.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * The rules the game rests on: the deal, who takes a trick, how a round scores, and the strings a
 * game is saved in.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	/**
	 * JUnit makes a new instance for each test, so each test starts with its own teams and trick
	 * counts.
	 */
	private final Team blue = new Team(Team.BLUE_TEAM);
	private final Team red = new Team(Team.RED_TEAM);

	private Player player(int id, Team team) {
		// The AIPlayer gets only a context, an id and the preferences; its team is set afterwards.
		Player player = new AIPlayer(null, context, id, null, null, null, prefs);
		player.setTeam(team);
		return player;
	}

	private static Card card(CardSuit suit, int value) {
		return new Card(suit, new CardValue(value));
	}

	@Test
	public void deckDealsEveryCardOnceAndListsEachSuit() {
		Deck deck = new Deck();
		for (CardSuit suit : CardSuit.getAllSuits()) {
			// NINE to ACE gives six values a suit, so the four suits make the 24 cards dealt
			// below.
			for (int value = CardValue.NINE; value <= CardValue.ACE; value++) {
				deck.addCard(card(suit, value));
			}
		}
		deck.shuffle();
		Set<Integer> dealt = new HashSet<Integer>();
		// 24 draws with 24 distinct ids prove each card is dealt once, and the 25th draw returns
		// null.
		for (int i = 0; i < 24; i++) {
			dealt.add(deck.getNextCard().getCardId());
		}
		assertEquals(24, dealt.size());
		assertNull(deck.getNextCard());

		// A suit's list is the caller's own: the AI's record of cards left changes it freely.
		deck.getCards(CardSuit.HEARTS).clear();
		// Clearing the returned list leaves the deck's six hearts in place.
		assertEquals(6, deck.getCards(CardSuit.HEARTS).size());
		deck.shuffle();
		// After the shuffle, dealing starts again from the top, with a card from the same 24.
		assertTrue(dealt.contains(deck.getNextCard().getCardId()));
	}

	@Test
	public void trickGoesToTheHighestTrumpWithBothBowersOnTop() {
		// Seats alternate between blue and red.
		Player p1 = player(1, blue), p2 = player(2, red), p3 = player(3, blue), p4 = player(4, red);
		CardSuit trump = CardSuit.HEARTS;

		Trick offSuit = new Trick();
		offSuit.addCard(card(CardSuit.SPADES, 10), p1);
		offSuit.addCard(card(CardSuit.SPADES, CardValue.ACE), p2);
		offSuit.addCard(card(CardSuit.CLUBS, CardValue.ACE), p3);
		// With spades led, the ace of spades beats the ten; the ace of clubs does not follow suit
		// and cannot win.
		assertSame("an ace of another suit does not follow", p2, offSuit.getWinningPlayer(trump));
		offSuit.addCard(card(CardSuit.HEARTS, 9), p4);
		// With hearts as trump, the nine of hearts beats every card that is not trump.
		assertSame("the lowest trump takes it", p4, offSuit.getWinningPlayer(trump));

		Card left = card(CardSuit.DIAMONDS, CardValue.JACK);
		// The jack of diamonds, the same colour as hearts, is marked as the left bower.
		left.updateLeftJack();
		Card right = card(CardSuit.HEARTS, CardValue.JACK);
		right.updateRightJack();
		Trick bowers = new Trick();
		bowers.addCard(card(CardSuit.HEARTS, CardValue.ACE), p1);
		bowers.addCard(left, p2);
		bowers.addCard(card(CardSuit.HEARTS, CardValue.KING), p3);
		assertSame("the left bower is trump above the ace", p2, bowers.getWinningPlayer(trump));
		bowers.addCard(right, p4);
		assertSame("the right bower is highest", p4, bowers.getWinningPlayer(trump));
		// The winning card comes back as the same object that was played.
		assertSame(right, bowers.getCurWinningCard(trump));
	}

	@Test
	public void roundScoresMadeMarchAloneMarchAndEuchre() {
		Player bidder = player(2, blue);
		// The scores are worked out from the teams' trick counts at the time they are read, so
		// setting the counts after construction changes the results below.
		RoundScore score = new RoundScore(context, blue, red, prefs);
		score.setBidPlayed(new Bid(context, bidder, false, CardSuit.SPADES, false));

		blue.setTrickCount(3);
		red.setTrickCount(2);
		// Three tricks make the bid for 1 point. Five tricks are a march for 2, and an alone march
		// is 4. If the bidders take only 2, the other team gets 2 for the euchre.
		assertEquals("made", 1, score.getBlueTeamScore());
		assertEquals(0, score.getRedTeamScore());
		// The bidding team shows the suit's letter, and the other team shows "Outbid".
		assertEquals("S", score.getBlueBid());
		assertEquals("Outbid", score.getRedBid());

		blue.setTrickCount(5);
		red.setTrickCount(0);
		assertEquals("march", 2, score.getBlueTeamScore());

		score.setBidPlayed(new Bid(context, bidder, false, CardSuit.SPADES, true));
		assertEquals("alone march", 4, score.getBlueTeamScore());

		blue.setTrickCount(2);
		red.setTrickCount(3);
		assertEquals("euchred", 0, score.getBlueTeamScore());
		assertEquals(2, score.getRedTeamScore());

		// A reset clears the bid and also zeroes the red team's trick count of 3 set above.
		score.resetScores();
		assertNull(score.getBidPlayed());
		assertEquals(0, score.getRedTeamTricks());
		assertEquals(0, score.getRedTeamScore());
	}

	@Test
	public void handKittyAndBidAreReadBackFromTheirSavedStrings() {
		Hand hand = new Hand();
		hand.addCard(card(CardSuit.SPADES, 9));
		hand.addCard(card(CardSuit.HEARTS, 10));
		hand.addCard(card(CardSuit.CLUBS, CardValue.ACE));
		Card left = card(CardSuit.DIAMONDS, CardValue.JACK);
		left.updateLeftJack();
		hand.addCard(left);
		// The hand is rebuilt from its own toString output.
		Hand handBack = Hand.createHandFromString(hand.toString());
		assertEquals(4, handBack.getNumCards());
		// A card's id is its suit's base id plus its value.
		assertEquals(CardSuit.SPADES, handBack.getCardById(Card.SPADES_ID + 9).getSuit());
		assertEquals(CardSuit.HEARTS, handBack.getCardById(Card.HEARTS_ID + 10).getSuit());
		assertEquals(CardSuit.CLUBS, handBack.getCardById(Card.CLUBS_ID + CardValue.ACE).getSuit());
		// a bower is saved as the card printed on it, ready to be ranked again on resume
		assertEquals(CardSuit.DIAMONDS, handBack.getCardById(Card.DIAMONDS_ID + CardValue.JACK).getSuit());

		Kitty kitty = new Kitty();
		kitty.addCard(card(CardSuit.CLUBS, 10));
		kitty.addCard(card(CardSuit.HEARTS, CardValue.KING));
		kitty.addCard(card(CardSuit.DIAMONDS, 9));
		Kitty kittyBack = Kitty.createKittyFromString(kitty.toString());
		// The first card added is the top card, and the order survives the round trip.
		assertEquals("the top card stays on top", Card.CLUBS_ID + 10, kittyBack.getTopCard().getCardId());
		assertEquals(kitty.toString(), kittyBack.toString());

		Player p1 = player(1, blue), p2 = player(2, red), p3 = player(3, blue), p4 = player(4, red);
		// Parsing picks the bidder from the four players passed in and returns that same object.
		Bid alone = Bid.getBidFromDbString(context, new Bid(context, p4, false, CardSuit.HEARTS, true).toDbString(), p1, p2, p3, p4);
		assertSame(p4, alone.getPlayer());
		assertEquals(CardSuit.HEARTS, alone.getSuit());
		assertTrue(alone.isAlone());
		Bid pass = Bid.getBidFromDbString(context, new Bid(context, p2, true, null, false).toDbString(), p1, p2, p3, p4);
		assertSame(p2, pass.getPlayer());
		assertTrue(pass.isPass());
		assertNull("no bid saved", Bid.getBidFromDbString(context, "", p1, p2, p3, p4));

		// A save is resumed only when every hand and the tricks taken add up to five.
		SaveGame save = new SaveGame();
		save.setDealer(2);
		save.setHCards("9 S,");
		save.setAi1Cards("10 S,");
		save.setAi2Cards("11 S,");
		save.setAi3Cards("12 S,");
		save.setBlueTricks(2);
		save.setRedTricks(2);
		// One card in each hand plus 2 + 2 tricks makes 5, so the save is valid; with red at 1 the
		// total is 4, and it is not.
		assertTrue(save.isSavedDataValid());
		save.setRedTricks(1);
		assertFalse(save.isSavedDataValid());
	}
}
