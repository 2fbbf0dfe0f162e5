/*
 * Shows a full-screen, portrait-only pager of images from either the titbits or the poster data
 * set, chosen by the "source" extra. onCreate measures the screen, then initData builds an
 * ImageResourceMaker whose parallel URL, description and header lists feed the gallery adapter and
 * the texts set in setViews. The adapter's item-change callback keeps nCurrentPosition in step,
 * and both the download button and the fling check read it. A leftward fling past the last image
 * shows an end notice; tapping it asks the maker for the next batch or closes the screen.
 */
package com.ellator.exclusive.movie.activitys.image;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.adapters.MyGalleryPagerAdapter;
import com.ellator.exclusive.movie.networker.NetImageFileDownloader;
import com.ellator.exclusive.movie.util.DensityUtil;
import com.ellator.exclusive.movie.util.ShareHelper;
import com.ellator.exclusive.movie.views.MyGalleryViewPager;
import com.ellator.exclusive.movie.widget.MyProgressDialog;
import com.tencent.mm.sdk.platformtools.Log;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter.OnItemChangeListener;

public class ImageDetailActivity extends Activity {
	// 控件
	private MyGalleryViewPager mViewPager;
	/**元素制造者*/
	private ImageResourceMaker maker;
	private TextView mBottomDesc;
	private TextView mHeaderDesc;
	private RelativeLayout mHeaderLayout;
	private ImageView mReturnBtn;
	private ImageView mDownloadBtn; 
	private ImageView mShareBtn;
	private LinearLayout mShareListLayout;
	private ShareHelper mShareHelper;
	private LinearLayout mThumbsLayout;
	private TextView mOverNotify;
	
	// 业务
	private int currentPosition;
	/**
	 * Index of the page now shown; updated by the adapter's item-change callbacks and reset to 0
	 * when a new batch loads, so downloads and the fling check use it rather than currentPosition.
	 */
	private int nCurrentPosition;
	/** 区分是精彩花絮 Or 宣传海报 */
	private String source;//精彩花絮:titbits   宣传海报:poster
	/**
	 * Starts true, so the first single tap hides the header and bottom text;
	 * manageHeaderAndBottomVisible flips it on each call.
	 */
	private boolean bHeaderAndBottomShowing = true;
	private int flingMinDistance;
	
