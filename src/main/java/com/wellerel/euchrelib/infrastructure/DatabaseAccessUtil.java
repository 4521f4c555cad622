/*
 * Holds one shared DatabaseUtil for the app, opening it on first request and dropping it on close
 * so the next request opens a new one.
 */
package com.wellerel.euchrelib.infrastructure;

import android.content.Context;

public class DatabaseAccessUtil {

	private static DatabaseUtil mDbHelper = null;
	
	public static void setupDatabase(Context context) {
		mDbHelper = new DatabaseUtil(context);
		mDbHelper.open();
	}
	
	public static DatabaseUtil getDatabase(Context context) {
		if (mDbHelper == null) {
			setupDatabase(context);
		}
		return mDbHelper;
	}
	
	public static void closeDatabase() {
		if (mDbHelper != null) {
			mDbHelper.close();
			mDbHelper = null;
		}
	}
}
