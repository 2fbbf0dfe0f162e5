/*
 * Lists posts in the compact row layout that the comment list also uses. addBottom appends to the
 * in-memory list and logs the batch size. getView binds the avatar, author name, parsed time and
 * HTML-rendered text, and logs each bound author name. The avatar goes through loadImage, which
 * tags the view with the URL before asking the downloader, so a late callback only lands on a row
 * still showing that post.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;

import java.util.ArrayList;

public class WeiboRepostAdapter extends BaseAdapter{
	/**
	 * No observer is notified on append; callers must call notifyDataSetChanged.
	 */
	private ArrayList<WeiboBean> mDatas = new ArrayList<WeiboBean>();
	private Activity mActivity;
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();
	
	public WeiboRepostAdapter(Activity activity) {
		mActivity = activity;
	}

	public boolean addBottom(ArrayList<WeiboBean> data){
		Log.i("AddBottom", "data.size(): " + data.size());
		return mDatas.addAll(data);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each row's id is the post's id field rather than its position.
		return mDatas.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row is inflated and given a holder; both paths then read the holder from
		// the tag, so any convertView passed in must come from this adapter.
		if(convertView == null){
			convertView = mActivity.getLayoutInflater().inflate(R.layout.weibo_repost_item_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.profile_image_url = (ImageView) convertView.findViewById(R.id.profile_image_url);
			holder.screen_name = (TextView) convertView.findViewById(R.id.screen_name);
			holder.created_at = (TextView) convertView.findViewById(R.id.created_at);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		WeiboBean bean = mDatas.get(position);
		
		loadImage(holder.profile_image_url,bean.user.profile_image_url);
		holder.screen_name.setText(bean.user.screen_name);
		holder.created_at.setText(WeiboParser.parseDate(bean.created_at));
		holder.text.setText(Html.fromHtml(bean.text));
		// Logs on every bind, which runs each time a row is drawn or scrolls back into view.
		Log.i("getView", "screen_name:" + bean.user.screen_name);
		return convertView;
	}

	/**
	 * Both the cache hit and a late download set the background; a download for the row's earlier
	 * post (its tag no longer that url) is dropped, and with no cache hit the old image is cleared.
	 */
	private void loadImage(final ImageView iv, final String _url){
		iv.setTag(_url);
		NetImageDownLoader.ImageCallBack callback = new NetImageDownLoader.ImageCallBack(){
			@Override
			public void ImageLoaded(Bitmap loadedBitmap, String url) {
				if(loadedBitmap != null && url.equals(iv.getTag())){
					iv.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
				}
			}};
		Bitmap bitmap =netImageDownLoader.startLoadNetImage(_url, 1, callback);
		if(bitmap != null){
			iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}else{
			iv.setBackgroundDrawable(null);
		}
	}

	private static class ViewHolder{
		ImageView profile_image_url;
		TextView screen_name;
		TextView created_at;
		TextView text;
	}
	
}