	/**重载屏幕方向*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Whichever orientation the new configuration reports, portrait is requested again, so the
		// viewer stays portrait.
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){//横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){//竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//去掉Activity上面的状态栏  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.image_detail_layout);
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);   
		// Integer third of the width: a 1080-pixel-wide screen gives 360, the leftward distance a
		// fling must cover to end the gallery.
		flingMinDistance = dm.widthPixels / 3;
		
		// initData must run before setViews, because setViews hands maker.aUrls to the adapter.
		initData(savedInstanceState);
		setViews();
	}
	/**
	 * onFling acts only when the move is more horizontal than vertical, goes left by at least
	 * flingMinDistance, the last page is showing and that page's view reports onRightSide; on a
	 * 1080-pixel screen a swipe from x 900 to x 500 covers 400, past 360.
	 */
	private class MyOnGestureListener extends SimpleOnGestureListener{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			//1、向左，并在最右边  2、在向左过程中，滑动的超过屏幕x轴的1/3
			if(Math.abs(e1.getX()-e2.getX())> Math.abs(e1.getY()-e2.getY()) && e1.getX()-e2.getX()>= flingMinDistance && nCurrentPosition == mViewPager.getAdapter().getCount() - 1 && mViewPager.mCurrentView.onRightSide){
				//隐藏mViewPager、隐藏mThumbsLayout、显示mOverNotify
				mViewPager.setVisibility(View.GONE);
				mThumbsLayout.setVisibility(View.GONE);
				mOverNotify.setVisibility(View.VISIBLE);
				// The header and bottom text are brought back and any open share list is closed,
				// so the end notice appears with the bars shown.
				if(!bHeaderAndBottomShowing){
					manageHeaderAndBottomVisible();
				}
				if(mShareHelper.isShareListShow()){
					mShareHelper.manageShareListVisible();
				}
			}
			// The superclass returns false, so the fling is not reported as consumed here.
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			manageHeaderAndBottomVisible();
			return super.onSingleTapConfirmed(e);
		}
	}
	/**
	 * Reads the tapped position (default 0) and the source extra, builds the matching maker and
	 * fills its lists; when no URLs result, a toast is shown and the activity finishes.
	 */
	private void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		currentPosition = intent.getIntExtra("position", 0);
		source = intent.getStringExtra("source");
		if("titbits".equals(source)){
			// For titbits the position selects a group; createData loads that group's images and
			// then moves on to the next group.
			maker = new TitbitsImageViewerHelper(currentPosition);
			maker.createData();
		}else if("poster".equals(source)){
			// The poster maker loads the whole poster list; the position is applied later as the
			// pager's starting page.
			maker = new PosterImageViewerHelper(currentPosition);
			maker.createData();
		}
		if(maker.aUrls==null || maker.aUrls.size() == 0){
			Toast.makeText(getApplicationContext(), "没有图片", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	private class ReturnBtnOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	private class DownloadBtnOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// 图片下载
			if(maker.aUrls!=null && nCurrentPosition<maker.aUrls.size()){
				// Downloads the image of the page now shown; the check above keeps the index
				// within aUrls.
				String sImgUrl = maker.aUrls.get(nCurrentPosition);// URL
				Log.e("图片下载地址", sImgUrl);
				NetImageFileDownloader.startDownload(sImgUrl,mDownloadHandler,ImageDetailActivity.this);
			}
		}
	}
	
	/**
	 * Created with the activity, so it handles NetImageFileDownloader's messages on the UI thread
	 * where the dialog and toasts can be shown.
	 */
	private Handler mDownloadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case NetImageFileDownloader.IMAGE_DOWNLOAD_PREPARE:// 下载开始
				// A new dialog is made for each download and kept in downloadProgressDialog so the
				// later progress and completion messages can reach it.
				downloadProgressDialog = new MyProgressDialog(ImageDetailActivity.this);
				downloadProgressDialog.setMessage("正在下载图片");
				downloadProgressDialog.setCancelable(false);
				downloadProgressDialog.setProgress(0);
				downloadProgressDialog.show();
				break;
			case NetImageFileDownloader.IMAGE_DOWNLOAD_LOADING:// 下载进度
				int nTotal = msg.arg1;
				// arg1 holds the total and arg2 the amount done; multiplying by 100 before
				// dividing keeps integer math from truncating, e.g. 512 of 2048 gives 51200 / 2048
				// = 25 rather than 0.
				int j = 100 * msg.arg2 / nTotal;
				downloadProgressDialog.setProgress(j);
				break;
			case NetImageFileDownloader.IMAGE_DOWNLOAD_REPEAT:// 图片已存在
				Toast.makeText(ImageDetailActivity.this, msg.obj + " 目录下已存在该图片。", Toast.LENGTH_SHORT).show();
				break;
			case NetImageFileDownloader.IMAGE_DOWNLOAD_OK:// 下载完成
				downloadProgressDialog.dismiss();
				// Clearing the reference lets the error case's null check see that no dialog is
				// open.
				downloadProgressDialog = null;
				Toast.makeText(ImageDetailActivity.this,String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			case NetImageFileDownloader.IMAGE_DOWNLOAD_ERROR:// 下载出错
				// An error can come before the prepare message (no connection), with no dialog yet.
				if(downloadProgressDialog != null && downloadProgressDialog.isShowing()){
					downloadProgressDialog.dismiss();
					downloadProgressDialog = null;
				}
				// Without a message object only the generic error text is shown; otherwise the
				// object is appended after a colon.
				String strError = msg.obj == null ? "下载出错" : "下载出错:" + msg.obj;
				Toast.makeText(ImageDetailActivity.this,strError, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	private MyProgressDialog downloadProgressDialog;
	
	/**
	 * Handles taps on the end notice: when createData yields a new batch, the pager gets a fresh
	 * adapter and the notice is hidden; otherwise a toast is shown and the activity finishes,
	 * which is what a poster viewer always does here, since only its first createData call returns
	 * true.
	 */
	private class OverNotifyOnClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if(maker.createData()){
				// Reset before the new adapter is set, because the new batch starts at its first
				// image.
				nCurrentPosition = 0;
				
				MyGalleryPagerAdapter selfAdapter = new MyGalleryPagerAdapter(ImageDetailActivity.this, maker.aUrls);
				selfAdapter.setOnItemChangeListener(new OnItemChangeListener() {
					@Override
					public void onItemChange(int currentPosition) {
						nCurrentPosition = currentPosition;
						setData(nCurrentPosition);
					}
				});
				
				mViewPager.setAdapter(selfAdapter);
				
				//显示mViewPager、隐藏mThumbsLayout、隐藏mOverNotify
				mViewPager.setVisibility(View.VISIBLE);
				mThumbsLayout.setVisibility(View.GONE);
				mOverNotify.setVisibility(View.GONE);
			}else{
				Toast.makeText(getApplicationContext(), "没有更多图片", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
	
	/**
	 * Toggles the header and bottom text; when hiding, an open share list is closed too, and the
	 * flag is flipped only after the views change.
	 */
	private void manageHeaderAndBottomVisible(){
		if(bHeaderAndBottomShowing){
			mHeaderLayout.setVisibility(View.GONE);
			mBottomDesc.setVisibility(View.GONE);
			
			if(mShareHelper.isShareListShow()){
				mShareHelper.manageShareListVisible();
			}
		}else{
			mHeaderLayout.setVisibility(View.VISIBLE);
			mBottomDesc.setVisibility(View.VISIBLE);
		}
		bHeaderAndBottomShowing = !bHeaderAndBottomShowing;
	}
	
	private void setData(int nCurPos){
		// The guard uses aDescs' size; each maker fills aDescs and aHeaders in the same loop, so
		// they have equal length.
		if(nCurPos < maker.aDescs.size()){
			mBottomDesc.setText(maker.aDescs.get(nCurPos));
			mHeaderDesc.setText(maker.aHeaders.get(nCurPos));
		}
	}
	private void setViews(){
		mHeaderLayout = (RelativeLayout)findViewById(R.id.jchx_detail_header_layout);
		mHeaderDesc = (TextView)findViewById(R.id.jchx_detail_header_image_num);
		mBottomDesc = (TextView)findViewById(R.id.jchx_detail_bottom_desc);
		mViewPager = (MyGalleryViewPager)findViewById(R.id.viewer);
		mReturnBtn = (ImageView)findViewById(R.id.jchx_detail_return_btn);
		mDownloadBtn = (ImageView)findViewById(R.id.jchx_detail_download_btn);
		mShareBtn = (ImageView)findViewById(R.id.jchx_detail_share_btn);
		mShareListLayout = (LinearLayout)findViewById(R.id.jchx_detail_share_list_layout);
		mThumbsLayout = (LinearLayout)findViewById(R.id.jchx_detail_over_thumb_layout);
		mOverNotify = (TextView)findViewById(R.id.jchx_detail_over_notify);
		
		mReturnBtn.setOnClickListener(new ReturnBtnOnClickListener());
		mDownloadBtn.setOnClickListener(new DownloadBtnOnClickListener());
		mOverNotify.setOnClickListener(new OverNotifyOnClickListener());
		
		MyGalleryPagerAdapter selfAdapter = new MyGalleryPagerAdapter(this, maker.aUrls);
		selfAdapter.setOnItemChangeListener(new OnItemChangeListener() {
			@Override
			public void onItemChange(int currentPosition) {
				nCurrentPosition = currentPosition;
				setData(nCurrentPosition);
			}
		});
		// Keeps up to three pages on each side of the current one loaded.
		mViewPager.setOffscreenPageLimit(3);
		// A 10 dp gap between pages, converted to pixels for this display.
		mViewPager.setPageMargin(DensityUtil.dip2px(getApplication(), 10));
		mViewPager.setAdapter(selfAdapter);
		mViewPager.setBackgroundColor(getResources().getColor(R.color.black));
		mViewPager.setGestureDetector(new GestureDetector(new MyOnGestureListener()));
		
		mShareHelper = new ShareHelper(this, mShareBtn, mShareListLayout);
		
		// Only posters jump to the tapped position: the poster lists hold every poster, while a
		// titbits batch already starts at the chosen group's first image.
		if("poster".equals(source)){
			mViewPager.setCurrentItem(currentPosition);
		}
	}
	@Override
	protected void onDestroy() {
		
		// createData runs once more on close; for titbits this moves the maker on by one group,
		// and for posters it returns false without touching the lists.
		if(maker != null){
			maker.createData();
		}
		
		super.onDestroy();
	}
}
