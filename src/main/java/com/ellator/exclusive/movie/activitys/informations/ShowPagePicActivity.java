/*
 * Displays one image, given as the "pic_url" extra, full screen. onCreate records the screen size,
 * and startDownload then runs download on an executor thread. download uses a file named by the
 * MD5 of the URL under "ellatorMovieImage" when that file exists. Otherwise it streams the image
 * to that file while posting percent progress, or decodes straight from the stream when there is
 * no SD card. Every outcome reaches mHandler on the main thread, which either shows a toast and
 * finishes, or scales the bitmap to the screen width for DragImageView.
 */
package com.ellator.exclusive.movie.activitys.informations;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.views.DragImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@SuppressLint("HandlerLeak")
public class ShowPagePicActivity extends Activity {

	/**
	 * Message codes sent from download on the worker thread to mHandler. DOWNLOAD_IMG_UPDATE
	 * carries the percentage in arg1.
	 */
	private static final int DOWNLOAD_URL_NULL = 0;
	private static final int DOWNLOAD_IMG_SUCCESS = 1;
	private static final int DOWNLOAD_IMG_UPDATE = 2;
	private static final int DOWNLOAD_IMG_ERROR = 3;

	private RelativeLayout loadingLayout;
	private TextView progressTx;
	private DragImageView dragImageView;
	/**
	 * Read from the default display in onCreate and used both for scaling and for DragImageView's
	 * bounds.
	 */
	private int window_width, window_height;// 屏幕宽高
	/**
	 * Stays 0 until the first global layout measures the status bar; the check at its use makes
	 * that measurement happen once.
	 */
	private int state_height;// 状态栏的高度
	private ViewTreeObserver viewTreeObserver;
	private String url;

