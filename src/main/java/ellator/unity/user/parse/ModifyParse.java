package ellator.unity.user.parse;

import ellator.unity.user.data.ModifyData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称 ModifyParse
 */
public class ModifyParse extends HeadParamParse{

	@Override
	public Object parse(String jsonParam) {
		ModifyData modify = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			modify = new ModifyData();
			// Only head fields are set; null is returned if the text is not JSON.
			modify = (ModifyData)getHeadParam(modify, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return modify;
	}

}
