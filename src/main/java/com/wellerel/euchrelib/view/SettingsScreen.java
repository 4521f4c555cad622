/*
 * Builds the settings page from the preferences XML and locks or narrows options according to
 * which unlocks the player has earned. onCreate finds each preference by its key string. For a
 * missing unlock it calls setEnabled(false), which on the custom preference classes keeps the row
 * clickable but shows a locked message; difficulty and animations get narrower choice lists
 * instead. onPostCreate inserts a toolbar above the list, and the options menu offers a reset
 * behind a confirmation dialog. A share entry opens the system chooser with a send intent.
 */
package com.wellerel.euchrelib.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.UnlocksUtil;

public class SettingsScreen extends PreferenceActivity {
	
	/**
	 * Menu item id for reset; CONFIRM_RESET_MESSAGE below is the dialog id passed to showDialog
	 * and matched in onCreateDialog.
	 */
	private static final int RESET_SETTINGS_ID = Menu.FIRST;
	private static final int CONFIRM_RESET_MESSAGE = 1;
	
	private MyListPreference difficulityPref;
	private MyListPreference aiPlaySpeedPref;
	private ListPreference animPref;
	private CheckBoxPreference tipsPref;
	private CheckBoxPreference grayOutPref;
	private MyCheckBoxPreference autoPlayPref;
	private MyCheckBoxPreference autoPlayValidPref;
	private CheckBoxPreference faceCardsPref;
	private MyListPreference gameScorePref;
	private MyCheckBoxPreference stickDealerPref;
	private MyCheckBoxPreference goUnderPref;
	private MyCheckBoxPreference canadianLonerPref;
	private Preference sharePref;
	
	/**
	 * Assigned in onCreate; the share listener reads it, so it is only usable after onCreate has
	 * run.
	 */
	private Resources res = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
		res = getResources();
		
		// The casts require the XML to declare these keys with the custom classes where the fields
		// use them, otherwise a ClassCastException is thrown. findPreference returns null for an
		// unknown key, and the calls below would then throw.
		difficulityPref = (MyListPreference) findPreference(res.getString(R.string.difficulty));
		aiPlaySpeedPref = (MyListPreference) findPreference(res.getString(R.string.ai_play_speed));
        animPref = (ListPreference) findPreference(res.getString(R.string.card_animations));
        tipsPref = (CheckBoxPreference) findPreference(res.getString(R.string.show_tips));
		grayOutPref = (CheckBoxPreference) findPreference(res.getString(R.string.gray_out_cards));
		autoPlayPref = (MyCheckBoxPreference) findPreference(res.getString(R.string.auto_play_last));
		autoPlayValidPref = (MyCheckBoxPreference) findPreference(res.getString(R.string.auto_play_valid));
        faceCardsPref = (CheckBoxPreference) findPreference(res.getString(R.string.face_cards));
        gameScorePref = (MyListPreference) findPreference(res.getString(R.string.game_score));
		stickDealerPref = (MyCheckBoxPreference) findPreference(res.getString(R.string.stick_dealer));
		goUnderPref = (MyCheckBoxPreference) findPreference(res.getString(R.string.go_under));
        canadianLonerPref = (MyCheckBoxPreference) findPreference(res.getString(R.string.canadian_loner));
        sharePref = findPreference("share_game");
		
		Bundle extras = getIntent().getExtras();
		
		// With neither unlock earned, difficulty is locked. With either one, it is enabled and its
		// choices depend on which: both give the full difficulties array, and only one gives the
		// array for that unlock. Entries and values use the same array, so the stored value is the
		// displayed name.
		if (!UnlocksUtil.getMakingProgressUnlock(this).isUnlocked() && !UnlocksUtil.getMoronicUnlock(this).isUnlocked()) {
			difficulityPref.setEnabled(false);
		} else if (UnlocksUtil.getMakingProgressUnlock(this).isUnlocked() || UnlocksUtil.getMoronicUnlock(this).isUnlocked()) {
			difficulityPref.setEnabled(true);
			
			if (UnlocksUtil.getMoronicUnlock(this).isUnlocked() && UnlocksUtil.getMakingProgressUnlock(this).isUnlocked()) {
				difficulityPref.setEntries(R.array.difficulties);
				difficulityPref.setEntryValues(R.array.difficulties);
			} else if (UnlocksUtil.getMoronicUnlock(this).isUnlocked()) {
				difficulityPref.setEntries(R.array.difficulties_moronic);
				difficulityPref.setEntryValues(R.array.difficulties_moronic);
			} else if (UnlocksUtil.getMakingProgressUnlock(this).isUnlocked()) {
				difficulityPref.setEntries(R.array.difficulties_hard);
				difficulityPref.setEntryValues(R.array.difficulties_hard);
			}
		}
		
		// Each of these settings is tied to one unlock and stays locked until that unlock is
		// earned.
		if (!UnlocksUtil.getOneHandUnlock(this).isUnlocked()) {
			aiPlaySpeedPref.setEnabled(false);
		} else {
			aiPlaySpeedPref.setEnabled(true);
		}
		
