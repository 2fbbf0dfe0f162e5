/*
 * Sends one feedback submission for the stored user id and returns the reply header.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.HeadInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;

import java.io.IOException;

import org.json.JSONException;

/**
 * 提交意见反馈: requestParams are the contact (e-mail) and the opinion.
 */
public class FeedBackActivityHelper extends BaseActRunnable {

	public FeedBackActivityHelper(FeedBackActivity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		HeadInfo result = null;
		try {
			// The user id is read from FileUtil and turned into text with String.valueOf.
			// requestParams must hold at least two entries, the contact first and then the
			// opinion.
			result = NetWorkData.getInstance().feedback("feedback",
					String.valueOf(FileUtil.getUserId(mContext)), requestParams[0], requestParams[1]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the request or the parsing of its reply threw a JSON or IO exception.
		return result;
	}
}
