/*
 * Robolectric tests of the main screen's tab bar, header, hints and camera button. Before each
 * test, setUp starts the local server and network config and stores the app config pages. Each
 * test then builds MainActivity through create, start and resume, and advances the main looper's
 * clock so posted work runs. Tests drive the screen by checking tabs, moving the pager, clicking
 * and dispatching synthetic drags. They check visibility, header text, fragment tags, drawable
 * resource ids and the intents the activity started.
 */
package com.ellator.exclusive.movie.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.fragments.BuyTicketActivity;
import com.ellator.exclusive.movie.views.SyncHorizontalScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen: tabs, header and tab bar, camera button.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.setUpApp();
		// Stores the activity list and ticket shop addresses the screen reads, as the splash
		// would.
		TestSupport.storeConfig();
	}

	private static MainActivity start() {
		// setup() runs create, start and resume; the 500 ms idle lets work posted during them
		// finish.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle(500);
		return main;
	}

	/**
	 * Sends down, move and up 20 ms apart to the same view, one straight-line drag from the first
	 * point to the second.
	 */
	private static void drag(View view, float fromX, float fromY, float toX, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, toY, 0));
	}

	@Test
	public void startsOnTheTitbitsTabOfSix() {
		MainActivity main = start();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_group);
		// six tabs and five separators
		assertEquals(11, tabs.getChildCount());
		// Radio button ids equal the tab index, so id 5 is the last of the six tabs and id 0 the
		// first.
		assertEquals("微博", ((TextView) tabs.findViewById(5)).getText().toString());
		assertEquals(0, tabs.getCheckedRadioButtonId());
		assertEquals("精彩花絮", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		assertNotNull(main.getSupportFragmentManager().findFragmentByTag("tab0"));
		// more tabs than fit: the bar shows its scroll hint
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_iv_right).getVisibility());
		// keys the screen does not use, such as volume, keep their default handling
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// scrolled to its end, the hint points left only
		SyncHorizontalScrollView bar = (SyncHorizontalScrollView) main.findViewById(R.id.tab_scroll);
		// Asking for the full group width scrolls the bar to its end; showAndHideArrow then
		// updates the hints for that position.
		bar.scrollTo(tabs.getWidth(), 0);
		bar.showAndHideArrow();
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_iv_left).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.main_iv_right).getVisibility());
	}

	@Test
	public void eachTabShowsItsPageUnderItsTitle() {
		MainActivity main = start();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_group);
		// Indexed by tab id. Tabs 1 and 4 are left empty because the loop skips them: tab 1 titles
		// follow its pager, and tab 4 opens another screen.
		String[] titles = {"精彩花絮", "", "活动", "资讯", "", "微博"};
		// Ends on tab 0, so switching back to an already created fragment is covered too.
		for (int tab : new int[] {2, 3, 5, 0}) {
			tabs.check(tab);
			TestSupport.idle(500);
			assertEquals(tab, tabs.getCheckedRadioButtonId());
			assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + tab).isVisible());
			assertEquals(titles[tab], ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		}
	}

	@Test
	public void postersAndTrailersTabHasTwoPagesWithTitlesAndHints() {
		MainActivity main = start();
		((RadioGroup) main.findViewById(R.id.tab_group)).check(1);
		TestSupport.idle(500);
		ImageView hint = (ImageView) main.findViewById(R.id.notify);
		assertEquals("剧照", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		// The hint shows a different drawable per page, so the resource it was created from tells
		// which hint is up.
		assertEquals(R.drawable.yugaopian_notify, shadowOf(hint.getDrawable()).getCreatedFromResId());
		hint.performClick();
		assertEquals(View.GONE, hint.getVisibility());
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
		// Moving without animation lets the header and hint update after a plain clock advance.
		pager.setCurrentItem(1, false);
		TestSupport.idle(500);
		assertEquals("预告片", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals(R.drawable.pianhua_notify, shadowOf(hint.getDrawable()).getCreatedFromResId());
		// a dismissed hint stays away on the next visit
		main = start();
		((RadioGroup) main.findViewById(R.id.tab_group)).check(1);
		TestSupport.idle(500);
		assertEquals(View.GONE, main.findViewById(R.id.notify).getVisibility());
	}

	@Test
	public void buyTicketTabOpensItsScreenAndTheBarStaysOnTheTab() {
		MainActivity main = start();
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.tab_group);
		tabs.check(4);
		// Checking tab 4 does not show a fragment; it starts the ticket screen and puts the check
		// back on the tab that was current before, here tab 0.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyTicketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, tabs.getCheckedRadioButtonId());
	}

	@Test
	public void headerAndTabBarHideOnUpDragsAndComeBackOnDownDrags() {
		MainActivity main = start();
		View content = main.findViewById(R.id.main_layout);
		View header = main.findViewById(R.id.header_layout);
		View tabBar = main.findViewById(R.id.tab_container);
		View tabContent = main.findViewById(R.id.realtabcontent);
		// The content is padded by the height of the bars while they show, so this must be
		// positive at the start.
		int bar = tabContent.getPaddingTop();
		assertTrue(bar > 0);
		// Mostly upward (y 300 to 100, x moves 10) counts as an up drag and hides both bars.
		drag(content, 100, 300, 110, 100);
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.GONE, tabBar.getVisibility());
		assertEquals(0, tabContent.getPaddingTop());
		drag(content, 100, 100, 100, 300);
		assertEquals(View.VISIBLE, header.getVisibility());
		assertEquals(View.VISIBLE, tabBar.getVisibility());
		// Compared against the top padding measured before any drag.
		assertEquals(bar, tabContent.getPaddingBottom());
		// sideways drags leave them, and a screen that turns hiding off keeps them shown
		drag(content, 300, 100, 100, 120);
		assertEquals(View.VISIBLE, header.getVisibility());
		main.setHeaderAndTabsIsShow(false);
		drag(content, 100, 300, 100, 100);
		assertEquals(View.VISIBLE, header.getVisibility());
	}

	@Test
	public void afterHomeAndBackAnUpDragHidesTheBarsAgain() {
		// The controller is kept so the test can drive pause, stop and restart itself.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		((RadioGroup) main.findViewById(R.id.tab_group)).check(1);
		TestSupport.idle(500);
		View content = main.findViewById(R.id.main_layout);
		View header = main.findViewById(R.id.header_layout);
		drag(content, 100, 300, 110, 100);
		assertEquals(View.GONE, header.getVisibility());
		// Leaving the screen shows the bars again.
		c.pause().stop();
		assertEquals(View.VISIBLE, header.getVisibility());
		// Back in the foreground, hiding must work again; a state left over from before the stop
		// would stop the next drag from hiding them.
		c.restart().start().resume();
		drag(content, 100, 300, 110, 100);
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.tab_container).getVisibility());
	}

	@Test
	public void cameraButtonIsForLoggedInUploaders() throws Exception {
		assertEquals(View.GONE, start().findViewById(R.id.right_btn).getVisibility());
		// Registers and logs in a new phone, storing the session and role the screen checks when
		// it is built.
		TestSupport.loginUser("13903000001", "pass123");
		assertEquals(View.VISIBLE, start().findViewById(R.id.right_btn).getVisibility());
	}
}
