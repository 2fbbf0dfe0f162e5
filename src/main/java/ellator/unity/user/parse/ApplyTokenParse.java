/*
 * Parses the reply to a token request into ApplyTokenData, reading appKey, userId, timestamp,
 * token and sign from the body only when the head's errCode is "0".
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.ApplyTokenData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：ApplyTokenParse 
 * 类描述： 申请登陆令牌 
 */
public class ApplyTokenParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		ApplyTokenData applyToken = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			applyToken = new ApplyTokenData();
			applyToken = (ApplyTokenData)getHeadParam(applyToken, json.getJSONObject("head"));
			// With any other code the body fields stay unset, so callers check errCode before
			// reading them.
			if(applyToken.getErrCode() != null  && "0".equals(applyToken.getErrCode())){
				// A missing body or key throws, is caught below, and the object is returned with
				// only the fields set before that point.
				JSONObject jsonBody = json.getJSONObject("body");
				applyToken.setAppKey(jsonBody.getString("appKey"));
				applyToken.setUserId(jsonBody.getInt("userId"));
				applyToken.setTimestamp(jsonBody.getString("timestamp"));
				applyToken.setToken(jsonBody.getString("token"));
				applyToken.setSign(jsonBody.getString("sign"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return applyToken;
	}

}
