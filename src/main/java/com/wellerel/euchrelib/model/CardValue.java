/*
 * Wraps an int rank from 2 to 14, with 15 and 16 for the two trump jacks, and orders ranks from
 * high to low.
 */
package com.wellerel.euchrelib.model;

/**
 *  Constants and comparison for the card values.
**/
public class CardValue
{
    //Contants for the card values
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int TEN = 10;
    public static final int JACK = 11;
    public static final int QUEEN = 12;
    public static final int KING = 13;
    public static final int ACE = 14;

    public static final int LEFT_JACK = 15;
    public static final int RIGHT_JACK = 16;

    private int value = 0;

    public CardValue(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return this.value;
    }

    public boolean equals(Object obj)
    {
        CardValue cv = (CardValue)obj;
        return (compareTo(cv) == 0);
    }

    /**
     * Uses the rank itself, which fits equals, since equals also compares ranks only.
     */
    public int hashCode()
    {
        return this.value;
    }

    /**
     * Order is reversed: ace (14) against king (13) gives -1, so ascending sorts put higher ranks
     * first.
     */
    public int compareTo(CardValue cv)
    {
        int val = cv.getValue();
        if(val < this.value)
            return -1;
        else if(val > this.value)
            return 1;
        else
            return 0;
    }
}
