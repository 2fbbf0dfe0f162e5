/*
 * Shows trailer sets in a PullToRefreshListView with refresh and load-more. It gives the base list
 * fragment the list and page count from TrailerInfo results and the local cache, plus the stop
 * calls for the list. A tap opens MoviesVideoPlayerActivity with the tapped set's trailers as a
 * parcelable list. A flow icon appears when the view is built and on each fling reported by
 * MainActivity, then hides six seconds after the latest one. Resume hides the activity's top-right
 * layout. Destroying the view restores the header, tabs and layout, cancels background tasks and
 * clears the fling listener.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.movieclip.MoviesVideoPlayerActivity;
import com.ellator.exclusive.movie.adapters.TrailerAdapter;
import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.data.TrailerBean;
import com.ellator.exclusive.movie.data.TrailerInfo;
import com.ellator.exclusive.movie.data.TrailerSetBean;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class TrailerFragment extends BasePullToRefreshListViewFragment<TrailerSetBean>
				implements PullToRefreshListView.PullToRefreshListener {

	/**
	 * Handed to the base class through getRefreshListType.
	 */
	private static final String REFRESH_TYPE = "trailer";
	private ImageView flowImage;
	// 每次显示加一，只有最后一次显示的延时隐藏生效
	private int flowShows = 0;

	public interface onTrailerFlingListener {
		public void onFling();
	}

	/**
	 * Registered with MainActivity in onViewCreated and cleared there in onDestroyView.
	 */
	private onTrailerFlingListener mOnTrailerFlingListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.yugaopian_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View parentView = getView();
		if (parentView != null) {
			mPullToRefreshListView = (PullToRefreshListView) parentView.findViewById(android.R.id.list);
			mPullToRefreshListView.setPullRefreshEnable(true);
			mPullToRefreshListView.setPullLoadEnable(true);
			mPullToRefreshListView.setPullToRefreshListViewListener(this);
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// The refresh header is row 0, so position 3 maps to the third set, index 2.
					int index = position - 1;
					TrailerSetBean bean = mAdapter.getDatas().get(index);
					ArrayList<TrailerBean> contents = bean.trailers;
					intent.putExtra("position", index);
					// "position" is the set's index in this list, and "videos" holds only that
					// set's trailers.
					intent.putParcelableArrayListExtra("videos", contents);
					intent.setClass(getActivity(), MoviesVideoPlayerActivity.class);
					TrailerFragment.this.startActivity(intent);
				}
			});

			flowImage = (ImageView) parentView.findViewById(R.id.flow_icon);
			// First showing of the icon, once the view exists.
			ShowAndHideFlow();

			// Each fling restarts the six-second hint.
			mOnTrailerFlingListener = new onTrailerFlingListener() {
				@Override
				public void onFling() {
					ShowAndHideFlow();
				}
			};
			((MainActivity) getActivity()).setmOnTrailerFlingListener(mOnTrailerFlingListener);
		}
	}

	/**
	 * Same six-second flow icon hint as the poster list; each call posts another delayed hide, and
	 * only the latest one acts.
	 */
	private void ShowAndHideFlow() {
		if (flowImage != null) {
			flowImage.setVisibility(View.VISIBLE);
			// Sequence number for this call. With calls at 0 s and 2 s (numbers 1 and 2), only the
			// hide posted at 2 s, which runs at 8 s, matches flowShows and hides the icon.
			final int show = ++flowShows;
			flowImage.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (show == flowShows && flowImage.isShown()) {
						flowImage.setVisibility(View.GONE);
					}
				}
			}, 6 * 1000);
		}
	}

	@Override
	protected List<TrailerSetBean> getDataList(Object obj) {
		// No result gives a null list. A non-null obj must be a TrailerInfo.
		return obj != null ? ((TrailerInfo) obj).movies : null;
	}

	@Override
	protected List<TrailerSetBean> getLocalDataList() {
		TrailerInfo trailerInfo = null;
		try {
			// Number or JSON errors are printed and leave trailerInfo null, so null is returned.
			trailerInfo = NetWorkData.getInstance().getLocalTrailers();
			if (trailerInfo != null) {
				LogUtil.e("获取预告片缓存内容成功", "");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trailerInfo != null ? trailerInfo.movies : null;
	}

	@Override
	protected int getPageCount(Object obj) {
		// With no result, zero pages are reported.
		return obj != null ? ((TrailerInfo) obj).pageCount : 0;
	}

	@Override
	protected String getRefreshListType() {
		return REFRESH_TYPE;
	}

	@Override
	protected void initAdapter() {
		// theMainAct comes from the base class.
		mAdapter = new TrailerAdapter(theMainAct);
	}

	@Override
	protected void initFragmentHelper() {
		if (getActivity() != null) {
			// Built only while attached, with the base class's handler.
			mFragmentHelper = new TrailerFragmentHelper(getActivity(), handler);
		}
	}

	@Override
	protected void stopLoadMore() {
		// These methods forward to the list view to end loading, set the time label and end
		// refreshing.
		mPullToRefreshListView.stopLoadMore();
	}

	@Override
	protected void setLastRefreshTime(String lastRefreshTime) {
		mPullToRefreshListView.setRefreshTime(lastRefreshTime);
	}

	@Override
	protected void stopRefresh() {
		mPullToRefreshListView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// The list's callbacks are routed into the base class's paging and refresh logic.
		super.doLoadMore();
	}

	@Override
	public void onRefresh() {
		super.doRefresh();
	}
	
	/**
	 * After the base resume, MainActivity's top-right layout is hidden. onDestroyView shows it
	 * again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((MainActivity) getActivity()).hideTopRightLayout();
	}

	@Override
	public void onDestroyView() {
		((MainActivity) getActivity()).setHeaderAndTabsIsShow(true);
		((MainActivity) getActivity()).showTopRightLayout();
		// Background tasks are cancelled after the header, tabs and layout are restored, and
		// before the fling listener is cleared and the base view is destroyed.
		ExecutorServiceHelper.cancleThreadExecute();
		((MainActivity) getActivity()).mOnTrailerFlingListener = null;
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
