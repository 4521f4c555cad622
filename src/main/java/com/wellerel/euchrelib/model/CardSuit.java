package com.wellerel.euchrelib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * CardSuit class
 */
public class CardSuit
{
    /**
     * The number of cards per suit
     */
    public static final int CARDS_PER_SUIT = 10;

    /**
     * The shorthand value of diamonds
     */
    private static final String DIAMONDS_SHORT = "D";

    /**
     * Diamonds card suit
     */
    public static final CardSuit DIAMONDS = new CardSuit(DIAMONDS_SHORT);

    /**
     * The shorthand value of spades
     */
    private static final String SPADES_SHORT = "S";

    /**
     * Spades card suit
     */
    public static final CardSuit SPADES = new CardSuit(SPADES_SHORT);

    /**
     * The shorthand value of hearts
     */
    private static final String HEARTS_SHORT = "H";

    /**
     * Hearts card suit
     */
    public static final CardSuit HEARTS = new CardSuit(HEARTS_SHORT);

    /**
     * The shorthand value of clubs
     */
    private static final String CLUBS_SHORT = "C";

    /**
     * Clubs card suit
     */
    public static final CardSuit CLUBS = new CardSuit(CLUBS_SHORT);

    /**
     * The string value of the suit
     */
    private String suit = null;

    /**
     * The hashcode for the suit
     */
    private int hashCode = 1;

    /**
     * Constructor.
     *
     * @param suit String
     */
    public CardSuit(String suit)
    {
        this.suit = suit;

        if(suit.equals(DIAMONDS_SHORT))
        {
            this.hashCode = 1;
        }

        if(suit.equals(SPADES_SHORT))
        {
            this.hashCode = 2;
        }

        if(suit.equals(HEARTS_SHORT))
        {
            this.hashCode = 3;
        }

        if(suit.equals(CLUBS_SHORT))
        {
            this.hashCode = 4;
        }
    }

    /**
    *   this method is used to return all of the possible suits
    **/
    public static List<CardSuit> getAllSuits()
    {
        List<CardSuit> cardSuits = new ArrayList<CardSuit>();

        cardSuits.add(DIAMONDS);
        cardSuits.add(SPADES);
        cardSuits.add(HEARTS);
        cardSuits.add(CLUBS);

        return cardSuits;
    }

    /**
     * Returns the string value of this card suit
     *
     * @return String
     */
    public String getStringVal()
    {
        return this.suit;
    }

    /**
     * Returns whether or not this card suit is equal to the
     * passed card suit
     *
     * @param o Card Suit
     * @return boolean
     */
    public boolean equals(Object o)
    {
        // Any object that is not a CardSuit makes the cast throw.
        return ((CardSuit) o).getStringVal().equals(suit);
    }

    /**
    *   Returns the hashCode for this suit
    *
    *   @return hashcode for this suit
    **/
    public int hashCode()
    {
        return this.hashCode;
    }

   /**
    * Factory Method to get a CardSuit
    * from the shorthand value
    *
    * @param shortSuit String
    * @return CardSuit
    */
   public static CardSuit getCardSuit(String shortSuit)
   {
       // Matching ignores case, and any unrecognised text returns CLUBS.
       if(shortSuit.equalsIgnoreCase(DIAMONDS.getStringVal()))
       {
           return DIAMONDS;
        }
        else if(shortSuit.equalsIgnoreCase(SPADES.getStringVal()))
        {
            return SPADES;
        }
        else if(shortSuit.equalsIgnoreCase(HEARTS.getStringVal()))
        {
            return HEARTS;
        }
        else
        {
            return CLUBS;
        }
    }
}
