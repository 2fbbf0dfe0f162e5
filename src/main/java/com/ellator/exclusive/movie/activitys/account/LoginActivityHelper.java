/*
 * Background request for LoginActivity that chooses its network call from requestParams[0].
 * "Login" sends the account and password held at indices 1 and 2, and "TokenLogin" sends the user
 * id at index 1 to the token apply-and-login call.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class LoginActivityHelper extends BaseActRunnable {

	public LoginActivityHelper(Activity activity, Handler handler) {
		super(activity, handler);
	}

	@Override
	protected Object doInBackGround() {
		Object obj = null;
		// Any other type, or an exception caught in the token call, leaves obj null; the
		// exceptions are only printed.
		if("Login".equals(requestParams[0])){
			obj = NetWorkData.getInstance().exeClientLogin(requestParams[1], requestParams[2]);
		 }else if("TokenLogin".equals(requestParams[0])){
		 try {
			obj=NetWorkData.getInstance().exeClientTokenApplyAndLogin(mContext, "tokenLogin", requestParams[1]);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 }
		return obj;
	}

}
