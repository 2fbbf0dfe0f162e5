/*
 * Stand-in for the Sina Weibo SDK's WeiboAuth (OAuth2 sign-in dialog). There is no Weibo sign-in
 * here: anthorize (the SDK's spelling) hands the listener a fresh random token at once, on the
 * main thread, with no dialog and no server.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class WeiboAuth {

	/** seconds a stand-in token lasts */
	private static final String EXPIRES_IN = "86400";

	public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
	}

	public void anthorize(final WeiboAuthListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Bundle values = new Bundle();
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", EXPIRES_IN);
				listener.onComplete(values);
			}
		});
	}
}
