/*
 * Holds a snapshot of a game in progress: dealer, trick leader, the four hands, the kitty,
 * per-player scores, round counters, both teams' tricks and the current bid as text. Hands and the
 * kitty are stored as objects, and the string getters and setters convert through toString and the
 * createXFromString parsers. A save therefore writes text, and a load rebuilds the objects.
 * isSavedDataValid cross-checks the hand sizes and trick counts.
 */
package com.wellerel.euchrelib.model;

public class SaveGame {
   /**
    * -1 means no dealer has been set, and isSavedDataValid rejects that state.
    */
   private int dealer = -1;
   private int roundEnding = 0;
   private int trickLeader = 0;
   private Kitty kitty;
   private Hand hCards;
   private Hand ai1Cards;
   private Hand ai2Cards;
   private Hand ai3Cards;
   private int hPlayerScore = 0;
   private int aiPlayer1Score = 0;
   private int aiPlayer2Score = 0;
   private int aiPlayer3Score = 0;
   private int roundsPlayed = 0;
   private int overtime = 0;
   private int comeback = 0;
   private int blueTricks = 0;
   private int redTricks = 0;
   /**
    * Empty until a bid is saved.
    */
   private String curBid = "";

   public int getRoundEnding() {
      return this.roundEnding;
   }

   public void setRoundEnding(int roundEnding) {
      this.roundEnding = roundEnding;
   }

   public int getDealer() {
      return this.dealer;
   }

   public void setDealer(int dealer) {
      this.dealer = dealer;
   }

   public int getTrickLeader() {
      return this.trickLeader;
   }

   public void setTrickLeader(int trickLeader) {
      this.trickLeader = trickLeader;
   }

   public int getHPlayerScore() {
      return this.hPlayerScore;
   }

   public void setHPlayerScore(int hPlayerScore) {
      this.hPlayerScore = hPlayerScore;
   }

   public int getAiPlayer1Score() {
      return this.aiPlayer1Score;
   }

   public void setAiPlayer1Score(int aiPlayer1Score) {
      this.aiPlayer1Score = aiPlayer1Score;
   }

   public int getAiPlayer2Score() {
      return this.aiPlayer2Score;
   }

   public void setAiPlayer2Score(int aiPlayer2Score) {
      this.aiPlayer2Score = aiPlayer2Score;
   }

   public int getAiPlayer3Score() {
      return this.aiPlayer3Score;
   }

   public void setAiPlayer3Score(int aiPlayer3Score) {
      this.aiPlayer3Score = aiPlayer3Score;
   }

   public int getRoundsPlayed() {
      return this.roundsPlayed;
   }

   public void setRoundsPlayed(int roundsPlayed) {
      this.roundsPlayed = roundsPlayed;
   }

   public int getOvertime() {
      return this.overtime;
   }

   public void setOvertime(int overtime) {
      this.overtime = overtime;
   }

   public int getComeback() {
      return this.comeback;
   }

   public void setComeback(int comeback) {
      this.comeback = comeback;
   }

   /**
    * Same field as getHPlayerScore: both spellings read and write hPlayerScore.
    */
   public int gethPlayerScore() {
      return this.hPlayerScore;
   }

   public void sethPlayerScore(int hPlayerScore) {
      this.hPlayerScore = hPlayerScore;
   }

   public int getBlueTricks() {
      return this.blueTricks;
   }

   public void setBlueTricks(int blueTricks) {
      this.blueTricks = blueTricks;
   }

   public int getRedTricks() {
      return this.redTricks;
   }

   public void setRedTricks(int redTricks) {
      this.redTricks = redTricks;
   }

   public String getCurBid() {
      return this.curBid;
   }

   public void setCurBid(String curBid) {
      this.curBid = curBid;
   }

   public Kitty getKitty() {
      return this.kitty;
   }

