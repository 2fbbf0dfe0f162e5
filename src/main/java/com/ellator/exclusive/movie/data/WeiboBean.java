package com.ellator.exclusive.movie.data;

/**
 * The retweeted_status field nests the same type, so a repost holds its original weibo.
 */
public class WeiboBean {
	/** 微博id */
	public long id = 0;
	/** 用户 */
	public WeiboUserBean user = null;
	/** 微博内容 */
	public String text = null;
	/** 缩略图 */
	public String thumbnail_pic = null;
	/** 中图 */
	public String bmiddle_pic = null;
	/** 原始图片 */
	public String original_pic = null;
	/** 发布时间 */
	public String created_at = null;
	/** 微博来源 */
	public String source = null;
	/** 被转发的原微博信息字段，当该微博为转发微博时返回 */
	public WeiboBean retweeted_status = null;
	/** 转发数 */
	public int reposts_count = 0;
	/** 评论数 */
	public int comments_count = 0;
	/** 被赞数 */
	public int attitudes_count = 0;
}
