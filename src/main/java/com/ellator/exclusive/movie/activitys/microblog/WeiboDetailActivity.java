/*
 * Shows one Weibo post, fetched by the id passed in the intent, above a list that switches between
 * the post's comments and its reposts, loaded page by page. SDK callbacks store their parsed
 * result in a field and post a message to the handler, which then updates the header, tab and
 * adapter. The post's counts decide whether each list has anything to load. After that, reaching
 * the bottom of the list loads the next page of whichever list is showing. Two copies of the
 * comments/reposts tab exist, one in the list header and one pinned on top, and a tab change keeps
 * both in step.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.adapters.SinaWeiboDetailAdapter;
import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.data.WeiboCommentBean;
import com.ellator.exclusive.movie.views.SinaWeiboDetailHeaderView;
import com.ellator.exclusive.movie.views.SinaWeiboDetailMiddleTab;
import com.ellator.exclusive.movie.views.SinaWeiboDetailMiddleTabCheckedChangeListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 微博详情页，显示微博内容及其转发、评论列表，数据优先使用客户授权获取
 */
public class WeiboDetailActivity extends Activity implements AbsListView.OnScrollListener , SinaWeiboDetailMiddleTabCheckedChangeListener{
	
	private SinaWeiboHelper mSinaWeiboHelper;
	
	private ListView mListView;
	
	private SinaWeiboDetailHeaderView mWeiboDetailHeader;
	
	private ImageView mLeftBtn , mRepostBtn , mCommentBtn;
	
	private WeiboBean mWeibo;
	private ArrayList<WeiboBean> mReposts;
	private ArrayList<WeiboCommentBean> mComments;
	
	/**
	 * Message codes for the handler; each listener fills its own field before sending its code.
	 */
	private static final int WEIBO_RESULT = 0;
	private static final int REPOSTS_RESULT = 1;
	private static final int COMMENTS_RESULT = 2;
	
	/**
	 * Page size to request; any page that returns a different number of items is treated as the
	 * last one.
	 */
	private static final int REPOSTS_COUNT = 10;
	private static final int COMMENTS_COUNT = 10;
	
	/**
	 * Page numbers start at 1 and advance only after a page is added, so a failed request is
	 * retried with the same number.
	 */
	private int reposts_page = 1;
	private int comments_page = 1;
	
	/**
	 * These stay false until the post arrives, so loadMore does nothing before then.
	 */
	private boolean hasMoreComments;
	private boolean hasMoreReposts;
	
	/**
	 * Stop a second request for the same list from being sent while one is still outstanding.
	 */
	private boolean isLoadingComments = false;
	private boolean isLoadingReposts = false;
	
	private SinaWeiboDetailMiddleTab middleTab;
	
	private long id;
	
