/*
 * Binds a list of ActivityBean items to list rows showing title, type label, a shortened
 * description, a date range, a status label and a remote thumbnail, and opens ActivityDetail with
 * the item's url when a row is tapped. Rows are recycled through a ViewHolder stored in the view's
 * tag. The thumbnail comes from NetImageDownLoader: a bitmap it returns at once is shown directly,
 * otherwise the listener sets it later, and the ImageView's tag holding the URL lets that listener
 * drop images meant for a row that has since been reused for another item.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.activity.ActivityDetail;
import com.ellator.exclusive.movie.data.ActivityBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.DateUtil;

import java.util.List;

/**我的活动列表*/
public class MyActivityListAdapter extends BaseAdapter{
	
	private List<ActivityBean> activities;
	private Activity theAct;
	private LayoutInflater layoutInflater;
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();//网络图片下载类
	
	public MyActivityListAdapter(Activity theAct,List<ActivityBean> activities) {
		this.activities = activities;
		this.theAct=theAct;
		layoutInflater = LayoutInflater.from(this.theAct);
	}
	
	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A reused view without a holder tag is inflated again, so the cast below always finds a
		// ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = layoutInflater.inflate(R.layout.act_my_activity_list_item, null);
			holder=new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.title_id);//列表标题
			holder.start_man=(TextView) convertView.findViewById(R.id.start_man);//活动类型
			holder.addresstx=(TextView) convertView.findViewById(R.id.addresstx);//活动简介
			holder.timetx=(TextView) convertView.findViewById(R.id.timetx);		//时间
			holder.statetx=(TextView) convertView.findViewById(R.id.statetx);	//状态
			holder.app_icon=(ImageView) convertView.findViewById(R.id.left_pic);//图片
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			
		// 绑定数据
		final ActivityBean itemActivityBean=activities.get(position);
		holder.title.setText(itemActivityBean.title);
		// Types 1 to 3 get their own label; any other value, 0 included, is shown as scratch-card.
		switch (itemActivityBean.activityType) {
		case 1:
			holder.start_man.setText("活动类型：答题型");
			break;
		case 2:
			holder.start_man.setText("活动类型：投票型");
			break;
		case 3:
			holder.start_man.setText("活动类型：转盘抽奖");
			break;
		default:
			holder.start_man.setText("活动类型：刮刮抽奖");
			break;
		}
		//活动描述
		if (itemActivityBean.subTitle != null) {
			 // Subtitles longer than 20 characters are cut to 20 and get "...". A null subtitle
			 // clears the recycled row's old text.
			 if (itemActivityBean.subTitle.length() > 20) {
			       holder.addresstx.setText("活动简介：" 
			        +itemActivityBean.subTitle.substring(0, 20)+"...");
			  } 
			 else {
			       holder.addresstx.setText("活动简介：" 
				     + itemActivityBean.subTitle);
			  }
		 } else {
			 holder.addresstx.setText("");
		 }
	
		// Both times are read as yyyyMMddHHmmss and shown as month and day only, joined by a dash
		// into one range.
		String showTime = DateUtil.formatTime("yyyyMMddHHmmss",
				itemActivityBean.startTime, "MM月dd日");
		String showTime1 = DateUtil.formatTime("yyyyMMddHHmmss",
				itemActivityBean.endTime, "MM月dd日");
		holder.timetx.setText("时间：" + showTime +"-"+showTime1);
	
		// Status 1 is normal, 2 paused, and every other value is shown as expired.
		if (itemActivityBean.status == 1) {
			holder.statetx.setText("[正常]");
		} else if(activities.get(position).status==2){
			holder.statetx.setText("[暂停]");
		}else{
			holder.statetx.setText("[过期]");
		}
		
		// The URL tag must be set before loading starts, because the listener compares it with
		// this item's image URL to spot recycled rows.
		holder.app_icon.setTag(itemActivityBean.image);
		

		Bitmap cachedBitmap = netImageDownLoader.startLoadNetImage(
				itemActivityBean.image, 4, new NetImageDownLoader.ImageCallBackListener() {

					@Override
					public void ImageLoaded(Bitmap bitmap, ImageView imageView) {
						// Late bitmaps are dropped when null or when the view now carries another
						// item's URL, so a fast scroll never shows one item's picture on another
						// row.
						if(bitmap == null){
							return;
						}
						String bitmapUrl = (String) imageView.getTag();
						if(bitmapUrl == null || !bitmapUrl.equals(itemActivityBean.image)){
							return;
						}
						if (bitmap != null) {
							holder.app_icon.setImageBitmap(bitmap);
						}
					}
				}, holder.app_icon);
		if (cachedBitmap != null) {
			holder.app_icon.setImageBitmap(cachedBitmap);
		}else{
			// Without a cached bitmap the default is set as the background, and the bitmap left
			// over from the row's earlier use is cleared so the default shows.
			holder.app_icon.setImageDrawable(null);
			holder.app_icon.setBackgroundResource(R.drawable.list_small_defalut);
		}
		
		// Set on every bind so the listener always captures the item now shown, not the one the
		// recycled row held before.
		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			Intent intent = new Intent(theAct,ActivityDetail.class);
			intent.putExtra("web_url", itemActivityBean.url);
			theAct.startActivity(intent);
			
		}});		
		return convertView;
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is inflated.
	 */
	static class ViewHolder {
		public TextView title,addresstx,timetx;
		public TextView statetx,start_man;
		public ImageView app_icon;
	}
}
