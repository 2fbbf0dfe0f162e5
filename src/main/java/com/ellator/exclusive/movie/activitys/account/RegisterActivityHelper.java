/*
 * Runs the two network calls of the registration screen in the background. requestParams[0]
 * chooses the call. "verification_code" takes the phone number at index 1. "register" takes a
 * numeric type, phone, password, code and one extra value at indices 1 to 5.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.networker.NetWorkData;

/**
 * 用户注册界面异步任務
 *
 */
public class RegisterActivityHelper extends BaseActRunnable{

	public RegisterActivityHelper(RegisterActivity aty, Handler theHandler) {
		super(aty, theHandler);
	}

	@Override
	protected Object doInBackGround() {
		if("verification_code".equals(requestParams[0])){
			return NetWorkData.getInstance().exeSendVerifyCode(requestParams[1]);
		}else if("register".equals(requestParams[0])){
			return NetWorkData.getInstance().exeClientRegister(Integer.parseInt(requestParams[1]), requestParams[2], requestParams[3], requestParams[4], requestParams[5]);
		}
		// An empty string is returned for any other request name; the activity's handler matches
		// neither result type for it.
		return "";
	}

}
