package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/***
 *广告列表
 */
public class AdertInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/** 最近同步时间 */
	 public String syncTime;
    /** 广告列表 */
    public List<AdvertBean> adsList = new ArrayList<AdvertBean>();
}
