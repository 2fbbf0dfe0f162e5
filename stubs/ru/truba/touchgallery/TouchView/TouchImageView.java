/*
 * Stand-in for TouchGallery's TouchImageView (no registry serves that library): an ImageView
 * that fits its picture to the view, zooms it by pinching and pans it when zoomed, and tells the
 * pager which edges of the picture are in sight.
 */
package ru.truba.touchgallery.TouchView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 3f;

	/** Whether that edge of the picture is in sight (all four when the picture fits the view). */
	public boolean onLeftSide = true, onRightSide = true, onTopSide = true, onBottomSide = true;

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	/** Zoom relative to the fitted picture; 1 is the minimum. */
	private float mSaveScale = 1f;
	private float mLastX, mLastY;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float newScale = Math.max(1f, Math.min(MAX_SCALE, mSaveScale * factor));
				factor = newScale / mSaveScale;
				mSaveScale = newScale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				fixTrans();
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		resetScale();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		resetScale();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetScale();
	}

	/** Back to the fitted, centred picture. */
	public void resetScale() {
		mSaveScale = 1f;
		mMatrix.reset();
		Drawable d = getDrawable();
		int dw = d == null ? 0 : d.getIntrinsicWidth();
		int dh = d == null ? 0 : d.getIntrinsicHeight();
		if (dw > 0 && dh > 0 && getWidth() > 0 && getHeight() > 0) {
			float scale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
			mMatrix.setScale(scale, scale);
			mMatrix.postTranslate((getWidth() - dw * scale) / 2, (getHeight() - dh * scale) / 2);
		}
		fixTrans();
	}

	/** True when the picture is not zoomed and no pinch is going on, so the pager may turn. */
	public boolean pagerCanScroll() {
		return mSaveScale <= 1f && !mScaleDetector.isInProgress();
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
			if (event.getPointerCount() == 1 && mSaveScale > 1f) {
				mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
				fixTrans();
			}
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		}
		return true;
	}

	/** Keeps the picture over the view (centred on an axis where it is smaller) and updates the sides. */
	private void fixTrans() {
		Drawable d = getDrawable();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mMatrix.mapRect(rect);
			float dx = fix(rect.left, rect.right, getWidth());
			float dy = fix(rect.top, rect.bottom, getHeight());
			mMatrix.postTranslate(dx, dy);
			rect.offset(dx, dy);
			onLeftSide = rect.left >= -1;
			onRightSide = rect.right <= getWidth() + 1;
			onTopSide = rect.top >= -1;
			onBottomSide = rect.bottom <= getHeight() + 1;
		} else {
			onLeftSide = onRightSide = onTopSide = onBottomSide = true;
		}
		setImageMatrix(mMatrix);
	}

	/** The shift that brings [start, end] inside [0, size], or centres it when it is smaller. */
	private static float fix(float start, float end, int size) {
		if (end - start <= size) {
			return (size - end - start) / 2;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}
}
