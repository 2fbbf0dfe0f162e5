/*
 * Binds the rows of the side menu, found inside a root view owned by MainActivity, to actions:
 * opening account screens, toggling the stored shake and notify switches, clearing the cache
 * folder, starting an offline download service and logging out. The constructor looks up every
 * view and registers this object as their one click listener, and onClick dispatches on the view
 * id. Login state lives in FileUtil storage, where a user id of -1 means nobody is logged in. Most
 * account rows check that id and fall back to the login screen. setLoginUserInfo refreshes the
 * header, icon, camera button and cache label after the state changes.
 */
package com.ellator.exclusive.movie.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.account.FeedBackActivity;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.activitys.account.MyAccountActivity;
import com.ellator.exclusive.movie.activitys.account.MyActivityListActivity;
import com.ellator.exclusive.movie.activitys.account.MyMovieTicketListActivity;
import com.ellator.exclusive.movie.activitys.account.RelevanceAppListActivity;
import com.ellator.exclusive.movie.activitys.account.ShareBindActivity;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.scan.activitys.CaptureActivity;
import com.ellator.exclusive.movie.service.MovieAppService;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.webview.MovieWebPageActivity;

import java.io.File;

public class SlidingMenuHelper implements View.OnClickListener {
	/**
	 * Owning activity: the context for dialogs, toasts and stored settings, and the target of the
	 * shake, tab and camera-button callbacks.
	 */
	private MainActivity mActivity;
	/**
	 * Every menu view is looked up under this root, and its post() carries cache-clean results
	 * back to the UI thread.
	 */
	private View mRoot;
	private ImageView mUserIcon;
	private RelativeLayout mRelevanceApp;
	// 意见反馈
	private RelativeLayout feedBackApp;
	// 关于我们
	private RelativeLayout aboutLayout;
	// 我的账号
	private View mMyAccount;
	private RelativeLayout share_bind_layout;
	private LinearLayout myActivityLayout;
	private LinearLayout myTicketLayout;
	private LinearLayout sweepLayout;
	/**
	 * Shows the nickname or a login-state text; set only in setLoginUserInfo.
	 */
	private TextView login_state;
	/**
	 * Shows the stored phone number when logged in, otherwise a login prompt.
	 */
	private TextView account;
	private RelativeLayout shake_layout;
	private ImageView shake_img;
	private RelativeLayout notify_layout;
	private ImageView notify_img;
	private RelativeLayout wifi_auto_layout;
	private ImageView wifi_set_img;
	private RelativeLayout clear_cache_layout;
	/**
	 * Made visible by setLoginUserInfo when logged in and hidden again once logout is confirmed.
	 */
	private RelativeLayout exit_Login_layout;
	/**
	 * May be absent from the layout, so every write to it checks for null first.
	 */
	private TextView cacheSizeTx;
	
	/**
	 * The menu views must already exist under root, because init looks them up immediately.
	 */
	public SlidingMenuHelper(MainActivity activity, View root) {
		this.mActivity = activity;
		this.mRoot = root;
		init();
	}
	
