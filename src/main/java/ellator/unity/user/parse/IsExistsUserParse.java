/*
 * Parses a user-existence reply into IsExistsUserData, reading userId from the body only when the
 * head's errCode is "0".
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.IsExistsUserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：IsExistsUserParse 
 * 类描述： 检查用户是否存在 
 */
public class IsExistsUserParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		IsExistsUserData isExistsUser = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			isExistsUser = new IsExistsUserData();
			isExistsUser = (IsExistsUserData)getHeadParam(isExistsUser, json.getJSONObject("head"));
			if(isExistsUser.getErrCode() != null  && "0".equals(isExistsUser.getErrCode())){
				// getInt throws if userId is missing or not convertible to int; the catch then
				// returns the object with userId unset.
				isExistsUser.setUserId(json.getJSONObject("body").getInt("userId") );
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return isExistsUser;
	}
}
