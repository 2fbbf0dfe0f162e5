/*
 * Shows trailer sets as rows with a thumbnail and the set's description, and reuses the titbits
 * size constants for the base-class hooks. Thumbnails load through the listener variant of the
 * downloader. A bitmap returned at once is shown right away; otherwise the placeholder stays until
 * the callback, which shows the image only while the view's tag still equals this row's url.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.TrailerSetBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;

public class TrailerAdapter extends MyBaseAdapter<TrailerSetBean> {
	@Override
	public String getHSize(){
		return Constant.TITBITS_H_SIZE;
	}
	
	@Override
	public String getXSize(){
		return Constant.TITBITS_X_SIZE;
	}

	public TrailerAdapter(Activity activity) {
		super(activity);
	}

	static class ViewHolder {
		ImageView image;
		ImageView playIcon;
		TextView title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.yugaopian_item_layout, null);
			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.yugaopian_item_image);
			holder.title = (TextView) convertView.findViewById(R.id.yugaopian_item_title);
			holder.playIcon = (ImageView) convertView.findViewById(R.id.yugaopian_item_play_icon);
			convertView.setTag(holder);
		}
		// Fresh rows and recycled rows both get their holder from the tag set when the row was
		// first inflated.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		TrailerSetBean trailers = mDatas.get(position);
		final String thumnailUrl =  getRealUrl(trailers.thumbnail);
		// The tag lets the callback reject an image that finishes loading after this row was
		// rebound to another trailer.
		holder.image.setTag(thumnailUrl);
		// 加载网络图片
		Bitmap bitmap = netImageDownLoader.startLoadNetImage(thumnailUrl, 1,
						new NetImageDownLoader.ImageCallBackListener() {
			@Override
			public void ImageLoaded(Bitmap bitmap, ImageView imageView) {
				String imageViewTag = (String) imageView.getTag();
				if (imageViewTag != null && imageViewTag.equals(thumnailUrl)) {
					// A failed download changes nothing, so the large placeholder set below stays
					// in place.
					if (bitmap != null)
						imageView.setImageBitmap(bitmap);
				}
			}
		}, holder.image);
		if (bitmap != null)
			holder.image.setImageBitmap(bitmap);
		else
			holder.image.setImageResource(R.drawable.list_big_defalut);
		// The description is shown as the row's title text.
		holder.title.setText(trailers.desc);
		return convertView;
	}

}
