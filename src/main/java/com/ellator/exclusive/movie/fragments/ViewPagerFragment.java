/*
 * Hosts a two-page ViewPager, built in code, whose pages are a PosterFragment and a
 * TrailerFragment managed as child fragments. When the adapter reports an item change, this
 * fragment sets the activity's page title, records the index and switches the activity's
 * sliding-menu touch mode: on for page 0, off for other pages. The pager's own page-selected
 * callback switches only the touch mode. Each page can show a notice image once; tapping it stores
 * a flag in the private "viewpager" preferences so it is not shown again. onResume and onPause use
 * the recorded index to restore touch mode and to show or hide the header and tabs.
 */
package com.ellator.exclusive.movie.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.adapters.MyFragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerFragment extends Fragment implements MyFragmentPagerAdapter.OnItemChangeListener,
		ViewPager.OnPageChangeListener {
	/**
	 * Preferences file holding one boolean per notice, set to true once that notice has been
	 * tapped away.
	 */
	private static final String MYPREFERENCES = "viewpager";
	private static final String YUGAOPIAN = "yugaopian_notified";
	private static final String PIANHUANOTIFY = "pianhua_notified";
	
	private MyFragmentPagerAdapter mFragmentPagerAdapter;
	private ViewPager mViewPager;
	private ArrayList<Fragment> mFragments; // 用于装载所有fragment的列表
	/**
	 * Set only by onItemChange, not by onPageSelected; stays 0 until the adapter reports a change.
	 */
	private int currentPageIndex;

	/**
	 * One instance is created per showNotifyIfNeed call and is bound to the key chosen there, so a
	 * tap marks exactly that notice as seen.
	 */
	private class NotifyImageViewOnClickListener implements View.OnClickListener {
		private String sKey;

		public NotifyImageViewOnClickListener(String sKey) {
			this.sKey = sKey;
		}

		@Override
		public void onClick(View v) {
			v.setVisibility(View.GONE);
			SharedPreferences sp = getActivity().getSharedPreferences(
					MYPREFERENCES, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean(this.sKey, true);
			editor.commit();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewPager pager = new ViewPager(getActivity());
		// The id lets onViewCreated find the pager again; findViewById on the root view matches
		// the root itself.
		pager.setId(R.id.viewpager);
		return pager;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page 0 already has touch mode on, so only another page, which turned it off, needs it
		// turned back on when this fragment is left.
		if (this.currentPageIndex != 0) {
			((MainActivity) getActivity()).enableSlidingMenuTouchMode();
		}
		((MainActivity) getActivity()).setHeaderAndTabsIsShow(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the touch mode for the remembered page, since onPause may have changed it.
		if (this.currentPageIndex == 0) {
			((MainActivity) getActivity()).enableSlidingMenuTouchMode();
		} else {
			((MainActivity) getActivity()).disableSlidingMenuTouchMode();
		}
		((MainActivity) getActivity()).setHeaderAndTabsIsShow(true);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// getView() returns the ViewPager from onCreateView, so the lookup below yields that same
		// pager.
		final View rootView = this.getView();
		if (rootView != null) {
			mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
			mFragments = new ArrayList<Fragment>();
			// 添加子fragment到列表中
			mFragments.add(new PosterFragment());
			mFragments.add(new TrailerFragment());
			
			// 子fragment由getChildFragmentManager()管理
			mFragmentPagerAdapter = new MyFragmentPagerAdapter(
					getChildFragmentManager(), mFragments);
			// This fragment listens to both: adapter item changes drive title, notice and index,
			// and page selection drives only the touch mode.
			mFragmentPagerAdapter.setOnItemChangeListener(this);
			mViewPager.setAdapter(mFragmentPagerAdapter);
			mViewPager.setOnPageChangeListener(this);
			mViewPager.setCurrentItem(0);

		}
	}

	/**
	 * Picks a title, a drawable and a preference key from the index: 0 gives the juzhao title, any
	 * other index the yugaopian title. For example, the first time the adapter reports page 1, the
	 * key is unset, getBoolean returns false and the image is shown; after a tap it is true and
	 * this method leaves the image alone. This method never hides an image that is already
	 * visible.
	 */
	private void showNotifyIfNeed(int index) {
		MainActivity activity = (MainActivity) getActivity();
		SharedPreferences sp = getActivity().getSharedPreferences(MYPREFERENCES,
				Context.MODE_PRIVATE);
		// The notice image belongs to the activity's layout, not to this fragment's view.
		ImageView imageView = (ImageView) getActivity().findViewById(R.id.notify);
		int resId;
		String sKey;
		if (index == 0) {
			activity.setPageTitle(activity.getResources().getString(
					R.string.app_title_juzhao));
			resId = R.drawable.yugaopian_notify;
			sKey = PIANHUANOTIFY;
		} else {
			activity.setPageTitle(activity.getResources().getString(
					R.string.app_title_yugaopian));
			resId = R.drawable.pianhua_notify;
			sKey = YUGAOPIAN;
		}
		if (!sp.getBoolean(sKey, false)) {
			imageView.setImageResource(resId);
			imageView.setOnClickListener(new NotifyImageViewOnClickListener(sKey));
			imageView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemChange(int position) {
		if (position == 0) {
			((MainActivity) getActivity()).enableSlidingMenuTouchMode();
		} else {
			((MainActivity) getActivity()).disableSlidingMenuTouchMode();
		}
		// Stored so onPause and onResume can restore the matching touch mode.
		this.currentPageIndex = position;
		showNotifyIfNeed(position);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		if (position == 0) {
			((MainActivity) getActivity()).enableSlidingMenuTouchMode();
		} else {
			((MainActivity) getActivity()).disableSlidingMenuTouchMode();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
