/*
 * Shows the signed-in user's activities as a list that grows one page at a time. initPageViews
 * builds the views and both helpers and asks for page 1. Each reply reaches theHandler, which
 * appends the page to datasList and removes the footer once the last page is in. On
 * session-expired code "2" it starts one token login, and a successful login requests the same
 * page again. onScroll records whether the last row is visible, and onScrollStateChanged asks for
 * the next page once the list is idle there, no load is pending and pages remain.
 * requestPageIndex, pageAllAccout and isLoading are the state the handler and the scroll callbacks
 * share.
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
import com.ellator.exclusive.movie.adapters.MyActivityListAdapter;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.ActivityBean;
import com.ellator.exclusive.movie.data.ActivityInfo;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户所有参与活动列表
 */
@SuppressLint("HandlerLeak")
public class MyActivityListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

	private RelativeLayout topBarLeftLayout, topBarRightLayout, no_data_layout;
	private TextView titleView;
	private ImageButton leftBt, rightBt;
	private ListView activityList;
	private MyActivityListActivityHelper theHelper;
	/**
	 * 1-based number of the page last requested; only onScrollStateChanged advances it.
	 */
	private int requestPageIndex = 1;
	private int curPageAccout = Constant.PAGE_SIZE;
	/**
	 * Set once a token login starts and never cleared here, so at most one automatic login is
	 * tried per screen instance.
	 */
	private boolean isRequest = false;
	/**
	 * True from a next-page request until the handler's finally steps run, so an idle list at the
	 * bottom cannot send the same request twice.
	 */
	private boolean isLoading = false;
	/**
	 * Index just past the last visible row, refreshed on every scroll callback.
	 */
	private int lastItemIndex;
	/**
	 * Total page count from the last successful reply; it stays 0 until then, so no next page is
	 * asked for before page 1 arrives.
	 */
	private int pageAllAccout;
	private View footerView;
	/**
	 * Every page received so far, in arrival order; the adapter is built on this same list, so
	 * addAll followed by notifyDataSetChanged is how a new page appears.
	 */
	private List<ActivityBean> datasList = new ArrayList<ActivityBean>();
	private LoginActivityHelper loginHelper;// 自动登录帮助类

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
		titleView.setText("我的活动");

		no_data_layout = (RelativeLayout) findViewById(R.id.list_no_data_layout);
		activityList = (ListView) findViewById(R.id.activity_list);
		activityList.setOnScrollListener(this);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);

		loginHelper = new LoginActivityHelper(this, theHandler);

		// The footer is added before any adapter is set and stays until the last page has arrived.
		activityList.addFooterView(footerView);
		theHelper = new MyActivityListActivityHelper(this, theHandler);
		progressDialog = SystemUtil.createProgressDialog(this, getResources().getString(R.string.prompt), getResources()
				.getString(R.string.loading));
		// First request: page 1, the page size and the user id, all passed as strings.
		theHelper.initNetQuequestParam(String.valueOf(requestPageIndex), String.valueOf(curPageAccout), String.valueOf(FileUtil.getUserId(this)));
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
		setContentView(R.layout.act_my_activity_list);
		initPageViews();
	}

	@Override
	protected void onDestroy() {
		if (datasList != null) {
			datasList.clear();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 消息处理的 回调函数。
	 */
	Handler theHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				if (msg.obj instanceof ActivityInfo) {

					ActivityInfo theData = (ActivityInfo) msg.obj;
					if (theData != null) {
						if ("0".equals(theData.headInfo.respCode)) {
							// 开始设置数据
							pageAllAccout = theData.pageCount; // 总页数
							// An empty page leaves the list alone; the no-data view appears only
							// when nothing has arrived at all.
							if (theData.activitys.size() > 0) {
								datasList.addAll(theData.activitys);
								// Moves the list to the index stored by the last onScroll call
								// before the adapter is notified.
								activityList.setSelection(lastItemIndex);
								// The adapter is created once, on the first non-empty page, and is
								// only notified after that.
								if (adpter == null) {
									adpter = new MyActivityListAdapter(MyActivityListActivity.this, datasList);
									activityList.setAdapter(adpter);
								}
								adpter.notifyDataSetChanged();
								no_data_layout.setVisibility(View.GONE);
								// Example: with pageCount 3, the footer stays after pages 1 and 2
								// and is removed when page 3 arrives; with pageCount 1 it goes on
								// the first reply.
								if (requestPageIndex == pageAllAccout && theData.activitys.size() <= curPageAccout) {
									activityList.removeFooterView(footerView); // 请求到数据后，如果加载到是最后那一页，则隐藏footer。
								}
							} else {
								// 请求成功后无数据，且列表为空，则提示无数据。
								if (datasList.size() == 0) {
									no_data_layout.setVisibility(View.VISIBLE);
								}
							}

						} else if ("2".equals(theData.headInfo.respCode)) {
							// session 过期了。
							if (!isRequest) {
								// The login reply comes back to this same handler as a
								// TokenLoginInfo.
								loginHelper.initNetQuequestParam("TokenLogin", String.valueOf(FileUtil.getUserId(MyActivityListActivity.this)));
								isRequest = true;
							}

						} else {
							// The literal string "null" counts as no message, so the fixed
							// fallback text is shown instead.
							if (theData.headInfo.respMsg != null && !"null".equals(theData.headInfo.respMsg)) {
								Toast.makeText(MyActivityListActivity.this, "" + theData.headInfo.respMsg, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MyActivityListActivity.this, "获取活动列表信息失败，请重试...", Toast.LENGTH_SHORT).show();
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
							// The new session id goes to the application-wide field and to
							// storage, and the role type is saved, before the current
							// requestPageIndex is requested again.
							FileUtil.storeClientSessionId(MyActivityListActivity.this, theData.sessionId);
							FileUtil.saveUserType(MyActivityListActivity.this, theData.roleType);// 将用户类型保存到本地
							theHelper.initNetQuequestParam(String.valueOf(requestPageIndex), String.valueOf(curPageAccout), String.valueOf(FileUtil.getUserId(MyActivityListActivity.this)));
						} else {
							Toast.makeText(MyActivityListActivity.this, "登录时间已过期，请从新登录！", Toast.LENGTH_SHORT).show();
							// 跳转到登录页面去。
							Intent intent = new Intent(MyActivityListActivity.this, LoginActivity.class);
							// The jump extra names this screen for LoginActivity, and finish
							// closes this screen.
							intent.putExtra("jump", "MyActivityList");
							startActivity(intent);
							finish();
						}
					}
				}
			// With no break above, a finish message also runs these steps, so the dialog is
			// dismissed and isLoading cleared after every reply.
			case BaseActRunnable.HANDLE_FINNALLY:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				isLoading = false;
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Built by theHandler over datasList and stays null until the first non-empty page.
	 */
	private MyActivityListAdapter adpter;
	private boolean isRowLast = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 当前状态现在显示到了最后一行
		lastItemIndex = firstVisibleItem + visibleItemCount;
		// A zero count comes while the list is empty, and isRowLast then keeps its old value.
		if (totalItemCount > 0) {
			// isRowLast holds only while the last row is in view, so only an idle scroll there
			// requests the next page.
			isRowLast = lastItemIndex == totalItemCount;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Example: with pageAllAccout 3 and requestPageIndex 1, stopping at the bottom asks for
		// page 2 and sets isLoading. A later idle stop asks for page 3 only after the handler
		// clears isLoading, and none are asked for after that.
		if (isRowLast && !isLoading) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (requestPageIndex < pageAllAccout) { // 如果当前页没有到最后页，则在滚动到底部的时候继续执行加载请求。
					requestPageIndex = requestPageIndex + 1;
					theHelper.initNetQuequestParam(String.valueOf(requestPageIndex), String.valueOf(curPageAccout), String.valueOf(FileUtil.getUserId(this)));
					isLoading = true;
				}
			}
		}
	}
}
