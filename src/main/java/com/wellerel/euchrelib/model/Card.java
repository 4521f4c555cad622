/*
 * Models one playing card as a suit and a value, plus a numeric id formed by adding the value to a
 * per-suit base of 100, 200, 300 or 400; equals compares only this id. The resValue and resSuit
 * copies are set once at construction and drive the drawable and both text forms. Value, suit and
 * cardId can later change through the setters or through the jack updates that give the trump
 * jacks ranks 16 and 15. Ordering goes through CardValue.compareTo, which places higher values
 * first.
 */
package com.wellerel.euchrelib.model;

import com.wellerel.euchrelib.R;

/**
 * Card class.
 */
public class Card implements Comparable<Card>
{
    /**
     * The card's value
     */
    private CardValue value = null;

    /**
     * The card's suit
     */
    private CardSuit suit = null;

    /**
     * The Id of the card
     */
    private int cardId = 0;

    /**
     * The card's value used to
     * pick its resources
     */
    private CardValue resValue = null;

    /**
     * The card's suit used to
     * pick its resources
     */
    private CardSuit resSuit = null;

    /**
     * The ai comments for the card
     */
    private String aiNote = "";

    /**
     * Suit bases for cardId; values never exceed 16, so each suit keeps its ids within its own
     * hundred, e.g. the ace of spades is 214.
     */
    public static final int DIAMONDS_ID = 100;
    public static final int SPADES_ID = 200;
    public static final int HEARTS_ID = 300;
    public static final int CLUBS_ID = 400;


    /**
     * Constructor
     *
     * @param suit CardSuit
     * @param value CardValue
     */
    public Card(CardSuit suit, CardValue value)
    {
        // The res copies start as the same objects as value and suit; the setters and jack updates
        // later replace value and suit but never these.
        this.value = value;
        this.suit = suit;

        this.resValue = value;
        this.resSuit = suit;

        // Any suit that is not spades, clubs or diamonds falls to the hearts base.
        if(suit.equals(CardSuit.SPADES))
        {
            cardId = SPADES_ID + value.getValue();
        }

        else if(suit.equals(CardSuit.CLUBS))
        {
            cardId = CLUBS_ID + value.getValue();
        }
        else if(suit.equals(CardSuit.DIAMONDS))
        {
            cardId = DIAMONDS_ID + value.getValue();
        }
        else 
        {
            cardId = HEARTS_ID + value.getValue();
        }
    }

    public CardValue getValue()
    {
        return this.value;
    }

    public CardSuit getSuit()
    {
        return this.suit;
    }

    /**
     * Changes only the value; cardId, resValue and resSuit keep their old values, so equals and
     * the image are unaffected.
     */
    public void setValue(CardValue value)
    {
        this.value = value;
    }

    /**
     * Changes only the suit; cardId and resSuit are left as they were.
     */
    public void setSuit(CardSuit suit)
    {
        this.suit = suit;
    }

    public int getIntValue()
    {
        return this.value.getValue();
    }

    /**
     * Compares by value alone through CardValue.compareTo, so a higher value on this card gives
     * -1.
     */
    public int compareValue(Card c, CardSuit trump)
    {
        return this.value.compareTo(c.getValue());
    }

    /**
     * True when both suits have the same short letter; it uses the current suit, so a left jack
     * matches its new suit.
     */
    public boolean compareSuit(Card c, CardSuit trump)
    {
        return this.suit.equals(c.getSuit());
    }

    public int getCardId()
    {
        return this.cardId;
    }

    /**
     * If the card is a jack, its value and cardId are updated
     * to the value of the right jack; the suit stays the same
     */
    public void updateRightJack()
    {
        // Only a jack (11) changes; a card already promoted to 15 or 16 is left alone because its
        // value is no longer 11.
        if(this.getIntValue() == CardValue.JACK)
        {
            // The hearts jack goes from id 311 to 316; the suit stays, and resValue is still the
            // jack, so the image and text are unchanged.
            this.value = new CardValue(CardValue.RIGHT_JACK);

            if(this.suit.equals(CardSuit.DIAMONDS))
            {
                this.cardId = DIAMONDS_ID + this.value.getValue();
            }
            else if(this.suit.equals(CardSuit.SPADES))
            {
                this.cardId = SPADES_ID + this.value.getValue();
            }
            else if(this.suit.equals(CardSuit.HEARTS))
            {
                this.cardId = HEARTS_ID + this.value.getValue();
            }
            else if(this.suit.equals(CardSuit.CLUBS))
            {
                this.cardId = CLUBS_ID + this.value.getValue();
            }
        }
    }

