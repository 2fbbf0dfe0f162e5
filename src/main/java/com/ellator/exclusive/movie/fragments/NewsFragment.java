/*
 * Builds the news screen: a pull-to-refresh list with a header ViewPager of up to five "wonderful"
 * (type 1) items, and the list below fed by type 0 and 2 items. onCreateView starts a network
 * request for page 1, and onViewCreated builds the views and fills them from the locally cached
 * news. Results come back through newsHandler into parseNewsTypeData, which sorts items into the
 * two lists, and then setListAdapter, which updates the pager and appends to mNewsAdapter. Refresh
 * and load-more share the isRefreshing and isLoading flags and pageIndex, and bHasInitNetData
 * keeps cached data from being shown again once network data has arrived.
 */
package com.ellator.exclusive.movie.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.informations.NewsDetailActivity;
import com.ellator.exclusive.movie.adapters.NewsAdapter;
import com.ellator.exclusive.movie.adapters.WonderfulNewsPagerAdapter;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.common.ExecutorServiceHelper;
import com.ellator.exclusive.movie.data.NewsBean;
import com.ellator.exclusive.movie.data.NewsInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.DateUtil;
import com.ellator.exclusive.movie.util.DensityUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 该类用于加载资讯界面UI布局文件并获得资讯对象
 */
@SuppressLint("HandlerLeak")
public class NewsFragment extends Fragment implements ViewPager.OnPageChangeListener, PullToRefreshListView.PullToRefreshListener {
	/**
	 * Key under which the last refresh time is stored in the refresh-time SharedPreferences.
	 */
	private static final String REFRESH_TYPE = "news";
	private ViewPager mViewPager;
	private NewsAdapter mNewsAdapter;
	private WonderfulNewsPagerAdapter mWonderfulNewsPagerAdapter;
	
	/**
	 * Index of the pager page whose pointer dot is currently drawn as selected.
	 */
	private int mcurrWonderfulIndex = 0;
	private TextView mTopImageDes;
	private LinearLayout mTopImagePointerLayout;
	private RelativeLayout mTopImageDescLayout;

	private NewsFragmentHelper newsFragmentHelper;
	
	/**
	 * mWonderfulNews feeds the header pager, and setListAdapter may replace it with a subList of
	 * at most five items; mGeneralNews holds only the ordinary items of the latest response.
	 */
	private List<NewsBean> mWonderfulNews = new ArrayList<NewsBean>();
	private List<NewsBean> mGeneralNews = new ArrayList<NewsBean>();
	
	private PullToRefreshListView listView;	// 内容list
	private RelativeLayout loadingLayout;	// 加载动画
	
	/**
	 * Next page to request, counting from 1; pageCount is the total number of pages reported by
	 * the last response.
	 */
	private int pageIndex = 1;
	private int pageSize = Constant.PAGE_SIZE;
	private int pageCount = 0;
	/**
	 * isLoading is set by onCreateView, onLoadMore and onRefresh and blocks any further load-more;
	 * isRefreshing marks a pull-down request so that its result replaces the list instead of
	 * appending to it.
	 */
	private boolean isLoading = false;
	private boolean isRefreshing = false;
	private boolean bHasInitNetData = false;
	private SharedPreferences refreshTime;
	
	/**
	 * 停止刷新或加载更多的动画，并清除两个标志，下拉和上拉都可以再试
	 */
	private void stopLoading() {
		if (isRefreshing) {
			listView.stopRefresh();
		} else {
			listView.stopLoadMore();
		}
		isLoading = false;
		isRefreshing = false;
	}

	/**
	 * 用于接收接线程发送的消息
	 */
	Handler newsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast to NewsInfo only in the finish case.
			switch (msg.what) {
			case BaseActRunnable.HANDLE_FINISH:
				NewsInfo ni = (NewsInfo)msg.obj;
				// Empty or null results add nothing; the spinner stops and the loading flags set by
				// onRefresh or onLoadMore are reset, so the request can be made again.
				if(ni != null && ni.newsList.size() > 0) {
					parseNewsTypeData(ni);
					setListAdapter(mWonderfulNews, mGeneralNews, false);
				} else {
					stopLoading();
				}
				break;
				
			// Hides the spinner shown in onViewCreated, shows the header caption hidden there, and
			// turns on pull-to-load, which setViews left off.
			case BaseActRunnable.HANDLE_FINNALLY:
				if(loadingLayout != null) {
					loadingLayout.setVisibility(View.GONE);
				}
				if (mTopImageDescLayout != null) {
					mTopImageDescLayout.setVisibility(View.VISIBLE);
				}
				if(listView != null) {
					listView.setPullLoadEnable(true);
				}
				break;
				
			// Shows the no-network toast and resets both flags so that the user can pull again.
			case BaseActRunnable.HANDLE_NOTNETCONNECTION:
				LogUtil.showNetToast(getActivity());
				stopLoading();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
		
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Marks the first request as a load, so setListAdapter's isLoading branch clears the
		// cached rows when the first network page arrives.
		isLoading = true;
		startNetRequestData(false);
		return inflater.inflate(R.layout.zixun_layout, container, false);
	}
	
