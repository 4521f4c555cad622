package com.wellerel.euchrelib.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The cards of one deal, handed out from the top one after another.
 */
public class Deck {
   private List<Card> cards = new ArrayList<Card>();
   /**
    * Index of the card getNextCard hands out next. Only shuffle sets it back to 0, so cards added
    * partway through a deal are dealt after the rest.
    */
   private int nextCard = 0;

   public void addCard(Card card) {
      this.cards.add(card);
   }

   /**
    * Shuffles every card and starts dealing again from the top.
    */
   public void shuffle() {
      Collections.shuffle(this.cards);
      this.nextCard = 0;
   }

   /**
    * Returns null once every card has been dealt.
    */
   public Card getNextCard() {
      // Past the last card the index stays at the list's size, so every call returns null until
      // the next shuffle.
      return this.nextCard < this.cards.size() ? this.cards.get(this.nextCard++) : null;
   }

   /**
    * A new list of the deck's cards in the suit, which the caller may change.
    */
   public List<Card> getCards(CardSuit suit) {
      List<Card> cardsInSuit = new ArrayList<Card>();
      for (Card card : this.cards) {
         if (card.getSuit().equals(suit)) {
            cardsInSuit.add(card);
         }
      }
      return cardsInSuit;
   }
}
