/*
 * Parses a logout reply into LogoutData and, when errCode is "0", marks the shared SessionUtil
 * session as not saved.
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.LogoutData;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称 LogoutParse
 * 类描述 注销接口 
 */
public class LogoutParse extends HeadParamParse{
	@Override
	public Object parse(String jsonParam) {
		LogoutData logout = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			logout = new LogoutData();
			logout = (LogoutData)getHeadParam(logout, json.getJSONObject("head"));
			// "0".equals also handles a null errCode; error code "-4055" has already reset the
			// session inside getHeadParam.
			if ("0".equals(logout.getErrCode())) {
				SessionUtil.getInstance().setSession_save_status(false);
			}} 
			catch (JSONException e) {
			e.printStackTrace();
		}
		return logout;
	}

}
