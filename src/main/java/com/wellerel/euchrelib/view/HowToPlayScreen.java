/*
 * Displays the how-to-play text in a single TextView, with the configured game score filled into a
 * format string from resources and the result rendered as HTML.
 */
package com.wellerel.euchrelib.view;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.widget.TextView;

import com.wellerel.euchrelib.R;

public class HowToPlayScreen extends AppCompatActivity {
    private TextView myHowToPlayTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //use howtoplay xml
        setContentView(R.layout.howtoplay);
        Toolbar toolbar = (Toolbar) findViewById(R.id.howToPlayToolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setLogo(R.drawable.icon);
        getSupportActionBar().setTitle("   How to Play");

        myHowToPlayTextView = (TextView) this.findViewById(R.id.howToPlayText);

        //sets text of how to play from string
        Resources res = getResources();
        // The game score preference is stored as a string and parsed with Integer.valueOf. When it
        // is unset, the string resource default is used, and a non-numeric stored value would
        // throw NumberFormatException here.
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        //get persisted values
        String text = String.format(res.getString(R.string.how_to_play_basic),
                Integer.valueOf(settings.getString(res.getString(R.string.game_score), res.getString(R.string
                        .game_score_default))));
        // Html.fromHtml turns the formatted resource's markup into styled text before it is shown.
        myHowToPlayTextView.setText(Html.fromHtml(text));
    }

}
