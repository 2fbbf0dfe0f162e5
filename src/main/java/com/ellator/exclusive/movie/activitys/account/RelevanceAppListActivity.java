/*
 * Lists recommended apps. It first fills the list from a locally cached copy, then shows a
 * progress dialog and asks RelevanceAppListActivityHelper for fresh data. pageHandler receives the
 * result: a non-empty list replaces the adapter and hides the empty-state layout, an empty list
 * shows that layout, and no data at all shows a toast. The HANDLE_FINNALLY message closes the
 * dialog.
 */
package com.ellator.exclusive.movie.activitys.account;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.BaseActivity;
import com.ellator.exclusive.movie.adapters.RelevanceAppListAdapter;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.data.AppInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.util.SystemUtil;

import org.json.JSONException;

/**
 * <p>获取关联APP界面</p>
 */
@SuppressLint("HandlerLeak") 
public class RelevanceAppListActivity extends BaseActivity implements OnClickListener
{

	private ImageButton backBt;
	private TextView titleTx;
	private ListView appListView;
	private RelativeLayout no_data_layout;
	/**
	 * Rebuilt each time data arrives, first from the cache and then from the network result.
	 */
	private RelevanceAppListAdapter listAdapter;
	private ProgressDialog proDialog;

	private RelevanceAppListActivityHelper theActHelper;

	// 消息处理
	Handler pageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case BaseActRunnable.HANDLE_FINISH:
				AppInfo appData = (AppInfo) msg.obj;
				if (null != appData)
				{
					// A non-empty network result replaces whatever the cache put on screen.
					if (appData.apps.size() > 0)
					{
						listAdapter = new RelevanceAppListAdapter(RelevanceAppListActivity.this ,appData.apps);
						appListView.setAdapter(listAdapter);
						listAdapter.notifyDataSetChanged();
						no_data_layout.setVisibility(View.GONE);
					}
					else
					{
						no_data_layout.setVisibility(View.VISIBLE);
					}
					break;
				}
				else
				{
					Toast.makeText(RelevanceAppListActivity.this, "获取数据失败!",
							Toast.LENGTH_LONG).show();
				}

				break;
			case BaseActRunnable.HANDLE_FINNALLY:
				if (null != proDialog)
				{
					proDialog.cancel();
				}
				break;
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getApplicationContext());
				break;
			}
			super.handleMessage(msg); 
		};
	};
	
	// 获取本地数据
	private void getLocalCacheData(){
		// Shows the cached list before the network answer arrives. The empty-state layout is left
		// untouched here, and a JSONException only logs the stack trace, so the screen just waits
		// for the network result.
		AppInfo appData;
		try {
			appData = NetWorkData.getInstance().getLocalAppList();
			if (appData.apps.size() > 0)
			{
				listAdapter = new RelevanceAppListAdapter(this ,appData.apps);
				appListView.setAdapter(listAdapter);
				listAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 页面UI初始化函数
	private void initPageViews()
	{
		backBt = (ImageButton) findViewById(R.id.header_left_bt);
		backBt.setOnClickListener(this);
		titleTx = (TextView) findViewById(R.id.title);
		titleTx.setText("应用推荐");
		appListView = (ListView) findViewById(R.id.app_list);
		no_data_layout = (RelativeLayout) findViewById(R.id.list_no_data_layout);
	}


	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.header_left_bt)
		{
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_relevance_app_list);
		initPageViews();
		// The cache is loaded before the request starts, so the list has content while the dialog
		// is up.
		getLocalCacheData();
		theActHelper = new RelevanceAppListActivityHelper(this, pageHandler);

		// 显示加载数据窗口
		proDialog = SystemUtil.createProgressDialog(this, "数据加载", "正在加载更新，请稍后...");
		proDialog.show();
		theActHelper.initNetQuequestParam();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}


}
