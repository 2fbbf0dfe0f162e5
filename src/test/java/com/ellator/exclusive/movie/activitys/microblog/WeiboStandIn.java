package com.ellator.exclusive.movie.activitys.microblog;

import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Weibo tests' view of the stand-in's Weibo API, as another Weibo client of the film account
 * sees it: what the timeline holds, and posting, commenting and reposting besides the app.
 */
final class WeiboStandIn {

	/**
	 * The same local server and port as the app's web pages in ShareTest.
	 */
	private static final String API = "http://127.0.0.1:18080/weibo/2/";

	private WeiboStandIn() {
	}

	/** The texts of a page of the film's timeline, newest first. */
	static List<String> timeline(int page, int count) throws Exception {
		// The screen name is URL-encoded because it is not ASCII. The other parameters are sent as
		// they are.
		InputStream in = new URL(API + "statuses/user_timeline.json?access_token=test&screen_name="
				+ URLEncoder.encode("史前怪兽电影", "UTF-8") + "&page=" + page + "&count=" + count).openStream();
		JSONArray statuses = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("statuses");
		in.close();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < statuses.length(); i++) {
			texts.add(statuses.getJSONObject(i).getString("text"));
		}
		return texts;
	}

	/** A POST (form of ASCII values) as the film account; the reply. */
	static JSONObject post(String api, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(API + api).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// Form values are not encoded here, which is why the callers must pass ASCII only.
		out.write(("access_token=test&" + form).getBytes("UTF-8"));
		out.close();
		// Any status other than 200 fails the calling test at once.
		assertEquals(200, c.getResponseCode());
		return new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"));
	}
}
