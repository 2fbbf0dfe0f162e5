/*
 * Shows one news article as HTML in a WebView. It first loads any cached copy stored under the
 * news id, then starts a network fetch through NewsDetailActivityHelper, which is given
 * pageHandler. When the fetched content arrives it replaces the cached page and is written back to
 * the cache with the current time. After each page load, injected JavaScript makes every img
 * navigate to a custom-scheme URL. MyWebViewClient intercepts that URL and opens
 * ShowPagePicActivity for the image. onCreate must build the views and the DataBaseDao before
 * startLoadData, since that method uses both.
 */
package com.ellator.exclusive.movie.activitys.informations;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.cache.DataBaseDao;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.CacheData;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.util.DateUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.ShareHelper;

@SuppressLint({ "HandlerLeak", "SetJavaScriptEnabled" })
public class NewsDetailActivity extends BaseActivity {

	private ImageView leftBt;

	private ImageView rightBt;
	private ImageView rightSeparatorImg;

	private TextView titleView;

	private RelativeLayout loadingLayout;

	private WebView mWebView;

	private NewsDetailActivityHelper theActHelper;

	// Prefix of the fake URLs that the injected script sets on location.href, followed by the
	// encoded image src. shouldOverrideUrlLoading strips this prefix and decodes the rest, so a
	// src containing "a b.jpg" travels as "a%20b.jpg" and comes back as "a b.jpg".
	private static final String IMAGE_CLICK_SCHEME = "imagelistner:";

	private JavascriptInterface imageListener;

	// 页面的缓存数据处理
	private DataBaseDao dataBaseDao;

	// Becomes true once network content is displayed, so setPageCacheContent will not load the
	// older cached HTML over it.
	private boolean isNetDataShown = false;

	protected ShareHelper mShareHelper;

	private LinearLayout mShareListLayout;

	// Handler passed to NewsDetailActivityHelper; it reacts to the three BaseActRunnable result
	// codes on the main thread.
	Handler pageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_NOTNETCONNECTION: // 网络请求失败
				LogUtil.showNetToast(getApplicationContext());
				break;
			case BaseActRunnable.HANDLE_FINISH: // 网络请求成功
				NewsBean obj = (NewsBean) msg.obj;
				// A null bean or null content changes nothing: any cached page stays visible and
				// nothing is saved.
				if (obj != null && obj.content != null) {
					mWebView.loadDataWithBaseURL(null, obj.content,
							"text/html", "utf-8", null);
					isNetDataShown = true;
					saveCacheData(obj);
				}

