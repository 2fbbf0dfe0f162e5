package com.ellator.exclusive.movie.data;

/**
 * 活动列表项
 */
public class ActivityBean {
	   /** "activityId": "活动编号", */
	   public String activityId;
	   /** "title": "活动标题", */
	   public String title;
	   /** "subTitle": "活动子标题", */
	   public String subTitle;
	   /** "image": "活动图片",  */
	   public String image;
	   /** "content": "活动内容", */
	   public String content;
	   /** "startTime": "开始时间",  */
	   public String startTime;
	   /** "endTime": "结束时间", */
	   public String endTime;
	   /** "url": "跳转url", */
	   public String url;
	   /** "createTime": "创建时间 */
	   public String createTime;
	   /** "status": "是否显示状态, 1：生效，0：下架 */
	   public int status;
	   /** "activityType": "活动类型 0, 第三方（即跳转），1,自身（即本地h5） */
	   public int activityType;
}
