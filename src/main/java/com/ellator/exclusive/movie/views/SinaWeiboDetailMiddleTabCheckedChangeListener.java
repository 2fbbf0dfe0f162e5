/*
 * Callback that receives the tag constant of the repost or comment tab the user switched to.
 */
package com.ellator.exclusive.movie.views;

public interface SinaWeiboDetailMiddleTabCheckedChangeListener {

	public void onTabCheckedChange(int checkedId);
}
