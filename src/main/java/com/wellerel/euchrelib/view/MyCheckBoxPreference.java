/*
 * Turns a check box preference into one that can be locked instead of grayed out. setEnabled
 * stores the requested state in a flag and keeps the base preference enabled. onBindView grays out
 * the bound views when the flag is false. onClick shows a locked-setting toast instead of
 * toggling.
 */
package com.wellerel.euchrelib.view;

import android.content.Context;
import android.content.res.Resources;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.ToastUtil;

public class MyCheckBoxPreference extends CheckBoxPreference {
	
	/**
	 * Requested enabled state; it starts false, so until setEnabled(true) is called, a click only
	 * shows the toast.
	 */
	private boolean settingEnabled = false;
	private Context context;
	
	public MyCheckBoxPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
	}
	
	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		
		enableView(view, isEnabled() && settingEnabled);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// The base stays enabled so that clicks still reach onClick, where the flag decides what
		// happens.
		super.setEnabled(true);
		
		settingEnabled = enabled;
	}
	
	protected void enableView(View view, boolean enable) {
		
		view.setEnabled(enable);
		
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			
			for (int i = 0; i < group.getChildCount(); i++) {
				enableView(group.getChildAt(i), enable);
			}
		}
    }

	@Override
    public void onClick() {
           if(settingEnabled) {
               super.onClick();
           } else {
        	   Resources res = context.getResources();
				
        	   ToastUtil.showToast(context, res.getString(R.string.setting_locked), ToastUtil.ToastType.INFO);
           }
    }
}
