/*
 * Runs a request for ChangePhoneNumActivity, picking the NetWorkData call by the tag in
 * requestParams[0] and returning its result. "getVerify" sends a code to the number in [1].
 * "changeBindPhone" rebinds user id [1] to number [2] with code [3]. Any other tag returns null.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.networker.NetWorkData;

/**
 * 更换手机号码Activity 请求
 */
public class ChangePhoneNumActivityHelper extends BaseActRunnable{

	public ChangePhoneNumActivityHelper(Activity theActivity,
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
		// 更换手机号码验证
		else if ("changeBindPhone".equals(requestParams[0])) {
			// Integer.parseInt throws NumberFormatException if the id text is not a decimal int.
			object = NetWorkData.getInstance().changeBindPhone(Integer.parseInt(requestParams[1]), requestParams[2], requestParams[3]);
		}
		return object;
	}

}
