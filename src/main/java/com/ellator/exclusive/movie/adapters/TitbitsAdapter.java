/*
 * Shows titbit entries as rows with a large thumbnail, a title clipped to 15 characters and a
 * creation date converted from yyyyMMddHHmmss to a Chinese year-month-day form. The thumbnail
 * loads through the listener variant of the downloader, which passes the ImageView back. The
 * callback shows the bitmap only if the view's tag still equals this row's url, and then plays a
 * scale-up animation. The holder and the animation are instance fields that are overwritten on
 * every getView call.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.TitbitsBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;

public class TitbitsAdapter extends MyBaseAdapter<TitbitsBean> {
	
	static class ViewHolder {
		ImageView image;
		RelativeLayout imageTagLayout;
		TextView imageTagTitle;
		TextView title;
		TextView time;
	}
	
	@Override
	public String getHSize(){
		return Constant.TITBITS_H_SIZE;
	}
	
	@Override
	public String getXSize(){
		return Constant.TITBITS_X_SIZE;
	}

	public TitbitsAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jingcaihuaxu_item_layout, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.jchx_item_image);
			holder.imageTagLayout = (RelativeLayout) convertView.findViewById(R.id.jchx_item_images_tag_layout);
			holder.imageTagTitle = (TextView) convertView.findViewById(R.id.jchx_item_images_tag_title);
			holder.title = (TextView) convertView.findViewById(R.id.jchx_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.jchx_item_time);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		TitbitsBean bean = mDatas.get(position);
		final String url =  getRealUrl(bean.thumbnail);
		// The tag records which url this image view now expects; the callback compares against it.
		holder.image.setTag(url);
		// 加载网络图片
		Bitmap bitmap = netImageDownLoader.startLoadNetImage(url, 1,
				new NetImageDownLoader.ImageCallBackListener() {
					@Override
					public void ImageLoaded(Bitmap bitmap, ImageView imageView) {
						String imageViewTag = (String) imageView.getTag();
						if (imageViewTag != null && imageViewTag.equals(url)) {
							if (bitmap != null) {
								imageView.setImageBitmap(bitmap);
								// Grows the image from half size to full size around its centre
								// over 500 ms.
								scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
												Animation.RELATIVE_TO_SELF,
												0.5f, Animation.RELATIVE_TO_SELF,
												0.5f);
								scaleAnimation.setDuration(500);
								imageView.setAnimation(scaleAnimation);
							}
						}
				}
		}, holder.image);
		// When a bitmap comes back at once, it is shown without the animation; otherwise the large
		// placeholder stays until the callback runs.
		if (bitmap != null)
			holder.image.setImageBitmap(bitmap);
		else
			holder.image.setImageResource(R.drawable.list_big_defalut);
		// The image-count label is filled in but hidden on every bind.
		holder.imageTagTitle.setText("1 / " + bean.imageCount);
		holder.imageTagTitle.setVisibility(View.GONE);
			
		if (bean.title != null) {
			// A title over 15 characters becomes its first 13 characters plus "...", 16 in all.
			// The result is written back into the bean, and a later bind clips that 16-character
			// string again to the same text.
			if(bean.title.length()>15){
				bean.title = bean.title.substring(0, 13) + "...";
			}
			holder.title.setText(bean.title);
		}
		
		// Turns a value such as 20240131120000 into the year-month-day display form.
		holder.time.setText(WeiboParser.parseDate(bean.createTime, "yyyyMMddHHmmss", "yyyy年MM月dd日"));
		
		return convertView;
	}
	
	protected ScaleAnimation scaleAnimation;
	private ViewHolder holder;
}
