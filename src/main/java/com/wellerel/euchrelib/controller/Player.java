/*
 * Models one seat at the card table and holds the AI logic that bids, discards and plays for it. A
 * Player keeps its Hand, score, team, partner and enemy team. setHand, setTeam, setPartner,
 * setEnemyTeam and setAIUtil each need to have been called before the AI methods that use them,
 * because those fields start null and are dereferenced without checks. Every decision first reads
 * the difficulty string from SharedPreferences, so a change to the setting applies from the next
 * call. Card play runs playCard, then getCardToPlay, then getCardWhenTryingToWinTrick, which picks
 * a lead through getLeadingCardNormal or getLeadingCardHard or follows by comparing the hand with
 * the trick. Bidding runs bidRound1 and bidRound2 into count-based threshold checks, and
 * card-tracking questions are answered by the shared AIPlayerUtil.
 */
package com.wellerel.euchrelib.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.AIPlayerUtil;
import com.wellerel.euchrelib.model.Bid;
import com.wellerel.euchrelib.model.Card;
import com.wellerel.euchrelib.model.CardSuit;
import com.wellerel.euchrelib.model.CardValue;
import com.wellerel.euchrelib.model.Hand;
import com.wellerel.euchrelib.model.Kitty;
import com.wellerel.euchrelib.model.RoundScore;
import com.wellerel.euchrelib.model.Team;
import com.wellerel.euchrelib.model.Trick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Players compare by score, with the higher score ordered first, and hash by seat id. canGoUnder
 * treats the HumanPlayer subclass differently from every other seat.
 */
public abstract class Player implements Comparable<Player> {
    /**
     * Seat ids are 1-based: the human is 1 and the three AI seats are 2 to 4. updateFromKitty logs
     * getId()-1, which turns this into a 0-based seat number.
     */
    public final static int HUMAN_PLAYER_ID  = 1;
    public final static int AI_PLAYER1_ID = 2;
    public final static int AI_PLAYER2_ID = 3;
    public final static int AI_PLAYER3_ID = 4;

    /**
     * The partner reference that partnerWinning, getPartnerShortSuits, sortCardsByPriority and the
     * hard lead rules read, both directly and through aiUtil.
     */
    private Player curPartner;
    private int id;
    /**
     * getRandomCard replaces this with a freshly clock-seeded Random before each draw.
     */
    private Random generator = new Random();
    private GameController gc;
    private Team team;
    /**
     * The opposing team. The hard rules, match-point checks and go-alone checks read it through
     * getPlayer1 and getPlayer2, so it must be set before any of them run.
     */
    private Team enemyTeam;
    private Context context;
    /**
     * This seat's own points. The bidding code reads team.getPlayer1().getScore() and
     * enemyTeam.getPlayer1().getScore() as each side's standing, so only player 1 of each team
     * feeds those comparisons.
     */
    private int score = 0;
    /**
     * Stays null until setHand. Every hand helper below dereferences it directly, so a hand must
     * be dealt before any bid or play call.
     */
    private Hand myHand = null;
    /**
     * Source of the card-tracking queries the strategy relies on, such as getNumCardsLeftInSuit,
     * isPlayerShort and getWinningCardsInSuit. It must be set through setAIUtil before the normal
     * or hard paths run.
     */
    private AIPlayerUtil aiUtil;
    private Resources res;
    /**
     * Read on each call for the difficulty, Canadian loner, stick-the-dealer and game-score
     * settings. Nothing is cached, so a changed setting takes effect on the next decision.
     */
    private SharedPreferences preferences;

    /**
     * Caches Resources from the context so that preference keys and difficulty names can be looked
     * up later. gc is only consulted by canGoUnder.
     */
    public Player(GameController gc, Context context, int id, SharedPreferences preferences) {
        this.gc = gc;
        this.context = context;
        this.res = context.getResources();
        this.id = id;
        this.preferences = preferences;
    }

    public void setAIUtil(AIPlayerUtil util) {
        aiUtil = util;
    }

    public int getId() {
        return id;
    }

    /**
     * Looks the card up through Hand.getCardById by its id, not by its position in the hand.
     */
    public Card getCard(int idx) {
        return getHand().getCardById(idx);
    }

    public int getScore() {
        return score;
    }

    public void addToScore(int howMuch) {
        score += howMuch;
    }

    public void setScore(int newScore) {
        score = newScore;
    }

    public void resetScore() {
        score = 0;
    }

    public void removeCardFromHand(Card c) {
        myHand.removeCard(c);
    }

    public List<Card> getCardsInSuit(CardSuit suit) {
        return myHand.getCardsInSuit(suit);
    }

    /**
     * Builds the other three suits in the fixed order diamonds, spades, hearts, clubs, so the
     * result is grouped in that order. Example: HEARTS yields the diamonds, then the spades, then
     * the clubs.
     */
    public List<Card> getCardsNotInSuit(CardSuit suit) {
        List<CardSuit> notSuits = new ArrayList<>();

        if (!suit.equals(CardSuit.DIAMONDS)) {
            notSuits.add(CardSuit.DIAMONDS);
        }
        if (!suit.equals(CardSuit.SPADES)) {
            notSuits.add(CardSuit.SPADES);
        }
        if (!suit.equals(CardSuit.HEARTS)) {
            notSuits.add(CardSuit.HEARTS);
        }
        if (!suit.equals(CardSuit.CLUBS)) {
            notSuits.add(CardSuit.CLUBS);
        }

        return getCardsInSuits(notSuits);
    }

    /**
     * Appends each suit's cards in the order the suits are listed. A suit listed twice would add
     * its cards twice.
     */
    public List<Card> getCardsInSuits(List<CardSuit> suits) {
        List<Card> cards = new ArrayList<>();
        for (CardSuit suit : suits) {
            List<Card> curCards = myHand.getCardsInSuit(suit);
            cards.addAll(curCards);
        }
        return cards;
    }

    public Hand getHand() {
        return myHand;
    }

    public void setHand(Hand h) {
        this.myHand = h;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    /**
     * Adds the picked-up card first so getDiscard chooses from the enlarged hand, which may
     * include that card. Removing the chosen card afterwards leaves the hand at its original size.
     */
    public void updateFromKitty(Card kittyCard) {
        getHand().addCard(kittyCard);
        Card discardCard = getDiscard(kittyCard);
        Log.d("TenAI", "AI discard: " + (this.getId()-1) + " - " + discardCard.getStringVal());
        getHand().removeCard(discardCard);
    }

    /**
     * Treats the picked-up card's suit as trump and throws the lowest card that is not an off-suit
     * winner, taken from the shortest off suit. If every off-suit card is a winner, getLowestCard
     * still prefers off-suit cards, so a trump goes only when the whole hand is trump.
     */
    public Card getDiscard(Card kittyCard) {
        String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));

