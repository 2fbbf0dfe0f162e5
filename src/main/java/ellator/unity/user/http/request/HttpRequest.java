/*
 * Posts a request string to a URL as the UTF-8 form body "zip=<flag>&param=<text>" and returns the
 * reply stream, or null on a non-200 code or on any URL, encoding or I/O exception. A session
 * cookie is kept in the shared SessionUtil singleton: while an id is set it is sent as the cookie
 * header, and while none is set the Set-Cookie of a 200 reply supplies it. getHttpResponseHeader
 * and printResponseHeader read the response headers into an insertion-ordered map for logging.
 */
package ellator.unity.user.http.request;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import ellator.unity.user.http.HttpAbstract;
import ellator.unity.user.util.SessionUtil;
import ellator.unity.user.util.ValuesConstant;

public class HttpRequest extends HttpAbstract {

	private static final String TAG = "HttpRequest";
	private SessionUtil session = SessionUtil.getInstance();

	/***
	 * post提交
	 * @param url 请求地址
	 * @param requestParams 请求参数
	 */
	@Override
	protected InputStream requestHttp(String url, String requestParams, boolean isZip) {

		HttpURLConnection mHttpURLConnection = null;
		URL mURL = null;
		InputStream mInputStream = null;

		OutputStream mOutputStream = null;
		Log.i(TAG, "url==>" + url);
		try {
			mURL = new URL(url);
			mHttpURLConnection = (HttpURLConnection) mURL.openConnection();
			mHttpURLConnection.setDoOutput(true);
			mHttpURLConnection.setDoInput(true);
			mHttpURLConnection.setUseCaches(false);
			mHttpURLConnection.setRequestMethod("POST");

			String params = "zip=" + isZip + "&param=" + requestParams;
			Log.i(TAG, "params==>" + params);
			byte[] requestStringBytes = params.getBytes("UTF-8");
			// The length is the UTF-8 byte count, not the character count; for example
			// "zip=true&param=é" is 16 characters but 17 bytes.
			mHttpURLConnection.setRequestProperty("Content-length", "" + requestStringBytes.length);
			mHttpURLConnection.setRequestProperty("Connection", "Keep-Alive");
			
			// Only the connect timeout is set here; no read timeout is applied to waiting for the
			// reply.
			mHttpURLConnection.setConnectTimeout(ValuesConstant.CONNECTION_TIME_OUT);
			// Once a login or registration has marked the session saved, its id is sent back as
			// the cookie so the server keeps the same session.
			if (session.getSession_id() != null) {
				mHttpURLConnection.setRequestProperty("cookie", session.getSession_id());
				Log.i(TAG, "request session attached");
			}
			// Every request property must be set above this call, because opening the output
			// stream connects and headers can no longer be changed.
			mOutputStream = mHttpURLConnection.getOutputStream();
			mOutputStream.write(requestStringBytes);
			mOutputStream.flush();
			mOutputStream.close();
			// This waits for the server's reply; if it throws IOException, the catch below leaves
			// the result null.
			int mResponseCode = mHttpURLConnection.getResponseCode();
			if (HttpURLConnection.HTTP_OK == mResponseCode) {
				Log.i(TAG, "request is ok!");
				// The stream goes back unread and the connection is not disconnected here, so the
				// caller reads and closes it.
				mInputStream = mHttpURLConnection.getInputStream();

				String cookie = null;
				// Until a login or registration marks the session saved, getSession_id() is null
				// and each reply's Set-Cookie replaces the id; after that Set-Cookie is ignored
				// until the session is reset.
				if (session.getSession_id() == null) {
					cookie = mHttpURLConnection.getHeaderField("Set-Cookie");
					if (cookie != null) {
						// keep only the part before the first attribute
						int end = cookie.indexOf(";");
						// For example "sid=abc; Path=/" is stored as "sid=abc", while a value with
						// no semicolon is stored whole.
						session.setSession_id(end >= 0 ? cookie.substring(0, end) : cookie);
					}
				}
				Log.i(TAG, "cookie present:" + (cookie != null));
			} else {
				Log.e(TAG, "response code : " + mResponseCode);
				mInputStream = null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null here means the request failed; HttpAbstract turns that into an IOException for its
		// caller.
		return mInputStream;
	}

	/**
	 * 打印头信息
	 */
	@SuppressWarnings("unused")
	public static void printResponseHeader(HttpURLConnection http) {
		Map<String, String> header = getHttpResponseHeader(http);
		for (Map.Entry<String, String> entry : header.entrySet()) {
			// The status line has a null key, so it prints with no name prefix.
			String key = entry.getKey() != null ? entry.getKey() + ":" : "";
			System.out.println(key + "." + entry.getValue());
			if (key.equals("Set-Cookie")) {
			}
		}
	}

	/**
	 * 获取响应头信息
	 */
	public static Map<String, String> getHttpResponseHeader(HttpURLConnection http) {
		Map<String, String> header = new LinkedHashMap<String, String>();
		// Index 0 is the status line, whose key is null, so the map can hold a null key; the loop
		// ends at the first index with no value, and a repeated header name keeps only its last
		// value.
		for (int i = 0;; i++) {
			String value = http.getHeaderField(i);
			if (value == null)
				break;
			header.put(http.getHeaderFieldKey(i), value);
		}
		return header;
	}
}
