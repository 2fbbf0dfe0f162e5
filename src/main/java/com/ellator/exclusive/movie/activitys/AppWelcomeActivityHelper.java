/*
 * Fetches the client configuration in the background and returns it, using an empty AppConfigInfo
 * as the fallback.
 */
package com.ellator.exclusive.movie.activitys;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AppConfigInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取APP配置信息 (活动列表与购票地址); never null, so the splash always gets its answer.
 */
public class AppWelcomeActivityHelper extends BaseActRunnable {

	public AppWelcomeActivityHelper(AppWelcomeActivity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		// The empty object is what gets returned if getClientAppConfig throws, because the
		// assignment on the next line then never completes.
		AppConfigInfo result = new AppConfigInfo();
		try {
			result = NetWorkData.getInstance().getClientAppConfig("clientConfig");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// On failure, callers get a default-constructed AppConfigInfo rather than null.
		return result;
	}
}
