/*
 * Stand-in for the Sina Weibo SDK's legacy StatusesAPI (微博接口), with the calls the app makes.
 * Requests go to the stand-in server's Weibo API (see WeiboAPI).
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.text.TextUtils;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.Map;

public class StatusesAPI extends WeiboAPI {

	private static final String SERVER_URL_PRIX = API_SERVER + "/statuses";

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** 某个用户发表的微博列表 */
	public void userTimeline(String screen_name, long since_id, long max_id, int count, int page,
			boolean base_app, FEATURE feature, boolean trim_user, RequestListener listener) {
		Map<String, Object> params = newParams();
		params.put("screen_name", screen_name);
		params.put("since_id", since_id);
		params.put("max_id", max_id);
		params.put("count", count);
		params.put("page", page);
		params.put("base_app", base_app ? 1 : 0);
		params.put("feature", feature.ordinal());
		params.put("trim_user", trim_user ? 1 : 0);
		request(SERVER_URL_PRIX + "/user_timeline.json", params, HTTPMETHOD_GET, listener);
	}

	/** 一条微博的转发列表 */
	public void repostTimeline(long id, long since_id, long max_id, int count, int page,
			AUTHOR_FILTER filter_by_author, RequestListener listener) {
		Map<String, Object> params = newParams();
		params.put("id", id);
		params.put("since_id", since_id);
		params.put("max_id", max_id);
		params.put("count", count);
		params.put("page", page);
		params.put("filter_by_author", filter_by_author.ordinal());
		request(SERVER_URL_PRIX + "/repost_timeline.json", params, HTTPMETHOD_GET, listener);
	}

	/** 一条微博的内容 */
	public void show(long id, RequestListener listener) {
		Map<String, Object> params = newParams();
		params.put("id", id);
		request(SERVER_URL_PRIX + "/show.json", params, HTTPMETHOD_GET, listener);
	}

	/** 转发一条微博 */
	public void repost(long id, String status, COMMENTS_TYPE is_comment, RequestListener listener) {
		Map<String, Object> params = newParams();
		params.put("id", id);
		params.put("status", status);
		params.put("is_comment", is_comment.ordinal());
		request(SERVER_URL_PRIX + "/repost.json", params, HTTPMETHOD_POST, listener);
	}

	/** 发一条文字微博；lat/lon 为空时不发送 */
	public void update(String content, String lat, String lon, RequestListener listener) {
		Map<String, Object> params = statusParams(content, lat, lon);
		request(SERVER_URL_PRIX + "/update.json", params, HTTPMETHOD_POST, listener);
	}

	/** 发一条带图片的微博; only the unused SinaWeiboHelper.upload names it: sends no pictures here */
	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		throw new UnsupportedOperationException("picture upload");
	}

	/** 发一条带图片链接的微博 */
	public void uploadUrlText(String status, String imageUrl, String pic_id, String lat, String lon,
			RequestListener listener) {
		Map<String, Object> params = statusParams(status, lat, lon);
		params.put("url", imageUrl);
		if (!TextUtils.isEmpty(pic_id)) {
			params.put("pic_id", pic_id);
		}
		request(SERVER_URL_PRIX + "/upload_url_text.json", params, HTTPMETHOD_POST, listener);
	}

	private Map<String, Object> statusParams(String status, String lat, String lon) {
		Map<String, Object> params = newParams();
		params.put("status", status);
		if (!TextUtils.isEmpty(lat)) {
			params.put("lat", lat);
		}
		if (!TextUtils.isEmpty(lon)) {
			params.put("long", lon);
		}
		return params;
	}
}
