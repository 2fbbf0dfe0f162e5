package com.ellator.exclusive.movie.data;

/**
 * 广告项
 */
public class AdvertBean {
    /** 广告编号 */
    public String adNo;
    /** 广告描述 */
    public String content;
    /** 广告图片 */
    public String adUrl;
    /** 链接地址 */
    public String linkUrl;
    /** 广告位编号 */
    public String posNo;

}
