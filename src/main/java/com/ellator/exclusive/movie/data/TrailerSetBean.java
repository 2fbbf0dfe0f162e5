package com.ellator.exclusive.movie.data;

import java.util.ArrayList;

/**
 *
 *  预告片集合
 */
public class TrailerSetBean {
	/** 预告片合集Id */
	 public String trailerSetId;
	/** 预告片合集描述 */
	public String desc;
	/** 缩略图  */
	public String thumbnail;
	/** 预告片详情列表*/
	public ArrayList<TrailerBean> trailers = new ArrayList<TrailerBean>();

	/** 更新时间 */
	public String createTime;
	/** 发布人 */
	public String publiher;
}
