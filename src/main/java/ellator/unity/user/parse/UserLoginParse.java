package ellator.unity.user.parse;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.util.KeyConstant;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆的JSON解析
 * 
 * 
 */
public class UserLoginParse extends HeadParamParse {

	/**
	 * Body fields are read only when errCode is exactly "0"; any other code returns just the head
	 * values.
	 */
	@Override
	public Object parse(String jsonParam) {
		JSONObject json;
		UserLoginData userLogin = null;
		try {
			json = new JSONObject(jsonParam);
			// Created before the head lookup, so a missing head still yields a non-null object
			// with no fields set.
			userLogin = new UserLoginData();

			// 解析Head数据
			userLogin = (UserLoginData) getHeadParam(userLogin, json
					.getJSONObject(KeyConstant.HEAD));

			// 判断是否请求成功
			if (userLogin.getErrCode() != null
					&& "0".equals(userLogin.getErrCode())) {
				// 解析body数据
				JSONObject jsonBody = json.getJSONObject(KeyConstant.BODY);
				// Every getInt/getString here is strict: one missing key throws, the rest are
				// skipped, and null is returned instead of the partly filled object.
				userLogin.setUserId(jsonBody.getInt(KeyConstant.USER_ID));
				userLogin.setLevel(jsonBody.getInt(KeyConstant.LEVEL));
				userLogin.setUsername(jsonBody
						.getString(KeyConstant.USER_NAME));
				userLogin.setMobile(jsonBody.getString(KeyConstant.MOBILE));
				userLogin.setNickName(jsonBody.getString(KeyConstant.NICK_NAME));
				userLogin.setEmail(jsonBody.getString(KeyConstant.EMAIL));
				userLogin.setImageNo(jsonBody.getInt(KeyConstant.IMAGE_NO));
				userLogin.setImageUrl(jsonBody.getString(KeyConstant.IMAGE_URL));
				userLogin.setSex(jsonBody.getInt(KeyConstant.SEX));
				userLogin.setBirthday(jsonBody.getString(KeyConstant.BIRTHDAY));
				userLogin.setProvinceNo(jsonBody
						.getString(KeyConstant.PROVINCE_NO));
				userLogin.setProvinceName(jsonBody
						.getString(KeyConstant.PROVINCE_NAME));
				userLogin.setCityNo(jsonBody.getString(KeyConstant.CITY_NO));
				userLogin.setCityName(jsonBody.getString(KeyConstant.CITY_NAME));
				userLogin.setAreaNo(jsonBody.getString(KeyConstant.AREA_NO));
				userLogin.setAreaName(jsonBody.getString(KeyConstant.AREA_NAME));
				userLogin.setAddress(jsonBody.getString(KeyConstant.ADDRESS));
				userLogin.setLastTime(jsonBody.getString(KeyConstant.LAST_TIME));
				userLogin.setLoginCount(jsonBody
						.getInt(KeyConstant.LGON_COUNT));
				userLogin.setCreateTime(jsonBody
						.getString(KeyConstant.CREATE_TIME));
				userLogin.setIsMobileValid(jsonBody
						.getInt(KeyConstant.IS_MOBILE_VALID));
				userLogin.setQQ(jsonBody.getString(KeyConstant.QQ));
				userLogin.setMSN(jsonBody.getString(KeyConstant.MSN));
				userLogin.setZipCode(jsonBody.getString(KeyConstant.ZIP_CODE));
				userLogin.setRealName(jsonBody.getString(KeyConstant.REAL_NAME));
				userLogin.setIdentityCard(jsonBody
						.getString(KeyConstant.IDENTITY_CARD));
				userLogin.setSign(jsonBody.getString(KeyConstant.SIGN));
				// 保存状态: only once the whole body has been read
				SessionUtil.getInstance().setSession_save_status(true);
			}
		} catch (JSONException e) {
			// Errors are only printed; callers get null for bad JSON and for a success whose body
			// is missing or short, as for a failed request.
			if (userLogin != null && "0".equals(userLogin.getErrCode())) {
				userLogin = null;
			}
			e.printStackTrace();
		}
		return userLogin;
	}

}
