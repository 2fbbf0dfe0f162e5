/*
 * Stand-in for the Weibo open API v2 (/weibo/2/...): the film account's timeline, single posts,
 * reposts and comments, and posting, reposting and commenting, with Weibo's error replies. Any
 * non-empty access_token is taken, and it acts as the film's account (the first user in
 * content.json), so what the app posts appears in that timeline.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import static standin.server.StandInServer.Fail;
import static standin.server.StandInServer.check;

/**
 * Loads users, posts and comments from the data given to the constructor and serves them from
 * memory, with handle synchronized so requests run one at a time. handle merges query and POST
 * form parameters and turns any Fail into an HTTP 400 JSON error. New posts and comments are
 * appended with ids above the highest loaded id. Reads collect matches newest first and cut them
 * into pages. Each status is built on request, counting its reposts and comments by scanning the
 * lists and nesting the status it reposts, so the counts reflect every addition.
 */
final class WeiboApi {

	private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

	/** id → {id, screen_name, profile_image_url}. */
	private final Map<Long, JSONObject> users = new HashMap<Long, JSONObject>();
	/** Oldest first, as in content.json: {id, uid, text, time (yyyyMMddHHmmss), likes, pic?, rt?, app?}. */
	private final List<JSONObject> posts = new ArrayList<JSONObject>();
	/** Oldest first: {id, uid, sid (the post), text, time}. */
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final long me;
	private long nextId;

	WeiboApi(JSONObject data) throws JSONException {
		JSONArray u = data.getJSONArray("users");
		for (int i = 0; i < u.length(); i++) {
			long id = u.getJSONArray(i).getLong(0);
			users.put(id, new JSONObject().put("id", id).put("screen_name", u.getJSONArray(i).getString(1))
					.put("profile_image_url", StandInServer.picUrl("weibo/avatar", String.valueOf(id))));
		}
		me = u.getJSONArray(0).getLong(0);
		for (String key : new String[] {"posts", "comments"}) {
			JSONArray a = data.getJSONArray(key);
			for (int i = 0; i < a.length(); i++) {
				(key.equals("posts") ? posts : comments).add(a.getJSONObject(i));
				nextId = Math.max(nextId, a.getJSONObject(i).getLong("id"));
			}
		}
	}

	/** api: "/2/statuses/update.json" etc. Errors: HTTP 400 with error, error_code, request. */
	synchronized void handle(HttpExchange ex, String api, byte[] in) throws Exception {
		Map<String, String> p = StandInServer.form(ex.getRequestURI().getRawQuery());
		if ("POST".equals(ex.getRequestMethod())) {
			p.putAll(StandInServer.form(new String(in, StandInServer.UTF8)));
		}
		JSONObject out;
		int code = 200;
		try {
			String token = p.get("access_token");
			check(token != null && !token.isEmpty(), "21332", "invalid_access_token");
			out = call(api.substring(2), p);
		} catch (Fail f) {
			code = 400;
			out = new JSONObject().put("error", f.getMessage()).put("error_code", Integer.parseInt(f.code))
					.put("request", api);
		}
		StandInServer.send(ex, code, "application/json;charset=UTF-8", out.toString().getBytes(StandInServer.UTF8));
	}

	private JSONObject call(String api, Map<String, String> p) throws Exception {
		switch (api) {
		case "/statuses/user_timeline.json":
			String name = p.get("screen_name");
			long uid = name == null ? me : 0;
			for (JSONObject u : users.values()) {
				uid = u.getString("screen_name").equals(name) ? u.getLong("id") : uid;
			}
			check(uid != 0, "20003", "User does not exists!");
			return page(newest(posts, "uid", uid), p, "statuses");
		case "/statuses/show.json":
			return status(find(p));
		case "/statuses/repost_timeline.json":
			return page(newest(posts, "rt", find(p).getLong("id")), p, "reposts");
		case "/comments/show.json":
			return page(newest(comments, "sid", find(p).getLong("id")), p, "comments");
		case "/statuses/update.json":
			String text = text(p, "status");
			List<JSONObject> mine = newest(posts, "uid", me);
			check(mine.isEmpty() || !mine.get(0).getString("text").equals(text), "20019", "repeated weibo text!");
			return status(add(posts, text).put("rt", 0));
		case "/statuses/repost.json":
			long original = find(p).getLong("id");
			String note = p.get("status");
			// an empty repost text gets Weibo's default
			note = note == null || note.trim().isEmpty() ? "转发微博" : text(p, "status");
			return status(add(posts, note).put("rt", original));
		case "/comments/create.json":
			String said = text(p, "comment");
			return comment(add(comments, said).put("sid", find(p).getLong("id")));
		default:
			throw new Fail("10020", "Request Api not found!");
		}
	}

