/*
 * AI-controlled seat that hands its controller, context, table position and preferences to the
 * Player base class and adds nothing else.
 */
package com.wellerel.euchrelib.controller;

import android.content.Context;
import android.content.SharedPreferences;

public class AIPlayer extends Player {

	public AIPlayer(GameController controller, Context context, int position, 
			HumanPlayer humanPlayer, AIPlayer aiPlayer1, AIPlayer aiPlayer2, 
			SharedPreferences sharedPreferences) {
		super(controller, context, position, sharedPreferences);
	}
	
}
