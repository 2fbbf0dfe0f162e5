/*
 * Stand-in for the movie content server (POST /movie): every tradeId the app sends, its session
 * (cookie "sessionid", made by tokenLogin), kept feedback and uploads, and the H5 pages the
 * config reply points at (activity list, activity pages with join/close links, ticket page that
 * sells content.json's vouchers to the user of the app's signed content). Each user's joined
 * activities and bought vouchers are kept for userActivities and vouchers.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import static standin.server.StandInServer.Fail;
import static standin.server.StandInServer.check;
import static standin.server.StandInServer.base;
import static standin.server.StandInServer.picUrl;

final class MovieApi {

	static final String CLIENT_KEY = "ellatorMovieClient";
	static final String CLIENT_KEY_VALUE = "movieClientSecret";
	/** The key the app signs (MD5) and DES-encrypts the ticket page's content with. */
	static final String BUY_KEY = "YOUR_KEY";

	/** sessionid → userId. */
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final List<JSONObject> feedbacks = new ArrayList<JSONObject>();
	private final List<String> uploads = new ArrayList<String>();
	/** userId → the content.json activities joined, newest first. */
	private final Map<String, List<JSONObject>> joined = new HashMap<String, List<JSONObject>>();
	/** userId → the vouchers bought, in order of purchase. */
	private final Map<String, List<JSONObject>> bought = new HashMap<String, List<JSONObject>>();
	private int issued;

	/** Builds one reply item from a content.json entry. */
	private interface Item {
		JSONObject of(JSONObject o) throws JSONException;
	}

	synchronized List<JSONObject> feedbacks() {
		return Collections.unmodifiableList(new ArrayList<JSONObject>(feedbacks));
	}

	synchronized List<String> uploads() {
		return Collections.unmodifiableList(new ArrayList<String>(uploads));
	}

	/**
	 * Answers body "zip=<bool>&param=<raw json>", or for an upload the query
	 * "zip=<bool>&param=<url-encoded json>" with the file as the body.
	 */
	synchronized void handle(HttpExchange ex, byte[] in) throws Exception {
		Map<String, String> query = StandInServer.form(ex.getRequestURI().getRawQuery());
		boolean upload = query.containsKey("param");
		String text = new String(in, StandInServer.UTF8);
		String param = upload ? query.get("param") : StandInServer.param(text);
		boolean zip = upload ? "true".equals(query.get("zip")) : StandInServer.zipFlag(text);
		String sid = StandInServer.cookie(ex, "sessionid");
		String sessionUser = sid == null ? null : sessions.get(sid);
		StandInServer.envelope(ex, param, zip, new String[] {"clientNo", "respCode", "respMsg"}, CLIENT_KEY,
				CLIENT_KEY_VALUE, "1", (tradeId, req) -> call(tradeId, req, sessionUser, upload ? in : null));
	}

	private JSONObject call(String tradeId, JSONObject req, String sessionUser, byte[] file) throws Exception {
		JSONObject c = StandInServer.content;
		switch (tradeId) {
		case "clientConfig":
			return new JSONObject().put("activityListUrl", base + "/html/activities.html?clientType=1")
					.put("buyTicketUrl", base + "/html/buy.html?clientType=1");
		case "ads":
			int posType = req.getInt("posType");
			boolean older = req.getString("syncTime").compareTo(c.getString("adsTime")) < 0;
			JSONArray ads = new JSONArray();
			for (JSONObject a : list(c.getJSONArray("ads"))) {
				if (older && a.getInt("posType") == posType) {
					String no = a.getString("adNo");
					ads.put(pick(a, "adNo", "posNo", "content", "linkUrl")
							.put("url", posType == 3 ? base + "/videos/" + no + ".mp4" : picUrl("ads", no)));
				}
			}
			return new JSONObject().put("syncTime", c.getString("adsTime")).put("items", ads);
		case "appList":
			JSONArray apps = new JSONArray();
			for (JSONObject a : list(c.getJSONArray("apps"))) {
				String id = a.getString("appId");
				apps.put(new JSONObject(a.toString()).put("iconUrl", picUrl("apps", id))
						.put("downloadUrl", base + "/apps/" + id + ".apk"));
			}
			return new JSONObject().put("items", apps);
		case "news":
			return page(c.getJSONArray("news"), req, "items", o -> news(o, false));
		case "newsDetail":
			String newsId = req.getString("newsId");
			for (JSONObject n : list(c.getJSONArray("news"))) {
				if (n.getString("newsId").equals(newsId)) {
					return news(n, true).put("newsId", newsId);
				}
			}
			throw new Fail("1", "资讯不存在");
		case "trailers":
			return page(c.getJSONArray("trailers"), req, "items", this::trailerSet);
		case "posters":
			return page(c.getJSONArray("posters"), req, "posters", o -> {
				String image = picUrl("posters", o.getString("posterId"));
				return pick(o, "posterId", "desc", "publisher", "createTime").put("image", image)
						.put("thumbs", new JSONObject().put("thumbnail", image)
								.put("thumbWidth", o.getDouble("w")).put("thumbHeight", o.getDouble("h")));
			});
		case "bloopers":
			return page(c.getJSONArray("bloopers"), req, "bloopers", this::blooper);
		case "userActivities":
			loggedIn(req, sessionUser);
			return page(new JSONArray(mine(joined, sessionUser)), req, "items", this::activity);
		case "vouchers":
			loggedIn(req, sessionUser);
			return vouchers(mine(bought, sessionUser), req.getString("syncTime"));
		case "feedback":
			check(!req.optString("content").trim().isEmpty(), "1", "反馈内容不能为空");
			feedbacks.add(new JSONObject(req.toString()));
			return null;
		case "uploadBlooper":
			check(file != null, "1", "缺少上传文件");
			loggedIn(req, sessionUser);
			check(req.getInt("fileSize") == file.length, "1", "文件大小不符");
			uploads.add(req.getString("userId") + ":" + String.join(",", entries(file)));
			return null;
		case "tokenLogin":
			String userId = req.getString("userId");
			if (!StandInServer.user.useToken(req.getString("token"), userId, req.getString("appKey"),
					req.getString("timestamp"), req.getString("sign"))) {
				throw new Fail("2", "登录令牌无效或已使用");
			}
			String sid = StandInServer.random(32, 16);
			sessions.put(sid, userId);
			return new JSONObject().put("sessionId", sid).put("roleType", 1);
		default:
			throw new Fail("3", "不支持的交易: " + tradeId);
		}
	}

	private static List<JSONObject> mine(Map<String, List<JSONObject>> kept, String userId) {
		return kept.computeIfAbsent(userId, k -> new ArrayList<JSONObject>());
	}

	private static void loggedIn(JSONObject req, String sessionUser) {
		check(sessionUser != null && sessionUser.equals(req.optString("userId")), "2", "用户未登录");
	}

	/** Page pageIndex (1-based) of rcount items, with pageCount. */
	private static JSONObject page(JSONArray all, JSONObject req, String key, Item item) throws JSONException {
		int index = req.getInt("pageIndex");
		int count = req.getInt("rcount");
		check(index >= 1 && count >= 1, "1", "分页参数错误");
		JSONArray items = new JSONArray();
		for (int i = (index - 1) * count; i < Math.min(all.length(), index * count); i++) {
			items.put(item.of(all.getJSONObject(i)));
		}
		return new JSONObject().put("pageCount", (all.length() + count - 1) / count).put("pageIndex", index)
				.put(key, items);
	}

	private static JSONObject news(JSONObject o, boolean detail) throws JSONException {
		String id = o.getString("newsId");
		JSONObject n = pick(o, "newsId", "newsType", "title", "subTitle", "hasVideo", "publisher", "createTime")
				.put("thumbnail", picUrl("news", id));
		if (detail) {
			n.put("content", "<h4>" + o.getString("subTitle") + "</h4><p>" + o.getString("title")
					+ "。</p><p><img src=\"" + picUrl("news", id + "_1") + "\"/></p>");
		}
		return n;
	}

	private JSONObject trailerSet(JSONObject o) throws JSONException {
		JSONArray clips = o.getJSONArray("clips");
		JSONArray trailers = new JSONArray();
		for (int i = 0; i < clips.length(); i++) {
			JSONArray t = clips.getJSONArray(i);
			trailers.put(new JSONObject().put("videoId", t.getString(0)).put("format", "mp4")
					.put("duration", t.getString(1)).put("url", base + "/videos/" + t.getString(0) + ".mp4")
					.put("desc", o.getString("desc") + "（" + (i + 1) + "/" + clips.length() + "）"));
		}
		return pick(o, "trailerSetId", "desc", "publisher", "createTime")
				.put("thumbnail", picUrl("trailers", o.getString("trailerSetId"))).put("trailers", trailers);
	}

	private JSONObject blooper(JSONObject o) throws JSONException {
		String id = o.getString("blooperId");
		JSONArray sizes = o.getJSONArray("images");
		JSONArray images = new JSONArray();
		for (int i = 0; i < sizes.length(); i++) {
			JSONArray s = sizes.getJSONArray(i);
			images.put(new JSONObject().put("url", picUrl("bloopers", id + "_" + (i + 1)))
					.put("width", s.getDouble(0)).put("height", s.getDouble(1)).put("index", i + 1)
					.put("desc", o.getString("title") + "（" + (i + 1) + "/" + sizes.length() + "）"));
		}
		return pick(o, "blooperId", "title", "subTitle", "publisher", "createTime")
				.put("imageCount", images.length()).put("thumbnail", picUrl("bloopers", id + "_1"))
				.put("imageSet", new JSONObject().put("desc", o.getString("subTitle")).put("count", images.length())
						.put("image", images));
	}

	private JSONObject activity(JSONObject o) throws JSONException {
		String id = o.getString("activityId");
		return new JSONObject(o.toString()).put("image", picUrl("activities", id))
				.put("url", base + "/html/activity/" + id + ".html");
	}

	/** All the user's vouchers for syncTime "", else only those bought after syncTime. */
	private static JSONObject vouchers(List<JSONObject> all, String syncTime) throws JSONException {
		JSONArray items = new JSONArray();
		for (JSONObject v : all) {
			if (syncTime.isEmpty() || v.getString("createTime").compareTo(syncTime) > 0) {
				items.put(v);
			}
		}
		return new JSONObject().put("syncTime", StandInServer.now(StandInServer.TS)).put("items", items);
	}

	private static List<String> entries(byte[] file) {
		List<String> names = new ArrayList<String>();
		try {
			ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(file));
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
				names.add(e.getName());
			}
		} catch (IOException e) {
			names.clear();
		}
		check(!names.isEmpty(), "1", "上传文件不是有效的zip");
		return names;
	}

	private static JSONObject pick(JSONObject o, String... keys) throws JSONException {
		return new JSONObject(o, keys);
	}

	private static List<JSONObject> list(JSONArray a) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.getJSONObject(i));
		}
		return l;
	}

	/**
	 * The H5 pages: activity list, one activity (joined when asked with "joined=1" and the "sid" of
	 * a content session, as the app does after the login link) and the ticket page. False for
	 * other paths.
	 */
	synchronized boolean page(HttpExchange ex, String path, Map<String, String> query) throws Exception {
		String title = "购票";
		String text = "请先登录后再购票。";
		if (path.equals("/html/activities.html")) {
			title = "精彩活动";
			text = "";
			for (JSONObject a : list(StandInServer.content.getJSONArray("activities"))) {
				text += "<p><a href=\"" + activity(a).getString("url") + "\">" + a.getString("title") + "</a> "
						+ a.getString("subTitle") + "</p>";
			}
		} else if (path.startsWith("/html/activity/")) {
			JSONObject a = null;
			for (JSONObject o : list(StandInServer.content.getJSONArray("activities"))) {
				a = activity(o).getString("url").equals(base + path) ? o : a;
			}
			if (a == null) {
				return false;
			}
			title = a.getString("title");
			String sid = query.get("sid");
			String callback = URLEncoder.encode(base + path + "?joined=1", "UTF-8");
			text = a.getString("subTitle") + "</p><p>";
			if (a.getInt("status") != 1) {
				text += a.getInt("status") == 2 ? "活动已暂停。" : "活动已结束。";
			} else if (sid != null && sessions.containsKey(sid)) {
				List<JSONObject> mine = mine(joined, sessions.get(sid));
				if ("1".equals(query.get("joined")) && !mine.contains(a)) {
					mine.add(0, a);
				}
				text += "您已成功参加本活动。";
			} else {
				text += (sid == null ? "" : "登录已失效，请重新登录。")
						+ "<a href=\"ellator://?action=login&amp;callback=" + callback + "\">参加活动</a>";
			}
			text += "</p><p><a href=\"ellator://?action=newpage&amp;callback="
					+ URLEncoder.encode(base + "/html/activities.html?clientType=1", "UTF-8") + "\">关闭</a>";
		} else if (!path.equals("/html/buy.html")) {
			return false;
		} else {
			text = shop(query.get("content"), query.get("sign"), query.get("buy"), text);
		}
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
		StandInServer.send(ex, 200, StandInServer.HTML, html.getBytes(StandInServer.UTF8));
		return true;
	}

	/**
	 * The ticket page for the user of content (DES of "userId#Base64 nickname#phone", Base64) when
	 * sign is its MD5 with the key: whom it is for and a buy link per voucher; buying issues that
	 * voucher to the user. Else loggedOut.
	 */
	private String shop(String content, String sign, String buy, String loggedOut) throws Exception {
		if (content == null || !StandInServer.md5Upper(content + BUY_KEY).toLowerCase().equals(sign)) {
			return loggedOut;
		}
		String[] user;
		String text;
		try {
			Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
			des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(BUY_KEY.getBytes(StandInServer.UTF8))));
			user = new String(des.doFinal(Base64.getDecoder().decode(content)), StandInServer.UTF8).split("#", -1);
			text = "为 " + (user[1].isEmpty() ? user[2] : new String(Base64.getDecoder().decode(user[1]),
					StandInServer.UTF8)) + " 购票：";
		} catch (GeneralSecurityException | IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			return loggedOut;
		}
		String again = "&amp;content=" + URLEncoder.encode(content, "UTF-8") + "&amp;sign=" + sign;
		for (JSONObject v : list(StandInServer.content.getJSONArray("vouchers"))) {
			String id = v.getString("voucherId");
			if (id.equals(buy)) {
				String no = String.format("V%s%04d", StandInServer.now("yyyyMMdd"), ++issued);
				mine(bought, user[0]).add(new JSONObject(v.toString()).put("voucherId", no)
						.put("createTime", StandInServer.now(StandInServer.TS))
						.put("barcodeUrl", base + "/images/barcodes/" + no + ".png"));
				text = "已购买" + v.getString("voucherName") + "，凭证号：" + no + "。</p><p>" + text;
			}
			text += "</p><p><a href=\"" + base + "/html/buy.html?clientType=1&amp;buy=" + id + again + "\">"
					+ v.getString("voucherName") + "</a> " + v.getString("content");
		}
		return text;
	}
}
