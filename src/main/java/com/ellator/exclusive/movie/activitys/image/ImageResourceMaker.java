/*
 * Holds three parallel lists of URLs, descriptions and page headers that subclasses fill in
 * createData, which reports whether new data loaded.
 */
package com.ellator.exclusive.movie.activitys.image;

import java.util.ArrayList;

public abstract class ImageResourceMaker {
	/**图片URL*/
	public ArrayList<String> aUrls = new ArrayList<>();
	/**描述*/
	public ArrayList<String> aDescs = new ArrayList<>();
	/**顶部页数*/
	public ArrayList<String> aHeaders = new ArrayList<>();
	
	public abstract boolean createData();
}
