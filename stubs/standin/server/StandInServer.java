/*
 * Stand-in for the app maker's servers, which cannot be had here: the movie content server
 * (POST /movie, MovieApi), the unified user server (POST /user, UserApi), the Weibo open API
 * (/weibo/2/..., WeiboApi) and the files their replies point at (placeholder pictures and videos,
 * the H5 activity and ticket pages). Data: content.json. start() runs it in-process on PORT; the
 * static hooks let tests read what the server "sent" or kept.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

public class StandInServer {

	public static final int PORT = 18080;

	static final Charset UTF8 = StandardCharsets.UTF_8;
	static final String TS = "yyyyMMddHHmmss";
	static final String DT = "yyyy-MM-dd HH:mm:ss";
	static final String TEXT = "text/plain;charset=UTF-8";
	static final String HTML = "text/html;charset=UTF-8";

	/** http://127.0.0.1:port, the root of every URL the replies carry. */
	static String base;
	static JSONObject content;
	static MovieApi movie;
	static UserApi user;
	static WeiboApi weibo;

	private static HttpServer server;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, byte[]> PICTURES = new ConcurrentHashMap<String, byte[]>();
	/** The bytes of every video or app file: 256 KB, the same each run. */
	private static final byte[] FILE = new byte[256 * 1024];
	/** The system property that holds the files' gate while a test holds them back (holdFiles). */
	private static final String FILES_GATE = "standin.server.filesGate";

	static {
		for (int i = 0; i < FILE.length; i++) {
			FILE[i] = (byte) (i * 7 + (i >> 10));
		}
	}

	/** Starts the server in this JVM once; later calls do nothing. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		try {
			open(PORT);
		} catch (BindException e) {
			// another class loader of this JVM (or another process) already serves the port
			System.out.println("stand-in server: port " + PORT + " already in use, using that one");
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server failed to start", e);
		}
	}

	/** The last verify code or reset password "sent" by SMS to that phone, or null. */
	public static String lastSms(String mobile) {
		return user == null ? null : user.lastSms(mobile);
	}

	/** The feedback bodies kept so far. */
	public static List<JSONObject> feedbacks() {
		return movie == null ? Collections.<JSONObject>emptyList() : movie.feedbacks();
	}

	/** One "userId:entry1,entry2,..." per kept upload. */
	public static List<String> uploads() {
		return movie == null ? Collections.<String>emptyList() : movie.uploads();
	}

	/**
	 * Holds back (true) or lets go (false) the replies for videos and app files, as a slow network
	 * would. The gate lives in the system properties, so the server that another sandbox's class
	 * loader started obeys it too.
	 */
	public static void holdFiles(boolean hold) {
		Object gate = System.getProperties().remove(FILES_GATE);
		if (gate != null) {
			((CountDownLatch) gate).countDown();
		}
		if (hold) {
			System.getProperties().put(FILES_GATE, new CountDownLatch(1));
		}
	}

	private static void open(int port) throws Exception {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + port;
		InputStream in = StandInServer.class.getResourceAsStream("content.json");
		content = new JSONObject(new String(read(in), UTF8).replace("{base}", base));
		in.close();
		movie = new MovieApi();
		user = new UserApi();
		weibo = new WeiboApi(content.getJSONObject("weibo"));
		s.createContext("/", StandInServer::handle);
		s.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		// the JDK's dispatcher thread is a daemon only when started from a daemon thread
		Thread starter = new Thread(s::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		server = s;
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] in = read(ex.getRequestBody());
			if (path.equals("/movie")) {
				movie.handle(ex, in);
			} else if (path.equals("/user")) {
				user.handle(ex, in);
			} else if (path.startsWith("/weibo/2/")) {
				weibo.handle(ex, path.substring("/weibo".length()), in);
			} else if (path.matches(".*\\.(jpg|jpeg|png|gif)")) {
				send(ex, 200, "image/png", picture(path.substring(path.lastIndexOf('/') + 1)));
			} else if (path.startsWith("/videos/") && path.endsWith(".mp4")) {
				ranged(ex, "video/mp4");
			} else if (path.startsWith("/apps/") && path.endsWith(".apk")) {
				ranged(ex, "application/vnd.android.package-archive");
			} else if (!movie.page(ex, path, form(ex.getRequestURI().getRawQuery()))) {
				send(ex, 404, TEXT, ("not found: " + path).getBytes(UTF8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, TEXT, ("error: " + e).getBytes(UTF8));
			} catch (IOException ignored) {
				// reply already begun
			}
		} finally {
			ex.close();
		}
	}

	/** One call of a server: the reply body, or null for a head-only reply. */
	interface Call {
		JSONObject run(String tradeId, JSONObject body) throws Exception;
	}

	/**
	 * The envelope both servers use: {"head":{tradeId,timestamp,validCode,<names[0]>},"body"} in;
	 * {"head":{<names[1]> code,<names[2]> message,timestamp,tradeId},"body"} out, as Base64 of GZIP
	 * when zip. validCode must be UPPER(MD5(timestamp + secret)); bad is the malformed-request code.
	 */
	static void envelope(HttpExchange ex, String param, boolean zip, String[] names, String key, String secret,
			String bad, Call call) throws Exception {
		String tradeId = "";
		String code = "0";
		String msg = "成功";
		JSONObject body = null;
		try {
			if (param == null) {
				throw new Fail(bad, "缺少请求参数");
			}
			JSONObject env = new JSONObject(param);
			JSONObject head = env.getJSONObject("head");
			tradeId = head.getString("tradeId");
			if (!key.equals(head.optString(names[0]))
					|| !md5Upper(head.getString("timestamp") + secret).equals(head.optString("validCode"))) {
				throw new Fail(bad, "校验码错误");
			}
			JSONObject req = env.optJSONObject("body");
			body = call.run(tradeId, req == null ? new JSONObject() : req);
		} catch (Fail f) {
			code = f.code;
			msg = f.getMessage();
		} catch (JSONException e) {
			code = bad;
			msg = "请求格式错误: " + e.getMessage();
		}
		JSONObject reply = new JSONObject().put("head", new JSONObject().put(names[1], code).put(names[2], msg)
				.put("timestamp", now(TS)).put("tradeId", tradeId));
		if (body != null && "0".equals(code)) {
			reply.put("body", body);
		}
		send(ex, 200, TEXT, (zip ? zip64(reply.toString()) : reply.toString()).getBytes(UTF8));
	}

	/** Sends a whole reply with its Content-Length. */
	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0 && !"HEAD".equals(ex.getRequestMethod())) {
			ex.getResponseBody().write(body);
		}
	}

	/** The placeholder file, whole or the part a "Range: bytes=from-[to]" header asks for. */
	private static void ranged(HttpExchange ex, String type) throws IOException {
		Object gate = System.getProperties().get(FILES_GATE);
		if (gate != null) {
			try {
				((CountDownLatch) gate).await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		String range = ex.getRequestHeaders().getFirst("Range");
		boolean part = range != null && range.matches("bytes=\\d+-\\d*");
		int from = 0;
		int to = FILE.length - 1;
		if (part) {
			String[] r = range.substring(6).split("-");
			from = Integer.parseInt(r[0]);
			to = r.length > 1 ? Math.min(to, Integer.parseInt(r[1])) : to;
			if (from > to) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + FILE.length);
				send(ex, 416, TEXT, new byte[0]);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + FILE.length);
		}
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		send(ex, part ? 206 : 200, type, Arrays.copyOfRange(FILE, from, to + 1));
	}

	/**
	 * A 96x64 PNG of one colour taken from the file name, without the "WxH_" size prefix the app
	 * adds, so each picture keeps its colour at every size and different pictures differ.
	 */
	static byte[] picture(String name) throws IOException {
		String key = name.replaceFirst("^\\d+x\\d+_", "");
		byte[] cached = PICTURES.get(key);
		if (cached != null) {
			return cached;
		}
		int h = key.hashCode();
		byte[] raw = new byte[64 * (1 + 3 * 96)];
		for (int p = 0; p < raw.length; p++) {
			int x = p % (1 + 3 * 96);
			// each row: filter byte 0, then red, green, blue per pixel
			raw[p] = (byte) (x == 0 ? 0 : 64 + (h >> 8 * ((x - 1) % 3) & 0x7f));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		d.write(raw);
		d.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(png, "IHDR", new byte[] {0, 0, 0, 96, 0, 0, 0, 64, 8, 2, 0, 0, 0});
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		PICTURES.put(key, png.toByteArray());
		return PICTURES.get(key);
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/**
	 * The raw envelope of a "zip=..&param=<json>" body: everything after the first "&param=",
	 * since the app does not URL-encode it. Null when there is none.
	 */
	static String param(String body) {
		int i = body.indexOf("&param=");
		if (i >= 0) {
			return body.substring(i + 7);
		}
		return body.startsWith("param=") ? body.substring(6) : null;
	}

	/** The zip flag in front of the envelope of such a body. */
	static boolean zipFlag(String body) {
		int i = body.indexOf("&param=");
		return "true".equals(form(i < 0 ? body : body.substring(0, i)).get("zip"));
	}

	/** Decodes a URL-encoded query or form body. */
	static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<String, String>();
		if (s == null) {
			return m;
		}
		for (String kv : s.split("&")) {
			if (!kv.isEmpty()) {
				int i = kv.indexOf('=');
				m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
			}
		}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** The value of one cookie among the request's Cookie headers, or null. */
	static String cookie(HttpExchange ex, String name) {
		List<String> all = ex.getRequestHeaders().get("Cookie");
		if (all != null) {
			for (String header : all) {
				for (String part : header.split(";")) {
					part = part.trim();
					if (part.startsWith(name + "=")) {
						return part.substring(name.length() + 1);
					}
				}
			}
		}
		return null;
	}

	/** UPPER(MD5 hex) of the UTF-8 text, the validCode rule of both servers. */
	static String md5Upper(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(UTF8));
			return String.format("%032x", new BigInteger(1, d)).toUpperCase();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Base64 (one line) of the GZIP of the UTF-8 text. */
	static String zip64(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gz = new GZIPOutputStream(out);
		gz.write(text.getBytes(UTF8));
		gz.close();
		return Base64.getEncoder().encodeToString(out.toByteArray());
	}

	static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** n random digits of that radix (10 or 16). */
	static String random(int n, int radix) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < n; i++) {
			b.append(Character.forDigit(RANDOM.nextInt(radix), radix));
		}
		return b.toString();
	}

	static String picUrl(String dir, String name) {
		return base + "/images/" + dir + "/" + name + ".jpg";
	}

	/** Refuses the call with that code and message unless ok. */
	static void check(boolean ok, String code, String message) {
		if (!ok) {
			throw new Fail(code, message);
		}
	}

	/** A refused call: code (respCode, errCode or Weibo error_code) and message. */
	static final class Fail extends RuntimeException {
		final String code;

		Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}
}
