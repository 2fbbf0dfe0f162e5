/*
 * Lays a SeekBar on its side by swapping width and height during measuring and sizing and by
 * rotating the canvas. It handles touch itself, mapping the finger's Y to progress. Its own
 * listener interface is fed from setProgress, which reports fromUser true only while trackTouch
 * runs.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 竖直的SeekBar：底部为0，顶部为最大值。画布旋转-90度绘制，触摸按Y坐标换算进度。
 * 只有进度真正改变时才通知监听器（播放器每100ms都会setProgress）。
 */
public class VerticalSeekBar extends SeekBar {

	private OnSeekBarChangeListener mOnChangeListener;
	/** 当前的进度变化是否来自用户拖动 */
	private boolean mFromUser = false;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSeekBarChangeListener(VerticalSeekBar.OnSeekBarChangeListener l) {
		mOnChangeListener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent is given the swapped size so that it lays out its track along the view's
		// height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// The view is measured with swapped specs and then swapped back, so a tall slot gives a
		// tall view.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onDraw(Canvas c) {
		c.rotate(-90);
		// After the -90 degree rotation the drawing lies above the view; shifting by the height
		// brings it back inside, with the track's start at the bottom.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public synchronized void setProgress(int progress) {
		int old = getProgress();
		super.setProgress(progress);
		// 宽高是交换过的，需重新摆放滑块
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if (mOnChangeListener != null && getProgress() != old) {
			mOnChangeListener.onProgressChanged(this, getProgress(), mFromUser);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				setPressed(true);
				if (mOnChangeListener != null) {
					mOnChangeListener.onStartTrackingTouch(this);
				}
				trackTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				trackTouch(event);
				break;
			case MotionEvent.ACTION_UP:
				// UP sets the final position, then falls through to end tracking just as CANCEL
				// does.
				trackTouch(event);
				// fall through
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				if (mOnChangeListener != null) {
					mOnChangeListener.onStopTrackingTouch(this);
				}
				break;
		}
		return true;
	}

	/** 按触点的高度设置进度：顶部为最大值 */
	private void trackTouch(MotionEvent event) {
		mFromUser = true;
		// Example: with max 100 and height 200, a touch at y 50 gives 100 - 25 = 75, and y 0 gives
		// the maximum; values past either end are clamped by ProgressBar.setProgress.
		setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
		mFromUser = false;
	}

	public interface OnSeekBarChangeListener {
		void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);

		void onStartTrackingTouch(VerticalSeekBar seekBar);

		void onStopTrackingTouch(VerticalSeekBar seekBar);
	}
}
