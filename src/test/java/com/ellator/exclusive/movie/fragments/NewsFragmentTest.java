/*
 * Robolectric tests of the main screen's news tab, the one with id 3. Each test opens
 * MainActivity, clicks the tab, and waits until the loading layout is GONE. It then reads the rows
 * straight from the list adapter, between the header and footer views. Items with newsType 1 fill
 * the ViewPager and its dot row, and the other items become list rows. The tests check taps,
 * pull-down refresh with its time kept in the "refresh" preferences under "news", load-more from
 * the footer up to the last page, and the first page kept under news_list/newsID. That kept page
 * is shown offline or before the reply arrives. openNewsTab assigns main and list, so it must run
 * before any other helper.
 */
package com.ellator.exclusive.movie.fragments;

import static com.ellator.exclusive.movie.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.informations.NewsDetailActivity;
import com.ellator.exclusive.movie.networker.NetRequest;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.views.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The news tab of the main screen: featured pager and rows from the "news" pages, taps into the
 * detail, pull-down refresh, paging up to the last page, the cached first page and no network.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

	/**
	 * Replaced with a fresh activity on each openNewsTab call.
	 */
	private MainActivity main;
	private PullToRefreshListView list;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/** Starts the main screen and checks the "资讯" tab, as the user does. */
	private void openNewsTab() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Finds the tab button with id 3 inside the group; performClick checks it as a user's tap
		// does.
		main.findViewById(R.id.tab_group).findViewById(3).performClick();
		// Runs the pending fragment transaction now, so the news list exists before it is looked
		// up.
		main.getSupportFragmentManager().executePendingTransactions();
		list = (PullToRefreshListView) main.findViewById(R.id.zixun_list);
	}

	private void waitForReply() throws Exception {
		// The loading layout turns GONE once the request has been handled, which also happens
		// offline, as the last test shows.
		TestSupport.waitFor("the news reply", () -> main.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
	}

	/** Title, time and publisher of each row below the pager. */
	private List<String> rows() {
		ListAdapter a = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// Skips the header and footer positions so only news rows are counted: page 1's 7 rows
		// plus page 2's 4 make the 11 the paging tests wait for.
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
			View row = a.getView(i, null, list);
			rows.add(text(row, R.id.zixun_item_title) + "|" + text(row, R.id.zixun_item_time) + "|"
					+ text(row, R.id.zixun_item_author));
		}
		return rows;
	}

	private int dots() {
		return ((LinearLayout) main.findViewById(R.id.zixun_top_image_pointer_layout)).getChildCount();
	}

	private View footer() {
		ListAdapter a = list.getAdapter();
		// The adapter's last position is the load-more footer.
		return a.getView(a.getCount() - 1, null, list);
	}

	/** Pulls the list down far enough to refresh, and lets go. */
	private void pullDown() {
		// All events share the down time t; the moves go 30 px further down every 20 ms, from y 10
		// to 310. That 300 px pull is what these tests use to set off a refresh.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100, 10 + 30 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 100, 310, 0));
	}

	@Test
	public void newsTabShowsFeaturedPagerAndRowsThatOpenTheDetail() throws Exception {
		openNewsTab();
		waitForReply();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewer);
		// Three featured items give three pager pages and three dots.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots());
		assertEquals("《史前怪兽》定档暑期", text(main.getWindow().getDecorView(), R.id.zixun_top_image_desc));
		List<String> rows = rows();
		assertEquals(7, rows.size());
		assertEquals("主题曲MV上线|2013年06月17日  12:30|剧组", rows.get(0));
		assertEquals("幕后：丛林实景拍摄|2013年06月16日  13:30|剧组", rows.get(1));

		// the next featured page brings its title and dot
		pager.setCurrentItem(1, false);
		// Lets the page-change callback run so the caption and the selected dot follow the new
		// page.
		TestSupport.idle(50);
		assertEquals("导演谈特效：每帧都是心血", text(main.getWindow().getDecorView(), R.id.zixun_top_image_desc));
		assertEquals(R.drawable.zixun_top_image_pointer_selected,
				shadowOf(((ImageView) ((LinearLayout) main.findViewById(R.id.zixun_top_image_pointer_layout))
						.getChildAt(1)).getDrawable()).getCreatedFromResId());

		// the pager's row is no news of its own
		list.performItemClick(null, 1, 1);
		// The second news row is the header count plus one; the same value is passed as position
		// and id.
		int second = list.getHeaderViewsCount() + 1;
		list.performItemClick(null, second, second);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		// The row's news id and title are sent as the newsId and title extras.
		assertEquals("n5", open.getStringExtra("newsId"));
		assertEquals("幕后：丛林实景拍摄", open.getStringExtra("title"));

		// The child at index 0 need not be the current page, so any of the three featured ids is
		// accepted.
		pager.getChildAt(0).performClick();
		open = shadowOf(main).getNextStartedActivity();
		assertTrue(open.getStringExtra("newsId").matches("n[123]"));
	}

	@Test
	public void pullDownRefreshesPageOneWithoutRepeatsAndKeepsTheTime() throws Exception {
		openNewsTab();
		waitForReply();
		// Loads page 2 first, so the refresh can be seen dropping back from 11 rows to 7.
		footer().performClick();
		TestSupport.waitFor("page 2", () -> rows().size() == 11);

		// No refresh time is stored before the first pull-down.
		assertEquals("", main.getSharedPreferences("refresh", 0).getString("news", ""));
		pullDown();
		// The stored time becomes non-empty only once the refresh reply has been handled.
		TestSupport.waitFor("the refresh", () -> !"".equals(main.getSharedPreferences("refresh", 0).getString("news", "")));
		// page 1 again, the featured items once each
		assertEquals(7, rows().size());
		assertEquals(3, dots());
		String time = main.getSharedPreferences("refresh", 0).getString("news", "");
		// The pull header shows the last-time label followed by the stored time.
		assertEquals(main.getString(R.string.xlistview_header_last_time) + time,
				text(list, R.id.xlistview_header_time));

		// the next visit shows the kept time
		openNewsTab();
		// The new activity shows the kept time straight away, without any refresh.
		assertEquals(main.getString(R.string.xlistview_header_last_time) + time,
				text(list, R.id.xlistview_header_time));
	}

	@Test
	public void loadMoreStopsAfterTheLastPage() throws Exception {
		openNewsTab();
		waitForReply();
		// The footer's content view, which is hidden once the last page has been reached.
		View footerContent = list.findViewById(R.id.xlistview_footer_content);
		footer().performClick();
		TestSupport.waitFor("page 2", () -> rows().size() == 11);
		assertEquals("海外发行消息|2013年06月07日  14:30|剧组", rows().get(10));
		assertEquals(View.VISIBLE, footerContent.getVisibility());

		// Past page 2 nothing more arrives: the rows stay at 11 and the footer content is hidden.
		footer().performClick();
		TestSupport.idle(500);
		assertEquals(11, rows().size());
		assertEquals(View.GONE, footerContent.getVisibility());
	}

	@Test
	public void keptFirstPageIsShownBeforeTheReplyAndPagingGoesOn() throws Exception {
		openNewsTab();
		waitForReply();
		// the next launch: the kept rows at once, while the reply is still awaited
		openNewsTab();
		// The loading layout is still showing, yet the kept 7 rows and 3 dots are already listed.
		assertEquals(View.VISIBLE, main.findViewById(R.id.loading_layout).getVisibility());
		assertEquals(7, rows().size());
		assertEquals(3, dots());
		waitForReply();
		// The reply replaces the kept rows instead of adding to them, so there are still 7.
		assertEquals(7, rows().size());
		// the kept rows were no page of their own: the next one is page 2
		footer().performClick();
		TestSupport.waitFor("page 2", () -> rows().size() == 11);
	}

	@Test
	public void offlineLoadMoreCanBeTriedAgainAndTheTabComesBackWithTheKeptPage() throws Exception {
		openNewsTab();
		waitForReply();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Clearing the active network makes the app see no connection; the previous info is kept
		// so it can be restored.
		shadowOf(cm).setActiveNetworkInfo(null);
		footer().performClick();
		// The failed load-more shows the no-network toast, and the next click shows the footer can
		// still be used.
		TestSupport.waitFor("no-network toast", () -> main.getString(R.string.notnet).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(cm).setActiveNetworkInfo(online);
		footer().performClick();
		TestSupport.waitFor("page 2", () -> rows().size() == 11);

		// another tab and back, offline: the kept first page
		shadowOf(cm).setActiveNetworkInfo(null);
		// Switches to tab 1 and back to tab 3, so the news tab shows its list again while offline.
		main.findViewById(R.id.tab_group).findViewById(1).performClick();
		main.findViewById(R.id.tab_group).findViewById(3).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// Looked up again, since the tab switch may have replaced the list view.
		list = (PullToRefreshListView) main.findViewById(R.id.zixun_list);
		TestSupport.idle(100);
		// Offline, only the kept first page is shown: 7 rows, not the 11 loaded before.
		assertEquals(7, rows().size());
	}

	@Test
	public void refreshWithNoReplyStopsAndCanBeTriedAgain() throws Exception {
		openNewsTab();
		waitForReply();
		// the server can't be reached
		NetRequest.NetConfig.REQUEST_URL = "http://127.0.0.1:1/movie";
		pullDown();
		// The header's progress bar stops showing once the failure has been handled.
		TestSupport.waitFor("the failed refresh", () -> list.findViewById(R.id.xlistview_header_progressbar).getVisibility() != View.VISIBLE);
		// The next pull-down must succeed, so the request address is read back from the app config
		// before trying again.
		FileUtil.ReadNetConfig(main);
		pullDown();
		TestSupport.waitFor("the refresh", () -> !"".equals(main.getSharedPreferences("refresh", 0).getString("news", "")));
	}

	@Test
	public void pullDownPutsNewerFeaturedNewsInThePager() throws Exception {
		// a kept first page whose featured items are older ones
		NetWorkData.getInstance().getMovieNews("news", 1, 10);
		JSONObject kept = new JSONObject(FileUtil.getLocalDataInformation("news_list", "newsID"));
		JSONArray items = kept.getJSONObject("body").getJSONArray("items");
		for (int i = 0; i < items.length(); i++) {
			// Only the featured items are edited, with ids, titles starting 旧闻 and times such as
			// 20120101000000 for i = 0, all older than the server's.
			if (items.getJSONObject(i).getInt("newsType") == 1) {
				items.getJSONObject(i).put("newsId", "old" + i).put("title", "旧闻" + i).put("createTime", "2012010100000" + i);
			}
		}
		FileUtil.storeLocalDataInformation("news_list", "newsID", kept.toString());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// Offline, the tab can only show the edited kept page.
		shadowOf(cm).setActiveNetworkInfo(null);
		openNewsTab();
		waitForReply();
		assertTrue(text(main.getWindow().getDecorView(), R.id.zixun_top_image_desc).startsWith("旧闻"));

		shadowOf(cm).setActiveNetworkInfo(online);
		// Back online, a pull-down must replace the old featured items in the pager with the
		// server's newer ones.
		pullDown();
		TestSupport.waitFor("the refresh", () -> !"".equals(main.getSharedPreferences("refresh", 0).getString("news", "")));
		assertEquals("《史前怪兽》定档暑期", text(main.getWindow().getDecorView(), R.id.zixun_top_image_desc));
	}

	@Test
	public void withoutNetworkTheKeptPageIsShownNewestFirstAndTheTabSaysSo() throws Exception {
		// a kept first page whose items come oldest first, one of them renamed
		NetWorkData.getInstance().getMovieNews("news", 1, 10);
		JSONObject kept = new JSONObject(FileUtil.getLocalDataInformation("news_list", "newsID"));
		JSONArray items = kept.getJSONObject("body").getJSONArray("items");
		JSONArray reversed = new JSONArray();
		for (int i = items.length() - 1; i >= 0; i--) {
			reversed.put(items.getJSONObject(i));
		}
		// The reversed array puts the newest item last. The renamed item is the one that should
		// come first once the rows are sorted, so its title shows that row came from the cache.
		reversed.getJSONObject(6).put("title", "缓存里的标题");
		kept.getJSONObject("body").put("items", reversed);
		FileUtil.storeLocalDataInformation("news_list", "newsID", kept.toString());

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		openNewsTab();
		waitForReply();
		// Offline, the tab toasts the no-network note and still shows the kept page.
		assertEquals(main.getString(R.string.notnet), ShadowToast.getTextOfLatestToast());
		assertEquals(7, rows().size());
		// The rows come out newest first despite the reversed cache: 06-17 at the top and 06-11 at
		// the bottom.
		assertEquals("缓存里的标题|2013年06月17日  12:30|剧组", rows().get(0));
		assertEquals("点映口碑出炉|2013年06月11日  10:30|剧组", rows().get(6));
		assertEquals("《史前怪兽》定档暑期", text(main.getWindow().getDecorView(), R.id.zixun_top_image_desc));
	}
}
