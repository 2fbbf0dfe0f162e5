/*
 * Watches vertical drags over its children and tells a TouchListener when the drag direction
 * changes, so a host can show or hide header and bottom bars. onInterceptTouchEvent records the
 * touch-down point and checks each MOVE without ever taking events from the children. onTouchEvent
 * repeats the check on UP when no child takes the gesture. mPreviousAction is shared by both
 * handlers, so a repeated direction fires no second callback. Disabling the feature forces the
 * fling-down state.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TabContentFrameLayout extends FrameLayout {
	// fling down
	private static final int FLINGDOWN = 0;
	// fling up
	private static final int FLINGUP = 1;
	/**
	 * Touch-down point, set only on ACTION_DOWN in onInterceptTouchEvent and used by both handlers
	 * as the gesture origin.
	 */
	private int mStartX;
	private int mStartY;
	private boolean bEnableShowHideHeaderAndBottom = true;
	private TouchListener mTouchListener;
	/**
	 * Last direction reported, -1 before any; a callback fires only when the new direction
	 * differs, e.g. moves judged down, down, up give one onFlingDown then one onFlingUp.
	 */
	private int mPreviousAction = -1;

	public TabContentFrameLayout(Context context) {
		super(context);
	}

	public TabContentFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabContentFrameLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Turning the feature off reports fling down at once and records it, so after re-enabling, a
	 * downward drag fires nothing until an upward one has been seen.
	 */
	public void enableHideShowHeaderAndBottom(boolean bEnableShowHideHeaderAndBottom) {
		this.bEnableShowHideHeaderAndBottom = bEnableShowHideHeaderAndBottom;
		if (!bEnableShowHideHeaderAndBottom) {
			mPreviousAction = FLINGDOWN;
			if (mTouchListener != null) mTouchListener.onFlingDown();
		}
	}
	
	public boolean isEnableHideShowHeaderAndBottom() {
		return bEnableShowHideHeaderAndBottom;
	}

	/**
	 *  如果返回true，那么会将事件分发到onTouchEvent中进行处理，不再使用系统的方式传递到子元素中
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!bEnableShowHideHeaderAndBottom) {
			Log.i("TabContentFrameLayout",
					"bEnableShowHideHeaderAndBottom:"
							+ bEnableShowHideHeaderAndBottom);
			return false;
		}
		// Masking drops the pointer-index bits so multi-touch actions still match the plain
		// constants.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mStartX = (int) event.getX();
			mStartY = (int) event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltX = Math.abs(event.getX() - mStartX);
			float deltY = Math.abs(event.getY() - mStartY);
			// hide or show 的时机非常重要，在一次完整的触屏事件只需要处理一次就好了
			// 所以这里使用mPreviousAction来判断是否需要处理
			if (deltX >= deltY) {
				// Mostly horizontal movement, ties included, is ignored; e.g. 30 right and 10 down
				// gives 30 >= 10, so nothing fires.
				Log.i("TabContentFrameLayout", "deltX >= deltY and return");
				return false;
			}
			Log.i("TabContentFrameLayout", "mPreviousAction :" + mPreviousAction);
			Log.i("TabContentFrameLayout", "mTouchListener " + (mTouchListener == null ? "is null" : "is not null"));
			// Direction is judged against the start point only, so once the finger is below
			// mStartY every move counts as down, even while moving back up.
			if (event.getY() > mStartY) { // fling down
				Log.i("TabContentFrameLayout", "start fling down");
				if (mTouchListener != null && mPreviousAction != FLINGDOWN) {
					mPreviousAction = FLINGDOWN;
					mTouchListener.onFlingDown();
				}
			} else { // fling up
				Log.i("TabContentFrameLayout", "start fling up");
				if (mTouchListener != null && mPreviousAction != FLINGUP) {
					mPreviousAction = FLINGUP;
					mTouchListener.onFlingUp();
				}
			}
			break;
		}
		// Every path returns false, so all events still reach the children and this method only
		// observes.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!bEnableShowHideHeaderAndBottom) {
			Log.i("TabContentFrameLayout",
					"bEnableShowHideHeaderAndBottom:"
							+ bEnableShowHideHeaderAndBottom);
			return false;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			break;
		// Only reached when this layout claimed the gesture; the check runs once on release with
		// the final position against the start.
		case MotionEvent.ACTION_UP:
			float deltX = Math.abs(event.getX() - mStartX);
			float deltY = Math.abs(event.getY() - mStartY);
			// hide or show 的时机非常重要，在一次完整的触屏事件只需要处理一次就好了
			// 所以这里使用mPreviousAction来判断是否需要处理
			if (deltX >= deltY) {
				Log.i("TabContentFrameLayout", "deltX >= deltY and return");
				return false;
			}
			Log.i("TabContentFrameLayout", "mPreviousAction :" + mPreviousAction);
			Log.i("TabContentFrameLayout", "mTouchListener " + (mTouchListener == null ? "is null" : "is not null"));
			if (event.getY() > mStartY) { // fling down
				Log.i("TabContentFrameLayout", "start fling down");
				if (mTouchListener != null && mPreviousAction != FLINGDOWN) {
					mPreviousAction = FLINGDOWN;
					mTouchListener.onFlingDown();
				}
			} else { // fling up
				Log.i("TabContentFrameLayout", "start fling up");
				if (mTouchListener != null && mPreviousAction != FLINGUP) {
					mPreviousAction = FLINGUP;
					mTouchListener.onFlingUp();
				}
			}
			break;
		}
		// Returning true claims the gesture, so later MOVE and UP events keep arriving here.
		return true;
	}

	public void setTouchListener(TouchListener mTouchListener) {
		this.mTouchListener = mTouchListener;
	}

	public static interface TouchListener {
		public void onFlingUp();

		public void onFlingDown();
	}
}
