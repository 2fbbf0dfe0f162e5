/*
 * Loads remote images into Bitmaps and caches them in two layers: a map of soft references keyed
 * by URL, and files in an external-storage cache directory named by the MD5 of the URL. The
 * startLoadNetImage overloads check memory, then the cache file, and only then queue downloadImage
 * on ExecutorServiceHelper. In that case they return null at once and deliver the bitmap later
 * through a Handler created on the calling thread. startLoadImageList instead queues one task that
 * saves each URL to its cache file in order and reports progress by position, and setIsCancel
 * stops that copy loop. Both download methods are synchronized, so downloads on one instance run
 * one at a time.
 */
package com.ellator.exclusive.movie.networker;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

/**
 * 该类是异步加载图片的类
 */
@SuppressLint("HandlerLeak")
public class NetImageDownLoader {
	/**
	 * Written by setIsCancel and read only by downloadListImage's copy loop. The field is not
	 * volatile, so a worker thread may not see a change at once.
	 */
	private boolean isCancel = false;// 是否销毁
	/**
	 * Memory cache from URL to soft-referenced bitmap; the referent may be cleared under memory
	 * pressure, so a key that is present can still yield null.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * One Options instance is shared by every decode. inSampleSize therefore carries over to later
	 * calls that pass a sampleSize of 1 or less.
	 */
	BitmapFactory.Options options = new BitmapFactory.Options();

	/**
	 * 构造函数设置图片解码参数
	 * 
	 */
	public NetImageDownLoader() {
		options.inInputShareable = true;
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, so a 400x300 decode
		// takes about 240,000 bytes.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
	}

