package com.ellator.exclusive.movie.activitys.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.ShareHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityDetail extends BaseActivity {

	private ImageView leftBt;
	private ImageView rightBt;
	private TextView titleView;
	private RelativeLayout loadingLayout;
	private WebView mWebView;
    protected ShareHelper mShareHelper;

	private LinearLayout mShareListLayout;

	private void initPageViews() {
		leftBt = (ImageView) findViewById(R.id.left_btn);
		leftBt.setImageResource(R.drawable.back_bt);
		leftBt.setOnClickListener(finishClickListener);
        rightBt = (ImageView) findViewById(R.id.right_btn);
        rightBt.setVisibility(View.VISIBLE);
        rightBt.setImageResource(R.drawable.share_btn_webview);
		titleView = (TextView) findViewById(R.id.header_title);
		mWebView = (WebView) findViewById(R.id.detail_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.clearCache(true);
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(webChromeClient);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        mShareListLayout = (LinearLayout) findViewById(R.id.jchx_detail_share_list_layout);
        // Sharing is handed to ShareHelper, which receives the share button and the list layout it
        // works with.
        mShareHelper = new ShareHelper(this, rightBt, mShareListLayout);
    }

	WebViewClient webViewClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			// The loading overlay is visible from page start to page finish, and each new
			// navigation shows it again.
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (loadingLayout != null) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		// Always returns true, so the WebView never navigates by itself. The chosen address is
		// loaded with view.loadUrl, which brings the next link back through here. The cache is
		// cleared on every navigation.
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.clearCache(true);
			if(url != null){
				try {
					// 只解码 ellator:// 地址（其 callback 是编码过的），其他地址按原样打开
					if (url.startsWith("ellator://")) {
						url = URLDecoder.decode(url,"UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				Log.e("start loading url", url);
				if (url.startsWith("ellator://?action=login&callback=")) {
					// A user id of -1 means nobody is logged in. The callback goes to
					// LoginActivity under request code 2 and the current page stays as it is.
					if(FileUtil.getUserId(ActivityDetail.this) == -1){
						String url2 = url.substring("ellator://?action=login&callback=".length());
						Intent intent = new Intent(ActivityDetail.this, LoginActivity.class);
						intent.putExtra("web_url", url2);
						intent.putExtra("jump", "activityjump");
						startActivityForResult(intent, 2);
						return true;
					}else{
						url = url.substring("ellator://?action=login&callback=".length());
						// 会话只发给活动页所在的主机
						if (isOwnHost(ActivityDetail.this, url)) {
							url = url + "&sid=" + FileUtil.getClientSessionId(ActivityDetail.this);
						}
					}
				}else if(url.startsWith("ellator://?action=newpage&callback=")) {
					// A newpage link raised from inside the page closes this screen. When the same
					// link arrives as the start address, loadWebUrl opens its callback instead.
					finish();
					return true;
				}else if (url.startsWith("ellator://?action=forcelogin&callback=")) {
					// Unlike login, forcelogin opens LoginActivity even when a user id is stored.
					String url2 = url.substring("ellator://?action=forcelogin&callback=".length());
					Intent intent = new Intent(ActivityDetail.this, LoginActivity.class);
					intent.putExtra("web_url", url2);
					intent.putExtra("jump", "activityjump");
					startActivityForResult(intent, 2);
					return true;
				}
				Log.e("last loading url", url);
				view.loadUrl(url);
			}
			return true;
		}
	};

	WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
								   JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// The header shows the page's own title.
			titleView.setText(title);
		}
	};

	private View.OnClickListener finishClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_activity_detail_page);
		initPageViews();
		loadWebUrl(getIntent());
	}

	@Override
	public void onResume(){
		super.onResume();
	}


	/**
	 * 地址是否在应用配置的活动列表所在的主机上
	 */
	public static boolean isOwnHost(Context context, String url){
		// Hosts are compared without regard to case. If the configured URL has no host, or the
		// url's host is null, the result is false and no sid is added.
		String host = Uri.parse(FileUtil.getActivityListUrl(context)).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	private void loadWebUrl(Intent intent){
		// Handles both the start address and the address returned from LoginActivity. Unlike the
		// WebViewClient, a newpage link here loads its callback. A forcelogin link has no case
		// here, so it reaches loadUrl unchanged.
		if(intent != null && intent.getStringExtra("web_url") != null){
			String url = intent.getStringExtra("web_url");
			if(url != null){
				try {
					// 只解码 ellator:// 地址（其 callback 是编码过的），其他地址按原样打开
					if (url.startsWith("ellator://")) {
						url = URLDecoder.decode(url,"UTF-8");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (url.startsWith("ellator://?action=login&callback=")) {
					if(FileUtil.getUserId(ActivityDetail.this) == -1){
						String url2 = url.substring("ellator://?action=login&callback=".length());
						Intent intent2 = new Intent(ActivityDetail.this, LoginActivity.class);
						intent2.putExtra("web_url", url2);
						intent2.putExtra("jump", "activityjump");
						startActivityForResult(intent2, 2);
						return;
					}else{
						url = url.substring("ellator://?action=login&callback=".length());
						if (isOwnHost(ActivityDetail.this, url)) {
							url = url + "&sid=" + FileUtil.getClientSessionId(ActivityDetail.this);
						}
					}
				}else if(url.startsWith("ellator://?action=newpage&callback=")) {
					url = url.substring("ellator://?action=newpage&callback=".length());
				}
				Log.e("loading url", url);
				mWebView.loadUrl(url);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		// Neither the request code nor the result code is checked. Only a returned intent with a
		// jump extra reloads the page, so a login that returns no data leaves the page as it was.
		if(data != null && data.getStringExtra("jump") != null){
			loadWebUrl(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
