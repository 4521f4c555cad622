/*
 * Entry activity that prepares the database, then on resume forwards to the welcome screen or to
 * the game screen depending on whether a resumable saved game exists. In both cases it then closes
 * itself.
 */
package com.wellerel.euchrelib.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.wellerel.euchrelib.infrastructure.DatabaseAccessUtil;
import com.wellerel.euchrelib.infrastructure.DatabaseUtil;
import com.wellerel.euchrelib.model.SaveGame;

public class LoadingScreen extends Activity {
    private static DatabaseUtil mDbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Database setup runs once per creation, before onResume reads from it.
        DatabaseAccessUtil.setupDatabase(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        //set up database
        mDbHelper = DatabaseAccessUtil.getDatabase(this);

        //retrieve info from DB
        SaveGame saveGame = mDbHelper.getSaveGame();

        // A missing save and a dealer of -1 both count as having no game to resume.
        if (saveGame == null || saveGame.getDealer() == -1) {
            //go to welcome screen
            Intent intent = new Intent(this, WelcomeScreen.class);
            this.startActivity(intent);
        }
        else {
            //set up main screen
            Intent intent = new Intent(this, MainGame.class);
            Bundle extras = new Bundle();
            // Sets START_NEW_GAME to false so that MainGame is not asked to start a fresh game.
            extras.putBoolean("START_NEW_GAME", false);
            intent.putExtras(extras);
            this.startActivity(intent);
        }
        // finish runs after either branch, so this screen closes once it has forwarded and is not
        // returned to with Back.
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
