package com.ellator.exclusive.movie.data;

/**
 * Can nest itself through reply_comment, and links the weibo through status.
 */
public class WeiboCommentBean {
	/** 微博评论id */
	public long id;
	/** 发布时间 */
	public String created_at;
	/** 微博来源 */
	public String source;
	/** 评论内容 */
	public String text;
	/** 发布评论的用户 */
	public WeiboUserBean user;
	/** 评论的微博 */
	public WeiboBean status;
	/** 回复评论的评论 */
	public WeiboCommentBean reply_comment;
}
