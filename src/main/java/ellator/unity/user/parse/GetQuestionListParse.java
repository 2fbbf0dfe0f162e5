/*
 * Parses a question-list reply into GetQuestionListData; when the head's errCode is "0" it turns
 * the body's questionList array into a list of maps, one per question, keyed "qid" and
 * "questionName".
 */
package ellator.unity.user.parse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ellator.unity.user.data.GetQuestionListData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：GetQuestionListParse  
 * 类描述： 获取验证问题列表 
 */
public class GetQuestionListParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		GetQuestionListData getQuestionList = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			getQuestionList = new GetQuestionListData();
			getQuestionList = (GetQuestionListData)getHeadParam(getQuestionList, json.getJSONObject("head"));
			if(getQuestionList.getErrCode() != null  && "0".equals(getQuestionList.getErrCode())){
				// Example: a body {"questionList":[{"qid":"1","questionName":"Q"}]} gives a
				// one-element list holding the map {qid=1, questionName=Q}.
				JSONArray array = json.getJSONObject("body") .getJSONArray("questionList");
				List<Map<String, String>> qList = new ArrayList<Map<String, String>>();
				for(int i=0; i< array.length(); i++){
					// Each question gets a new map, and the list keeps the array's order.
					Map<String, String> qMap = new HashMap<String, String>();
					JSONObject qJson = array.getJSONObject(i);
					qMap.put("qid", qJson.getString("qid"));
					qMap.put("questionName", qJson.getString("questionName"));
					qList.add(qMap);
				}
				// The list is set only after every entry parses; a bad entry throws before this
				// line, so the list stays unset and nothing partial is stored.
				getQuestionList.setQuestionList(qList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getQuestionList;
	}

}
