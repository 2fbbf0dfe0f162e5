/*
 * Two size strings; NewsAdapter passes itself as one to StringUtil.getRealUrl.
 */
package com.ellator.exclusive.movie.adapters;

public interface ImageSizeCallBack {
	
	public String getHSize();
	public String getXSize();
}
