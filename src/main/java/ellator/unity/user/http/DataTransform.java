/*
 * Builds the POST text for a server call: a JSON object whose "head" holds the trade id, app key,
 * a yyyyMMddHHmmss timestamp and the upper-cased MD5 of that timestamp joined to the secret, plus
 * an optional "body". requestDataInformation is the entry point; it builds the head through
 * requestHeadInformation and returns the whole object as a string.
 */
package ellator.unity.user.http;

import ellator.unity.user.util.FormatUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：DataTransform 
 * 类描述： 请求数据封装类 
 */
public class DataTransform {
	 
	public static final String TAG = "DataTransform";

	/***
	 * 描述：设置请求报文头信息
	 * @param tradeId 交易编号
	 * @param secret 密码
	 * @return 请求报文头json信息
	 */
	private static JSONObject requestHeadInformation(String tradeId, String secret, String appKey) {
		JSONObject headValueObject = new JSONObject();
		try {
			headValueObject.put("tradeId", tradeId);
			String currentTimes = FormatUtil.getCurrentTime("yyyyMMddHHmmss");
			// The same currentTimes string is both hashed here and sent as timestamp, so the two
			// always match within one request.
			String validCode = FormatUtil.formatStringToMD5(currentTimes + secret);
			headValueObject.put("timestamp", currentTimes);
			headValueObject.put("validCode", FormatUtil.formatStringUpper(validCode));
			headValueObject.put("appKey", appKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return headValueObject;
	}

	/***
	 * 描述：设置请求报文头信息+数据
	 * @param tradeId 交易编号
	 * @param secret 密码
	 * @param jsonObject 请求数据json信息
	 * @return 请求报文头信息+数据json字符串信息
	 */
	public static String requestDataInformation(String tradeId, String secret, String appKey, JSONObject jsonObject) {
		JSONObject valueObject = new JSONObject();
		try {
			valueObject.put("head", requestHeadInformation(tradeId, secret, appKey));
			// A null body leaves the "body" key out entirely, so the request then carries only the
			// head.
			if (null != jsonObject) valueObject.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return valueObject.toString();
	}
}
