package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: the
 * members the screens call, done by the platform Activity and its action bar.
 */
public class AppCompatActivity extends Activity {

	public void setSupportActionBar(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/**
	 * Returns the platform ActionBar, unlike the support ActionBar type.
	 */
	public ActionBar getSupportActionBar() {
		return getActionBar();
	}
}
