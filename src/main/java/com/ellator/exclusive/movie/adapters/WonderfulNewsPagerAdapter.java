/*
 * Feeds a pager of clickable news images, building one ImageView per page in instantiateItem. Each
 * page gets its thumbnail URL from StringUtil.getRealUrl, with this adapter passed as the
 * ImageSizeCallBack whose size getters return constants. The page then shows a cached bitmap or a
 * large placeholder and swaps in a later download. Tapping a page opens NewsDetailActivity with
 * that item's title and newsId. The page object is the view itself, which destroyItem and
 * isViewFromObject rely on.
 */
package com.ellator.exclusive.movie.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.informations.NewsDetailActivity;
import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.StringUtil;

import java.util.List;

public class WonderfulNewsPagerAdapter  extends PagerAdapter implements ImageSizeCallBack{
	private Activity mActivity;
	/**
	 * The caller's list is kept by reference, so changes to it need notifyDataSetChanged before
	 * the pager shows them.
	 */
	private List<NewsBean> mDatas;
	private ImageView mImageView;
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();
	
	public WonderfulNewsPagerAdapter(Activity activity ,List<NewsBean> datas) {
		mDatas = datas;
		mActivity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		mImageView = new ImageView(mActivity);
		final NewsBean newsBean = mDatas.get(position);
		// keep this page's view; the field is replaced when the next page is created
		final ImageView pageImageView = mImageView;
		
		NetImageDownLoader.ImageCallBack callback = new NetImageDownLoader.ImageCallBack(){
			@Override
			public void ImageLoaded(final Bitmap loadedBitmap,String url) {
				if(loadedBitmap != null){
					pageImageView.setImageBitmap(loadedBitmap);
				}
			}
		};
		String realUrl = StringUtil.getRealUrl(mActivity, newsBean.thumbnail ,this);
		Bitmap bitmap =netImageDownLoader.startLoadNetImage(realUrl, 1, callback);
		if(bitmap != null){
			mImageView.setImageBitmap(bitmap);
		}else{
			mImageView.setImageResource(R.drawable.list_big_defalut);
		}
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, NewsDetailActivity.class);
				intent.putExtra("title", newsBean.title);
				intent.putExtra("newsId", newsBean.newsId);
				mActivity.startActivity(intent);
				
			}
		});
		// The same view is added to the container and returned as the page key that
		// isViewFromObject compares against.
		container.addView(mImageView);
		return mImageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public String getHSize() {
		return Constant.NEWS_TOP_H_SIZE;
	}

	@Override
	public String getXSize() {
		return Constant.NEWS_TOP_X_SIZE;
	}

}