    /**
     * If the card is a jack, its suit is switched to the other suit of
     * the same colour and its value and cardId are updated to the value
     * of the left jack
     */
    public void updateLeftJack()
    {
        if(this.getIntValue() == CardValue.JACK)
        {
            // The jack moves to the other suit of its colour and takes rank 15, e.g. the clubs
            // jack goes from 411 to spades 215.
            this.value = new CardValue(CardValue.LEFT_JACK);

            if(this.suit.equals(CardSuit.DIAMONDS))
            {
                this.suit = CardSuit.HEARTS;
                this.cardId = HEARTS_ID + this.value.getValue();
            }
            else if(this.suit.equals(CardSuit.SPADES))
            {
                this.suit = CardSuit.CLUBS;
                this.cardId = CLUBS_ID + this.value.getValue();
            }
            else if(this.suit.equals(CardSuit.HEARTS))
            {
                this.suit = CardSuit.DIAMONDS;
                this.cardId = DIAMONDS_ID + this.value.getValue();
            }
            else if(this.suit.equals(CardSuit.CLUBS))
            {
                this.suit = CardSuit.SPADES;
                this.cardId = SPADES_ID + this.value.getValue();
            }
        }
    }

    /**
     * Two cards are equal when their card ids match.
     *
     * @param obj Object
     * @return boolean
     */
    public boolean equals(Object obj)
    {
        // The argument must be a Card, since it is cast directly; ids are compared, so the result
        // follows any jack update.
        Card c = (Card) obj;
        return c.getCardId() == getCardId();
    }

    /**
     * Gets the image resource id
     *
     * @return int
     */
    public int getResourceId()
    {
        // Chooses by resSuit and resValue, so a promoted jack still shows its dealt suit and jack
        // face; a value with no matching branch returns 0.
        if(this.resSuit.equals(CardSuit.SPADES))
        {
            if(this.resValue.getValue() == CardValue.ACE)
            {
                return R.drawable.cardas;
            }

            else if(this.resValue.getValue() == CardValue.TWO)
            {
                return R.drawable.card2s;
            }
            else if(this.resValue.getValue() == CardValue.THREE)
            {
                return R.drawable.card3s;
            }
            else if(this.resValue.getValue() == CardValue.FOUR)
            {
                return R.drawable.card4s;
            }
            else if(this.resValue.getValue() == CardValue.FIVE)
            {
                return R.drawable.card5s;
            }
            else if(this.resValue.getValue() == CardValue.SIX)
            {
                return R.drawable.card6s;
            }
            else if(this.resValue.getValue() == CardValue.SEVEN)
            {
                return R.drawable.card7s;
            }
            else if(this.resValue.getValue() == CardValue.EIGHT)
            {
                return R.drawable.card8s;
            }
            else if(this.resValue.getValue() == CardValue.NINE)
            {
                return R.drawable.card9s;
            }
            else if(this.resValue.getValue() == CardValue.TEN)
            {
                return R.drawable.card10s;
            }
            else if(this.resValue.getValue() == CardValue.JACK)
            {
                return R.drawable.cardjs;
            }
            else if(this.resValue.getValue() == CardValue.QUEEN)
            {
                return R.drawable.cardqs;
            }
            else if(this.resValue.getValue() == CardValue.KING)
            {
                return R.drawable.cardks;
            }
        }

        else if(this.resSuit.equals(CardSuit.CLUBS))
        {
            if(this.resValue.getValue() == CardValue.ACE)
            {
                return R.drawable.cardac;
            }
            else if(this.resValue.getValue() == CardValue.TWO)
            {
                return R.drawable.card2c;
            }
            else if(this.resValue.getValue() == CardValue.THREE)
            {
                return R.drawable.card3c;
            }
            else if(this.resValue.getValue() == CardValue.FOUR)
            {
                return R.drawable.card4c;
            }
            else if(this.resValue.getValue() == CardValue.FIVE)
            {
                return R.drawable.card5c;
            }
            else if(this.resValue.getValue() == CardValue.SIX)
            {
                return R.drawable.card6c;
            }
            else if(this.resValue.getValue() == CardValue.SEVEN)
            {
                return R.drawable.card7c;
            }
            else if(this.resValue.getValue() == CardValue.EIGHT)
            {
                return R.drawable.card8c;
            }
            else if(this.resValue.getValue() == CardValue.NINE)
            {
                return R.drawable.card9c;
            }
            else if(this.resValue.getValue() == CardValue.TEN)
            {
                return R.drawable.card10c;
            }
            else if(this.resValue.getValue() == CardValue.JACK)
            {
                return R.drawable.cardjc;
            }
            else if(this.resValue.getValue() == CardValue.QUEEN)
            {
                return R.drawable.cardqc;
            }
            else if(this.resValue.getValue() == CardValue.KING)
            {
                return R.drawable.cardkc;
            }
        }

        else if(this.resSuit.equals(CardSuit.DIAMONDS))
        {
            if(this.resValue.getValue() == CardValue.ACE)
            {
                return R.drawable.cardad;
            }
            else if(this.resValue.getValue() == CardValue.TWO)
            {
                return R.drawable.card2d;
            }
            else if(this.resValue.getValue() == CardValue.THREE)
            {
                return R.drawable.card3d;
            }
            else if(this.resValue.getValue() == CardValue.FOUR)
            {
                return R.drawable.card4d;
            }
            else if(this.resValue.getValue() == CardValue.FIVE)
            {
                return R.drawable.card5d;
            }
            else if(this.resValue.getValue() == CardValue.SIX)
            {
                return R.drawable.card6d;
            }
            else if(this.resValue.getValue() == CardValue.SEVEN)
            {
                return R.drawable.card7d;
            }
            else if(this.resValue.getValue() == CardValue.EIGHT)
            {
                return R.drawable.card8d;
            }
            else if(this.resValue.getValue() == CardValue.NINE)
            {
                return R.drawable.card9d;
            }
            else if(this.resValue.getValue() == CardValue.TEN)
            {
                return R.drawable.card10d;
            }
            else if(this.resValue.getValue() == CardValue.JACK)
            {
                return R.drawable.cardjd;
            }
            else if(this.resValue.getValue() == CardValue.QUEEN)
            {
                return R.drawable.cardqd;
            }
            else if(this.resValue.getValue() == CardValue.KING)
            {
                return R.drawable.cardkd;
            }
        }

        else
        {
            // Any suit not matched above is drawn as hearts, as in the constructor.
            if(this.resValue.getValue() == CardValue.ACE)
            {
                return R.drawable.cardah;
            }
            else if(this.resValue.getValue() == CardValue.TWO)
            {
                return R.drawable.card2h;
            }
            else if(this.resValue.getValue() == CardValue.THREE)
            {
                return R.drawable.card3h;
            }
            else if(this.resValue.getValue() == CardValue.FOUR)
            {
                return R.drawable.card4h;
            }
            else if(this.resValue.getValue() == CardValue.FIVE)
            {
                return R.drawable.card5h;
            }
            else if(this.resValue.getValue() == CardValue.SIX)
            {
                return R.drawable.card6h;
            }
            else if(this.resValue.getValue() == CardValue.SEVEN)
            {
                return R.drawable.card7h;
            }
            else if(this.resValue.getValue() == CardValue.EIGHT)
            {
                return R.drawable.card8h;
            }
            else if(this.resValue.getValue() == CardValue.NINE)
            {
                return R.drawable.card9h;
            }
            else if(this.resValue.getValue() == CardValue.TEN)
            {
                return R.drawable.card10h;
            }
            else if(this.resValue.getValue() == CardValue.JACK)
            {
                return R.drawable.cardjh;
            }
            else if(this.resValue.getValue() == CardValue.QUEEN)
            {
                return R.drawable.cardqh;
            }
            else if(this.resValue.getValue() == CardValue.KING)
            {
                return R.drawable.cardkh;
            }
        }

        //No drawable for this value
        return 0;
    }

