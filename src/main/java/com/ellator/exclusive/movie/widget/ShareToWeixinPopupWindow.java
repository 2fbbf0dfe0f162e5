/*
 * Shows the share popup with two share targets wired to the caller's listener. It reuses
 * SelectPicPopupWindow.initWindow for size, veil, animation, cancel and closing on a tap above the
 * panel.
 */
package com.ellator.exclusive.movie.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.ellator.filmapp.shiqianguaishou.R;

/**
 * 分享到微信弹出框：分享给微信好友、分享到微信朋友圈、取消
 * 点击取消或弹出框以外的地方时关闭
 */
public class ShareToWeixinPopupWindow extends PopupWindow {

	public ShareToWeixinPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View menuView = LayoutInflater.from(context).inflate(R.layout.share_to_weixin_dialog, null);
		menuView.findViewById(R.id.btn_share_to_friend).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_share_to_circle_of_friend).setOnClickListener(itemsOnClick);
		SelectPicPopupWindow.initWindow(this, menuView);
	}
}
