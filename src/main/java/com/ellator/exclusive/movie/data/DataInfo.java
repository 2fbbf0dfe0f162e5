package com.ellator.exclusive.movie.data;

/** 提供测试数据用 **/
public class DataInfo {
	// 图标
		public int icon;
		// 摘要
		public String title;
}
