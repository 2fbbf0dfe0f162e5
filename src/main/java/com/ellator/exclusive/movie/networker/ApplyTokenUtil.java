/*
 * Requests a token from the server and turns the reply into an ApplyTokenData. exeApplyToken
 * builds a userId/sign body with getApplyTokenParam and passes it to getNetDataInformation, which
 * wraps it in an envelope, posts it through requestHttp and unpacks the Base64 GZIP reply. parse
 * then reads the head through getHeadParam, and reads the body only when errCode is "0".
 * requestHttp keeps a session cookie through FileUtil: it sends any stored value and stores the
 * one returned, so requests depend on that persisted state.
 */
package com.ellator.exclusive.movie.networker;

import android.content.Context;
import android.util.Log;

import com.ellator.exclusive.movie.util.Base64;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.ResponseHeadData;
import ellator.unity.user.util.FormatUtil;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplyTokenUtil {
	
	private static final String TAG = "HttpAbstract";
	
	/**
	 * 取Token验证码
	 * @param requestUrl
	 * @param secret
	 * @param appKey
	 * @param userId
	 * @param sign
	 * @param context
	 * @return
	 */
	public static ApplyTokenData exeApplyToken(final String requestUrl, final String secret, final String appKey,
			final int userId, final String sign, Context context) {
		Log.e(TAG, "exeApplyToken===>");
		try {
			// requestHttp catches its own failures, so an IOException here comes from reading or
			// unpacking the reply; both caught types end in the null return below.
			String netData = getNetDataInformation(requestUrl, "applyToken", secret, appKey, ApplyTokenUtil.getApplyTokenParam(userId, sign), context);
			LogUtil.e("ApplyToken ------->", netData);
			// parse can return null when the text is not valid JSON, and on a non-zero errCode it
			// returns an object with only head fields set, so callers must check both before
			// reading the token.
			ApplyTokenData applyToken = (ApplyTokenData)parse(netData);
			return applyToken;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 组拼JSON
	 * @param userId
	 * @param sign
	 * @return
	 */
	public static JSONObject getApplyTokenParam(int userId, String sign) {
		JSONObject jsonObject = null;
		try {
			LogUtil.i("wqy", "userId===>" + userId);
			LogUtil.i("wqy", "sign===>" + sign);
			// A body is built only for a positive userId and a non-empty sign; otherwise null is
			// returned, so userId 0 gives null whatever the sign is.
			if (userId > 0 && sign != null && !"".equals(sign)) {
				jsonObject = new JSONObject();
				jsonObject.put("userId", userId);
				jsonObject.put("sign", sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.i("wqy", "json=body==>" + jsonObject);
		return jsonObject;
	}
	
	/**
	 * 取HEAD字段的错误code及错误原因
	 * @param responseHeadData
	 * @param jHead
	 * @return
	 */
	public static ResponseHeadData getHeadParam(ResponseHeadData responseHeadData, JSONObject jHead) {
		// Keys are read in order and the first missing one stops the rest: if errCode is absent,
		// tradeId and timestamp are set, errCode and errMsg stay unset, and the session check is
		// skipped.
		try {
			responseHeadData.setTradeId(jHead.getString("tradeId"));
			responseHeadData.setTimestamp(jHead.getString("timestamp"));
			responseHeadData.setErrCode(jHead.getString("errCode"));
			/*判断错误码，Session失效*/
			if ("-4055".equals(responseHeadData.getErrCode())) {
				// Error code -4055 clears the shared session before errMsg is read, so the reset
				// happens even when errMsg is missing.
				SessionUtil.getInstance().resetSession();
			}
			responseHeadData.setErrMsg(jHead.getString("errMsg"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseHeadData;
	}
	
	/**
	 * 返回解压后的相应数据信息
	 * 
	 * @param requestURL
	 * @param requestName
	 * @param secret
	 * @param key
	 * @param jsonObject
	 * @param mContext
	 * @return
	 * @throws IOException
	 * @throws UnsupportedEncodingException
	 */
	public static String getNetDataInformation(String requestURL, String requestName,
			String secret, String key, JSONObject jsonObject, Context mContext) throws IOException,
			UnsupportedEncodingException {
		Log.e(TAG, "getNetDataInformation===>jsonObject===>" + jsonObject);
		// requestHttp is always asked for a zipped reply here, and the result is always
		// Base64-decoded and then gunzipped; a non-200 reply hands a null stream to the formatter.
		String value = FormatUtil.formatInputStreamToString(requestHttp(
				requestURL, ellator.unity.user.http.DataTransform.requestDataInformation(requestName,
						secret, key, jsonObject), true, mContext));
		// Base64
		Log.d(TAG, "value===>" + value);
		byte[] resultByte = Base64.decode(value);
		String result = FormatUtil.formatInputStreamToString(new GZIPInputStream(
				new ByteArrayInputStream(resultByte)));
		Log.e(TAG, "getNetDataInformation===>" + requestName + "===>"+ result);
		return result;
	}
	
	/**
	 * 解析Json数据源
	 * 
	 * @param jsonString
	 * @return
	 */
	public static Object parse(String jsonString) {
		JSONObject jsonObject = null;
		ApplyTokenData responseData = null;
		try {
			jsonObject = new JSONObject(jsonString);
			responseData = new ApplyTokenData();
			// getHeadParam fills and returns the same object, so the cast back to ApplyTokenData
			// holds.
			responseData = (ApplyTokenData)getHeadParam(responseData, jsonObject.getJSONObject("head"));
			// The body timestamp overwrites the head timestamp that getHeadParam just set.
			if (responseData.getErrCode() != null && "0".equals(responseData.getErrCode())) {
				JSONObject jBody = jsonObject.getJSONObject("body");
				responseData.setAppKey(jBody.getString("appKey"));
				responseData.setUserId(jBody.getInt("userId"));
				responseData.setTimestamp(jBody.getString("timestamp"));
				responseData.setToken(jBody.getString("token"));
				responseData.setSign(jBody.getString("sign"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseData;
	}
	
	/**
	 * Posts "zip=<isZip>&param=<json>" as UTF-8 and returns the body stream only on HTTP 200,
	 * otherwise null. The connection is never disconnected here, so the caller reads the stream.
	 */
	protected static InputStream requestHttp(String requestURL, String jsonString, boolean isZip, Context context) {
		Log.i(TAG, "url==>" + requestURL);
		HttpURLConnection con = null;
		InputStream inputStream = null;
		try {
			URL url = new URL(requestURL);
			con = (HttpURLConnection) url.openConnection();
			con.setDoOutput(true);
			con.setDoInput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			String params = "zip=" + isZip + "&param=" + jsonString;
			Log.i(TAG, "params==>" + params);
			byte[] paramsb = params.getBytes("UTF-8");
			// Content-length is the UTF-8 byte count, not the character count, so each Chinese
			// character adds three bytes.
			con.setRequestProperty("Content-length", "" + paramsb.length);
			con.setRequestProperty("Connection", "Keep-Alive");
			/** 设置链接超时时间 */
			con.setConnectTimeout(1000 * 30);
			Log.i("wqy", "User=sessionId=set==>" + (FileUtil.getUserSessionId(context) != null));
			if (FileUtil.getUserSessionId(context) != null && !"".equals(FileUtil.getUserSessionId(context))) {
				con.setRequestProperty("Cookie", FileUtil.getUserSessionId(context));
			}
			
			// The body must be written and the stream closed before getResponseCode, which sends
			// the request and waits for the status.
			OutputStream os = con.getOutputStream();
			os.write(paramsb);
			os.flush();
			os.close();
			int code = con.getResponseCode();
			if(HttpURLConnection.HTTP_OK == code) {
				inputStream = con.getInputStream();//200是代表联网成功
				String sessionId = con.getHeaderField("Set-Cookie");
				Log.i("wqy", "User=sessionId=get==>" + (sessionId != null));
				if (sessionId != null && !"".equals(sessionId)) {
					// Only the part before the first ';' is kept, so "sid=abc; Path=/" is stored
					// as "sid=abc"; a cookie is stored only on a 200 reply.
					int end = sessionId.indexOf(";");
					FileUtil.storeUserSessionId(context, end >= 0 ? sessionId.substring(0, end) : sessionId);
				}
			} else {
				Log.e("wqy", "HttpURLConnection=Code===>" + code);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A caught exception or a non-200 status leaves inputStream null.
		return inputStream;
	}
}
