/*
 * Reports whether an active network is connected, by delegating to MobileUtil.hasNetwork.
 */
package com.ellator.exclusive.movie.networker;

import android.content.Context;

import com.ellator.exclusive.movie.util.MobileUtil;

/**
 * 网络状态
 */
public class NetUtil {

	public static boolean hasNetwork(Context context) {
		return MobileUtil.hasNetwork(context);
	}
}
