/*
 * Holds a Weibo user's numeric id, screen name and avatar image address.
 */
package com.ellator.exclusive.movie.data;

public class WeiboUserBean {
	/** 用户id */
	public long id;
	/** 微博名字 */
	public String screen_name = null;

	/** 头像 */
	public String profile_image_url = null;
}
