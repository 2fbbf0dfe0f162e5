package ellator.unity.user.parse;

import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.util.KeyConstant;
import ellator.unity.user.util.SessionUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册的JSON解析
 * 
 * 
 */
public class UserRegisterParse extends HeadParamParse {

	/**
	 * Same flow as the login parse: the body is read only when errCode is "0", and success sets
	 * the session flag once the body is read.
	 */
	@Override
	public Object parse(String jsonParam) {
		JSONObject json;
		UserRegisterData userRegister = null;
		try {
			json = new JSONObject(jsonParam);
			// Made before the head lookup so that a response without a head returns an empty
			// object, not null.
			userRegister = new UserRegisterData();

			// 解析Head数据
			userRegister = (UserRegisterData) getHeadParam(userRegister, json
					.getJSONObject(KeyConstant.HEAD));

			// 判断是否请求成功
			if (userRegister.getErrCode() != null
					&& "0".equals(userRegister.getErrCode())) {
				// 解析body数据
				JSONObject jsonBody = json.getJSONObject(KeyConstant.BODY);
				// Strict getters: a missing or wrongly typed key throws, the fields after it are
				// left unset and null is returned.
				userRegister.setUserId(jsonBody.getInt(KeyConstant.USER_ID));
				userRegister.setLevel(jsonBody.getInt(KeyConstant.LEVEL));
				userRegister.setUsername(jsonBody
						.getString(KeyConstant.USER_NAME));
				userRegister.setMobile(jsonBody.getString(KeyConstant.MOBILE));
				userRegister.setNickName(jsonBody
						.getString(KeyConstant.NICK_NAME));
				userRegister.setEmail(jsonBody.getString(KeyConstant.EMAIL));
				userRegister.setImageNo(jsonBody.getInt(KeyConstant.IMAGE_NO));
				userRegister
						.setImageUrl(jsonBody.getString(KeyConstant.IMAGE_URL));
				userRegister.setSex(jsonBody.getInt(KeyConstant.SEX));
				userRegister
						.setBirthday(jsonBody.getString(KeyConstant.BIRTHDAY));
				userRegister.setProvinceNo(jsonBody
						.getString(KeyConstant.PROVINCE_NO));
				userRegister.setProvinceName(jsonBody
						.getString(KeyConstant.PROVINCE_NAME));
				userRegister.setCityNo(jsonBody.getString(KeyConstant.CITY_NO));
				userRegister.setCityName(jsonBody
						.getString(KeyConstant.CITY_NAME));
				userRegister.setAreaNo(jsonBody.getString(KeyConstant.AREA_NO));
				userRegister.setAreaName(jsonBody
						.getString(KeyConstant.AREA_NAME));
				userRegister.setAddress(jsonBody.getString(KeyConstant.ADDRESS));
				userRegister.setLastTime(jsonBody
						.getString(KeyConstant.LAST_TIME));
				userRegister.setLoginCount(jsonBody
						.getInt(KeyConstant.LGON_COUNT));
				userRegister.setCreateTime(jsonBody
						.getString(KeyConstant.CREATE_TIME));
				userRegister.setIsMobileValid(jsonBody
						.getInt(KeyConstant.IS_MOBILE_VALID));
				userRegister.setQQ(jsonBody.getString(KeyConstant.QQ));
				userRegister.setMSN(jsonBody.getString(KeyConstant.MSN));
				userRegister.setZipCode(jsonBody.getString(KeyConstant.ZIP_CODE));
				userRegister
						.setRealName(jsonBody.getString(KeyConstant.REAL_NAME));
				userRegister.setIdentityCard(jsonBody
						.getString(KeyConstant.IDENTITY_CARD));
				userRegister.setSign(jsonBody.getString(KeyConstant.SIGN));
				// 保存状态: only once the whole body has been read
				SessionUtil.getInstance().setSession_save_status(true);
			}
		} catch (JSONException e) {
			// Errors are only printed; the result is null when the text itself is not valid JSON
			// or a success has a missing or short body, as for a failed request.
			if (userRegister != null && "0".equals(userRegister.getErrCode())) {
				userRegister = null;
			}
			e.printStackTrace();
		}
		return userRegister;
	}

}
