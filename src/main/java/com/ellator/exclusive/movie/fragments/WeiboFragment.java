/*
 * Shows a list of microblog posts with pull-to-refresh and load-more. When the view is created it
 * requests page 1 through SinaWeiboHelper and, meanwhile, fills the list from locally cached JSON
 * if there is any. Network responses are posted to the list's thread and merged by setListAdapter,
 * which uses loadType (1 for cache, 2 for network), isNetloaded and loadedLocalData to decide
 * whether to clear or append; page-1 responses also overwrite the cache. isLoading and
 * isRefreshing keep requests from overlapping and are cleared, and the pull indicators stopped, on
 * both success and failure. Tapping a row opens the detail activity with the post's id.
 */
package com.ellator.exclusive.movie.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.microblog.SinaWeiboHelper;
import com.ellator.exclusive.movie.activitys.microblog.WeiboDetailActivity;
import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.adapters.WeiboAdapter;
import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.DateUtil;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.views.PullToRefreshListView;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class WeiboFragment extends ListFragment implements
		PullToRefreshListView.PullToRefreshListener {

	/**
	 * Key under which the last successful refresh time is stored in the refresh-time preferences.
	 */
	private final static String REFRESH_TYPE = "weibo";
	private SharedPreferences refreshTime;
	private SinaWeiboHelper mSinaWeiboHelper;
	/**
	 * Page of the latest request. Being static, it is shared by all instances; onViewCreated and
	 * onRefresh reset it to 1.
	 */
	private static int currentPage = 1;
	/**
	 * True while a load-more or a refresh is in flight; onRefresh also sets it, so a load-more
	 * cannot start during a refresh.
	 */
	private boolean isLoading = false;
	private boolean isRefreshing = false;
	private WeiboAdapter mWeiboAdapter;
	/**
	 * getWeiBoCacheData raises it to 1, null result or not; the first network result then raises
	 * it to 2, after which network pages are appended.
	 */
	private int loadedLocalData = 0;// 加载本地缓存数据次数
	/**
	 * Once true, cached rows reaching setListAdapter are ignored, so they cannot overwrite newer
	 * network rows.
	 */
	private boolean isNetloaded = false;
	// 下拉刷新列表
	private PullToRefreshListView mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.weibo_layout, container, false);
	}

	@Override
	public void onDestroyView() {
		((MainActivity) getActivity()).setHeaderAndTabsIsShow(true);
		((MainActivity) getActivity()).showTopRightLayout();
		// The counters are reset so that a recreated view repeats the cache-then-network sequence.
		ExecutorServiceHelper.cancleThreadExecute();// 关闭异步线程
		this.loadedLocalData = 0;
		this.isNetloaded = false;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		MainActivity mainActivity = (MainActivity) getActivity();
		mainActivity.hideTopRightLayout();
		mainActivity.setPageTitle(mainActivity.getResources().getString(
				R.string.app_title_weibo));
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		View rootView = getView();
		if (rootView != null) {
			mSinaWeiboHelper = new SinaWeiboHelper(getActivity());
			// 获取网络数据 10 每页的最大数量
			currentPage = 1;
			mSinaWeiboHelper.getWeibosAsCustomer(Constant.PAGE_SIZE, currentPage,
					weiboRequestListener);
			mPullToRefreshListView = (PullToRefreshListView) rootView
					.findViewById(android.R.id.list);
			mPullToRefreshListView.setPullRefreshEnable(true);
			mPullToRefreshListView.setPullLoadEnable(true);
			mPullToRefreshListView.setPullToRefreshListViewListener(this);
			mWeiboAdapter = new WeiboAdapter(getActivity());
			setListAdapter(mWeiboAdapter);
			mPullToRefreshListView.setOnItemClickListener(onItemClickListener);
			refreshTime = getActivity().getSharedPreferences(Constant.REFRESH_TIME_FILE_NAME,
					Context.MODE_PRIVATE);
			// Empty when no refresh has completed yet.
			String refreshTimeStr = refreshTime.getString(REFRESH_TYPE, "");
			mPullToRefreshListView.setRefreshTime(refreshTimeStr);

			// The network request is already running, so its result may come first; isNetloaded
			// then makes setListAdapter skip these cached rows.
			String str = getWeiBoCacheData();
			// 获取本地序列化数据
			if (str != null) {
				setListAdapter(str, 1);
			}
		}
	}

	/**
	 * 获取本地缓存的微博数据
	 */
	private String getWeiBoCacheData() {
		String jsonData = NetWorkData.getInstance().getLocalWeiBoData();
		loadedLocalData++;
		return jsonData;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			WeiboBean weiboBean = (WeiboBean) parent.getAdapter().getItem(
					position);
			Intent intent = new Intent();
			// WeiboDetailActivity receives the post id under the "id" extra.
			intent.putExtra("id", weiboBean.id);
			intent.setClass(getActivity(), WeiboDetailActivity.class);
			startActivity(intent);
		}
	};

	@Override
	public void onLoadMore() {
		// A second load-more while one is running only shows a toast.
		if (isLoading) {
			Toast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
			return;
		}
		isLoading = true;
		// The page advances before the request; a failed request decrements it again, e.g. 2
		// becomes 3 and falls back to 2.
		currentPage++;
		mSinaWeiboHelper.getWeibosAsCustomer(Constant.PAGE_SIZE, currentPage,
				weiboRequestListener);
	}

	@Override
	public void onRefresh() {
		if (isRefreshing) {
			Toast.makeText(getActivity(), "正在刷新", Toast.LENGTH_SHORT).show();
			return;
		}
		// 正在加载更多时不刷新，否则加载的结果会被当作刷新结果
		if (isLoading) {
			Toast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
			// The pull gesture has already started the refresh indicator, so it is stopped here.
			mPullToRefreshListView.stopRefresh();
			return;
		}
		isRefreshing = true;
		// A refresh restarts at page 1, so its response replaces the cache. isLoading blocks
		// load-more until it ends.
		currentPage = 1;
		isLoading = true;
		mSinaWeiboHelper.getWeibosAsCustomer(Constant.PAGE_SIZE, currentPage,
				weiboRequestListener);
	}

    private RequestListener weiboRequestListener = new RequestListener() {
        @Override
        public void onComplete(final String response) {
            Log.i("WeiboFragment", response);
            // Set on the SDK thread before the post, so a cache load handled later ignores the
            // cached rows.
            isNetloaded =true;
            // 获取当前微薄并对其进行本地序列化
            if (currentPage == 1 && response != null) {
                // Only page 1 is cached, so the cache holds the newest page.
                FileUtil.storeLocalDataInformation(FileUtil.WEIBO_LIST, FileUtil.WEIBO_ID,
                        response);
            }
            // The SDK calls back on its own thread: the rows change on the list's thread, as in the
            // failure paths below.
            mPullToRefreshListView.post(new Runnable() {
                @Override
                public void run() {
                    setListAdapter(response, 2);
                }
            });
        }

        @Override
        public void onComplete4binary(ByteArrayOutputStream responseOS) {
        }

        @Override
        public void onError(WeiboException e) {
            Log.i("WeiboFragment", e.getMessage());
            // Both failure paths reset the flags on the list's thread; a failed load-more gives
            // back the page that onLoadMore advanced, so it is asked for again.
            mPullToRefreshListView.post(new Runnable() {
                @Override
                public void run() {
                    if (isRefreshing) {
                        mPullToRefreshListView.stopRefresh();
                        isRefreshing = false;
                    } else {
                        mPullToRefreshListView.stopLoadMore();
                        if (isLoading) {
                            currentPage--;
                        }
                    }
                    isLoading = false;
                }
            });
        }

        @Override
        public void onIOException(IOException e) {
            // Same reset as onError, for a failed network read.
            mPullToRefreshListView.post(new Runnable() {

                @Override
                public void run() {
                    if (isRefreshing) {
                        mPullToRefreshListView.stopRefresh();
                        isRefreshing = false;
                    } else {
                        mPullToRefreshListView.stopLoadMore();
                        if (isLoading) {
                            currentPage--;
                        }
                    }
                    isLoading = false;
                }
            });
        }
    };

	/**
	 * Overload taking raw JSON, distinct from ListFragment.setListAdapter; synchronized because
	 * both the cache load and posted responses call it. Trace: cache present and no network result
	 * yet gives loadType 1 with isNetloaded false, so the rows are replaced by cached posts. Page
	 * 1 from the network then gives loadType 2 with loadedLocalData 1, so the rows are replaced
	 * and the counter becomes 2. A later load-more gives loadType 2 with counter 2 and appends.
	 * With no cache the counter is still 1, so the first network page still replaces the rows.
	 */
	private synchronized void setListAdapter(String response, int loadType) {
		ArrayList<WeiboBean> list = WeiboParser
				.readWeiboListFromJson(response);
		// 如果是刷新
		if (isRefreshing) {
			// A refresh empties the adapter first, so the page-1 response, appended by the branch
			// below, replaces all earlier rows.
			mWeiboAdapter.clear();
		}
		// 首次加载本地数据
		if ((loadType == 1)&&(!isNetloaded)) {
			mWeiboAdapter.clear();
			mWeiboAdapter.addBottom(list);
		} else if((loadType==1)&&isNetloaded) {
		    //本地数据被忽略
		} else if((loadType==2)&&loadedLocalData==1) {
		    mWeiboAdapter.clear();
            mWeiboAdapter.addBottom(list);
            loadedLocalData++;
		} else if ((loadType == 2) && loadedLocalData != 1) {
			mWeiboAdapter.addBottom(list);
		}
		// Runs after the rows are changed; the refresh time is saved only when a refresh, not a
		// load-more, completes.
		mPullToRefreshListView.post(new Runnable() {
			@Override
			public void run() {
				if (isRefreshing) {
					mPullToRefreshListView.stopRefresh();
					isRefreshing = false;
					// Shown at once and saved under REFRESH_TYPE, so onViewCreated can show it
					// next time.
					String currtime = DateUtil
							.getCurrentTime("yyyy-MM-dd HH:mm:ss");
					mPullToRefreshListView.setRefreshTime(currtime);
					SharedPreferences.Editor editor = refreshTime.edit();
					editor.putString(REFRESH_TYPE, currtime);
					editor.commit();
				} else {
					mPullToRefreshListView.stopLoadMore();
				}
				isLoading = false;
				// Updates the list after all row changes and flag resets.
				mWeiboAdapter.notifyDataSetChanged();
			}
		});
	}
}
