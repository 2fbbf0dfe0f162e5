package com.ellator.exclusive.movie.data;

/**
 * 资讯列表项
 */
public class NewsBean {
	   /** 资讯Id */
	   public String newsId;
	   /** 咨讯标题 */
	   public String title;
	   /** 副标题 */
	   public String subTitle;
	   /** 资讯缩略图 */
	   public String thumbnail;
	   /** 发布时间 */
       public String createTime;
       /** 资讯类别
	        0：幕后花絮
	        1：电影资讯
	        2：点映资讯
	        3：娱乐订阅
	        4：小编推荐
	        5: app资讯，只有MOPONTV会出现 */
	   public int newsType;
	   /** 视频标识  1:表示有视频*/
	   public int hasVideo;
	   /** 发布人 */
	   public String publisher;
	   /** 资讯正文 */
	   public String content;
}
