package ellator.unity.user.parse;

import ellator.unity.user.data.CheckQAnswerData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称 CheckQAnswerParse 
 * 类描述 验证密保答案 
 */
public class CheckQAnswerParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		CheckQAnswerData checkQAnswer = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			checkQAnswer = new CheckQAnswerData();
			// Only head fields are set; a reply that is not JSON makes this method return null.
			checkQAnswer = (CheckQAnswerData)getHeadParam(checkQAnswer, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return checkQAnswer;
	}
}
