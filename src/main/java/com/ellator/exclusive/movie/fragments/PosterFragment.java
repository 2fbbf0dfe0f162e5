/*
 * Shows poster items in an XListView with pull-to-refresh and load-more. It tells the base list
 * fragment how to read lists and page counts from PosterInfo results and from the local cache, and
 * how to stop the list's refresh and load animations. A tap stores the adapter's whole list in
 * DataUtil under "poster" and opens ImageDetailActivity at the tapped index. A flow icon appears
 * when the view is built and on each fling MainActivity reports, then hides six seconds after the
 * latest one. On destroy the main activity's header, tabs and top-right layout are shown again and
 * its fling listener is cleared.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.image.ImageDetailActivity;
import com.ellator.exclusive.movie.adapters.PosterAdapter;
import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.data.PosterBean;
import com.ellator.exclusive.movie.data.PosterInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.LogUtil;

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class PosterFragment extends BasePullToRefreshListViewFragment<PosterBean>
		implements XListView.IXListViewListener {
	/* 定义获取数据来源 */
	public static final String SOURCE = "poster";

	/**
	 * Handed to the base class through getRefreshListType; it holds the same text as SOURCE.
	 */
	private static final String REFRESH_TYPE = "poster";

	/** 自定义XListView *** */
	private XListView mListView;
	private ImageView flowImage;
	// 每次显示加一，只有最后一次显示的延时隐藏生效
	private int flowShows = 0;

	public interface onPosterFlingListener {
		public void onFling();
	}

	/**
	 * Registered with MainActivity in onViewCreated and cleared on the activity in onDestroy.
	 */
	private onPosterFlingListener mFlingListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.pianhua_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View parentView = getView();
		if (parentView != null) {
			mListView = (XListView) parentView.findViewById(R.id.list);
			// Both gestures are enabled so XListView calls back onLoadMore and onRefresh below.
			mListView.setPullLoadEnable(true);
			mListView.setPullRefreshEnable(true);
			mListView.setXListViewListener(this);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// The list's refresh header takes row 0, so the first item, at position 1,
					// becomes index 0 here.
					intent.putExtra("position", position - 1);
					intent.putExtra("source", SOURCE);
					// The full list goes in under the same key sent in the "source" extra, so the
					// detail screen can look it up together with the index.
					DataUtil.putList(SOURCE, mAdapter.getDatas());
					intent.setClass(getActivity(), ImageDetailActivity.class);
					PosterFragment.this.startActivity(intent);
				}
			});

			flowImage = (ImageView) parentView.findViewById(R.id.flow_icon);
			ShowAndHideFlow();

			// Each fling restarts the icon's six-second hint. The listener reaches MainActivity
			// through setmOnPostFlingListener.
			mFlingListener = new onPosterFlingListener() {
				@Override
				public void onFling() {
					ShowAndHideFlow();
				}
			};
			((MainActivity) getActivity()).setmOnPostFlingListener(mFlingListener);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Shows the flow icon, then hides it six seconds later; each fling posts another delayed hide,
	 * only the latest of which acts, and the icon is only hidden if it is still on screen.
	 */
	private void ShowAndHideFlow() {
		if (flowImage != null) {
			flowImage.setVisibility(View.VISIBLE);
			// show is this call's sequence number. For calls at 0 s and 4 s it is 1 and 2, so the
			// hide at 6 s sees 1 != 2 and does nothing, and the hide at 10 s acts.
			final int show = ++flowShows;
			flowImage.postDelayed(new Runnable() {
				@Override
				public void run() {
					// isShown is also false when an ancestor is hidden or the view is detached. In
					// that case the icon's visibility is left as it is.
					if (show == flowShows && flowImage.isShown()) {
						flowImage.setVisibility(View.GONE);
					}
				}
			}, 6 * 1000);
		}
	}

	@Override
	protected List<PosterBean> getDataList(Object obj) {
		// With no result this gives a null list rather than throwing. A non-null obj must be a
		// PosterInfo or the cast fails.
		return obj != null ? ((PosterInfo) obj).posters : null;
	}

	@Override
	protected List<PosterBean> getLocalDataList() {
		PosterInfo posterInfo;
		try {
			// Number or JSON parse errors are only printed, and the method falls back to null, so
			// the caller sees no cached list.
			posterInfo = NetWorkData.getInstance().getLocalPosters();
			if (posterInfo != null) {
				LogUtil.e("获取剧照缓存内容成功", "");
				return posterInfo.posters;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected int getPageCount(Object obj) {
		// With no result, zero pages are reported.
		return obj != null ? ((PosterInfo) obj).pageCount : 0;
	}

	@Override
	protected String getRefreshListType() {
		return REFRESH_TYPE;
	}

	@Override
	protected void initAdapter() {
		mAdapter = new PosterAdapter(theMainAct);
	}

	@Override
	protected void initFragmentHelper() {
		if (getActivity() != null) {
			// The helper gets the base class's handler and is only built while attached. Otherwise
			// mFragmentHelper keeps its earlier value.
			mFragmentHelper = new PosterFragmentHelper(getActivity(), handler);
		}
	}

	@Override
	protected void stopLoadMore() {
		// The stop and time methods forward to XListView, ending its footer or header state and
		// its time label.
		mListView.stopLoadMore();
	}

	@Override
	protected void stopRefresh() {
		mListView.stopRefresh();
	}

	@Override
	protected void setLastRefreshTime(String lastRefreshTime) {
		mListView.setRefreshTime(lastRefreshTime);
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
	 * MainActivity's top-right layout is hidden before the base resume runs, and onDestroy shows
	 * it again.
	 */
	@Override
	public void onResume() {
		((MainActivity) getActivity()).hideTopRightLayout();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list and adapter references are dropped. The activity then restores its header, tabs
		// and top-right layout and forgets the fling listener, so flings no longer reach this
		// fragment.
		mListView = null;
		mAdapter = null;
		((MainActivity) getActivity()).setHeaderAndTabsIsShow(true);
		((MainActivity) getActivity()).showTopRightLayout();
		((MainActivity) getActivity()).mOnPostFlingListener = null;
	}
}