	/** A new post or comment of the film's account, made now. */
	private JSONObject add(List<JSONObject> to, String text) throws JSONException {
		SimpleDateFormat f = new SimpleDateFormat(StandInServer.TS);
		f.setTimeZone(CHINA);
		JSONObject o = new JSONObject().put("id", ++nextId).put("uid", me).put("text", text)
				.put("time", f.format(new Date())).put("likes", 0).put("app", true);
		to.add(o);
		return o;
	}

	/** Those whose key equals value, newest first. */
	private static List<JSONObject> newest(List<JSONObject> all, String key, long value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject o : all) {
			if (o.optLong(key) == value) {
				found.add(0, o);
			}
		}
		return found;
	}

	/** The post named by parameter id. */
	private JSONObject find(Map<String, String> p) {
		String id = p.get("id");
		check(id != null && !id.isEmpty(), "10016", "miss required parameter (id)");
		return post(id);
	}

	private JSONObject post(String id) {
		for (JSONObject s : posts) {
			if (s.optString("id").equals(id)) {
				return s;
			}
		}
		throw new Fail("20101", "target weibo does not exist!");
	}

	private static String text(Map<String, String> p, String key) {
		String t = p.get(key);
		check(t != null && !t.trim().isEmpty(), "10016", "miss required parameter (" + key + ")");
		check(t.length() <= 140, "20012", "Text too long, please input text less than 140 characters!");
		return t;
	}

	/** Page "page" (from 1) of "count" (default 20) statuses or comments, with total_number. */
	private JSONObject page(List<JSONObject> all, Map<String, String> p, String key) throws Exception {
		int count = number(p, "count", 20);
		int page = number(p, "page", 1);
		JSONArray items = new JSONArray();
		for (int i = (page - 1) * count; i < Math.min(all.size(), page * count); i++) {
			items.put(key.equals("comments") ? comment(all.get(i)) : status(all.get(i)));
		}
		return new JSONObject().put(key, items).put("total_number", all.size());
	}

	private static int number(Map<String, String> p, String key, int preset) {
		try {
			return Math.max(1, Integer.parseInt(p.get(key)));
		} catch (NumberFormatException e) {
			return preset;
		}
	}

	private JSONObject status(JSONObject s) throws Exception {
		long id = s.getLong("id");
		JSONObject o = common(s).put("reposts_count", newest(posts, "rt", id).size())
				.put("comments_count", newest(comments, "sid", id).size()).put("attitudes_count", s.getInt("likes"));
		if (s.optBoolean("pic")) {
			o.put("thumbnail_pic", StandInServer.picUrl("weibo/thumbnail", String.valueOf(id)))
					.put("bmiddle_pic", StandInServer.picUrl("weibo/bmiddle", String.valueOf(id)))
					.put("original_pic", StandInServer.picUrl("weibo/large", String.valueOf(id)));
		}
		if (s.optLong("rt") != 0) {
			o.put("retweeted_status", status(post(s.getString("rt"))));
		}
		return o;
	}

	private JSONObject comment(JSONObject c) throws Exception {
		return common(c).put("status", status(post(c.getString("sid"))));
	}

	/** id, text, created_at (Weibo's form, e.g. "Tue Jun 04 10:05:00 +0800 2013"), user, source. */
	private JSONObject common(JSONObject o) throws Exception {
		SimpleDateFormat in = new SimpleDateFormat(StandInServer.TS);
		SimpleDateFormat out = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		in.setTimeZone(CHINA);
		out.setTimeZone(CHINA);
		return new JSONObject().put("id", o.getLong("id")).put("text", o.getString("text"))
				.put("created_at", out.format(in.parse(o.getString("time")))).put("user", users.get(o.getLong("uid")))
				.put("source", "<a href=\"" + StandInServer.base + "/\" rel=\"nofollow\">"
						+ (o.optBoolean("app") ? "Android客户端" : "微博 weibo.com") + "</a>");
	}
}
