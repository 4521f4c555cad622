/*
 * Holds one player's cards in a TreeMap keyed by card id, so iteration, index lookups and the
 * string form all follow ascending id order. Adding a card whose id is already held replaces the
 * earlier card. The query methods walk the map's values to pick cards by suit or by rank, or to
 * find the jack of a named suit and the same-colour jack that otherJack, getLeftJack and
 * haveLeftBauer accept. createHandFromString and toString convert to and from comma-terminated
 * card text, which SaveGame uses to store hands.
 */
package com.wellerel.euchrelib.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class Hand {
   public static final int MAX_CARDS = 5;
   /**
    * Ordered by card id, so the positions that getCardIndex reports and getCardByIndex reads count
    * in id order, not in the order cards were added.
    */
   private SortedMap<Integer, Card> cards = new TreeMap<Integer, Card>();

   /**
    * Each suit branch stores the card in the same way, under its id.
    */
   public void addCard(Card card) {
      if(card.getSuit().equals(CardSuit.SPADES)) {
         this.cards.put(card.getCardId(), card);
      } else if(card.getSuit().equals(CardSuit.CLUBS)) {
         this.cards.put(card.getCardId(), card);
      } else if(card.getSuit().equals(CardSuit.DIAMONDS)) {
         this.cards.put(card.getCardId(), card);
      } else {
         this.cards.put(card.getCardId(), card);
      }

   }

   /**
    * Removes by id alone, so it removes whatever card holds that id and returns null if none is
    * held.
    */
   public Card removeCard(Card card) {
      return this.cards.remove(Integer.valueOf(card.getCardId()));
   }

   public void removeAllCards() {
      this.cards.clear();
   }

   /**
    * Counts the cards before the first one equal to card. When nothing matches, the loop runs out
    * and the result is the hand size, for example 5 for a full hand. A null card gives 0.
    */
   public int getCardIndex(Card card) {
      int i = 0;
      if(card != null) {
         for(Iterator<Card> iter = this.cards.values().iterator(); iter.hasNext(); ++i) {
            Card handCard = iter.next();
            if(handCard.equals(card)) {
               break;
            }
         }
      }

      return i;
   }

   /**
    * Same scan as above, but matches on id. An id that is not held yields the hand size, and an
    * empty hand yields 0.
    */
   public int getCardIndex(int cardId) {
      int index = 0;

      for(Iterator<Card> iter = this.cards.values().iterator(); iter.hasNext(); ++index) {
         if(iter.next().getCardId() == cardId) {
            break;
         }
      }

      return index;
   }

   /**
    * A live view of the map, so later adds and removes show through it.
    */
   public Collection<Card> getCards() {
      return this.cards.values();
   }

   /**
    * Copies the values to an array on each call. An index outside 0 to size-1 throws
    * ArrayIndexOutOfBoundsException.
    */
   public Card getCardByIndex(int index) {
      return (Card)this.cards.values().toArray()[index];
   }

   public Card getCardById(int cardId) {
      return this.cards.get(Integer.valueOf(cardId));
   }

   public int getNumCards() {
      return this.cards.size();
   }

   /**
    * Matches on getSuit only, so a jack of the same colour stays in its printed suit here. A null
    * suit gives an empty list.
    */
   public List<Card> getCardsInSuit(CardSuit suit) {
      List<Card> cardsInSuit = new ArrayList<Card>();
      if(suit != null) {
         List<Card> allCards = new ArrayList<Card>(this.cards.values());

         for(int i = 0; i < allCards.size(); ++i) {
            Card testCard = allCards.get(i);
            if(testCard.getSuit().equals(suit)) {
               cardsInSuit.add(testCard);
            }
         }
      }

      return cardsInSuit;
   }

   /**
    * Also adds any card that otherJack accepts for suit. For example, for HEARTS a hand holding
    * two hearts and the jack of diamonds returns three cards, in id order.
    */
   public List<Card> getCardsInSuitPlusOtherJack(CardSuit suit) {
      List<Card> cardsInSuit = new ArrayList<Card>();
      if(suit != null) {
         List<Card> allCards = new ArrayList<Card>(this.cards.values());

         for(int i = 0; i < allCards.size(); ++i) {
            Card testCard = allCards.get(i);
            if(testCard.getSuit().equals(suit)) {
               cardsInSuit.add(testCard);
            } else if(otherJack(suit, testCard)) {
               cardsInSuit.add(testCard);
            }
         }
      }

      return cardsInSuit;
   }

   /**
    * Returns the first card, in id order, of the given suit whose value is JACK or RIGHT_JACK, or
    * null when none is held.
    */
   public Card getRightJack(CardSuit suit) {
      Card rightJack = null;
      Collection<Card> cardCollection = this.cards.values();
      Iterator<Card> iterator = cardCollection.iterator();

      while(iterator.hasNext()) {
         Card card = iterator.next();
         if(card.getSuit().equals(suit) && (card.getIntValue() == CardValue.JACK || card.getIntValue() == CardValue.RIGHT_JACK)) {
            rightJack = card;
            break;
         }
      }

      return rightJack;
   }

   /**
    * Accepts a LEFT_JACK value in the named suit, or a plain jack of the paired suit: hearts for
    * diamonds, clubs for spades, and the reverse.
    */
   public Card getLeftJack(CardSuit suit) {
      Card leftJack = null;
      Collection<Card> cardCollection = this.cards.values();
      Iterator<Card> iterator = cardCollection.iterator();

      while(iterator.hasNext()) {
         Card card = iterator.next();
         if(card.getSuit().equals(suit) && card.getIntValue() == CardValue.LEFT_JACK) {
            leftJack = card;
            break;
         }

         if(suit.equals(CardSuit.DIAMONDS) && card.getIntValue() == CardValue.JACK && card.getSuit().equals(CardSuit.HEARTS)) {
            leftJack = card;
            break;
         }

         if(suit.equals(CardSuit.SPADES) && card.getIntValue() == CardValue.JACK && card.getSuit().equals(CardSuit.CLUBS)) {
            leftJack = card;
            break;
         }

         if(suit.equals(CardSuit.HEARTS) && card.getIntValue() == CardValue.JACK && card.getSuit().equals(CardSuit.DIAMONDS)) {
            leftJack = card;
            break;
         }

         if(suit.equals(CardSuit.CLUBS) && card.getIntValue() == CardValue.JACK && card.getSuit().equals(CardSuit.SPADES)) {
            leftJack = card;
            break;
         }
      }

      return leftJack;
   }

   public boolean haveRightBauer(CardSuit suit) {
      boolean foundJack = false;
      Collection<Card> cardCollection = this.cards.values();

      Card card;
      // The update clause clears foundJack after each card that doesn't match. A match breaks out
      // before that clause runs, so the result is true exactly when some card matches, and false
      // for an empty hand.
      for(Iterator<Card> iterator = cardCollection.iterator(); iterator.hasNext(); foundJack = false) {
         card = iterator.next();
         if(card.getSuit().equals(suit) && (card.getIntValue() == CardValue.JACK || card.getIntValue() == CardValue.RIGHT_JACK)) {
            foundJack = true;
         }

         if(foundJack) {
            break;
         }
      }

      return foundJack;
   }

   public boolean haveLeftBauer(CardSuit suit) {
      boolean foundJack = false;
      Collection<Card> cardCollection = this.cards.values();

      Card card;
      // otherJack runs in the update clause on the card just read. If it matched, the next pass
      // reads one more card and then breaks on the flag. If the match was the last card, hasNext
      // ends the loop with the flag still true, so any matching card gives true.
      for(Iterator<Card> iterator = cardCollection.iterator(); iterator.hasNext(); foundJack = otherJack(suit, card)) {
         card = iterator.next();
         if(foundJack) {
            break;
         }
      }

      return foundJack;
   }

   /**
    * Nested conditionals: true for a LEFT_JACK value in suit, otherwise true only for a plain jack
    * of the paired suit. For example, SPADES with the jack of clubs gives true, and with the jack
    * of hearts gives false.
    */
   public static boolean otherJack(CardSuit suit, Card testCard) {
      return testCard.getSuit().equals(suit) && testCard.getIntValue() == CardValue.LEFT_JACK?true:(suit.equals(CardSuit.DIAMONDS) && testCard.getIntValue() == CardValue.JACK && testCard.getSuit().equals(CardSuit.HEARTS)?true:(suit.equals(CardSuit.SPADES) && testCard.getIntValue() == CardValue.JACK && testCard.getSuit().equals(CardSuit.CLUBS)?true:(suit.equals(CardSuit.HEARTS) && testCard.getIntValue() == CardValue.JACK && testCard.getSuit().equals(CardSuit.DIAMONDS)?true:suit.equals(CardSuit.CLUBS) && testCard.getIntValue() == CardValue.JACK && testCard.getSuit().equals(CardSuit.SPADES))));
   }

   public int getNumCardsInSuit(CardSuit suit) {
      return this.getCardsInSuit(suit).size();
   }

   public int getNumCardsInSuitPlusOtherJack(CardSuit suit) {
      return this.getCardsInSuitPlusOtherJack(suit).size();
   }

   /**
    * Picks only cards whose value is the plain JACK constant, so cards carrying RIGHT_JACK or
    * LEFT_JACK values are left out.
    */
   public List<Card> getJacks() {
      List<Card> cardsInSuit = new ArrayList<Card>();
      List<Card> allCards = new ArrayList<Card>(this.cards.values());

      for(int i = 0; i < allCards.size(); ++i) {
         Card testCard = allCards.get(i);
         if(testCard.getIntValue() == CardValue.JACK) {
            cardsInSuit.add(testCard);
         }
      }

      return cardsInSuit;
   }

   /**
    * The complement of getNinesAndTens: between them the two lists hold every card exactly once.
    */
   public List<Card> getNonNinesAndTens() {
      List<Card> cardsInSuit = new ArrayList<Card>();
      List<Card> allCards = new ArrayList<Card>(this.cards.values());

      for(int i = 0; i < allCards.size(); ++i) {
         Card testCard = allCards.get(i);
         if(testCard.getIntValue() != CardValue.NINE && testCard.getIntValue() != CardValue.TEN) {
            cardsInSuit.add(testCard);
         }
      }

      return cardsInSuit;
   }

   public List<Card> getNinesAndTens() {
      List<Card> cardsInSuit = new ArrayList<Card>();
      List<Card> allCards = new ArrayList<Card>(this.cards.values());

      for(int i = 0; i < allCards.size(); ++i) {
         Card testCard = allCards.get(i);
         if(testCard.getIntValue() == CardValue.NINE || testCard.getIntValue() == CardValue.TEN) {
            cardsInSuit.add(testCard);
         }
      }

      return cardsInSuit;
   }

   /**
    * Reads entries made of an integer value, one space and one suit character, each ending in a
    * comma. startIdx starts at -1 so the first increment lands on 0, and each later increment
    * steps past the comma just read. An entry with no comma after it is dropped, and a value that
    * isn't numeric throws NumberFormatException.
    */
   public static Hand createHandFromString(String cardsStr) {
      Hand hand = new Hand();
      int startIdx = -1;

      while(true) {
         ++startIdx;
         if(cardsStr.indexOf(',', startIdx) == -1) {
            return hand;
         }

         int commaIdx = cardsStr.indexOf(',', startIdx);
         String cardStr = cardsStr.substring(startIdx, commaIdx);
         int spaceIdx = cardStr.indexOf(' ');
         CardSuit suit = CardSuit.getCardSuit(cardStr.substring(spaceIdx + 1, spaceIdx + 2));
         CardValue val = new CardValue(Integer.parseInt(cardStr.substring(0, spaceIdx)));
         Card card = new Card(suit, val);
         hand.addCard(card);
         startIdx = commaIdx;
      }
   }

   /**
    * Writes each card's getDbStringVal in id order, each followed by the comma that
    * createHandFromString expects. An empty hand gives an empty string.
    */
   public String toString() {
      StringBuffer buf = new StringBuffer();
      List<Card> cardsList = new ArrayList<Card>(this.cards.values());

      for(int i = 0; i < cardsList.size(); ++i) {
         buf.append(cardsList.get(i).getDbStringVal());
         buf.append(",");
      }

      return buf.toString();
   }
}
