/*
 * Spinner adapter for suit names that draws each suit with its icon. getView builds the closed
 * spinner's display and returns only the start icon, with padding sized to the screen.
 * getDropDownView returns the whole row, with the suit name in red for diamonds and hearts or
 * black for spades and clubs, and an icon on each side. Both methods compare the item with the
 * suit strings from resources. Both also cast the context to MainGame to get its inflater, so the
 * adapter must be built with a MainGame context.
 */
package com.wellerel.euchrelib.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellerel.euchrelib.R;

import java.util.List;

public class MyBidSuitArrayAdapter extends ArrayAdapter<String> {
    private Resources res;

    public MyBidSuitArrayAdapter(Context context, int resource, int textViewResourceId, List<String> objects) {
        super(context, resource, textViewResourceId, objects);
        // Kept so that each view call can compare items with the suit strings.
        res = context.getResources();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate your view
        LayoutInflater inflater = ((MainGame) getContext()).getLayoutInflater();
        // A new row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(R.layout.bid_suit_row, parent, false);
        ImageView iconStart = (ImageView) row.findViewById(R.id.iconStart);

        // check screen size: large and xlarge count as big screens
        int screenSize = getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean bigScreen = false;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            bigScreen = true;
        }

        // setPadding takes pixels: other screens get 20 px of left padding and big screens get 10.
        if (!bigScreen) {
            iconStart.setPadding(20, 0, 0, 0);
        } else {
            iconStart.setPadding(10, 0, 0, 0);
        }

        // An item that matches none of the four suit strings leaves the icon empty.
        if (getItem(position).equals( res.getString(R.string.diamonds))) {
            iconStart.setImageResource(R.drawable.diamondsnone);
        }
        else if (getItem(position).equals( res.getString(R.string.spades))) {
            iconStart.setImageResource(R.drawable.spadesnone);
        }
        else if (getItem(position).equals( res.getString(R.string.hearts))) {
            iconStart.setImageResource(R.drawable.heartsnone);
        }
        else if (getItem(position).equals( res.getString(R.string.clubs))) {
            iconStart.setImageResource(R.drawable.clubsnone);
        }
        // Only the ImageView is returned, so the closed spinner shows the suit icon without its
        // name.
        return iconStart;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((MainGame) getContext()).getLayoutInflater();
        View row = inflater.inflate(R.layout.bid_suit_row, parent, false);
        TextView label = (TextView) row.findViewById(R.id.suitText);
        ImageView iconStart = (ImageView) row.findViewById(R.id.iconStart);
        ImageView iconEnd = (ImageView) row.findViewById(R.id.iconEnd);

        //big screens get a larger text size
        boolean bigScreen = false;
        int screenLayout = getContext().getResources().getConfiguration().screenLayout;
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // check screen size: large and xlarge count as big screens
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE || screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            bigScreen = true;
        }

        //set text and images
        if (getItem(position).equals( res.getString(R.string.diamonds))) {
            label.setText(res.getString(R.string.diamonds));
            label.setTextColor(Color.RED);
            // setTextSize(float) is in scaled pixels, so big screens get 50sp while other screens
            // keep the layout's size.
            if (bigScreen) {
                label.setTextSize(50);
            }
            iconStart.setImageResource(R.drawable.diamondsnone);
            iconEnd.setImageResource(R.drawable.diamondsnone);
        }
        else if (getItem(position).equals( res.getString(R.string.spades))) {
            label.setText(res.getString(R.string.spades));
            label.setTextColor(Color.BLACK);
            if (bigScreen) {
                label.setTextSize(50);
            }
            iconStart.setImageResource(R.drawable.spadesnone);
            iconEnd.setImageResource(R.drawable.spadesnone);
        }
        else if (getItem(position).equals( res.getString(R.string.hearts))) {
            label.setText(res.getString(R.string.hearts));
            label.setTextColor(Color.RED);
            if (bigScreen) {
                label.setTextSize(50);
            }
            iconStart.setImageResource(R.drawable.heartsnone);
            iconEnd.setImageResource(R.drawable.heartsnone);
        }
        else if (getItem(position).equals( res.getString(R.string.clubs))) {
            label.setText(res.getString(R.string.clubs));
            label.setTextColor(Color.BLACK);
            if (bigScreen) {
                label.setTextSize(50);
            }
            iconStart.setImageResource(R.drawable.clubsnone);
            iconEnd.setImageResource(R.drawable.clubsnone);
        }
        // An item matching no suit string returns the row with its label and icons as the layout
        // left them.
        return row;
    }
}
