package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 预告片列表
 */
public class TrailerInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/**预告片集合列表*/
	public List<TrailerSetBean> movies = new ArrayList<TrailerSetBean>();
	/** "pageCount": 页个数，    */
	public int pageCount;
	/** "pageIndex": 当前页 ，  */
	public int pageIndex;
}
