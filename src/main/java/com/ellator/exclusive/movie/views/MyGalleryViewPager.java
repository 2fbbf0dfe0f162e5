/*
 * Pager that lets an optional GestureDetector see every touch event before GalleryViewPager
 * handles it. The detector's return value is ignored, so paging and zooming work unchanged, and
 * with no detector set events pass straight through.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;

/**
 * 图片浏览的ViewPager，每个触摸事件同时交给手势识别（单击、滑动）
 */
public class MyGalleryViewPager extends GalleryViewPager {

	private GestureDetector mGestureDetector;

	public MyGalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
