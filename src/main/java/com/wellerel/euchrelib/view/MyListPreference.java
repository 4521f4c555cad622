/*
 * Gives a list preference a locked mode. setEnabled keeps the base preference enabled and records
 * the requested value in a flag. onBindView grays out the row and every child view while that flag
 * is false. onClick opens the list only when the flag is true and otherwise shows a locked-setting
 * toast.
 */
package com.wellerel.euchrelib.view;

import android.content.Context;
import android.content.res.Resources;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.infrastructure.ToastUtil;

public class MyListPreference extends ListPreference {
	
	private boolean settingEnabled = false;
	private Context context;
	
	public MyListPreference(Context context, AttributeSet attrs) {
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
		super.setEnabled(true);
		
		settingEnabled = enabled;
	}
	
	/**
	 * Walks the view tree depth first, giving each view and all of its descendants the same
	 * enabled state.
	 */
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
