/*
 * Shows a web page chosen by the "flag" intent extra: a bundled about page or a scanned QR-code
 * address. For a scanned address, filterUrl hands the URL to another app through the system and
 * closes this screen when that succeeds. If no app can take it, the activity stays and the WebView
 * loads the page. Links tapped inside the page also go through filterUrl instead of loading in
 * place, and preUrl stops the same address from being handed off twice in a row.
 */
package com.ellator.exclusive.movie.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.tencent.mm.sdk.platformtools.Log;

/**
 * web显示内容的Activity
 *
 */
@SuppressLint("SetJavaScriptEnabled")
public class MovieWebPageActivity extends Activity implements View.OnClickListener {

    // 返回
    private RelativeLayout backLayout;
    // 返回按钮
    private ImageButton backBt;
    // 显示用的webView
    private WebView mWebView;
    // 标题
    private TextView titleTx;
    // 跳转标记
    private String flag;

    /**
     * Last URL passed to filterUrl; it starts empty, so the first link passes the comparison.
     */
    private String preUrl = "";

    // 加载回调
    WebViewClient webViewClient = new WebViewClient() {

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Returning true stops the WebView from loading the link itself, so a link is only opened
        // through filterUrl, and one equal to preUrl is dropped.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("扫描的web地址", url);
            if (!url.equals(preUrl)) {
                filterUrl(url);
            }

            return true;
        }

    };

    private void filterUrl(String url) {
        preUrl = url;
        if (url.startsWith("market://")) {// 打开某个应用下载或启动
            String packagename = url.substring("market://details?id="
                    .length());

            // 检测packagename应用是否已安装
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed,
                // which sends control to the market fallback.
                PackageManager packagemanager = getPackageManager();
                packagemanager
                        .getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

                // 已安装，启动应用；没有启动界面时按未安装处理
                Intent launch = packagemanager.getLaunchIntentForPackage(packagename);
                if (launch == null) {
                    // An installed app with no launch activity is treated as missing by throwing
                    // the same exception, reusing the market path.
                    throw new PackageManager.NameNotFoundException(packagename);
                }
                startActivity(launch);

                // 关闭当前页面
                finish();

            } catch (PackageManager.NameNotFoundException e) {

                // The market URL is offered to any app that handles it; finish runs only if
                // startActivity did not throw.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    finish();
                } catch (ActivityNotFoundException e2) {
                    // 没有能打开该地址的应用，留在扫描结果页
                }
            }

        } else {

            // Any other URL, e.g. http, goes to whatever app handles ACTION_VIEW for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException e) {
                // 没有能打开该地址的应用，留在扫描结果页
            }
        }

    }

    /**
     * 初始化界面
     */
    private void initPageViews() {
        backLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
        backLayout.setOnClickListener(this);
        backBt = (ImageButton) findViewById(R.id.header_left_bt);
        backBt.setOnClickListener(this);

        titleTx = (TextView) findViewById(R.id.title);
        // 初始化webview
        mWebView = (WebView) findViewById(R.id.act_webview);
        mWebView.setWebViewClient(webViewClient);
        // JavaScript runs in loaded pages while file and content access are off; android_asset
        // URLs stay loadable regardless, which the about page needs.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        /**
         * 通过判断转跳时候传递进来的flag来判断是要显示什么内容的界面
         */
        flag = getIntent().getStringExtra("flag");
        // Any other flag value, or none, leaves the title and WebView empty.
        if ("about".equals(flag)) {
            titleTx.setText("关于我们");
            mWebView.loadUrl("file:///android_asset/about.html");
        } else if ("QRCode".equals(flag)) {
            // filterUrl runs before loadUrl, so a successful handoff has already called finish
            // when the load starts; it also sets preUrl so a later link to the same address is
            // skipped.
            titleTx.setText("扫一扫结果");
            // 显示二维码扫出来的地址
            String url = getIntent().getStringExtra("web_url");
            // 过滤
            filterUrl(url);
            // 加载地址
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onClick(View v) {
        // Both back controls end the activity; other ids are ignored.
        switch (v.getId()) {
            case R.id.header_left_layout:
            case R.id.header_left_bt:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_webview_page);
        initPageViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
