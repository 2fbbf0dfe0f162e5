/*
 * Stand-in for TouchGallery's GalleryViewPager (no registry serves that library): a ViewPager
 * that leaves a drag to the current zoomed image until the image can't scroll further that way.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ru.truba.touchgallery.TouchView.TouchImageView;

public class GalleryViewPager extends ViewPager {

	/** The current page's image, set by the adapter; null until the first page is shown. */
	public TouchImageView mCurrentView;
	private float mLastX;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Whether the pager may take this event: always for down/up/cancel (so it keeps track and
	 * settles); a one-finger move when the image is not zoomed or shows its edge on the side being
	 * pulled. A pinch belongs to the image.
	 */
	private boolean canPage(MotionEvent event) {
		float dx = event.getX() - mLastX;
		mLastX = event.getX();
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_MOVE) {
			return true;
		}
		if (event.getPointerCount() > 1) {
			return false;
		}
		if (mCurrentView == null || mCurrentView.pagerCanScroll()) {
			return true;
		}
		return (dx > 0 && mCurrentView.onLeftSide) || (dx < 0 && mCurrentView.onRightSide);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return canPage(event) && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return canPage(event) && super.onTouchEvent(event);
	}
}
