/*
 * Turns a ListView's touch stream into pull gestures. onTouchEvent measures vertical finger travel
 * and grows the header's height at the top or the footer's bottom margin at the bottom. On release
 * it starts a refresh or a load more, and scrolls the pulled part back. mPullRefreshing and
 * mPullLoading stay set until the caller ends the work with stopRefresh or stopLoadMore. One
 * Scroller plus the mScrollBack runnable animate whichever of header or footer was reset last.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 * <p>
 * Adds exactly one header (position 0, not clickable as an item): pulling it down further than its
 * content and letting go calls {@link PullToRefreshListener#onRefresh()}. The footer, added by
 * setAdapter after any caller's headers, calls {@link PullToRefreshListener#onLoadMore()} on a tap
 * or when pulled up more than 50 px at the bottom. Pulls move 1/1.8 of the finger; header and footer
 * scroll back over 400 ms in steps posted every 16 ms.
 */
public class PullToRefreshListView extends ListView {
	/**
	 * Divisor applied to finger travel: a 90 px drag changes the header height or footer margin by
	 * 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	/**
	 * A footer margin above this many pixels makes the footer ready and starts loading on release;
	 * exactly 50 is not enough.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	private static final int SCROLL_DURATION = 400;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	public interface PullToRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private PullToRefreshListener mListener;

	private View mHeaderView;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private View mHeaderContent;
	private int mHeaderViewHeight;

	private View mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mFooterAdded;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;

	/**
	 * -1 means no gesture is being tracked (set on UP or CANCEL), so onTouchEvent takes the next
	 * event's Y as its starting point.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * Tells mScrollBack whether the Scroller animates the header height or the footer margin;
	 * resetting one replaces any running animation of the other.
	 */
	private boolean mScrollBackHeader;
	private final Runnable mScrollBack = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				if (mScrollBackHeader) {
					setHeaderVisibleHeight(mScroller.getCurrY());
				} else {
					setFooterBottomMargin(mScroller.getCurrY());
				}
				// Reposts itself every 16 ms until computeScrollOffset reports that the scroll is
				// done.
				postDelayed(this, 16);
			}
		}
	};

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		LayoutInflater inflater = LayoutInflater.from(context);

		// ListView measures a 0-height row at its content height, so the pulled height is set on the
		// inflated header inside a wrapping row.
		mHeaderView = inflater.inflate(R.layout.pulltorefresh_listview_header, null);
		// Height 0 keeps the header closed until a pull sets it through setHeaderVisibleHeight.
		mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		LinearLayout headerRow = new LinearLayout(context);
		headerRow.addView(mHeaderView);
		mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderView.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// 头部内容高度固定: 拉过这个高度松手才刷新
		mHeaderViewHeight = mHeaderContent.getLayoutParams().height;
		// Passing false as isSelectable keeps the header from being clicked as an item; it stays
		// at position 0.
		addHeaderView(headerRow, null, false);

		mFooterView = inflater.inflate(R.layout.pulltorefresh_listview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部最后加, 放在调用者的头部之后
		if (!mFooterAdded) {
			mFooterAdded = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		} else {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
			// setOnClickListener made the footer clickable, and clearing the listener leaves it
			// clickable, hence this explicit call.
			mFooterView.setClickable(false);
		}
	}

	public void setPullToRefreshListViewListener(PullToRefreshListener l) {
		mListener = l;
	}

	/** 上次刷新时间, "" 表示从未刷新 */
	public void setRefreshTime(String time) {
		// The label prefix is always set; an empty time hides the whole line.
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
		mHeaderTime.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			// Only the footer's look changes here; a pulled margin was already scrolled back on
			// release.
			setFooterState(STATE_NORMAL);
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderState(int state) {
		mHeaderArrow.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		// READY turns the arrow the other way, showing that letting go will refresh.
		mHeaderArrow.setRotation(state == STATE_READY ? 180 : 0);
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mHeaderHint.setText(state == STATE_NORMAL ? R.string.xlistview_header_hint_normal
				: state == STATE_READY ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_loading);
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		mFooterHint.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderView.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderView.setLayoutParams(lp);
	}

	private int getFooterBottomMargin() {
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterBottomMargin(int margin) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
		lp.bottomMargin = Math.max(0, margin);
		mFooterContent.setLayoutParams(lp);
	}

	private void updateHeaderHeight(float delta) {
		setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) delta);
		if (!mPullRefreshing) {
			// While a refresh runs, the header keeps its loading look however far it is dragged.
			setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list at the top so the growing header stays in view.
		setSelection(0);
	}

	private void updateFooterHeight(float delta) {
		setFooterBottomMargin(getFooterBottomMargin() + (int) delta);
		if (!mPullLoading) {
			setFooterState(getFooterBottomMargin() > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
	}

	/** 收回头部: 正在刷新时停在头部内容高度, 否则收起 */
	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// Example with a content height of 60: a header pulled to 150 during a refresh scrolls
		// from 150 to 60 over 400 ms; at 50 during a refresh it stays; with no refresh it scrolls
		// to 0.
		if (height == 0 || (mPullRefreshing && height <= mHeaderViewHeight)) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
		mScrollBackHeader = true;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// Removing before posting keeps only one chain of mScrollBack running, so steps do not
		// double up.
		removeCallbacks(mScrollBack);
		post(mScrollBack);
	}

	private void resetFooterHeight() {
		int margin = getFooterBottomMargin();
		if (margin > 0) {
			mScrollBackHeader = false;
			mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
			removeCallbacks(mScrollBack);
			post(mScrollBack);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header is pulled only while position 0 is visible and it is either already open
			// or the finger moves down, so an open header also shrinks on an upward move.
			if (mEnablePullRefresh && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				// 在顶部: 拉出头部
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (getFooterBottomMargin() > 0 || deltaY < 0)) {
				// 在底部: 拉出底部
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (getHeaderVisibleHeight() > 0) {
				// A release past the content height starts a refresh once; a refresh already
				// running is not started again, but the header still scrolls back to the content
				// height.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					setHeaderState(STATE_LOADING);
					if (mListener != null) {
						mListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getFooterBottomMargin() > 0) {
				// The footer works the same way: a margin above 50 starts loading, and any margin
				// scrolls back to 0.
				if (mEnablePullLoad && !mPullLoading && getFooterBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		default:
			break;
		}
		// The event still reaches ListView, so normal scrolling and item clicks keep working
		// alongside the pulls.
		return super.onTouchEvent(ev);
	}
}
