/*
 * Reply holding the security-question list, each question a map of string keys to string values.
 */
package ellator.unity.user.data;

import java.util.List;
import java.util.Map;

/**
 * 密保问题列表.
 */
public class GetQuestionListData extends ResponseHeadData {

	private List<Map<String, String>> questionList;

	public void setQuestionList(List<Map<String, String>> questionList) {
		this.questionList = questionList;
	}
}
