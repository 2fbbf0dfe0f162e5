/*
 * Shares editable text either to Sina Weibo or to Weixin, picked once in onCreate from the "kind"
 * intent extra, which defaults to Sina Weibo. The Sina path checks the token and authorizes if
 * needed; otherwise it posts through SinaWeiboHelper.update and reports the result through a
 * RequestListener and Handler pair that resets isSharing. The Weixin path sets up an IWXAPI and
 * checks the installed client. It then shows a popup whose two buttons send the text as a chat
 * message or a timeline post and close the screen. Only the client for the chosen kind is created:
 * either the helper or the api.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.util.StringUtil;
import com.ellator.exclusive.movie.widget.ShareToWeixinPopupWindow;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

@SuppressLint("HandlerLeak")
public class ShareActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * These are the values of the "kind" extra. Any other value creates neither client, so the
	 * share button then does nothing once its checks pass.
	 */
	public static final int SHARE_TO_SINA_WEIBO = 0;
	public static final int SHARE_TO_WEIXIN = 1;

	private ImageView mLeftBtn;
	private TextView mHeaderTitle;
	private EditText mContent;
	private Button mShareBtn;

	private SinaWeiboHelper sinaWeiboHelper;
	/**
	 * True only while a Sina Weibo update is in flight; the Weixin path never sets it.
	 */
	private boolean isSharing = false;
	private IWXAPI api;
	private int shareKind;
	private LinearLayout mMainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_layout);
		initPageViews();
		shareKind = getIntent().getIntExtra("kind", SHARE_TO_SINA_WEIBO);
		if (shareKind == SHARE_TO_WEIXIN) {
			// 微信
			String appid = getResources().getString(R.string.weixin_appid);
			// The api is registered under the app id taken from resources. handleIntent lets it
			// process any Weixin data carried by the starting intent, passing it to onReq or
			// onResp.
			api = WXAPIFactory.createWXAPI(this, appid, false);
			api.handleIntent(getIntent(), this);
			api.registerApp(appid);
		} else if (shareKind == SHARE_TO_SINA_WEIBO) {
			// 新浪微博
			sinaWeiboHelper = new SinaWeiboHelper(this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current. api is null in Sina mode, hence the null check.
		setIntent(intent);
		if (api != null) {
			api.handleIntent(intent, this);
		}
	}

	private void initPageViews() {
		mLeftBtn = (ImageView) findViewById(R.id.left_btn);
		mHeaderTitle = (TextView) findViewById(R.id.header_title);
		mLeftBtn.setImageResource(R.drawable.jchx_detail_return_btn);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mHeaderTitle.setText("内容分享");
		mContent = (EditText) findViewById(R.id.status);
		// The box starts filled with the share_comtents text, so the empty check fails only if the
		// user clears it.
		mContent.setText(R.string.share_comtents);
		mShareBtn = (Button) findViewById(R.id.share_btn);
		mShareBtn.setOnClickListener(shareBtnOnClickListener);
		mMainLayout = (LinearLayout) findViewById(R.id.share_layout);
	}

	private View.OnClickListener shareBtnOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// A second tap while an update is running only shows a wait toast.
			if (isSharing) {
				Toast.makeText(getApplicationContext(), "正在分享，请稍后再试...",
						Toast.LENGTH_SHORT).show();
			} else {
				// The trimmed text is what gets shared, and input made only of whitespace is
				// rejected as empty.
				String info = mContent.getText().toString().trim();
				if (StringUtil.isEmpty(info)) {
					Toast.makeText(getApplicationContext(), "分享内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					if (shareKind == SHARE_TO_SINA_WEIBO) {
						shareToSinaWeibo(info);
					} else if (shareKind == SHARE_TO_WEIXIN) {
						shareToWeixin(info);
					}
				}
			}
		}
	};

	private RequestListener updateRequestListener = new RequestListener() {

		@Override
		public void onComplete4binary(ByteArrayOutputStream responseOS) {
		}

		@Override
		public void onComplete(String response) {
			// These codes match mSinaWeiboHandler: 0 network failure, 1 API error text in obj, 2
			// success.
			mSinaWeiboHandler.sendEmptyMessage(2);
		}

		@Override
		public void onIOException(IOException e) {
			mSinaWeiboHandler.sendEmptyMessage(0);
		}

		@Override
		public void onError(WeiboException e) {
			String msg = sinaWeiboHelper.getErrorMsg(e);
			Message message = mSinaWeiboHandler.obtainMessage(1);
			message.obj = msg;
			mSinaWeiboHandler.sendMessage(message);
		}
	};

	/**
	 * Created as an Activity field, so toasts and finish run on the main thread even when the
	 * listener is called elsewhere; every result clears isSharing first.
	 */
	private Handler mSinaWeiboHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			isSharing = false;
			switch (msg.what) {
			case 0:
				Toast.makeText(ShareActivity.this, "分享内容出错，请检查网络是否畅通。",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				String message = (String) msg.obj;
				Toast.makeText(ShareActivity.this, "分享内容出错:" + message,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(ShareActivity.this, "分享内容到新浪微博成功",
						Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		};
	};

	private void shareToSinaWeibo(String info) {
		// Without a valid token this only starts authorization and sends nothing, so the user must
		// tap share again afterwards.
		if (!sinaWeiboHelper.validToken()) {
			sinaWeiboHelper.authorize();
		} else {
			// 开始分享内容
			isSharing = true;
			sinaWeiboHelper.update(info, null, null, updateRequestListener);
		}
	}

	private void shareToWeixin(String info) {
		// checkWeixin dereferences api, which only the Weixin kind creates; this method is reached
		// only for that kind.
		if (!checkWeixin()) {
			Toast.makeText(this, "请安装最新微信客户端再分享", Toast.LENGTH_SHORT).show();
		} else {
			// The popup is built once, on the first tap, and is reused on later taps; each tap
			// gives its listener the text of that tap.
			if (menuWindow == null) {
				// 实例化ShareToWeixinPopupWindow
				wxItemsOnClickListener = new ShareToWxDialogItemsOnClickListener(info);
				menuWindow = new ShareToWeixinPopupWindow(ShareActivity.this,
						wxItemsOnClickListener);
			}
			wxItemsOnClickListener.content = info;
			// 显示窗口
			menuWindow.showAtLocation(mMainLayout, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
		}

	}

	// 自定义选择按钮监听类
	private class ShareToWxDialogItemsOnClickListener implements
			View.OnClickListener {

		private String content;

		public ShareToWxDialogItemsOnClickListener(String content) {
			this.content = content;
		}

		@Override
		public void onClick(View v) {
			Log.i("shareTowxDialog", "onclick");
			// 隐藏窗口
			menuWindow.dismiss();
			// The popup was dismissed above, so tapping a view with any other id just closes it.
			switch (v.getId()) {
			case R.id.btn_share_to_friend:
				Log.i("shareTowxDialog", "onclick btn_share_to_friend");
				dealWithShareToWx(content, false);
				break;
			case R.id.btn_share_to_circle_of_friend:
				Log.i("shareTowxDialog",
						"onclick btn_share_to_circle_of_friend");
				dealWithShareToWx(content, true);
				break;
			}
		}
	}

	ShareToWeixinPopupWindow menuWindow;
	private ShareToWxDialogItemsOnClickListener wxItemsOnClickListener;

	/**
	 * isTimelineCb picks the scene: true gives WXSceneTimeline, false gives WXSceneSession.
	 */
	private void dealWithShareToWx(String commentText, boolean isTimelineCb) {
		Log.i("dealWithShareToWx", "isTimelineCb is :" + isTimelineCb);
		WXTextObject textObj = new WXTextObject();
		textObj.text = commentText;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = commentText;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as a per-request transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		api.sendReq(req);
		// finish runs straight after sendReq without waiting for a reply; onResp has an empty
		// body, so the outcome is never shown.
		finish();
	}

	// /////////// 微信 ////////////////
	public boolean checkWeixin() {
		// 查看微信版本api是否适合（553779201 为支持朋友圈的最低版本）

		if (api.isWXAppInstalled()
				&& api.getWXAppSupportAPI() >= 553779201) {
			return true;
		}
		return false;
	}

	/**
	 * Required by IWXAPIEventHandler; requests and responses passed in through handleIntent are
	 * ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
	}

}
