/*
 * Stand-in for the Sina Weibo SDK's WeiboException. The app reads only getMessage(), which for an
 * API error is the server's error JSON ({"error":...,"error_code":...,"request":...}).
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
