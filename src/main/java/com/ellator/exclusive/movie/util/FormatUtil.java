package com.ellator.exclusive.movie.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * 数据格式转换, as the user library's FormatUtil does it, for the movie server's callers.
 */
public class FormatUtil {

	/**
	 * Reads the whole stream as UTF-8; a null stream (failed request) or a broken one gives "".
	 */
	public static String formatInputStreamToString(InputStream inputStream) {
		try {
			// Only IOException is turned into "". Other exceptions go on to the caller.
			return ellator.unity.user.util.FormatUtil.formatInputStreamToString(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static byte[] decodeBASE64(String value) {
		return ellator.unity.user.util.FormatUtil.decodeBASE64(value);
	}

	public static String formatStringToMD5(String value) {
		return ellator.unity.user.util.FormatUtil.formatStringToMD5(value);
	}

	public static String formatStringUpper(String value) {
		// Uses the default locale. A null value throws NullPointerException.
		return value.toUpperCase();
	}
}
