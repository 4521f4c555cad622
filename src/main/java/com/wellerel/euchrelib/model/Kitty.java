/*
 * Keeps undealt cards in insertion order: the first card is the face-up top card and the rest are
 * hidden. It uses the same comma-terminated text form as Hand for saving and loading.
 */
package com.wellerel.euchrelib.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Kitty {
   private List<Card> cards = new ArrayList<Card>();

   public void addCard(Card card) {
      this.cards.add(card);
   }

   /**
    * Removes the first element equal to card, if there is one. Being a list, the kitty can hold
    * equal cards twice, unlike Hand.
    */
   public void removeCard(Card card) {
      this.cards.remove(card);
   }

   public List<Card> getCards() {
      return this.cards;
   }

   /**
    * Null when the kitty is empty; otherwise the first card added.
    */
   public Card getTopCard() {
      return this.cards.size() > 0?this.cards.get(0):null;
   }

   /**
    * Returns a view backed by the list, so changes show through. It needs at least one card,
    * because on an empty kitty subList(1, 0) throws IndexOutOfBoundsException.
    */
   public List<Card> getHiddenCards() {
      return this.cards.subList(1, this.cards.size());
   }

   public void clearKitty() {
      this.cards.clear();
   }

   public List<Card> getJacks() {
      List<Card> cardsInSuit = new ArrayList<Card>();
      Iterator<Card> cardsIterator = this.cards.iterator();

      while(cardsIterator.hasNext()) {
         Card testCard = cardsIterator.next();
         if(testCard.getIntValue() == CardValue.JACK) {
            cardsInSuit.add(testCard);
         }
      }

      return cardsInSuit;
   }

   /**
    * Same parser as Hand.createHandFromString, but cards keep the order of the string, so the
    * first entry becomes the top card.
    */
   public static Kitty createKittyFromString(String cardsStr) {
      Kitty kitty = new Kitty();
      int startIdx = -1;

      while(true) {
         ++startIdx;
         if(cardsStr.indexOf(',', startIdx) == -1) {
            return kitty;
         }

         int commaIdx = cardsStr.indexOf(',', startIdx);
         String cardStr = cardsStr.substring(startIdx, commaIdx);
         int spaceIdx = cardStr.indexOf(' ');
         CardSuit suit = CardSuit.getCardSuit(cardStr.substring(spaceIdx + 1, spaceIdx + 2));
         CardValue val = new CardValue(Integer.parseInt(cardStr.substring(0, spaceIdx)));
         Card card = new Card(suit, val);
         kitty.addCard(card);
         startIdx = commaIdx;
      }
   }

   public String toString() {
      StringBuffer buf = new StringBuffer();
      Iterator<Card> cardsIter = this.cards.iterator();

      while(cardsIter.hasNext()) {
         Card card = cardsIter.next();
         buf.append(card.getDbStringVal());
         buf.append(",");
      }

      return buf.toString();
   }
}
