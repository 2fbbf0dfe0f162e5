/*
 * Holds one page of news results: the response header, the news items, the page count and the
 * current page index.
 */
package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表
 */
public class NewsInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/**
	 * Starts empty, so readers need no null check unless the list is reassigned.
	 */
	public List<NewsBean> newsList = new ArrayList<NewsBean>();
	/** "pageCount": 页个数，    */
	public int pageCount;
	/** "pageIndex": 当前页 ，  */
	public int pageIndex;
}
