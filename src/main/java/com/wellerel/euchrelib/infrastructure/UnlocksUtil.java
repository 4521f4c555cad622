/*
 * Builds the achievement entries shown to the player and the one-line notices for achievements
 * about to be earned, reading every stat through DatabaseAccessUtil.getDatabase. Each achievement
 * has a pair of methods: getXUnlock turns the current stat into an Unlock with a done flag, a
 * progress value and a target, and unlockingX returns "name: reward" with "Unlocks" changed to
 * "Unlocked", or null. The unlockingX checks pass only while the stored state is just short of the
 * goal, such as a count one below its threshold or a flag still false. So they must run before the
 * qualifying result is saved, or they return null.
 */
package com.wellerel.euchrelib.infrastructure;

import android.content.Context;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.model.Unlock;

/**
 * Utility for checking the player's unlocks
 */
public class UnlocksUtil
{
    public static final int COMEBACK_VALUE = 5;

    /**
     * Reward text is shown with this word swapped for UNLOCKED, so it must match the casing used
     * in the reward strings exactly.
     */
    private static final String UNLOCKS = "Unlocks";
    private static final String UNLOCKED = "Unlocked";

    /**
     * Thresholds for each achievement: win counts are reached at or above their value,
     * DOMINATION_REQ is a highest allowed game score, and the flag-based ones use 1 as the target
     * of a yes/no goal.
     */
    private static final int GETTING_STARTED_REQ = 1;
    private static final int LONELY_REQ = 1;
    private static final int MAKING_PROGRESS_REQ = 5;
    private static final int ONE_HAND_REQ = 1;
    private static final int TEN_REQ = 10;
    private static final int DOMINATION_REQ = 7;
    private static final int EXPERT_REQ = 10;
    private static final int COMEBACK_REQ = 1;
    private static final int IRL_REQ = 25;
    private static final int MORONIC_REQ = 1;

    /**
     * Get's the getting started unlock
     *
     * @param cntx Application Context
     * @return GettingStartedUnlock
     */
    public static Unlock getGettingStartedUnlock(Context cntx) {
        // Progress is 0 or 1 rather than the win count, so any number of wins shows as 1 of 1.
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        return new Unlock(cntx.getString(R.string.getting_started_name), cntx.getString(R.string.getting_started_req),
                cntx.getString(R.string.getting_started_reward), totalWins >= GETTING_STARTED_REQ,
                totalWins >= GETTING_STARTED_REQ ? 1 : 0, GETTING_STARTED_REQ);
    }

