/*
 * Shows or hides left and right arrow images around a horizontal scroller, depending on whether
 * more content lies to either side. setSomeParam must run first: it stores the content view, both
 * arrows and the activity, and records the screen width, which serves as the visible width.
 * onScrollChanged updates the arrows on each scroll. showAndHideArrow applies the same rule
 * outside scrolling, measuring the scroller itself instead of the content view.
 */
package com.ellator.exclusive.movie.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * 左右箭头状态可变的ScrollView
 *
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private ImageView leftImage;

	private ImageView rightImage;

	private View view;

	private Activity mContext;

	private int windowWidth = 0;

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		//以上参数是当前的左边距离，当前的上边距离，原来的左边距离和原来的上边距离
		if (!mContext.isFinishing() && null != view && null != rightImage && null != leftImage) {
			// Example with screen width 1080 and content width 1500: at l 0 only the right arrow
			// shows, at l 420 (1500 minus 420 equals 1080) only the left arrow shows, and in
			// between both show.
			if (view.getWidth() <= windowWidth) {
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
			} else if (l == 0) {
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
			} else if (view.getWidth() - l == windowWidth) {
				leftImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.GONE);
			} else {
				leftImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
			}
		}

	}

	public void setSomeParam(View view, ImageView leftImage,
			ImageView rightImage, Activity context) {
		mContext = context;
		this.view = view;
		this.leftImage = leftImage;
		this.rightImage = rightImage;
		
		DisplayMetrics dm = new DisplayMetrics();
		mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The screen width, not this view's own width, serves as the visible width in both arrow
		// methods.
		windowWidth = dm.widthPixels;
	}

	/**
	 * 不是滚动事件时调用，显示或隐藏Arrow
	 */
	public void showAndHideArrow() {
		if (!mContext.isFinishing() && null != view) {
			// measure(0, 0) passes unspecified specs, so the scroller reports the width it wants
			// rather than a width bounded by its parent.
			measure(0, 0);
			if (windowWidth >= getMeasuredWidth()) {
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.GONE);
			} else if (getScrollX() == 0) {
				leftImage.setVisibility(View.GONE);
				rightImage.setVisibility(View.VISIBLE);
			} else if (getScrollX() == getMeasuredWidth()-windowWidth) {
				leftImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.GONE);
			} else {
				leftImage.setVisibility(View.VISIBLE);
				rightImage.setVisibility(View.VISIBLE);
			}
		}
	}
}
