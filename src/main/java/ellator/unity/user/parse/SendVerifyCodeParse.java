package ellator.unity.user.parse;

import ellator.unity.user.data.SendVerifyCodeData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：SendVerifyCodeParse 
 * 类描述： 發送驗證碼 
 */
public class SendVerifyCodeParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		SendVerifyCodeData sendVerifyCode = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			sendVerifyCode = new SendVerifyCodeData();
			// Only head fields are set; a reply that is not JSON makes this return null, one that
			// lacks a head an empty object.
			sendVerifyCode = (SendVerifyCodeData)getHeadParam(sendVerifyCode, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sendVerifyCode;
	}

}
