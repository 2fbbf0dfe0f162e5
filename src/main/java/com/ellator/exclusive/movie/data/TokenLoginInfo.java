package com.ellator.exclusive.movie.data;

/**
 * 临时Token登录返回信息
 */
public class TokenLoginInfo {
	/** 返回头部信息 */
	public HeadInfo headInfo = new HeadInfo();
	// 会话ID
	public String sessionId;
//	1-新用户，2-注册用户
	public int roleType;
}
