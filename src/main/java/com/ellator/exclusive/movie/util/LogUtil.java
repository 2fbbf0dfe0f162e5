package com.ellator.exclusive.movie.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

/**
 * 日志输出；replies may be null after a failed request, so null messages are printed as "null".
 */
public class LogUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/**
	 * 网络不可用提示
	 */
	public static void showNetToast(Context context) {
		// Toast needs a thread with a Looper, so this is called from the main thread.
		Toast.makeText(context, R.string.notnet, Toast.LENGTH_SHORT).show();
	}
}
