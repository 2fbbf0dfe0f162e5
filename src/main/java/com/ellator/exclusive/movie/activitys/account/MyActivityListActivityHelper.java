/*
 * Requests one page of the user's activities in the background and returns the parsed
 * ActivityInfo.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.ActivityInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 我参加的活动: requestParams are the page index, the page size and the user id.
 */
public class MyActivityListActivityHelper extends BaseActRunnable {

	public MyActivityListActivityHelper(MyActivityListActivity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		ActivityInfo result = null;
		try {
			// The page values are parsed with Integer.parseInt, so non-numeric text throws
			// NumberFormatException, which is not caught here. For example, {"1", "10", id} asks
			// for page 1 with ten items.
			result = NetWorkData.getInstance().getUserActivities("userActivities",
					Integer.parseInt(requestParams[0]), Integer.parseInt(requestParams[1]), requestParams[2]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the request or its parsing threw.
		return result;
	}
}
