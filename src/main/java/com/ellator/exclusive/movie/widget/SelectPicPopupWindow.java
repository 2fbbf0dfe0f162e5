/*
 * Shows a full-screen, dimmed popup offering two photo choices, whose clicks go to the caller's
 * listener. The constructor inflates the layout and wires the two choice buttons, then passes the
 * window and view to initWindow. initWindow holds the setup it shares with the share popup: size,
 * focus, animation, background, the cancel button, and closing on a release above the panel.
 */
package com.ellator.exclusive.movie.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.ellator.filmapp.shiqianguaishou.R;

/**
 * 选择图片弹出框：拍照、从相册选择、取消
 * 点击取消或弹出框以外的地方时关闭
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		// Inflated without a parent, so the window size set in initWindow decides the layout.
		View menuView = LayoutInflater.from(context).inflate(R.layout.camera_dialog, null);
		menuView.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		initWindow(this, menuView);
	}

	/**
	 * 弹出框的公共设置：全宽、底部动画、取消按钮及点击 pop_layout 以外的地方关闭
	 */
	static void initWindow(final PopupWindow window, final View menuView) {
		window.setContentView(menuView);
		window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key focus, so the back key reaches it.
		window.setFocusable(true);
		window.setAnimationStyle(R.style.AnimBottom);
		// Alpha 0xb0 is 176 of 255, a dark translucent veil over the screen behind.
		window.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		menuView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The window fills the screen, so the root spans both the veil and the panel;
				// pop_layout's top is where the panel starts.
				int top = menuView.findViewById(R.id.pop_layout).getTop();
				if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
					window.dismiss();
				}
				// Every touch on the root is consumed, so the veil only reacts by closing on
				// release.
				return true;
			}
		});
	}
}
