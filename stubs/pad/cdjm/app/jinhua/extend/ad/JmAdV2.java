/*
 * onKeyDown returns false, so no key is consumed.
 */
package pad.cdjm.app.jinhua.extend.ad;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Stand-in for the ad component: it shows no ad and takes no input.
 */
public class JmAdV2 {

	public JmAdV2(Activity activity, int type, boolean show, Object listener) {
	}

	public void setForceTime(int seconds) {
	}

	public void startAd() {
	}

	public void dispatchTouchEvent(MotionEvent event) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void releaseResource() {
	}
}
