/*
 * Fills a detail header with one weibo post. It inflates a fixed layout and binds the author
 * avatar, name, HTML-formatted text, optional picture, date, source and an optional reposted
 * block. It then hands the same bean to the embedded middle tab, which shows the counts. Pictures
 * go through one shared downloader and appear either at once or when its callback fires. Only the
 * single-Context constructor inflates the layout and looks up the child views, and setValue,
 * getMiddleTab and setCheckedChangeListener work on those looked-up views.
 */
package com.ellator.exclusive.movie.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.microblog.WeiboParser;
import com.ellator.exclusive.movie.data.WeiboBean;
import com.ellator.exclusive.movie.networker.NetImageDownLoader;
import com.ellator.exclusive.movie.util.StringUtil;

public class SinaWeiboDetailHeaderView extends RelativeLayout {

	private ImageView profile_image_url;

	private TextView screen_name;

	private TextView text;

	// 无配图是隐藏
	private ImageView bmiddle_pic;

	private TextView created_at;

	private TextView source;

	// 无转播内容是隐藏
	private LinearLayout retweeted_status;

	private TextView retweeted_status_text;

	// 转播无图时隐藏
	private ImageView retweeted_status_bmiddle_pic;

	private SinaWeiboDetailMiddleTab middleTab;

	/**
	 * One downloader instance serves every image request this header makes, including avatar, post
	 * picture and reposted picture.
	 */
	private NetImageDownLoader netImageDownLoader = new NetImageDownLoader();

	public SinaWeiboDetailHeaderView(Context context) {
		super(context);
		init();
	}

	public SinaWeiboDetailHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SinaWeiboDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.weibo_detail_header_layout, this);
		profile_image_url = (ImageView) findViewById(R.id.profile_image_url);
		screen_name = (TextView) findViewById(R.id.screen_name);
		text = (TextView) findViewById(R.id.text);
		bmiddle_pic = (ImageView) findViewById(R.id.bmiddle_pic);
		created_at = (TextView) findViewById(R.id.created_at);
		source = (TextView) findViewById(R.id.source);
		retweeted_status = (LinearLayout) findViewById(R.id.retweeted_status);
		retweeted_status_text = (TextView) findViewById(R.id.retweeted_status_text);
		retweeted_status_bmiddle_pic = (ImageView) findViewById(R.id.retweeted_status_bmiddle_pic);
		middleTab = (SinaWeiboDetailMiddleTab) findViewById(R.id.weibo_detail_middle_tab);
	}

	/**
	 * If startLoadNetImage returns a bitmap, it is set at once; otherwise the callback sets it
	 * when loading finishes. A null bitmap in either path leaves the ImageView showing whatever it
	 * had before.
	 */
	private void loadImage(final ImageView imageView, String url) {
		NetImageDownLoader.ImageCallBack callback = new NetImageDownLoader.ImageCallBack() {
			
			@Override
			public void ImageLoaded(Bitmap bmp, String url) {
				if (null != bmp)
					imageView.setImageBitmap(bmp);
			}
		};
		Bitmap bitmap = netImageDownLoader.startLoadNetImage(url,
				1, callback);
		if (null != bitmap)
			imageView.setImageBitmap(bitmap);
	}

	public SinaWeiboDetailMiddleTab getMiddleTab() {
		return middleTab;
	}

	/**
	 * Forwards to the middle tab, so the listener hears repost/comment tab switches made inside
	 * that child view.
	 */
	public void setCheckedChangeListener(
			SinaWeiboDetailMiddleTabCheckedChangeListener checkedChangeListener) {
		middleTab.setCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * Reads bean.user, bean.text, bean.source and bean.created_at without null checks. Each
	 * picture is loaded and shown only when StringUtil.isEmpty says its URL is not empty, and the
	 * reposted block appears only when retweeted_status is non-null.
	 */
	public void setValue(WeiboBean bean) {
		
		loadImage(profile_image_url, bean.user.profile_image_url);
		screen_name.setText(bean.user.screen_name);
		// The text and source fields go through Html.fromHtml, so markup in them renders as styled
		// text instead of raw tags.
		text.setText(Html.fromHtml(bean.text));
		
		if (!StringUtil.isEmpty(bean.bmiddle_pic)){
			loadImage(bmiddle_pic, bean.bmiddle_pic);
			bmiddle_pic.setVisibility(View.VISIBLE);
		}else
			bmiddle_pic.setVisibility(View.GONE);
		
		// WeiboParser.parseDate turns the raw created_at value into the displayed date text.
		created_at.setText(WeiboParser.parseDate(bean.created_at));
		source.setText(Html.fromHtml(bean.source));
		
		if (null != bean.retweeted_status){
			retweeted_status.setVisibility(View.VISIBLE);
			retweeted_status_text.setText(Html.fromHtml(bean.retweeted_status.text));
			if (!StringUtil.isEmpty(bean.retweeted_status.bmiddle_pic)){
				retweeted_status_bmiddle_pic.setVisibility(View.VISIBLE);
				loadImage(retweeted_status_bmiddle_pic, bean.retweeted_status.bmiddle_pic);
			}else
				retweeted_status_bmiddle_pic.setVisibility(View.GONE);
		}else
			retweeted_status.setVisibility(View.GONE);
		
		// Repost, comment and like counts come from this same bean through the middle tab.
		middleTab.setValue(bean);
	}
}