   /**
    * Returns an empty string rather than null when no kitty is set.
    */
   public String getKittyStr() {
      return this.kitty != null?this.kitty.toString():"";
   }

   public void setKitty(Kitty kitty) {
      this.kitty = kitty;
   }

   /**
    * Parses comma-terminated card text. A null string throws from indexOf.
    */
   public void setKitty(String kittyCards) {
      this.kitty = Kitty.createKittyFromString(kittyCards);
   }

   public Hand getHHand() {
      return this.hCards;
   }

   /**
    * Comma-terminated text of the human hand, or an empty string if no hand is set. The three
    * getAiNCards methods below follow the same rule.
    */
   public String getHCards() {
      return this.hCards != null?this.hCards.toString():"";
   }

   public void setHHand(Hand hCards) {
      this.hCards = hCards;
   }

   /**
    * Replaces the hand with one parsed from text. An entry without a trailing comma is dropped.
    * setAi1Cards, setAi2Cards and setAi3Cards parse the same way.
    */
   public void setHCards(String hCardsStr) {
      this.hCards = Hand.createHandFromString(hCardsStr);
   }

   public Hand getAi1Hand() {
      return this.ai1Cards;
   }

   public String getAi1Cards() {
      return this.ai1Cards != null?this.ai1Cards.toString():"";
   }

   public void setAi1Hand(Hand ai1Cards) {
      this.ai1Cards = ai1Cards;
   }

   public void setAi1Cards(String ai1CardsStr) {
      this.ai1Cards = Hand.createHandFromString(ai1CardsStr);
   }

   public Hand getAi2Hand() {
      return this.ai2Cards;
   }

   public String getAi2Cards() {
      return this.ai2Cards != null?this.ai2Cards.toString():"";
   }

   public void setAi2Hand(Hand ai2Cards) {
      this.ai2Cards = ai2Cards;
   }

   public void setAi2Cards(String ai2CardsStr) {
      this.ai2Cards = Hand.createHandFromString(ai2CardsStr);
   }

   public Hand getAi3Hand() {
      return this.ai3Cards;
   }

   public String getAi3Cards() {
      return this.ai3Cards != null?this.ai3Cards.toString():"";
   }

   public void setAi3Hand(Hand ai3Cards) {
      this.ai3Cards = ai3Cards;
   }

   public void setAi3Cards(String ai3CardsStr) {
      this.ai3Cards = Hand.createHandFromString(ai3CardsStr);
   }

   /**
    * Valid only when a dealer is set, and all four hands have equal size. Every hand must be
    * non-empty unless roundEnding is 1. Tricks taken plus cards in hand must equal 5: 2 blue plus
    * 1 red with 2 cards each passes. A human dealer saved before discarding holds a sixth card,
    * which resume has them discard, so that hand counts as 5. Any hand that is null throws here.
    */
   public boolean isSavedDataValid() {
      // With a dealer of -1 the hands are never read, so hands that were never set are not
      // touched.
      int hNumCards = this.getDealer() == -1?0:(this.getHHand().getNumCards() == 6?5:this.getHHand().getNumCards());
      // Checks, in order: a dealer is set, no hand is empty unless roundEnding is 1, all four
      // sizes are equal, and the card total is 5. For example, with roundEnding 1, all hands empty
      // and 3 blue plus 2 red tricks, the total is 3+2+0 = 5, so the data is valid. With
      // roundEnding 0 the same data fails on the empty hands.
      return this.getDealer() == -1?false:((this.getRoundEnding() != 1 && (hNumCards == 0 || this.getAi1Hand().getNumCards() == 0 || this.getAi2Hand().getNumCards() == 0 || this.getAi3Hand().getNumCards() == 0) || hNumCards != this.getAi1Hand().getNumCards() || hNumCards != this.getAi2Hand().getNumCards() || hNumCards != this.getAi3Hand().getNumCards())?false:this.getBlueTricks() + this.getRedTricks() + hNumCards == 5);
   }
}
