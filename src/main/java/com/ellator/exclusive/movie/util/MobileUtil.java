/*
 * Queries connectivity through ConnectivityManager and the Wi-Fi MAC address through WifiManager.
 * It also checks e-mail syntax and sorts the screen into four size classes. getMacAddress also
 * stores the address it reads.
 */
package com.ellator.exclusive.movie.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;

import com.ellator.exclusive.movie.application.MovieApplication;

import java.util.regex.Pattern;

/**
 * 手机网络、屏幕与设备信息
 */
public class MobileUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean hasNetwork(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// false when there is no active network, or when the active one is not connected.
		return info != null && info.isConnected();
	}

	public static boolean isWiFiActive(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// true only when the active, connected network is Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * Reads the Wi-Fi MAC address and keeps it (pref "_mac" and MovieApplication.mobile_mac).
	 */
	public static String getMacAddress(Context context) {
		// The application context is used for the system service, so the manager does not keep a
		// reference to an activity.
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		// "" when Wi-Fi gives no connection info or no address.
		String mac = info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
		// Every call overwrites both the saved preference and the static field, even with "".
		FileUtil.saveMobileMac(context, mac);
		MovieApplication.mobile_mac = mac;
		return mac;
	}

	public static boolean checkEmail(String email) {
		// null returns false instead of throwing.
		return email != null && EMAIL.matcher(email).matches();
	}

	/**
	 * 屏幕分类: width up to 320 px is 1, 480 is 2, 720 is 3, wider is 4.
	 */
	public static int getApproximateDisplay(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Uses the short side, so the class does not change with orientation: 1080×1920 gives
		// 1080, which is class 4, and 540×960 gives class 3.
		int width = Math.min(dm.widthPixels, dm.heightPixels);
		if (width <= 320) {
			return 1;
		} else if (width <= 480) {
			return 2;
		} else if (width <= 720) {
			return 3;
		}
		return 4;
	}
}
