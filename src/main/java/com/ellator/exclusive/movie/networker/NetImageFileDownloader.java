/*
 * Saves one remote image as a .jpg file named by the MD5 of its URL and reports progress to a
 * Handler. startDownload queues download on ExecutorServiceHelper. download does nothing when
 * NetUtil.hasNetwork is false, and answers REPEAT with the parent directory if the file already
 * exists. Otherwise it streams the image to disk, sending PREPARE, one LOADING per read, then OK,
 * or ERROR with a message string.
 */
package com.ellator.exclusive.movie.networker;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 图片下载类
 */
public class NetImageFileDownloader {

	/**
	 * These are status codes used as Message.what. ERROR and OK carry text in obj, PREPARE and
	 * LOADING carry total and transferred bytes in arg1 and arg2, and REPEAT carries the directory
	 * path.
	 */
	public static final int IMAGE_DOWNLOAD_ERROR = 0x00;

	public static final int IMAGE_DOWNLOAD_PREPARE = 0x01;

	public static final int IMAGE_DOWNLOAD_LOADING = 0x02;

	public static final int IMAGE_DOWNLOAD_OK = 0x03;

	public static final int IMAGE_DOWNLOAD_REPEAT = 0x04;

	private static void download(String imageUrl, Handler handler, Context context) {

		// With no network the method returns without sending any message, so the handler hears
		// nothing.
		if (NetUtil.hasNetwork(context)) {
			FileOutputStream fos = null;
			InputStream fis = null;

			int fileSize = 0;
			int transferredBytes = 0;
			byte[] buffer = new byte[1024];
			int len = 0;
			// 要存储下载的图片，的文件名
			String filePath = getLocalFilePath(imageUrl);
			// getLocalFilePath returns null only for an empty URL.
			if (filePath == null) {
				// 如果路径不可以用，直接返回
				if (handler != null) {
					sendMessage(handler, IMAGE_DOWNLOAD_ERROR,
							"下载地址为空");
				}
				return;
			}
			File file = new File(filePath);

			if (!file.exists()) {

				FileUtil.makeDir(FileUtil.extractFilePath(filePath), true);

				Log.e("图片下载目录", filePath);

				try {
					URL url = new URL(imageUrl);
					URLConnection conn = url.openConnection();
					fis = conn.getInputStream();
					fileSize = conn.getContentLength();
					// getContentLength returns -1 when the server sends no length, so such
					// responses are reported as an error; returning here still runs the finally
					// block that closes fis.
					if (fileSize < 1 || fis == null) {
						sendMessage(handler, IMAGE_DOWNLOAD_ERROR,
								"文件大小为0");
						return;
					}
					fos = new FileOutputStream(filePath);
					sendMessage(handler, IMAGE_DOWNLOAD_PREPARE, fileSize, 0);
					while ((len = fis.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						// For a 3000-byte file, reads of 1024, 1024 and 952 bytes produce LOADING
						// messages with arg2 of 1024, 2048 and 3000.
						transferredBytes += len;
						sendMessage(handler, IMAGE_DOWNLOAD_LOADING, fileSize,
								transferredBytes);
					}
					// OK is sent before flush and close. An IOException in the loop sends ERROR
					// and deletes the part already written.
					sendMessage(handler, IMAGE_DOWNLOAD_OK, "成功下载到相册");
					fos.flush();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					sendMessage(handler, IMAGE_DOWNLOAD_ERROR, "下载地址错误");
				} catch (IOException e) {
					e.printStackTrace();
					file.delete();
					sendMessage(handler, IMAGE_DOWNLOAD_ERROR, "网络异常");
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						fis = null;
					}
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						fos = null;
					}
				}

			} else {
				sendMessage(handler, IMAGE_DOWNLOAD_REPEAT,
						file.getParent());
			}
		}

	}

	/**
	 * 获取图片下载的存放地址
	 */
	private static String getLocalFilePath(String imageurl) {
		String fileName = null;
		if (StringUtil.isEmpty(imageurl)) {
			return fileName;
		}
		final String imageCacheDir = "ellatorMovieImage";
		final String cacheFileName = FormatUtil.formatStringToMD5(imageurl)
				+ ".jpg";
		fileName = FileUtil.getCurrentPath(imageCacheDir, cacheFileName);
		return fileName;
	}

	private static void sendMessage(Handler handler, int msgId, int arg1,
			int arg2) {
		// obtainMessage takes a Message from the shared pool and sets this handler as its target.
		Message msg = handler.obtainMessage(msgId);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		handler.sendMessage(msg);
	}

	private static void sendMessage(Handler handler, int msgId, String obj) {
		Message msg = handler.obtainMessage(msgId);
		// An empty text leaves obj null.
		if (!StringUtil.isEmpty(obj)) {
			msg.obj = obj;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 开始下载图片
	 * 
	 * @param image
	 *            图片路径
	 * @param handler
	 *            接收下载状态的handler
	 * @param context
	 *            上下文
	 */
	public static void startDownload(final String image, final Handler handler,
			final Context context) {
		// The download runs off the calling thread, and its results arrive only through handler
		// messages.
		ExecutorServiceHelper.exeBussiness(new Runnable() {

			@Override
			public void run() {
				download(image, handler, context);
			}
		});
	}
}
