/*
 * Shows the ticket-buying web page in a WebView, but only to a logged-in user. Each onResume hides
 * MainActivity's header, tabs and top-right area, locks its sliding menu and sets the page title;
 * onDestroyView undoes all of these. When FileUtil reports user id -1, the first resume sends the
 * user to LoginActivity, and a later resume that still finds no login clears the flag again. Once
 * an id exists, every resume reloads the page from FileUtil's ticket URL. webViewClient shows
 * loadingLayout while a page loads and hides it when the load finishes.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;

/**
 * 该类用于购票界面的展示
 */
@SuppressLint("SetJavaScriptEnabled")
public class BuyTicketFragment extends Fragment {
	private WebView mWebView;
	private RelativeLayout loadingLayout;
	private boolean hasStartedLogin = false;
	
	/**
	 * Page start shows the loading overlay and page finish hides it; the null checks skip this
	 * when the layout was never found in onViewCreated.
	 */
	WebViewClient webViewClient = new WebViewClient(){
		@Override
		public void onPageFinished(WebView webView, String url) {
			if(loadingLayout != null) {
				loadingLayout.setVisibility(View.GONE);
			}
			 
			super.onPageFinished(webView, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(loadingLayout != null) {
				loadingLayout.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	};
	
	/**
	 * 网页加载过程中对应处理事件
	 */
	WebChromeClient webChromeClient = new WebChromeClient() {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.buy_ticket_layout, null);
	}
	
	@Override
	public void onDestroyView() {
		((MainActivity)getActivity()).setHeaderAndTabsIsShow(true);
		((MainActivity)getActivity()).showTopRightLayout();
		((MainActivity) getActivity()).enableSlidingMenuTouchMode();
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		View theView = getView();
		if (theView != null) {
			// Both views are looked up once here, and onResume and initWebView then use them
			// without null checks, so the inflated layout has to contain both ids.
			mWebView = (WebView) theView.findViewById(R.id.buy_ticket_webview);
			loadingLayout = (RelativeLayout) theView.findViewById(R.id.loading_layout);
		}
	}
	
	/**
	 *获得购票地址URL
	 * @return String 返回URL
	 */
	private String getBuyTicketUrl() {
		// Returns null when FileUtil throws; onResume still passes that null to initWebView and
		// logs it as "null".
		String url = null;
		try {
			url = FileUtil.getBuyTicketRealURL(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
	
	/**
	 * 初始化WebView
	 * @param url 加载的URL
	 */
	private void initWebView(String url) {
		// The cache is cleared on every call, so each resume fetches the page again; JavaScript is
		// enabled here, which is why the class carries the SetJavaScriptEnabled suppression.
		mWebView.clearCache(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setDefaultFontSize(15);;
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		// Installing a WebViewClient makes links load inside this WebView instead of being handed
		// to a browser; the overlay is shown directly, and then webViewClient and webChromeClient
		// replace the plain client.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);
		loadingLayout.setVisibility(View.VISIBLE);
		mWebView.requestFocus();
 		mWebView.setWebViewClient(webViewClient);
 		mWebView.setWebChromeClient(webChromeClient);
	}
	
	/**
	 * 启动Login的Activity
	 */
	private void startLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), LoginActivity.class);
		startActivity(intent);
	}
	
	@Override
	public void onResume() {
		Log.i("BuyTicketFragment", "onResume()");
		MainActivity activity=(MainActivity)getActivity();
		activity.setHeaderAndTabsIsShow(false);
		activity.disableSlidingMenuTouchMode();
		activity.hideTopRightLayout();
		activity.setPageTitle(activity.getResources().getString(R.string.app_title_buy_ticket));
		super.onResume();
		/**
		 *  用于判断是否已经登录，如果未登录，则跳转到登录界面，获取userId
		 */
		if (FileUtil.getUserId(getActivity()) == -1) {
			// hasStartedLogin tells apart the resume that launches login from the one after the
			// user returns. Example: the first resume with id -1 hides both views, opens
			// LoginActivity and sets the flag; back without logging in, the id is still -1, so the
			// flag is cleared and resetPreChecked is called, and the next resume opens login
			// again.
			if (!hasStartedLogin) {
				mWebView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				startLoginActivity();		// 转到登录界面
				hasStartedLogin = true;
			} else {
				hasStartedLogin = false;
				((MainActivity)getActivity()).resetPreChecked();
			
			}
		}
		// Checked again instead of as an else branch; with a stored id the WebView is made
		// visible, handed to MainActivity and reloaded.
		if (FileUtil.getUserId(getActivity()) != -1) {
			mWebView.setVisibility(View.VISIBLE);
			String url = getBuyTicketUrl();
			((MainActivity)getActivity()).setBuyTicketWebView(mWebView);
			initWebView(url);
			LogUtil.e("Buy_Ticket_Url", url == null ? "null" : url);
		}
	}
}
