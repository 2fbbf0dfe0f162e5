/*
 * Shows a web page in a WebView under a header with a back button, a share button and a title
 * taken from the launching intent's "title" extra. onCreate inflates the layout and stores the
 * intent before calling setViews. setViews reads that extra, wires the buttons, hands the share
 * button and list layout to ShareHelper, and then loads a fixed address.
 */
package com.ellator.exclusive.movie.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.util.ShareHelper;

public class WebViewDetailActivity extends Activity {
	private Intent mIntent;
	private TextView mHeaderTitle;
	private WebView mWebView;
	private ImageView mRightBtn;
	private ImageView mLeftBtn;
	private LinearLayout mShareListLayout;
	private ShareHelper mShareHelper;

	/**
	 * Zoom is enabled with built-in controls. Setting a WebViewClient keeps followed links inside
	 * this WebView instead of handing them to a browser, and requestFocus lets the page take key
	 * input.
	 */
	private void initWebView(String url) {
		WebSettings settings = mWebView.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);
		mWebView.requestFocus();
	}

	private void setViews() {
		mLeftBtn = (ImageView) this.findViewById(R.id.left_btn);
		mRightBtn = (ImageView) this.findViewById(R.id.right_btn);
		mHeaderTitle = (TextView) this.findViewById(R.id.header_title);
		mWebView = (WebView) this.findViewById(R.id.detail_webview);
		// 返回按钮
		mLeftBtn.setImageResource(R.drawable.jchx_detail_return_btn);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRightBtn.setImageResource(R.drawable.share_btn_webview);
		mShareListLayout = (LinearLayout) findViewById(R.id.webview_detail_share_list_layout);
		// ShareHelper receives the share button and the list layout it drives.
		mShareHelper = new ShareHelper(this, mRightBtn, mShareListLayout);
		// 设置Title
		mHeaderTitle.setText(mIntent.getStringExtra("title"));
		initWebView("http://www.moviesite.example");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.webview_detail_layout);
		// The intent must be stored before setViews runs, because setViews reads the title extra
		// from it.
		mIntent = getIntent();
		setViews();
	}
}
