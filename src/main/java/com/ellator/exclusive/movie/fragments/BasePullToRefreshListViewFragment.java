/*
 * Shared paging logic for pull-to-refresh list fragments. Subclasses supply the adapter, the
 * request helper, cached data and the parsing of a response, while this class decides which page
 * to request and how each result changes the list. Requests go out through
 * mFragmentHelper.initNetQuequestParam with a page index and Constant.PAGE_SIZE, and results come
 * back to handler as BaseActRunnable messages. doRefresh, doLoadMore and handler share isLoading,
 * isRefreshing, currPageIndex and pageCount. On the first resume, cached rows are shown and page 1
 * is requested.
 */
package com.ellator.exclusive.movie.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.adapters.MyBaseAdapter;
import com.ellator.exclusive.movie.common.BaseActRunnable;
import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.util.DateUtil;
import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.views.PullToRefreshListView;

import java.util.List;

/**
 * @ClassName: BasePullToRefreshListViewFragment
 * @Description: 所有的带 下拉刷新，上拉加载更多的Fragment页面均继承自此类 
 */
public abstract class BasePullToRefreshListViewFragment<E> extends Fragment{
	// 总页数
	protected int pageCount;
	// 页序号
	protected int currPageIndex  = 1;
	// 是否正在加载 -->加载过程中不允许继续点击加载
	protected boolean isLoading = false;
	// 是否正常刷新 不允许进行加载更多
	protected boolean isRefreshing = false;
	protected MainActivity theMainAct;
	protected SharedPreferences refreshTime;
	
	protected PullToRefreshListView mPullToRefreshListView;
	protected MyBaseAdapter<E> mAdapter;
	
	protected BaseActRunnable mFragmentHelper;
	
	/**
	 * Built on the thread that creates the fragment, so messages are handled on that thread's
	 * looper. Refresh and load-more results both arrive here and are told apart only by
	 * isRefreshing.
	 */
	protected Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取网络数据
			case BaseActRunnable.HANDLE_FINISH:
				Object jsonResult = msg.obj;
				List<E> dataList =  getDataList(jsonResult);
				// Both the raw result and the parsed list must be non-null, otherwise the failure
				// branch runs. On success currPageIndex moves past the page just added; after a
				// refresh of page 1 it becomes 2, so the next load-more asks for page 2.
				if(null != jsonResult && null != dataList){
					pageCount = getPageCount(jsonResult);
					
					/*
					 * *************************************************************
					 * 处理开始刷新后的 数据的显示逻辑
					 * *************************************************************
					 */
					if(isRefreshing){
						// 停止刷新动画效果
						stopRefresh();
						
						// Stored under getRefreshListType() so each list type keeps its own time,
						// which doResume reads back.
						String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
						setLastRefreshTime(currentTime);
						SharedPreferences.Editor refreshTimeEditor = refreshTime.edit();
						refreshTimeEditor.putString(getRefreshListType(), currentTime);
						refreshTimeEditor.commit();
						
						// 刷新数据 -->清除data()
						mAdapter.clear();
				
						// Cleared here, in the failure branch and when the network is unavailable,
						// so doRefresh can start again either way.
						isRefreshing = false;
					}else{	// 是加载更多
						// 停止加载更多动画效果
						stopLoadMore();
						/*
						 * *************************************************************
						 * 标记：bHasInitNetData-->表示是否获取过网络数据
						 * for:清除从本地得到的数据
						 * *************************************************************
						 */
	    				if(!bHasInitNetData){
	    					// The page-1 request sent by the first resume is not a refresh, so its
	    					// result lands here. An empty first page keeps the cached rows and
	    					// leaves bHasInitNetData false, so a later page can still replace
	    					// them.
	    					if(null != dataList && dataList.size() > 0){
	    						mAdapter.clear();
	    						bHasInitNetData = true;
	    					}
	    				}
					}
					/*
					 *  ***********************************************************
					 *  当第一次加载网络数据时 删除本地数据
					 *  其余情况直接在底部加载数据
					 *  ***********************************************************
					 */
					mAdapter.addBottom(dataList);
	            	// 刷新界面
	            	mAdapter.notifyDataSetChanged();
					// 刷新操作完成 注意同时改变了adapter的item个数
	                currPageIndex ++;
					// 说明加载数据结束 --> 加载中标志已经结束
					isLoading = false;
	                
				}else{
					// 当该条件发生时 说明得到的数据为空 或 读取数据出错
					if(getActivity() != null){
						Toast.makeText(getActivity(), "获取数据失败,请重试！", Toast.LENGTH_SHORT).show();
					}
					stopLoading();
				}
				break;
			// 网络不可用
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
	
	/*
	 * *************************************************************
	 * 读取数据失败或网络不可用时 停止刷新或停止加载更多的动画效果
	 * *************************************************************
	 */
	private void stopLoading() {
		if(isRefreshing){
			stopRefresh();
		}else{
			// 停止加载更多动画效果
			stopLoadMore();
		}
		// 读取数据失败
		isLoading = false;
		isRefreshing = false;
	}
	
