/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service
 * obtained from the activity.
 */
package com.ellator.sensor;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

/**
 * 震动提示
 */
public class TipHelper {

	/**
	 * 震动milliseconds毫秒
	 */
	public static void vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
