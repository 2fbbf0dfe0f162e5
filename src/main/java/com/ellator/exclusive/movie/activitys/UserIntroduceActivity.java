/*
 * Shows a swipeable three-page usage guide with one dot per page, then opens AdvertPageActivity
 * and closes itself when the user swipes forward past the last page. onCreate inflates the layout,
 * and initPageViews builds one full-size View per drawable plus a row of dots. GuidePageAdapter
 * serves those views to the ViewPager. onPageSelected keeps the selected dot and the index field
 * in step, and onTouch combines that index with the press and release x positions to detect the
 * final swipe.
 */
package com.ellator.exclusive.movie.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ellator.filmapp.shiqianguaishou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户使用说明
 *
 */
public class UserIntroduceActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnTouchListener{
	private ViewPager mViewPager;
	private List<View> mViews = new ArrayList<View>();
	//用户使用说明ID
	private int[] userIntroduceImages = new int[] {
			R.drawable.ellator_use_1,
			R.drawable.ellator_use_2,
			R.drawable.ellator_use_3,
	};
	private ViewGroup dotGroup;
	private ImageView [] imageViews;
	
	/**
	 * Raw screen x of the last press and release; only their difference is used.
	 */
	private int x1;
	private int x2;
	/**
	 * Current page, starting at 0 to match the first dot being selected initially.
	 */
	private int index = 0;
	
	private void initPageViews(){
		mViewPager = (ViewPager)findViewById(R.id.user_introduce_viewpage);
		dotGroup = (ViewGroup)findViewById(R.id.dot_layout);
		imageViews = new ImageView[userIntroduceImages.length];
		
		for (int i = 0;i < userIntroduceImages.length;i++) {
			View view = new View(this);
			// Page views get ids 0 to n-1, one per image.
			view.setId(i);
			view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			view.setBackgroundResource(userIntroduceImages[i]);
			mViews.add(view);
		}
		for (int i = 0;i < userIntroduceImages.length;i++) {
			imageViews[i] = new ImageView(this);
			// Each dot is 20×20 px, and its drawable changes with the selected state.
			imageViews[i].setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			imageViews[i].setPadding(30, 0, 30, 0);
			imageViews[i].setBackgroundResource(R.drawable.wel_dot_effect);
			if (i == 0) {
				imageViews[i].setSelected(true);
			} else {
				imageViews[i].setSelected(false);
			}
			dotGroup.addView(imageViews[i]);
		}
		
		GuidePageAdapter mPagerAdapter = new GuidePageAdapter(mViews);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOnTouchListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_userintroduce_page);
		initPageViews();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Every dot is cleared and the one at position is reselected, so exactly one dot is ever
		// selected.
		for(int i=0;i<imageViews.length;i++){
			imageViews[i].setSelected(false);
			if(position == i){
				imageViews[position].setSelected(true);
			}
		}
		index = position;
	}

	/**
	 * On the last page, a release at or left of the press point advances. For example, index 2,
	 * press at x=500 and release at x=300 gives -200 ≤ 0, so the ad page opens. A tap with no
	 * movement gives 0 and also advances.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			x1 = (int)event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = (int)event.getRawX();
			if(index == userIntroduceImages.length - 1 && x2-x1<=0){
				Intent intent = new Intent().setClass(UserIntroduceActivity.this, AdvertPageActivity.class);
				startActivity(intent);
				finish();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so the ViewPager still scrolls normally.
		return false;
	}
	
	/**
	 * Each page's key object is its own view, which is why isViewFromObject is an identity check.
	 * instantiateItem adds the view to the pager and destroyItem removes it.
	 */
	public class GuidePageAdapter extends PagerAdapter{
		private List<View> adapterList;
		public GuidePageAdapter(List<View> adapterList){
			this.adapterList = adapterList;
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView((adapterList.get(position)));
		}
		@Override
		public int getCount() {
			return adapterList.size();
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(adapterList.get(position));
			return adapterList.get(position);
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
