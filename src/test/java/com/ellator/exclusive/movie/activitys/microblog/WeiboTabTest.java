/*
 * Drives the main screen's Weibo tab under Robolectric and compares its list with
 * WeiboStandIn.timeline, which reads the same timeline from the API directly. openWeiboTab builds
 * MainActivity, clicks the tab view with id 5 and runs pending fragment transactions. rows()
 * renders the list's wrapped adapter to texts and row() finds one row by its text. footer()
 * scrolls to the load-more footer, and pullDown() sends the touches of a pull-to-refresh. Tests
 * cover paging by ten, the refresh time and first page kept in the "refresh" preferences, a
 * refresh racing a load-more, and a retry after a failed load.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.fragments.WeiboFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen's Weibo tab: the film account's timeline from the stand-in's Weibo API.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboTabTest {

	private static final String NEWEST_ORIGINAL = "终极预告震撼发布，三大怪兽同框对决！";
	private static final String A_REPOST = "回顾一下开机时的样子";

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/**
	 * Loads pages until both named posts are on screen. With pages counted, the list is compared
	 * with timeline(1, 10 * pages), e.g. the first 30 after three pages.
	 */
	@Test
	public void weiboTabShowsTheTimelineTenAPageAndOpensAPost() throws Exception {
		MainActivity main = openWeiboTab();
		assertEquals("微博", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		ListView list = main.findViewById(android.R.id.list);
		waitFor("first page", () -> rows(list).size() == 10);
		assertEquals(WeiboStandIn.timeline(1, 10), rows(list));
		int pages = 1;
		while (!rows(list).contains(NEWEST_ORIGINAL) || !rows(list).contains(A_REPOST)) {
			int shown = rows(list).size();
			footer(list).performClick();
			waitFor("page " + ++pages, () -> rows(list).size() > shown);
		}
		assertEquals(WeiboStandIn.timeline(1, 10 * pages), rows(list));

		View post = row(list, NEWEST_ORIGINAL);
		assertEquals("史前怪兽电影", text(post, R.id.screen_name));
		// An original post with a picture shows its thumbnail and hides the retweeted block; a
		// repost row below shows the opposite.
		assertEquals(View.VISIBLE, post.findViewById(R.id.thumbnail_pic).getVisibility());
		assertEquals(View.GONE, post.findViewById(R.id.retweeted_status).getVisibility());
		assertEquals("2013-06-04 10:05", text(post, R.id.created_at));
		assertEquals("微博 weibo.com", text(post, R.id.source));
		assertEquals("3", text(post, R.id.comment_num));
		assertEquals("2", text(post, R.id.redirect_num));
		View repost = row(list, A_REPOST);
		assertEquals(View.VISIBLE, repost.findViewById(R.id.retweeted_status).getVisibility());
		assertEquals("剧组今天进入雨林开拍，祝一切顺利！", text(repost, R.id.retweeted_status_text));
		assertEquals(View.GONE, repost.findViewById(R.id.thumbnail_pic).getVisibility());
		assertEquals(View.GONE, repost.findViewById(R.id.comment_icon).getVisibility());

		// performItemClick positions include header rows, so the header count is added to the
		// index within the adapter.
		int position = rows(list).indexOf(NEWEST_ORIGINAL) + list.getHeaderViewsCount();
		list.performItemClick(post, position, position);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(WeiboDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3580000000000015L, detail.getLongExtra("id", 0));
	}

	/** Pull to refresh shows page 1 again; that page is kept and shown first the next time. */
	@Test
	public void refreshReloadsTheFirstPageWhichIsCachedForNextTime() throws Exception {
		MainActivity main = openWeiboTab();
		ListView list = main.findViewById(android.R.id.list);
		waitFor("first page", () -> rows(list).size() == 10);
		footer(list).performClick();
		waitFor("second page", () -> rows(list).size() > 10);

		// The list must be at its top for the pull to refresh.
		list.setSelection(0);
		idle(100);
		pullDown(list);
		// Refreshing keeps only page 1, so the two loaded pages shrink back to ten rows.
		waitFor("refreshed", () -> rows(list).size() == 10);
		idle(500);
		String time = RuntimeEnvironment.getApplication().getSharedPreferences("refresh", Context.MODE_PRIVATE)
				.getString("weibo", "");
		// The time is stored under "weibo" in the "refresh" preferences as year-month-day
		// hour:minute:second, and the header shows it after its label.
		assertTrue(time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("上次更新时间：" + time, text(list, R.id.xlistview_header_time));

		List<String> firstPage = rows(list);
		// A new screen shows the stored first page and refresh time before anything is loaded.
		ListView again = openWeiboTab().findViewById(android.R.id.list);
		assertEquals(firstPage, rows(again));
		assertEquals("上次更新时间：" + time, text(again, R.id.xlistview_header_time));
	}

	@Test
	public void pullingWhileTheNextPageLoadsKeepsThePagesInOrder() throws Exception {
		ListView list = openWeiboTab().findViewById(android.R.id.list);
		waitFor("first page", () -> rows(list).size() == 10);
		// The last adapter position is the footer; clicking it asks for page 2.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		// page 2's reply is in and waits for the main thread
		Thread.sleep(2000);
		pullDown(list);
		waitFor("second page", () -> rows(list).size() > 10);
		// The pull must not drop or reorder page 2: the rows equal the first 20 of the timeline.
		assertEquals(WeiboStandIn.timeline(1, 20), rows(list));
	}

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
		MainActivity main = openWeiboTab();
		ListView list = main.findViewById(android.R.id.list);
		waitFor("first page", () -> rows(list).size() == 10);
		// the timeline's owner can't be found for one request: Weibo answers with an error
		Field helperField = WeiboFragment.class.getDeclaredField("mSinaWeiboHelper");
		helperField.setAccessible(true);
		SinaWeiboHelper helper = (SinaWeiboHelper) helperField.get(main.getSupportFragmentManager().findFragmentByTag("tab5"));
		String name = helper.SCREEN_NAME;
		helper.SCREEN_NAME = "无此用户";
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.performClick();
		// The footer's progress bar hiding marks the failed load as over, so the name can be
		// restored.
		waitFor("the error", () -> footer.findViewById(R.id.xlistview_footer_progressbar).getVisibility() != View.VISIBLE);
		helper.SCREEN_NAME = name;
		// The retry asks for page 2 again and not page 3, so the rows equal the first 20.
		footer.performClick();
		waitFor("second page", () -> rows(list).size() > 10);
		assertEquals(WeiboStandIn.timeline(1, 20), rows(list));
	}

	/** Pulls the list, at its top, down far enough to refresh, and lets go. */
	private static void pullDown(ListView list) {
		// Down at y 100, moves from 150 to 700 in steps of 50 (12 moves), then up at 700: a
		// 600-pixel drag with rising event times.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 700; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 700, 0));
	}

	/** The main screen with the Weibo tab (the sixth) chosen, its view made but nothing loaded yet. */
	private static MainActivity openWeiboTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(5).performClick();
		// Runs the tab's fragment transaction at once so its list exists when this returns.
		main.getSupportFragmentManager().executePendingTransactions();
		return main;
	}

	/** The load-more footer, scrolled into sight. */
	private static View footer(ListView list) {
		// Selecting the last position lays the footer out, so findViewById can reach its content.
		list.setSelection(list.getCount() - 1);
		idle(100);
		return (View) list.findViewById(R.id.xlistview_footer_content).getParent();
	}

	/**
	 * Only the wrapped adapter's rows, without header or footer, each read by its R.id.text.
	 */
	private static List<String> rows(ListView list) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(text(adapter.getView(i, null, list), R.id.text));
		}
		return texts;
	}

	private static View row(ListView list, String text) {
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		return adapter.getView(rows(list).indexOf(text), null, list);
	}
}
