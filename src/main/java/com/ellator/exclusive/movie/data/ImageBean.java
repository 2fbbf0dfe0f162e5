package com.ellator.exclusive.movie.data;

/**
 * 图片数据对像
 *
 */
public class ImageBean{
    /** 描述 */
    public String desc;
    /** 链接URL */
    public String url;
    /** 宽 */
    public double width;
    /** 高 */
    public double height;
    /**
     * 索引
     */
    public int index;
}
