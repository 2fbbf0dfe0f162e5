/*
 * Turns an update-password reply into an UpdatePwdData filled only from its head by the inherited
 * getHeadParam; the body is never read.
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.UpdatePwdData;
import ellator.unity.user.util.KeyConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户密码的JSON解析
 * 
 */
public class UpdatePwdParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		JSONObject json;
		UpdatePwdData updatePwd = null;
		try {
			json = new JSONObject(jsonParam);
			updatePwd = new UpdatePwdData();

			// 解析Head数据
			updatePwd = (UpdatePwdData) getHeadParam(updatePwd, json
					.getJSONObject(KeyConstant.HEAD));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null only for text that is not valid JSON; without a head key the still-empty object is
		// returned.
		return updatePwd;
	}

}
