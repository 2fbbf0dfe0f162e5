/*
 * Stand-in for the JPush push SDK's entry point. The push service can't be had here, so
 * registering with it does nothing; the app only calls these two at start.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Does nothing here, unlike JPush, which starts its push service.
	 */
	public static void init(Context context) {
	}
}
