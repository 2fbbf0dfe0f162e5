package com.ellator.exclusive.movie.data;

/**
 * 本地缓存数据
 */
public class CacheData {
	
	// id
	public String cacheID ;
	// 缓存内容
	public String cacheContent;
	// 缓存时间
	public String cacheTime;
	
}
