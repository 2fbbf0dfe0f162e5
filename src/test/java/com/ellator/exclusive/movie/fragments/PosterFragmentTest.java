/*
 * Robolectric tests of the poster wall, the first page of the ViewPager inside the main screen's
 * tab-1 fragment. open() starts MainActivity and checks tab 1. It then finds the wall through the
 * fragment tag "tab1" and the child tag "android:switcher:" plus the pager id and ":0", and
 * tiles() counts the wall adapter's entries. The tests cover footer paging from 10 to 12 tiles,
 * and a pull-down that brings back 10 tiles and stores a yyyy-MM-dd HH:mm:ss time under "poster".
 * They also check taps that open ImageDetailActivity, tile sizes taken from the thumbnail
 * dimensions, and the cached first page shown offline.
 */
package com.ellator.exclusive.movie.fragments;

import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.image.ImageDetailActivity;
import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.data.PosterBean;

import me.maxwin.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The poster wall: the first page of the main screen's "片花" tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterFragmentTest {

	/**
	 * Set by each open() call; the offline test replaces it with a second activity.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/** Opens the tab and returns the wall. */
	private XListView open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((RadioGroup) main.findViewById(R.id.tab_group)).check(1);
		// Gives the tab switch and the pager's fragments time to attach before they are looked up.
		idle(500);
		Fragment pager = main.getSupportFragmentManager().findFragmentByTag("tab1");
		// The tab fragment's child fragment manager holds the pager pages, tagged by pager id and
		// page index, with 0 for the wall.
		Fragment posters = pager.getChildFragmentManager().findFragmentByTag(
				"android:switcher:" + R.id.viewpager + ":0");
		return (XListView) posters.getView().findViewById(R.id.list);
	}

	private static int tiles(XListView wall) {
		return wall.getAdapter().getCount();
	}

	private static void touch(View v, float x, float... ys) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			// The first y is the down event and the last is the up, with any in between as moves;
			// all share the down time t and are 20 ms apart.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, x, ys[i], 0));
		}
		// Lets the list react to the gesture (scroll, refresh or tap) before the caller checks the
		// result.
		idle(500);
	}

	@Test
	public void wallPagesRefreshesAndOpensTheViewer() throws Exception {
		XListView wall = open();
		waitFor("page 1", () -> tiles(wall) == 10);
		// the swipe hint shows for six seconds
		View flow = ((View) wall.getParent()).findViewById(R.id.flow_icon);
		assertEquals(View.VISIBLE, flow.getVisibility());
		idle(6000);
		assertEquals(View.GONE, flow.getVisibility());

		// the footer loads the next page; past the last page nothing more comes
		View footer = wall.getChildAt(wall.getChildCount() - 1);
		footer.performClick();
		waitFor("page 2", () -> tiles(wall) == 12);
		footer.performClick();
		idle(500);
		assertEquals(12, tiles(wall));

		// pulling down reloads page 1 and keeps the refresh time
		touch(wall, 100, 20, 60, 120, 200, 300);
		waitFor("the refresh", () -> tiles(wall) == 10);
		assertTrue(main.getSharedPreferences("refresh", Context.MODE_PRIVATE).getString("poster", "")
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		// a tap on the third tile opens the viewer on it
		View tile = wall.getChildAt(3);
		// A down and an up at the same point inside the tile make a tap.
		touch(wall, tile.getLeft() + 10, tile.getTop() + 10, tile.getTop() + 10);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(2, intent.getIntExtra("position", -1));
		assertEquals("poster", intent.getStringExtra("source"));
		// DataUtil keeps the wall's list under "poster"; after the refresh it holds 10 items
		// again, not 12.
		assertEquals(10, DataUtil.getList("poster").size());
	}

	@Test
	public void tilesAreHalfTheScreenWideInTheThumbnailsRatio() throws Exception {
		XListView wall = open();
		waitFor("page 1", () -> tiles(wall) == 10);
		// Each tile is half the screen width wide.
		int half = main.getResources().getDisplayMetrics().widthPixels / 2;
		for (int i = 0; i < 10; i++) {
			// Child 0 is the header, so tile i is child i + 1.
			View image = wall.getChildAt(i + 1).findViewById(R.id.poster_image);
			PosterBean poster = (PosterBean) wall.getAdapter().getItem(i);
			assertEquals(half, image.getLayoutParams().width);
			// The expected height is half divided by the thumb width, times the thumb height,
			// truncated to int.
			assertEquals((int) (half / poster.thumb.thumbWidth * poster.thumb.thumbHeight), image.getHeight());
		}
	}

	@Test
	public void offlineTheCachedFirstPageIsShown() throws Exception {
		XListView wall = open();
		waitFor("page 1", () -> tiles(wall) == 10);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// A second MainActivity opened offline lists the cached 10 tiles at once; the no-network
		// toast is waited for after that.
		XListView offline = open();
		assertEquals(10, tiles(offline));
		waitFor("the no-network note", () -> RuntimeEnvironment.getApplication().getString(R.string.notnet)
				.equals(ShadowToast.getTextOfLatestToast()));
	}
}
