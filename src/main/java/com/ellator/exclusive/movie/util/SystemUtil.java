package com.ellator.exclusive.movie.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 系统对话框
 */
public class SystemUtil {

	/**
	 * Returns a progress dialog that is already showing; callers dismiss it when the work ends.
	 */
	public static ProgressDialog createProgressDialog(Context context, String title, String message) {
		// This show overload is not cancelable, so Back does not dismiss it.
		return ProgressDialog.show(context, title, message);
	}
}
