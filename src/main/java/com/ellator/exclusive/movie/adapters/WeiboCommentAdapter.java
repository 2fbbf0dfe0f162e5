/*
 * Lists comments in a recycled row layout. addBottom appends to the in-memory list, and getView
 * binds each comment's avatar, author name, parsed time and HTML-rendered text. The avatar goes
 * through loadImage, which tags the view with the URL before asking the downloader, so a late
 * callback can tell whether the row still shows that comment.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.data.WeiboCommentBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;

import java.util.ArrayList;

public class WeiboCommentAdapter extends BaseAdapter{
	/**
	 * addBottom appends without notifying observers; callers must call notifyDataSetChanged for
	 * new rows to appear.
	 */
	private ArrayList<WeiboCommentBean> mDatas = new ArrayList<WeiboCommentBean>();
	private Activity mActivity;
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();

	public WeiboCommentAdapter(Activity activity) {
		mActivity = activity;
	}

	public boolean addBottom(ArrayList<WeiboCommentBean> list){
		return mDatas.addAll(list);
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
		// Each row's id is the comment's own id field, not its position.
		return mDatas.get(position).id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			// The row layout is the one the repost list also uses. The holder is built only for a
			// fresh row, and both paths then read it back from the tag.
			convertView = mActivity.getLayoutInflater().inflate(R.layout.weibo_repost_item_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.profile_image_url = (ImageView) convertView.findViewById(R.id.profile_image_url);
			holder.screen_name = (TextView) convertView.findViewById(R.id.screen_name);
			holder.created_at = (TextView) convertView.findViewById(R.id.created_at);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		WeiboCommentBean bean = mDatas.get(position);
		
		loadImage(holder.profile_image_url,bean.user.profile_image_url);
		holder.screen_name.setText(bean.user.screen_name);
		// Uses the one-argument parseDate, so the time text follows whatever format that overload
		// applies.
		holder.created_at.setText(WeiboParser.parseDate(bean.created_at));
		holder.text.setText(Html.fromHtml(bean.text));
		return convertView;
	}

	/**
	 * A cache hit and a later download both go to the background; a download for the row's
	 * earlier comment (its tag no longer that url) is dropped, and a miss clears the old avatar.
	 */
	private void loadImage(final ImageView iv, final String _url){
		iv.setTag(_url);
		NetImageDownLoader.ImageCallBack callback = new NetImageDownLoader.ImageCallBack(){
			@Override
			public void ImageLoaded(final Bitmap loadedBitmap, String url) {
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

	/**
	 * Caches the four child views a row binds.
	 */
	private static class ViewHolder{
		ImageView profile_image_url;
		TextView screen_name;
		TextView created_at;
		TextView text;
	}
	
}
