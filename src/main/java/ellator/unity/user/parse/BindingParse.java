package ellator.unity.user.parse;

import ellator.unity.user.data.BindingData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：BindingParse 
 * 类描述： 绑定账户信息 
 */
public class BindingParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		BindingData binding = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			binding = new BindingData();
			// Only the head is parsed; the returned object is null if the text is not JSON, and
			// empty if the reply has no head.
			binding = (BindingData)getHeadParam(binding, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return binding;
	}

}
