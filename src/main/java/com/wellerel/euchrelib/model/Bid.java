package com.wellerel.euchrelib.model;

import android.content.Context;
import android.content.res.Resources;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.controller.Player;

/**
 * Contains information about a players bid.
 */
public class Bid
{
    private Resources res = null;

    /**
     * The player who made the bid
     */
    private Player player = null;

    /**
     * The suit being bid
     */
    private CardSuit suit = null;

    /**
     * The player passed their bid
     */
    private boolean pass = false;

    /**
     * The player is going alone during this bid
     */
    private boolean alone = false;

    /**
     * Separates the player id from the bid text in the stored form, e.g. "2-H" or "2-HA".
     */
    private static final String DB_BID_SEPERATOR = "-";

    /**
     * Stands for a pass in the stored form, the same in every language.
     */
    private static final String DB_PASS = "Pass";

    /**
     * Constructor - Sets all fields.
     *
     * @param cntx Context
     * @param player Player
     * @param pass Player passed
     * @param suit CardSuit being bid
     * @param alone Player bidding alone
     */
    public Bid(Context cntx, Player player, boolean pass, CardSuit suit, boolean alone)
    {
        // Resources are kept so the localized pass text can be read later for toString.
        this.res = cntx.getResources();
        this.player = player;
        this.suit = suit;
        this.pass = pass;
        this.alone = alone;
    }

    /**
     * Returns the player which made the bid
     *
     * @return Player
     */
    public Player getPlayer()
    {
        return this.player;
    }

    /**
     * Returns the team that made the bid
     *
     * @return Team
     */
    public Team getTeam()
    {
        return this.player.getTeam();
    }

    /**
     * Returns the suit that was bidden
     *
     * @return CardSuit
     */
    public CardSuit getSuit()
    {
        return this.suit;
    }

    /**
     * Returns whether or not the bid was a pass
     *
     * @return boolean
     */
    public boolean isPass()
    {
        return this.pass;
    }

    /**
     * Returns whether or not the player is going alone
     *
     * @return boolean
     */
    public boolean isAlone()
    {
        return this.alone;
    }

    /**
     * toDBString
     *
     * @return String
     */
    public String toDbString()
    {
        // Stored form is "<id>-<suit>" plus 'A' when alone, or "<id>-Pass".
        // getBidFromDbString reads only one digit for the id, so ids must be 1 to 9.
        StringBuffer buf = new StringBuffer();

        if(!this.pass)
        {
            buf.append(this.player.getId());
            buf.append(DB_BID_SEPERATOR);
            buf.append(this.suit.getStringVal());

            if(this.isAlone())
            {
                buf.append('A');
            }
        }
        else
        {
            buf.append(this.player.getId());
            buf.append(DB_BID_SEPERATOR);
            buf.append(DB_PASS);
        }

        return buf.toString();
    }

    /**
     * getBidFromDbString
     *
     * @param cntx Context
     * @param dbBid String
     * @param p1 Player with id 1
     * @param p2 Player with id 2
     * @param p3 Player with id 3
     * @param p4 Player with any other id
     * @return Bid
     */
    public static Bid getBidFromDbString(Context cntx, String dbBid, Player p1, Player p2, Player p3, Player p4)
    {
        Bid result = null;

        // Null or empty input gives null rather than a bid.
        if(dbBid != null && !dbBid.equals(""))
        {
            // Only the first character is read as the player id; any id other than 1, 2 or 3 maps
            // to p4.
            int playerId = Integer.parseInt(dbBid.substring(0, 1));

            Player player = (playerId == 1) ? p1
                : (playerId == 2) ? p2
                    : (playerId == 3) ? p3
                        : p4;

            // Drops the id and separator, leaving e.g. "H", "HA" or "Pass".
            dbBid = dbBid.substring(dbBid.indexOf(DB_BID_SEPERATOR)+1, dbBid.length());

            if(!dbBid.equals(DB_PASS))
            {
                // No '-' is left after the strip, so indexOf gives -1 and this takes the first
                // character, the suit letter.
                String suit = dbBid.substring(dbBid.indexOf('-')+1,
                    dbBid.indexOf('-')+2);

                CardSuit cs = new CardSuit(suit);

                // The 'A' suffix appended by toDbString marks a bid going alone.
                boolean alone = dbBid.endsWith("A");

                result = new Bid(cntx, player, false, cs, alone);
            }
            else
            {
                result = new Bid(cntx, player, true, null, false);
            }
        }

        return result;
    }

    /**
     * toString
     *
     * @return String
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();

        if(!this.pass)
        {
            buf.append(this.suit.getStringVal());

            if(this.isAlone())
            {
                buf.append(" alone");
            }
        }
        else
        {
            buf.append(this.res.getString(R.string.pass));
        }

        return buf.toString();
    }
}