				break;
			// Hides the loading layout that startLoadData made visible.
			case BaseActRunnable.HANDLE_FINNALLY: // 隐藏加载动画
				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * 为图片添加点击事件
	 * 
	 * @param webView
	 */
	private void addImageClickListner(WebView webView) {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是执行的时候调用本地接口传递url过去
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  "
				+ "    {  "
				+ "          window.location.href=\"" + IMAGE_CLICK_SCHEME
				+ "\"+encodeURIComponent(this.src);  " + "    }" + "  }"
				+ "})()");
	}

	// Attached to the back button in the header; it closes the page.
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_news_detail_page);
		initPageViews();
		// Created before startLoadData because getNewsCacheData returns null without it, and the
		// cache would then be skipped.
		dataBaseDao = new DataBaseDao(this);
		startLoadData();
	}

	@Override
	protected void onDestroy() {
		isNetDataShown = false;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initPageViews() {

		leftBt = (ImageView) findViewById(R.id.left_btn);
		leftBt.setImageResource(R.drawable.back_bt);
		leftBt.setOnClickListener(clickListener);

		rightBt = (ImageView) findViewById(R.id.right_btn);
		rightBt.setVisibility(View.VISIBLE);
		rightBt.setImageResource(R.drawable.share_btn_webview);

		rightSeparatorImg = (ImageView) findViewById(R.id.right_separator);
		rightSeparatorImg.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.header_title);

		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);

		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		imageListener = new JavascriptInterface(this);
		// The script is run again in onPageFinished, because each loadDataWithBaseURL replaces the
		// document and drops the onclick handlers set here.
		addImageClickListner(mWebView);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.requestFocus();

		mShareListLayout = (LinearLayout) findViewById(R.id.jchx_detail_share_list_layout);
		// ShareHelper receives the share button and the list layout it works with.
		mShareHelper = new ShareHelper(this, rightBt, mShareListLayout);
	}

	private void startLoadData() {
		Intent intent = getIntent();
		if (intent != null) {

			// When there is no "newsId" extra, only the title is set: no cache lookup and no
			// request happen.
			titleView.setText(intent.getStringExtra("title"));
			String newsId = intent.getStringExtra("newsId");

			if (newsId != null) {
				// The cached copy is shown first for a quick display; pageHandler later replaces
				// it with the network result.
				CacheData cacheData = getNewsCacheData(newsId);
				if (cacheData != null) {
					setPageCacheContent(cacheData);
				}

				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.VISIBLE);
				}

				// The helper gets pageHandler and the id, and its results come back through that
				// handler.
				theActHelper = new NewsDetailActivityHelper(this, pageHandler);
				theActHelper.initNetQuequestParam(newsId);
			}

		} else {
			finish();
		}
	}

	/**
	 * js通信接口
	 */
	public class JavascriptInterface {

		protected Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * Receives the decoded image URL from shouldOverrideUrlLoading and passes it as the
		 * "pic_url" extra. ShowPagePicActivity reads that extra in onCreate.
		 */
		public void openImage(String img) {
			Log.e("AAAAAAAAAAA", img);
			Intent intent = new Intent();
			intent.setClass(NewsDetailActivity.this, ShowPagePicActivity.class);
			intent.putExtra("pic_url", img);
			startActivity(intent);
			overridePendingTransition(R.anim.pic_show_in, R.anim.pic_show_out);
		}
	}

	/**
	 * 监听网页加载
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// html加载完成之后，添加监听图片的点击js函数
			addImageClickListner(view);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from trying to navigate to the fake scheme. All
			// other URLs fall through to default handling.
			if (url != null && url.startsWith(IMAGE_CLICK_SCHEME)) {
				if (imageListener != null) {
					imageListener.openImage(Uri.decode(url
							.substring(IMAGE_CLICK_SCHEME.length())));
				}
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	/**
	 * 获取新闻资讯页面的缓存数据
	 * 
	 * @param newsId
	 */
	private CacheData getNewsCacheData(String newsId) {
		// Stays null when dataBaseDao is missing, which startLoadData treats as "no cache".
		CacheData data = null;
		if (dataBaseDao != null) {
			data = dataBaseDao.getCacheDataById(newsId);
		}

		return data;
	}

	/**
	 * 更新资讯页面的缓存数据
	 * 
	 * @param newsBean
	 */
	private void saveCacheData(NewsBean newsBean) {
		if (dataBaseDao != null && newsBean != null) {
			CacheData cacheData = new CacheData();
			// Keyed by newsBean.newsId, the same key that getNewsCacheData looks up with the
			// intent's newsId.
			cacheData.cacheID = newsBean.newsId;
			cacheData.cacheContent = newsBean.content;
			cacheData.cacheTime = DateUtil
					.getCurrentTime("yyyy-MM-dd HH:mm:ss");

			dataBaseDao.insertCacheData(cacheData);
		}
	}

	/**
	 * 设置缓存的页面数据
	 * 
	 * @param cacheData
	 */
	private void setPageCacheContent(CacheData cacheData) {
		// Skipped once network content is displayed, so cached HTML never overwrites fresher data.
		if (mWebView != null && !isNetDataShown) {
			mWebView.loadDataWithBaseURL(null, cacheData.cacheContent,
					"text/html", "utf-8", null);
		}
	}

}
