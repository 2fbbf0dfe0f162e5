/*
 * Backs a list of posts whose rows come from an in-memory list that callers can extend at either
 * end or empty. getView reuses recycled rows through a ViewHolder kept as the row's tag. It fills
 * in the author, HTML-rendered text and source, a formatted time, the counts, and optional picture
 * and reposted sections, and passes each picture URL to loadImage. loadImage shows a cached bitmap
 * or a placeholder at once, and applies a later download only while the view's tag still names
 * that URL.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;

public class WeiboAdapter extends BaseAdapter{
	/**
	 * Rows appear in list order. addTop, addBottom and clear change it without notifying
	 * observers, so callers must call notifyDataSetChanged before the list redraws.
	 */
	private ArrayList<WeiboBean> mDatas = new ArrayList<WeiboBean>();
	private Activity mActivity;
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();
	private LayoutInflater mInflater;
	
	public WeiboAdapter(Activity activity) {
		mActivity = activity;
		mInflater = mActivity.getLayoutInflater();
	}

	public boolean addBottom(ArrayList<WeiboBean> list){
		return mDatas.addAll(list);
	}
	
	/**
	 * The new items go ahead of the current ones in the order given. Because getItemId returns the
	 * position, every existing row's id grows by list.size(); adding 3 items moves the row at
	 * position 0 to position 3.
	 */
	public boolean addTop(ArrayList<WeiboBean> list){
		return mDatas.addAll(0, list);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups run only for a new row; a recycled row gets its
		// holder back from the tag set below.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.weibo_item_layout,null);
			holder = new ViewHolder();
			holder.screen_name = (TextView) convertView.findViewById(R.id.screen_name);
			holder.profile_image_url = (ImageView) convertView.findViewById(R.id.profile_image_url);
			holder.text = (TextView)convertView.findViewById(R.id.text);
			holder.thumbnail_pic = (ImageView) convertView.findViewById(R.id.thumbnail_pic);
			holder.created_at = (TextView) convertView.findViewById(R.id.created_at);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.retweeted_status = (LinearLayout)convertView.findViewById(R.id.retweeted_status);
			holder.retweeted_status_text = (TextView) convertView.findViewById(R.id.retweeted_status_text);
			holder.retweeted_status_thumbnail_pic = (ImageView) convertView.findViewById(R.id.retweeted_status_thumbnail_pic);
			holder.comment_num = (TextView) convertView.findViewById(R.id.comment_num);
			holder.comment_icon = (ImageView)convertView.findViewById(R.id.comment_icon);
			holder.redirect_num = (TextView)convertView.findViewById(R.id.redirect_num);
			holder.redirect_icon = (ImageView)convertView.findViewById(R.id.redirect_icon);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		WeiboBean bean = mDatas.get(position);
		
		if(bean != null){
			// The tag must be set before loadImage, because the download callback compares the
			// view's tag with the URL it was started for.
			holder.profile_image_url.setTag(bean.user.profile_image_url);
			loadImage(holder.profile_image_url,bean.user.profile_image_url);
		}
		holder.screen_name.setText(bean.user.screen_name);
		holder.text.setText(Html.fromHtml(bean.text));
		// Both branches set visibility because a recycled row may still carry the previous post's
		// state; an empty thumbnail URL hides the picture and starts no load.
		if(!StringUtil.isEmpty(bean.thumbnail_pic)){
			holder.thumbnail_pic.setVisibility(View.VISIBLE);
			holder.thumbnail_pic.setTag(bean.thumbnail_pic);
			loadImage(holder.thumbnail_pic, bean.thumbnail_pic);
		}else{
			holder.thumbnail_pic.setVisibility(View.GONE);
		}
		
		// The reposted block is shown only when the post wraps another one; otherwise the whole
		// block is hidden, including any thumbnail left from an earlier binding.
		if(bean.retweeted_status!=null){
			holder.retweeted_status_text.setText(Html.fromHtml(bean.retweeted_status.text));
			if(!StringUtil.isEmpty(bean.retweeted_status.thumbnail_pic)){
				holder.retweeted_status_thumbnail_pic.setVisibility(View.VISIBLE);
				holder.retweeted_status_thumbnail_pic.setTag(bean.retweeted_status.thumbnail_pic);
				loadImage(holder.retweeted_status_thumbnail_pic, bean.retweeted_status.thumbnail_pic);
			}else{
				holder.retweeted_status_thumbnail_pic.setVisibility(View.GONE);
			}
			holder.retweeted_status.setVisibility(View.VISIBLE);
		}else{
			holder.retweeted_status.setVisibility(View.GONE);
		}
		
		holder.created_at.setText(getDateString(bean.created_at));
		holder.source.setText(Html.fromHtml(bean.source));
		// A count of zero or less clears the number and hides the icon, so a reused row never
		// shows a stale count.
		if(bean.comments_count > 0){
			holder.comment_num.setText(String.valueOf(bean.comments_count));
			holder.comment_icon.setVisibility(View.VISIBLE);
		}else{
			holder.comment_num.setText("");
			holder.comment_icon.setVisibility(View.GONE);
		}
		if(bean.reposts_count > 0){
			holder.redirect_num.setText(String.valueOf(bean.reposts_count));
			holder.redirect_icon.setVisibility(View.VISIBLE);
		}else{
			holder.redirect_num.setText("");
			holder.redirect_icon.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Chooses the output pattern by comparing the year of the parsed time with the current year. A
	 * post from another year gets yyyy-MM-dd HH:mm, and one from the current year gets MM-dd
	 * HH:mm. The text itself is produced by WeiboParser.parseDate reading the input as EEE MMM dd
	 * HH:mm:ss z yyyy.
	 */
	private String getDateString(String created_at){
		Date dateTime = new Date(created_at);
		Date nowDate = new Date();
		String timeFormat;
		if(dateTime.getYear() != nowDate.getYear()){
			timeFormat = "yyyy-MM-dd HH:mm";
		} else {
			timeFormat = "MM-dd HH:mm";
		}
		return WeiboParser.parseDate(created_at, "EEE MMM dd HH:mm:ss z yyyy", timeFormat);
	}
	
	private void loadImage(final ImageView iv, final String _url){
		NetImageDownLoader.ImageCallBackListener callback = new NetImageDownLoader.ImageCallBackListener(){
			@Override
			public void ImageLoaded(Bitmap loadedBitmap, ImageView view) {
				// only apply if the recycled view still shows this url
				String tag = (String) view.getTag();
				if(tag != null && tag.equals(_url) && loadedBitmap != null){
					iv.setBackgroundDrawable(new BitmapDrawable(loadedBitmap));
				}
			}
		};
		// A non-null return is drawn at once. On null, the placeholder covers the view so a
		// recycled row does not keep its previous picture until the callback delivers the
		// download.
		Bitmap bitmap =netImageDownLoader.startLoadNetImage(_url, 1, callback,iv);
		if(bitmap != null){
			iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}else{
			iv.setBackgroundResource(R.drawable.list_small_defalut);
		}
	}
	
	/**
	 * Holds the row's child views so they are looked up once per inflated row.
	 */
	static class ViewHolder{
		TextView screen_name;
		ImageView profile_image_url;
		TextView text;
		ImageView thumbnail_pic;
		TextView created_at;
		TextView source;
		LinearLayout retweeted_status;
		TextView retweeted_status_text;
		ImageView retweeted_status_thumbnail_pic;
		TextView comment_num;
		ImageView comment_icon;
		ImageView redirect_icon;
		TextView redirect_num;
	}
	
	public void clear(){
		mDatas.clear();
	}

}
