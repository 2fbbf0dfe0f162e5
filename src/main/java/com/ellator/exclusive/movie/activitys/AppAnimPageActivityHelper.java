/*
 * Runs one ads request for position type 3 on the shared NetWorkData instance and returns the
 * parsed AdertInfo to the base class. When the reply reports success, it also writes the reply's
 * sync time through FileUtil.
 */
package com.ellator.exclusive.movie.activitys;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取视频广告 (posType 3) since the stored sync time, and stores the new sync time.
 */
public class AppAnimPageActivityHelper extends BaseActRunnable {

	public AppAnimPageActivityHelper(AppAnimPageActivity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		AdertInfo result = null;
		try {
			// requestParams is filled by the caller before the task runs; index 0 must exist, or
			// this line throws ArrayIndexOutOfBoundsException, which neither catch handles.
			result = NetWorkData.getInstance().getAdsList("ads", requestParams[0], 3, "1234567809213956789012785670981");
			// "0" is the success code; any other code leaves the stored sync time as it was.
			if ("0".equals(result.headInfo.respCode)) {
				FileUtil.saveVideoAdsSyncTime(mContext, result.syncTime);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Stays null when the request or its parsing threw.
		return result;
	}
}
