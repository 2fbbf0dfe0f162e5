/*
 * Requests one page of blooper clips in the background and returns the parsed TitbitsInfo.
 */
package com.ellator.exclusive.movie.fragments;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.TitbitsInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 专门用于获取花絮数据的辅助类: requestParams are the page index and the page size.
 */
public class TitbitsFragmentHelper extends BaseActRunnable {

	public TitbitsFragmentHelper(Activity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		TitbitsInfo result = null;
		try {
			// Both values go through Integer.parseInt; non-numeric text throws
			// NumberFormatException, which is not caught here. For example, {"2", "10"} asks for
			// the second page of ten.
			result = NetWorkData.getInstance().getBlooperList("bloopers",
					Integer.parseInt(requestParams[0]), Integer.parseInt(requestParams[1]));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the request or its parsing threw a JSON or IO exception.
		return result;
	}
}