	/**
	 * 删除缓存目录中的所有文件
	 */
	private void cleanCache() {
		// Asks for confirmation first; cancelling deletes nothing.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(R.string.prompt);
		builder.setMessage(R.string.is_clean_cache);
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The delete runs on a worker thread, so a large folder does not block the UI.
				new Thread(new Runnable() {
					public void run() {
						// The size is read before deleting, so the toast reports the space freed
						// rather than what is left.
						String cacheSize = FileUtil.getCacheSize();
						// The target is the external storage root joined with the cache_directory
						// string resource.
						FileUtil.deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separator
								+ MovieApplication.getStringValue(R.string.cache_directory)));
						// Views and toasts must be touched on the UI thread, so the label refresh
						// and message are posted back through the root view.
						mRoot.post(new Runnable() {
							@Override
							public void run() {
								setCacheSizeTx();
								Toast.makeText(mActivity, "清理已完成，已释放" + cacheSize + "的空间", Toast.LENGTH_SHORT).show();
							}
						});
					};
				}).start();
				
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
	
	/**
	 * Opens login with the extra jump=menu and request code 1; the result comes back to
	 * MainActivity's onActivityResult.
	 */
	private void fromMenuJumpToLogin() {
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.putExtra("jump", "menu");
		mActivity.startActivityForResult(intent, 1);
	}

	/**
	 * Each stored switch is read once here: -1 shows the closed icon and any other value shows the
	 * open icon.
	 */
	private void init() {
		// 用户头像
		mUserIcon = (ImageView) mRoot.findViewById(R.id.user_icon);
		mUserIcon.setOnClickListener(this);
		// 推荐软件
		mRelevanceApp = (RelativeLayout) mRoot.findViewById(R.id.recommend_apps_layout);
		mRelevanceApp.setOnClickListener(this);
		// 意见反馈
		feedBackApp = (RelativeLayout) mRoot.findViewById(R.id.feedback_layout);
		feedBackApp.setOnClickListener(this);
		// 关于我们
		aboutLayout = (RelativeLayout) mRoot.findViewById(R.id.about_us_layout);
		aboutLayout.setOnClickListener(this);
		// 我的账号
		mMyAccount = mRoot.findViewById(R.id.my_account_layout);
		mMyAccount.setOnClickListener(this);
		// 分享绑定
		share_bind_layout = (RelativeLayout) mRoot.findViewById(R.id.share_bind_layout);
		share_bind_layout.setOnClickListener(this);
		// 活动中心
		myActivityLayout = (LinearLayout) mRoot.findViewById(R.id.my_activity_layout);
		myActivityLayout.setOnClickListener(this);
		// 我的电影票
		myTicketLayout = (LinearLayout) mRoot.findViewById(R.id.my_ticket_layout);
		myTicketLayout.setOnClickListener(this);
		// 扫二维码
		sweepLayout = (LinearLayout) mRoot.findViewById(R.id.sweep_layout);
		sweepLayout.setOnClickListener(this);
		// 登录状态
		login_state = (TextView) mRoot.findViewById(R.id.login_state);
		// 手机号码
		account = (TextView) mRoot.findViewById(R.id.account);
		// 摇一摇
		shake_layout = (RelativeLayout) mRoot.findViewById(R.id.shake_layout);
		shake_layout.setOnClickListener(this);
		shake_img = (ImageView) mRoot.findViewById(R.id.shake_state_icon);
		if (FileUtil.getShakeSet(mActivity) == -1) {
			shake_img.setBackgroundResource(R.drawable.close);
		} else {
			shake_img.setBackgroundResource(R.drawable.open);
		}
		// 提醒通知
		notify_layout = (RelativeLayout) mRoot.findViewById(R.id.notify_layout);
		notify_layout.setOnClickListener(this);
		notify_img = (ImageView) mRoot.findViewById(R.id.notify_state_icon);
		if (FileUtil.getNotifySet(mActivity) == -1) {
			notify_img.setBackgroundResource(R.drawable.close);
		} else {
			notify_img.setBackgroundResource(R.drawable.open);
		}
		// 离线下载
		wifi_auto_layout = (RelativeLayout) mRoot.findViewById(R.id.wifi_auto_layout);
		wifi_auto_layout.setOnClickListener(this);
		wifi_set_img = (ImageView) mRoot.findViewById(R.id.wifi_auto_state_icon);
		if (FileUtil.getWifiAutoSet(mActivity) == -1) {
			wifi_set_img.setBackgroundResource(R.drawable.close);
		} else {
			wifi_set_img.setBackgroundResource(R.drawable.open);
		}
		// 清除缓存
		clear_cache_layout = (RelativeLayout) mRoot.findViewById(R.id.clear_cache_layout);
		clear_cache_layout.setOnClickListener(this);
		cacheSizeTx = (TextView) mRoot.findViewById(R.id.cache_tx);
		// The cache label is optional in the layout; when present it starts with the current cache
		// size.
		if (cacheSizeTx != null) {
			cacheSizeTx.setText(FileUtil.getCacheSize());
		}
		exit_Login_layout = (RelativeLayout) mRoot.findViewById(R.id.exit_layout);
		exit_Login_layout.setOnClickListener(this);
	}

	/**
	 * Used by both the user icon and the exit row: a logged-in user is asked to confirm logout,
	 * anyone else is sent to login.
	 */
	private void loginWay() {
		if (FileUtil.getUserId(mActivity) != -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle(R.string.prompt);
			builder.setMessage(R.string.is_exist_login);
			builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Resetting the id to -1 and blanking the phone, password and session makes
					// every later login check see a logged-out user.
					FileUtil.storeUserId(mActivity, -1);
					FileUtil.storePhoneNum(mActivity, "");
					FileUtil.storeLoginPassword(mActivity, "");
					FileUtil.storeClientSessionId(mActivity, "");
					// Hiding the exit row must happen here, because setLoginUserInfo only ever
					// shows it.
					exit_Login_layout.setVisibility(View.GONE);
					setLoginUserInfo();
					// The activity's tab is reset only when the buy-ticket tab is the one
					// currently checked.
					if (mActivity.isBuyTicketTabChecked()) {
					    mActivity.resetPreChecked();
					}
				}
			});
			builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
			builder.create().show();
		} else {
			fromMenuJumpToLogin();
		}
	}

	/**
	 * Starts MovieAppService only after the user confirms; the toast points to the notification
	 * bar for progress.
	 */
	private void OfflineLoad() {
		new AlertDialog.Builder(mActivity).setIcon(android.R.drawable.ic_dialog_info)
				.setTitle(R.string.prompt)
				.setMessage("是否进行离线下载？").setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(mActivity, MovieAppService.class);
						mActivity.startService(intent);
						Toast.makeText(mActivity, "开始下载离线内容，请注意通知栏下载状态!",
								Toast.LENGTH_SHORT).show();
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create().show();
	}

	/**
	 * Stored icon numbers 1–24 map to drawableIds[0..23], and 204–224 map to index 24–44, for
	 * example 204 - 1 - 179 = 24. Any other number, or a logged-out user, gets the default icon.
	 */
	private void setUserIcon() {
		if (FileUtil.getUserId(mActivity) != -1) {
			int iconPosition = FileUtil.getUserIcon(mActivity);
			if (iconPosition >= 1 && iconPosition <= 24) {
				mUserIcon.setImageResource(MyAccountActivity.drawableIds[iconPosition-1]);
			} else if (iconPosition >= 204 && iconPosition <= 224) {
				mUserIcon.setImageResource(MyAccountActivity.drawableIds[iconPosition-1-179]);
			} else {
				mUserIcon.setImageResource(R.drawable.user_icon);
			}
		} else {
			mUserIcon.setImageResource(R.drawable.user_icon);
		}
	}

	/**
	 * Builds a plain explicit intent with no extras and no result request; this object is not an
	 * Activity, so it goes through mActivity.
	 */
	private void startActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(mActivity, cls);
		mActivity.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		// Feedback, account, activities and tickets require a user id other than -1; otherwise
		// they open login instead.
		int viewId = view.getId();
		if (viewId == R.id.user_icon) {
			loginWay();
		} else if (viewId == R.id.recommend_apps_layout) {
			startActivity(RelevanceAppListActivity.class);
		} else if (viewId == R.id.feedback_layout) {
			if (FileUtil.getUserId(mActivity) != -1) {
				startActivity(FeedBackActivity.class);
			} else {
				fromMenuJumpToLogin();
			}
		} else if (viewId == R.id.about_us_layout) {
			Intent intent = new Intent(mActivity, MovieWebPageActivity.class);
			intent.putExtra("flag", "about");
			mActivity.startActivity(intent);
		} else if (viewId == R.id.my_account_layout) {
			if (FileUtil.getUserId(mActivity) != -1) {
				startActivity(MyAccountActivity.class);
			} else {
				fromMenuJumpToLogin();
			}
		} else if (viewId == R.id.share_bind_layout) {
			startActivity(ShareBindActivity.class);
		} else if (viewId == R.id.my_activity_layout) {
			if (FileUtil.getUserId(mActivity) != -1) {
				startActivity(MyActivityListActivity.class);
			} else {
				fromMenuJumpToLogin();
			}
		} else if (viewId == R.id.my_ticket_layout) {
			if (FileUtil.getUserId(mActivity) != -1) {
				startActivity(MyMovieTicketListActivity.class);
			} else {
				fromMenuJumpToLogin();
			}
		} else if (viewId == R.id.shake_layout) {
			// The stored value and the activity's shake listener change together: -1 becomes 1 and
			// registers the listener, any other value becomes -1 and unregisters it.
			if (FileUtil.getShakeSet(mActivity) == -1) {
				FileUtil.storeShakeSet(mActivity, 1);
				mActivity.registerShake();
				shake_img.setBackgroundResource(R.drawable.open);
				Toast.makeText(mActivity, "摇一摇功能已开启", Toast.LENGTH_SHORT).show();
			} else {
				FileUtil.storeShakeSet(mActivity, -1);
				mActivity.unRegisterShakeListener();
				shake_img.setBackgroundResource(R.drawable.close);
				Toast.makeText(mActivity, "摇一摇功能已关闭", Toast.LENGTH_SHORT).show();
			}
		} else if (viewId == R.id.notify_layout) {
			// Only the stored value and the icon change here; nothing is registered with the
			// activity.
			if (FileUtil.getNotifySet(mActivity) == -1) {
				FileUtil.storeNotifySet(mActivity, 1);
				notify_img.setBackgroundResource(R.drawable.open);
				Toast.makeText(mActivity, "提醒通知服务已开启", Toast.LENGTH_SHORT).show();
			} else {
				FileUtil.storeNotifySet(mActivity, -1);
				notify_img.setBackgroundResource(R.drawable.close);
				Toast.makeText(mActivity, "提醒通知服务已关闭", Toast.LENGTH_SHORT).show();
			}
		} else if (viewId == R.id.wifi_auto_layout) {
			OfflineLoad();
		} else if (viewId == R.id.clear_cache_layout) {
			cleanCache();
		} else if (viewId == R.id.sweep_layout) {
			startActivity(CaptureActivity.class);
		} else if (viewId == R.id.exit_layout) {
			loginWay();
		}
	}
	
	/**
	 * Public so the cache label can be refreshed from outside as well as after a clean.
	 */
	public void setCacheSizeTx() {
		if (cacheSizeTx != null) {
			cacheSizeTx.setText(FileUtil.getCacheSize());
		}
	}

	public void setLoginUserInfo() {
		if (FileUtil.getUserId(mActivity) != -1) {
			// The nickname is preferred; an empty or null nickname falls back to the plain
			// logged-in text.
			if (!"".equals(FileUtil.getNickName(mActivity)) && FileUtil.getNickName(mActivity) != null) {
				login_state.setText(FileUtil.getNickName(mActivity));
			} else {
				login_state.setText("已登录");
			}
			account.setText(FileUtil.getPhoneNum(mActivity));
			exit_Login_layout.setVisibility(View.VISIBLE);
		} else {
			login_state.setText("未登录");
			account.setText("登录账号");
		}
		// The icon, camera button and cache label are refreshed on both branches, so the whole
		// header matches the current login state.
		setUserIcon();
		if (mActivity != null) {
			mActivity.setCameraBtn();
		}
		setCacheSizeTx();
	}
}
