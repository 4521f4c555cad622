/*
 * Names a team, holds its two players and counts the tricks it takes in the current round.
 * Equality and hashing go by name only, so two Team objects with the same name act as one key.
 */
package com.wellerel.euchrelib.model;

import com.wellerel.euchrelib.controller.Player;

public class Team {
   public static final String BLUE_TEAM = "Blue";
   public static final String RED_TEAM = "Red";
   private Player player1;
   private Player player2;
   private String teamName = "";
   private int tricksInRound = 0;

   public Team(String name) {
      this.teamName = name;
   }

   public void setPlayers(Player player1st, Player player2nd) {
      this.player1 = player1st;
      this.player2 = player2nd;
   }

   public Player getPlayer1() {
      return this.player1;
   }

   public Player getPlayer2() {
      return this.player2;
   }

   public int getTricksInRound() {
      return this.tricksInRound;
   }

   public void addTrick() {
      ++this.tricksInRound;
   }

   /**
    * Counts above 5 are replaced by 0, so 6 stores 0. Negative counts are stored as given.
    */
   public void setTrickCount(int trickCount) {
      if(trickCount <= 5) {
         this.tricksInRound = trickCount;
      } else {
         this.tricksInRound = 0;
      }

   }

   public void resetTrickCount() {
      this.tricksInRound = 0;
   }

   /**
    * Compares names after a cast, so a non-Team argument throws ClassCastException and null throws
    * NullPointerException.
    */
   public boolean equals(Object obj) {
      return ((Team)obj).teamName.equals(this.teamName);
   }

   /**
    * Returns 1 for Blue and 0 for any other name, so teams that are equal by name always share a
    * hash.
    */
   public int hashCode() {
      return this.teamName.equals(BLUE_TEAM)?1:0;
   }

   public String toString() {
      return this.teamName;
   }
}
