/*
 * Wires a trigger view to show or hide a share list, and turns a tap on a list item into a
 * ShareActivity launch. The constructor inflates share_list_layout into the given LinearLayout,
 * gives both share items one shared listener, and starts the list hidden. The trigger and
 * manageShareListVisible then flip the list between GONE and VISIBLE, and picking an item hides it
 * again before starting the activity with a "kind" extra.
 */
package com.ellator.exclusive.movie.util;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.ShareActivity;

/**
 * 分享列表助手
 * 点击分享按钮显示或隐藏分享列表，点击列表项打开分享页面（新浪微博、微信）
 */
public class ShareHelper {

	private Activity mActivity;
	private LinearLayout mShareList;

	/**
	 * @param trigger 分享按钮，点击时显示或隐藏分享列表
	 * @param shareList 分享列表，放入 share_list_layout
	 */
	public ShareHelper(Activity activity, View trigger, LinearLayout shareList) {
		mActivity = activity;
		mShareList = shareList;
		// Passing true as attachToRoot adds the inflated items into mShareList, so the
		// findViewById calls below can find them.
		LayoutInflater.from(activity).inflate(R.layout.share_list_layout, mShareList, true);
		mShareList.findViewById(R.id.share_to_sina).setOnClickListener(itemOnClickListener);
		mShareList.findViewById(R.id.share_to_weixin).setOnClickListener(itemOnClickListener);
		mShareList.setVisibility(View.GONE);
		trigger.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				manageShareListVisible();
			}
		});
	}

	public boolean isShareListShow() {
		return mShareList.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示或隐藏分享列表
	 */
	public void manageShareListVisible() {
		mShareList.setVisibility(isShareListShow() ? View.GONE : View.VISIBLE);
	}

	private View.OnClickListener itemOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mShareList.setVisibility(View.GONE);
			Intent intent = new Intent(mActivity, ShareActivity.class);
			// Only share_to_weixin maps to SHARE_TO_WEIXIN; any other id, here share_to_sina,
			// falls through to SHARE_TO_SINA_WEIBO.
			intent.putExtra("kind", v.getId() == R.id.share_to_weixin ? ShareActivity.SHARE_TO_WEIXIN
					: ShareActivity.SHARE_TO_SINA_WEIBO);
			mActivity.startActivity(intent);
		}
	};
}
