package com.ellator.exclusive.movie.data;

/**
 * 图片缩略图
 ***/
public class ThumbBean {
	 
    /** 缩略图地址 */
    public String   thumbnail;
    /** 缩略图宽度 */
    public double   thumbWidth;
    /** 缩略图高度 */
    public double   thumbHeight;
}
