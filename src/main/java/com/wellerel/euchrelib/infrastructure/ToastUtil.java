/*
 * Builds long toasts from a custom layout whose header shows the tip or unlock label, or is hidden
 * for INFO, and places them at the bottom centre at an offset taken from the game or welcome
 * screen.
 */
package com.wellerel.euchrelib.infrastructure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellerel.euchrelib.R;
import com.wellerel.euchrelib.view.MainView;
import com.wellerel.euchrelib.view.WelcomeScreen;

public class ToastUtil {

	public static enum ToastType {
		TIP,
		UNLOCK,
		INFO
	}
	
	public static void showToast(Context activity, String text, ToastType toastType) {
		getToast(activity, text, toastType).show();
	}
	
	/**
	 * Returns the toast without showing it; showToast calls show on the result.
	 */
	@SuppressLint("ShowToast")
	private static Toast getToast(Context activity, String text, ToastType toastType) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.my_toast, null);
		// makeText supplies the duration, but its default view is replaced below by the inflated
		// one, which is why the text is also set on myToastTextView.
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_LONG);
		LinearLayout typeLayout = (LinearLayout)view.findViewById(R.id.myToastTypeViewLayout);
		TextView typeTextView = (TextView)view.findViewById(R.id.myToastTypeView);
		if (toastType.equals(ToastType.TIP)) {
			typeTextView.setText(R.string.toastTypeTip);
		} else if (toastType.equals(ToastType.UNLOCK)){
			typeTextView.setText(R.string.toastTypeUnlock);
		} else {
			//any other type (INFO) hides the toast type view
			typeLayout.setVisibility(LinearLayout.GONE);
		}
		
		TextView textView = (TextView)view.findViewById(R.id.myToastTextView);
		textView.setText(text);
		toast.setView(view);
		// A zero offset from MainView is treated as unset, and WelcomeScreen's offset is used
		// instead.
		int toastYLoc = MainView.getToastYLoc();
		if (toastYLoc == 0) {
			toastYLoc = WelcomeScreen.getToastYLoc();
		}
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, toastYLoc);
		return toast;
	}
}
