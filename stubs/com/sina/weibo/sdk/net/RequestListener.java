/*
 * Stand-in for the Sina Weibo SDK's RequestListener (the legacy four-method form). WeiboAPI calls
 * it on the thread that created the API object.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {

	/** HTTP 200: the reply body */
	void onComplete(String response);

	void onComplete4binary(ByteArrayOutputStream responseOS);

	/** the server could not be reached or the reply not read */
	void onIOException(IOException e);

	/** HTTP error: the message is the error body */
	void onError(WeiboException e);
}
