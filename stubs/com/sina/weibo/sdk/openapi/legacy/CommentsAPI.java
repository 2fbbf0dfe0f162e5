/*
 * Stand-in for the Sina Weibo SDK's legacy CommentsAPI (评论接口), with the calls the app makes.
 * Requests go to the stand-in server's Weibo API (see WeiboAPI).
 */
package com.sina.weibo.sdk.openapi.legacy;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.Map;

public class CommentsAPI extends WeiboAPI {

	private static final String SERVER_URL_PRIX = API_SERVER + "/comments";

	public CommentsAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** 一条微博的评论列表 */
	public void show(long id, long since_id, long max_id, int count, int page,
			AUTHOR_FILTER filter_by_author, RequestListener listener) {
		Map<String, Object> params = newParams();
		params.put("id", id);
		params.put("since_id", since_id);
		params.put("max_id", max_id);
		params.put("count", count);
		params.put("page", page);
		params.put("filter_by_author", filter_by_author.ordinal());
		request(SERVER_URL_PRIX + "/show.json", params, HTTPMETHOD_GET, listener);
	}

	/**
	 * 评论一条微博。As in the legacy SDK, comment_ori is sent inverted: true → 0, false → 1.
	 */
	public void create(String comment, long id, boolean comment_ori, RequestListener listener) {
		Map<String, Object> params = newParams();
		params.put("comment", comment);
		params.put("id", id);
		params.put("comment_ori", comment_ori ? 0 : 1);
		request(SERVER_URL_PRIX + "/create.json", params, HTTPMETHOD_POST, listener);
	}
}
