/*
 * Starts a worker thread on the first start command; further starts are ignored while a run is
 * underway. The worker fetches the first page of four lists from NetWorkData and builds
 * screen-sized image addresses. It then posts to the main-thread handler, which records imageCount
 * and passes the list to NetImageDownLoader. The downloader's progress messages update one
 * notification. When the reported index reaches imageCount, or when no addresses were found,
 * finishLoad shows the final state and stops the service. isLoading and imageCount are read and
 * written on the main thread.
 */
package com.ellator.exclusive.movie.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.data.PosterBean;
import com.ellator.exclusive.movie.data.TitbitsBean;
import com.ellator.exclusive.movie.data.TrailerSetBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载服务：取资讯、预告片、剧照、花絮的第一页（NetWorkData同时写入各列表的本地缓存），
 * 再把列表里的图片下载到图片缓存，通知栏显示进度，完成后停止。
 */
@SuppressLint("HandlerLeak")
public class MovieAppService extends Service {
	private static final String TAG = "MovieAppService";
	/**
	 * Every showNotice call uses this same id, so each new notification replaces the previous one.
	 */
	private static final int NOTICE_ID = 1;
	/** NetImageDownLoader.startLoadImageList每处理完一张图片发出的消息，arg1为第几张 */
	private static final int IMAGE_LOADED = 4097;
	private NotificationManager noticeManager;
	/**
	 * Set on start and cleared in finishLoad, so a second start command during a run does not
	 * start a second download.
	 */
	private boolean isLoading = false;
	/**
	 * Set on the main thread once the address list is complete; it is the total against which
	 * progress is measured.
	 */
	private int imageCount = 0;

	/**
	 * Built when the service object is created on the main thread, so handleMessage and the posted
	 * runnables run there.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == IMAGE_LOADED) {
				showNotice(msg.arg1, imageCount, false);
				// For example, with imageCount 12, the message with arg1 equal to 12 finishes the
				// run.
				if (msg.arg1 >= imageCount) {
					finishLoad();
				}
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 正在下载时再次启动不重复下载
		if (!isLoading) {
			isLoading = true;
			noticeManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			showNotice(0, 0, false);
			new Thread(new Runnable() {
				@Override
				public void run() {
					loadLists();
				}
			}).start();
		}
		// START_NOT_STICKY: if the process is killed, the system does not restart the service to
		// resume the download.
		return START_NOT_STICKY;
	}

	/** 后台线程：取各列表第一页，收集图片地址，再交给NetImageDownLoader下载 */
	private void loadLists() {
		final List<String> urls = new ArrayList<String>();
		NetWorkData netWorkData = NetWorkData.getInstance();
		// One try covers all four lists, so a failure stops the lists after it, while addresses
		// already collected are still downloaded.
		try {
			for (NewsBean bean : netWorkData.getMovieNews("news", 1, Constant.PAGE_SIZE).newsList) {
				// newsType 1 在顶部大图里显示，其余在列表里
				if (bean.newsType == 1) {
					addImageUrl(urls, bean.thumbnail, Constant.NEWS_TOP_H_SIZE, Constant.NEWS_TOP_X_SIZE);
				} else {
					addImageUrl(urls, bean.thumbnail, Constant.NEWS_H_SIZE, Constant.NEWS_X_SIZE);
				}
			}
			// 预告片列表与花絮列表的图片尺寸相同
			for (TrailerSetBean bean : netWorkData.getTrailers("trailers", 1, Constant.PAGE_SIZE).movies) {
				addImageUrl(urls, bean.thumbnail, Constant.TITBITS_H_SIZE, Constant.TITBITS_X_SIZE);
			}
			for (PosterBean bean : netWorkData.getPosters("posters", 1, Constant.PAGE_SIZE).posters) {
				// Stills keep their image address one level deeper, in bean.thumb.
				addImageUrl(urls, bean.thumb.thumbnail, Constant.POSTER_H_SIZE, Constant.POSTER_X_SIZE);
			}
			for (TitbitsBean bean : netWorkData.getBlooperList("bloopers", 1, Constant.PAGE_SIZE).bloopers) {
				addImageUrl(urls, bean.thumbnail, Constant.TITBITS_H_SIZE, Constant.TITBITS_X_SIZE);
			}
		} catch (Exception e) {
			LogUtil.e(TAG, "load lists: " + e);
		}
		// Posted back so that imageCount and the start of the downloader are handled on the main
		// thread.
		handler.post(new Runnable() {
			@Override
			public void run() {
				imageCount = urls.size();
				if (imageCount == 0) {
					// When no addresses were collected, for example because every list failed, the
					// run ends at once with the notification set to finished.
					finishLoad();
				} else {
					showNotice(0, imageCount, false);
					// The handler is passed so the downloader's IMAGE_LOADED messages reach
					// handleMessage above.
					new NetImageDownLoader().startLoadImageList(urls, handler);
				}
			}
		});
	}

	/**
	 * 按列表显示的尺寸加入图片地址：与MyBaseAdapter.getRealUrl相同的规则，
	 * 屏幕短边不超过480用H尺寸，否则用X尺寸
	 */
	private void addImageUrl(List<String> urls, String url, String hSize, String xSize) {
		// Items without an image are skipped and do not count toward imageCount.
		if (StringUtil.isEmpty(url)) {
			return;
		}
		String path = FileUtil.extractFilePath(url);
		String name = FileUtil.extractFileName(url);
		// Addresses that cannot be split into a path and a file name are skipped.
		if (StringUtil.isEmpty(path) || StringUtil.isEmpty(name)) {
			return;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The size tag goes between the path and the file name: path P, name N and an H size give
		// P + H + "_" + N. A 480×800 screen has a short side of 480 and uses the H size; a
		// 720×1280 screen uses the X size.
		urls.add(path + (Math.min(dm.widthPixels, dm.heightPixels) <= 480 ? hSize : xSize) + "_" + name);
	}

	private void finishLoad() {
		// Shows the full count as done and switches the notification to its finished, dismissible
		// form.
		showNotice(imageCount, imageCount, true);
		isLoading = false;
		// Stops the service once the run ends; isLoading is cleared just before, so a later start
		// begins a new run.
		stopSelf();
	}

	/** 通知栏显示下载进度：已下载done张，共total张 */
	private void showNotice(int done, int total, boolean finished) {
		// Integer percentage: 3 of 12 gives 25. When total is 0, it shows 0 during a run and 100
		// once finished.
		int percent = total > 0 ? done * 100 / total : (finished ? 100 : 0);
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.movie_app_notication_view);
		views.setTextViewText(R.id.noti_title, getString(finished ? R.string.offline_load_notice_finished
				: R.string.offline_load_notice_title));
		views.setProgressBar(R.id.progress, 100, percent, false);
		views.setTextViewText(R.id.progress_number, getString(R.string.offline_load_notice_progress, done, total));
		views.setTextViewText(R.id.progress_percent, percent + "%");
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(finished ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
				.setContent(views)
				.setOngoing(!finished);
		noticeManager.notify(NOTICE_ID, builder.build());
	}
}