	private SinaWeiboDetailAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_detail_layout);
		mSinaWeiboHelper = new SinaWeiboHelper(this);
		initPageViews();
		id = getIntent().getLongExtra("id", 0);
		// The lists are not requested here; they wait until the post's counts have set the hasMore
		// flags.
		mSinaWeiboHelper.getWeiboAsCustomer(id, weiboOnRequestListener);
	}
	
	private void initPageViews(){
		mLeftBtn = (ImageView)findViewById(R.id.left_btn);
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView = (ListView)findViewById(R.id.weibo_detail_list);
		middleTab = (SinaWeiboDetailMiddleTab)findViewById(R.id.weibo_detail_top_tab);
		// The pinned tab starts hidden because the header's own tab is on screen; both copies
		// start on tab 1, which onTabCheckedChange maps to comments.
		middleTab.setVisibility(View.GONE);
		middleTab.setCheckedChangeListener(this);
		middleTab.setSelectedTab(1);
		mWeiboDetailHeader = new SinaWeiboDetailHeaderView(this);
		mWeiboDetailHeader.setCheckedChangeListener(this);
		mWeiboDetailHeader.getMiddleTab().setSelectedTab(1);
		// The header takes list position 0, which onScroll relies on, and it is counted in
		// totalItemCount.
		mListView.addHeaderView(mWeiboDetailHeader);
		mAdapter = new SinaWeiboDetailAdapter(this, true);
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(this);
		mCommentBtn = (ImageView)findViewById(R.id.right_btn2);
		mCommentBtn.setOnClickListener(commentBtnOnClickListener);
		mRepostBtn = (ImageView)findViewById(R.id.right_btn);
		mRepostBtn.setOnClickListener(repostBtnOnClickListener);
	}
	
	private void loadMore(){
		// Only the list on screen is loaded; the other list keeps its page number and flags until
		// its tab is chosen and the bottom is reached again.
		if(mAdapter.isShowComment()){
			if(hasMoreComments && !isLoadingComments){
				isLoadingComments = true;
				mSinaWeiboHelper.getCommentsAsCustomer(id, COMMENTS_COUNT, comments_page, commentsOnRequestListener);
			}
		}else{
			if(hasMoreReposts && !isLoadingReposts){
				isLoadingReposts = true;
				mSinaWeiboHelper.getRepostsAsCustomer(id, REPOSTS_COUNT, reposts_page, repostsOnRequestListener);
			}
		}
	}
	
	private View.OnClickListener repostBtnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(true);
		}
	};
	
	private View.OnClickListener commentBtnOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(false);
		}
	};
	
	/**
	 * true opens RepostAndCommentActivity for reposting (right_btn) and false opens it for
	 * commenting (right_btn2); both pass the post id.
	 */
	private void startActivity(boolean repost){
		Intent intent = new Intent();
		intent.setClass(this, RepostAndCommentActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("repost", repost);
		startActivity(intent);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Position 0 is the header, so any other first position means the header is off screen and
		// the pinned tab takes its place.
		if(firstVisibleItem != 0){
			middleTab.setVisibility(View.VISIBLE);
		}else{
			middleTab.setVisibility(View.GONE);
		}
		// True when the last item, header included, is visible; e.g. first 5, visible 6, total 11
		// gives 10 == 10 and a load, while loadMore's flags stop repeated requests while the list
		// stays there.
		if((firstVisibleItem + visibleItemCount - 1) == (totalItemCount - 1)){
			loadMore();
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	private RequestListener weiboOnRequestListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			mWeibo = WeiboParser.readWeiboFromJson(response);
			Message msg = handler.obtainMessage(WEIBO_RESULT);
			handler.sendMessage(msg);
		}
		// Failures are ignored; a list's failed page is asked for again on the next scroll.
		@Override
		public void onIOException(IOException e) {
		}
		@Override
		public void onError(WeiboException e) {
		}
		@Override
		public void onComplete4binary(ByteArrayOutputStream arg0) {
		}
	};
	
	/**
	 * Built with the default constructor, so messages run on the looper of the thread that created
	 * the activity, and view updates happen there.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WEIBO_RESULT:
				// An unparsed post (null) leaves the page empty.
				if(mWeibo == null){
					break;
				}
				mWeiboDetailHeader.setValue(mWeibo);
				middleTab.setValue(mWeibo);
				// A count above zero only means a first page is worth asking for; the page-size
				// checks below decide about later pages.
				hasMoreComments = mWeibo.comments_count > 0 ? true : false;
				hasMoreReposts = mWeibo.reposts_count > 0 ? true : false;
				break;
			case REPOSTS_RESULT:
				// An empty or unparsed page ends the list; isLoadingReposts stays set here, but
				// hasMoreReposts already stops loadMore.
				if(mReposts == null || mReposts.size()==0){
					hasMoreReposts = false;
					break;
				}
				// E.g. a page of 7 items is still shown and the page number advances, but no
				// further page is requested.
				if(mReposts.size() != REPOSTS_COUNT){
					hasMoreReposts = false;
				}
				mAdapter.addBottomRepostList(mReposts);
				reposts_page++;
				isLoadingReposts = false;
				break;
			case COMMENTS_RESULT:
				if(mComments == null || mComments.size()==0){
					hasMoreComments = false;
					break;
				}
				if(mComments.size() != COMMENTS_COUNT){
					hasMoreComments = false;
				}
				mAdapter.addBottomCommentList(mComments);
				comments_page++;
				isLoadingComments = false;
				break;
			default:
				break;
			}
		}
	};
	
	private RequestListener repostsOnRequestListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			mReposts = WeiboParser.readRepostListFromJson(response);
			Message msg = handler.obtainMessage(REPOSTS_RESULT);
			handler.sendMessage(msg);
		}
		@Override
		public void onIOException(IOException e) {
			// The page number is not advanced, so the next scroll to the bottom asks for the same
			// reposts page again.
			isLoadingReposts = false;
		}
		@Override
		public void onError(WeiboException e) {
			isLoadingReposts = false;
		}
		@Override
		public void onComplete4binary(ByteArrayOutputStream arg0) {
		}
	};
	
	private RequestListener commentsOnRequestListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			Log.i("commentsOnRequestListener", response);
			mComments = WeiboParser.readCommentsFromJson(response);
			Message msg = handler.obtainMessage(COMMENTS_RESULT);
			handler.sendMessage(msg);
		}
		@Override
		public void onIOException(IOException e) {
			isLoadingComments = false;
		}
		@Override
		public void onError(WeiboException e) {
			isLoadingComments = false;
		}
		@Override
		public void onComplete4binary(ByteArrayOutputStream arg0) {
		}
	};
	
	@Override
	public void onTabCheckedChange(int checkedId) {
		// 1 selects comments and 0 selects reposts; any other id leaves the adapter unchanged but
		// is still passed to both tabs.
		if(checkedId == 1){
			mAdapter.showCommentList();
		}else if(checkedId == 0){
			mAdapter.showRepostList();
		}
		// Both tabs are updated so the pinned tab and the header tab show the same choice,
		// whichever one was touched.
		middleTab.setSelectedTab(checkedId);
		mWeiboDetailHeader.getMiddleTab().setSelectedTab(checkedId);
	}
}
