/*
 * Wraps one activity so callers can set or clear the window's keep-screen-on flag; On and Off may
 * be called repeatedly in any order.
 */
package utilities;

import android.support.v7.app.ActionBarActivity;
import android.view.WindowManager;

public class ScreenOn {

	ActionBarActivity activity;

	public ScreenOn(ActionBarActivity activity) 
	{ 
	    this.activity=activity; 
	} 
	
	/***************************************************************************
	 *  Keeps the screen on
	 **************************************************************************/
	public void On() {
		// The flag holds only while this window is visible, so nothing has to be released when the
		// activity goes away.
		this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/***************************************************************************
	 *  Lets the screen turn off again
	 **************************************************************************/
	public void Off() {
		this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}
