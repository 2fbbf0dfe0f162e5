/*
 * Generic base for list adapters, holding items in mDatas with append, prepend and clear, and
 * building screen-specific image URLs. Subclasses supply getView and the two size strings. None of
 * the list methods calls notifyDataSetChanged, so callers must do that after changing items.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.MobileUtil;
import com.ellator.exclusive.movie.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<E> extends BaseAdapter {

	protected ArrayList<E> mDatas = new ArrayList<E>();
	protected LayoutInflater mInflater;
	protected Activity mActivity;
	protected NetImageDownLoader netImageDownLoader = new NetImageDownLoader();
	
	public MyBaseAdapter(){}
	
	public MyBaseAdapter(Activity activity){
		// mActivity is needed by getRealUrl; the no-argument constructor leaves it and mInflater
		// null.
		this.mActivity = activity;
		mInflater = activity.getLayoutInflater();
	}
	
	public boolean addBottom(List<E> datasArray){
		return mDatas.addAll(datasArray);
	}
	
	public boolean addTop(ArrayList<E> datasArray){
		return mDatas.addAll(0,datasArray);
	}
	
	public void clear(){
		mDatas.clear();
	}
	
	public int getCount() {
		return mDatas.size();
	}

	public ArrayList<E> getDatas(){
		// Returns the live list, so edits through it change the adapter's items.
		return mDatas;
	}
	
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,ViewGroup parent) {
		return null;
	}
	
	abstract protected String getHSize();
	
	abstract protected String getXSize();
	
	public String getRealUrl(String orignUrl){
		// Returns an empty string for empty input or when either part of the URL cannot be
		// extracted. Otherwise it rebuilds path + size + "_" + name, taking getHSize for screen
		// types up to 2 and getXSize from 3 up; together the two branches cover every int, so for
		// size S the name N under path P becomes P + S + "_" + N.
		String realUrl = "";
		if(StringUtil.isEmpty(orignUrl)){
			return realUrl;
		}
		
		String path = FileUtil.extractFilePath(orignUrl);
		String nameFormatted = FileUtil.extractFileName(orignUrl);
		
		if(StringUtil.isEmpty(path) || StringUtil.isEmpty(nameFormatted)){
			return realUrl;
		}
		
		int screenType = MobileUtil.getApproximateDisplay(mActivity);
		
		if(screenType <= 2){
			realUrl = path  + getHSize()+ "_" + nameFormatted;
		}else if(screenType >= 3) {
			realUrl = path + getXSize() + "_" + nameFormatted;
		}
		
		return realUrl;
	}
}
