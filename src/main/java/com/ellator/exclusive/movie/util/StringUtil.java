package com.ellator.exclusive.movie.util;

import android.app.Activity;

import com.ellator.exclusive.movie.adapters.ImageSizeCallBack;

/**
 * 字符串处理
 */
public class StringUtil {

	public static boolean isEmpty(String value) {
		return value == null || "".equals(value);
	}

	/**
	 * Same rule as MyBaseAdapter.getRealUrl, with the sizes from the callback:
	 * ".../a/b.jpg" with H size "125x90" gives ".../a/125x90_b.jpg".
	 */
	public static String getRealUrl(Activity activity, String orignUrl, ImageSizeCallBack callBack) {
		// An empty url, or one without a path or file name, gives "" rather than a partial URL.
		if (isEmpty(orignUrl)) {
			return "";
		}
		String path = FileUtil.extractFilePath(orignUrl);
		String nameFormatted = FileUtil.extractFileName(orignUrl);
		if (isEmpty(path) || isEmpty(nameFormatted)) {
			return "";
		}
		// Level 2 or below uses the H size. Higher levels use the X size.
		if (MobileUtil.getApproximateDisplay(activity) <= 2) {
			return path + callBack.getHSize() + "_" + nameFormatted;
		}
		return path + callBack.getXSize() + "_" + nameFormatted;
	}
}
