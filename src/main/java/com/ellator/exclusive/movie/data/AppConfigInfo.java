package com.ellator.exclusive.movie.data;

/**
 * 应用配置信息
 */
public class AppConfigInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/**购票url*/
	public String buyTicketUrl;
	/**活动列表url*/
	public String activityListUrl;
}
