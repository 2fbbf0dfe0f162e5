package ellator.unity.user.parse;

import ellator.unity.user.data.AddOrEditQuestionData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 类名称：AddOrEditQuestionParse 
 * 类描述： 添加或修改秘保问题 
 */
public class AddOrEditQuestionParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		AddOrEditQuestionData addOrEditQuestion = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);

			addOrEditQuestion = new AddOrEditQuestionData();
			// This answer carries only head fields; any body is not read.
			addOrEditQuestion = (AddOrEditQuestionData)getHeadParam(addOrEditQuestion, json.getJSONObject("head"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null if the text is not JSON; a reply without a head gives an empty object.
		return addOrEditQuestion;
	}

}
