package ellator.unity.user.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 数据格式转换: reply streams to text, Base64, MD5, upper case and the request time.
 */
public class FormatUtil {

	public static String getCurrentTime(String pattern) {
		// A new SimpleDateFormat per call, since one instance is not thread-safe; it uses the
		// default locale and time zone.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Reads the whole stream as UTF-8; a null stream (failed request) gives "".
	 */
	public static String formatInputStreamToString(InputStream inputStream) throws IOException {
		if (inputStream == null) {
			return "";
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		// The stream is closed here after a full read, so callers must not read it again.
		inputStream.close();
		// Decoding only once the whole stream is read keeps multi-byte characters split across
		// buffers intact.
		return baos.toString("UTF-8");
	}

	public static byte[] decodeBASE64(String value) {
		// A null value gives an empty array instead of an exception.
		return value == null ? new byte[0] : Base64.decode(value, Base64.DEFAULT);
	}

	/**
	 * MD5 of the UTF-8 bytes as 32 lower-case hex characters.
	 */
	public static String formatStringToMD5(String value) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuilder md5 = new StringBuilder();
			for (byte b : digest) {
				// Masking turns a negative byte into 0..255 so each prints as two digits, e.g. -1
				// becomes ff.
				md5.append(String.format("%02x", b & 0xff));
			}
			return md5.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are required of every Java platform; a null value also ends up here,
			// as an IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public static String formatStringUpper(String value) {
		// Uses the device's default locale for the case mapping.
		return value.toUpperCase();
	}
}
