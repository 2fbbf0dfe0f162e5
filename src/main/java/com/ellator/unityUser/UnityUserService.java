/*
 * Each public method performs one remote user-account operation by the same fixed route. It asks
 * the shared RequestParamFactory to build a JSONObject from its arguments, then sends that object
 * through a new HttpRequest together with url, key, appKey and a fixed operation name. The
 * returned string goes to a matching parser, and the result is cast to the operation's data type.
 * Every method is synchronized on the service instance, so one instance runs at most one request
 * at a time. UnsupportedEncodingException and IOException become a null return, while any other
 * exception reaches the caller.
 */
package com.ellator.unityUser;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import ellator.unity.user.data.AddOrEditQuestionData;
import ellator.unity.user.data.ApplyTokenData;
import ellator.unity.user.data.BindingData;
import ellator.unity.user.data.CheckQAnswerData;
import ellator.unity.user.data.CheckUpdateData;
import ellator.unity.user.data.CheckVerifyCodeData;
import ellator.unity.user.data.GetQuestionListData;
import ellator.unity.user.data.GetVerifyCodeData;
import ellator.unity.user.data.IsExistsUserData;
import ellator.unity.user.data.ModifyData;
import ellator.unity.user.data.QueryUserInfoData;
import ellator.unity.user.data.ResetUserPwdData;
import ellator.unity.user.data.SendVerifyCodeData;
import ellator.unity.user.data.UpdatePwdData;
import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.factory.RequestParamFactory;
import ellator.unity.user.http.request.HttpRequest;
import ellator.unity.user.parse.AddOrEditQuestionParse;
import ellator.unity.user.parse.ApplyTokenParse;
import ellator.unity.user.parse.BindingParse;
import ellator.unity.user.parse.CheckQAnswerParse;
import ellator.unity.user.parse.CheckUpdateParse;
import ellator.unity.user.parse.CheckVerifyCodeParse;
import ellator.unity.user.parse.GetQuestionListParse;
import ellator.unity.user.parse.GetVerifyCodeParse;
import ellator.unity.user.parse.IsExistsUserParse;
import ellator.unity.user.parse.ModifyParse;
import ellator.unity.user.parse.QueryUserInfoParse;
import ellator.unity.user.parse.ResetUserPwdParse;
import ellator.unity.user.parse.SendVerifyCodeParse;
import ellator.unity.user.parse.UpdatePwdParse;
import ellator.unity.user.parse.UserLoginParse;
import ellator.unity.user.parse.UserRegisterParse;

import org.json.JSONObject;

/**
 * 标题：[统一用户服务]
 */
