/*
 * Works out one round's points for the blue and red teams from the bid played and each team's
 * trick count. It also formats the bid and the trick counts for display. A bid must be set with
 * setBidPlayed before the bid-text getters are called, and resetScores clears it along with both
 * trick counts for the next round.
 */
package com.wellerel.euchrelib.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;

import com.wellerel.euchrelib.R;

public class RoundScore {
   private Team blueTeam;
   private Team redTeam;
   private Bid bidPlayed;
   private Resources res;

   public RoundScore(Context cx, Team blueTm, Team redTm, SharedPreferences pref) {
      this.res = cx.getResources();
      this.blueTeam = blueTm;
      this.redTeam = redTm;
   }

   public void setBidPlayed(Bid bid) {
      this.bidPlayed = bid;
   }

   public Bid getBidPlayed() {
      return this.bidPlayed;
   }

   /**
    * Throws NullPointerException while no bid is set, because bidPlayed is dereferenced first.
    */
   public String getBlueBid() {
      return this.bidPlayed.getTeam().equals(this.blueTeam)?this.bidPlayed.toString():this.res.getString(R.string.outbid);
   }

   public String getRedBid() {
      return this.bidPlayed.getTeam().equals(this.redTeam)?this.bidPlayed.toString():this.res.getString(R.string.outbid);
   }

   public int getBlueTeamTricks() {
      return this.blueTeam.getTricksInRound();
   }

   public int getRedTeamTricks() {
      return this.redTeam.getTricksInRound();
   }

   public int getBlueTeamScore() {
      return this.getTeamScore(this.blueTeam, this.redTeam);
   }

   public int getRedTeamScore() {
      return this.getTeamScore(this.redTeam, this.blueTeam);
   }

   /**
    * If bidTeam bid, 3 or 4 tricks earn 1, 5 tricks earn 4 when alone and 2 otherwise, and fewer
    * than 3 earn 0. If it did not bid, setTeam's tricks are checked instead. For example, if red
    * bids and takes 2 tricks, getBlueTeamScore returns 2 and getRedTeamScore returns 0. With no
    * bid, both return 0.
    */
   private int getTeamScore(Team bidTeam, Team setTeam) {
      int score = 0;
      if(this.bidPlayed != null) {
         if(this.bidPlayed.getTeam().equals(bidTeam)) {
            int tricks = bidTeam.getTricksInRound();
            if(tricks >= 3) {
               if(tricks == 3 || tricks == 4) {
                  score = 1;
               } else if(this.bidPlayed.isAlone()) {
                  score = 4;
               } else {
                  score = 2;
               }
            }
         } else if(setTeam.getTricksInRound() < 3) {
            // defenders score when the bidding team is euchred
            score = 2;
         }
      }

      return score;
   }

   public void resetScores() {
      this.bidPlayed = null;
      this.redTeam.resetTrickCount();
      this.blueTeam.resetTrickCount();
   }

   /**
    * Shows only the trick counts, blue first and then red, each in its own font colour.
    */
   public Spanned getScoresInHtml() {
      return Html.fromHtml("<font color=\"#0000FF\">" + this.getBlueTeamTricks() + "</font><font color=\"#FFFFFF\"> - </font><font color=\"#FF0000\">" + this.getRedTeamTricks() + "</font>");
   }
}
