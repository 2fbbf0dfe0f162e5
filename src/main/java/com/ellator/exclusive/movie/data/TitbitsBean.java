package com.ellator.exclusive.movie.data;

/**
 * 幕后花絮项
 */
public class TitbitsBean {
	   /** 花絮Id */
	   public String blooperId;
	   /** 花絮标题 */
	   public String title;
	   /** 花絮缩略图 */
	   public String thumbnail;
	   /** 花絮发布时间 */
	   public String createTime;
	   /** 花絮画报数 */
	   public int imageCount;
	   /** 花絮主题 */
	   public String subTitle;
	   /** 花絮发布人 */
	   public String publisher;
	   /** 花絮画报*/
	   public ImageSetInfo imageSet;
}
