/*
 * Shows blooper items in a PullToRefreshListView and adds a shake gesture. It gives the base list
 * fragment the list and page count from TitbitsInfo results and the local cache, plus the stop
 * calls for the list's header and footer. A tap stores the adapter's list in DataUtil under
 * "titbits" and opens ImageDetailActivity. Each resume installs a fresh ShakeListener on
 * MainActivity, registers shaking unless the saved setting is -1, sets the title and camera
 * button, and resets isExcute. A shake, or a tap on the hint image, opens MyActivityListActivity
 * at most once per resume for a logged-in user; otherwise it shows a login toast and registers
 * shaking again.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.account.MyActivityListActivity;
import com.ellator.exclusive.movie.activitys.image.ImageDetailActivity;
import com.ellator.exclusive.movie.adapters.TitbitsAdapter;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.data.TitbitsBean;
import com.ellator.exclusive.movie.data.TitbitsInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.views.PullToRefreshListView;
import com.ellator.sensor.ShakeListener;
import com.ellator.sensor.TipHelper;

import java.util.List;

import org.json.JSONException;

@SuppressLint("HandlerLeak")
public class TitbitsFragment extends BasePullToRefreshListViewFragment<TitbitsBean>
		implements PullToRefreshListView.PullToRefreshListener {

	/* 定义获取数据来源 */
	public static final String SOURCE = "titbits";
	private static final String REFRESH_TYPE = "titbits";

	private ImageView home_page_rock_hint_image;
	/**
	 * Set true once MyActivityListActivity is started. It blocks a second launch until onResume
	 * sets it back to false.
	 */
	private boolean isExcute = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("TitbitsFragment", "onCreateView");
		return inflater.inflate(R.layout.jingcaihuaxu_layout, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.i("TitbitsFragment", "onViewCreated");
		super.onViewCreated(view, savedInstanceState);
		View parentView = getView();
		if (parentView != null) {

			// The list is looked up by the platform's list id, not an app id.
			mPullToRefreshListView = (PullToRefreshListView) parentView.findViewById(android.R.id.list);
			mPullToRefreshListView.setPullRefreshEnable(true);
			mPullToRefreshListView.setPullLoadEnable(true);
			mPullToRefreshListView.setPullToRefreshListViewListener(this);
			mPullToRefreshListView.setAdapter(mAdapter);
			mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent();
					// Row 0 is the refresh header, so the tapped position is shifted down by one
					// to get the item index.
					intent.putExtra("position", position - 1);
					intent.putExtra("source", SOURCE);
					DataUtil.putList(SOURCE, mAdapter.getDatas());
					intent.setClass(getActivity(), ImageDetailActivity.class);
					TitbitsFragment.this.startActivity(intent);
				}
			});

			/* 摇一摇 */
			home_page_rock_hint_image = (ImageView) parentView.findViewById(R.id.home_page_rock_hint_image);
			// Tapping the hint image removes it and runs the same action as a shake.
			home_page_rock_hint_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					home_page_rock_hint_image.setVisibility(View.GONE);
					rockExecute();
				}
			});
		}
	}

	@Override
	protected List<TitbitsBean> getDataList(Object obj) {
		// No result gives a null list. A non-null obj must be a TitbitsInfo.
		return obj != null ? ((TitbitsInfo) obj).bloopers : null;
	}

	@Override
	protected List<TitbitsBean> getLocalDataList() {
		TitbitsInfo bloopers = null;
		try {
			// Cache parse failures are printed and leave bloopers null, so null is returned.
			bloopers = NetWorkData.getInstance().getLocalBlooperList();
			if (bloopers != null) {
				LogUtil.e("获取精彩花絮缓存内容成功", "获取精彩花絮缓存内容成功");
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bloopers != null ? bloopers.bloopers : null;
	}

	@Override
	protected int getPageCount(Object obj) {
		return obj != null ? ((TitbitsInfo) obj).pageCount : 0;
	}

	@Override
	protected String getRefreshListType() {
		return REFRESH_TYPE;
	}

	@Override
	protected void initAdapter() {
		mAdapter = new TitbitsAdapter(theMainAct);
	}

	@Override
	protected void initFragmentHelper() {
		if (getActivity() != null) {
			mFragmentHelper = new TitbitsFragmentHelper(getActivity(), handler);
		}
	}

	@Override
	protected void stopLoadMore() {
		mPullToRefreshListView.stopLoadMore();
	}

	@Override
	protected void stopRefresh() {
		mPullToRefreshListView.stopRefresh();
	}

	@Override
	protected void setLastRefreshTime(String lastRefreshTime) {
		mPullToRefreshListView.setRefreshTime(lastRefreshTime);
	}

	@Override
	public void onLoadMore() {
		super.doLoadMore();
	}

	@Override
	public void onRefresh() {
		super.doRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d("TitbitsFragment", "onResume");
		// A new listener replaces the activity's previous one on every resume.
		setShakeListener();
		// A saved shake setting of -1 leaves shaking unregistered.
		if (FileUtil.getShakeSet(getActivity()) != -1) {
			theMainAct.registerShake();
		}
		MainActivity myAct = ((MainActivity) getActivity());
		myAct.setPageTitle(myAct.getResources().getString(R.string.app_title_huaxu));
		myAct.setCameraBtn();

		// Reset so that a shake after returning to this screen can open the activity list again.
		isExcute = false;
	}

	/**
	 * 摇一摇监听
	 */
	private class ShakeLitener implements ShakeListener.OnShakeListener {

		@Override
		public void onShake() {
			// The setting is checked again because it can change while the listener is still
			// installed.
			if (FileUtil.getShakeSet(theMainAct) != -1) {
				if (theMainAct != null && theMainAct.mShakeListener != null) {
					// The phone vibrates for 300 ms and the listener stops. Later shakes are then
					// ignored until registerShake runs again, from rockAlert or the next onResume.
					TipHelper.vibrate(theMainAct, 300);
					theMainAct.mShakeListener.stop();
				}
				// On early launches (getFirstIn of 3 or less) while the app-wide flag is set, the
				// first shake only shows the hint image. For example, 2 shows the hint and 4 goes
				// to rockExecute. Clearing the flag sends later shakes to rockExecute.
				if (FileUtil.getFirstIn(getActivity()) <= 3 && MovieApplication.showRockImage) {
					ImageView notify_image = (ImageView) getActivity().findViewById(R.id.notify);
					if (notify_image != null) {
						notify_image.setImageResource(R.drawable.rock_hint_bg);
						// Tapping the hint only hides it; it starts nothing.
						notify_image.setOnClickListener(new NotifyImageViewOnClickListener());
						notify_image.setVisibility(View.VISIBLE);
					}
					MovieApplication.showRockImage = false;
				} else {
					rockExecute();
				}
			}
		}
	}

	private void rockAlert() {
		// A user id of -1 means no login, so a toast appears. Shaking is registered again in every
		// case.
		if (FileUtil.getUserId(getActivity()) == -1) {
			Toast.makeText(getActivity(), R.string.rock_login_hint, Toast.LENGTH_SHORT).show();
		}
		theMainAct.registerShake();
	}

	/* 摇一摇效果 */
	private void rockExecute() {
		// Opens only for a logged-in user who has not opened it since the last resume. A second
		// shake by that user falls to rockAlert, which re-registers shaking with no toast.
		if (FileUtil.getUserId(getActivity()) != -1 && !isExcute) {
			Intent intent = new Intent(getActivity(), MyActivityListActivity.class);
			getActivity().startActivity(intent);
			isExcute = true;
		} else {
			rockAlert();
		}
	}

	/** 点击后隐藏摇一摇提示图 **/
	private class NotifyImageViewOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			v.setVisibility(View.GONE);
		}
	}

	public void setShakeListener() {
		if (theMainAct != null) {
			// Stored on MainActivity's field, which onShake reads to stop it.
			theMainAct.mShakeListener = new ShakeListener(getActivity());
			theMainAct.mShakeListener.setOnShakeListener(new ShakeLitener());
		}
	}

	@Override
	public void onDestroyView() {
		// Shaking is unregistered and ExecutorServiceHelper's tasks are cancelled before the base
		// class tears the view down.
		theMainAct.unRegisterShakeListener();
		ExecutorServiceHelper.cancleThreadExecute();
		super.onDestroyView();
	}
}
