/*
 * Saves and reads a user's OAuth token and its expiry time in a private SharedPreferences file,
 * and builds a fixed app-level token that needs no stored state. A token written by
 * keepAccessToken is what readAccessToken returns later.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 新浪微博授权信息保存
 * 用户授权的token存放在SharedPreferences中；客户授权为应用自己的token，不需要用户登录即可浏览微博
 */
public class AccessTokenKeeper {

	/**
	 * The file name and the two keys must stay unchanged, or tokens saved earlier can no longer be
	 * read.
	 */
	private static final String PREFERENCES_NAME = "sina_weibo_token";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_EXPIRES_TIME = "expiresTime";

	/** 应用的客户授权token，不过期 */
	private static final String CUSTOMER_TOKEN = "ellatorMovieWeiboCustomer";

	/**
	 * 保存用户授权
	 */
	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		// MODE_PRIVATE keeps the file readable only by this app.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(KEY_TOKEN, token.getToken());
		editor.putLong(KEY_EXPIRES_TIME, token.getExpiresTime());
		// commit writes synchronously and blocks the calling thread until the write is done.
		editor.commit();
	}

	/**
	 * 读取保存的用户授权，没有时返回空token
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// A fresh token is built on every call, so changing the returned object does not touch the
		// stored values.
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString(KEY_TOKEN, ""));
		// When nothing was saved, the token text is "" and the expiry time is 0.
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}

	/**
	 * 客户授权
	 */
	public static Oauth2AccessToken getCustomerAccessToken() {
		// Built anew on each call from the constant, with an empty second argument.
		return new Oauth2AccessToken(CUSTOMER_TOKEN, "");
	}
}
