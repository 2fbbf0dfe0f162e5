package com.ellator.exclusive.movie.data;

/**
 * App管理项
 */
public class AppBean {
	/** 应用编号 */
	 public String appId;
	 /**应用名称*/
	 public String appName;
	 /**应用版本**/
	 public String version;
	 /**应用image**/
	 public String iconUrl;
	 /**应用下载链接**/
	 public String downloadUrl;
	 /**更新时间**/
	 public String updateTime;
	 /**应用描述**/
	 public String desc;
	 /**应用大小**/
	public long appSize;
	/**应用评分**/
	public double hot;
}
