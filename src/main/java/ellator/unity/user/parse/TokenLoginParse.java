/*
 * Parses a login reply into TokenLoginData, reading userId from the body only when the head's
 * errCode is "0".
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.TokenLoginData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：TokenLoginParse 
 * 类描述： 登录 
 */
public class TokenLoginParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		TokenLoginData tokenLogin = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);

			tokenLogin = new TokenLoginData();
			tokenLogin = (TokenLoginData)getHeadParam(tokenLogin, json.getJSONObject("head"));
			if(tokenLogin.getErrCode() != null  && "0".equals(tokenLogin.getErrCode())){
				// A missing body or a userId that is not convertible to int throws, and the object
				// comes back with only its head fields set.
				tokenLogin.setUserId( json.getJSONObject("body").getInt("userId") );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return tokenLogin;
	}

}