        return getLowestCardInShortestSuitExceptWinners(difficulty, kittyCard.getSuit());
    }

    /**
     * This method determines which card the player will play
     * and then calls the correct method based on the user
     * selected difficulty.
     * @param curRoundScore Holds the current round score
     * @param curTrick Holds the current trick
     */
    public Card playCard(Team winningTeamThisTrick, RoundScore curRoundScore, CardSuit trumpSuit, Trick curTrick) {
        String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));

        CardSuit leadingSuit = null;

        // An empty trick means this player leads. leadingSuit then stays null, and
        // getCardWhenTryingToWinTrick reads that null as the signal to choose a lead.
        List<Card> curTrickCards = curTrick.getCards();
        if (curTrickCards.size() > 0) {
            //Get the leading suit
            leadingSuit = curTrickCards.get(0).getSuit();
        }

        Card c;
        // Only an easy-level seat outside GameController.BLUE_TEAM plays randomly. BLUE_TEAM seats
        // always get the strategic path, whatever the setting.
        if ((difficulty.equals(res.getStringArray(R.array.difficulties)[0])) && !getTeam().equals(GameController.BLUE_TEAM)) {
            c = getRandomCard(leadingSuit);
        } else {
            c = getCardToPlay(difficulty, winningTeamThisTrick, curRoundScore, trumpSuit, leadingSuit, curTrick);
        }

        return c;
    }

    /**
     * Handles forced plays before any strategy runs. A single card in the led suit must be played,
     * and a single card left in hand is the only option; everything else falls through to
     * getCardWhenTryingToWinTrick.
     */
    private Card getCardToPlay(String difficulty, Team winningTeamThisTrick, RoundScore curRoundScore, CardSuit trumpSuit, CardSuit leadingSuit, Trick curTrick) {
        Card c;

        //If we can only play one card then play it, otherwise we will have to work
        if (myHand.getCardsInSuit(leadingSuit).size() == 1) {  //Only one card in the leading suit, we must play it
            c = myHand.getCardsInSuit(leadingSuit).get(0);
            // The AI note records which rule picked the card. Most branches below set one.
            c.setAINote("only valid card");
        } else if (myHand.getCards().size() == 1) { //If there is only one card left, play it
            c = myHand.getCardByIndex(0);
            c.setAINote("last card");
        } else {
            c = getCardWhenTryingToWinTrick(difficulty, winningTeamThisTrick, curRoundScore, trumpSuit, leadingSuit, curTrick);
        }

        return c;
    }

    /**
     * Walks a decision tree keyed on four questions: are we leading, are we last to play, can we
     * follow the led suit, and has partner played or is partner winning. highDifficulty adds the
     * aiUtil card-tracking checks. When we are void and must discard, it also swaps getLowestCard
     * for getLowestCardInShortestSuitExceptWinners.
     */
    private Card getCardWhenTryingToWinTrick(String difficulty, Team winningTeamThisTrick, RoundScore curRoundScore, CardSuit trumpSuit, CardSuit leadingSuit, Trick curTrick) {
        Card cardToPlay = null;
        // Hard rules apply at the third listed difficulty or for any BLUE_TEAM seat, which matches
        // the exemption in playCard.
        boolean highDifficulty = (difficulty.equals(res.getStringArray(R.array.difficulties)[2])) || getTeam().equals(GameController.BLUE_TEAM);

        if (leadingSuit == null) {
            //Leading the trick
            if (!highDifficulty) {
                cardToPlay = getLeadingCardNormal(difficulty, winningTeamThisTrick, trumpSuit, curTrick);
            } else {
                cardToPlay = getLeadingCardHard(difficulty, winningTeamThisTrick, trumpSuit, curTrick, curRoundScore);
            }
        } else {
            // Not last: at least one more player acts after this card, so a cheap winner could
            // still be overtaken.
            if (!lastPlayer(curTrick)) {
                if (myHand.getCardsInSuit(leadingSuit).size() > 0) {
                    // Once a non-trump lead has been trumped, no card of the led suit can win, so
                    // the cheapest legal card is given up.
                    if (isTrickTrumped(trumpSuit, leadingSuit, curTrick)) {
                        //Trick already trumped, play lowest card in suit
                        cardToPlay = getLowestCardInSuit(leadingSuit);
                        cardToPlay.setAINote("lowest card in suit");
                    } else {
                        if (!partnerPlayed(curTrick)) {
                            if (cardToPlay == null) {
                                // Partner is still to play. If a card of ours beats the current
                                // winner, a plain-suit lead is followed with our highest card in
                                // that suit, while a trump lead gets only the lowest trump that
                                // wins. Example: a ten is winning and we hold the queen and ace of
                                // the suit; on a plain lead the ace goes, on a trump lead the
                                // queen.
                                Card lowestWinningCard = getLowestWinningCard(leadingSuit, trumpSuit, curTrick);
                                if (lowestWinningCard != null) {
                                    if (!leadingSuit.equals(trumpSuit)) {
                                        cardToPlay = getHighestCardInSuit(leadingSuit);
                                    } else {
                                        cardToPlay = lowestWinningCard;
                                    }
                                }
                            }
                            // No card of ours beats the current winner, so we follow with the
                            // cheapest card of the suit.
                            if (cardToPlay == null) {
                                cardToPlay = getLowestCardInSuit(leadingSuit);
                                cardToPlay.setAINote("lowest card in suit");
                            }
                        } else {
                            // Partner has played. playerHasAHigerCardThanPlayedCards requires more
                            // than one point of margin over a partner's top card, so a narrow
                            // overtake of partner does not count.
                            if (playerHasAHigerCardThanPlayedCards(leadingSuit, trumpSuit, curTrick)) {
                                //If we can get away with it play low, else play high
                                if (highDifficulty) {
                                    // Hard only: play low if partner already holds the trick and
                                    // every enemy still to act is short in the led suit according
                                    // to aiUtil. The flag starts true and is ANDed, so when no
                                    // enemy is left to act, the low play is taken whenever partner
                                    // is winning.
                                    boolean partnerIsCurrentlyWinning = partnerWinning(curTrick, trumpSuit);
                                    boolean playersAfterAreShortInTrump = true;
                                    List<Player> enemiesPlayingAfter = getEnemyPlayersAfterMe(curTrick);
                                    for (Player enemyPlayer : enemiesPlayingAfter) {
                                        playersAfterAreShortInTrump = (playersAfterAreShortInTrump && aiUtil.isPlayerShort(Player.this, enemyPlayer, leadingSuit, trumpSuit, true));
                                    }
                                    if (partnerIsCurrentlyWinning && playersAfterAreShortInTrump) {
                                        cardToPlay = getLowestCardInSuit(leadingSuit);
                                        cardToPlay.setAINote("lowest card in suit (hard)");
                                    }
                                }
                                // Reached when the difficulty is not hard, or when the hard
                                // low-play test fails.
                                if (cardToPlay == null) {
                                    cardToPlay = getHighestCardInSuit(leadingSuit);
                                    cardToPlay.setAINote("highest card in suit");
                                }
                            } else {
                                cardToPlay = getLowestCardInSuit(leadingSuit);
                                cardToPlay.setAINote("lowest card in suit");
                            }
                        }
                    }
                } else { //We don't have any cards in the same suit as the lead
                    if (partnerPlayed(curTrick)) {
                        // We are void and partner has played. Even while partner is winning, a
                        // hard player may trump low over partner's non-trump card when that card
                        // is not the highest one still out in the suit and no enemy still to act
                        // is short there. Otherwise we discard.
                        if (partnerWinning(curTrick, trumpSuit)) {
                            Card partnerCard = curTrick.getCardPlayed(curPartner);
                            if (highDifficulty && !partnerCard.getSuit().equals(trumpSuit)) {
                                if (!aiUtil.getHighCardLeftInSuit(leadingSuit).equals(partnerCard)) {
                                    // Starts false and is ORed, so a single short enemy still to
                                    // play is enough to skip trumping over partner.
                                    boolean enemyAfterIsShort = false;
                                    List<Player> enemiesPlayingAfter = getEnemyPlayersAfterMe(curTrick);
                                    for (Player enemyPlayer : enemiesPlayingAfter) {
                                        enemyAfterIsShort = (enemyAfterIsShort || aiUtil.isPlayerShort(Player.this, enemyPlayer, leadingSuit, trumpSuit, true));
                                    }
                                    if (!enemyAfterIsShort) {
                                        // Returns null when we hold no trump. cardToPlay then
                                        // stays null and the discard below is used instead.
                                        cardToPlay = getLowestCardInSuit(trumpSuit);
                                        if (cardToPlay != null) {
                                            cardToPlay.setAINote("lowest trump (hard)");
                                        }
                                    }
                                }
                            }
                            if (cardToPlay == null) {
                                if (!highDifficulty) {
                                    // getLowestCard prefers any off-suit card to trump, so this
                                    // discard keeps our trump whenever another card exists.
                                    cardToPlay = getLowestCard(trumpSuit);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    // The hard discard keeps off-suit winners and takes from the
                                    // shortest off suit, which works toward emptying that suit.
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners");
                                }
                            }
                        } else {
                            // Partner played but is losing. We trump in with the lowest trump that
                            // beats the current winner, or discard when none does.
                            cardToPlay = getLowestWinningCard(leadingSuit, trumpSuit, curTrick);
                            if (cardToPlay == null) {
                                if (!highDifficulty) {
                                    cardToPlay = getLowestCard(trumpSuit);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners");
                                }
                            }
                        }
                    } else { //Partner hasn't played yet
                        // We are void and partner has not played. The whole hand is tested first,
                        // then getLowestWinningCard narrows the choice to the lowest trump that
                        // takes the trick. That can still be null, hence the discard fallback.
                        if (playerHasAHigerCardThanPlayedCards(leadingSuit, trumpSuit, curTrick)) {
                            cardToPlay = getLowestWinningCard(leadingSuit, trumpSuit, curTrick);
                            if (cardToPlay == null) {
                                if (!highDifficulty) {
                                    cardToPlay = getLowestCard(trumpSuit);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                                }
                            }
                        } else {
                            if (!highDifficulty) {
                                cardToPlay = getLowestCard(trumpSuit);
                                cardToPlay.setAINote("lowest card");
                            } else {
                                cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                                cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                            }
                        }
                    }
                }
            } else { //We are the last player
                // Last to play while holding the led suit, so nothing can overtake our card. We
                // give up low when partner is winning or the trick is trumped; otherwise we win,
                // hard with the lowest winner and normal with the highest card in the suit.
                // Example: a ten of the led suit is winning and we hold its queen and ace; hard
                // plays the queen, normal the ace.
                if (myHand.getCardsInSuit(leadingSuit).size() > 0) {
                    if (isTrickTrumped(trumpSuit, leadingSuit, curTrick)) {
                        cardToPlay = getLowestCardInSuit(leadingSuit);
                        cardToPlay.setAINote("lowest card in suit");
                    } else {
                        boolean partnerWinning = partnerWinning(curTrick, trumpSuit);
                        if (partnerWinning) {
                            cardToPlay = getLowestCardInSuit(leadingSuit);
                            cardToPlay.setAINote("lowest card in suit");
                        } else {
                            Card lowestWinningCard = getLowestWinningCard(leadingSuit, trumpSuit, curTrick);
                            if (lowestWinningCard != null) {
                                if (!highDifficulty) {
                                    cardToPlay = getHighestCardInSuit(leadingSuit);
                                } else {
                                    cardToPlay = lowestWinningCard;
                                }
                            }
                            if (cardToPlay == null) {
                                cardToPlay = getLowestCardInSuit(leadingSuit);
                                cardToPlay.setAINote("lowest card in suit");
                            }
                        }
                    }
                } else {
                    // Last to play and void. We trump in cheaply only when partner is not winning
                    // and a winning trump exists; every other case discards.
                    boolean partnerWinning = partnerWinning(curTrick, trumpSuit);
                    if (!partnerWinning) {
                        if (playerHasAHigerCardThanPlayedCards(leadingSuit, trumpSuit, curTrick)) {
                            cardToPlay = getLowestWinningCard(leadingSuit, trumpSuit, curTrick);
                            if (cardToPlay == null) {
                                if (!highDifficulty) {
                                    cardToPlay = getLowestCard(trumpSuit);
                                    cardToPlay.setAINote("lowest card");
                                } else {
                                    cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                                    cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                                }
                            }
                        } else {
                            if (!highDifficulty) {
                                cardToPlay = getLowestCard(trumpSuit);
                                cardToPlay.setAINote("lowest card");
                            } else {
                                cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                                cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                            }
                        }
                    } else {
                        if (!highDifficulty) {
                            cardToPlay = getLowestCard(trumpSuit);
                            cardToPlay.setAINote("lowest card");
                        } else {
                            cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
                            cardToPlay.setAINote("lowest card in shortest suit, except winners (hard)");
                        }
                    }
                }
            }
        }

        return cardToPlay;
    }

    /**
     * Lead selection for the easy and medium levels. It tries, in order, a high trump, an off-suit
     * ace, an off-suit king, the low card of a short off suit, and finally the lowest card. The
     * first rule that yields a card stops the rest.
     */
    private Card getLeadingCardNormal(String difficulty, Team winningTeamThisTrick, CardSuit trumpSuit, Trick curTrick) {
        Card cardToPlay = null;
        int numTrumpCards = getCardsInSuit(trumpSuit).size();
        // winningTeamThisTrick comes from the caller and is only compared with our team here.
        boolean teamWinningTrick = winningTeamThisTrick.equals(team);

        //Lead high trump if our team is winning and we hold at least two trump
        Card highestTrumpCard = getHighestCardInSuit(trumpSuit);
        // The trump-count test runs before getIntValue, so highestTrumpCard, which is null when we
        // hold no trump, is never dereferenced. Only a trump valued at or above
        // CardValue.LEFT_JACK counts as high.
        if (teamWinningTrick && (numTrumpCards >= 2) && (highestTrumpCard.getIntValue() >= CardValue.LEFT_JACK)) {
            cardToPlay = highestTrumpCard;
            cardToPlay.setAINote("high trump");
        }

        //Lead an off suit ace
        if (cardToPlay == null) {
            // When several off-suit aces are held, getCardFromShortestSuit picks the one from our
            // shortest suit.
            List<Card> highCardsToCheck = getCardValueX(CardValue.ACE, trumpSuit);
            if (highCardsToCheck.size() > 0) {
                cardToPlay = getCardFromShortestSuit(highCardsToCheck);
                cardToPlay.setAINote("off ace");
            }
        }

        //Lead an off suit king
        if (cardToPlay == null) {
            // Unlike the ace case, the first king in hand order is taken, whatever its suit
            // length.
            List<Card> highCardsToCheck = getCardValueX(CardValue.KING, trumpSuit);
            if (highCardsToCheck.size() > 0) {
                cardToPlay = highCardsToCheck.get(0);
                cardToPlay.setAINote("off king");
            }
        }

        //Play from a short off suit when we hold at least two trump
        if (cardToPlay == null) {
            // getShortestSuit already skips trump and any suit we hold none of, so shortSuit is
            // null only when the hand is all trump.
            CardSuit shortSuit = getShortestSuit(difficulty, trumpSuit);
            if (shortSuit != null && numTrumpCards >= 2 && getCardsInSuit(shortSuit).size() <= 2) {
                cardToPlay = getLowestCardInSuit(shortSuit);
                cardToPlay.setAINote("short suit");
            }
        }

        //Otherwise, we will play the lowest card available
        if (cardToPlay == null) {
            cardToPlay = getLowestCard(trumpSuit);
            cardToPlay.setAINote("lowest card");
        }

        return cardToPlay;
    }

    /**
     * Hard lead selection. The first block depends on whether aiUtil reports the whole enemy team
     * short in trump. After it, fallbacks run in order: the best off-suit winner, a suit short for
     * both us and partner, returning partner's last lead, a singleton short suit, the lowest card
     * of the longest suit when we hold no trump, and finally the lowest non-winner of the shortest
     * suit.
     */
    private Card getLeadingCardHard(String difficulty, Team winningTeamThisTrick, CardSuit trumpSuit, Trick curTrick, RoundScore curRoundScore) {
        Card cardToPlay = null;
        boolean entireTeamIsShort = aiUtil.isEntireTeamShort(Player.this, enemyTeam, trumpSuit, trumpSuit, false);
        int numTrumpCards = getCardsInSuit(trumpSuit).size();
        Card highestTrump = getHighestCardInSuit(trumpSuit);
        List<Card> trumpWinners = getTrumpWinners(trumpSuit);
        // Suits in which aiUtil finds the enemy team short. Later rules avoid leading into these.
        List<CardSuit> shortSuits = aiUtil.getTeamShortSuits(Player.this, enemyTeam, trumpSuit, true);
        CardSuit partnerLead = aiUtil.getPartnerLastLead(Player.this, trumpSuit);
        boolean teamWinningTrick = winningTeamThisTrick.equals(team);

        if (entireTeamIsShort) {
            List<Card> offSuitWinners = getOffSuitWinners(trumpSuit, false);
            List<Card> offSuitPlayedCards = aiUtil.cardsLeftInSuit(trumpSuit);
            // Example: holding three trump while aiUtil.cardsLeftInSuit(trumpSuit) lists two gives
            // one extra trump, which allows the partner-short-suit lead.
            int extraTrumpCards = numTrumpCards - offSuitPlayedCards.size();

            CardSuit partnerShortSuit = getBestPartnerShortSuit(difficulty, trumpSuit);
            if (offSuitWinners.size() > 0) {  //Play off suit winners
                cardToPlay = offSuitWinners.get(0);
                cardToPlay.setAINote("off suit winner (hard)");
            } else if ((extraTrumpCards > 0) && (partnerShortSuit != null)) { //Play from shortest suit you and your partner shared
                cardToPlay = getLowestCardInSuit(partnerShortSuit);
                cardToPlay.setAINote("partner short suit (hard)");
            } else {
                // getBidPlayed() must be non-null here. A lone bid blocks the high-trump lead that
                // follows three won tricks.
                if (teamWinningTrick && (numTrumpCards > 0) && !curRoundScore.getBidPlayed().isAlone()) { //Current team is winning, we have trump, and not alone, play high
                    // The trick count checked belongs to whichever team winningTeamThisTrick
                    // names. Example: for the red team with getRedTeamTricks() equal to 3, the
                    // highest trump is led.
                    if ((winningTeamThisTrick.equals(GameController.BLUE_TEAM) && curRoundScore.getBlueTeamTricks() >= 3) || (winningTeamThisTrick.equals(GameController.RED_TEAM) && curRoundScore.getRedTeamTricks() >= 3)) { //We already have three tricks, play high
                        cardToPlay = highestTrump;
                        cardToPlay.setAINote("high trump (hard)");
                    }
                }
            }
        } else { //If both enemies are not short in trump
            // lowestTrump is null when we hold no trump, but it is used only when more than one
            // trump is held.
            Card lowestTrump = getLowestCardInSuit(trumpSuit);
            boolean partnerIsShortInTrump = aiUtil.isPlayerShort(Player.this, curPartner, trumpSuit, trumpSuit, false);
            if (teamWinningTrick && (numTrumpCards >= 1)) { //If our team is winning and we have trump
                // numTrumpCards >= 1 has already been checked, so highestTrump is non-null before
                // getIntValue is read.
                if ((trumpWinners.size() > 0) || (numTrumpCards >= 3 && (highestTrump.getIntValue() >= CardValue.LEFT_JACK)) || (partnerIsShortInTrump)) { //If we have top trump, at least three trump with a high one, or a partner that is short in trump
                    cardToPlay = highestTrump;
                    cardToPlay.setAINote("high trump (hard)");
                } else {
                    if (!curRoundScore.getBidPlayed().isAlone()) { //If not alone check special conditions
                        if ((winningTeamThisTrick.equals(GameController.BLUE_TEAM) && curRoundScore.getBlueTeamTricks() >= 3) || (winningTeamThisTrick.equals(GameController.RED_TEAM) && curRoundScore.getRedTeamTricks() >= 3)) {//We already have three tricks, play high
                            cardToPlay = highestTrump;
                            cardToPlay.setAINote("high trump (hard)");
                        }
                    }
                    if ((cardToPlay == null) && (partnerIsShortInTrump && numTrumpCards > 1)) { //Else, lead low trump
                        cardToPlay = lowestTrump;
                        cardToPlay.setAINote("low trump (hard)");
                    }
                }
            }
        }

        //If we couldn't trump out the other team, get the highest offsuit winner
        if (cardToPlay == null) {
            // Off-suit winners come back ordered by sortCardsByPriority. Because biddingPhase is
            // false, cards in suits judged enemy-short have already been dropped, so the first
            // entry is the preferred one.
            List<Card> offSuitWinners = getOffSuitWinners(trumpSuit, false);
            if (offSuitWinners.size() > 0) {
                cardToPlay = offSuitWinners.get(0);
                cardToPlay.setAINote("off suit winner (hard)");
            }
        }

        //if we don't have any winners, play from short suits you and your partner share
        if (cardToPlay == null) {
            // getBestPartnerShortSuit returns null unless at least two suits qualify, so this rule
            // often passes.
            CardSuit partnerShortSuit = getBestPartnerShortSuit(difficulty, trumpSuit);
            if (partnerShortSuit != null) {
                cardToPlay = getLowestCardInSuit(partnerShortSuit);
                cardToPlay.setAINote("partner short suit (hard)");
            }
        }

        //Return your partner's last lead unless the enemy team is short in it
        if ((cardToPlay == null) && (partnerLead != null) && getCardsInSuit(partnerLead).size() > 0 && !shortSuits.contains(partnerLead)) {
            cardToPlay = getLowestCardInSuit(partnerLead);
            cardToPlay.setAINote("return partner's lead (hard)");
        }

        //if you don't have any winners, play from short suits
        if (cardToPlay == null) {
            // Only singleton off suits qualify here, unlike the two-card limit in
            // getLeadingCardNormal, and at least two trump must be held.
            CardSuit shortSuit = getShortestSuit(difficulty, trumpSuit);
            if (shortSuit != null && numTrumpCards >= 2 && getCardsInSuit(shortSuit).size() <= 1 && !shortSuits.contains(shortSuit)) { //Don't play suits the enemy team is short in
                if (trumpWinners.size() < numTrumpCards) {  //Only if not every trump we hold is a winner
                    cardToPlay = getLowestCardInSuit(shortSuit);
                    cardToPlay.setAINote("short suit (hard)");
                }
            }
        }

        if (cardToPlay == null) { //if you still don't have choice, play lowest card in the longest suit, let others reveal their strategies
            // With no trump at all, the lowest card of the longest off suit is led.
            // getLowestCardInLongestSuit returns null only when no off suit is held.
            if (numTrumpCards == 0) {
                cardToPlay = getLowestCardInLongestSuit(difficulty, trumpSuit);
                if (cardToPlay != null) {
                    cardToPlay.setAINote("lowest card in longest suit (hard)");
                }
            }
        }

        if (cardToPlay == null) {//if you still don't have choice, play lowest card in the shortest suit, except winners, let others reveal their strategies
            // This call already falls back to getLowestCard, so the second attempt matters only
            // when that also yields null.
            cardToPlay = getLowestCardInShortestSuitExceptWinners(difficulty, trumpSuit);
            if (cardToPlay == null) {
                cardToPlay = getLowestCardInShortestSuit(difficulty, trumpSuit);
            }
            cardToPlay.setAINote("lowest card in shortest suit (hard)");
        }

        return cardToPlay;
    }

    /**
     * Picks, from the given cards, the one whose suit is shortest in our hand. Cards in suits we
     * hold none of are ignored, and an empty list gives null. On equal length a later card
     * replaces the current pick when it is lower, or whenever our highest card in its suit is an
     * ace, so list order can decide ties. Example: ace of clubs with two clubs held and ace of
     * diamonds with one diamond held gives the ace of diamonds.
     */
    private Card getCardFromShortestSuit(List<Card> cards) {
        Card retCard = null;
        int shortestSuitNumCards = -1;

        for (Card c : cards) {
            int suitLength = getCardsInSuit(c.getSuit()).size();
            if (suitLength > 0) {
                // On equal suit length, the lower card wins, or the card whose suit we head with
                // an ace. The first card seen always sets the baseline.
                if ((shortestSuitNumCards == -1) || (suitLength < shortestSuitNumCards) || ((suitLength == shortestSuitNumCards) && ((c.getIntValue() < retCard.getIntValue()) || (getHighestCardInSuit(c.getSuit()).getIntValue() == CardValue.ACE)))) {
                    shortestSuitNumCards = suitLength;
                    retCard = c;
                }
            }
        }

        return retCard;
    }

    private Card getRandomCard(CardSuit leadingSuit) {
        //Get random play
        Card c;

        // Reseeds from the system clock on every call before drawing.
        generator = new Random(System.currentTimeMillis());

        Hand h = getHand();
        if (h.getCards().size() == 1) {
            c = h.getCardByIndex(0);
        } else {
            List<Card> validCards = new ArrayList<>();
            // When following, a random card from the led suit is drawn if we hold any, otherwise
            // any card. When leading, any card may be drawn.
            if (leadingSuit != null) { //We can only throw a card in the leading suit
                validCards = h.getCardsInSuit(leadingSuit);
                if (validCards.size() > 0) {
                    c = validCards.get(generator.nextInt(validCards.size()));
                } else {
                    c = h.getCardByIndex(generator.nextInt(h.getNumCards()));
                }
            } else { //We are specifying the leading suit
                c = h.getCardByIndex(generator.nextInt(h.getNumCards()));
            }
        }

        return c;
    }

    /**
     * Round-one bid on the turned-up card's suit. With the Canadian loner option on and our
     * partner dealing, partnered is set, and a plain bid turns into a pass while a go-alone bid
     * still goes through. Easy non-BLUE_TEAM seats use the moronic count test and never go alone.
     * All other seats use shouldBidNormalRound1 and ask shouldBidAloneRound1 only after it says
     * yes.
     */
    public Bid bidRound1(Card cardOnTop, Player dealer) {
        Bid playerBid;

        String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));
        // Boolean.parseBoolean returns true only for the text "true", ignoring case, so any other
        // default string turns the option off.
        boolean canadianLoner = preferences.getBoolean(res.getString(R.string.canadian_loner), Boolean.parseBoolean(res.getString(R.string.canadian_loner_default)));

        //Used for canadian loner
        boolean partnered = (dealer.equals(getPartner())) && (canadianLoner);
        boolean goAlone = false;
        boolean shouldBid = false;

        if ((difficulty.equals(res.getStringArray(R.array.difficulties)[0])) && !getTeam().equals(GameController.BLUE_TEAM)) {//If on easy, check if we should bid the round
            shouldBid = shouldBidMoronicRound1(cardOnTop, dealer, partnered);
        } else if (difficulty.equals(res.getStringArray(R.array.difficulties)[1]) || ((difficulty.equals(res.getStringArray(R.array.difficulties)[0]) && getTeam().equals(GameController.BLUE_TEAM)))) { //If on medium or team is blue team, check if we should bid normal type bid
            shouldBid = shouldBidNormalRound1(cardOnTop, dealer, partnered);
            if (shouldBid) {
                goAlone = shouldBidAloneRound1(cardOnTop, dealer);
            }
        } else { //We are on hard, also use the normal type bid
            shouldBid = shouldBidNormalRound1(cardOnTop, dealer, partnered);
            if (shouldBid) {
                goAlone = shouldBidAloneRound1(cardOnTop, dealer);
            }
        }

        //Here is where we do the actual bidding
        if (shouldBid) {
            if (!goAlone) {
                if (!partnered) { //If not partnered, we will bid this round
                    // Bid arguments are context, player, pass flag, suit and alone flag; the pass
                    // bids below use true with a null suit.
                    playerBid = new Bid(context, Player.this, false, cardOnTop.getSuit(), false);
                } else { //Dealer is our partner, we pass
                    playerBid = new Bid(context, Player.this, true, null, false);
                }
            } else { //Our hand is so good we should go alone
                playerBid = new Bid(context, Player.this, false, cardOnTop.getSuit(), true);
            }
        } else {
            playerBid = new Bid(context, Player.this, true, null, false);
        }

        return playerBid;
    }

    /**
     * Round two: cardOnTop is the turned-down suit, which neither suit chooser ever returns.
     * mostCardsSuit is always assigned, so a stuck dealer can bid it even when shouldBid is false.
     * A lone bid is considered only on the normal path.
     */
    public Bid bidRound2(CardSuit cardOnTop, Player dealer) {
        Bid playerBid;

        String difficulty = preferences.getString(res.getString(R.string.difficulty), res.getString(R.string.difficulty_default));

        boolean shouldBid = false;
        boolean goAlone = false;
        CardSuit mostCardsSuit = null;

        //Determine if the player should bid
        if ((difficulty.equals(res.getStringArray(R.array.difficulties)[0])) && !getTeam().equals(GameController.BLUE_TEAM)) {//If on easy, check if we should bid the round
            mostCardsSuit = getBestBiddingSuitMoronic(cardOnTop);
            shouldBid = shouldBidMoronicRound2(mostCardsSuit);
        } else { //Otherwise use the normal type bid
            mostCardsSuit = getBestBiddingSuit(difficulty, cardOnTop);
            shouldBid = shouldBidNormalRound2(mostCardsSuit);
            if (shouldBid) {
                goAlone = shouldBidAloneRound2(mostCardsSuit);
            }
        }

        //Build the bid
        if (shouldBid) {
            playerBid = new Bid(context, Player.this, false, mostCardsSuit, goAlone);
        } else {
            // Stick-the-dealer is read only when we would otherwise pass. When it is on, the
            // dealer's forced bid uses the same suit as a voluntary bid but never goes alone.
            boolean stickDealer = preferences.getBoolean(res.getString(R.string.stick_dealer), Boolean.parseBoolean(res.getString(R.string.stick_dealer_default)));

            if (this.equals(dealer) && (stickDealer)) {  //dealer has to bid when stuck
                playerBid = new Bid(context, Player.this, false, mostCardsSuit, false);
            } else {
                playerBid = new Bid(context, Player.this, true, null, false);
            }
        }

        return playerBid;
    }

    /**
     * Easy round-two choice: the suit with the most cards, excluding the turned-down suit, with
     * ties going to the higher total of card values. Spades is the starting suit, or clubs when
     * spades is excluded, and a later suit replaces the best only when strictly better. Example:
     * two clubs and two hearts, with the clubs summing higher, gives clubs.
     */
    private CardSuit getBestBiddingSuitMoronic(CardSuit cardOnTop) {
        Hand h = getHand();
        CardSuit bestSuit = null;
        int bestNumCards = 0;
        int numSpades = h.getNumCardsInSuit(CardSuit.SPADES);
        int numClubs = h.getNumCardsInSuit(CardSuit.CLUBS);
        int numDiamonds = h.getNumCardsInSuit(CardSuit.DIAMONDS);
        int numHearts = h.getNumCardsInSuit(CardSuit.HEARTS);

        if (!cardOnTop.equals(CardSuit.SPADES)) {
            bestSuit = CardSuit.SPADES;
            bestNumCards = numSpades;
        } else {
            bestSuit = CardSuit.CLUBS;
            bestNumCards = numClubs;
        }
        if (!cardOnTop.equals(CardSuit.CLUBS)) {
            if ((numClubs > bestNumCards) || (numClubs == bestNumCards && getTotalValuesForSuit(CardSuit.CLUBS) > getTotalValuesForSuit(bestSuit))) {
                bestSuit = CardSuit.CLUBS;
                bestNumCards = numClubs;
            }
        }
        if (!cardOnTop.equals(CardSuit.DIAMONDS)) {
            if ((numDiamonds > bestNumCards) || (numDiamonds == bestNumCards && getTotalValuesForSuit(CardSuit.DIAMONDS) > getTotalValuesForSuit(bestSuit))) {
                bestSuit = CardSuit.DIAMONDS;
                bestNumCards = numDiamonds;
            }
        }
        if (!cardOnTop.equals(CardSuit.HEARTS)) {
            if ((numHearts > bestNumCards) || (numHearts == bestNumCards && getTotalValuesForSuit(CardSuit.HEARTS) > getTotalValuesForSuit(bestSuit))) {
                bestSuit = CardSuit.HEARTS;
                bestNumCards = numHearts;
            }
        }

        return bestSuit;
    }

    /**
     * Same scan as getBestBiddingSuitMoronic, but suits are scored by the float from
     * getMaxBiddingValue. Exact equality of two scores falls back to the card-value totals.
     * Diamonds is the starting suit unless it is the excluded one.
     */
    private CardSuit getBestBiddingSuit(String difficulty, CardSuit cardOnTop) {
        CardSuit bestSuit = null;
        float bestMaxBidding = 0;
        float numDiamondsMaxBidding = getMaxBiddingValue(difficulty, CardSuit.DIAMONDS);
        float numSpadesMaxBidding = getMaxBiddingValue(difficulty, CardSuit.SPADES);
        float numHeartsMaxBidding = getMaxBiddingValue(difficulty, CardSuit.HEARTS);
        float numClubsMaxBidding = getMaxBiddingValue(difficulty, CardSuit.CLUBS);

        if (!cardOnTop.equals(CardSuit.DIAMONDS)) {
            bestSuit = CardSuit.DIAMONDS;
            bestMaxBidding = numDiamondsMaxBidding;
        } else {
            bestSuit = CardSuit.SPADES;
            bestMaxBidding = numSpadesMaxBidding;
        }

        if (!cardOnTop.equals(CardSuit.SPADES)) {
            if ((numSpadesMaxBidding > bestMaxBidding) || (numSpadesMaxBidding == bestMaxBidding && getTotalValuesForSuit(CardSuit.SPADES) > getTotalValuesForSuit(bestSuit))) {
                bestSuit = CardSuit.SPADES;
                bestMaxBidding = numSpadesMaxBidding;
            }
        }
        if (!cardOnTop.equals(CardSuit.HEARTS)) {
            if ((numHeartsMaxBidding > bestMaxBidding) || (numHeartsMaxBidding == bestMaxBidding && getTotalValuesForSuit(CardSuit.HEARTS) > getTotalValuesForSuit(bestSuit))) {
                bestSuit = CardSuit.HEARTS;
                bestMaxBidding = numHeartsMaxBidding;
            }
        }
        if (!cardOnTop.equals(CardSuit.CLUBS)) {
            if ((numClubsMaxBidding > bestMaxBidding) || (numClubsMaxBidding == bestMaxBidding && getTotalValuesForSuit(CardSuit.CLUBS) > getTotalValuesForSuit(bestSuit))) {
                bestSuit = CardSuit.CLUBS;
                bestMaxBidding = numClubsMaxBidding;
            }
        }

        return bestSuit;
    }

    /**
     * Sums getIntValue over the cards Hand.getCardsInSuit returns. It only breaks suit ties, and
     * an empty suit sums to 0.
     */
    private int getTotalValuesForSuit(CardSuit suit) {
        List<Card> cards = getHand().getCardsInSuit(suit);

        int totalValue = 0;
        for (int i = 0; i < cards.size(); i++) {
            totalValue += cards.get(i).getIntValue();
        }

        return totalValue;
    }

    /**
     * Easy round-one test. It counts only the cards Hand.getCardsInSuit reports in the turned-up
     * suit: two are enough when our team deals, four are needed otherwise.
     */
    private boolean shouldBidMoronicRound1(Card cardOnTop, Player dealer, boolean partnered) {
        boolean shouldBid = false;

        CardSuit checkingSuit = cardOnTop.getSuit();

        int myNumCardsInSuit = getHand().getCardsInSuit(checkingSuit).size();

        if (dealer.getTeam().equals(getTeam())) { //dealer is on team
            if (myNumCardsInSuit >= 2) {
                shouldBid = true;
            }
        } else {
            if (myNumCardsInSuit >= 4) {
                shouldBid = true;
            }
        }

        return shouldBid;
    }

    /**
     * Normal round-one test. myNumCardsInSuit includes the other jack through
     * getNumCardsInSuitPlusOtherJack, and numOffSuitTakeTricks counts every off-suit winner,
     * enemy-short ones included. Each case needs a minimum total of trump plus winners, and fewer
     * than two trump always passes.
     */
    private boolean shouldBidNormalRound1(Card cardOnTop, Player dealer, boolean partnered) {
        boolean shouldBid = false;

        CardSuit checkingSuit = cardOnTop.getSuit();

        int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(checkingSuit);
        boolean rightBauer = getHand().haveRightBauer(checkingSuit);
        boolean leftBauer = getHand().haveLeftBauer(checkingSuit);
        int numOffSuitTakeTricks = getOffSuitWinners(checkingSuit, true).size();

        if (myNumCardsInSuit >= 2) {//We hold at least two trump
            if (dealer.getTeam().equals(getTeam())) { //dealer is on team
                // Holding both bauers, the dealer bids with any two trump, while a teammate of the
                // dealer needs a total of three. Example: both bauers plus one off-suit winner
                // gives 2 + 1 = 3, which is enough.
                if (rightBauer && leftBauer) {
                    if (dealer.equals(Player.this)) {
                        shouldBid = true;
                    } else if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                        shouldBid = true;
                    }
                } else if (!(rightBauer || leftBauer) && (cardOnTop.getIntValue() != CardValue.JACK)) {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 4) {
                        shouldBid = true;
                    }
                } else {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                        shouldBid = true;
                    }
                }
            } else {//dealer is on the other team
                // Against an opposing dealer, holding one bauer with an ace, king or queen turned
                // up needs four, and a lower non-jack card needs three. Neither bauer, or a
                // turned-up jack with only one bauer, matches no branch and passes.
                if (rightBauer && leftBauer) {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                        shouldBid = true;
                    }
                } else if ((rightBauer || leftBauer) && (cardOnTop.getIntValue() != CardValue.JACK)) {
                    if ((cardOnTop.getIntValue() == CardValue.ACE) || (cardOnTop.getIntValue() == CardValue.KING) || (cardOnTop.getIntValue() == CardValue.QUEEN)) {
                        if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 4) {
                            shouldBid = true;
                        }
                    } else {
                        if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                            shouldBid = true;
                        }
                    }
                }
            }
        }

        return shouldBid;
    }

    /**
     * Hard round-one test. Dealing lets a single trump be enough, a turned-up jack counts as our
     * right bauer when we deal, and enemy match point lowers several thresholds by one.
     */
    private boolean shouldBidHardRound1(Card cardOnTop, Player dealer, boolean partnered) {
        boolean shouldBid = false;

        CardSuit checkingSuit = cardOnTop.getSuit();

        int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(checkingSuit);
        boolean rightBauer;
        if (getHand().haveRightBauer(checkingSuit) || ((dealer.equals(Player.this)) && (cardOnTop.getIntValue() == CardValue.JACK)))
            rightBauer = true;
        else
            rightBauer = false;
        boolean leftBauer = getHand().haveLeftBauer(checkingSuit);
        int numOffSuitTakeTricks = getOffSuitWinners(checkingSuit, true).size();

        // Integer.valueOf throws NumberFormatException when the stored game score is not a whole
        // number.
        int gameScore = Integer.valueOf(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));
        // Enemy match point: their player 1 score is within one of the game score and differs from
        // ours. Example: game 10, enemy 9 and us 6 gives 10 - 9 = 1, so this is true.
        boolean enemyIsMatchPoint = ((gameScore - (enemyTeam.getPlayer1().getScore()) <= 1) && (enemyTeam.getPlayer1().getScore() != team.getPlayer1().getScore()));

        if (myNumCardsInSuit >= 1) {//We hold at least one trump
            if (dealer.getTeam().equals(getTeam())) { //dealer is on team
                // On the dealing team, a non-dealer still needs two trump; only the dealer may bid
                // with one.
                if (dealer.equals(Player.this) || (myNumCardsInSuit >= 2)) {
                    if (rightBauer && leftBauer) {
                        if (dealer.equals(Player.this)) {
                            shouldBid = true;
                        } else if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                            shouldBid = true;
                        }
                    } else if (!(rightBauer || leftBauer) && (cardOnTop.getIntValue() != CardValue.JACK)) {
                        // With neither bauer, a turned-up nine or ten needs a total of four, or
                        // three at enemy match point. A higher card turned up needs three.
                        if (cardOnTop.getIntValue() == CardValue.NINE || cardOnTop.getIntValue() == CardValue.TEN) {
                            if (enemyIsMatchPoint) {
                                if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                                    shouldBid = true;
                                }
                            } else {
                                if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 4) {
                                    shouldBid = true;
                                }
                            }
                        } else {
                            if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                                shouldBid = true;
                            }
                        }
                    } else {
                        // One bauer, or a turned-up jack with neither bauer, needs three, or only
                        // two at enemy match point.
                        if (enemyIsMatchPoint) {
                            if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 2) {
                                shouldBid = true;
                            }
                        } else {
                            if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                                shouldBid = true;
                            }
                        }
                    }
                }
            } else {//dealer is on the other team
                // Against an opposing dealer two trump are always required. With neither bauer and
                // a non-jack up card the bar rises to a total of five.
                if (myNumCardsInSuit >= 2) {
                    if (rightBauer && leftBauer) {
                        if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                            shouldBid = true;
                        }
                    } else if ((rightBauer || leftBauer) && (cardOnTop.getIntValue() != CardValue.JACK)) {
                        if ((cardOnTop.getIntValue() == CardValue.ACE) || (cardOnTop.getIntValue() == CardValue.KING) || (cardOnTop.getIntValue() == CardValue.QUEEN)) {
                            if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 4) {
                                shouldBid = true;
                            }
                        } else {
                            if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                                shouldBid = true;
                            }
                        }
                    } else if (cardOnTop.getValue().getValue() == CardValue.JACK) { //Always pass when a jack is turned up
                    } else {
                        if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 5) {
                            shouldBid = true;
                        }
                    }
                }
            }
        }

        return shouldBid;
    }

    /**
     * Starts willing to go alone and lets each test veto it. Suits with an off-suit winner count
     * as covered, and every other off-suit card is unprotected. Any unprotected card blocks a
     * loner unless the enemy leads us by five or more and all such cards are kings. Being within
     * two points of the game score also blocks it, and then trump strength is checked depending on
     * which side deals.
     */
    private boolean shouldBidAloneRound1(Card cardOnTop, Player dealer) {
        boolean shouldGoAlone = true;

        CardSuit checkingSuit = cardOnTop.getSuit();

        List<Card> offSuitWinners = getOffSuitWinners(checkingSuit, true);
        int numOffSuitWinners = offSuitWinners.size();
        List<CardSuit> partnerCannotLoseSuits = cardListToSuitList(offSuitWinners);
        List<Card> offSuitWeakCards = unprotectedCards(checkingSuit, partnerCannotLoseSuits);
        int numOffSuitWeakCards = offSuitWeakCards.size();

        int gameScore = Integer.valueOf(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));

        if (numOffSuitWeakCards > 0) { //With unprotected off suit cards, only go alone if the enemy is well ahead and every such card is a king
            // Example: enemy 8 and us 4 gives 4, which is below 5, so no loner.
            if ((enemyTeam.getPlayer1().getScore() - team.getPlayer1().getScore()) < 5) { //If enemy team isn't close to winning, don't risk it
                shouldGoAlone = false;
            } else {
                for (Card offSuitWeakCard : offSuitWeakCards) {
                    if (offSuitWeakCard.getIntValue() != CardValue.KING) {
                        shouldGoAlone = false;
                    }
                }
            }
        }

        // Example: game score 10 and ours 8 gives 8 + 2 = 10, so no loner.
        if (((team.getPlayer1().getScore() + 2) >= gameScore)) {
            shouldGoAlone = false;
        }

        if (shouldGoAlone) {
            int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(checkingSuit);
            boolean rightBauer = getHand().haveRightBauer(checkingSuit);
            boolean leftBauer = getHand().haveLeftBauer(checkingSuit);

            if (dealer.getTeam().equals(getTeam())) { //dealer is on team
                if (rightBauer && leftBauer) {
                    if ((myNumCardsInSuit + numOffSuitWinners) < 4) {
                        shouldGoAlone = false;
                    }
                } else if (!(rightBauer || leftBauer) && (cardOnTop.getIntValue() != CardValue.JACK || myNumCardsInSuit < 2)) {
                    shouldGoAlone = false;
                } else {
                    if ((myNumCardsInSuit + numOffSuitWinners) < 5) {
                        shouldGoAlone = false;
                    }
                }
            } else { //dealer is on the other team (make strict criteria for going alone)
                if (rightBauer && leftBauer) {
                    if ((myNumCardsInSuit + numOffSuitWinners) < 5) {
                        shouldGoAlone = false;
                    }
                } else if (!(rightBauer || leftBauer) || cardOnTop.getIntValue() == CardValue.JACK || cardOnTop.getIntValue() == CardValue.ACE || myNumCardsInSuit < 3) {
                    shouldGoAlone = false;
                } else {
                    if ((myNumCardsInSuit + numOffSuitWinners) < 5) {
                        shouldGoAlone = false;
                    }
                }
            }
        }

        return shouldGoAlone;
    }

    /**
     * Easy round two: three cards of the chosen suit, as Hand.getCardsInSuit reports them, are
     * enough to bid.
     */
    private boolean shouldBidMoronicRound2(CardSuit checkingSuit) {
        boolean shouldBid = false;

        int myNumCardsInSuit = getHand().getCardsInSuit(checkingSuit).size();

        if (myNumCardsInSuit >= 3) {
            shouldBid = true;
        }

        return shouldBid;
    }

    /**
     * Normal round-two thresholds on trump plus off-suit winners: three with both bauers or with
     * the right one, four with only the left, five with neither. Fewer than two trump passes.
     */
    private boolean shouldBidNormalRound2(CardSuit checkingSuit) {
        boolean shouldBid = false;

        boolean rightBauer = getHand().haveRightBauer(checkingSuit);
        boolean leftBauer = getHand().haveLeftBauer(checkingSuit);
        int numOffSuitTakeTricks = getOffSuitWinners(checkingSuit, true).size();

        int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(checkingSuit);

        if (myNumCardsInSuit >= 2) {//We hold at least two trump
            if (rightBauer && leftBauer) {
                if (myNumCardsInSuit + numOffSuitTakeTricks >= 3) {
                    shouldBid = true;
                }
            } else if (!(rightBauer || leftBauer)) {
                if (myNumCardsInSuit + numOffSuitTakeTricks >= 5) {
                    shouldBid = true;
                }
            } else {//We hold one of the bauers
                if (rightBauer) { //if have right bauer and 3 cards, bid it
                    if (myNumCardsInSuit + numOffSuitTakeTricks >= 3) {
                        shouldBid = true;
                    }
                } else {//If left bauer and 4 cards, bid it
                    if (myNumCardsInSuit + numOffSuitTakeTricks >= 4) {
                        shouldBid = true;
                    }
                }
            }
        }

        return shouldBid;
    }

    /**
     * Hard round two. Enemy match point counts only when stick-the-dealer is off, and it then
     * lowers each threshold by one, letting a lone left bauer bid at three.
     */
    private boolean shouldBidHardRound2(CardSuit checkingSuit) {
        boolean shouldBid = false;

        boolean rightBauer = getHand().haveRightBauer(checkingSuit);
        boolean leftBauer = getHand().haveLeftBauer(checkingSuit);
        int numOffSuitTakeTricks = getOffSuitWinners(checkingSuit, true).size();

        int gameScore = Integer.valueOf(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));
        boolean stickDealer = preferences.getBoolean(res.getString(R.string.stick_dealer), Boolean.parseBoolean(res.getString(R.string.stick_dealer_default)));

        // Example: stick-the-dealer off, game 10, enemy 9, us 5 gives match point. With the option
        // on, isMatchPoint is always false.
        boolean isMatchPoint = ((!stickDealer) && ((gameScore - (enemyTeam.getPlayer1().getScore()) <= 1) && (enemyTeam.getPlayer1().getScore() != team.getPlayer1().getScore())));

        int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(checkingSuit);

        if (myNumCardsInSuit >= 2) {//We hold at least two trump
            if (rightBauer && leftBauer) {
                if (isMatchPoint) {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 2) {
                        shouldBid = true;
                    }
                } else {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                        shouldBid = true;
                    }
                }
            } else if (!(rightBauer || leftBauer)) {
                if (isMatchPoint) {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 4) {
                        shouldBid = true;
                    }
                } else {
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 5) {
                        shouldBid = true;
                    }
                }
            } else {//We hold one of the bauers
                if (rightBauer || isMatchPoint) { //if have right bauer or it is match point, bid it
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 3) {
                        shouldBid = true;
                    }
                } else {//If left bauer and 4 cards, bid it
                    if ((myNumCardsInSuit + numOffSuitTakeTricks) >= 4) {
                        shouldBid = true;
                    }
                }
            }
        }

        return shouldBid;
    }

    /**
     * Round-two loner. It applies the same unprotected-card and near-game vetoes as
     * shouldBidAloneRound1, but with no dealer split. Both bauers need a total of four, the right
     * bauer needs five, a lone left bauer needs three trump and a total of five, and neither bauer
     * never goes alone.
     */
    private boolean shouldBidAloneRound2(CardSuit checkingSuit) {
        boolean shouldGoAlone = true;

        List<Card> offSuitWinners = getOffSuitWinners(checkingSuit, true);
        int numOffSuitWinners = offSuitWinners.size();
        List<CardSuit> partnerCannotLoseSuits = cardListToSuitList(offSuitWinners);
        List<Card> offSuitWeakCards = unprotectedCards(checkingSuit, partnerCannotLoseSuits);

        if (offSuitWeakCards.size() > 0) { //With unprotected off suit cards, only go alone if the enemy is well ahead and every such card is a king
            if ((enemyTeam.getPlayer1().getScore() - team.getPlayer1().getScore()) < 5) { //If enemy team isn't close to winning, don't risk it
                shouldGoAlone = false;
            } else {
                for (Card offSuitWeakCard : offSuitWeakCards) {
                    if (offSuitWeakCard.getIntValue() != CardValue.KING) {
                        shouldGoAlone = false;
                    }
                }
            }
        }

        int gameScore = Integer.valueOf(preferences.getString(res.getString(R.string.game_score), res.getString(R.string.game_score_default)));
        if (((team.getPlayer1().getScore() + 2) >= gameScore)) {
            shouldGoAlone = false;
        }

        if (shouldGoAlone) { //Check the strength of our trump
            boolean rightBauer = getHand().haveRightBauer(checkingSuit);
            boolean leftBauer = getHand().haveLeftBauer(checkingSuit);

            int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(checkingSuit);

            if (rightBauer && leftBauer) {
                if ((myNumCardsInSuit + numOffSuitWinners) < 4) {
                    shouldGoAlone = false;
                }
            } else if (!rightBauer && ((!leftBauer) || myNumCardsInSuit < 3)) {
                shouldGoAlone = false;
            } else {
                if ((myNumCardsInSuit + numOffSuitWinners) < 5) {
                    shouldGoAlone = false;
                }
            }
        }

        return shouldGoAlone;
    }

    /**
     * Bidding strength of a suit: the trump count including the other jack, plus one for each
     * bauer, plus 0.75 for each off suit held void once we have two trump. Example: hearts with
     * the right bauer, ace and king, two clubs, and no diamonds or spades scores 3 + 1 + 0.75 +
     * 0.75 = 5.5.
     */
    private float getMaxBiddingValue(String difficulty, CardSuit suit) {
        float value = 0;

        int myNumCardsInSuit = getHand().getNumCardsInSuitPlusOtherJack(suit);
        boolean rightBauer = myHand.haveRightBauer(suit);
        boolean leftBauer = myHand.haveLeftBauer(suit);

        value += myNumCardsInSuit;
        if (rightBauer)
            value += 1;
        if (leftBauer)
            value += 1;

        if (myNumCardsInSuit >= 2) { //Add .75 for each off suit we are void in
            if (suit != CardSuit.DIAMONDS)
                value += addShortnessValue(CardSuit.DIAMONDS);
            if (suit != CardSuit.SPADES)
                value += addShortnessValue(CardSuit.SPADES);
            if (suit != CardSuit.HEARTS)
                value += addShortnessValue(CardSuit.HEARTS);
            if (suit != CardSuit.CLUBS)
                value += addShortnessValue(CardSuit.CLUBS);
        }

        return value;
    }

    private float addShortnessValue(CardSuit suit) {
        float value = 0;

        // Only a complete void earns the bonus; a single card in the suit earns nothing.
        int numInSuit = getHand().getNumCardsInSuit(suit);
        if (numInSuit == 0)
            value += .75;

        return value;
    }

    /**
     * Counts cards of the given value in any suit, scanning a copy of the hand's list.
     */
    private int getNumCardValueX(int val) {
        int numCardsXValue = 0;
        List<Card> myCards = new ArrayList<>(myHand.getCards());

        for (int i = 0; i < myCards.size(); i++) {
            Card c = myCards.get(i);
            if (c.getIntValue() == val) {
                numCardsXValue++;
            }
        }

        return numCardsXValue;
    }

    /**
     * Go-under is offered only to the dealer, only when the all-pass flag is set and the option is
     * still unused, and only with at least three nines and tens combined in hand. GameController
     * tracks that use separately for the human and for the AI seats. Example: two nines and one
     * ten qualify.
     */
    public boolean canGoUnder(boolean usedAllPassToPlayer, boolean dealerIsMe) {
        boolean ret;

        if (this instanceof HumanPlayer) {
            ret = !gc.humanUsedGoUnder() && usedAllPassToPlayer && dealerIsMe;
        } else {
            ret = !gc.goUnderUsed() && usedAllPassToPlayer && dealerIsMe;
        }

        int nines = getNumCardValueX(CardValue.NINE);
        int tens = getNumCardValueX(CardValue.TEN);
        if (ret == true && (nines + tens >= 3)) {

        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * AI test for going under. With the all-pass flag set, it first asks what bidRound1 would do
     * with this player as dealer. If that would be a pass, nines and tens in every suit count;
     * otherwise those in the turned-up card's suit are left out. Three or more gives true, and a
     * null card counts nothing and gives false.
     */
    public boolean shouldGoUnder(Card cardToBid, boolean usedAllPassToPlayer) {
        boolean ret;

        boolean isPass = false;
        if (usedAllPassToPlayer) {
            Bid b = bidRound1(cardToBid, this);
            if (b.isPass()) {
                isPass = true;
            }
        }

        int nines = 0;
        // Count nines and tens in my hand outside the suit being bid
        if (cardToBid != null) {
            for (Card c : getHand().getCards()) {
                if (!c.getSuit().equals(cardToBid.getSuit()) || isPass) {
                    if (c.getIntValue() == CardValue.NINE || c.getIntValue() == CardValue.TEN) {
                        nines++;
                    }
                }
            }
        }

        if (nines >= 3) {
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Exchanges up to three nines and tens from the hand, taken in hand order under the same suit
     * rule as shouldGoUnder, for the kitty's hidden cards. The hidden cards join the hand, the
     * kitty's hidden list is emptied, and the removed cards are added to the kitty.
     */
    public void goUnder(Kitty kitty, boolean usedAllPassToPlayer) {

        Card suitCardToRemove = kitty.getTopCard();
        List<Card> decoyCards = kitty.getHiddenCards();
        List<Card> toRemoveList = new ArrayList<>();
        int count = 0;

        boolean isPass = false;
        if (usedAllPassToPlayer) {
            Bid b = bidRound1(suitCardToRemove, this);
            if (b.isPass()) {
                isPass = true;
            }
        }

        // Removal goes through the iterator so the scan can keep walking the list it edits. count
        // stops it after three cards.
        for (Iterator<Card> cardIterator = getHand().getCards().iterator(); cardIterator.hasNext(); ) {
            Card curCard = cardIterator.next();
            if (count < 3 && (isPass || !curCard.getSuit().equals(suitCardToRemove.getSuit()))) {
                if (curCard.getIntValue() == CardValue.NINE || curCard.getIntValue() == CardValue.TEN) {
                    toRemoveList.add(curCard);
                    cardIterator.remove();
                    count++;
                }
            }
        }

        // The hand takes the hidden cards before the loop below empties kitty.getHiddenCards().
        for (Card c : decoyCards) {
            getHand().addCard(c);
        }

        for (Iterator<Card> cardIterator = kitty.getHiddenCards().iterator(); cardIterator.hasNext(); ) {
            cardIterator.next();
            cardIterator.remove();
        }

        for (Card c : toRemoveList) {
            kitty.addCard(c);
        }
    }

    /**
     * Cards of value i outside the given suit, in hand order. Passing the trump suit finds
     * off-suit aces or kings.
     */
    private List<Card> getCardValueX(int i, CardSuit suit) {
        List<Card> cards = new ArrayList<>();
        List<Card> myCards = new ArrayList<>(myHand.getCards());

        for (int c = 0; c < myCards.size(); c++) {
            Card card = myCards.get(c);
            if (card.getIntValue() == i && !card.getSuit().equals(suit)) {
                cards.add(card);
            }
        }

        return cards;
    }

    /**
     * Reports whether any pass by a member of our team, this player included, appears from index 4
     * onward in the bid list. A list of four or fewer bids gives false.
     */
    private boolean partnerPassed(List<Bid> bids) {
        boolean passed = false;

        for (int i = 4; i < bids.size(); i++) {
            Bid b = bids.get(i);
            if (b.isPass()) {
                if (b.getPlayer().getTeam().equals(getTeam())) { //Player on our team
                    passed = true;
                }
            }
        }

        return passed;
    }

    /**
     * Collects aiUtil's winning cards for each non-trump suit and orders them with
     * sortCardsByPriority. biddingPhase is passed as includeLosers, so during play winners in
     * suits judged enemy-short are dropped, while during bidding they are kept at the end.
     */
    private List<Card> getOffSuitWinners(CardSuit trump, boolean biddingPhase) {
        List<Card> offSuitCards = new ArrayList<>();
        List<Card> offSuitWinners = new ArrayList<>();

        List<CardSuit> otherSuits = CardSuit.getAllSuits();

        for (CardSuit cs : otherSuits) {
            if (!cs.equals(trump)) { //Not trump suit
                offSuitCards = myHand.getCardsInSuit(cs);
                offSuitWinners.addAll(aiUtil.getWinningCardsInSuit(cs, offSuitCards));
            }
        }

        return sortCardsByPriority(offSuitWinners, trump, biddingPhase);
    }

    /**
     * One suit per card, repeats included. Callers only test membership.
     */
    private List<CardSuit> cardListToSuitList(List<Card> cards) {
        List<CardSuit> suits = new ArrayList<>();

        for (Card c : cards) {
            suits.add(c.getSuit());
        }

        return suits;
    }

    /**
     * Every off-suit card whose suit is not in the given list. With the list built from off-suit
     * winners, these are the cards in suits where we hold no winner.
     */
    private List<Card> unprotectedCards(CardSuit trump, List<CardSuit> partnerCannotLoseSuits) {
        List<Card> cards = new ArrayList<>();
        List<CardSuit> otherSuits = CardSuit.getAllSuits();

        for (CardSuit cs : otherSuits) {
            if (!cs.equals(trump) && !partnerCannotLoseSuits.contains(cs)) { //Not trump suit
                cards.addAll(myHand.getCardsInSuit(cs));
            }
        }

        return cards;
    }

    /**
     * Sorts the given list in place by Card's natural order, then splits it into three groups:
     * partner short but enemy not, neither short, and enemy short. The last group is kept only
     * when includeLosers is set; otherwise those cards are dropped. The groups are concatenated in
     * that order after tieBreakCardPriority.
     */
    private List<Card> sortCardsByPriority(List<Card> cards, CardSuit trumpSuit, boolean includeLosers) {
        List<Card> sortedList = new ArrayList<>();

        List<Card> partnerShortSafeCards = new ArrayList<>();
        List<Card> safeCards = new ArrayList<>();
        List<Card> enemyShortSafeCards = new ArrayList<>();

        Collections.sort(cards);

        for (Card c : cards) {
            CardSuit cardSuit = c.getSuit();
            boolean partnerShortSafe = aiUtil.isPlayerShort(Player.this, curPartner, c.getSuit(), trumpSuit, true);
            // Enemy-short needs the enemy team not to be all short in trump, and either one enemy
            // short in the suit or fewer than four unseen cards in it. Example: five cards left in
            // a suit, two of them ours, leaves three unseen, so the suit counts.
            boolean enemyShort = (!aiUtil.isEntireTeamShort(Player.this, enemyTeam, trumpSuit, trumpSuit, false) && (aiUtil.isAtLeastOnePlayerOnTeamShort(Player.this, enemyTeam, c.getSuit(), trumpSuit, true) || (aiUtil.getNumCardsLeftInSuit(cardSuit) - getCardsInSuit(cardSuit).size() < 4)));

            if (partnerShortSafe && !enemyShort) {
                partnerShortSafeCards.add(c);
            } else if (!partnerShortSafe && !enemyShort) {
                safeCards.add(c);
            } else if (includeLosers && enemyShort) {
                enemyShortSafeCards.add(c);
            }
        }

        sortedList.addAll(tieBreakCardPriority(partnerShortSafeCards));
        sortedList.addAll(tieBreakCardPriority(safeCards));
        sortedList.addAll(tieBreakCardPriority(enemyShortSafeCards));

        return sortedList;
    }

    /**
     * A single pass that moves a card to the front whenever its suit has more unseen cards than
     * any card before it; other cards are appended, so this is not a full sort. Example: unseen
     * counts 2, 4 and 3 in that order come out as 4, 2, 3.
     */
    private List<Card> tieBreakCardPriority(List<Card> cards) {
        List<Card> sortedList = new ArrayList<>();

        int maxUnseenCards = 0;
        for (Card c : cards) {
            CardSuit curSuit = c.getSuit();
            int numUnseenCards = (aiUtil.getNumCardsLeftInSuit(curSuit) - getCardsInSuit(curSuit).size());
            if (numUnseenCards > maxUnseenCards) {
                sortedList.add(0, c);
                maxUnseenCards = numUnseenCards;
            } else {
                sortedList.add(c);
            }
        }

        return sortedList;
    }

    /**
     * Only the trump suit passes the test, so this returns aiUtil's winning cards among our trump.
     */
    private List<Card> getTrumpWinners(CardSuit trumpSuit) {
        List<Card> trumpWinners = new ArrayList<>();

        for (CardSuit cs : CardSuit.getAllSuits()) {
            if (cs.equals(trumpSuit)) {
                List<Card> offSuitCards = myHand.getCardsInSuit(cs);
                trumpWinners.addAll(aiUtil.getWinningCardsInSuit(cs, offSuitCards));
            }
        }

        return trumpWinners;
    }

    /**
     * Enemies not yet in the trick. Since this runs on our turn, they are the ones still to play
     * after us.
     */
    private List<Player> getEnemyPlayersAfterMe(Trick curTrick) {
        List<Player> playersAfterMe = new ArrayList<>();

        Player enemyPlayer1 = enemyTeam.getPlayer1();
        Player enemyPlayer2 = enemyTeam.getPlayer2();

        if (!curTrick.getPlayers().contains(enemyPlayer1)) {
            playersAfterMe.add(enemyPlayer1);
        }
        if (!curTrick.getPlayers().contains(enemyPlayer2)) {
            playersAfterMe.add(enemyPlayer2);
        }

        return playersAfterMe;
    }

    /**
     * A trump lead is never reported as trumped. Otherwise any trump among the first getNumCards()
     * cards counts.
     */
    private boolean isTrickTrumped(CardSuit trumpSuit, CardSuit leadingSuit, Trick curTrick) {
        if (!trumpSuit.equals(leadingSuit)) { //Check for trumping only if the trump suit isn't the first suit played
            List<Card> cards = curTrick.getCards();
            for (int cardNum = 0; cardNum < curTrick.getNumCards(); cardNum++) { //Loop through cards to see if trump has been played
                Card c = cards.get(cardNum);
                if (c.getSuit().equals(trumpSuit)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when a teammate other than this player currently holds the trick according to
     * isPlayerWinningTrick. Null seats in the trick's player list are skipped.
     */
    private boolean partnerWinning(Trick curTrick, CardSuit trumpSuit) {
        boolean winning = false;

        List<Player> trickPlayers = curTrick.getPlayers();
        for (int i = 0; i < trickPlayers.size(); i++) {
            Player p = trickPlayers.get(i);

            if (p != null) {
                if (!p.equals(Player.this)) {
                    if (p.getTeam().equals(team)) {
                        if (isPlayerWinningTrick(p, curTrick, trumpSuit)) {
                            winning = true;
                        }
                    }
                }
            }
        }

        return winning;
    }

    /**
     * Replays the trick card by card to find who holds it now. A higher card of the same suit as
     * the current winner takes over, and a trump takes over a led-suit card when trump was not
     * led; any other card never does. The trick must hold a card, since the led suit is read from
     * the first one. Example: hearts led and clubs trump, with king of hearts, ace of spades and
     * nine of clubs played, gives the nine of clubs.
     */
    private boolean isPlayerWinningTrick(Player player, Trick curTrick, CardSuit trumpSuit) {
        boolean playerWinning = false;

        List<Card> cards = curTrick.getCards();
        CardSuit leadingSuit = cards.get(0).getSuit();

        List<Card> cardsPlayed = curTrick.getCards();
        List<Player> playersThatPlayed = curTrick.getPlayers();

        Player winningPlayer = null;
        Card curWinningCard = null;
        for (int i = 0; i < cardsPlayed.size(); i++) {
            Card curCard = cardsPlayed.get(i);
            Player curPlayer = playersThatPlayed.get(i);

            if ((curWinningCard == null) || (winningPlayer == null)) { //First card
                curWinningCard = curCard;
                winningPlayer = curPlayer;
            } else if (curWinningCard.getSuit().equals(leadingSuit) && curCard.getSuit().equals(leadingSuit)) { //Last card matches suit, and current card matches suit
                if (curCard.getIntValue() > (curWinningCard.getIntValue())) {//Current card is better value
                    curWinningCard = curCard;
                    winningPlayer = curPlayer;
                }
            } else if (!leadingSuit.equals(trumpSuit) && (curWinningCard.getSuit().equals(leadingSuit) && curCard.getSuit().equals(trumpSuit))) {//Card is trump, and last card is not
                curWinningCard = curCard;
                winningPlayer = curPlayer;
            } else if (curWinningCard.getSuit().equals(trumpSuit) && curCard.getSuit().equals(trumpSuit)) {//Both cards are trump
                if (curCard.getIntValue() > (curWinningCard.getIntValue())) {//Current card is better value
                    curWinningCard = curCard;
                    winningPlayer = curPlayer;
                }
            }
        }

        if ((winningPlayer != null) && (winningPlayer.equals(player))) {//Winning player is the given player
            playerWinning = true;
        }

        return playerWinning;
    }

    /**
     * Unlike partnerWinning, this does not skip null entries. Any teammate other than this player
     * in the list counts as having played.
     */
    private boolean partnerPlayed(Trick curTrick) {
        boolean played = false;

        List<Player> trickPlayers = curTrick.getPlayers();
        for (int i = 0; i < trickPlayers.size(); i++) {
            Player p = trickPlayers.get(i);
            if (!p.equals(Player.this)) {
                if (p.getTeam().equals(team)) {
                    played = true;
                }
            }
        }

        return played;
    }

    /**
     * First finds the strongest card in the trick and whether a partner played it. It then checks
     * our led-suit cards, or the whole hand when void, for one that beats it: any trump beats a
     * non-trump, and a same-suit card must be higher, by more than one point when the card is
     * partner's. Example: partner's card is worth v; ours at v + 1 does not count, at v + 2 it
     * does.
     */
    private boolean playerHasAHigerCardThanPlayedCards(CardSuit leadingSuit, CardSuit trumpSuit, Trick curTrick) {
        Card highestCard = null;
        boolean highestCardPartner = false;
        List<Card> cards = curTrick.getCards();
        List<Player> players = curTrick.getPlayers();

        //We have to find the highest card of the trick first
        for (int cardNum = 0; cardNum < cards.size(); cardNum++) {
            if (highestCard == null) {//First card of the trick
                highestCard = cards.get(cardNum);
                Player curPlayer = players.get(cardNum);
                // isPartner is called on the trick's player with this as the argument, so it reads
                // that player's own partner field.
                if (curPlayer.isPartner(Player.this)) {//Is highest card partner card?
                    highestCardPartner = true;
                } else {
                    highestCardPartner = false;
                }
            } else if (cards.get(cardNum).getSuit().equals(trumpSuit) && !highestCard.getSuit().equals(trumpSuit)) {//Trump beats a non trump card
                highestCard = cards.get(cardNum);
                Player curPlayer = players.get(cardNum);
                if (curPlayer.isPartner(Player.this)) {//Is highest card partner card?
                    highestCardPartner = true;
                } else {
                    highestCardPartner = false;
                }
            } else if (cards.get(cardNum).getSuit().equals(highestCard.getSuit())) { //Same suit
                if ((cards.get(cardNum).getIntValue() > highestCard.getIntValue())) {//card is higher than last highest card of same suit
                    highestCard = cards.get(cardNum);
                    Player curPlayer = players.get(cardNum);
                    if (curPlayer.isPartner(Player.this)) {//Is highest card partner card?
                        highestCardPartner = true;
                    } else {
                        highestCardPartner = false;
                    }
                }
            }
        }

        List<Card> myCardsInSuit = myHand.getCardsInSuit(leadingSuit);
        // When we are void in the led suit the whole hand is tested, so an off-suit card can count
        // only by matching the strongest card's suit or by being trump.
        if (myCardsInSuit.size() <= 0) {
            myCardsInSuit = new ArrayList<>(myHand.getCards());
        }

        boolean higherCard = false;

        for (int cardNum = 0; cardNum < myCardsInSuit.size(); cardNum++) { //Check cards in the leading suit, or the whole hand when void
            Card c = myCardsInSuit.get(cardNum);
            if (highestCard == null) {//No card played yet
                higherCard = true;
            } else if (c.getSuit().equals(trumpSuit) && !highestCard.getSuit().equals(trumpSuit)) {//Trump beats a non trump card
                higherCard = true;
            } else if (c.getSuit().equals(highestCard.getSuit())) { //Same suit
                if (!highestCardPartner) { //highest card does not belong to partner
                    if ((c.getIntValue() > highestCard.getIntValue())) {//card is higher than last highest card of same suit
                        higherCard = true;
                    }
                } else {//We need more than a one point margin over our partner's card
                    if ((c.getIntValue() > (highestCard.getIntValue() + 1))) {
                        higherCard = true;
                    }
                }
            }
        }

        return higherCard;
    }

    /**
     * Three cards already down means this player acts fourth in the trick.
     */
    private boolean lastPlayer(Trick curTrick) {
        return curTrick.getNumCards() == 3;
    }

    /**
     * Lowest card that beats the current winner, or null when nothing does. The trick must not be
     * empty. Holding the led suit, only our cards of the winner's suit compete, so none can beat a
     * trumped winner. When void, our trump compete: any trump beats a led-suit winner, while a
     * trump winner must be topped.
     */
    private Card getLowestWinningCard(CardSuit leadingSuit, CardSuit trumpSuit, Trick curTrick) {
        Card lowestWinningCard = null;

        Card curWinningCard = getCurrentWinningCard(leadingSuit, trumpSuit, curTrick);

        List<Card> myCardsInSuit = myHand.getCardsInSuit(leadingSuit);

        if (myCardsInSuit.size() > 0) { //Check cards in the leading suit
            for (Card c : myCardsInSuit) {
                if (c.getSuit().equals(curWinningCard.getSuit())) {
                    if (c.getIntValue() > curWinningCard.getIntValue()) {
                        if ((lowestWinningCard == null) || (c.getIntValue() < lowestWinningCard.getIntValue())) {
                            lowestWinningCard = c;
                        }
                    }
                }
            }
        } else { //Check if you are trumping in

            myCardsInSuit = myHand.getCardsInSuit(trumpSuit);

            for (Card c : myCardsInSuit) {
                if (!curWinningCard.getSuit().equals(leadingSuit)) {//Winning card is not in the leading suit, we need a higher card
                    if ((c.getIntValue() > curWinningCard.getIntValue())) {
                        if ((lowestWinningCard == null) || (c.getIntValue() < lowestWinningCard.getIntValue())) {
                            lowestWinningCard = c;
                        }
                    }
                } else {//Winning card is in the leading suit, any trump beats it
                    if ((lowestWinningCard == null) || (c.getIntValue() < lowestWinningCard.getIntValue())) {
                        lowestWinningCard = c;
                    }
                }
            }
        }

        return lowestWinningCard;
    }

    /**
     * A card takes over when it is the winner's suit and higher, or when it is a trump played over
     * a led-suit winner on a non-trump lead. The first card starts as the winner, and an empty
     * trick returns null.
     */
    private Card getCurrentWinningCard(CardSuit leadSuit, CardSuit trumpSuit, Trick curTrick) {
        Card curWinningCard = null;

        List<Card> trickCards = curTrick.getCards();

        for (Card c : trickCards) {
            if ((curWinningCard == null) || ((curWinningCard.getSuit().equals(c.getSuit())) && (c.getIntValue() > curWinningCard.getIntValue())) || ((!leadSuit.equals(trumpSuit)) && (curWinningCard.getSuit().equals(leadSuit)) && (c.getSuit().equals(trumpSuit)))) {
                curWinningCard = c;
            }
        }

        return curWinningCard;
    }

    /**
     * Null when we hold none of the suit. Among equal values the first one found stays.
     */
    private Card getHighestCardInSuit(CardSuit suit) {
        Card highestCard = null;
        List<Card> suitCards = myHand.getCardsInSuit(suit);

        for (int i = 0; i < suitCards.size(); i++) {
            Card c = suitCards.get(i);
            if (highestCard == null) {
                highestCard = c;
            } else if (c.getIntValue() > highestCard.getIntValue()) {
                highestCard = c;
            }
        }

        return highestCard;
    }

    /**
     * Null when we hold none of the suit. Among equal values the first one found stays.
     */
    private Card getLowestCardInSuit(CardSuit leadingSuit) {
        Card lowestCard = null;
        List<Card> suitCards = myHand.getCardsInSuit(leadingSuit);

        for (int i = 0; i < suitCards.size(); i++) {
            Card c = suitCards.get(i);
            if (lowestCard == null) {
                lowestCard = c;
            } else if (c.getIntValue() < lowestCard.getIntValue()) {
                lowestCard = c;
            }
        }

        return lowestCard;
    }

    /**
     * Lowest card of the suit that is not among our off-suit winners. Enemy-short winners are
     * excluded too, because the list is built with includeLosers on. Returns null when the suit is
     * empty or holds only winners.
     */
    private Card getLowestCardInOffSuitExceptWinners(CardSuit suit, CardSuit trumpSuit) {
        Card lowestCard = null;
        List<Card> offSuitWinners = getOffSuitWinners(trumpSuit, true);
        List<Card> suitCards = myHand.getCardsInSuit(suit);

        for (int i = 0; i < suitCards.size(); i++) {
            Card c = suitCards.get(i);
            if (!offSuitWinners.contains(c)) {
                if (lowestCard == null) {
                    lowestCard = c;
                } else if (!c.getSuit().equals(trumpSuit) && c.getIntValue() < lowestCard.getIntValue()) {
                    lowestCard = c;
                }
            }
        }

        return lowestCard;
    }

    /**
     * Returns the last king in the list whose suit has no ace left according to
     * aiUtil.cardsLeftInSuit, or null when there is none.
     */
    private Card getBestKingToLead(List<Card> kings, CardSuit trumpSuit) {
        Card bestKing = null;

        for (Card c: kings) {
            if (!isCardValueRemainingInSuit(CardValue.ACE, c.getSuit())) {
                bestKing = c;
            }
        }

        return bestKing;
    }

    /**
     * Scans aiUtil.cardsLeftInSuit for any card of the given value.
     */
    private boolean isCardValueRemainingInSuit(int value, CardSuit suit) {
        boolean isCardRemainingInSuit = false;

        List<Card> cards = aiUtil.cardsLeftInSuit(suit);
        for (Card c : cards) {
            if (c.getIntValue() == value) {
                isCardRemainingInSuit = true;
            }
        }

        return isCardRemainingInSuit;
    }

    /**
     * Lowest card, preferring off-suit cards. Any off-suit card replaces a trump, off-suit cards
     * compete by value across suits, and a trump is returned only when the hand holds nothing
     * else. Example: with hearts trump, nine of hearts, king of clubs and ten of spades give the
     * ten of spades.
     */
    private Card getLowestCard(CardSuit trumpSuit) {
        Card lowestCard = null;
        List<Card> myCards = new ArrayList<>(myHand.getCards());

        for (int i = 0; i < myCards.size(); i++) {
            Card c = myCards.get(i);
            if (lowestCard == null) {
                lowestCard = c;
            } else if ((!c.getSuit().equals(trumpSuit) && (lowestCard.getSuit().equals(trumpSuit)))) {//Off suit card is lower than a trump card
                lowestCard = c;
            } else if ((!c.getSuit().equals(trumpSuit)) && (c.getIntValue() < lowestCard.getIntValue())) {
                lowestCard = c;
            } else if (c.getSuit().equals(trumpSuit) && (lowestCard.getSuit().equals(trumpSuit))) {//Both cards are trump
                if (c.getIntValue() < lowestCard.getIntValue()) {//Trump is lower card in trump suit
                    lowestCard = c;
                }
            }
        }

        return lowestCard;
    }

    /**
     * Null only when the hand is empty. When no off suit is held it falls back to getLowestCard.
     */
    private Card getLowestCardInShortestSuit(String difficulty, CardSuit trumpSuit) {
        Card lowestCard = null;
        CardSuit shortestSuit = getShortestSuit(difficulty, trumpSuit);

        if (shortestSuit != null) {
            lowestCard = getLowestCardInSuit(shortestSuit);
        } else {
            lowestCard = getLowestCard(trumpSuit);
        }

        return lowestCard;
    }

    /**
     * Null when no off suit is held, so callers must check the result.
     */
    private Card getLowestCardInLongestSuit(String difficulty, CardSuit trumpSuit) {
        Card lowestCard = null;
        CardSuit longestSuit = getLongestSuit(difficulty, trumpSuit);

        if (longestSuit != null) {
            lowestCard = getLowestCardInSuit(longestSuit);
        }

        return lowestCard;
    }

    /**
     * Takes the lowest non-winner of each off suit, then chooses among them with
     * getCardFromShortestSuit, so the card comes from our shortest such suit. With no candidate it
     * falls back to getLowestCard.
     */
    private Card getLowestCardInShortestSuitExceptWinners(String difficulty, CardSuit trumpSuit) {
        Card lowestCard = null;
        List<Card> lowestOffSuitCards = new ArrayList<>();

        if (!trumpSuit.equals(CardSuit.DIAMONDS)) {
            Card lowestDiamond = getLowestCardInOffSuitExceptWinners(CardSuit.DIAMONDS, trumpSuit);
            if (lowestDiamond != null) {
                lowestOffSuitCards.add(lowestDiamond);
            }
        }
        if (!trumpSuit.equals(CardSuit.SPADES)) {
            Card lowestSpade = getLowestCardInOffSuitExceptWinners(CardSuit.SPADES, trumpSuit);
            if (lowestSpade != null) {
                lowestOffSuitCards.add(lowestSpade);
            }
        }
        if (!trumpSuit.equals(CardSuit.HEARTS)) {
            Card lowestHeart = getLowestCardInOffSuitExceptWinners(CardSuit.HEARTS, trumpSuit);
            if (lowestHeart != null) {
                lowestOffSuitCards.add(lowestHeart);
            }
        }
        if (!trumpSuit.equals(CardSuit.CLUBS)) {
            Card lowestClub = getLowestCardInOffSuitExceptWinners(CardSuit.CLUBS, trumpSuit);
            if (lowestClub != null) {
                lowestOffSuitCards.add(lowestClub);
            }
        }

        lowestCard = getCardFromShortestSuit(lowestOffSuitCards);

        if (lowestCard == null) {
            lowestCard = getLowestCard(trumpSuit);
        }

        return lowestCard;
    }

    /**
     * Builds the same candidates as getLowestCardInShortestSuitExceptWinners, picks among them
     * with the same getCardFromShortestSuit call, and has the same getLowestCard fallback.
     */
    private Card getLowestCardInLongestSuitExceptWinners(String difficulty, CardSuit trumpSuit) {
        Card lowestCard = null;
        List<Card> lowestOffSuitCards = new ArrayList<>();

        if (!trumpSuit.equals(CardSuit.DIAMONDS)) {
            Card lowestDiamond = getLowestCardInOffSuitExceptWinners(CardSuit.DIAMONDS, trumpSuit);
            if (lowestDiamond != null) {
                lowestOffSuitCards.add(lowestDiamond);
            }
        }
        if (!trumpSuit.equals(CardSuit.SPADES)) {
            Card lowestSpade = getLowestCardInOffSuitExceptWinners(CardSuit.SPADES, trumpSuit);
            if (lowestSpade != null) {
                lowestOffSuitCards.add(lowestSpade);
            }
        }
        if (!trumpSuit.equals(CardSuit.HEARTS)) {
            Card lowestHeart = getLowestCardInOffSuitExceptWinners(CardSuit.HEARTS, trumpSuit);
            if (lowestHeart != null) {
                lowestOffSuitCards.add(lowestHeart);
            }
        }
        if (!trumpSuit.equals(CardSuit.CLUBS)) {
            Card lowestClub = getLowestCardInOffSuitExceptWinners(CardSuit.CLUBS, trumpSuit);
            if (lowestClub != null) {
                lowestOffSuitCards.add(lowestClub);
            }
        }

        lowestCard = getCardFromShortestSuit(lowestOffSuitCards);

        if (lowestCard == null) {
            lowestCard = getLowestCard(trumpSuit);
        }

        return lowestCard;
    }

    /**
     * Excludes only the trump suit from the search.
     */
    private CardSuit getShortestSuit(String difficulty, CardSuit trumpSuit) {
        List<CardSuit> excludeSuits = new ArrayList<>();
        excludeSuits.add(trumpSuit);

        CardSuit shortestSuit = getShortestSuit(difficulty, excludeSuits);

        return shortestSuit;
    }

    /**
     * Shortest held suit that is not excluded, checked in the order diamonds, spades, hearts,
     * clubs. On equal length a later suit wins only with strictly more unseen cards, counted as
     * aiUtil.getNumCardsLeftInSuit minus our own. Example: one spade with four unseen against one
     * diamond with two unseen picks spades.
     */
    private CardSuit getShortestSuit(String difficulty, List<CardSuit> excludeSuits) {
        CardSuit shortestSuit = null;
        int shortestSuitLength = 0;

        List<Card> diamonds = myHand.getCardsInSuit(CardSuit.DIAMONDS);
        List<Card> spades = myHand.getCardsInSuit(CardSuit.SPADES);
        List<Card> hearts = myHand.getCardsInSuit(CardSuit.HEARTS);
        List<Card> clubs = myHand.getCardsInSuit(CardSuit.CLUBS);
        if (!excludeSuits.contains(CardSuit.DIAMONDS)) {
            if (myHand.getNumCardsInSuit(CardSuit.DIAMONDS) > 0) { //Only consider suits we hold
                shortestSuit = CardSuit.DIAMONDS;
                shortestSuitLength = diamonds.size();
            }
        }
        if (!excludeSuits.contains(CardSuit.SPADES)) {
            if (myHand.getNumCardsInSuit(CardSuit.SPADES) > 0) { //Only consider suits we hold
                if ((shortestSuit == null) || (spades.size() < shortestSuitLength) || ((spades.size() == shortestSuitLength) && ((aiUtil.getNumCardsLeftInSuit(CardSuit.SPADES) - getCardsInSuit(CardSuit.SPADES).size()) > (aiUtil.getNumCardsLeftInSuit(shortestSuit) - getCardsInSuit(shortestSuit).size())))) {
                    shortestSuit = CardSuit.SPADES;
                    shortestSuitLength = spades.size();
                }
            }
        }
        if (!excludeSuits.contains(CardSuit.HEARTS)) {
            if (myHand.getNumCardsInSuit(CardSuit.HEARTS) > 0) { //Only consider suits we hold
                if ((shortestSuit == null) || (hearts.size() < shortestSuitLength) || (hearts.size() == shortestSuitLength) && ((aiUtil.getNumCardsLeftInSuit(CardSuit.HEARTS) - getCardsInSuit(CardSuit.HEARTS).size()) > (aiUtil.getNumCardsLeftInSuit(shortestSuit) - getCardsInSuit(shortestSuit).size()))) {
                    shortestSuit = CardSuit.HEARTS;
                    shortestSuitLength = hearts.size();
                }
            }
        }
        if (!excludeSuits.contains(CardSuit.CLUBS)) {
            if (myHand.getNumCardsInSuit(CardSuit.CLUBS) > 0) { //Only consider suits we hold
                if ((shortestSuit == null) || (clubs.size() < shortestSuitLength) || ((clubs.size() == shortestSuitLength) && ((aiUtil.getNumCardsLeftInSuit(CardSuit.CLUBS) - getCardsInSuit(CardSuit.CLUBS).size()) > (aiUtil.getNumCardsLeftInSuit(shortestSuit) - getCardsInSuit(shortestSuit).size())))) {
                    shortestSuit = CardSuit.CLUBS;
                    shortestSuitLength = clubs.size();
                }
            }
        }

        return shortestSuit;
    }

    private CardSuit getLongestSuit(String difficulty, CardSuit trumpSuit) {
        List<CardSuit> excludeSuits = new ArrayList<>();
        excludeSuits.add(trumpSuit);

        CardSuit longestSuit = getLongestSuit(difficulty, excludeSuits);

        return longestSuit;
    }

    /**
     * Longest held suit that is not excluded, in the same suit order. On equal length a later suit
     * wins only with strictly fewer unseen cards.
     */
    private CardSuit getLongestSuit(String difficulty, List<CardSuit> excludeSuits) {
        CardSuit longestSuit = null;
        int longestSuitLength = 10;

        List<Card> diamonds = myHand.getCardsInSuit(CardSuit.DIAMONDS);
        List<Card> spades = myHand.getCardsInSuit(CardSuit.SPADES);
        List<Card> hearts = myHand.getCardsInSuit(CardSuit.HEARTS);
        List<Card> clubs = myHand.getCardsInSuit(CardSuit.CLUBS);
        if (!excludeSuits.contains(CardSuit.DIAMONDS)) {
            if (myHand.getNumCardsInSuit(CardSuit.DIAMONDS) > 0) { //Only consider suits we hold
                longestSuit = CardSuit.DIAMONDS;
                longestSuitLength = diamonds.size();
            }
        }
        if (!excludeSuits.contains(CardSuit.SPADES)) {
            if (myHand.getNumCardsInSuit(CardSuit.SPADES) > 0) { //Only consider suits we hold
                if ((longestSuit == null) || (spades.size() > longestSuitLength) || ((spades.size() == longestSuitLength) && ((aiUtil.getNumCardsLeftInSuit(CardSuit.SPADES) - getCardsInSuit(CardSuit.SPADES).size()) < (aiUtil.getNumCardsLeftInSuit(longestSuit) - getCardsInSuit(longestSuit).size())))) {
                    longestSuit = CardSuit.SPADES;
                    longestSuitLength = spades.size();
                }
            }
        }
        if (!excludeSuits.contains(CardSuit.HEARTS)) {
            if (myHand.getNumCardsInSuit(CardSuit.HEARTS) > 0) { //Only consider suits we hold
                if ((longestSuit == null) || (hearts.size() > longestSuitLength) || (hearts.size() == longestSuitLength) && ((aiUtil.getNumCardsLeftInSuit(CardSuit.HEARTS) - getCardsInSuit(CardSuit.HEARTS).size()) < (aiUtil.getNumCardsLeftInSuit(longestSuit) - getCardsInSuit(longestSuit).size()))) {
                    longestSuit = CardSuit.HEARTS;
                    longestSuitLength = hearts.size();
                }
            }
        }
        if (!excludeSuits.contains(CardSuit.CLUBS)) {
            if (myHand.getNumCardsInSuit(CardSuit.CLUBS) > 0) { //Only consider suits we hold
                if ((longestSuit == null) || (clubs.size() > longestSuitLength) || ((clubs.size() == longestSuitLength) && ((aiUtil.getNumCardsLeftInSuit(CardSuit.CLUBS) - getCardsInSuit(CardSuit.CLUBS).size()) < (aiUtil.getNumCardsLeftInSuit(longestSuit) - getCardsInSuit(longestSuit).size())))) {
                    longestSuit = CardSuit.CLUBS;
                    longestSuitLength = clubs.size();
                }
            }
        }

        return longestSuit;
    }

    /**
     * Non-trump suits we hold in which partner is short, considered only when partner is not short
     * in trump; otherwise the list is empty. On hard, or for BLUE_TEAM, a suit that both enemies
     * are short in is left out.
     */
    private List<CardSuit> getPartnerShortSuits(String difficulty, CardSuit trumpSuit) {
        List<CardSuit> shortForBoth = new ArrayList<>();

        if (!aiUtil.isPlayerShort(Player.this, curPartner, trumpSuit, trumpSuit, false)) {
            List<CardSuit> allSuits = CardSuit.getAllSuits();

            for (int s = 0; s < allSuits.size(); s++) {
                CardSuit suit = allSuits.get(s);
                boolean hardRequirement = (difficulty.equals(res.getStringArray(R.array.difficulties)[2])) || getTeam().equals(GameController.BLUE_TEAM);
                boolean shortForEnemyTeam = (aiUtil.isPlayerShort(Player.this, enemyTeam.getPlayer1(), suit, trumpSuit, true)) && (aiUtil.isPlayerShort(Player.this, enemyTeam.getPlayer2(), suit, trumpSuit, true));
                if (!suit.equals(trumpSuit) && (myHand.getCardsInSuit(suit).size() > 0) && (aiUtil.isPlayerShort(Player.this, curPartner, suit, trumpSuit, true)) && (!hardRequirement || !(shortForEnemyTeam))) {
                    shortForBoth.add(suit);
                }
            }
        }

        return shortForBoth;
    }

    /**
     * Keeps partner-short suits with at least three unseen cards and returns the one
     * aiUtil.getSuitWithMostCardsRemaining names, but only when two or more qualify. Example:
     * spades with four unseen and hearts with two leaves only spades, so the result is null.
     */
    private CardSuit getBestPartnerShortSuit(String difficulty, CardSuit trumpSuit) {
        CardSuit bestShortSuit = null;
        List<CardSuit> partnerShortSuits = getPartnerShortSuits(difficulty, trumpSuit);

        List<CardSuit> cleanRidShort = new ArrayList<>();
        for (CardSuit c : partnerShortSuits) {
            if ((aiUtil.getNumCardsLeftInSuit(c) - getCardsInSuit(c).size() >= 3)) {
                cleanRidShort.add(c);
            }
        }

        if (cleanRidShort.size() > 1) {
            bestShortSuit = aiUtil.getSuitWithMostCardsRemaining(cleanRidShort);
        }

        return bestShortSuit;
    }

    public Player getPartner() {
        return curPartner;
    }

    public void setPartner(Player partner) {
        curPartner = partner;
    }

    /**
     * Compares with equals on the argument, so passing null throws NullPointerException.
     */
    public boolean isPartner(Player possiblePartner) {
        return possiblePartner.equals(curPartner);
    }

    public void setEnemyTeam(Team enemies) {
        enemyTeam = enemies;
    }

    /**
     * Orders by score descending: a player with more points compares as smaller and sorts first,
     * and equal scores compare as 0. Example: a score of 7 compared with 4 gives -1.
     */
    @Override
    public int compareTo(Player anotherPlayer) {
        int ret = 0;

        if (anotherPlayer.getScore() > getScore()) {
            ret = 1;
        } else if (anotherPlayer.getScore() < getScore()) {
            ret = -1;
        }

        return ret;
    }

    /**
     * Hashes by seat id, so players with equal ids land in the same bucket.
     */
    @Override
    public int hashCode() {
        return getId();
    }
}
