package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报列表
 */
public class PosterInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/**海报列表*/
	public List<PosterBean> posters = new ArrayList<PosterBean>();
	/** "pageCount": 页个数，    */
	public int pageCount;
	/** "pageIndex": 当前页 ，  */
	public int pageIndex;
}
