/*
 * Turns a list of PosterBean items into rows that each show one poster, half the screen wide, with
 * a height that keeps the thumbnail's aspect ratio. getView inflates a row or reuses one, sizes
 * its ImageView through computeSize and then asks the shared downloader for the image. A bitmap
 * returned at once is shown right away; otherwise the placeholder stays until the callback
 * delivers. The data list, activity and downloader are inherited from MyBaseAdapter.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.PosterBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;

public class PosterAdapter extends MyBaseAdapter<PosterBean> {

	public PosterAdapter(Activity activity) {
		super(activity);
	}

	static class ViewHolder {
		ImageView imageView;
	}

	/**
	 * Width is half the display width in pixels, using integer division, so 1081 becomes 540.
	 * Height scales that width by the thumbnail's ratio: a 540-pixel width and a 200x300 thumbnail
	 * give 540 / 200 * 300 = 810.
	 */
	private Size computeSize(double thwidth, double thheight) {
		Size size = new Size();
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		size.width = metrics.widthPixels / 2;
		size.height = (size.width / thwidth) * thheight;
		return size;
	}
	
	/**
	 * Base-class hook; this adapter answers with the poster constants.
	 */
	@Override
	public String getHSize(){
		return Constant.POSTER_H_SIZE;
	}
	
	@Override
	public String getXSize(){
		return Constant.POSTER_X_SIZE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Read before the view check, so position must be a valid index into mDatas.
		PosterBean data = mDatas.get(position);
		if(convertView == null){
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pianhua_list_item_layout,
							null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.poster_image);
			// Keeping the holder in the tag lets a recycled row skip the findViewById lookup.
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		Size size = computeSize(data.thumb.thumbWidth, data.thumb.thumbHeight);
		// The params type has to match the image's parent in the row layout; the doubles are
		// truncated, so 810.9 becomes 810.
		holder.imageView.setLayoutParams(new LinearLayout.LayoutParams((int) size.width, (int) size.height));
		// 异步加载图片
		// The tag names the poster the row wants; a late download for its earlier poster is dropped.
		String url = getRealUrl(data.thumb.thumbnail);
		holder.imageView.setTag(url);
		// A non-null return is shown right below; a null return leaves the placeholder until
		// ImageLoaded runs.
		Bitmap bitmap = netImageDownLoader.startLoadNetImage(url, 1,
						new NetImageDownLoader.ImageCallBack() {
			@Override
			public void ImageLoaded(Bitmap bitmap, String image_url) {
				// If the row was rebound to another url in the meantime, this result is thrown
				// away.
				if (!image_url.equals(holder.imageView.getTag()))
					return;
				if (bitmap != null)
					holder.imageView.setImageBitmap(bitmap);
				else
					holder.imageView.setImageResource(R.drawable.list_small_defalut);
			}
		});
		if (bitmap != null)
			holder.imageView.setImageBitmap(bitmap);
		else
			holder.imageView.setImageResource(R.drawable.list_small_defalut);
		return convertView;
	}

	private class Size {

		public double width;
		public double height;
	}
}
