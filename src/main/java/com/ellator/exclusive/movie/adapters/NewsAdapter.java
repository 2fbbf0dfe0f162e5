/*
 * Renders NewsBean items held in the base class's mDatas as rows with a thumbnail, a title cut to
 * 15 characters, a formatted time and a publisher cut to 5 characters. The thumbnail URL comes
 * from StringUtil.getRealUrl, given this adapter as the ImageSizeCallBack whose sizes come from
 * Constant. Its own downloader and inflater fields hide the base class's fields of the same names,
 * and getView uses these.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.DateUtil;
import com.ellator.exclusive.movie.util.StringUtil;

public class NewsAdapter extends MyBaseAdapter<NewsBean> implements ImageSizeCallBack{

	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();
	
	private LayoutInflater mInflater;
		
	public NewsAdapter(Activity activity,ListView listView) {
		super(activity);
		mInflater = activity.getLayoutInflater();
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		
		if (convertView==null) {//填充布局
			
			convertView=mInflater.inflate(R.layout.zixun_item_layout, null);
			holder=new ViewHolder();
			
			holder.newsIcon = (ImageView) convertView.findViewById(R.id.zixun_item_thumb);
			holder.titleTx = (TextView) convertView.findViewById(R.id.zixun_item_title);
			holder.timeTx = (TextView) convertView.findViewById(R.id.zixun_item_time);
			holder.publisherTx = (TextView) convertView.findViewById(R.id.zixun_item_author);
			
			convertView.setTag(holder);
			
		}else{
			//重复使用它上次加载过的View，此时我们可以称它为“脏”View。
			holder=(ViewHolder) convertView.getTag();
		}
		
		final NewsBean bean = mDatas.get(position);
		//加载预览图片
		final String thumbnailUrl = StringUtil.getRealUrl(mActivity, bean.thumbnail, this);
		// Tagging the view with the URL lets the listener ignore images that arrive after the row
		// has been reused.
		holder.newsIcon.setTag(thumbnailUrl);
		
		Bitmap newBitmap = netImageDownLoader.startLoadNetImage(thumbnailUrl,
				1, new NetImageDownLoader.ImageCallBackListener() {
	
					@Override
					public void ImageLoaded(Bitmap bitmap, ImageView imageView) {
						if(bitmap == null){
							return;
						}
						String bitmapUrl = (String) imageView.getTag();
						// A bitmap is applied only while the view still carries this row's URL.
						if(bitmapUrl == null || !bitmapUrl.equals(thumbnailUrl)){
							return;
						}
						if (bitmap != null) {
							imageView.setImageBitmap(bitmap);
						}
					}
				}, holder.newsIcon);
		
		if (newBitmap != null) {
			holder.newsIcon.setImageBitmap(newBitmap);
		} else {
			// The old bitmap is cleared so the default background shows until a new image loads.
			holder.newsIcon.setImageDrawable(null);
			holder.newsIcon.setBackgroundResource(R.drawable.list_small_defalut);
		}
		
		if (bean.title!= null) {
		       // Titles longer than 15 characters are cut to 15 and get "...".
		       if (bean.title.length() > 15) {
		       	holder.titleTx.setText(bean.title.substring(0, 15)+"...");
		      }
		      else {
		    	  holder.titleTx.setText(bean.title);
		      }
		}

		// createTime is read as yyyyMMddHHmmss and shown with full date and minutes.
		String showTime = DateUtil.formatTime("yyyyMMddHHmmss",
				bean.createTime, "yyyy年MM月dd日  HH:mm");

		holder.timeTx.setText(showTime);
		
		if (bean.publisher != null) {
		       // Publisher names longer than 5 characters are cut to 5 and get "...".
		       if (bean.publisher.length() > 5) {
		       	holder.publisherTx.setText(bean.publisher.substring(0, 5)+"...");
		      }
		      else {
		    	  holder.publisherTx.setText(bean.publisher);
		      }
		}
		
		return convertView;
	}

	public static class ViewHolder {
		
		ImageView newsIcon;//预览图
		TextView titleTx;//标题
		TextView timeTx;//时间
		TextView publisherTx;//发布者
	}

	@Override
	public String getHSize() {
		return Constant.NEWS_H_SIZE;
	}

	@Override
	public String getXSize() {
		return Constant.NEWS_X_SIZE;
	}
}
