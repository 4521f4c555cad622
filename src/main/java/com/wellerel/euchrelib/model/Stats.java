/*
 * Carries one set of game statistics tagged with a difficulty string: wins and losses, bid outcome
 * counts and alone counts. The constructor fills all eleven fields. Each getter and setter touches
 * one field without checking its value, so negative or inconsistent counts are stored as given.
 */
package com.wellerel.euchrelib.model;

public class Stats {
   private String difficulity;
   private int myWins;
   private int myLosses;
   private int bidsWon;
   private int bidsLost;
   private int madeBidCount;
   private int setBidCount;
   private int aloneBidsWon;
   private int aloneAll;
   private int aloneMade;
   private int aloneSet;

   /**
    * Arguments map one to one onto the fields in declaration order. wins and losses land in myWins
    * and myLosses.
    */
   public Stats(String diff, int wins, int losses, int bidsWon, int bidsLost, int madeBidCount, int setBidCount, int aloneBidsWon, int aloneAll, int aloneMade, int aloneSet) {
      this.difficulity = diff;
      this.myWins = wins;
      this.myLosses = losses;
      this.bidsWon = bidsWon;
      this.bidsLost = bidsLost;
      this.madeBidCount = madeBidCount;
      this.setBidCount = setBidCount;
      this.aloneBidsWon = aloneBidsWon;
      this.aloneAll = aloneAll;
      this.aloneMade = aloneMade;
      this.aloneSet = aloneSet;
   }

   /**
    * The field and its accessors share the spelling difficulity, so callers must use it.
    */
   public String getDifficulity() {
      return this.difficulity;
   }

   public void setDifficulity(String difficulity) {
      this.difficulity = difficulity;
   }

   public int getWins() {
      return this.myWins;
   }

   public void setWins(int wins) {
      this.myWins = wins;
   }

   public int getLosses() {
      return this.myLosses;
   }

   public void setLosses(int losses) {
      this.myLosses = losses;
   }

   public int getBidsWon() {
      return this.bidsWon;
   }

   public void setBidsWon(int bidsWon) {
      this.bidsWon = bidsWon;
   }

   public int getBidsLost() {
      return this.bidsLost;
   }

   public void setBidsLost(int bidsLost) {
      this.bidsLost = bidsLost;
   }

   /**
    * Accessor names drop the Count suffix: getMadeBid and setMadeBid use madeBidCount, and
    * getSetBid and setSetBid use setBidCount.
    */
   public int getMadeBid() {
      return this.madeBidCount;
   }

   public void setMadeBid(int madeBidCount) {
      this.madeBidCount = madeBidCount;
   }

   public int getSetBid() {
      return this.setBidCount;
   }

   public void setSetBid(int setBidCount) {
      this.setBidCount = setBidCount;
   }

   public int getAloneBidsWon() {
      return this.aloneBidsWon;
   }

   public void setAloneBidsWon(int aloneBidsWon) {
      this.aloneBidsWon = aloneBidsWon;
   }

   public int getAloneAll() {
      return this.aloneAll;
   }

   public void setAloneAll(int aloneAll) {
      this.aloneAll = aloneAll;
   }

   public int getAloneMade() {
      return this.aloneMade;
   }

   public void setAloneMade(int aloneMade) {
      this.aloneMade = aloneMade;
   }

   public int getAloneSet() {
      return this.aloneSet;
   }

   public void setAloneSet(int aloneSet) {
      this.aloneSet = aloneSet;
   }
}