    /**
     * Check's if the user has just unlocked the getting started unlock
     *
     * @param cntx Application Context
     * @return String
     */
    public static String unlockingGettingStarted(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Non-null only while no win is stored yet, which is the moment the first win earns this
        // unlock.
        return (totalWins == 0)
                ? cntx.getString(R.string.getting_started_name) + ": " + cntx.getString(R.string.getting_started_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    /**
     * Returns the notice while the stored lonely flag is still false; once the flag is set, every
     * later call returns null.
     */
    public static String unlockingLonely(Context cntx) {
        boolean lonely = DatabaseAccessUtil.getDatabase(cntx).getLonely(cntx);

        return (!lonely)
                ? cntx.getString(R.string.lonely_name) + ": " + cntx.getString(R.string.lonely_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    /**
     * Progress is 1 when the lonely flag is set and 0 otherwise, against a target of 1.
     */
    public static Unlock getLonelyUnlock(Context cntx) {
        boolean lonely = DatabaseAccessUtil.getDatabase(cntx).getLonely(cntx);

        return new Unlock(cntx.getString(R.string.lonely_name), cntx.getString(R.string.lonely_req),
                cntx.getString(R.string.lonely_reward), lonely == true, lonely == true ? 1 : 0, LONELY_REQ);
    }

    public static Unlock getMakingProgressUnlock(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Progress is capped at the requirement: 3 wins gives 3 of 5, and 8 wins gives 5 of 5.
        return new Unlock(cntx.getString(R.string.making_progress_name), cntx.getString(R.string.making_progress_req),
                cntx.getString(R.string.making_progress_reward), totalWins >= MAKING_PROGRESS_REQ,
                totalWins >= MAKING_PROGRESS_REQ ? MAKING_PROGRESS_REQ : totalWins, MAKING_PROGRESS_REQ);
    }

    public static String unlockingMakingProgress(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Matches only at exactly 4 stored wins, so the notice appears once, for the fifth win; at
        // 5 or more it is null.
        return (totalWins == MAKING_PROGRESS_REQ - 1)
                ? cntx.getString(R.string.making_progress_name) + ": " + cntx.getString(R.string.making_progress_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    /**
     * Driven by the stored close-call flag, with progress 1 or 0 against a target of 1.
     */
    public static Unlock getOneHandUnlock(Context cntx) {
        boolean closeCall = DatabaseAccessUtil.getDatabase(cntx).getCloseCall(cntx);

        return new Unlock(cntx.getString(R.string.one_hand_name), cntx.getString(R.string.one_hand_req),
                cntx.getString(R.string.one_hand_reward), closeCall == true, closeCall == true ? 1 : 0, ONE_HAND_REQ);
    }

    /**
     * Returns the notice while the close-call flag is still false.
     */
    public static String unlockingOneHand(Context cntx) {
        boolean closeCall = DatabaseAccessUtil.getDatabase(cntx).getCloseCall(cntx);

        return (!closeCall)
                ? cntx.getString(R.string.one_hand_name) + ": " + cntx.getString(R.string.one_hand_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    public static Unlock getTenUnlock(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Progress is capped at 10, e.g. 7 wins shows 7 of 10 and 12 wins shows 10 of 10.
        return new Unlock(cntx.getString(R.string.ten_name), cntx.getString(R.string.ten_req),
                cntx.getString(R.string.ten_reward), totalWins >= TEN_REQ,
                totalWins >= TEN_REQ ? TEN_REQ : totalWins, TEN_REQ);
    }

    public static String unlockingTen(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Fires only at exactly 9 stored wins.
        return (totalWins == TEN_REQ - 1)
                ? cntx.getString(R.string.ten_name) + ": " + cntx.getString(R.string.ten_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    public static Unlock getDominationUnlock(Context cntx) {
        int shortestWin = DatabaseAccessUtil.getDatabase(cntx).getShortestWin(cntx);

        // A stored shortest win of 0 counts as not earned, so only a value from 1 to 7 sets the
        // flag; progress is 0 or 1 against a fixed target of 1 rather than DOMINATION_REQ.
        return new Unlock(cntx.getString(R.string.domination_name), cntx.getString(R.string.domination_req),
                cntx.getString(R.string.domination_reward), shortestWin <= DOMINATION_REQ && shortestWin != 0,
                shortestWin <= DOMINATION_REQ && shortestWin != 0 ? 1 : 0, 1);
    }

    public static String unlockingDomination(Context cntx, int score) {
        int shortestWin = DatabaseAccessUtil.getDatabase(cntx).getShortestWin(cntx);

        // Fires when no qualifying shortest win is stored (0 or above 7) and the given score is at
        // most 7: stored 9 with score 6 returns the notice, while stored 5 returns null whatever
        // the score.
        return ((shortestWin == 0 || shortestWin > DOMINATION_REQ) && score <= DOMINATION_REQ)
                ? cntx.getString(R.string.domination_name) + ": " + cntx.getString(R.string.domination_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    public static Unlock getExpertUnlock(Context cntx) {
        // Wins come from the stats for the third entry of the difficulties array, so reordering
        // that array changes which difficulty counts.
        int wins = DatabaseAccessUtil.getDatabase(cntx).getStats(cntx,
                cntx.getResources().getStringArray(R.array.difficulties)[2], true).getWins();

        return new Unlock(cntx.getString(R.string.expert_name), cntx.getString(R.string.expert_req),
                cntx.getString(R.string.expert_reward), wins >= EXPERT_REQ,
                wins >= EXPERT_REQ ? EXPERT_REQ : wins, EXPERT_REQ);
    }

    public static String unlockingExpert(Context cntx) {
        int wins = DatabaseAccessUtil.getDatabase(cntx).getStats(cntx,
                cntx.getResources().getStringArray(R.array.difficulties)[2], true).getWins();

        // Fires only at exactly 9 such wins.
        return (wins == EXPERT_REQ - 1)
                ? cntx.getString(R.string.expert_name) + ": " + cntx.getString(R.string.expert_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    public static Unlock getComebackUnlock(Context cntx) {
        boolean comeback = DatabaseAccessUtil.getDatabase(cntx).getComeback(cntx);

        return new Unlock(cntx.getString(R.string.comeback_name), cntx.getString(R.string.comeback_req),
                cntx.getString(R.string.comeback_reward), comeback == true, comeback == true ? 1 : 0, COMEBACK_REQ);
    }

    /**
     * Returns the notice while the stored comeback flag is still false.
     */
    public static String unlockingComeback(Context cntx) {
        boolean comeback = DatabaseAccessUtil.getDatabase(cntx).getComeback(cntx);

        return (!comeback)
                ? cntx.getString(R.string.comeback_name) + ": " + cntx.getString(R.string.comeback_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    public static Unlock getIRLUnlock(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Progress is capped at 25, e.g. 30 wins shows 25 of 25.
        return new Unlock(cntx.getString(R.string.irl_name), cntx.getString(R.string.irl_req),
                cntx.getString(R.string.irl_reward), totalWins >= IRL_REQ,
                totalWins > IRL_REQ ? IRL_REQ : totalWins, IRL_REQ);
    }

    public static String unlockingIRL(Context cntx) {
        int totalWins = DatabaseAccessUtil.getDatabase(cntx).getTotalWins(cntx);

        // Fires only at exactly 24 stored wins.
        return (totalWins == IRL_REQ - 1)
                ? cntx.getString(R.string.irl_name) + ": " + cntx.getString(R.string.irl_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }

    public static Unlock getMoronicUnlock(Context cntx) {
        boolean moronic = DatabaseAccessUtil.getDatabase(cntx).getMoronic(cntx);

        return new Unlock(cntx.getString(R.string.moronic_name), cntx.getString(R.string.moronic_req),
                cntx.getString(R.string.moronic_reward), moronic == true, moronic == true ? 1 : 0, MORONIC_REQ);
    }

    /**
     * Returns the notice while the stored flag read by getMoronic is still false.
     */
    public static String unlockingMoronic(Context cntx) {
        boolean moronic = DatabaseAccessUtil.getDatabase(cntx).getMoronic(cntx);

        return (!moronic)
                ? cntx.getString(R.string.moronic_name) + ": " + cntx.getString(R.string.moronic_reward).replace(UNLOCKS, UNLOCKED)
                : null;
    }
}
