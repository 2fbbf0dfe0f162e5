/*
 * Calls NetWorkData.updateUserPassWord in the background with phone, user id, old password and new
 * password taken from requestParams in that order, parsing the id at index 1 back to an int.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.networker.NetWorkData;

public class UpdateUserPasswordActivityHelper extends BaseActRunnable {

	public UpdateUserPasswordActivityHelper(Activity act, Handler handler) {
		super(act, handler);
	}

	@Override
	protected Object doInBackGround() {
		return NetWorkData.getInstance().updateUserPassWord(requestParams[0], Integer.parseInt(requestParams[1]), requestParams[2],requestParams[3]);
	}

}
