/*
 * Parses an update-check reply into CheckUpdateData, reading newVerCode, verName, sofewareUrl,
 * forceUpdate and desc from the body only when the head's errCode is "0".
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.CheckUpdateData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称 CheckUpdateParse
 * 类描述 检查系统更新 
 */
public class CheckUpdateParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		CheckUpdateData checkUpdate = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			checkUpdate = new CheckUpdateData();
			checkUpdate = (CheckUpdateData)getHeadParam(checkUpdate, json.getJSONObject("head"));
			if(checkUpdate.getErrCode() != null  && "0".equals(checkUpdate.getErrCode())){
				// Each key is required; the first one missing or of the wrong type throws, and the
				// object is still returned with only the earlier fields set.
				JSONObject jsonBody = json.getJSONObject("body");
				checkUpdate.setNewVerCode(jsonBody.getInt("newVerCode"));
				checkUpdate.setVerName(jsonBody.getString("verName"));
				checkUpdate.setSofewareUrl(jsonBody.getString("sofewareUrl"));
				// With any code other than "0", forceUpdate is never set, so callers check errCode
				// first.
				checkUpdate.setForceUpdate(jsonBody.getBoolean("forceUpdate"));
				checkUpdate.setDesc(jsonBody.getString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkUpdate;
	}

}
