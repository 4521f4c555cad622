/*
 * The local player's seat, fixed at HUMAN_PLAYER_ID, whose one added action plays a chosen card by
 * taking it out of the hand.
 */
package com.wellerel.euchrelib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellerel.euchrelib.model.Card;

public class HumanPlayer extends Player {

	public HumanPlayer(GameController controller, Context context, 
			SharedPreferences sharedPreferences) {
		super(controller, context, HUMAN_PLAYER_ID, sharedPreferences);
	}

	public Card playCard(Card card) {
		return getHand().removeCard(card);
	}
	
}
