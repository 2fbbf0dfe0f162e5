package com.ellator.exclusive.movie.networker;

import android.util.Log;

import com.ellator.exclusive.movie.application.MovieApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Transport to the movie server, carried as the sibling transports (HttpRequest, ApplyTokenUtil)
 * do it: POST "zip=<isZip>&param=<json>" as UTF-8. An upload sends zip and param in the query and
 * the file bytes as the body. The session from the token login goes along as the "sessionid"
 * cookie.
 */
public class NetRequest extends HttpAbstractRequst {

	private static final String TAG = "NetRequest";

	private static final NetRequest netRequest = new NetRequest();

	/**
	 * 网络配置, filled from the strings by FileUtil.ReadNetConfig.
	 */
	public static class NetConfig {
		public static String REQUEST_URL;
		public static String CLIENT_KEY;
		public static String CLIENT_KEY_VALUE;
		public static String HTTP_USER_LOGIN_ADDRESS;
		public static String USER_KEY;
		public static String USER_KEY_VALUE;
	}

	/**
	 * Holds no per-request state, so one instance serves every thread.
	 */
	public static NetRequest getNetRequestInstance() {
		return netRequest;
	}

	@Override
	protected InputStream requestHttp(String requestURL, String jsonString, boolean isZip, int type, byte[] memo) {
		try {
			// The body is the plain text "zip=…&param=…" encoded as UTF-8. type and memo are not
			// used here.
			byte[] params = ("zip=" + isZip + "&param=" + jsonString).getBytes("UTF-8");
			return post(requestURL, params, null, params.length);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected InputStream uploadFile(String requestURL, String jsonString, boolean isZip, int type, String path) {
		try {
			FileInputStream file = new FileInputStream(path);
			try {
				// Here param travels in the query, so it is URL-encoded. Content-length is the
				// file size from the channel, cast to int.
				return post(requestURL + "?zip=" + isZip + "&param=" + URLEncoder.encode(jsonString, "UTF-8"),
						null, file, (int) file.getChannel().size());
			} finally {
				// Closed after post returns. post reads the whole file into the request before it
				// returns.
				file.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Posts the bytes (or the stream) and returns the reply stream on HTTP 200, otherwise null.
	 */
	private InputStream post(String requestURL, byte[] body, InputStream bodyStream, int length) throws IOException {
		Log.i(TAG, "url==>" + requestURL);
		HttpURLConnection con = (HttpURLConnection) new URL(requestURL).openConnection();
		con.setDoOutput(true);
		con.setDoInput(true);
		con.setUseCaches(false);
		con.setRequestMethod("POST");
		// This must be the byte count of the body, not the character count of the text.
		con.setRequestProperty("Content-length", "" + length);
		con.setRequestProperty("Connection", "Keep-Alive");
		if (bodyStream != null) {
			con.setRequestProperty("Content-Type", "application/zip");
		}
		con.setConnectTimeout(30 * 1000);
		// The cookie is sent only when a non-empty session id is set.
		if (MovieApplication.appSessionId != null && !"".equals(MovieApplication.appSessionId)) {
			con.setRequestProperty("Cookie", NetConstant.REQUEST_SESSIONID + "=" + MovieApplication.appSessionId);
		}
		OutputStream os = con.getOutputStream();
		if (body != null) {
			os.write(body);
		} else {
			byte[] buffer = new byte[4096];
			int len;
			while ((len = bodyStream.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		}
		os.flush();
		os.close();
		// The status is read only after the body is written and closed. Any code other than 200
		// gives null.
		int code = con.getResponseCode();
		if (HttpURLConnection.HTTP_OK == code) {
			return con.getInputStream();
		}
		Log.e(TAG, "response code : " + code);
		return null;
	}
}
