/*
 * Parses a verification-code reply into GetVerifyCodeData, copying verifyCode from the body only
 * when the head's errCode is "0".
 */
package ellator.unity.user.parse;

import ellator.unity.user.data.GetVerifyCodeData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名称：GetVerifyCodeParse 
 * 类描述： 获取驗證碼 
 */
public class GetVerifyCodeParse extends HeadParamParse {

	@Override
	public Object parse(String jsonParam) {
		GetVerifyCodeData getVerifyCode = null;
		JSONObject json;
		try {
			json = new JSONObject(jsonParam);
			getVerifyCode = new GetVerifyCodeData();
			getVerifyCode = (GetVerifyCodeData)getHeadParam(getVerifyCode, json.getJSONObject("head"));
			// With another code or a null errCode no body is read; a missing body or key throws,
			// is caught, and leaves verifyCode unset.
			if(getVerifyCode.getErrCode() != null  && "0".equals(getVerifyCode.getErrCode())){
				JSONObject jsonBody = json.getJSONObject("body");
				getVerifyCode.setVerifyCode(jsonBody.getString("verifyCode"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return getVerifyCode;
	}

}