    /**
     * Get's the standard String value
     * of the Card Ex. 2 S, A D, 10 C
     *
     * @return String
     */
    public String getStringVal()
    {
        int cardValue = this.resValue.getValue();

        // Values 2 to 10 print as numbers, 11 to 13 as J, Q and K, and anything higher as A, e.g.
        // the ten of clubs gives "10 C".
        if(cardValue <= CardValue.TEN)
        {
            return Integer.toString(cardValue)
                + " "
                + this.resSuit.getStringVal();
        }

        else if(cardValue == CardValue.JACK)
        {
            return "J"
                + " "
                + this.resSuit.getStringVal();
        }

        else if(cardValue == CardValue.QUEEN)
        {
            return "Q"
                + " "
                + this.resSuit.getStringVal();
        }

        else if(cardValue == CardValue.KING)
        {
            return "K"
                + " "
                + this.resSuit.getStringVal();
        }

        else
        {
            // This last branch takes every value above KING, including 14.
            return "A"
                + " "
                + this.resSuit.getStringVal();
        }
    }

    /**
     * Get's the database representation
     * of Cards. Ex. 2 S, 14 D, 10 C
     *
     * @return String
     */
    public String getDbStringVal()
    {
        int cardValue = this.resValue.getValue();

        // Always numeric, e.g. the ace of diamonds gives "14 D"; it uses resValue and resSuit, so
        // jack updates do not show.
        return Integer.toString(cardValue)
                + " "
                + this.resSuit.getStringVal();

    }

    public int compareTo(Card card)
    {
        // Delegates to CardValue.compareTo, so sorting a list of cards puts higher values first.
        return getValue().compareTo(card.getValue());
    }

    /**
     * Sets the ai note for the card
     *
     * @param val String
     */
    public void setAINote(String val)
    {
        this.aiNote = val;
    }

    /**
     * Gets the ai note
     *
     * @return String
     */
    public String getAINote()
    {
        // A leading space is always added, so an unset note returns a single space.
        return " " + this.aiNote;
    }
}