	@Override
	public void onDestroyView() {
		// Clearing both lists and resetting bHasInitNetData lets a recreated view show the cache
		// first and replace it again with network data.
		mWonderfulNews.clear();
		mGeneralNews.clear();
		// Restores first-page paging so a recreated view shows the cached page and requests page 1 again.
		pageIndex = 1;
		bHasInitNetData = false;
		((MainActivity)getActivity()).setHeaderAndTabsIsShow(true);
		((MainActivity)getActivity()).showTopRightLayout();
		ExecutorServiceHelper.cancleThreadExecute();
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		View theView = getView();

		if (theView != null) {
			/**
			 * 设置界面相关变量
			 */
			setViews(theView);
			
			/**
			 * 显示本地数据
			 */
			getLocalNewsData();
		}
		
		// The spinner stays visible even when cached rows were shown, until the handler's
		// HANDLE_FINNALLY case hides it.
		if(loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (mTopImageDescLayout != null) {
			mTopImageDescLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获得本地文件缓存，存放的JSON格式文件
	 */
	private void getLocalNewsData() {
		try {
			// Cached rows go through the same parse and adapter path with isLocalData true, so
			// they neither advance pageIndex nor set bHasInitNetData.
			parseLocalNewsTypeData(NetWorkData.getInstance().getLocalMovieNews());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断此时的数据信息是否已经存在此新闻列表中
	 * @param bean 此时新闻对象
	 * @param list 新闻对象列表
	 * @return 存在返回true，反之亦然
	 */
	private boolean checkIsExitData(NewsBean bean, List<NewsBean> list) {
		boolean flag = false;
		for(NewsBean mb: list) {
			// Items are matched by newsId with equals, so a bean whose newsId is null throws here.
			if(bean.newsId.equals(mb.newsId)) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 初始化WonderfulPointer
	 * @param wonderfulNews
	 */
	private void initTopImagePointers(List<NewsBean> wonderfulNews) {
		// Builds one dot per header item, 5 dp apart with no margin after the last, and marks the
		// first dot selected; for three items that gives selected, normal, normal, with two gaps.
		if (getActivity() != null) {
			mTopImagePointerLayout.removeAllViews();
			mcurrWonderfulIndex = 0;
			for (int i = 0; i < wonderfulNews.size(); i++) {
				ImageView iw = new ImageView(getActivity());
				android.widget.LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				if (i != wonderfulNews.size() - 1) {
					param.rightMargin = DensityUtil.dip2px(getActivity(), 5);
				}
				iw.setLayoutParams(param);
				if (i == 0) {
					iw.setImageResource(R.drawable.zixun_top_image_pointer_selected);
				} else {
					iw.setImageResource(R.drawable.zixun_top_image_pointer_nomarl);
				}
				mTopImagePointerLayout.addView(iw);
			}
		}
	}
	
	/**
	 * 本地资讯JSON数据解析
	 */
	private void parseLocalNewsTypeData(NewsInfo localNewsInfo) {
		// An empty cache leaves the list and pager untouched.
		if (localNewsInfo.newsList.size() > 0) {
			parseNewsTypeData(localNewsInfo);
			setListAdapter(mWonderfulNews, mGeneralNews, true);
		}
	}
	
	/**
	 * 通过网络获取数据解析
	 */
	private void parseNewsTypeData(NewsInfo newsInfo) {

		// mGeneralNews is cleared first, so it ends up with only this response's ordinary items;
		// earlier pages are kept by mNewsAdapter, to which setListAdapter appends them.
		this.pageCount = newsInfo.pageCount;
		mGeneralNews.clear();
		// On refresh the new items are merged straight into the existing header list and then
		// sorted, so newer ones reach the first five places that setListAdapter keeps. Items whose
		// type is not 0, 1 or 2 are dropped in both branches.
		if (isRefreshing) {
			// 刷新操作
			for (NewsBean bean : newsInfo.newsList) {
				if (bean.newsType == 1 && !checkIsExitData(bean, mWonderfulNews)) {
					mWonderfulNews.add(bean);
				}
				if ((bean.newsType == 2 || bean.newsType == 0) && !checkIsExitData(bean, mGeneralNews)) {
					mGeneralNews.add(bean);
				}
			}
			// 新的热点新闻按时间排到前面，不被截去
			newsFragmentHelper.sortByTime(mWonderfulNews);
		} else {
			// On a first load or load-more, only this page's ordinary items are sorted before they
			// are appended, so the list stays in page order, with each page sorted newest first.
			List<NewsBean> tempWonderfulNews = new ArrayList<NewsBean>();
			List<NewsBean> tempGeneralNews = new ArrayList<NewsBean>();
			for (NewsBean bean : newsInfo.newsList) {
				/**
				 * 获得真实新闻数据
				 */
				if (bean.newsType == 1 && !checkIsExitData(bean, mWonderfulNews)) {
					tempWonderfulNews.add(bean);
				}
				
				if ((bean.newsType == 2 || bean.newsType == 0) && !checkIsExitData(bean, mGeneralNews)) {
					tempGeneralNews.add(bean);
				}
			}
			mWonderfulNews.addAll(tempWonderfulNews);
			newsFragmentHelper.sortByTime(mWonderfulNews);
			newsFragmentHelper.sortByTime(tempGeneralNews);
			mGeneralNews.addAll(tempGeneralNews);
		}
	}
	
	/**
	 * 设置适配
	 * @param wonderfulNews
	 * @param generalNews
	 * @param isLocalData
	 */
	private synchronized void setListAdapter(List<NewsBean> wonderfulNews, List<NewsBean> generalNews, boolean isLocalData) {
		// The same condition guards the whole body and the pageIndex++ at its end, so a call with
		// isLocalData true is ignored once network data has been applied.
		if (!bHasInitNetData  || !isLocalData) {
			Log.i("NewsFragment", "setListAdapter()");
			// Example: with seven header items, this keeps the first five (the newest after
			// sortByTime), so the pager gets five pages and five dots.
			if (wonderfulNews.size() > 5) {
				this.mWonderfulNews = wonderfulNews.subList(0, 5);
			} else {
				this.mWonderfulNews = wonderfulNews;
			}
			
			if (this.mWonderfulNews.size() > 0) {
				mWonderfulNewsPagerAdapter = new WonderfulNewsPagerAdapter(getActivity(), mWonderfulNews);
				mViewPager.setAdapter(mWonderfulNewsPagerAdapter);
				// This reads from the parameter list, whose first item is also the first of the
				// trimmed list.
				setTopText(wonderfulNews.get(0).title);
				initTopImagePointers(mWonderfulNews);
			}
			
			// A refresh stops the pull-down animation, shows and saves the current time as the
			// last refresh time, and empties the adapter so the fresh page replaces the old rows.
			if (isRefreshing) {
				listView.stopRefresh();
				isRefreshing = false;
				
				String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
				listView.setRefreshTime(currentTime);
				
				/**
				 * 清空适配器
				 */
				mNewsAdapter.clear();
				
				SharedPreferences.Editor edit = refreshTime.edit();// 保存刷新时间
				edit.putString(REFRESH_TYPE, currentTime);
				edit.commit();
			}
			
			if (isLoading) {
				listView.stopLoadMore();
				// isLoading stays set when isLocalData is true, which keeps onLoadMore from
				// starting a request until network data arrives.
				if(!isLocalData) {
					isLoading = false;
				}
				// Only the first network result clears the adapter, which then drops the rows that
				// were shown from the cache.
				if(!bHasInitNetData && !isLocalData) {
					mNewsAdapter.clear();
					bHasInitNetData = true;
				}
			}
			mNewsAdapter.addBottom(generalNews);
			mNewsAdapter.notifyDataSetChanged(); //更新到界面上
			// pageIndex points to the next page to request; after a refresh reset it to 1, the
			// first result moves it to 2. Cached rows are not a page of their own.
			if (!isLocalData) {
				pageIndex++;
			}
		}
	}
	
	/**
	 * 设置头部热点新闻标题
	 * @param text
	 */
	private void setTopText(String text) {
		if (text != null) {
			// Titles longer than 16 characters are cut off; a 20-character title shows its first
			// 16 characters followed by "...".
			if (text.length() > 16) {
				mTopImageDes.setText(text.substring(0, 16) + "...");
			} else {
				mTopImageDes.setText(text);
			}
		}
	}
	
	/**
	 * 设置相关界面控件
	 * @param view
	 */
	private void setViews(View view) {
		// 获得列表头部 视图
		View headerView = getLayoutInflater(null).inflate(R.layout.zixun_top_image_layout, null);	
		// The pager, caption and pointer dots live in a header view added to the list, so they
		// scroll with the news rows.
		mViewPager = (ViewPager) headerView.findViewById(R.id.viewer);
		mTopImageDes = (TextView) headerView.findViewById(R.id.zixun_top_image_desc);
		mTopImagePointerLayout = (LinearLayout) headerView.findViewById(R.id.zixun_top_image_pointer_layout);
		mTopImageDescLayout = (RelativeLayout) headerView.findViewById(R.id.zixun_top_image_desc_layout);
		listView = (PullToRefreshListView) view.findViewById(R.id.zixun_list);
		listView.addHeaderView(headerView);
		listView.requestFocus();
		listView.setPullToRefreshListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until the first request finishes and HANDLE_FINNALLY turns it on.
		listView.setPullLoadEnable(false);
		
		mNewsAdapter = new NewsAdapter(getActivity(), this.listView);
		listView.setAdapter(mNewsAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItem goes through the list's own adapter, so positions are counted with the
				// header view included.
				NewsBean item = (NewsBean) parent.getAdapter().getItem(position);
				// 列表头部、底部行没有新闻
				if (item == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), NewsDetailActivity.class);
				intent.putExtra("title", item.title);
				intent.putExtra("newsId", item.newsId);	
				getActivity().startActivity(intent);
			}
		});
		
		mViewPager.setOnPageChangeListener(this);
		refreshTime = getActivity().getSharedPreferences(Constant.REFRESH_TIME_FILE_NAME, Context.MODE_PRIVATE);
		// An empty string is shown when no refresh has been saved yet.
		String time = refreshTime.getString(REFRESH_TYPE, "");	// 在刷新前返回上次刷新时间
		listView.setRefreshTime(time);
		loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
	}
	
	/**
	 * 新闻记录数->第几页->到第几页->最新
	 * @param isRefresh 此参数判断是否需要刷新
	 */
	private void startNetRequestData(boolean isRefresh) {
		if (!isRefresh) {
			// Each request uses a new helper bound to newsHandler, and the field keeps it so that
			// parseNewsTypeData can call sortByTime.
			newsFragmentHelper = new NewsFragmentHelper(getActivity(),newsHandler); 
			// Asks for page pageIndex with pageSize items per page, both as strings.
			newsFragmentHelper.initNetQuequestParam(pageIndex + "", pageSize + "");
		} else {
			newsFragmentHelper = new NewsFragmentHelper(getActivity(),newsHandler);
			// A refresh always asks for page 1; onRefresh has also reset pageIndex, so its result
			// sets pageIndex to 2.
			newsFragmentHelper.initNetQuequestParam(String.valueOf(1), String.valueOf(pageSize));
		}
	}
	
	@Override
	public void onLoadMore() {
		if (isLoading) {
			Toast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
		} else if ((pageIndex) > this.pageCount) {
			listView.stopLoadMore();
			listView.setPullLoadEnable(false);
		} else {
			isLoading = true;
			listView.setPullLoadEnable(true);
			startNetRequestData(false);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Reacts only when the pager position changes: it moves the title and the selected dot
		// from the old index to the new one, then records the new index.
		if (position != mcurrWonderfulIndex) {
			setTopText(mWonderfulNews.get(position).title);
			ImageView lastViewWithoutFocus = (ImageView) mTopImagePointerLayout.getChildAt(mcurrWonderfulIndex); 
			ImageView currentView = (ImageView) mTopImagePointerLayout.getChildAt(position);
			lastViewWithoutFocus.setImageResource(R.drawable.zixun_top_image_pointer_nomarl);
			currentView.setImageResource(R.drawable.zixun_top_image_pointer_selected);
			mcurrWonderfulIndex = position;
		}
	}

	@Override
	public void onPageSelected(int arg0) {

	}
	
	@Override
	public void onPause() {
		super.onPause();
		((MainActivity) getActivity()).enableSlidingMenuTouchMode();
	}

	@Override
	public void onRefresh() {
		// A refresh sets both flags, so a load-more during it gets a toast, and its result passes
		// through both the refresh and the load branches of setListAdapter.
		if (isRefreshing) {
			Toast.makeText(getActivity(), "正在刷新", Toast.LENGTH_SHORT).show();
		} else if (isLoading) {
			// 正在加载时不刷新，否则加载的结果会被当作刷新结果
			Toast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
			listView.stopRefresh();
		} else {
			isRefreshing = true;
			isLoading = true;
			listView.setPullLoadEnable(true);
			pageIndex = 1;
			startNetRequestData(true);
		}
	}
	
	@Override
	public void onResume() {
		MainActivity activity=(MainActivity)getActivity();
		activity.disableSlidingMenuTouchMode();
		activity.setHeaderAndTabsIsShow(false);
		activity.hideTopRightLayout();
		activity.setPageTitle(activity.getResources().getString(R.string.app_title_news));
		super.onResume();
	}
}
