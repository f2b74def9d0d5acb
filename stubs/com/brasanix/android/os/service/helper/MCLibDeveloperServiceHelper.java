/*
 * onExit ignores the activity and does nothing.
 */
package com.brasanix.android.os.service.helper;

import android.app.Activity;

/**
 * Stand-in for the community SDK's background service helper: there is no service to stop.
 */
public class MCLibDeveloperServiceHelper {

	public static void onExit(Activity activity) {
	}
}
