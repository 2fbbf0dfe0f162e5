/*
 * Progress dialog with a horizontal bar whose maximum is 100, so callers pass a percentage as the
 * progress.
 */
package com.ellator.exclusive.movie.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 横向进度条对话框，进度 0~100（百分比）
 */
public class MyProgressDialog extends ProgressDialog {

	public MyProgressDialog(Context context) {
		super(context);
		setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		setMax(100);
	}
}