	/*
	 * *****************************************************************
	 * 标记：bFirstResumeFragment--> 
	 * 
	 * 记录该fragment是否为第一次resume
	 * 第一次resume时发起网络请求并显示本地缓存数据
	 * *****************************************************************
	 */
	private boolean bFirstResumeFragment = true;
	/*
	 * *****************************************************************
	 * 标记：bHasInitNetData-->表示是否获取过网络数据
	 * for:首次获取到网络数据时清除从本地得到的数据
	 * *****************************************************************
	 */
	protected boolean bHasInitNetData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper and the adapter are built here, before the first onResume, because doResume
		// sends a request through mFragmentHelper and fills mAdapter.
		initFragmentHelper();
		theMainAct = (MainActivity) getActivity();
		initAdapter();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		doResume();
	}

	private void doResume(){
		if(bFirstResumeFragment){
            // Marked as loading so that doLoadMore and doRefresh refuse to start while the first
            // request is out; the cached rows are shown meanwhile.
            isLoading = true;
            mFragmentHelper.initNetQuequestParam(currPageIndex + "", Constant.PAGE_SIZE + "");
            setLocalDataInfo();
            bFirstResumeFragment = false;
		}
		/*
		 * ****************************
		 * 初始化刷新时间
		 * ****************************
		 */
		refreshTime = getActivity().getSharedPreferences(Constant.REFRESH_TIME_FILE_NAME, MainActivity.MODE_PRIVATE);
		// Read again on each resume; an empty string is passed when this list type has never been
		// refreshed.
		setLastRefreshTime(refreshTime.getString(getRefreshListType(), ""));
	}
	
	/**
	 * 设置缓存数据显示
	 */
	private void setLocalDataInfo(){
    	List<E> list = getLocalDataList();
    	if(null != list) LogUtil.e("获取缓存内容成功", "获取缓存内容成功");
    	if(null != mAdapter && null != list && !bHasInitNetData){
    		mAdapter.addBottom(list);
    		mAdapter.notifyDataSetChanged();
    	}
	}
	
	/**
	 * 初始化网络请求帮助类
	 */
	protected abstract void initFragmentHelper();
	/**
	 * 初始化Adapter
	 */
	protected abstract void initAdapter();
	/**
	 * 获取本地缓存数据
	 */
	protected abstract List<E> getLocalDataList();
	/**
	 * 设置上次刷新时间
	 * @param lastRefreshTime
	 */
	protected abstract void setLastRefreshTime(String lastRefreshTime);
	/**
	 * 停止加载更多
	 */
	protected abstract void stopLoadMore();
	
	protected abstract void stopRefresh();
	
	/**
	 * 从返回结果中获取数据列表
	 */
	protected abstract List<E> getDataList(Object jsonResult);
	/**
	 * 获取Page-->Count
	 * @return 总页数
	 */
	protected abstract int getPageCount(Object jsonResult);
	/**
	 * 获得刷新列表类型
	 */
	protected abstract String getRefreshListType();
	
	/**
	 * 上拉加载更多
	 */
	protected void doLoadMore()
	{
		if(isLoading){
			Toast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
		}else{
			Log.i("TitbitsFragment", "onLoadMore page:"	+ currPageIndex);
			// Example: with pageCount 3, once page 3 has been added currPageIndex is 4, so a
			// pull-up stops the animation and disables load-more instead of sending a request.
			// pageCount stays 0 until a response sets it, so a load-more after a failed first
			// request also ends here.
			if (currPageIndex > pageCount) {
				stopLoadMore();
				if(null != mPullToRefreshListView){
					mPullToRefreshListView.setPullLoadEnable(false);
				}
			} else {
				// 开始加载数据
				isLoading = true;
				if(null != mPullToRefreshListView){
					mPullToRefreshListView.setPullLoadEnable(true);
				}
				mFragmentHelper.initNetQuequestParam(currPageIndex + "", Constant.PAGE_SIZE + "");
			}
		}
	}
	
	protected void doRefresh()
	{
		if(isRefreshing){
			Toast.makeText(getActivity(), "正在刷新", Toast.LENGTH_SHORT).show();
		}else if(isLoading){
			// 正在加载时不刷新，否则加载的结果会被当作刷新结果
			Toast.makeText(getActivity(), "正在加载数据", Toast.LENGTH_SHORT).show();
			stopRefresh();
		}else{
			// 下拉刷新获取数据 (isRefreshing表示下拉刷新标志)
			isRefreshing = true;
			// A refresh always restarts at page 1 and turns load-more back on if doLoadMore had
			// turned it off. The adapter is cleared only when the response arrives, so the old
			// rows stay visible until then.
			currPageIndex = 1; // 重置
			// 开始加载数据
			isLoading = true;
			if(null != mPullToRefreshListView){
				mPullToRefreshListView.setPullLoadEnable(true);
			}
			mFragmentHelper.initNetQuequestParam("1", Constant.PAGE_SIZE + ""); // pageIndex初始值
		}
	}
}
