/*
 * Shows the user's movie vouchers in a single list, loaded with one request and no paging.
 * initPageViews sets up the views and helpers and starts MyMoVieTicketListActivityHelper.
 * theHandler then shows the returned vouchers or the no-data view. On session-expired code "2" it
 * starts one token login and repeats the voucher request if that login succeeds; otherwise it
 * sends the user to LoginActivity and closes. The scroll callbacks are empty.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.adapters.MyVouchersListAdapter;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.data.VoucherInfo;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

/**
 * 用户所有电子影票列表。
 */
@SuppressLint("HandlerLeak")
public class MyMovieTicketListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	private RelativeLayout topBarLeftLayout, topBarRightLayout, no_data_layout;
	private TextView titleView;
	private ImageButton leftBt, rightBt;
	private MyMoVieTicketListActivityHelper theHelper;
	private ListView theListView;
	/**
	 * Set when a token login starts and never cleared here, so at most one automatic login is
	 * tried per screen instance.
	 */
	private boolean isRequest = false;
	/**
	 * Sends its token-login reply to theHandler as a TokenLoginInfo.
	 */
	private LoginActivityHelper loginHelper;

	private ProgressDialog progressDialog;

	private void initPageViews() {
		topBarLeftLayout = (RelativeLayout) findViewById(R.id.header_left_layout);
		topBarLeftLayout.setOnClickListener(this);
		leftBt = (ImageButton) findViewById(R.id.header_left_bt);
		leftBt.setOnClickListener(this);

		topBarRightLayout = (RelativeLayout) findViewById(R.id.header_right_layout);
		topBarRightLayout.setOnClickListener(this);
		rightBt = (ImageButton) findViewById(R.id.header_right_bt);
		rightBt.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("我的影票");

		loginHelper = new LoginActivityHelper(this, theHandler);

		no_data_layout = (RelativeLayout) findViewById(R.id.list_no_data_layout);
		theListView = (ListView) findViewById(R.id.my_ticket_list);
		theHelper = new MyMoVieTicketListActivityHelper(this, theHandler);
		progressDialog = SystemUtil.createProgressDialog(this, getResources().getString(R.string.prompt), getResources()
				.getString(R.string.loading));
		// An empty sync time asks for all the user's vouchers: the screen keeps no earlier list that
		// a reply of only the changed ones could be merged into.
		theHelper.initNetQuequestParam(String.valueOf(FileUtil.getUserId(this)), "");
	}

	@Override
	public void onClick(View v) {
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
		setContentView(R.layout.act_my_film_ticket_list);
		initPageViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	Handler theHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				if (msg.obj instanceof VoucherInfo) {

					VoucherInfo theData = (VoucherInfo) msg.obj;
					if (theData != null) {
						if ("0".equals(theData.headInfo.respCode)) {
							// 开始设置数据
							if (theData.voucherDetailInfoLists.size() > 0) {
								// The sync time is saved only when the reply holds vouchers; an
								// empty reply leaves the stored value as it was.
								FileUtil.storeVouchersSyncTime(MyMovieTicketListActivity.this, theData.syncTime); // 存入同步时间。
								// Each reply holds all the vouchers and replaces the adapter.
								MyVouchersListAdapter theAdapter = new MyVouchersListAdapter(MyMovieTicketListActivity.this,
										theData.voucherDetailInfoLists);
								theListView.setAdapter(theAdapter);
								theAdapter.notifyDataSetChanged();
								no_data_layout.setVisibility(View.GONE);
							} else {
								// An empty reply shows the no-data view without touching the
								// list's adapter.
								no_data_layout.setVisibility(View.VISIBLE);
							}
						} else if ("2".equals(theData.headInfo.respCode)) {
							// session 过期了。
							if (!isRequest) {
								LogUtil.e("我的活动：", "TokenLogin登录开始。");
								loginHelper.initNetQuequestParam("TokenLogin", String.valueOf(FileUtil.getUserId(MyMovieTicketListActivity.this)));
								isRequest = true;
								LogUtil.e("我的活动：", "TokenLogin登录结束。");
							}
						} else {
							// The literal string "null" counts as no message, so the fixed
							// fallback text is used.
							if (theData.headInfo.respMsg != null && !"null".equals(theData.headInfo.respMsg)) {
								Toast.makeText(MyMovieTicketListActivity.this, "" + theData.headInfo.respMsg, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MyMovieTicketListActivity.this, "获取影票信息失败，请重试...", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else if (msg.obj instanceof TokenLoginInfo) {
					// 自动登录返回
					TokenLoginInfo theData = (TokenLoginInfo) msg.obj;
					if (theData != null) {
						if ("0".equals(theData.headInfo.respCode)) {
							// 登录成功
							MovieApplication.appSessionId = theData.sessionId;
							// The new session id is kept in the application field and in storage,
							// and the role type is saved, before the voucher request is repeated.
							FileUtil.storeClientSessionId(MyMovieTicketListActivity.this, theData.sessionId);
							FileUtil.saveUserType(MyMovieTicketListActivity.this, theData.roleType);// 将用户类型保存到本地
							// After a successful token login, the voucher request is sent again
							// with the same user id and empty sync time.
							theHelper.initNetQuequestParam(String.valueOf(FileUtil.getUserId(MyMovieTicketListActivity.this)),
									"");
						} else {
							Toast.makeText(MyMovieTicketListActivity.this, "登录时间已过期，请从新登录！", Toast.LENGTH_SHORT).show();
							// 跳转到登录页面去。
							Intent intent = new Intent(MyMovieTicketListActivity.this, LoginActivity.class);
							// The jump extra names this screen for LoginActivity, and finish
							// closes this screen.
							intent.putExtra("jump", "MyMovieTicketList");
							startActivity(intent);
							finish();
						}
					}
				}
			// With no break above, every finish message also reaches this case and dismisses the
			// dialog.
			case BaseActRunnable.HANDLE_FINNALLY:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				// This case itself only shows a toast and leaves the dialog as it is.
				LogUtil.showNetToast(getApplicationContext());
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * No scroll handling here, since all the vouchers come in one reply.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
