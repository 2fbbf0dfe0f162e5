/*
 * Robolectric tests of the main screen's first tab, which lists titbit sets, and of shaking the
 * phone. setUp adds an accelerometer to the shadow SensorManager and stores a launch count of 4.
 * start() tears down any earlier MainActivity, builds a new one, and waits until the first page is
 * listed. shake() waits until main.mShakeListener is registered, then sends two accelerometer
 * events. The tests cover paging, pull-down refresh with its time stored under "titbits", and
 * opening ImageDetailActivity. They also cover a shake that opens the user's activity list, asks a
 * logged-out user to log in, shows its hint on early launches, or is switched off.
 */
package com.ellator.exclusive.movie.fragments;

import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.account.MyActivityListActivity;
import com.ellator.exclusive.movie.activitys.image.ImageDetailActivity;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

/**
 * The titbits tab, the main screen's first: the list of titbit sets and the shake.
 */
@RunWith(RobolectricTestRunner.class)
public class TitbitsFragmentTest {

	private Context context;
	/**
	 * Shadow of the app's SensorManager, used both to send events and to see whether the shake
	 * listener is registered.
	 */
	private ShadowSensorManager sensors;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
		SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		sensors = shadowOf(manager);
		// Adds the accelerometer that the shake listener registers for.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// not among the first launches, so a shake acts instead of showing its hint
		FileUtil.storeFirstIn(context, 4);
	}

	/**
	 * Controller of the current activity, kept so the next start() can tear it down; it is null
	 * before the first start.
	 */
	private ActivityController<MainActivity> controller;

	private MainActivity start() throws Exception {
		if (controller != null) {
			// leaving the screen stops its shake listener
			controller.pause().stop().destroy();
		}
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		final ListView list = (ListView) main.findViewById(android.R.id.list);
		// 12 adapter entries: the header, 10 sets and the footer.
		waitFor("the first page", () -> list.getAdapter().getCount() == 12);
		return main;
	}

	/** Header, 10 or 12 sets, footer. */
	private static int sets(ListView list) {
		// Removes the header and footer from the count: 12 entries mean 10 sets and 14 mean 12.
		return list.getAdapter().getCount() - 2;
	}

	private static void drag(View v, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		// Five moves spread evenly between fromY and toY, 20 ms apart, before the up at toY; from
		// 50 to 350 each step is 60 px.
		for (int i = 1; i <= 5; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 5, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void titbitsPageRefreshAndOpenTheirPictures() throws Exception {
		MainActivity main = start();
		ListView list = (ListView) main.findViewById(android.R.id.list);
		assertEquals(10, sets(list));
		// Child 0 is the header, so child 2 is the second set.
		View row = list.getChildAt(2);
		assertEquals("绿幕前的表演", ((TextView) row.findViewById(R.id.jchx_item_title)).getText().toString());
		assertEquals("2013年06月17日", ((TextView) row.findViewById(R.id.jchx_item_time)).getText().toString());

		// the footer loads the next page, then the last page stops it
		View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.performClick();
		waitFor("page 2", () -> sets(list) == 12);
		footer.performClick();
		idle(500);
		assertEquals(12, sets(list));
		assertEquals(View.GONE, footer.findViewById(R.id.xlistview_footer_content).getVisibility());

		// pulling down refreshes: page 1 again, with the refresh time kept
		list.setSelection(0);
		idle(100);
		drag(list, 50, 350);
		waitFor("the refresh", () -> sets(list) == 10);
		assertTrue(context.getSharedPreferences("refresh", 0).getString("titbits", "").matches("\\d{4}-\\d\\d-\\d\\d .*"));

		// Position 2 is the second set, and the viewer receives position 1 once the header is left
		// out.
		list.performItemClick(list.getChildAt(2), 2, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("position", -1));
		assertEquals("titbits", intent.getStringExtra("source"));
		// DataUtil keeps the listed sets under "titbits": 10 after the refresh.
		assertEquals(10, DataUtil.getList("titbits").size());
	}

	/** Waits until the tab's shake listener is on, then shakes the phone. */
	private void shake(MainActivity main) throws Exception {
		// The listener can be registered after start() returns, so its presence is polled.
		waitFor("the shake listener", () -> main.mShakeListener != null && sensors.hasListener(main.mShakeListener));
		long t = SystemClock.elapsedRealtimeNanos();
		sensors.sendSensorEventToListeners(event(t, 0));
		// The second event comes 0.1 s (100000000 ns) later with x and y jumping from 0 to 30 and
		// z at gravity, which the tests rely on to count as a shake.
		sensors.sendSensorEventToListeners(event(t + 100000000L, 30));
	}

	private static SensorEvent event(long timestamp, float x) {
		return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
				.setTimestamp(timestamp).setValues(new float[] {x, x, 9.8f}).build();
	}

	@Test
	public void shakeOpensTheLoggedInUsersActivities() throws Exception {
		TestSupport.loginUser("13960000002", "pass123");
		MainActivity main = start();
		shake(main);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// The shake vibrates for 300 ms and then opens the user's activity list.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MyActivityListActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void shakeAsksToLogInShowsItsHintOnFirstLaunchesAndCanBeOff() throws Exception {
		MainActivity main = start();
		// no camera button for a logged-out user
		assertEquals(View.GONE, main.findViewById(R.id.right_btn).getVisibility());
		shake(main);
		assertEquals(context.getString(R.string.rock_login_hint), ShadowToast.getTextOfLatestToast());
		// Logged out, the shake only toasts the login hint and starts nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		// listening again: the next shake asks again
		ShadowToast.reset();
		shake(main);
		assertEquals(context.getString(R.string.rock_login_hint), ShadowToast.getTextOfLatestToast());
		MainActivity first = main;
		// After the toast, the listener is registered again.
		waitFor("listening again", () -> sensors.hasListener(first.mShakeListener));

		// With a launch count of 1 and showRockImage set, the shake shows the notify hint instead
		// of acting.
		FileUtil.storeFirstIn(context, 1);
		MovieApplication.showRockImage = true;
		main = start();
		shake(main);
		View hint = main.findViewById(R.id.notify);
		assertEquals(View.VISIBLE, hint.getVisibility());
		// Tapping the hint hides it and clears showRockImage.
		hint.performClick();
		assertEquals(View.GONE, hint.getVisibility());
		assertFalse(MovieApplication.showRockImage);

		// shaking switched off in the menu
		FileUtil.storeShakeSet(context, -1);
		main = start();
		// A real sleep covers any delay before registration and idle runs the posted work; the
		// listener must still be absent.
		Thread.sleep(700);
		idle(100);
		assertFalse(sensors.hasListener(main.mShakeListener));
	}
}
