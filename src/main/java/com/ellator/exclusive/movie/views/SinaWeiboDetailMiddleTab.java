/*
 * Draws the repost/comment/like strip of a post detail and tracks which of the two list tabs is
 * selected. A click on the repost or comment count switches the arrows and selection through
 * dealChecked and notifies a registered listener. A click on the like icon toggles a local like
 * flag. setValue supplies the counts, and because the like flag is kept apart from likeCount, it
 * survives later setValue calls.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.common.Constant;
import com.ellator.exclusive.movie.data.WeiboBean;

public class SinaWeiboDetailMiddleTab extends LinearLayout implements View.OnClickListener{

	private ImageView mLikeIcon;

	private TextView mLikeNum;

	private TextView mRepostNum;

	private TextView mCommentNum;

	/**
	 * Local like state, held only in this view; while true, the displayed count is one higher than
	 * likeCount.
	 */
	private boolean liked;

	/**
	 * Like count from the last bean passed to setValue, without the local like.
	 */
	private int likeCount;
	
	/**
	 * Index 0 is the repost arrow and index 1 is the comment arrow, following the order in init.
	 */
	private ImageView[] tabArrors = new ImageView[2];
	
	//底部选中的button
	private int chekedTab = Constant.SINA_WEIBO_DETAIL_COMMENT_TAB;
	
	
	private SinaWeiboDetailMiddleTabCheckedChangeListener checkedChangeListener;



	public SinaWeiboDetailMiddleTab(Context context) {
		super(context);
		init();
	}

	public SinaWeiboDetailMiddleTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Only indices below 2 have an effect: 0 picks the first arrow, and any other value below 2
	 * picks the second. The selected state goes to the views whose tag equals the Integer 0 or 1.
	 */
	private void dealChecked(int index) {
		if (2 > index) {
			if (0 == index) {
				tabArrors[0].setVisibility(View.VISIBLE);
				findViewWithTag(0).setSelected(true);

				tabArrors[1].setVisibility(View.GONE);
				findViewWithTag(1).setSelected(false);
			} else {
				tabArrors[0].setVisibility(View.GONE);
				findViewWithTag(0).setSelected(false);

				tabArrors[1].setVisibility(View.VISIBLE);
				findViewWithTag(1).setSelected(true);
			}
		}

	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.weibo_detail_middle_tab_layout, this);
		mRepostNum = (TextView) findViewById(R.id.repost_count);
		// The tab constants are stored as tags so that onClick can read which tab was tapped.
		mRepostNum.setTag(Constant.SINA_WEIBO_DETAIL_REPOST_TAB);
		mRepostNum.setOnClickListener(this);
		
		mCommentNum = (TextView) findViewById(R.id.comment_count);
		mCommentNum.setTag(Constant.SINA_WEIBO_DETAIL_COMMENT_TAB);
		mCommentNum.setOnClickListener(this);
		
		mLikeNum = (TextView) findViewById(R.id.weibo_detail_like_count);
		
		tabArrors[0] = (ImageView) findViewById(R.id.repost_bottom_arrow);
		tabArrors[1] = (ImageView) findViewById(R.id.comment_bottom_arrow);
		mLikeIcon = (ImageView) findViewById(R.id.weibo_detail_like_icon);
		mLikeIcon.setOnClickListener(this);
	}

	public int getSelectedTab() {
		return chekedTab;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.repost_count:
		case R.id.comment_count:
			int tag = (Integer) v.getTag();
			// A switch happens only when a listener is set and the tapped tab differs from
			// chekedTab. In the code shown, chekedTab itself changes only through setSelectedTab.
			if (tag != chekedTab && null != checkedChangeListener) {
				dealChecked(tag);
				checkedChangeListener.onTabCheckedChange(tag);				
			}
			break;
		case R.id.weibo_detail_like_icon:
			doLike();
			break;
		}
	}
	
	/**
	 * Example: with attitudes_count 10, the first tap shows 11 with the liked icon, and a second
	 * tap shows 10 with the unliked icon.
	 */
	private void doLike() {
		liked = !liked;
		mLikeIcon.setImageResource(liked ? R.drawable.weibo_detail_icon_like : R.drawable.weibo_detail_icon_unlike);
		mLikeNum.setText(String.valueOf(likeCount + (liked ? 1 : 0)));
	}

	public void setCheckedChangeListener(
			SinaWeiboDetailMiddleTabCheckedChangeListener checkedChangeListener) {
		this.checkedChangeListener = checkedChangeListener;
	}

	/**
	 * Stores the tab and updates the arrows without calling the listener.
	 */
	public void setSelectedTab(int chekedTab) {
		this.chekedTab = chekedTab;
		dealChecked(chekedTab);
	}
	
	public void setValue(WeiboBean ib ){
		mRepostNum.setText("转发:" + ib.reposts_count);
		mCommentNum.setText("评论:" + ib.comments_count);
		likeCount = ib.attitudes_count;
		// Reapplies the local like so that a refresh keeps the extra one.
		mLikeNum.setText(String.valueOf(likeCount + (liked ? 1 : 0)));
	}

}
