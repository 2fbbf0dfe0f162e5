package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用管理列表
 */
public class AppInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/**应用列表*/
	public List<AppBean> apps = new ArrayList<AppBean>();
}
