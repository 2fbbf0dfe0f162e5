/*
 * Stand-in for the Sina Weibo SDK's WeiboAuthListener, the sign-in result callback.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

	/** values: access_token, expires_in (seconds) */
	void onComplete(Bundle values);

	void onCancel();

	void onWeiboException(WeiboException e);
}
