/*
 * Fetches one page of "news" items off the UI thread as a BaseActRunnable bound to a Handler, and
 * sorts news lists with the newest first.
 */
package com.ellator.exclusive.movie.fragments;

import android.app.Activity;
import android.os.Handler;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.data.NewsInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.DateUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;

/**
 * 专门用于获取资讯数据的辅助类
 */
public class NewsFragmentHelper extends BaseActRunnable {
	protected Activity theAct;
	
	public NewsFragmentHelper(Activity act, Handler handler) {
		super(act,handler);
		this.theAct = act;
	}

	@Override
	protected Object doInBackGround() {
		// The two request parameters are the page number and the page size as strings, and they
		// are parsed back to ints; any of the three caught exceptions leaves the result null.
		NewsInfo newsInfo = null;
		try {
			newsInfo = NetWorkData.getInstance().getMovieNews("news",
					Integer.parseInt(requestParams[0]), Integer.parseInt(requestParams[1]));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return newsInfo;
	}

	// 根据新闻创建时间，对新闻进行排序
	public void sortByTime(List<NewsBean> newsBeans) {  
        // Sorts in place, with the newest item first.
        Collections.sort(newsBeans, new ComparatorImpl());  
    }
	
	// 排序的基础方法  
    public class ComparatorImpl implements Comparator<NewsBean> {  
  
        @Override  
        public int compare(NewsBean arg0, NewsBean arg1) {  
            // createTime is parsed in yyyyMMddHHmmss format; an earlier arg0 returns 1, so later
            // times come first, identical strings compare equal, and a null bean returns -1.
            if (arg0 == null || arg1 == null) {  
                return -1;  
            }  
  
            if (DateUtil.StringToDate(arg0.createTime, "yyyyMMddHHmmss").before(DateUtil.StringToDate(arg1.createTime, "yyyyMMddHHmmss"))) {  
                return 1;  
            }else if (arg0.createTime.equals(arg1.createTime)) {  
                return 0;  
            } else {  
                return -1;  
            }    
        }
    }
}
