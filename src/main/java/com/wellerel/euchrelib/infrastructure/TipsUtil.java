/*
 * Shows each tip at most once: when the show-tips preference is on and the tip's resource name is
 * not yet in the database, its text is toasted on the UI thread and then stored, and getTips reads
 * the stored tips back.
 */
package com.wellerel.euchrelib.infrastructure;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import com.wellerel.euchrelib.R;

import java.util.ArrayList;

public class TipsUtil {

	public static void displayTip(final Context context, final DatabaseUtil mDbHelper, 
			Activity activity, int tipId) {
		Resources res = context.getResources();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The fallback default is true only when the default resource string is exactly "true".
		boolean showTips = prefs.getBoolean(res.getString(R.string.show_tips), 
				res.getString(R.string.show_tips_default).equals("true"));
		
		if (showTips) {
			try {
				String resName = context.getResources().getResourceName(tipId);
				if (!mDbHelper.databaseContainsTip(resName)) {
					final String tipStr = context.getString(tipId);
					// Posting to the activity's UI thread lets the toast appear even when
					// displayTip is called from another thread.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.showToast(context, tipStr, ToastUtil.ToastType.TIP);
						}
					});
					mDbHelper.addDisplayedTip(resName, tipStr);
				}
			} catch (Resources.NotFoundException ex) {
				//no such string resource
			}
		}
	}
	
	public static ArrayList<String> getTips(DatabaseUtil dbUtil) {
		return dbUtil.getDisplayedTips();
	}
	
}
