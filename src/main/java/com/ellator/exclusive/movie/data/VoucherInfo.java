package com.ellator.exclusive.movie.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class VoucherInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	/**优惠券列表*/
	public List<VoucherBean> voucherDetailInfoLists = new ArrayList<VoucherBean>();
	/** "syncTime": 最近同步时间 */
	public String syncTime;
}
