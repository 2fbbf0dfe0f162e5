/*
 * Shows the activity list page from FileUtil.getActivityListUrl in a WebView inside MainActivity,
 * and turns each tapped link into a launch of ActivityDetail with the url passed as "web_url".
 * webViewClient uses page events to drive the loading layout and the error image. isExcute is set
 * on the first launch and cleared in onResume, so repeated link callbacks cannot open several
 * detail pages. The view fields are looked up in onViewCreated before initWebView runs. onResume
 * and onDestroyView set MainActivity's header, tabs and top-right layout for this page.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.activity.ActivityDetail;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;

@SuppressLint("SetJavaScriptEnabled")
public class ActivityFragment extends android.support.v4.app.Fragment
{
	private WebView mWebView;
	private ImageView mErrorImg;
	private RelativeLayout loadingLayout;
	/**
	 * Set when ActivityDetail is launched and cleared in onResume; while it is true, further link
	 * callbacks are swallowed without opening anything.
	 */
	private boolean isExcute = false;
    WebViewClient webViewClient = new WebViewClient() 
    {
		@Override
		public void onPageFinished(WebView view, String url) 
		{
			if (loadingLayout != null)
			{
				loadingLayout.setVisibility(View.GONE);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) 
		{
			if (loadingLayout != null)
			{
				loadingLayout.setVisibility(View.VISIBLE);
			}
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) 
		{
			if (mErrorImg != null)
			{
				mErrorImg.setVisibility(View.VISIBLE);
			}
			// Hiding the WebView leaves only the error image visible; nothing in this fragment
			// makes the WebView visible again, so the error view stays until the layout is
			// inflated anew.
			mWebView.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			// Returning true below means the WebView does not navigate to the tapped url itself,
			// so the list page stays loaded behind the detail page.
			view.clearCache(true);
			// The url is passed on as tapped: ActivityDetail decodes it itself, as it does the links
			// tapped in it.
			Log.e("list Item loadurl1 -->", url);
			// 只打开一次活动详情页，onResume 时重置
			if (url != null && !isExcute) 
			{
				isExcute = true;
				Intent intent = new Intent(getActivity(),ActivityDetail.class);
				intent.putExtra("web_url", url);
				getActivity().startActivity(intent);
			
			}
			return true;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) 
		{
			// A redirect (of the list address too) is followed in place; only a tapped link opens
			// ActivityDetail.
			return !request.isRedirect() && shouldOverrideUrlLoading(view, request.getUrl().toString());
		}
	};

	WebChromeClient webChromeClient = new WebChromeClient() 
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				android.webkit.JsResult result) 
		{
			Log.e("AAAA", message);
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				android.webkit.JsResult result) 
		{
			Log.e("BBBBB", message);
			return super.onJsConfirm(view, url, message, result);
		}

	};
	/**
	 * Turns on JavaScript and zoom, sets UTF-8 text and a default font size of 15, and starts
	 * loading url. It then installs webViewClient and webChromeClient, whose callbacks drive the
	 * loading layout, the error image and the link handling.
	 */
	private void initWebView(String url) 
	{
		mWebView.clearCache(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setDefaultFontSize(15);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(url);
		mWebView.requestFocus();
		mWebView.setWebViewClient(webViewClient);
		mWebView.setWebChromeClient(webChromeClient);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Inflated with no parent, so layout params from the container are not applied; the views
		// inside are looked up in onViewCreated.
		return inflater.inflate(R.layout.huodong_layout, null);
	}
	
	/**
	 * Restores the header and tabs and shows the top-right layout that onResume hid; the casts
	 * require the host to be a MainActivity.
	 */
	@Override
	public void onDestroyView() 
	{
		((MainActivity) getActivity()).setHeaderAndTabsIsShow(true);
		((MainActivity) getActivity()).showTopRightLayout();
		super.onDestroyView();
	}
	
	@Override
	public void onResume()
	{
		// Each resume shows the header and tabs, hides the top-right layout and sets this page's
		// title.
		MainActivity tempActivity = (MainActivity) getActivity();
		tempActivity.setHeaderAndTabsIsShow(true);
		tempActivity.hideTopRightLayout();
		tempActivity.setPageTitle(tempActivity.getResources().getString(R.string.app_title_activity));
		
		// Cleared on every return, for example back from ActivityDetail, so the next tapped link
		// opens a detail page again.
		isExcute = false;
		super.onResume();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// getView() returns the view built in onCreateView; the null check guards both the lookups
		// and the load.
		View viewLayout = getView();
		if (viewLayout != null)
		{
			mWebView = (WebView) viewLayout.findViewById(R.id.huodong_webview);
			mErrorImg = (ImageView) viewLayout.findViewById(R.id.error_img);
			loadingLayout = (RelativeLayout) viewLayout.findViewById(R.id.loading_layout);
			// The list page starts loading only here, so the three view fields are already set
			// before any webViewClient callback reads them; the error image then starts hidden.
			initWebView(FileUtil.getActivityListUrl(getActivity()));
			if (mErrorImg != null)
			{
				mErrorImg.setVisibility(View.GONE);
			}
			LogUtil.e("Activity_List_Url", FileUtil.getActivityListUrl(getActivity()));
		}
	}
	
	
}