		if (!UnlocksUtil.getIRLUnlock(this).isUnlocked()) {
			gameScorePref.setEnabled(false);
		} else {
			gameScorePref.setEnabled(true);
		}

		if (!UnlocksUtil.getLonelyUnlock(this).isUnlocked()) {
			stickDealerPref.setEnabled(false);
		} else {
			stickDealerPref.setEnabled(true);
		}

		if (!UnlocksUtil.getDominationUnlock(this).isUnlocked()) {
			goUnderPref.setEnabled(false);
		} else {
			goUnderPref.setEnabled(true);
		}

		if (!UnlocksUtil.getComebackUnlock(this).isUnlocked()) {
			canadianLonerPref.setEnabled(false);
		} else {
			canadianLonerPref.setEnabled(true);
		}
		
		// Animations are never locked; only the list of choices is narrowed until this unlock is
		// earned.
		if (!UnlocksUtil.getExpertUnlock(this).isUnlocked()) {
			animPref.setEntries(R.array.anim_settings_locked);
			animPref.setEntryValues(R.array.anim_settings_locked);
		}
		
		// Both auto-play options depend on the same unlock.
		if(!UnlocksUtil.getGettingStartedUnlock(this).isUnlocked()) {
			autoPlayPref.setEnabled(false);
			autoPlayValidPref.setEnabled(false);
		} else {
			autoPlayPref.setEnabled(true);
			autoPlayValidPref.setEnabled(true);
		}
		
		sharePref.setOnPreferenceClickListener(new ShareClickListener());
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        
		// Climbs three parents from the list view to the LinearLayout holding the content; the
		// cast fails if the layout nests differently.
		LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();

        Toolbar bar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.setting_toolbar, root, false);
        bar.setTitle("   Settings");
        bar.setLogo(R.drawable.icon);
        
        // Index 0 places the toolbar above the list.
        root.addView(bar, 0);
        // The toolbar is the action bar, so the options menu can be reached from it.
        setActionBar(bar);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		menu.add(Menu.NONE, RESET_SETTINGS_ID, Menu.NONE, getResources().getString(R.string.resetSettings))
			.setIcon(R.drawable.ic_menu_close_clear_cancel);
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
			
			case RESET_SETTINGS_ID:

				// showDialog builds the dialog through onCreateDialog with this id when it is
				// first needed.
				showDialog(CONFIRM_RESET_MESSAGE);
				return true;
				
			default:
				return super.onMenuItemSelected(featureId, item);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		
		Dialog dialog;
		Resources res = getResources();
		
		switch(id) {
		
			case CONFIRM_RESET_MESSAGE:
				
				dialog = new AlertDialog.Builder(SettingsScreen.this)
					.setIcon(R.drawable.ic_dialog_alert)
					.setTitle(res.getString(R.string.resetSettings))
					.setMessage(res.getString(R.string.resetSettingsMsg))
					.setPositiveButton(res.getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int args) {
									// Only the positive button changes anything; cancel just
									// closes the dialog.
									resetSetttings();
								}
				}).setNegativeButton(res.getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int args) {
									// User cancelled the dialog
								}
				}).create();
		
				return dialog;
		
			default:
				return null;
		}
	}

	/**
	 * Sets every listed preference to its default string from resources. setValue and setChecked
	 * update the stored preferences as well as the display. Locked settings are reset too.
	 */
	private void resetSetttings() {
		Resources res = getResources();
		
		difficulityPref.setValue(res.getString(R.string.difficulty_default));
		aiPlaySpeedPref.setValue(res.getString(R.string.ai_play_speed_default));
		animPref.setValue(res.getString(R.string.card_animations_default));
		// A check box default counts as checked only when its string is exactly true; any other
		// text, including True, leaves it unchecked.
		tipsPref.setChecked(res.getString(R.string.show_tips_default).equals("true"));
		grayOutPref.setChecked(res.getString(R.string.gray_out_cards_default).equals("true"));
		autoPlayPref.setChecked(res.getString(R.string.auto_play_last_default).equals("true"));
		autoPlayValidPref.setChecked(res.getString(R.string.auto_play_valid_default).equals("true"));
		faceCardsPref.setChecked(res.getString(R.string.face_cards_default).equals("true"));
		gameScorePref.setValue(res.getString(R.string.game_score_default));
		stickDealerPref.setChecked(res.getString(R.string.stick_dealer_default).equals("true"));
		goUnderPref.setChecked(res.getString(R.string.go_under_default).equals("true"));
		canadianLonerPref.setChecked(res.getString(R.string.canadian_loner_default).equals("true"));
	}
	
	/**
	 * Inner class, so it uses the activity's res field and startActivity.
	 */
	class ShareClickListener implements Preference.OnPreferenceClickListener {

		@Override
		public boolean onPreferenceClick(Preference preference) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, res.getString(R.string.share_game_email_subject));
			intent.putExtra(android.content.Intent.EXTRA_TEXT, res.getString(R.string.share_game_link));
			startActivity(Intent.createChooser(intent, "Share"));
			// Returning true marks the click as handled.
			return true;
		}
	}
}