	private ImageButton savePicBt;

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_URL_NULL:
				Toast.makeText(ShowPagePicActivity.this, "图片地址为空。", Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			case DOWNLOAD_IMG_ERROR:
				Toast.makeText(ShowPagePicActivity.this, "下载图片出错。", Toast.LENGTH_LONG)
						.show();
				finish();
				break;
			case DOWNLOAD_IMG_SUCCESS:
				loadingLayout.setVisibility(View.GONE);
				Bitmap bitmap = (Bitmap) msg.obj;
				// A cache hit whose decode returned null also arrives here; only the loading view
				// is hidden then.
				if (bitmap != null) {
					// The bitmap is scaled so its width matches the screen before DragImageView
					// gets it.
					Bitmap newbitmap = getBitmap(bitmap, window_width,
							window_height);
					dragImageView.setImageBitmap(newbitmap);
					dragImageView.setmActivity(ShowPagePicActivity.this);

					viewTreeObserver = dragImageView.getViewTreeObserver();
					// The status bar height is only known after the window is laid out, so the
					// bounds are set from a layout listener. Later layout passes skip the block
					// because state_height is then non-zero.
					viewTreeObserver
							.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									if (state_height == 0) {
										// 获取状况栏高度
										Rect frame = new Rect();
										getWindow()
												.getDecorView()
												.getWindowVisibleDisplayFrame(
														frame);
										state_height = frame.top;
										// Usable height is the window height minus the status bar,
										// for example 1920 - 75 = 1845.
										dragImageView.setScreen_H(window_height
												- state_height);
										dragImageView.setScreen_W(window_width);
									}
								}
							});
				}

				break;
			case DOWNLOAD_IMG_UPDATE:
				int value = msg.arg1;
				progressTx.setText("下载" + value + "%");
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Each call ends with exactly one of DOWNLOAD_IMG_SUCCESS, DOWNLOAD_IMG_ERROR or
	 * DOWNLOAD_URL_NULL, possibly after several DOWNLOAD_IMG_UPDATE messages. Null and "" both
	 * count as a missing URL.
	 */
	private static void download(String imgUrl, Handler handler) {
		if (imgUrl != null && !"".equals(imgUrl)) {
			// The cache file name is the MD5 of the URL, so the same URL always maps to the same
			// file.
			if (FileUtil.isExistData("ellatorMovieImage",
					FormatUtil.formatStringToMD5(imgUrl))) {
				Bitmap bitmap = BitmapFactory.decodeFile(FileUtil
						.getCurrentPath("ellatorMovieImage",
								FormatUtil.formatStringToMD5(imgUrl)));
				Message msg = handler.obtainMessage(DOWNLOAD_IMG_SUCCESS);
				msg.obj = bitmap;
				handler.sendMessage(msg);
				return;
			}
			InputStream is = null;
			FileOutputStream fos = null;
			Bitmap bitmap = null;
			try {
				URL url = new URL(imgUrl);
				URLConnection conn = url.openConnection();
				conn.connect();
				is = conn.getInputStream();
				int fileSize = conn.getContentLength();// 根据响应获取文件大小
				// A content length of 0 or -1 (unknown) skips decoding; bitmap stays null and the
				// finally block reports DOWNLOAD_IMG_ERROR.
				if (fileSize > 0 && is != null) {// 判断是否有数据

					if (FileUtil.isSDCardExist()) {
						byte[] bs = new byte[512];// 建立缓存区域
						int tmpFileSize = 0;
						// Ensures the cache directory exists before the FileOutputStream is
						// opened.
						String cacheDirPath = Environment
								.getExternalStorageDirectory().getPath()
								+ File.separator
								+ MovieApplication
										.getStringValue(R.string.cache_directory)
								+ File.separator + "ellatorMovieImage";
						File cacheDir = new File(cacheDirPath);
						if (!cacheDir.exists()) {
							cacheDir.mkdirs();
						}
						String filePath = FileUtil.getCurrentPath(
								"ellatorMovieImage",
								FormatUtil.formatStringToMD5(imgUrl));
						File theFile = new File(filePath);
						if (!theFile.exists()) {
							theFile.delete();
						}
						fos = new FileOutputStream(theFile);
						int len;
						while ((len = is.read(bs)) > 0) { // 按字节写到文件中
							fos.write(bs, 0, len);

							tmpFileSize += len;
							// Percentage of the declared length so far; with fileSize 2048 and
							// four 512-byte reads it goes 25, 50, 75, 100.
							int progress = tmpFileSize * 100 / fileSize;// 主要：获取下载百分比
							Message msg = handler
									.obtainMessage(DOWNLOAD_IMG_UPDATE);
							msg.arg1 = progress;
							handler.sendMessage(msg);
						}
						fos.flush();
						if (fos != null) {
							fos.close();
						}
						String path = FileUtil.getCurrentPath(
								"ellatorMovieImage",
								FormatUtil.formatStringToMD5(imgUrl));
						// Decodes from the saved file, because the stream has already been
						// consumed by the copy loop.
						bitmap = BitmapFactory.decodeFile(path);

					} else {
						// Without an SD card the image is decoded directly from the stream and
						// nothing is cached.
						bitmap = BitmapFactory.decodeStream(is);

					}
				}
			} catch (IOException e) {
				// 下载中断时删掉写了一半的缓存文件，下次重新下载
				new File(FileUtil.getCurrentPath("ellatorMovieImage",
						FormatUtil.formatStringToMD5(imgUrl))).delete();
				ExecutorServiceHelper.cancleThreadExecute();
				e.printStackTrace();
			} finally {
				// 统一发送下载结果
				if (bitmap != null) {
					Message msg = handler.obtainMessage(DOWNLOAD_IMG_SUCCESS);
					msg.obj = bitmap;
					handler.sendMessage(msg);
				} else {
					handler.sendMessage(handler
							.obtainMessage(DOWNLOAD_IMG_ERROR));
				}
				try {
					if (is != null) {
						is.close();
					}
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		} else {
			handler.sendMessage(handler.obtainMessage(DOWNLOAD_URL_NULL));
		}
	}

	/**
	 * Uses one factor, screenWidth / w, on both axes to keep the aspect ratio. For a 540x300 image
	 * on a 1080-wide screen the scale is 2.0, giving 1080x600. screenHeight is not used.
	 */
	public static Bitmap getBitmap(Bitmap bitmap, int screenWidth,
			int screenHeight) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Log.e("jj", "图片宽度" + w + ",screenWidth=" + screenWidth);

		Matrix matrix = new Matrix();

		float scale = (float) screenWidth / w;

		matrix.postScale(scale, scale); // 长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

		return resizeBmp;
	}

	/**
	 * Writes no file: it names the directory of this URL's cache file, where download stored the
	 * image when an SD card was present. The button then becomes unclickable.
	 */
	private View.OnClickListener savePicOnclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (url != null) {
				String filePath = FileUtil.getCurrentPath("ellatorMovieImage",
						FormatUtil.formatStringToMD5(url));
				File f = new File(filePath);
				String parentPath = f.getParent();
				Toast.makeText(ShowPagePicActivity.this, "图片已保存到" + parentPath + "目录中",
						Toast.LENGTH_SHORT).show();
				savePicBt.setClickable(false);
			}

		}
	};

	private void initPageViews() {
		dragImageView = (DragImageView) findViewById(R.id.img_view);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
		progressTx = (TextView) findViewById(R.id.vedio_loading_tx);
		savePicBt = (ImageButton) findViewById(R.id.save_pic);
		savePicBt.setOnClickListener(savePicOnclickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_show_pics);
		WindowManager windowManager = getWindowManager();
		window_width = windowManager.getDefaultDisplay().getWidth();
		window_height = windowManager.getDefaultDisplay().getHeight();
		initPageViews();
		url = getIntent().getStringExtra("pic_url");
		// A missing extra gives a null url, so download posts DOWNLOAD_URL_NULL and the activity
		// finishes with a toast.
		startDownload(url, mHandler);
	}

	public void startDownload(final String url, final Handler handler) {
		// Runs download off the main thread, since Android does not allow network access on the UI
		// thread. Results return through handler.
		ExecutorServiceHelper.exeBussiness(new Runnable() {

			@Override
			public void run() {
				download(url, handler);
			}
		});
	}
}
