/*
 * Stand-in for the Sina Weibo SDK's legacy WeiboAPI, the base of its API classes. The Weibo server
 * can't be had here, so the requests go to the stand-in server's Weibo API at API_SERVER. Each
 * request runs on its own thread; its listener is called through a Handler on the thread that
 * created the API object (the main thread): onComplete(body) on HTTP 200,
 * onError(new WeiboException(body)) on an HTTP error, onIOException(e) when the network fails.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class WeiboAPI {

	public static final String API_SERVER = "http://127.0.0.1:18080/weibo/2";
	protected static final String HTTPMETHOD_POST = "POST";
	protected static final String HTTPMETHOD_GET = "GET";
	private static final int TIMEOUT = 20000;

	/** 微博类型过滤，按 ordinal() 发送（0：全部） */
	public enum FEATURE {
		ALL
	}

	/** 作者过滤，按 ordinal() 发送（0：全部） */
	public enum AUTHOR_FILTER {
		ALL
	}

	/** 转发时是否评论，按 ordinal() 发送（0：不评论） */
	public enum COMMENTS_TYPE {
		NONE
	}

	private final Oauth2AccessToken mAccessToken;
	private final Handler mHandler;

	public WeiboAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
		Looper looper = Looper.myLooper();
		mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	/** 新的参数表，已带 access_token；值按 String.valueOf 发送 */
	protected Map<String, Object> newParams() {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("access_token", mAccessToken.getToken());
		return params;
	}

	protected void request(final String url, final Map<String, Object> params,
			final String httpMethod, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					final int code;
					final String body;
					HttpURLConnection conn;
					if (HTTPMETHOD_GET.equals(httpMethod)) {
						conn = open(url + "?" + encode(params));
					} else {
						conn = open(url);
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
						OutputStream out = conn.getOutputStream();
						out.write(encode(params).getBytes("UTF-8"));
						out.close();
					}
					try {
						code = conn.getResponseCode();
						body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
					} finally {
						conn.disconnect();
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (code == HttpURLConnection.HTTP_OK) {
								listener.onComplete(body);
							} else {
								listener.onError(new WeiboException(body));
							}
						}
					});
				} catch (final IOException e) {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onIOException(e);
						}
					});
				}
			}
		}.start();
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String encode(Map<String, Object> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=')
					.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
		}
		return sb.toString();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				bytes.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return bytes.toString("UTF-8");
	}
}
