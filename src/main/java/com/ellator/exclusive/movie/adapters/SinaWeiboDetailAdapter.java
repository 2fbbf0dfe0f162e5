/*
 * Backs a microblog detail list that shows either comments or reposts under a post. Both kinds
 * build up in commentDatas and repostDatas as pages arrive. mDatas holds the kind on screen,
 * chosen by isShowComment, and is replaced in full when showCommentList or showRepostList switches
 * tabs. With nothing to show, the list reports one row: an empty-state view tagged "empty" whose
 * message depends on the mode. Avatars load through loadImage, which tags the ImageView with the
 * url so that a late download for a recycled row is dropped.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.data.WeiboCommentBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;

import java.util.ArrayList;
import java.util.List;

public class SinaWeiboDetailAdapter extends BaseAdapter{
	
	/**
	 * Raw lists: they hold WeiboCommentBean items in comment mode and WeiboBean items in repost
	 * mode. getView casts according to isShowComment, so the two kinds must never be mixed in
	 * mDatas.
	 */
	private List mDatas = new ArrayList();
	private List commentDatas = new ArrayList();
	private List repostDatas = new ArrayList();
	private Activity mActivity;
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();
	private boolean isShowComment = false;
	
	public SinaWeiboDetailAdapter(Activity activity,boolean isShowComment){
		this.mActivity = activity;
		this.isShowComment = isShowComment;
	}
	
	/**
	 * Every page is stored, but it is shown only while comments are on screen. A page that arrives
	 * during repost mode appears on the next showCommentList.
	 */
	public void addBottomCommentList(List datas){
		commentDatas.addAll(datas);
		if(isShowComment){
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	public void addBottomRepostList(List datas){
		repostDatas.addAll(datas);
		if(!isShowComment){
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// An empty list still reports one row, so getView gets to draw the empty-state view.
		return mDatas.size()==0?1:mDatas.size();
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
		View view = null;
		if(mDatas.size()==0){ //显示空白页面
			view = mActivity.getLayoutInflater().inflate(R.layout.weibo_detail_list_empty_item_layout, null);
			TextView tv = (TextView)view.findViewById(R.id.list_empty_tv);
			if(isShowComment)
				tv.setText("还没有人评论");
			else
				tv.setText("还没有人转发");
			view.setTag("empty");
			return view;
		}
		// A recycled empty-state view carries a String tag rather than a ViewHolder, so it has to
		// be replaced instead of reused.
		if(convertView==null || isEmptyView(convertView)){
			view = mActivity.getLayoutInflater().inflate(R.layout.weibo_repost_item_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.profile_image_url = (ImageView)view.findViewById(R.id.profile_image_url);
			holder.screen_name = (TextView)view.findViewById(R.id.screen_name);
			holder.created_at = (TextView)view.findViewById(R.id.created_at);
			holder.text = (TextView)view.findViewById(R.id.text);
			view.setTag(holder);
		}else{		
			view = convertView;
		}
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		String picUrl = null;
		String screenName = null;
		String createdAtStr = null;
		Spanned text = null;
		if(isShowComment){
			WeiboCommentBean bean = (WeiboCommentBean)mDatas.get(position);
			picUrl = bean.user.profile_image_url;
			screenName = bean.user.screen_name;
			createdAtStr = WeiboParser.parseDate(bean.created_at);
			// Text arrives as HTML and is rendered into styled spans.
			text = Html.fromHtml(bean.text);
		}else{
			WeiboBean bean = (WeiboBean)mDatas.get(position);
			picUrl = bean.user.profile_image_url;
			screenName = bean.user.screen_name;
			createdAtStr = WeiboParser.parseDate(bean.created_at);
			text = Html.fromHtml(bean.text);
		}
		loadImage(viewHolder.profile_image_url, picUrl);
		viewHolder.screen_name.setText(screenName);
		viewHolder.created_at.setText(createdAtStr);
		viewHolder.text.setText(text);
		return view;
	}
	
	private boolean isEmptyView(View view){
		if(view==null)return false;
		Object tag = view.getTag();
		if(tag ==null)return false;
		if(tag instanceof String){
			if("empty".equals(tag)){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * The tag is set before the download starts, so the callback can tell whether the view still
	 * wants this url.
	 */
	private void loadImage(final ImageView iv,final String imageUrl){		
		iv.setTag(imageUrl);
		NetImageDownLoader.ImageCallBack callBack = new NetImageDownLoader.ImageCallBack(){
			@Override
			public void ImageLoaded(Bitmap bitmap, String image_url) {
				if(!image_url.equals(iv.getTag()))return;
				if(bitmap!=null){
					iv.setImageBitmap(bitmap);
				}else{				
					iv.setBackgroundResource(R.drawable.list_small_defalut);
				}
			}
		};
		Bitmap bitmap = netImageDownLoader.startLoadNetImage(imageUrl, 1, callBack);
		// Clears a foreground bitmap left by an earlier row; both the cached image and the
		// placeholder go into the background.
		iv.setImageDrawable(null);
		if(bitmap!=null){			
			iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}else{
			iv.setBackgroundResource(R.drawable.list_small_defalut);
		}
	}
	
	private void show(List list){	
		mDatas.clear();
		mDatas.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * The flag must match mDatas before rows are bound, because getView casts items according to
	 * it.
	 */
	public void showCommentList(){
		show(commentDatas);
		isShowComment = true;
	}
	
	public void showRepostList(){
		show(repostDatas);
		isShowComment = false;
	}
	
	public boolean isShowComment(){
		return isShowComment;
	}
	
	private static class ViewHolder{
		ImageView profile_image_url;
		TextView screen_name;
		TextView created_at;
		TextView text;
	}
}
