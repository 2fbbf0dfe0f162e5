package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表
 */
public class ActivityInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/** 活动列表 */
	public List<ActivityBean> activitys = new ArrayList<ActivityBean>();
	/** "pageCount": 页个数，    */
	public int pageCount;
	/** "pageIndex": 当前页 ，  */
	public int pageIndex;
	/** "pageSize":  每页多少条 */
	public int countPerPage;
	/** "syncTime": 最近同步时间 */
	public String syncTime;
}
