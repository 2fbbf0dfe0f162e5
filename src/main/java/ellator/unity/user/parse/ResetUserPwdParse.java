package ellator.unity.user.parse;

import ellator.unity.user.data.ResetUserPwdData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称 ResetUserPwdParse 
 * 类描述    忘记密码 
 */
public class ResetUserPwdParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		ResetUserPwdData resetUserPwd = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			resetUserPwd = new ResetUserPwdData();
			// Only head values are set; null is returned when the text is not JSON, an empty
			// object when it has no head.
			resetUserPwd = (ResetUserPwdData)getHeadParam(resetUserPwd, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resetUserPwd;
	}

}
