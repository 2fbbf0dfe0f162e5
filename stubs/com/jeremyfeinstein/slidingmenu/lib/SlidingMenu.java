/*
 * Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, which no
 * registry serves. Only what MainActivity and SlidingMenuHelper call, and only a LEFT menu attached
 * with SLIDING_WINDOW. The menu (behind) view is the first child, so findViewById on this view (and
 * on the activity once attached) searches the menu first; the above view holds the window content.
 * showMenu slides the above view right by width - behindOffset, showContent slides it back, and a
 * horizontal swipe does either (no animation).
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends ViewGroup {
	/** 菜单盖住整个窗口内容(含标题栏) */
	public static final int SLIDING_WINDOW = 0;
	/** 菜单在左侧 */
	public static final int LEFT = 0;
	/** 内容上任意处横向滑动都可拉出菜单 */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	/** 不能滑动拉出菜单 */
	public static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mAbove;
	private View mContent;
	private View mMenu;
	private int mTouchModeAbove = TOUCHMODE_FULLSCREEN;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private float mFadeDegree;
	private boolean mFadeEnabled;
	private final Paint mFadePaint = new Paint();
	private final List<View> mIgnoredViews = new ArrayList<View>();
	private final Rect mTmpRect = new Rect();
	private final int mTouchSlop;

	private boolean mMenuShowing;
	/** 上层视图当前右移的距离 */
	private int mOffset;
	private float mDownX;
	private float mDownY;
	private int mDownOffset;
	private boolean mDragging;
	private boolean mBlocked;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mAbove = new FrameLayout(context);
		// attachToActivity replaces this placeholder with the window content
		mContent = new FrameLayout(context);
		mAbove.addView(mContent);
		addView(mAbove);
	}

	/** 只有 LEFT 一种: 菜单总在左边 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int i) {
		mTouchModeAbove = i;
	}

	/** 菜单打开时上层视图露出的宽度(px) */
	public void setBehindOffset(int i) {
		mBehindOffset = i;
		requestLayout();
	}

	public void setShadowWidth(int pixels) {
		mShadowWidth = pixels;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setFadeDegree(float f) {
		mFadeDegree = f;
	}

	public void setFadeEnabled(boolean b) {
		mFadeEnabled = b;
	}

	/** 上层内容的左内边距; 内容换成窗口内容后不再保留 */
	public void setAboveOffset(int i) {
		mContent.setPadding(i, mContent.getPaddingTop(), mContent.getPaddingRight(), mContent.getPaddingBottom());
	}

	public void setMenu(int res) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = LayoutInflater.from(getContext()).inflate(res, null);
		addView(mMenu, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOffset(mOffset);
	}

	/**
	 * Moves the window content (the decor view's first child) into the above view, with the theme's
	 * window background so that it hides the menu, and puts this view into the decor view.
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		// slideStyle is ignored and the whole window content is always moved; the SlidingMenu
		// library's SLIDING_CONTENT moves only the content view and leaves the title bar above the
		// menu.
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View decorChild = decor.getChildAt(0);
		if (background != 0) {
			decorChild.setBackgroundResource(background);
		}
		decor.removeView(decorChild);
		decor.addView(this);
		mAbove.removeView(mContent);
		mContent = decorChild;
		mAbove.addView(decorChild);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void showMenu() {
		mMenuShowing = true;
		setOffset(getMenuWidth());
	}

	public void showContent() {
		mMenuShowing = false;
		setOffset(0);
	}

	/** 在这些视图上的滑动不会拉出菜单 */
	public void addIgnoredView(View v) {
		if (!mIgnoredViews.contains(v)) {
			mIgnoredViews.add(v);
		}
	}

	private int getMenuWidth() {
		return Math.max(0, getWidth() - mBehindOffset);
	}

	private void setOffset(int x) {
		mOffset = x;
		mAbove.setTranslationX(x);
		if (mMenu != null) {
			// a closed menu takes no touches through the content
			mMenu.setVisibility(x > 0 ? View.VISIBLE : View.INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mMenu != null) {
			mMenu.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), h);
		}
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mMenu != null) {
			mMenu.layout(0, 0, mMenu.getMeasuredWidth(), mMenu.getMeasuredHeight());
		}
		mAbove.layout(0, 0, r - l, b - t);
		if (!mDragging) {
			setOffset(mMenuShowing ? getMenuWidth() : 0);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean more = super.drawChild(canvas, child, drawingTime);
		if (child == mMenu && mOffset > 0) {
			// 菜单未完全打开时变暗, 上层视图左边缘画阴影
			if (mFadeEnabled && getMenuWidth() > 0) {
				float closed = 1 - mOffset / (float) getMenuWidth();
				mFadePaint.setColor(Color.argb((int) (255 * mFadeDegree * closed), 0, 0, 0));
				canvas.drawRect(0, 0, mOffset, getHeight(), mFadePaint);
			}
			if (mShadowDrawable != null && mShadowWidth > 0) {
				mShadowDrawable.setBounds(mOffset - mShadowWidth, 0, mOffset, getHeight());
				mShadowDrawable.draw(canvas);
			}
		}
		return more;
	}

	private boolean isInIgnoredView(MotionEvent ev) {
		for (View v : mIgnoredViews) {
			if (v.getGlobalVisibleRect(mTmpRect) && mTmpRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}

	/** 横向滑动超过 touchSlop 且方向是打开(菜单关着)或关闭(菜单开着)时开始拖动 */
	private boolean startDragIfNeeded(MotionEvent ev) {
		if (!mDragging && !mBlocked) {
			float dx = ev.getX() - mDownX;
			if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)
					&& (mMenuShowing ? dx < 0 : dx > 0)) {
				mDragging = true;
				mDownX = ev.getX();
				mDownOffset = mOffset;
			}
		}
		return mDragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			// Any touch mode other than TOUCHMODE_FULLSCREEN blocks opening by swipe in this stub.
			// In the library, TOUCHMODE_MARGIN still lets a swipe that starts at the left edge
			// open the menu.
			mBlocked = !mMenuShowing && (mTouchModeAbove != TOUCHMODE_FULLSCREEN || isInIgnoredView(ev));
			// 菜单打开时点到露出的内容上: 由本视图处理(点一下收起菜单)
			return mMenuShowing && ev.getX() >= mOffset;
		case MotionEvent.ACTION_MOVE:
			return startDragIfNeeded(ev);
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return !mBlocked;
		case MotionEvent.ACTION_MOVE:
			if (startDragIfNeeded(ev)) {
				int x = mDownOffset + (int) (ev.getX() - mDownX);
				setOffset(Math.max(0, Math.min(getMenuWidth(), x)));
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mDragging = false;
				if (mOffset > getMenuWidth() / 2) {
					showMenu();
				} else {
					showContent();
				}
			} else if (mMenuShowing && ev.getX() >= mOffset) {
				showContent();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mDragging = false;
				setOffset(mMenuShowing ? getMenuWidth() : 0);
			}
			return true;
		default:
			return true;
		}
	}
}
