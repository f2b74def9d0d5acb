/*
 * Reads the device id from the platform telephony service.
 */
package com.brasanix.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the share SDK's phone helper: the device id from the TelephonyManager.
 */
public class MCSharePhoneUtil {

	public static String getIMEI(Context context) {
		TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tel.getDeviceId();
	}
}
