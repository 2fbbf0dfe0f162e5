/*
 * Shows a full-screen slideshow of advert images cached on disk, then opens MainActivity. onCreate
 * decodes the cached images and queues the first UPDATE_ADS. If there are no cached images, it
 * shows a default image and queues FINISH_PAGE instead. It then starts the helper, whose fetched
 * advert list comes back as HANDLE_FINISH and only starts image downloads. All key events are
 * swallowed, so only FINISH_PAGE ends the page.
 */
package com.ellator.exclusive.movie.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.data.AdvertBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * The switcher calls makeView for each of its child views, and the lint suppression covers the
 * anonymous Handler kept in a field.
 */
@SuppressLint("HandlerLeak")
public class AdvertPageActivity extends BaseActivity implements
		ViewSwitcher.ViewFactory {
	public static final String TAG = "AdvertPageActivity";

	/**
	 * These codes share one switch with BaseActRunnable's HANDLE_FINISH and
	 * HANDLE_NOTNETCONNECTION, so their values must differ from those.
	 */
	public static final int UPDATE_ADS = 3;
	public static final int FINISH_PAGE = 4;

	private ImageSwitcher adImageSwitcher;
	
	private AdvertPageActivityHelper advertPageActHelper;

	private NetImageDownLoader imageDownLoader = new NetImageDownLoader();
	/**
	 * Filled in order by loadLocalAds, walked by index, and recycled and cleared in onDestroy.
	 */
	private List<Bitmap> adsBitmaps = new ArrayList<Bitmap>();

	private int index = 0;
	/**
	 * Read by the helper's background request, and stays empty when the cached list has no sync
	 * time.
	 */
	public String syncTime = "";

	private Handler actHandle = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH: // 获取广告列表
				AdertInfo adertInfo = (AdertInfo) msg.obj;
				if (adertInfo != null)
					getAdsImage(adertInfo);
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION: // 连接错误
				LogUtil.showNetToast(getApplicationContext());
				break;
			case UPDATE_ADS: // 更新广告
				// Example with three bitmaps: the image at index 0 shows at 0.01 s, index 1 at 2 s
				// and index 2 at 4 s; the message at 6 s finds index 3 equal to size and queues
				// FINISH_PAGE for 8 s, so the last image stays about 4 s.
				if (index < adsBitmaps.size()) {
					BitmapDrawable bmpDraw = new BitmapDrawable(adsBitmaps.get(index));
					adImageSwitcher.setImageDrawable(bmpDraw);
					index++;
					actHandle.sendEmptyMessageDelayed(UPDATE_ADS, 2000);
				} else {
					actHandle.sendEmptyMessageDelayed(FINISH_PAGE, 2000);
				}
				break;
			case FINISH_PAGE:
				finishAdPage();
				index = 0;
				break;
			default:
				break;
			}
		}

	};
	
	
	/**
	 * finish() drops this page, so going back from MainActivity does not return to the advert.
	 */
	private void finishAdPage(){
		Intent intent = new Intent();
		intent.setClass(AdvertPageActivity.this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.welcome_alpha_anim_in,
				R.anim.welcome_alpha_anim_out);
		finish();
	}

	/**
	 * 获取广告图片
	 * 
	 * @param adertInfo
	 *            广告列表信息
	 */
	private void getAdsImage(AdertInfo adertInfo) {
		// Each URL is passed with 0 as the second argument, and results come back through
		// imageLoaderCallBack.
		List<String> imageUrls = getAdsImageUrls(adertInfo);
		for (String url : imageUrls) {
			imageDownLoader.startLoadNetImage(url,
					0, imageLoaderCallBack);
		}
	}

	/**
	 * 下载广告图片回调函数
	 */
	NetImageDownLoader.ImageCallBack imageLoaderCallBack = new NetImageDownLoader.ImageCallBack() {

		@Override
		public void ImageLoaded(Bitmap cachBitmap, String imageUrl) {
			Log.e(TAG, "Image Loading Success");
		}
	};

	/**
	 * 获取广告图片的Url列表
	 * 
	 * @param adertInfo
	 *            广告信息
	 * @return 广告图片的Url列表
	 */
	private List<String> getAdsImageUrls(AdertInfo adertInfo) {
		// One URL per advert in adsList order, with duplicates kept.
		List<String> imageUrls = new ArrayList<String>();
		for (AdvertBean advertBean : adertInfo.adsList) {
			imageUrls.add(advertBean.adUrl);
		}
		return imageUrls;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_advert_page);

		// The switcher must exist before loadLocalAds sets images on it. The helper is created
		// afterwards, so syncTime already holds the cached value when its request reads it.
		initPageViews();
		loadLocalAds();
		advertPageActHelper = new AdvertPageActivityHelper(this,actHandle);
		advertPageActHelper.initNetQuequestParam();
	}

	/**
	 * 初始化页面元素
	 */
	private void initPageViews() {
		adImageSwitcher = (ImageSwitcher) findViewById(R.id.ad_imgswitcher);
		adImageSwitcher.setFactory(this);
		adImageSwitcher.setInAnimation(
				AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ads_alpha_anim_in));
		adImageSwitcher.setOutAnimation(
				AnimationUtils.loadAnimation(getApplicationContext(), R.anim.ads_alpha_anim_out));
	}

	/**
	 * 加载本地广告
	 */
	public void loadLocalAds() {
		try {
			// Images are looked up by the MD5 of each URL in the ellatorMovieImage folder, and
			// adverts without a cached file are skipped.
			AdertInfo localAdertInfo = NetWorkData.getInstance()
					.getLocalAdsList(1);
			if (localAdertInfo.syncTime != null) {
				syncTime = localAdertInfo.syncTime;
			}
			for (int i = 0; i < localAdertInfo.adsList.size(); i++) {
				String imgUrl = localAdertInfo.adsList.get(i).adUrl;
				if (FileUtil.isExistData("ellatorMovieImage", FormatUtil.formatStringToMD5(imgUrl))) {
					Bitmap bmp = BitmapFactory
							.decodeFile(FileUtil.getCurrentPath("ellatorMovieImage",
									FormatUtil.formatStringToMD5(imgUrl)), null);
					adsBitmaps.add(bmp);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			// This also runs after a JSONException, so a failed or empty cache still falls back to
			// the default image and closes after 2 s. With bitmaps, the slideshow starts after 10
			// ms.
			if (adsBitmaps.size() == 0) {
				adImageSwitcher.setImageDrawable(getResources().getDrawable(
						R.drawable.advert_default));
				actHandle.sendEmptyMessageDelayed(FINISH_PAGE, 2000);
				return;
			} else {
				actHandle.sendEmptyMessageDelayed(UPDATE_ADS, 10);
			}
		}
	}

	/**
	 * Returning true without calling super blocks every key, back included.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return true;
	}

	@Override
	protected void onDestroy() {
		// Frees each decoded bitmap's pixel memory, skipping null entries from failed decodes and
		// ones already recycled.
		for (Bitmap bmp : adsBitmaps) {
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
		    }	
		}
		adsBitmaps.clear();
		super.onDestroy();
	}

	@Override
	public View makeView() {
		// FIT_XY stretches each advert to fill the switcher whatever its aspect ratio.
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		return imageView;
	}
}
