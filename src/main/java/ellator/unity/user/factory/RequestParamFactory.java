/*
 * Builds the JSON request bodies for user-account calls: registration, login, phone binding,
 * verification codes, profile edits, password changes, update checks, security questions,
 * existence checks and tokens. Each method first checks the fields its call needs: strings must be
 * non-null and non-empty, and ids must be positive. If a check fails the method returns null;
 * otherwise it puts every parameter under a fixed key. The methods that take a mode choose the
 * required fields by mode and return null for any mode they do not list. No method keeps state, so
 * the single shared instance can serve every caller.
 */
package ellator.unity.user.factory;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParamFactory {
	/**
	 * Created when the class loads, so getInstance never returns null.
	 */
	private static RequestParamFactory factory = new RequestParamFactory();

	public static RequestParamFactory getInstance() {
		return factory;
	}

	/**
	 * 
	 * @param mode
	 * @param mobile
	 * @param username
	 * @param password
	 * @param verifyCode
	 * @param nickName
	 * @param email
	 * @param imageNo
	 * @param imageData
	 * @param sex
	 * @param birthday
	 * @return
	 */
	public JSONObject getRegisterParam(int mode, String mobile,
			String username, String password, String verifyCode,
			String nickName, String email, int imageNo, String imageData,
			int sex, String birthday) {
		// Stays null, and is returned as null, whenever a mode check fails.
		JSONObject object = null;
		try {
			// Each mode needs its own fields: modes 0 and 4 need mobile and password, mode 4 also
			// needs verifyCode, mode 1 needs username, password and verifyCode, mode 2 needs only
			// mobile, and mode 3 needs mobile and verifyCode. Any other mode, for example 5,
			// returns null.
			switch (mode) {
			case 0:
				if (mobile == null || "".equals(mobile) || password == null
						|| "".equals(password)) {
					return null;
				}

				break;
			case 1:
				if (username == null || "".equals(username) || password == null
						|| "".equals(password) || verifyCode == null
						|| "".equals(verifyCode)) {
					return null;
				}
				break;
			case 2:
				if (mobile == null || "".equals(mobile)) {
					return null;
				}
				break;
			case 3:
				if (mobile == null || "".equals(mobile) || verifyCode == null
						|| "".equals(verifyCode)) {
					return null;
				}
				break;
			case 4:
				if (mobile == null || "".equals(mobile) || password == null
						|| "".equals(password) || verifyCode == null
						|| "".equals(verifyCode)) {
					return null;
				}
				break;
			default:
				return null;
			}
			// All eleven parameters are put whatever the mode. Android's JSONObject drops a key
			// whose value is null, so unset strings are left out, but the ints imageNo and sex are
			// always sent.
			object = new JSONObject();
			object.put("mode", mode);
			object.put("mobile", mobile);
			object.put("username", username);
			object.put("password", password);
			object.put("verifyCode", verifyCode);
			object.put("nickName", nickName);
			object.put("email", email);
			object.put("imageNo", imageNo);
			object.put("imageData", imageData);
			object.put("sex", sex);
			object.put("birthday", birthday);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 登录操作
	 * @param mode
	 * @param mobile
	 * @param username
	 * @param password
	 * @param userId
	 * @param verifyCode
	 * @return
	 */
	public JSONObject getUserLoginParam(int mode, String mobile,
			String username, String password, int userId, String verifyCode) {
		// Left null when validation fails; if a put throws, the exception is printed and whatever
		// was built so far is returned.
		JSONObject object = null;
		try {
			// Mode 0 needs mobile and password, mode 1 needs username, password and verifyCode,
			// and mode 2 needs username and password. Any other mode returns null.
			switch (mode) {
			case 0: // 手机登录
				if (mobile == null || "".equals(mobile) || password == null
						|| "".equals(password)) {
					return null;
				}

				break;

			case 1:
				if (username == null || "".equals(username) || password == null
						|| "".equals(password) || verifyCode == null
						|| "".equals(verifyCode)) {
					return null;
				}
				break;

			case 2:
				if (username == null || "".equals(username) || password == null
						|| "".equals(password)) {
					return null;
				}
				break;
			default:
				return null;
			}
			// userId is put in every mode even though no mode checks it, so a mobile login with
			// userId 0 sends "userId":0.
			object = new JSONObject();
			object.put("mode", mode);
			object.put("mobile", mobile);
			object.put("username", username);
			object.put("password", password);
			object.put("userId", userId);
			object.put("verifyCode", verifyCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 绑定手机
	 * 
	 * @param userId
	 * @param mobile
	 * @return
	 */
	public JSONObject getBindingParam(int userId, String mobile) {
		JSONObject object = null;
		try {
			// userId must be at least 1; with userId 0 or a blank mobile the method returns null.
			if (userId > 0 && mobile != null && !"".equals(mobile)) {
				object = new JSONObject();
				object.put("userId", userId);
				object.put("mobile", mobile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 发送验证码
	 * 
	 * @param mobile
	 * @return
	 */
	public JSONObject getSendVerifyCodeParam(String mobile) {
		JSONObject object = null;
		try {
			// A null or empty mobile gives null, so callers must check the result before sending.
			if (mobile != null && !"".equals(mobile)) {
				object = new JSONObject();
				object.put("mobile", mobile);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 验证验证码
	 * 
	 * @param mobile
	 * @param verifyCode
	 * @return
	 */
	public JSONObject getCheckVerifyCodeParam(String mobile, String verifyCode) {
		JSONObject object = null;
		try {
			// Both mobile and verifyCode must be non-empty, otherwise the result is null.
			if (mobile != null && !"".equals(mobile) && verifyCode != null
					&& !"".equals(verifyCode)) {
				object = new JSONObject();
				object.put("mobile", mobile);
				object.put("verifyCode", verifyCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 查询用户信息
	 * 
	 * @param userId
	 * @return
	 */
	public JSONObject getQueryUserInfoParam(int userId) {
		JSONObject object = null;
		try {
			// Only positive ids produce a body; 0 or a negative id returns null.
			if (userId > 0) {
				object = new JSONObject();
				object.put("userId", userId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 重置密码
	 * 
	 * @param mobile
	 * @param email
	 * @return
	 */
	public JSONObject getResetUserPwdParam(String mobile, String email) {
		JSONObject object = null;
		try {
			// Only mobile is required; email is put as given, and a null email is left out of the
			// object.
			if (mobile != null && !"".equals(mobile)) {
				object = new JSONObject();
				object.put("mobile", mobile);
				object.put("email", email);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 注销
	 * 
	 * @param userId
	 * @return
	 */
	public JSONObject getLogoutParam(int userId) {
		JSONObject object = null;
		try {
			// Same rule as the user-info query: userId must be greater than 0.
			if (userId > 0) {
				object = new JSONObject();
				object.put("userId", userId);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 编辑用户信息
	 * 
	 * @param userId
	 * @param nickName
	 * @param email
	 * @param imageNo
	 * @param imageData
	 * @param sex
	 * @param birthday
	 * @param zipCode
	 * @param QQ
	 * @param MSN
	 * @param identityCard
	 * @param realName
	 * @param provinceNo
	 * @param provinceName
	 * @param cityNo
	 * @param cityName
	 * @param areaNo
	 * @param areaName
	 * @param address
	 * @return
	 */
	public JSONObject getModifyParam(int userId, String nickName,
			String email, int imageNo, String imageData, int sex,
			String birthday, String zipCode, String QQ, String MSN,
			String identityCard, String realName, String provinceNo,
			String provinceName, String cityNo, String cityName, String areaNo,
			String areaName, String address) {
		JSONObject object = null;
		try {
			// userId is the only field checked. With every string null the object holds only
			// userId, imageNo and sex, so callers decide which fields to fill.
			if (userId > 0) {
				object = new JSONObject();
				object.put("userId", userId);
				object.put("nickName", nickName);
				object.put("email", email);
				object.put("imageNo", imageNo);
				object.put("imageData", imageData);
				object.put("sex", sex);
				object.put("birthday", birthday);
				object.put("zipCode", zipCode);
				object.put("QQ", QQ);
				object.put("MSN", MSN);
				object.put("identityCard", identityCard);
				object.put("realName", realName);
				object.put("provinceNo", provinceNo);
				object.put("provinceName", provinceName);
				object.put("cityNo", cityNo);
				object.put("cityName", cityName);
				object.put("areaNo", areaNo);
				object.put("areaName", areaName);
				object.put("address", address);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 修改密码
	 * 
	 * @param mode
	 *            1登录后修改，2为找回密码，3设置密码
	 * @param userId
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public JSONObject getUpdatePwdParam(int mode, String mobile, String code,
			int userId, String oldPwd, String newPwd) {
		JSONObject object = null;
		// Writes mode, mobile and userId to the error log under the tag "wsf" on every call. This
		// happens before validation, so calls that go on to return null are logged too.
		Log.e("wsf", "mode:" + mode + ";mobile:" + mobile
				+ ";userId:" + userId);
		try {
			// Mode 1 needs userId of at least 1 plus oldPwd and newPwd. Mode 2 needs mobile, code
			// and newPwd. Mode 3 needs userId and newPwd. Mode 0 or any other value returns null.
			switch (mode) {
			case 1:
				if (userId < 1 || oldPwd == null || "".equals(oldPwd)
						|| newPwd == null || "".equals(newPwd)) {
					return null;
				}
				break;
			case 2:
				if (mobile == null || "".equals(mobile) || code == null
						|| "".equals(code) || newPwd == null
						|| "".equals(newPwd)) {
					return null;
				}
				break;
			case 3:
				if (userId < 1 || newPwd == null || "".equals(newPwd)) {
					return null;
				}
				break;

			default:
				return null;
			}
			// All six keys are put for every valid mode. In mode 2 the unchecked userId, for
			// example 0, is still sent as "userId":0.
			object = new JSONObject();
			object.put("mode", mode);
			object.put("mobile", mobile);
			object.put("code", code);
			object.put("userId", userId);
			object.put("oldPwd", oldPwd);
			object.put("newPwd", newPwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}

	/**
	 * 检测是否需要更新
	 * 
	 * 
	 * @param verCode
	 * @return
	 */
	public JSONObject getCheckUpdateParam(int verCode) {
		JSONObject object = null;
		try {
			// A version code of 0 or below gives null instead of a body.
			if (verCode > 0) {
				object = new JSONObject();
				object.put("verCode", verCode);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 查询密保问题
	 * @param userName 用户名
	 * @param mobileNo 手机号
	 * @param queryNum 需要查询的密保问题数
	 * @return
	 */
	public JSONObject getQuestionListParam(String userName,String mobileNo,
			int queryNum) {
		// Returns null only when both userName and mobileNo are null or empty. When both are
		// given, the first branch runs and carries both values.
		JSONObject object = null;
		try {
			// Either userName or mobileNo is enough; both branches build the same object, so the
			// one that is null is omitted.
			if (userName != null && !"".equals(userName)) {
				object = new JSONObject();
				object.put("username", userName);
				// queryNum is not checked, so 0 or a negative count is sent as given.
				object.put("queryNum", queryNum);
				object.put("mobileNo", mobileNo);
			}
			else if(mobileNo != null && !"".equals(mobileNo))
			{
				object = new JSONObject();
				object.put("username", userName);
				object.put("queryNum", queryNum);
				object.put("mobileNo", mobileNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 验证密保
	 * @param userName
	 * @param qid
	 * @param answer
	 * @return
	 */
	public JSONObject getCheckQAnswerParam(String userName,int qid,
			String answer) {
		JSONObject object = null;
		try {
			// All three values are required, and qid must be at least 1.
			if (userName != null && !"".equals(userName) && qid > 0 
					&& answer != null && !"".equals(answer)) {
				object = new JSONObject();
				object.put("username", userName);
				object.put("qid", qid);
				// The key is spelled "ansWer" with a capital W, the same key
				// getAddOrEditQuestionParam uses. JSON keys are case-sensitive, so this exact
				// string is what gets sent.
				object.put("ansWer", answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 验证指定的条件是否存在
	 * 
	 * @param mode
	 * @param userName
	 * @param mobile
	 * @param email
	 * @param userId
	 * @return
	 */
	public JSONObject getIsExistsUserParam(int mode,String userName,String mobile,
			String email,int userId)
	{
		JSONObject object = null;
		try {
			// Each mode checks exactly one field: mode 1 username, mode 2 mobile, mode 3 email and
			// mode 4 a positive userId. Mode 0 or any other mode returns null.
			switch (mode) {
			case 1:
				if(userName==null || "".equals(userName))
				{
					return null;
				}
				break;
			case 2:
				if(mobile==null || "".equals(mobile))
				{
					return null;
				}
				break;
			case 3:
				if(email==null || "".equals(email))
				{
					return null;
				}
				break;
			case 4:
				if(userId<=0)
				{
					return null;
				}
				break;

			default:
				return null;
			}
			// Every key is put in each mode, so modes 1 to 3 still send userId, for example 0,
			// alongside the one field that was checked.
			object = new JSONObject();
			object.put("mode", mode);
			object.put("username", userName);
			object.put("mobile", mobile);
			object.put("email", email);
			object.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return object;
	}
	
	/**
	 * Builds the security-question add or edit body. It returns null unless userId is positive and
	 * both questionName and answer are non-empty.
	 */
	public JSONObject getAddOrEditQuestionParam(int userId,String questionName,
			String answer)
	{
		JSONObject object = null;
		try {
			if (userId > 0 && questionName != null && !"".equals(questionName) 
					&& answer != null && !"".equals(answer)) {
				object = new JSONObject();
				object.put("userId", userId);
				object.put("questionName", questionName);
				object.put("ansWer", answer);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * Builds the token application body. Both a positive userId and a non-empty sign are required,
	 * otherwise the result is null.
	 */
	public JSONObject getApplyTokenParam(int userId,String sign)
	{
		JSONObject object = null;
		try {
			if (userId > 0 && sign != null && !"".equals(sign)) {
				object = new JSONObject();
				object.put("userId", userId);
				object.put("sign", sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	/**
	 * 使用Token登录
	 * 
	 * @param appKey
	 * @param userId
	 * @param timestamp
	 * @param token
	 * @param sign
	 * @return
	 */
	public JSONObject getTokenLoginParam(String appKey,int userId,
			String timestamp,String token,String sign)
	{
		JSONObject object = null;
		try {
			// Only appKey and timestamp are checked. userId, token and sign pass through
			// unchecked, so userId 0 with a null token still yields an object holding appKey,
			// "userId":0 and timestamp, with no token key.
			if (appKey != null && !"".equals(appKey) && timestamp != null  
					&& !"".equals(timestamp)) {
				object = new JSONObject();
				object.put("appKey", appKey);
				object.put("userId", userId);
				object.put("timestamp", timestamp);
				object.put("token", token);
				object.put("sign", sign);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
}
