/*
 * Shows the ticket-buying page in a WebView, but only for a logged-in user. Each resume checks
 * FileUtil.getUserId and either sends the user to LoginActivity or loads the page. urlString holds
 * the page to show: it starts as the url from FileUtil.getBuyTicketRealURL and is replaced by each
 * link the page navigates to, so resume, refresh and the skip button all use the latest page.
 * Every load goes through initWebView. The back and forward buttons are enabled or greyed out from
 * the WebView history after each load, each page finish and each tap.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;

/**
 * 购票Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class BuyTicketActivity extends Activity implements View.OnClickListener
{
	private ImageView leftBt;
	private ImageView rightBt;
	private ImageButton backBt;
	private ImageButton aHeadBt;
	private ImageButton skipBt;
	private ImageButton refreshBt;
	private TextView titleView;
	private WebView mWebView;
	private RelativeLayout loadingLayout;
	/**
	 * Set when LoginActivity is launched, so the next resume can tell that the user has come back
	 * from login.
	 */
	private boolean hasStartedLogin = false;
	private String urlString;
	/**
	 * Used by the header's left button; it closes this page.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	WebViewClient webViewClient = new WebViewClient()
	{
		@Override
		public void onPageFinished(WebView view, String url)
		{
			if (loadingLayout != null)
			{
				loadingLayout.setVisibility(View.GONE);
			}
			// The page is in the history now, so back/forward are read again.
			judgeGoBackState();
			judgeGoAheadState();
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
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Each followed link is recorded in urlString and loaded through initWebView, so
			// refresh, skip and the next resume reopen this page. Returning true leaves the load
			// to initWebView.
			urlString = url;
			Log.e("AAAAAAAAAA", ""+urlString);
			initWebView(url);
			judgeGoBackState();
			judgeGoAheadState();
			return true;
		}
		
	};
	
	WebChromeClient webChromeClient = new WebChromeClient()
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				android.webkit.JsResult result)
		{
			return super.onJsAlert(view, url, message, result);
		}
		
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				android.webkit.JsResult result)
		{
			return super.onJsConfirm(view, url, message, result);
		}
		
	};
	
	/*
	 * ***********************************************************
	 * 
	 * 取出购票真实路径，出错时返回 null
	 */
	private String getBuyTicketUrl() {
		// Stays null if FileUtil throws; callers then pass null on to the WebView.
		String buyTicketUrl = null;
		try {
			buyTicketUrl = FileUtil.getBuyTicketRealURL(BuyTicketActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buyTicketUrl;
	}
	
	/**
	 * initialize view
	 */
	private void initPageViews()
	{
		leftBt = (ImageView) findViewById(R.id.left_btn);
		leftBt.setImageResource(R.drawable.back_bt);
		leftBt.setOnClickListener(clickListener);
		rightBt = (ImageView) findViewById(R.id.right_btn);
		rightBt.setVisibility(View.GONE);
		rightBt.setImageResource(R.drawable.share_btn_webview);
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText(R.string.app_title_buy_ticket);

		backBt = (ImageButton) findViewById(R.id.goback_bt);
		backBt.setOnClickListener(this);
		aHeadBt = (ImageButton) findViewById(R.id.goahead_bt);
		aHeadBt.setOnClickListener(this);
		skipBt = (ImageButton) findViewById(R.id.web_skip_bt);
		skipBt.setOnClickListener(this);
		refreshBt = (ImageButton) findViewById(R.id.web_fresh_bt);
		refreshBt.setOnClickListener(this);
		mWebView = (WebView) findViewById(R.id.buy_ticket_webview);
		loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
	}

	/**
	 * initialize data
	 */
	private void initParams()
	{
		// A user id of -1 means logged out. On the first such resume, the page is hidden and
		// LoginActivity is opened. If the user is still logged out on the resume after returning
		// from login, the flag is cleared and this activity closes.
		if (FileUtil.getUserId(this) == -1)
		{
			if (!hasStartedLogin)
			{
				mWebView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				startLoginActivity();
				hasStartedLogin = true;
			} else
			{
				hasStartedLogin = false;
				finish();
			}
		}
		
		// The id is read again, so a login that has just succeeded loads the page in this same
		// resume. urlString is kept from earlier navigation and fetched again only if it is still
		// null.
		if (FileUtil.getUserId(this) != -1)
		{
			mWebView.setVisibility(View.VISIBLE);
			if (urlString == null)
			{
				urlString = getBuyTicketUrl();				
			}
			initWebView(urlString);
			LogUtil.e("Buy_Ticket_Url", urlString == null ? "null" : urlString);
		}
	}
	
	private void initWebView(String url)
	{
		if (mWebView != null)
		{
			// The cache is cleared and the settings are reapplied on every load, including each
			// followed link and each refresh.
			mWebView.clearCache(true);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setSupportZoom(true);
			mWebView.getSettings().setBuiltInZoomControls(true);
			mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
			mWebView.getSettings().setDefaultFontSize(15);
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			mWebView.setWebViewClient(new WebViewClient());
			mWebView.loadUrl(url);
			mWebView.requestFocus();
			mWebView.setWebViewClient(webViewClient);
			mWebView.setWebChromeClient(webChromeClient);
			// Back/forward state is read right after loadUrl, before the new page commits, so it
			// reflects the history at that moment; onPageFinished reads it again once the page is in it.
			judgeGoBackState();
			judgeGoAheadState();
		}
	}
	
	private void judgeGoAheadState()
	{
		// A greyed button is also made unclickable, so onClick gets taps on it only when the
		// history allows the move.
		if (mWebView.canGoForward())
		{
			aHeadBt.setClickable(true);
			aHeadBt.setBackgroundResource(R.drawable.web_buttom_ahead_white);
		} else
		{
			aHeadBt.setClickable(false);
			aHeadBt.setBackgroundResource(R.drawable.web_buttom_ahead_gray);
		}
	}

	private void judgeGoBackState()
	{
		if (mWebView.canGoBack())
		{
			backBt.setClickable(true);
			backBt.setBackgroundResource(R.drawable.web_buttom_back_white);
		} else
		{
			backBt.setClickable(false);
			backBt.setBackgroundResource(R.drawable.web_buttom_gray);
		}
	}
	
	/**
	 * start login
	 */
	private void startLoginActivity()
	{
		Intent loginIntent = new Intent();
		loginIntent.setClass(BuyTicketActivity.this, LoginActivity.class);
		startActivity(loginIntent);
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// goback
		case R.id.goback_bt:

			// canGoBack is checked again before moving. The buttons are redrawn at once and
			// redrawn again in onPageFinished when the page from history has loaded.
			if (mWebView.canGoBack())
			{
				mWebView.goBack();
			}
			judgeGoBackState();
			judgeGoAheadState();
			break;
		// go ahead
		case R.id.goahead_bt:
			if (mWebView.canGoForward())
			{
				mWebView.goForward();
			}
			judgeGoBackState();
			judgeGoAheadState();
			break;
		// skip	
		case R.id.web_skip_bt:
			if (urlString == null)
			{
				urlString = getBuyTicketUrl();
			}
			// Still no url: there is nothing to open.
			if (urlString == null)
			{
				break;
			}
			// Hands the url to whichever app handles ACTION_VIEW for it, outside this WebView.
			Uri uri = Uri.parse(urlString);
			Intent skipIntent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(skipIntent);
			break;
		// fresh	
		case R.id.web_fresh_bt:
			if (urlString == null)
			{
				urlString = getBuyTicketUrl();
			}
			// Reloads the latest page; initWebView also rereads the navigation buttons.
			initWebView(urlString);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_ticket_layout);
		initPageViews();	
		// Fetched once before the first resume; initParams loads it only after the login check
		// passes.
		urlString = getBuyTicketUrl();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		// Every resume runs the login check and reloads urlString, so coming back from another
		// screen reloads the current page.
		super.onResume();
		initParams();
	}
	
	
	
}