	/**
	 * 下载图片根据要下载的图片url下载图片
	 * 
	 * @param url
	 */
	private synchronized void downloadImage(String url, int sampleSize,
			Handler handler) {
		Bitmap bitmap = null;
		// Only values above 1 are applied, and inSampleSize 2 decodes an 800x600 image at 400x300.
		// A value of 1 or less leaves whatever an earlier call set.
		if (sampleSize > 1) {
			options.inSampleSize = sampleSize;
		}
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			URL urlconn = new URL(url);
			URLConnection conncetion = urlconn.openConnection();
			conncetion.connect();
			inputStream = conncetion.getInputStream();
			// 有SD卡时先写入缓存文件再解码
			if (FileUtil.isSDCardExist()) {
				byte[] buffer = new byte[512];
				String imageCacheDir = Environment
									.getExternalStorageDirectory().getPath()
									+ File.separator + MovieApplication.getStringValue(R.string.cache_directory) + File.separator
									+ "ellatorMovieImage";
				File dir = new File(imageCacheDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The cache file name is the MD5 of the URL, so the same URL maps to the same file
				// and startLoadNetImage can find it later.
				final String cacheFilePath = FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url));
				File movieFile = new File(cacheFilePath);
				if (!movieFile.exists()) {
					movieFile.delete();
				}
				// 根据url建立缓存文件
				outputStream = new FileOutputStream(movieFile);
				int count = 0;
				while ((count = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, count);
				}
				outputStream.flush();
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				// Decodes from the saved file rather than the stream, because the copy loop has
				// already consumed the stream.
				bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url)), options);
			} else {
				// Without external storage the bitmap is decoded straight from the network stream,
				// and nothing is written to disk.
				bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			}
		} catch (MalformedURLException e) {
			ExecutorServiceHelper.cancleThreadExecute();
			e.printStackTrace();
		} catch (IOException e) {
			ExecutorServiceHelper.cancleThreadExecute();
			e.printStackTrace();
			// outputStream is non-null only between opening the cache file and closing it after
			// the copy, so the partial file is deleted only when the failure happened while
			// writing.
			if (outputStream != null) {
				// 下载中断时删除写了一半的缓存文件
				new File(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url))).delete();
			}
		} finally {
			if (bitmap != null) {
				// 将本次下载的图片存入网络图片列表中
				imageCache.put(url, new SoftReference<Bitmap>(bitmap));
			}
			// The message is sent on every path, failures included, so the callback receives a
			// null bitmap when the download or decode fails.
			Message mssage = new Message();
			mssage.obj = bitmap;
			handler.sendMessage(mssage);

			if (inputStream != null) {
				try {
					inputStream.close();
					inputStream = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 下载处于等待状态的单个图片地址
	 * 
	 * @param url
	 */
	private synchronized void downloadListImage(String url, Handler handler,
			int position) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			URL urlconn = new URL(url);
			URLConnection conncetion = urlconn.openConnection();
			conncetion.connect();
			inputStream = conncetion.getInputStream();
			byte[] buffer = new byte[512];
			String imageCacheDir = Environment.getExternalStorageDirectory()
									.getPath() + File.separator + MovieApplication.getStringValue(R.string.cache_directory)
									+ File.separator + "ellatorMovieImage";
			File dir = new File(imageCacheDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			final String cacheFilePath = FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url));
			File movieFile = new File(cacheFilePath);
			if (!movieFile.exists()) {
				movieFile.delete();
			}
			outputStream = new FileOutputStream(movieFile);
			int count = 0;
			// 如果没有处于销毁的状态下
			while ((count = inputStream.read(buffer)) > 0 && !isCancel) {
				outputStream.write(buffer, 0, count);
			}
			// On cancel the partial file is removed, but the position message below is still sent.
			if (isCancel) {
				movieFile.delete();
			}
			Message mssage = new Message();
			// 通知第几张图片已处理完成
			mssage.what = 4097;
			// Position is 1-based: the third URL in the list (index 2) reports arg1 = 3. The
			// message goes out before the stream is flushed and closed.
			mssage.arg1 = position + 1;
			handler.sendMessage(mssage);

			outputStream.flush();
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			if (outputStream != null) {
				// 下载中断时删除写了一半的缓存文件
				new File(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url))).delete();
			}
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public void setIsCancel(boolean isCancel){
		this.isCancel=isCancel;
	}

	/**
	 * 开始下载处于等待状态的图片
	 * 
	 * @param imageUrls
	 * @param handler
	 */
	public void startLoadImageList(final List<String> imageUrls,
			final Handler handler) {
		// 开始去下载每个等待下载的图片
		ExecutorServiceHelper.exeBussiness(new Runnable() {
			@Override
			public void run() {
				// URLs are fetched one after another in list order on one worker task. A malformed
				// URL or IOException in one is caught inside downloadListImage, and the loop moves
				// on to the next.
				for (int i = 0; i < imageUrls.size(); i++) {
					downloadListImage(imageUrls.get(i), handler, i);
				}
			}
		});
	}
	
	

	/**
	 * 开始根据地址下载图片,成功返回显示
	 * 
	 * @param imgUrl
	 * @param imageCallBack
	 * @return
	 */
	public Bitmap startLoadNetImage(final String imgUrl, final int sampleSize,
			final ImageCallBack imageCallBack) {
		Bitmap bitmap = null;
		if (imageCache.containsKey(imgUrl)) {// 如果图片缓存中已经存在不需要下载
			// The soft reference may have been cleared; a null referent falls through to the disk
			// check instead of returning.
			bitmap = imageCache.get(imgUrl).get();
			if (null != bitmap) {
				return bitmap;
			}
		}
		if (FileUtil.isExistData("ellatorMovieImage", FormatUtil.formatStringToMD5(imgUrl))) {
			if (sampleSize > 1) {
				options.inSampleSize = sampleSize;
			}
			bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(imgUrl)), options);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// 如果不存在就去下载
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				imageCallBack.ImageLoaded((Bitmap) msg.obj, imgUrl);
			}
		};
		ExecutorServiceHelper.exeBussiness(new Runnable() {
			@Override
			public void run() {
				downloadImage(imgUrl, sampleSize, handler);
			}
		});
		// Always null here, so the caller gets the image later through ImageLoaded.
		return bitmap;
	}

	/**
	 * 开始根据图片地址下载图片之后回调
	 * 
	 * @param imgUrl
	 *            下载图片的地址
	 * @param sampleSize
	 *            下载图片的压缩比
	 * @param imageCallBack
	 *            图片回调接口
	 * @param imageView
	 *            显示下载图片的ImageView
	 */
	public Bitmap startLoadNetImage(final String imgUrl, final int sampleSize,
			final ImageCallBackListener imageCallBack,
			final ImageView imageView) {
		// Uses the same memory, disk and network lookup as the URL-keyed overload; only the
		// callback differs, handing back the ImageView passed in.
		Bitmap bitmap = null;
		if (imageCache.containsKey(imgUrl)) {// 如果图片缓存中已经存在不需要下载
			bitmap = imageCache.get(imgUrl).get();
			if (null != bitmap) {
				return bitmap;
			}
		}
		if (FileUtil.isExistData("ellatorMovieImage", FormatUtil.formatStringToMD5(imgUrl))) {
			if (sampleSize > 1) {
				options.inSampleSize = sampleSize;
			}
			bitmap = BitmapFactory.decodeFile(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(imgUrl)), options);
			if (bitmap != null) {
				return bitmap;
			}
		}
		// 如果不存在就下载
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				imageCallBack.ImageLoaded((Bitmap) msg.obj, imageView);
			}
		};
		ExecutorServiceHelper.exeBussiness(new Runnable() {
			@Override
			public void run() {
				downloadImage(imgUrl, sampleSize, handler);
			}
		});
		return bitmap;
	}

	/**
	 * 接收通知的消息
	 */
	public interface ImageCallBack {
		/**
		 * Called on the Handler's thread with the decoded bitmap, or null if the download failed,
		 * together with the requested URL.
		 */
		void ImageLoaded(Bitmap imageBitmap, String imageUrl);
	}

	/**
	 * 接收通知的消息
	 */
	public interface ImageCallBackListener {
		/**
		 * Receives the bitmap, or null on failure, with the ImageView given to startLoadNetImage.
		 */
		void ImageLoaded(Bitmap imageBitmap, ImageView imageView);
	}
}
