/*
 * Stand-in for the unified user server (POST /user): accounts by phone, verify codes and new
 * passwords "sent" by SMS (printed, and kept for StandInServer.lastSms), servlet-style sessions
 * (cookie JSESSIONID) and the tokens that the content server's tokenLogin takes.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.server.StandInServer.Fail;
import static standin.server.StandInServer.check;

/**
 * Keeps every account in memory under its user id, with maps from mobile to id, from mobile to the
 * last verify code, from session to bound user and from token to its issued values, all guarded by
 * the synchronized entry points handle, lastSms and useToken. handle gives a missing or unknown
 * JSESSIONID a new unbound session, then the envelope passes each action to call, whose failed
 * checks end as error codes. Register needs the code from sendVerifyCode, while binding and
 * resetUserPwd first need a passing checkVerifyCode. Login or register binds the session, which
 * own requires before modify, queryUserInfo, updatePwd and applyToken. applyToken also needs the
 * sign from the latest sign-in, and useToken accepts the token it issues only once.
 */
final class UserApi {

	static final String APP_KEY = "ellatorMovieApp";
	static final String APP_SECRET = "movieUserSecret";
	/** The account keys of the login, register and query replies (sign and point/balance aside). */
	private static final String[] KEYS = {"userId", "level", "username", "mobile", "nickName", "email", "imageNo",
			"imageUrl", "sex", "birthday", "provinceNo", "provinceName", "cityNo", "cityName", "areaNo", "areaName",
			"address", "lastTime", "loginCount", "createTime", "isMobileValid", "QQ", "MSN", "zipCode", "realName",
			"identityCard"};
	private static final List<String> INTS = Arrays.asList("userId", "level", "imageNo", "sex", "loginCount",
			"isMobileValid");
	/** What register and modify may not set. */
	private static final List<String> FIXED = Arrays.asList("userId", "level", "username", "mobile", "imageUrl",
			"lastTime", "loginCount", "createTime", "isMobileValid");
	private static final String EXPIRED = "-4055";

	private static final class Account {
		JSONObject info = new JSONObject();
		String password;
		String sign;
	}

	private final Map<Integer, Account> accounts = new HashMap<Integer, Account>();
	private final Map<String, Integer> byMobile = new HashMap<String, Integer>();
	/** mobile → last verify code sent. */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** Phones whose current code passed checkVerifyCode. */
	private final Set<String> checked = new HashSet<String>();
	private final Map<String, String> sms = new HashMap<String, String>();
	/** JSESSIONID → userId bound to it (0: none). */
	private final Map<String, Integer> sessions = new HashMap<String, Integer>();
	/** token → {userId, appKey, timestamp, sign}. */
	private final Map<String, String[]> tokens = new HashMap<String, String[]>();
	private int nextId = 1001;

	synchronized String lastSms(String mobile) {
		return sms.get(mobile);
	}

	/** True once for a token applyToken issued with these values. */
	synchronized boolean useToken(String token, String userId, String appKey, String timestamp, String sign) {
		String[] t = tokens.get(token);
		if (t == null || !Arrays.equals(t, new String[] {userId, appKey, timestamp, sign})) {
			return false;
		}
		tokens.remove(token);
		return true;
	}

