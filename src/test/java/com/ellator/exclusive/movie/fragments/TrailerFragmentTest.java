/*
 * Robolectric tests that open the trailer page of the main screen and check paging,
 * pull-to-refresh, taps on a set and behaviour without a network. Every test first calls
 * openTrailers, which builds MainActivity, switches tab and page and keeps the list in the list
 * field. The rows, footer and drag helpers all read that field, so they only work after
 * openTrailers. Loads finish off the main thread, so the tests poll with TestSupport.waitFor and
 * let queued work run with TestSupport.idle.
 */
package com.ellator.exclusive.movie.fragments;

import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.movieclip.MoviesVideoPlayerActivity;
import com.ellator.exclusive.movie.data.TrailerBean;
import com.ellator.exclusive.movie.views.PullToRefreshListView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The trailer page: the main screen's posters/trailers tab, second page.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerFragmentTest {

	private MainActivity main;
	private PullToRefreshListView list;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	private void openTrailers() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);
		((RadioGroup) main.findViewById(R.id.tab_group)).findViewById(1).performClick();
		idle(500);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Switches page without smooth scrolling, so the idle that follows only has to wait for
		// the trailer page's own load.
		pager.setCurrentItem(1, false);
		idle(500);
		list = (PullToRefreshListView) pager.findViewById(android.R.id.list);
	}

	/** The trailer sets shown (the list's header and footer rows left out). */
	private int rows() {
		// Subtracts the header and footer rows: a first page of 10 sets gives an adapter count of
		// 12.
		return list.getAdapter().getCount() - 2;
	}

	private View footer() {
		// The last adapter position is the footer row, so this returns the footer view itself.
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	private void drag(int y) {
		// A y of 0 sends ACTION_DOWN at y 0, a positive y sends ACTION_MOVE at that y, and a
		// negative y sends ACTION_UP at its absolute value, so drag(-400) releases at y 400; x
		// stays at 10.
		list.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
				y == 0 ? MotionEvent.ACTION_DOWN : y < 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
				10, Math.abs(y), 0));
	}

	@Test
	public void showsTheSetsAndATapPlaysTheSetsTrailers() throws Exception {
		openTrailers();
		waitFor("first page", () -> rows() == 10);
		idle(100);
		// Child 0 is the header, so child 1 is the first trailer set.
		View row = list.getChildAt(1);
		assertEquals("终极预告", ((TextView) row.findViewById(R.id.yugaopian_item_title)).getText().toString());
		list.performItemClick(row, 1, list.getItemIdAtPosition(1));
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(MoviesVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		ArrayList<TrailerBean> videos = play.getParcelableArrayListExtra("videos");
		// The tapped set carries two trailers, and the player gets the whole list.
		assertEquals(2, videos.size());
		assertTrue(videos.get(1).url.endsWith("/videos/t1_2.mp4"));
	}

	@Test
	public void loadsPageByPageAndPullingStartsAgainAtPageOne() throws Exception {
		openTrailers();
		waitFor("first page", () -> rows() == 10);
		footer().performClick();
		waitFor("second page", () -> rows() == 12);
		// no third page: the footer goes
		footer().performClick();
		// The earlier click found no third page, so the footer content is hidden.
		assertEquals(View.GONE, footer().findViewById(R.id.xlistview_footer_content).getVisibility());

		// Pull gesture: press at the top, move down in 20 px steps to 400, then release there.
		drag(0);
		for (int y = 20; y <= 400; y += 20) {
			drag(y);
		}
		drag(-400);
		// Refreshing replaces both pages with page one, going from 12 rows back to 10.
		waitFor("first page again", () -> rows() == 10);
		String time = main.getSharedPreferences("refresh", Context.MODE_PRIVATE).getString("trailer", "");
		// The refresh time is saved under the key "trailer" in the "refresh" preferences, and the
		// header time label ends with it.
		assertFalse(time.isEmpty());
		assertTrue(((TextView) list.findViewById(R.id.xlistview_header_time)).getText().toString().endsWith(time));
		assertEquals(View.VISIBLE, footer().findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void pullingWhileTheNextPageLoadsKeepsThePagesInOrder() throws Exception {
		openTrailers();
		waitFor("first page", () -> rows() == 10);
		footer().performClick();
		// page 2's reply is in and waits for the main thread
		Thread.sleep(2000);
		// The pull starts while page 2's result is still queued, before the main thread has
		// handled it.
		drag(0);
		for (int y = 20; y <= 400; y += 20) {
			drag(y);
		}
		drag(-400);
		// Ends on 12 rows with the first set's title unchanged, so page 2 was added after the
		// refreshed page one and did not replace it.
		waitFor("second page", () -> rows() == 12);
		assertEquals("终极预告", TestSupport.text(list.getAdapter().getView(1, null, list), R.id.yugaopian_item_title));
	}

	@Test
	public void loadingMoreWithoutANetworkCanBeTriedAgain() throws Exception {
		openTrailers();
		waitFor("first page", () -> rows() == 10);
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the app treat the device as offline; the saved info is put
		// back before the retry.
		shadowOf(cm).setActiveNetworkInfo(null);
		footer().performClick();
		waitFor("no-network toast", () -> main.getString(R.string.notnet).equals(ShadowToast.getTextOfLatestToast()));
		shadowOf(cm).setActiveNetworkInfo(online);
		footer().performClick();
		waitFor("second page", () -> rows() == 12);
	}

	@Test
	public void theCachedFirstPageShowsWithoutANetwork() throws Exception {
		openTrailers();
		waitFor("first page", () -> rows() == 10);
		// Uses the application's ConnectivityManager, so the device is still offline for the new
		// MainActivity that the second openTrailers builds.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		openTrailers();
		// The rows are already there before the no-network toast shows, so they come from the
		// cache and not from a load.
		assertEquals(10, rows());
		waitFor("no-network toast", () -> main.getString(R.string.notnet).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, rows());
	}
}