public class UnityUserService {
	/**
	 * Fetched once when the service is constructed and reused by every method. It is the only
	 * state the methods share; the HttpRequest and the parser are created fresh on each call.
	 */
	private RequestParamFactory factory= RequestParamFactory.getInstance();	
	/**
	 * 注册
	 */
	public synchronized UserRegisterData exeRegister(String url,String key, String appKey,
			int mode, String mobileNo, String userName, String userPwd,
			String verifyCode, String nickName, String email, int headImgNo,
			String headImgData, int sex, String birthday) {
		// Every method logs its entry at error level under the same tag, so each call shows in
		// logcat even when lower log levels are filtered out.
		Log.e("wsf", "exeRegister");
		JSONObject json=null;
		try {
			// Eight of these arguments are Strings passed by position. Swapping two of them, such
			// as userName and nickName, would still compile but would send the wrong values, so
			// their order must match the factory's signature.
			json = factory.getRegisterParam(mode, mobileNo, userName,
					userPwd, verifyCode, nickName, email, headImgNo,
					headImgData, sex, birthday);
			HttpRequest request = new HttpRequest();
			// The literal "register" names the operation. Each method sends its own name with the
			// same url, key and appKey arguments, so one endpoint can serve every call in this
			// class.
			String jsonParam = request.getNetDataInformation(url,"register",key,appKey, json);
			UserRegisterParse parse=new UserRegisterParse();
			// The cast assumes the parser returns a UserRegisterData. If it returns another type,
			// the ClassCastException is not caught here and propagates to the caller instead of
			// becoming null.
			UserRegisterData data = (UserRegisterData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			// This catch must come before the IOException one, because
			// UnsupportedEncodingException is a subclass of IOException and the reverse order
			// would not compile.
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// A null result means the encoding or network step failed after the stack trace was
		// printed. Callers must check for null before reading fields.
		return null;
	}
	
	/**
	 * 用户登陆
	 */
	public synchronized UserLoginData exeUserLogin(String url,String key, String appKey,
			int mode, String mobileNo, String userName, String userPwd,
			int userId, String verifyCode) {
		Log.e("wsf", "exeUserLogin");
		JSONObject json=null;
		try {
			// Both identifiers (mobileNo, userName and userId) are forwarded along with mode and
			// verifyCode. Callers fill every argument, and the factory decides which ones go into
			// the request.
			json = factory.getUserLoginParam( mode, mobileNo, userName,
					userPwd, userId, verifyCode);
			HttpRequest request = new HttpRequest();
			// This follows the same route as exeRegister, with "login" as the operation name and a
			// UserLoginParse parser.
			String jsonParam = request.getNetDataInformation(url,"login",key,appKey, json);
			UserLoginParse parse=new UserLoginParse();
			UserLoginData data = (UserLoginData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 绑定
	 */
	public synchronized BindingData exeBinding(String url,String key, String appKey,
			int userId, String mobileNo) {
		Log.e("wsf", "exeBinding");
		JSONObject json=null;
		try {
			// Only the user id and the mobile number go into the request, in that order.
			json = factory.getBindingParam(userId, mobileNo);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"binding",key,appKey, json);
			BindingParse parse=new BindingParse();
			BindingData data = (BindingData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 请求验证码
	 */
	public synchronized SendVerifyCodeData exeSendVerifyCode(String url,String key, String appKey,
			String mobileNo) {
		Log.e("wsf", "exeSendVerifyCode");
		JSONObject json=null;
		try {
			// The mobile number is the only parameter. This request asks the server to send a
			// code, and exeCheckVerifyCode then submits that code for checking.
			json = factory.getSendVerifyCodeParam(mobileNo);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"sendVerifyCode",key,appKey, json);
			SendVerifyCodeParse parse=new SendVerifyCodeParse();
			SendVerifyCodeData data = (SendVerifyCodeData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 检查验证码
	 */
	public synchronized CheckVerifyCodeData exeCheckVerifyCode(String url,String key, String appKey,
			String mobileNo, String verifyCode) {
		Log.e("wsf", "exeCheckVerifyCode");
		JSONObject json=null;
		try {
			// mobileNo and verifyCode are sent together, so the code is checked against the number
			// it was sent to.
			json = factory.getCheckVerifyCodeParam(mobileNo, verifyCode);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"checkVerifyCode",key,appKey, json);
			CheckVerifyCodeParse parse=new CheckVerifyCodeParse();
			CheckVerifyCodeData data = (CheckVerifyCodeData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取图形验证码
	 */
	public synchronized GetVerifyCodeData exeGetVerifyCode(String url,String key, String appKey
			) {
		Log.e("wsf", "exeGetVerifyCode");
		try {
			HttpRequest request = new HttpRequest();
			// This is the only method that passes null instead of a built JSONObject, because this
			// operation takes no parameters. Whatever HttpRequest does with a null body applies
			// here.
			String jsonParam = request.getNetDataInformation(url,"getVerifyCode",key,appKey, null);
			GetVerifyCodeParse parse=new GetVerifyCodeParse();
			GetVerifyCodeData data = (GetVerifyCodeData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 查询用户信息
	 */
	public synchronized QueryUserInfoData exeQueryUserInfo(String url,String key, String appKey,
			int userId) {
		Log.e("wsf", "exeQueryUserInfo");
		JSONObject json=null;
		try {
			// The single int userId is all the query needs. The parser turns the reply into a
			// QueryUserInfoData.
			json = factory.getQueryUserInfoParam(userId);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"queryUserInfo",key,appKey, json);
			QueryUserInfoParse parse=new QueryUserInfoParse();
			QueryUserInfoData data = (QueryUserInfoData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 重置密码
	 */
	public synchronized ResetUserPwdData exeResetUserPwd(String url,String key, String appKey,
			String mobileNo,String email) {
		Log.e("wsf", "exeResetUserPwd");
		JSONObject json=null;
		try {
			// Both mobileNo and email are forwarded, and the factory decides how either one is
			// used.
			json = factory.getResetUserPwdParam(mobileNo, email);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"resetUserPwd",key,appKey, json);
			ResetUserPwdParse parse=new ResetUserPwdParse();
			ResetUserPwdData data = (ResetUserPwdData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	
	/**
	 * 个人信息更新
	 */
	public synchronized ModifyData exeModify(String url,String key, String appKey,
			int userId, String nickName, String email, int headImgNo,
			String headImgData, int sex, String birthday, String zipCode,
			String QQ, String MSN, String identityCard, String realName,
			String provinceNo, String provinceName, String cityNo,
			String cityName, String areaNo, String areaName, String address) {
		Log.e("wsf", "exeModify");
		JSONObject json=null;
		try {
			// Sixteen of these nineteen profile arguments are Strings, so they must be passed in
			// exactly the order the factory declares. An out-of-order change would compile and
			// silently write, for example, a city name into the province field.
			json = factory.getModifyParam(userId, nickName, email, headImgNo,
					headImgData, sex, birthday, zipCode, QQ, MSN,
					identityCard, realName, provinceNo, provinceName, cityNo,
					cityName, areaNo, areaName, address);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"modify",key,appKey, json);
			ModifyParse parse=new ModifyParse();
			ModifyData data = (ModifyData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 密码修改
	 */
	public synchronized UpdatePwdData exeUpdatePwd(String url,String key, String appKey,
			int mode, String mobileNo,String verifyCode,
			int userId, String oldPwd,String newPwd) {
		Log.e("wsf", "exeUpdatePwd");
		JSONObject json=null;
		try {
			// mode, mobileNo and verifyCode are forwarded alongside userId, oldPwd and newPwd. The
			// order is mode, mobileNo, verifyCode, userId, oldPwd, newPwd, which differs from the
			// order of the method's own parameters.
			json = factory.getUpdatePwdParam(mode,mobileNo,verifyCode,userId, oldPwd, newPwd);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"updatePwd",key,appKey, json);
			UpdatePwdParse parse=new UpdatePwdParse();
			UpdatePwdData data = (UpdatePwdData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 检查客户端更新
	 */
	public synchronized CheckUpdateData exeCheckUpdate(String url,String key, String appKey,
			int verCode) {
		Log.e("wsf", "exeCheckUpdate");
		JSONObject json=null;
		try {
			// The caller's int version code is the only parameter. Comparing it with the latest
			// version is left to the server reply, which CheckUpdateParse reads.
			json = factory.getCheckUpdateParam(verCode);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"checkUpdate",key,appKey, json);
			CheckUpdateParse parse=new CheckUpdateParse();
			CheckUpdateData data = (CheckUpdateData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取密保问题列表
	 */
	public synchronized GetQuestionListData exeGetQuestionList(String url,String key, String appKey,
			 String userName, String mobileNo,int queryNum) {
		Log.e("wsf", "exeGetQuestionList");
		JSONObject json=null;
		try {
			// queryNum is passed on with userName and mobileNo to limit how many questions the
			// server returns. No range check is made here.
			json = factory.getQuestionListParam(userName, mobileNo,queryNum);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"getQuestionList",key,appKey, json);
			GetQuestionListParse parse=new GetQuestionListParse();
			GetQuestionListData data = (GetQuestionListData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 密保问题答案检测
	 */
	public synchronized CheckQAnswerData exeCheckQAnswer(String url,String key, String appKey,
			 String userName, int qid,String answer) {
		Log.e("wsf", "exeCheckQAnswer");
		JSONObject json=null;
		try {
			// qid identifies the question being answered, and answer is sent as given with no
			// trimming or hashing in this method.
			json = factory.getCheckQAnswerParam(userName,qid,answer);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"checkQAnswer",key,appKey, json);
			CheckQAnswerParse parse=new CheckQAnswerParse();
			CheckQAnswerData data = (CheckQAnswerData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 用户存在性判断
	 */
	public synchronized IsExistsUserData exeIsExistsUser(String url,String key, String appKey,
			int mode,String userName, String mobileNo,String email,int userId) {
		Log.e("wsf", "exeIsExistsUser");
		JSONObject json=null;
		try {
			// Five fields and a mode are forwarded with no check that the one matching the mode is
			// set. An empty or zero field is sent as it is.
			json = factory.getIsExistsUserParam(mode,userName,mobileNo,email,userId);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"isExistsUser",key,appKey, json);
			IsExistsUserParse parse=new IsExistsUserParse();
			IsExistsUserData   data = (IsExistsUserData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 添加或修改密保问题答案
	 */
	public synchronized AddOrEditQuestionData exeAddOrEditQuestion(String url,String key, String appKey,
			int userId,String questionName,String answer) {
		Log.e("wsf", "exeAddOrEditQuestion");
		JSONObject json=null;
		try {
			// The same call serves both adding and editing, because it carries only userId,
			// questionName and answer. Which one happens depends on the server.
			json = factory.getAddOrEditQuestionParam(userId,questionName,answer);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"addOrEditQuestion",key,appKey, json);
			AddOrEditQuestionParse parse=new AddOrEditQuestionParse();
			AddOrEditQuestionData   data = (AddOrEditQuestionData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
	/**
	 * 申请token
	 */
	public synchronized ApplyTokenData exeApplyToken(String url,String key, String appKey,
			int userId,String sign) {
		Log.e("wsf", "exeApplyToken");
		JSONObject json=null;
		try {
			// sign is passed through unchanged, so the caller must compute it before calling. This
			// method neither builds nor checks it.
			json = factory.getApplyTokenParam(userId,sign);
			HttpRequest request = new HttpRequest();
			String jsonParam = request.getNetDataInformation(url,"applyToken",key,appKey, json);
			ApplyTokenParse parse=new ApplyTokenParse();
			// As in every other method, a parser result of another type throws ClassCastException
			// rather than returning null.
			ApplyTokenData   data = (ApplyTokenData)parse.parse(jsonParam);		
			return data;
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return null;
	}
}
