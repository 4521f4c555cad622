/*
 * Tracks what the AI players can know during a round of Euchre: the bids, the tricks played, which
 * cards of each suit have been seen or are still out, and which players have failed to follow a
 * lead suit. recordTrick feeds each trick into the played, remaining and shortness tables, and the
 * query methods read those tables to find high cards, winning cards and short players or teams.
 * biddingComplete must run once trump is known so the jacks are moved into the trump list, and
 * roundComplete resets every table from a fresh deck. Tricks can also be saved to and restored
 * from a comma-separated string.
 */
package com.wellerel.euchrelib.infrastructure;

import com.wellerel.euchrelib.controller.AIPlayer;
import com.wellerel.euchrelib.controller.GameController;
import com.wellerel.euchrelib.controller.HumanPlayer;
import com.wellerel.euchrelib.controller.Player;
import com.wellerel.euchrelib.model.Bid;
import com.wellerel.euchrelib.model.Card;
import com.wellerel.euchrelib.model.CardSuit;
import com.wellerel.euchrelib.model.CardValue;
import com.wellerel.euchrelib.model.Deck;
import com.wellerel.euchrelib.model.Team;
import com.wellerel.euchrelib.model.Trick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIPlayerUtil {

	/**
	 * Bids in the order recorded this round; emptied by roundComplete.
	 */
	private List<Bid> bids;
	/**
	 * Tricks of the current round in play order; recordTrick, roundComplete and
	 * tricksPlayedToDbString lock on this list while they touch it.
	 */
	private List<Trick> tricksPlayed;
	/**
	 * Cards seen so far, keyed by each card's own suit; the four lists are created once and only
	 * cleared, never replaced.
	 */
	private Map<CardSuit, List<Card>> cardsPlayed;
	/**
	 * Cards of each suit not yet seen in a trick, including those still held in any hand; starts
	 * as the deck's per-suit lists and is replaced with new lists each round.
	 */
	private Map<CardSuit, List<Card>> cardsRemaining;
	private Map<Player, List<CardSuit>> playerShortSuits; //when a player doesn't follow the lead suit, they must be out of that suit ("short" in that suit)
	
	/**
	 * Seeds every table for all four suits and all four players, so later get calls find an entry;
	 * a player not passed here has no short-suit list.
	 */
	public AIPlayerUtil(Deck deck, HumanPlayer humanPlayer, AIPlayer aiPlayer1, AIPlayer aiPlayer2, AIPlayer aiPlayer3) {
		bids = new ArrayList<Bid>();
		tricksPlayed = new ArrayList<Trick>();
		cardsPlayed = new HashMap<CardSuit, List<Card>>();
		cardsRemaining = new HashMap<CardSuit, List<Card>>();
		cardsPlayed.put(CardSuit.DIAMONDS, new ArrayList<Card>());
		cardsPlayed.put(CardSuit.SPADES, new ArrayList<Card>());
		cardsPlayed.put(CardSuit.HEARTS, new ArrayList<Card>());
		cardsPlayed.put(CardSuit.CLUBS, new ArrayList<Card>());
		cardsRemaining.put(CardSuit.DIAMONDS, deck.getCards(CardSuit.DIAMONDS));
		cardsRemaining.put(CardSuit.SPADES, deck.getCards(CardSuit.SPADES));
		cardsRemaining.put(CardSuit.HEARTS, deck.getCards(CardSuit.HEARTS));
		cardsRemaining.put(CardSuit.CLUBS, deck.getCards(CardSuit.CLUBS));
		playerShortSuits = new HashMap<Player, List<CardSuit>>();
		playerShortSuits.put(humanPlayer, new ArrayList<CardSuit>());
		playerShortSuits.put(aiPlayer1, new ArrayList<CardSuit>());
		playerShortSuits.put(aiPlayer2, new ArrayList<CardSuit>());
		playerShortSuits.put(aiPlayer3, new ArrayList<CardSuit>());
	}
	
	public void recordBid(Bid bid) {
		bids.add(bid);
	}
	
	public void recordTrick(Trick trick) {
		// The lock matches those in roundComplete and tricksPlayedToDbString, so the list is not
		// changed while it is being cleared or written out.
		synchronized(tricksPlayed) {
			tricksPlayed.add(trick);
		}
		
		// The card and shortness tables are updated after the trick is stored; both rely on the
		// trick's cards and players lists lining up by index.
		recordCards(trick);
		recordShortness(trick);
	}
	
	/**
	 * Moves each played card from the remaining list of its suit to the played list; a card
	 * missing from the remaining list is still added to played.
	 */
	private void recordCards(Trick trick) {
		List<Card> cards = trick.getCards();
		CardSuit suit;
		for (Card card : cards) {
			suit = card.getSuit();
			cardsPlayed.get(suit).add(card);
			cardsRemaining.get(suit).remove(card);
		}
	}
	
	private void recordShortness(Trick trick) {
		List<Card> cards = trick.getCards();
		// The first card sets the lead suit, so a trick with no cards would throw here.
		CardSuit leadSuit = cards.get(0).getSuit();
		List<Player> players = trick.getPlayers();
		Player player;
		Card card;
		for (int i = 0; i < cards.size(); i++) {
			card = cards.get(i);
			player = players.get(i);
			// Any card off the lead suit means that player holds none of it; the suit is added
			// once, and players unknown to the map are ignored.
			if (!card.getSuit().equals(leadSuit)) {
				List<CardSuit> shortSuits = playerShortSuits.get(player);
				if (shortSuits != null) {
					if (!shortSuits.contains(leadSuit)) {
						shortSuits.add(leadSuit);
					}
				}
			}
		}
	}
	
	/**
	 * Returns the stored list itself, so a caller that changes it changes the tracker; it counts
	 * unseen cards, including ones in the asker's own hand.
	 */
	public List<Card> cardsLeftInSuit(CardSuit suit) {
		return cardsRemaining.get(suit);
	}
	
	public Card getHighCardLeftInSuit(CardSuit suit) {
		Card hiCard = null;
		// Starting at 0 means only positive values can be chosen, an empty suit gives null, and
		// ties keep the earlier card.
		int hiCardVal = 0;
		List<Card> cards = cardsRemaining.get(suit);
		int val;
		for (Card card : cards) {
			val = card.getIntValue();
			if (val > hiCardVal) {
				hiCardVal = val;
				hiCard = card;
			}
		}
		return hiCard;
	}
	
	/**
	 * Only a strictly larger size replaces the leader, so ties go to the earlier suit in the list,
	 * and null comes back when the list is empty or every suit in it is empty.
	 */
	public CardSuit getSuitWithMostCardsRemaining(List<CardSuit> suits) {
		CardSuit mostCardsSuit = null;
		int mostCardsSize = 0;
		int tempSize;
		for (CardSuit suit : suits) {
			tempSize = cardsLeftInSuit(suit).size();
			if (tempSize > mostCardsSize) {
				mostCardsSize = tempSize;
				mostCardsSuit = suit;
			}
		}
		return mostCardsSuit;
	}
	
	/**
	 * First finds the highest unseen card of the suit that is not among the given cards, then
	 * keeps each given card that beats it; if no such card is left, every given card counts as
	 * winning. Example: unseen values 3, 5 and 8 with the 8 among the given cards make 5 the bar,
	 * so only the 8 is returned.
	 */
	public List<Card> getWinningCardsInSuit(CardSuit suit, List<Card> cards) {
		List<Card> winningCards = new ArrayList<Card>();
		Card highCard = null;
		int highCardVal = -1;
		List<Card> suitCards = cardsLeftInSuit(suit);
		int val;
		for (Card card : suitCards) {
			val = card.getIntValue();
			if (val > highCardVal && !cards.contains(card)) {
				highCardVal = val;
				highCard = card;
			}
		}
		
		for (Card card : cards) {
			if (highCard == null || card.getIntValue() > highCard.getIntValue()) {
				winningCards.add(card);
			}
		}
		
		return winningCards;
	}
	
	public boolean isPlayerShort(Player askingPlayer, 
			Player possiblyShortPlayer, CardSuit topSuit, CardSuit bottomSuit, boolean bothSuitsShort) {
		// With both suits asked for and the suits distinct, a player already short in bottomSuit
		// is reported as not short in topSuit; the recursive call passes bottomSuit twice, so this
		// guard fails there and recursion stops after one level.
		if (bothSuitsShort && !topSuit.equals(bottomSuit)) {
			if (isPlayerShort(askingPlayer, possiblyShortPlayer, 
					bottomSuit, bottomSuit, bothSuitsShort)) {
				return false;
			}
		}
		//if the possibly short player isn't the player asking AND every card of the suit not in the asking player's hand has been played
		if (isSuitComplete(topSuit, askingPlayer.getCardsInSuit(topSuit).size()) && !askingPlayer.equals(possiblyShortPlayer)) {
			return true;
		} else if (playerShortSuits != null && playerShortSuits.get(possiblyShortPlayer) != null) {
			// Otherwise the player counts as short only if a recorded trick showed them failing to
			// follow topSuit.
			List<CardSuit> shortSuits = playerShortSuits.get(possiblyShortPlayer);
			for (int i = 0; i < shortSuits.size(); i++) {
				if (shortSuits.get(i) != null && shortSuits.get(i).equals(topSuit)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * True only when both team members pass isPlayerShort with the same arguments; the second
	 * check is skipped once the first fails.
	 */
	public boolean isEntireTeamShort(Player askingPlayer, Team team, 
			CardSuit topSuit, CardSuit bottomSuit, boolean bothSuitsShort) {
		return (isPlayerShort(askingPlayer, team.getPlayer1(), 
				topSuit, bottomSuit, bothSuitsShort)
				&& isPlayerShort(askingPlayer, team.getPlayer2(), 
						topSuit, bottomSuit, bothSuitsShort));
	}
	
	/**
	 * Same checks as isEntireTeamShort, but satisfied by either member.
	 */
	public boolean isAtLeastOnePlayerOnTeamShort(Player askingPlayer, Team team, 
			CardSuit topSuit, CardSuit bottomSuit, boolean bothSuitsShort) {
		return (isPlayerShort(askingPlayer, team.getPlayer1(), 
				topSuit, bottomSuit, bothSuitsShort)
				|| isPlayerShort(askingPlayer, team.getPlayer2(), 
						topSuit, bottomSuit, bothSuitsShort));
	}
	
	public List<CardSuit> getTeamShortSuits(Player askingPlayer, Team team, 
			CardSuit bottomSuit, boolean bothSuitsShort) {
		List<CardSuit> shortSuits = new ArrayList<CardSuit>();
		
		// bottomSuit is never listed; each other suit is included when either team member is short
		// in it.
		for (CardSuit suit : CardSuit.getAllSuits()) {
			if (!suit.equals(bottomSuit) && isAtLeastOnePlayerOnTeamShort(askingPlayer, team, suit, bottomSuit, bothSuitsShort)) {
				shortSuits.add(suit);
			}
		}
		
		return shortSuits;
	}
	
	/**
	 * Complete means every card of the suit outside one hand has been seen: with playerHandSize 2,
	 * the played count must equal CARDS_PER_SUIT minus 2 exactly.
	 */
	public boolean isSuitComplete(CardSuit suit, int playerHandSize) {
		return (cardsPlayed.get(suit).size() == (CardSuit.CARDS_PER_SUIT - playerHandSize));		
	}
	
	/**
	 * Counts from the played list, so unlike cardsLeftInSuit it does not depend on the remaining
	 * lists or on the jack moves made in biddingComplete.
	 */
	public int getNumCardsLeftInSuit(CardSuit suit) {
		return CardSuit.CARDS_PER_SUIT - cardsPlayed.get(suit).size();		
	}
	
	/**
	 * Walks every trick in order, so the last non-trump lead by the asker's partner wins; null if
	 * the partner has led nothing, or only trump.
	 */
	public CardSuit getPartnerLastLead(Player askingPlayer, CardSuit trumpSuit) {
		CardSuit partnerLastLead = null;
		
		for (Trick trick : tricksPlayed) {
			CardSuit suitOfFirstCard = trick.getCards().get(0).getSuit();
			if (trick.getPlayers().size() > 0 && trick.getPlayers().get(0).equals(askingPlayer.getPartner())
							&& !suitOfFirstCard.equals(trumpSuit)) {
				partnerLastLead = suitOfFirstCard;
			}
		}
		
		return partnerLastLead;
	}
	
	/**
	 * Once trump is known, takes the same-colour jack out of its own suit list and adds a
	 * LEFT_JACK to the trump list, and swaps the trump jack for a RIGHT_JACK; a jack already
	 * played is not in the remaining list, so nothing is added for it. Example: with HEARTS trump,
	 * the DIAMONDS jack leaves the diamonds list and a HEARTS LEFT_JACK joins the hearts list. A
	 * repeated call with the same trump finds no plain jacks and adds nothing.
	 */
	public void biddingComplete(CardSuit trumpSuit) {
		//remove non-trump left bower from its (same) suit deck
		List<Card> sameColorDeck;
		List<Card> trumpDeck;
		int index;
		if (trumpSuit.equals(CardSuit.DIAMONDS)) {
			sameColorDeck = cardsRemaining.get(CardSuit.HEARTS);
			trumpDeck = cardsRemaining.get(CardSuit.DIAMONDS);
			// indexOf relies on Card equality, so a newly built card with the same suit and value
			// finds the stored one.
			index = sameColorDeck.indexOf(new Card(CardSuit.HEARTS, new CardValue(CardValue.JACK)));
			if (index != -1) {
				sameColorDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.DIAMONDS).add(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.LEFT_JACK)));
			}
			index = trumpDeck.indexOf(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.JACK)));
			if (index != -1) {
				trumpDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.DIAMONDS).add(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.RIGHT_JACK)));
			}
		} else if (trumpSuit.equals(CardSuit.SPADES)) {
			sameColorDeck = cardsRemaining.get(CardSuit.CLUBS);
			trumpDeck = cardsRemaining.get(CardSuit.SPADES);
			index = sameColorDeck.indexOf(new Card(CardSuit.CLUBS, new CardValue(CardValue.JACK)));
			if (index != -1) {
				sameColorDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.SPADES).add(new Card(CardSuit.SPADES, new CardValue(CardValue.LEFT_JACK)));
			}
			index = trumpDeck.indexOf(new Card(CardSuit.SPADES, new CardValue(CardValue.JACK)));
			if (index != -1) {
				trumpDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.SPADES).add(new Card(CardSuit.SPADES, new CardValue(CardValue.RIGHT_JACK)));
			}
		} else if (trumpSuit.equals(CardSuit.HEARTS)) {
			sameColorDeck = cardsRemaining.get(CardSuit.DIAMONDS);
			trumpDeck = cardsRemaining.get(CardSuit.HEARTS);
			index = sameColorDeck.indexOf(new Card(CardSuit.DIAMONDS, new CardValue(CardValue.JACK)));
			if (index != -1) {
				sameColorDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.HEARTS).add(new Card(CardSuit.HEARTS, new CardValue(CardValue.LEFT_JACK)));
			}
			index = trumpDeck.indexOf(new Card(CardSuit.HEARTS, new CardValue(CardValue.JACK)));
			if (index != -1) {
				trumpDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.HEARTS).add(new Card(CardSuit.HEARTS, new CardValue(CardValue.RIGHT_JACK)));
			}
		} else if (trumpSuit.equals(CardSuit.CLUBS)) {
			sameColorDeck = cardsRemaining.get(CardSuit.SPADES);
			trumpDeck = cardsRemaining.get(CardSuit.CLUBS);
			index = sameColorDeck.indexOf(new Card(CardSuit.SPADES, new CardValue(CardValue.JACK)));
			if (index != -1) {
				sameColorDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.CLUBS).add(new Card(CardSuit.CLUBS, new CardValue(CardValue.LEFT_JACK)));
			}
			index = trumpDeck.indexOf(new Card(CardSuit.CLUBS, new CardValue(CardValue.JACK)));
			if (index != -1) {
				trumpDeck.remove(index);
				//add this card to the trump suit
				cardsRemaining.get(CardSuit.CLUBS).add(new Card(CardSuit.CLUBS, new CardValue(CardValue.RIGHT_JACK)));
			}
		}
	}
	
	/**
	 * Resets for a new deal: played lists are cleared in place, remaining lists are replaced by
	 * the deck's per-suit lists, and each given player's short suits are emptied; each player must
	 * be one passed to the constructor, or get returns null and clear throws.
	 */
	public void roundComplete(Deck deck, Player humanPlayer, Player aiPlayerToHuman, 
			Player aiPlayerPartner, Player aiPlayerToPartner) {
		//clear all tracking variables
		bids.clear();
		synchronized(tricksPlayed) {
			tricksPlayed.clear();
		}
		cardsPlayed.get(CardSuit.DIAMONDS).clear();
		cardsPlayed.get(CardSuit.SPADES).clear();
		cardsPlayed.get(CardSuit.HEARTS).clear();
		cardsPlayed.get(CardSuit.CLUBS).clear();
		// biddingComplete has to run again after this, since the new lists hold plain jacks.
		List<Card> diamondsDeck = deck.getCards(CardSuit.DIAMONDS);
		List<Card> spadesDeck = deck.getCards(CardSuit.SPADES);
		List<Card> heartsDeck = deck.getCards(CardSuit.HEARTS);
		List<Card> clubsDeck = deck.getCards(CardSuit.CLUBS);
		cardsRemaining.put(CardSuit.DIAMONDS, diamondsDeck);
		cardsRemaining.put(CardSuit.SPADES, spadesDeck);
		cardsRemaining.put(CardSuit.HEARTS, heartsDeck);
		cardsRemaining.put(CardSuit.CLUBS, clubsDeck);
		playerShortSuits.get(humanPlayer).clear();
		playerShortSuits.get(aiPlayerToHuman).clear();
		playerShortSuits.get(aiPlayerPartner).clear();
		playerShortSuits.get(aiPlayerToPartner).clear();
	}
	
	/**
	 * Writes each card as the player id, '-', the card's db string and ',' with no marker between
	 * tricks, so a reader must know the trick size to regroup them.
	 */
	public String tricksPlayedToDbString() {
		StringBuffer buf = new StringBuffer();
		
		synchronized(tricksPlayed) {
			List<Player> players;
			List<Card> cards;
			Player player;
			Card card;
			for (Trick trick : tricksPlayed) {
				players = trick.getPlayers();
				cards = trick.getCards();
				for (int i = 0; i < trick.getNumCards(); i++) {
					player = players.get(i);
					card = cards.get(i);
					buf.append(player.getId());
					buf.append('-');
					buf.append(card.getDbStringVal());
					buf.append(',');
				}
			}
		}
		
		return buf.toString();
	}
	
	/**
	 * Rebuilds tricks of 3 or 4 cards from a saved string and records each through recordTrick, so
	 * the card and shortness tables are rebuilt as well. Each comma-ended entry is read as a
	 * one-character player id at position 0, a number from position 2 up to the first space, and
	 * one suit character right after that space.
	 */
	public void tricksPlayedFromDbString(GameController controller, String val, boolean isThreeCardTrick) {
		// Any exception ends the restore quietly; tricks recorded before it stay recorded, and a
		// partly read trick is dropped.
		try {
			int index = 0;
			String cardStr;
			Player player;
			String suitStr;
			int cardVal;
			Trick trick;
			while (index < val.length()) {
				trick = new Trick();
				int maxIters = isThreeCardTrick ? 3 : 4;
				for (int i = 0; i < maxIters; i++) {
					int index2 = val.indexOf(',', index);
					cardStr = val.substring(index, index2);
					int space = cardStr.indexOf(' ');
					player = controller.getPlayer(Integer.parseInt(cardStr.substring(0, 1)));
					suitStr = cardStr.substring(space + 1, space + 2);
					cardVal = Integer.parseInt(cardStr.substring(2, space));
					trick.addCard(new Card(new CardSuit(suitStr), new CardValue(cardVal)), player);
					index = index2 + 1;
				}
				recordTrick(trick);
			}
		} catch (Exception ex) {
		}
	}
}
