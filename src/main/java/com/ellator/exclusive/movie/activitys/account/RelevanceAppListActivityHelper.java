/*
 * Fetches the related-app list with no parameters and returns the parsed AppInfo.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AppInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取关联应用列表.
 */
public class RelevanceAppListActivityHelper extends BaseActRunnable {

	public RelevanceAppListActivityHelper(RelevanceAppListActivity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		AppInfo result = null;
		try {
			// Takes no requestParams, so callers need not set any.
			result = NetWorkData.getInstance().getAppList("appList");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the request or its parsing threw a JSON or IO exception.
		return result;
	}
}
