/*
 * Runs a request for ForgotPasswordActivity, picking the NetWorkData call by the tag in
 * requestParams[0] and returning its result. "getVerify" sends a code to number [1].
 * "RestPassword" calls forgetPassWord with number [1] and code [2]. Other tags return null.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.networker.NetWorkData;

/**
 * 忘记密码Activity 请求
 */
public class ForgotPasswordActivityHelper extends BaseActRunnable{

	public ForgotPasswordActivityHelper(Activity theActivity,
			Handler theActHandler) {
		super(theActivity, theActHandler);
	}

	@Override
	protected Object doInBackGround() {
		Object object = null;
		// 获取手机验证码
		if ("getVerify".equals(requestParams[0])) {
			object = NetWorkData.getInstance().exeSendVerifyCode(requestParams[1]);
		}
		// 重置密码
		else if ("RestPassword".equals(requestParams[0])) {
			object = NetWorkData.getInstance().forgetPassWord(requestParams[1], requestParams[2]);
		}
		return object;
	}
}