	/** Answers body "zip=true&param=<raw json>", always as Base64 of GZIP. */
	synchronized void handle(HttpExchange ex, byte[] in) throws Exception {
		String sid = StandInServer.cookie(ex, "JSESSIONID");
		if (sid == null || !sessions.containsKey(sid)) {
			sid = StandInServer.random(32, 16).toUpperCase();
			sessions.put(sid, 0);
			ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + sid + "; Path=/");
		}
		String session = sid;
		StandInServer.envelope(ex, StandInServer.param(new String(in, StandInServer.UTF8)), true,
				new String[] {"appKey", "errCode", "errMsg"}, APP_KEY, APP_SECRET, "1000",
				(action, req) -> call(action, req, session));
	}

	private JSONObject call(String action, JSONObject req, String sid) throws Exception {
		String mobile;
		Account a;
		switch (action) {
		case "sendVerifyCode":
			mobile = mobile(req);
			codes.put(mobile, StandInServer.random(6, 10));
			checked.remove(mobile);
			sms(mobile, codes.get(mobile));
			return null;
		case "checkVerifyCode":
			mobile = req.getString("mobile");
			check(req.getString("verifyCode").equals(codes.get(mobile)), "1003", "验证码错误");
			checked.add(mobile);
			return null;
		case "register":
			check(req.getInt("mode") == 4, "1000", "不支持的注册方式");
			mobile = mobile(req);
			String password = req.getString("password");
			check(!password.isEmpty(), "1000", "密码不能为空");
			check(!byMobile.containsKey(mobile), "1004", "该手机号已注册");
			check(req.getString("verifyCode").equals(codes.get(mobile)), "1003", "验证码错误");
			codes.remove(mobile);
			checked.remove(mobile);
			a = new Account();
			a.password = password;
			for (String k : KEYS) {
				a.info.put(k, INTS.contains(k) ? (Object) 0 : "");
			}
			int id = nextId++;
			a.info.put("userId", id).put("level", 1).put("mobile", mobile).put("isMobileValid", 1)
					.put("createTime", StandInServer.now(StandInServer.DT));
			edit(a, req);
			accounts.put(id, a);
			byMobile.put(mobile, id);
			return signIn(a, sid);
		case "login":
			check(req.getInt("mode") == 0, "1000", "不支持的登录方式");
			Integer userId = byMobile.get(req.getString("mobile"));
			check(userId != null, "1002", "用户不存在");
			a = accounts.get(userId);
			check(a.password.equals(req.getString("password")), "1001", "密码错误");
			return signIn(a, sid);
		case "binding":
			a = own(req, sid);
			mobile = mobile(req);
			Integer holder = byMobile.get(mobile);
			check(holder == null || holder == req.getInt("userId"), "1004", "该手机号已注册");
			check(checked.remove(mobile), "1003", "请先校验验证码");
			codes.remove(mobile);
			byMobile.remove(a.info.getString("mobile"));
			byMobile.put(mobile, req.getInt("userId"));
			a.info.put("mobile", mobile).put("isMobileValid", 1);
			return null;
		case "resetUserPwd":
			mobile = req.getString("mobile");
			check(byMobile.containsKey(mobile), "1002", "用户不存在");
			check(checked.remove(mobile), "1003", "请先校验验证码");
			codes.remove(mobile);
			a = accounts.get(byMobile.get(mobile));
			a.password = StandInServer.random(6, 10);
			sms(mobile, a.password);
			return null;
		case "modify":
			edit(own(req, sid), req);
			return null;
		case "queryUserInfo":
			a = own(req, sid);
			return new JSONObject(a.info.toString()).put("point", 0).put("balance", 0);
		case "updatePwd":
			check(req.getInt("mode") == 1, "1000", "不支持的修改方式");
			a = own(req, sid);
			check(a.password.equals(req.getString("oldPwd")), "1006", "原密码错误");
			check(!req.getString("newPwd").isEmpty(), "1000", "新密码不能为空");
			a.password = req.getString("newPwd");
			return null;
		case "applyToken":
			a = own(req, sid);
			check(a.sign.equals(req.getString("sign")), "1007", "签名无效，请重新登录");
			String token = StandInServer.random(32, 16);
			String timestamp = StandInServer.now(StandInServer.TS);
			tokens.put(token, new String[] {String.valueOf(req.getInt("userId")), APP_KEY, timestamp, a.sign});
			return new JSONObject().put("appKey", APP_KEY).put("userId", req.getInt("userId"))
					.put("timestamp", timestamp).put("token", token).put("sign", a.sign);
		default:
			throw new Fail("9999", "不支持的操作: " + action);
		}
	}

	/** The account of body userId when this session is logged in to it. */
	private Account own(JSONObject req, String sid) throws JSONException {
		int userId = req.getInt("userId");
		Integer bound = sessions.get(sid);
		check(bound != null && bound == userId && accounts.containsKey(userId), EXPIRED,
				"登录已过期，请重新登录");
		return accounts.get(userId);
	}

	/** Binds the session, counts the login and gives the account keys with a new sign. */
	private JSONObject signIn(Account a, String sid) throws JSONException {
		a.sign = StandInServer.random(32, 16);
		a.info.put("lastTime", StandInServer.now(StandInServer.DT)).put("loginCount", a.info.getInt("loginCount") + 1);
		sessions.put(sid, a.info.getInt("userId"));
		return new JSONObject(a.info.toString()).put("sign", a.sign);
	}

	private static void edit(Account a, JSONObject req) throws JSONException {
		for (String k : KEYS) {
			if (!FIXED.contains(k) && req.has(k) && !req.isNull(k)) {
				if (INTS.contains(k)) {
					a.info.put(k, req.getInt(k));
				} else {
					a.info.put(k, k.equals("birthday") ? birthday(req.getString(k)) : req.getString(k));
				}
			}
		}
	}

	/** "yyyyMMdd" becomes "yyyy-MM-dd 00:00:00"; a stored form stays; anything else "". */
	private static String birthday(String s) {
		for (String[] f : new String[][] {{"yyyyMMdd", "\\d{8}"}, {StandInServer.DT, ".*"}}) {
			SimpleDateFormat in = new SimpleDateFormat(f[0]);
			in.setLenient(false);
			try {
				if (s.matches(f[1])) {
					return new SimpleDateFormat(StandInServer.DT).format(in.parse(s));
				}
			} catch (ParseException e) {
				// try the next form
			}
		}
		return "";
	}

	private static String mobile(JSONObject req) throws JSONException {
		String m = req.getString("mobile");
		check(m.matches("1\\d{10}"), "1005", "手机号码格式不正确");
		return m;
	}

	private void sms(String mobile, String text) {
		sms.put(mobile, text);
		System.out.println("SMS to " + mobile + ": " + text);
	}
}
