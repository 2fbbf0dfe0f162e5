/*
 * Layers a progress spinner over a TouchImageView and fills the image from a URL. setUrl shows
 * empty_photo for an empty address; otherwise it asks its NetImageDownLoader and shows a bitmap
 * returned at once, or waits for ImageCallBack. showImage hides the spinner and falls back to
 * no_photo when the bitmap is null.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.networker.NetImageDownLoader.ImageCallBack;
import com.ellator.exclusive.movie.util.StringUtil;

import ru.truba.touchgallery.TouchView.TouchImageView;

/**
 * 可缩放的网络图片：加载时显示进度圈，加载失败显示no_photo，地址为空显示empty_photo
 */
public class MyTouchImageView extends RelativeLayout {

	/** 每页一个下载器；再次打开时图片从磁盘缓存读取 */
	private NetImageDownLoader imageLoader = new NetImageDownLoader();

	private TouchImageView mImageView;
	private ProgressBar mProgressBar;

	public MyTouchImageView(Context context) {
		super(context);
		mImageView = new TouchImageView(context);
		// The image fills the layout, and the spinner, added second, is drawn centred above it.
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mProgressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(mProgressBar, params);
	}

	public TouchImageView getImageView() {
		return mImageView;
	}

	public void setUrl(String url) {
		if (StringUtil.isEmpty(url)) {
			mProgressBar.setVisibility(GONE);
			mImageView.setImageResource(R.drawable.empty_photo);
			return;
		}
		// A non-null return means the bitmap is already available, so it is shown without waiting
		// for the callback.
		Bitmap bitmap = imageLoader.startLoadNetImage(url, 1, new ImageCallBack() {
			@Override
			public void ImageLoaded(Bitmap imageBitmap, String imageUrl) {
				showImage(imageBitmap);
			}
		});
		if (bitmap != null) {
			showImage(bitmap);
		}
	}

	private void showImage(Bitmap bitmap) {
		mProgressBar.setVisibility(GONE);
		if (bitmap == null) {
			mImageView.setImageResource(R.drawable.no_photo);
		} else {
			mImageView.setImageBitmap(bitmap);
		}
	}
}
