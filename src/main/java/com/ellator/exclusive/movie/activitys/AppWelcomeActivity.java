/*
 * Shows the welcome screen, loads the app configuration, then opens either the introduction or the
 * intro-video page. Each onResume starts a poll and a fresh config request. A successful config
 * stores the activity-list and ticket URLs, and any HANDLE_FINISH sets isLoadedConfig. A network
 * error is retried after 2 seconds, and again after each further error. Once the poll sees the
 * flag it posts MSG_FINISH, which counts the launch and switches page.
 */
package com.ellator.exclusive.movie.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AppConfigInfo;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.MobileUtil;

/**
 * 应用程序欢迎页面
 * 
 */
@SuppressLint("HandlerLeak")
public class AppWelcomeActivity extends InstrumentedActivity {

	/**
	 * These codes share one switch with BaseActRunnable's codes, so their values must differ from
	 * those.
	 */
	private static final int MSG_FINISH = 3;
	private static final int MSG_RETRY = 4;

	private View backgroundBg; // 背景图片

	private AppWelcomeActivityHelper theHelper;
	/**
	 * Set on any HANDLE_FINISH, even when respCode is not "0", so a failed config still lets the
	 * page move on.
	 */
	private boolean isLoadedConfig = false;

	Handler welcomeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH: // 获取APP配置信息
				AppConfigInfo appConfigInfo = (AppConfigInfo) msg.obj;
				// appConfigInfo and its headInfo are dereferenced without checks, so the helper
				// must deliver a non-null result.
				if ("0".equals(appConfigInfo.headInfo.respCode)) {
					FileUtil.storeActivityListUrl(AppWelcomeActivity.this,
							appConfigInfo.activityListUrl);
					FileUtil.storeBuyTicketUrl(AppWelcomeActivity.this,
							appConfigInfo.buyTicketUrl);
				}
				isLoadedConfig = true;
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION: // 连接错误
				LogUtil.showNetToast(getApplicationContext());
				// 2秒后重新获取配置
				welcomeHandler.sendEmptyMessageDelayed(MSG_RETRY, 2000);
				break;
			case MSG_RETRY:
				theHelper.initNetQuequestParam();
				break;
			case MSG_FINISH: // 结束并跳转到下一页
				switchToNextPage();
				break;
			}

			super.handleMessage(msg);
		}

	};
	
	Runnable pollRunnable = new Runnable() {	
		@Override
		public void run() {
			// Example: the config arrives at 0.5 s; the run at 0.1 s reposts itself, and the run
			// at 2.1 s sees the flag and posts MSG_FINISH. The page waits at least until the next
			// 2 s tick.
			if(isLoadedConfig){
				welcomeHandler.sendEmptyMessage(MSG_FINISH);
				welcomeHandler.removeCallbacks(pollRunnable);
			}else{
				welcomeHandler.postDelayed(this, 2000);
			}
			
		}
	};

	/**
	 * 跳转到下一页
	 */
	private void switchToNextPage() {
		// A stored count of 0 opens UserIntroduceActivity, and any other value opens the intro
		// video. Both branches store the count plus one, so the next launch reads a non-zero
		// value.
		int firstTime = FileUtil.getFirstIn(this);
		if (firstTime == 0) {
			Intent intent = new Intent().setClass(this,UserIntroduceActivity.class);		
			startActivity(intent);
			FileUtil.storeFirstIn(this, FileUtil.getFirstIn(this) + 1); 
		} else {
			Intent intent = new Intent().setClass(this, AppAnimPageActivity.class);
			startActivity(intent);
			FileUtil.storeFirstIn(this, FileUtil.getFirstIn(this) + 1);
		}
		// The transition is set after finish so that it applies to leaving this page.
		finish();
		overridePendingTransition(R.anim.welcome_alpha_anim_in,
				R.anim.welcome_alpha_anim_out);
	}

	/**
	 * 初始化一些APP配置信息
	 */
	private void init() {
		// Jpush 初始化
		JPushInterface.init(getApplicationContext());
	}

	/**
	 * 初始化页面信息
	 */
	private void initPageViews() {
		backgroundBg = this.findViewById(R.id.backgroud_img);

		AlphaAnimation anim = new AlphaAnimation(0.1f, 1.0f);
		anim.setDuration(2000);
		backgroundBg.startAnimation(anim);
		FileUtil.ReadNetConfig(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_welcome_page);
		initPageViews();
		init();
		MobileUtil.getMacAddress(this);
	}

	@Override
	protected void onDestroy() {
		// Drops pending finish, retry and poll work, so none of it opens a page after this
		// activity is gone.
		welcomeHandler.removeMessages(MSG_FINISH);
		welcomeHandler.removeMessages(MSG_RETRY);
		welcomeHandler.removeCallbacks(pollRunnable);
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back to this page restarts both the poll and the config
		// request with a new helper.
		welcomeHandler.postDelayed(pollRunnable, 100);
		theHelper = new AppWelcomeActivityHelper(this, welcomeHandler);
		theHelper.initNetQuequestParam();
	};
}
