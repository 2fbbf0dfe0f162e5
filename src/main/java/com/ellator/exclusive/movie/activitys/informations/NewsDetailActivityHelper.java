/*
 * Loads the detail of one news item in the background and returns the parsed NewsBean.
 */
package com.ellator.exclusive.movie.activitys.informations;

import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.networker.NetWorkData;

import java.io.IOException;

import org.json.JSONException;

/**
 * 获取资讯详情: requestParams[0] is the news id.
 */
public class NewsDetailActivityHelper extends BaseActRunnable {

	public NewsDetailActivityHelper(NewsDetailActivity context, Handler handler) {
		super(context, handler);
	}

	@Override
	protected Object doInBackGround() {
		NewsBean result = null;
		try {
			// The id is passed through as text, unparsed; requestParams must contain at least one
			// entry.
			result = NetWorkData.getInstance().getMovieNewDetail("newsDetail", requestParams[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// null when the request or its parsing threw.
		return result;
	}
}
