package com.ellator.exclusive.movie.util;

/**
 * Base64 编解码: standard alphabet, padded, no line breaks; decoding skips line breaks.
 */
public class Base64 {

	public static String encode(byte[] data) {
		// NO_WRAP keeps the output on a single line.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String value) {
		return FormatUtil.decodeBASE64(value);
	}
}
