/*
 * Serves a caller-supplied list of fragments to a ViewPager and reports each primary-item update
 * to an optional listener. ViewPager can call setPrimaryItem many times for the same position, so
 * the listener may get repeated calls with one position.
 */
package com.ellator.exclusive.movie.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

	private OnItemChangeListener mOnItemChangeListener;
	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>(); 
	
	public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
		super(fm);
		// Keeps the caller's list itself, so later changes to it are seen by getCount and getItem.
		mFragments = fragments;
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		
		return mFragments.get(position);
	}
	
	public void setOnItemChangeListener(OnItemChangeListener l){
		this.mOnItemChangeListener = l;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if(mOnItemChangeListener != null){
			mOnItemChangeListener.onItemChange(position);
		}
	}

	public interface OnItemChangeListener{
		void onItemChange(int position);
	}
}
