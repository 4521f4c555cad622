/*
 * Records the cards of one trick in two parallel lists, where index i holds a card and the player
 * who played it, in play order. getWinningPlayer and getCurWinningCard replay the cards from the
 * lead to find the current winner under a trump suit, using Card.compareSuit and
 * Card.compareValue. clone builds a new trick whose lists are filled with the same card and player
 * objects.
 */
package com.wellerel.euchrelib.model;

import com.wellerel.euchrelib.controller.Player;

import java.util.ArrayList;
import java.util.List;

public class Trick implements Cloneable {
   public static final int CARDS_PER_TRICK = 4;
   private List<Card> cards = new ArrayList<Card>();
   private List<Player> players = new ArrayList<Player>();

   /**
    * The two lists must stay in step. Only changes to the players list are guarded by a lock.
    */
   public void addCard(Card card, Player player) {
      this.cards.add(card);
      synchronized(this.players) {
         this.players.add(player);
      }
   }

   public List<Card> getCards() {
      return this.cards;
   }

   public List<Player> getPlayers() {
      return this.players;
   }

   public int getNumCards() {
      return this.cards.size();
   }

   public Card getCardPlayed(Player player) {
      Card card = null;
      int i = this.players.indexOf(player);
      if(i != -1) {
         card = this.cards.get(i);
      }

      return card;
   }

   /**
    * Starts with the lead card. A trump winner is replaced only by a card for which compareSuit
    * holds and compareValue returns -1. A non-trump winner is replaced by such a card or by any
    * trump. An empty trick throws at get(0), and with one card the loop never runs, so null is
    * returned.
    */
   public Player getWinningPlayer(CardSuit trump) {
      Card curWinningCard = this.cards.get(0);
      Player winningPlayer = null;

      for(int i = 1; i < this.cards.size(); ++i) {
         Card card = this.cards.get(i);
         if(curWinningCard.getSuit().equals(trump)) {
            if(card.compareSuit(curWinningCard, trump) && card.compareValue(curWinningCard, trump) == -1) {
               curWinningCard = card;
            }
         } else if(card.compareSuit(curWinningCard, trump) && card.compareValue(curWinningCard, trump) == -1) {
            curWinningCard = card;
         } else if(card.getSuit().equals(trump)) {
            curWinningCard = card;
         }

         // Maps the winning card back to its player through the first equal card in the list.
         winningPlayer = this.players.get(this.cards.indexOf(curWinningCard));
      }

      return winningPlayer;
   }

   /**
    * Same rule as getWinningPlayer, but returns the lead card when it is the only card.
    */
   public Card getCurWinningCard(CardSuit trump) {
      Card curWinningCard = this.cards.get(0);

      for(int i = 1; i < this.cards.size(); ++i) {
         Card card = this.cards.get(i);
         if(curWinningCard.getSuit().equals(trump)) {
            if(card.compareSuit(curWinningCard, trump) && card.compareValue(curWinningCard, trump) == -1) {
               curWinningCard = card;
            }
         } else if(card.compareSuit(curWinningCard, trump) && card.compareValue(curWinningCard, trump) == -1) {
            curWinningCard = card;
         } else if(card.getSuit().equals(trump)) {
            curWinningCard = card;
         }
      }

      return curWinningCard;
   }

   /**
    * True if any player in the trick has the human player id. The loop always runs to the end.
    */
   public boolean isHumanCardPlayed() {
      boolean played = false;

      for(int i = 0; i < this.players.size(); ++i) {
         if(this.players.get(i).getId() == Player.HUMAN_PLAYER_ID) {
            played = true;
         }
      }

      return played;
   }

   public void clear() {
      this.cards.clear();
      synchronized(this.players) {
         this.players.clear();
      }
   }

   /**
    * Refills both lists through addCard, so order and pairing are kept. Cards and players are
    * shared with this trick, not copied.
    */
   public Trick clone() {
      Trick newTrick = new Trick();
      List<Player> playerList = this.getPlayers();
      List<Card> cardList = this.getCards();

      for(int i = 0; i < this.getPlayers().size(); ++i) {
         newTrick.addCard(cardList.get(i), playerList.get(i));
      }

      return newTrick;
   }
}
