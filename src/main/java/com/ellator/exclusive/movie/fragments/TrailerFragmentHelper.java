/*
 * Requests one page of trailers in the background and returns the parsed TrailerInfo.
 */
package com.ellator.exclusive.movie.fragments;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.TrailerInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 专门用于获取预告片数据的辅助类: requestParams are the page index and the page size.
 */
public class TrailerFragmentHelper extends BaseActRunnable {

	public TrailerFragmentHelper(Activity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		TrailerInfo result = null;
		try {
			// Both values go through Integer.parseInt; non-numeric text throws
			// NumberFormatException, which is not caught here. For example, {"1", "10"} asks for
			// the first page of ten.
			result = NetWorkData.getInstance().getTrailers("trailers",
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
