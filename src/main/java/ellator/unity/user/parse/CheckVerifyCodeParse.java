package ellator.unity.user.parse;

import ellator.unity.user.data.CheckVerifyCodeData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：CheckVerifyCodeParse 
 * 类描述： 验证驗證碼 
 */
public class CheckVerifyCodeParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		CheckVerifyCodeData checkVerifyCode = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			checkVerifyCode = new CheckVerifyCodeData();
			// Only head fields are read; null is returned when the text is not JSON, an empty
			// object when it has no head.
			checkVerifyCode = (CheckVerifyCodeData)getHeadParam(checkVerifyCode, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkVerifyCode;
	}

}
