/*
 * Builds the JSON text posted for a request: a head with tradeId, a yyyyMMddHHmmss timestamp, an
 * uppercase MD5 check code and the client number, plus an optional body. requestBodyParamsJson
 * turns a map into such a body.
 */
package com.ellator.exclusive.movie.networker;

import com.ellator.exclusive.movie.util.DateUtil;
import com.ellator.exclusive.movie.util.FormatUtil;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DataTransform {

	public static final String TAG = "DataTransform";

	public static String requestDataInformation(String tradeId,
			JSONObject jsonObject) {

		JSONObject information = new JSONObject();
		try {
			/* 请求头 */
			information.put(NetConstant.HEAD,
					requestHeadInformation(tradeId));
			// A null body leaves the envelope with only the head key.
			if (jsonObject != null) {
				information.put(NetConstant.BODY, jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return information.toString();
	}

	private static JSONObject requestHeadInformation(String tradeId) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(NetConstant.TRADE_ID, tradeId);

			String nowTime = DateUtil.getCurrentTime("yyyyMMddHHmmss");
			// The check code is the MD5 of the same timestamp that is sent, with the client key
			// value appended, then uppercased.
			String code = FormatUtil.formatStringToMD5(nowTime
					+ NetRequest.NetConfig.CLIENT_KEY_VALUE);
			jsonObject.put(NetConstant.TIMESTAMP, nowTime);
			jsonObject.put(NetConstant.VALID_CODE,
					FormatUtil.formatStringUpper(code));
			jsonObject.put(NetConstant.APP_ID, NetRequest.NetConfig.CLIENT_KEY);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * 将Map对象中的键值对格式化为JSON
	 * 
	 * @param values
	 * @return
	 */
	public static JSONObject requestBodyParamsJson(Map<String, Object> values) {
		JSONObject jsonObject = new JSONObject();
		try {
			Set<String> keys = values.keySet();
			// Each map entry becomes one key; with Android's JSONObject a null value removes the
			// key instead of adding it.
			for (String key : keys) {
				jsonObject.put(key, values.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
