package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the support library's Toolbar, which no registry here serves: the platform
 * Toolbar under the support name, so that layouts and casts keep it.
 */
public class Toolbar extends android.widget.Toolbar {

	/**
	 * Extends the platform Toolbar; the support Toolbar does not.
	 */
	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
