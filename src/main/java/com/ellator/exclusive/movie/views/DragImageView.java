/*
 * Shows an image that can be dragged with one finger and pinch-zoomed between 1x and 4x, all
 * through one Matrix. Every change to the matrix (a pinch, a drag, a new bitmap or new bounds)
 * ends in fixTrans. fixTrans shifts the mapped image back inside the bound area, which is screen_W
 * by screen_H or, when those are unset, the activity's display or the view's own size.
 */
package com.ellator.exclusive.movie.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片，图片不会被拖出屏幕范围（screen_W × screen_H）
 */
public class DragImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private Activity mActivity;
	private int screen_W, screen_H;// 可见区域宽高
	private final Matrix mMatrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	/** 相对初始大小的缩放比例，最小为1 */
	private float mScale = 1f;
	private float mLastX, mLastY;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The target scale is clamped, and only its ratio to the current scale is applied
				// around the pinch focus: at 3.5x a gesture factor of 1.5 clamps to 4, so 4/3.5 is
				// posted.
				float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
				float factor = scale / mScale;
				mScale = scale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTrans();
				return true;
			}
		});
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		resetPosition();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		resetPosition();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetPosition();
	}

	/** 原始大小，比屏幕小时居中，比屏幕大时从左上角开始 */
	private void resetPosition() {
		mScale = 1f;
		mMatrix.reset();
		fixTrans();
	}

	/** 未设置宽高时，取Activity的屏幕宽高，再不行取控件本身 */
	private int getBoundW() {
		if (screen_W > 0) {
			return screen_W;
		}
		return mActivity != null ? mActivity.getWindowManager().getDefaultDisplay().getWidth() : getWidth();
	}

	private int getBoundH() {
		if (screen_H > 0) {
			return screen_H;
		}
		return mActivity != null ? mActivity.getWindowManager().getDefaultDisplay().getHeight() : getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// 抬起一指后，从留下的那根手指继续拖动
			int stay = event.getActionIndex() == 0 ? 1 : 0;
			mLastX = event.getX(stay);
			mLastY = event.getY(stay);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves made while two fingers pinch only update the last point, so the next
			// one-finger drag starts from where the finger really is.
			if (event.getPointerCount() == 1) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				fixTrans();
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		}
		return true;
	}

	/** 比屏幕小的方向居中，比屏幕大的方向不留空白 */
	private void fixTrans() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mMatrix.mapRect(rect);
			mMatrix.postTranslate(fix(rect.left, rect.right, getBoundW()), fix(rect.top, rect.bottom, getBoundH()));
		}
		setImageMatrix(mMatrix);
	}

	private static float fix(float start, float end, int size) {
		if (end - start <= size) {
			// A side that fits is centred: an image 200 wide at left 50 in a 480 bound gives
			// (480-250-50)/2 = 90, which moves it to 140..340.
			return (size - end - start) / 2;
		}
		// A side larger than the bound is pulled back so no gap shows: a left edge at 30 gives
		// -30, and a right edge at 400 of 480 gives 80.
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
