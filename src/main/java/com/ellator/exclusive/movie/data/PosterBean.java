package com.ellator.exclusive.movie.data;

/**
 * 海报项
 */
public class PosterBean {
	   /** 海报Id */
	   public String posterId;
	   /** 海报描述 */
	   public String desc;
	   /** 海报缩略图 */
	   public ThumbBean thumb;
	   /** 高清图 */
	   public String image;
	   /** 更新时间 */
	   public String createTime;
	   /** 发布人 */
	   public String publisher;
}
