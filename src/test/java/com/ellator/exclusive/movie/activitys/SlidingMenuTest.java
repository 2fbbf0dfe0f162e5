/*
 * Robolectric tests of the main screen's side menu: who it shows, where each row leads, the shake
 * and notify switches, offline download and cache clearing. setUp starts the app environment, and
 * start() builds a fresh MainActivity into the main field, which the helpers click, text and
 * confirm then act on. Results are read from the latest started activity or service, the latest
 * dialog and toast, drawable resource ids and the values FileUtil stores.
 */
package com.ellator.exclusive.movie.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.account.FeedBackActivity;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.activitys.account.MyAccountActivity;
import com.ellator.exclusive.movie.activitys.account.MyActivityListActivity;
import com.ellator.exclusive.movie.activitys.account.MyMovieTicketListActivity;
import com.ellator.exclusive.movie.activitys.account.RelevanceAppListActivity;
import com.ellator.exclusive.movie.activitys.account.ShareBindActivity;
import com.ellator.exclusive.movie.scan.activitys.CaptureActivity;
import com.ellator.exclusive.movie.service.MovieAppService;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.webview.MovieWebPageActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The side menu of the main screen: the user, each row, the switches, offline download and clear
 * cache (logout: AccountMenuTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	private Context context;
	private MainActivity main;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Replaces main, so any later helper call acts on the newest activity.
	 */
	private void start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle(500);
	}

	/** Clicks a row and returns the class of the screen it opened. */
	private String click(int row) {
		main.findViewById(row).performClick();
		// Takes the started intent off the queue, so the next call sees only what the next click
		// starts; a row that starts nothing gives null here and the test fails.
		Intent next = shadowOf(main).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	/** Confirms the dialog that is showing. */
	private static void confirm(String message) {
		// Fails unless the latest dialog shows exactly this message, then presses its positive
		// button.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A short clock advance runs work that the button click posted.
		TestSupport.idle(10);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void menuButtonAndMenuKeyOpenAndCloseTheMenuShowingTheUser() throws Exception {
		start();
		assertEquals("未登录", text(R.id.login_state));
		assertEquals("登录账号", text(R.id.account));
		assertEquals(R.drawable.user_icon,
				shadowOf(((ImageView) main.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, main.findViewById(R.id.exit_layout).getVisibility());
		View menu = main.findViewById(R.id.my_account_layout);
		assertFalse(menu.isShown());
		main.findViewById(R.id.left_btn).performClick();
		assertTrue(menu.isShown());
		// Only a key-down event is sent, and that alone must close the open menu.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(menu.isShown());

		TestSupport.loginUser("13903000011", "pass123");
		FileUtil.storeNickName(context, "小怪兽");
		// Icon number 205 is expected to show as drawable ellator_205 once the menu is built
		// again.
		FileUtil.storeUserIcon(context, 205);
		// A new activity builds the menu from the stored user data.
		start();
		assertEquals("小怪兽", text(R.id.login_state));
		assertEquals(R.drawable.ellator_205,
				shadowOf(((ImageView) main.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId());
		assertEquals("13903000011", text(R.id.account));
		assertEquals(View.VISIBLE, main.findViewById(R.id.exit_layout).getVisibility());
	}

	@Test
	public void rowsOpenTheirScreensAskingForLoginWhereNeeded() throws Exception {
		start();
		assertEquals(RelevanceAppListActivity.class.getName(), click(R.id.recommend_apps_layout));
		assertEquals(ShareBindActivity.class.getName(), click(R.id.share_bind_layout));
		assertEquals(CaptureActivity.class.getName(), click(R.id.sweep_layout));
		main.findViewById(R.id.about_us_layout).performClick();
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(MovieWebPageActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("about", about.getStringExtra("flag"));
		for (int row : new int[] {R.id.feedback_layout, R.id.my_account_layout, R.id.my_activity_layout,
				R.id.my_ticket_layout, R.id.user_icon}) {
			main.findViewById(row).performClick();
			// Rows that need a user start the login screen for a result and pass jump "menu" so it
			// knows where the request came from.
			Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("menu", login.getStringExtra("jump"));
		}

		TestSupport.loginUser("13903000012", "pass123");
		start();
		assertEquals(FeedBackActivity.class.getName(), click(R.id.feedback_layout));
		assertEquals(MyAccountActivity.class.getName(), click(R.id.my_account_layout));
		assertEquals(MyActivityListActivity.class.getName(), click(R.id.my_activity_layout));
		assertEquals(MyMovieTicketListActivity.class.getName(), click(R.id.my_ticket_layout));
	}

	@Test
	public void shakeAndNotifyRowsSwitchOffAndOn() throws Exception {
		final ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
		// Without an accelerometer, ShakeListener.start finds no sensor and never registers, so
		// hasListener would never turn true.
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start();
		// Registration may finish after setup returns, so the test waits for it.
		TestSupport.waitFor("shake listening", () -> sensors.hasListener(main.mShakeListener));
		// Each row pairs the clickable layout with the icon that shows its state.
		int[][] rows = {{R.id.shake_layout, R.id.shake_state_icon}, {R.id.notify_layout, R.id.notify_state_icon}};
		String[] names = {"摇一摇功能", "提醒通知服务"};
		for (int i = 0; i < rows.length; i++) {
			ImageView icon = (ImageView) main.findViewById(rows[i][1]);
			// The first click turns the switch off, and the second turns it back on.
			main.findViewById(rows[i][0]).performClick();
			assertEquals(names[i] + "已关闭", ShadowToast.getTextOfLatestToast());
			assertEquals(R.drawable.close, shadowOf(icon.getBackground()).getCreatedFromResId());
			if (i == 0) {
				// Turning shake off must also unregister the sensor listener.
				assertFalse(sensors.hasListener(main.mShakeListener));
			}
			main.findViewById(rows[i][0]).performClick();
			assertEquals(names[i] + "已开启", ShadowToast.getTextOfLatestToast());
			assertEquals(R.drawable.open, shadowOf(icon.getBackground()).getCreatedFromResId());
		}
		TestSupport.waitFor("shake listening again", () -> sensors.hasListener(main.mShakeListener));
		// After being turned back on, both switches are stored as 1, and off is stored as -1.
		assertEquals(1, FileUtil.getShakeSet(context));
		assertEquals(1, FileUtil.getNotifySet(context));
		main.findViewById(R.id.shake_layout).performClick();
		assertEquals(-1, FileUtil.getShakeSet(context));
		// the stored switch is read back when the menu is built again
		start();
		assertEquals(R.drawable.close, shadowOf(main.findViewById(R.id.shake_state_icon).getBackground()).getCreatedFromResId());
	}

	@Test
	public void offlineDownloadRowStartsTheService() {
		start();
		main.findViewById(R.id.wifi_auto_layout).performClick();
		confirm("是否进行离线下载？");
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MovieAppService.class.getName(), service.getComponent().getClassName());
		assertEquals("开始下载离线内容，请注意通知栏下载状态!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheSaysHowMuchWasFreed() throws Exception {
		start();
		// let the first tab's list and pictures come in first
		final ListView list = (ListView) main.findViewById(android.R.id.list);
		// The list must fill first, so that pictures start downloading into the cache.
		TestSupport.waitFor("titbits", () -> list.getCount() > 2);
		// A one-element array lets the lambda keep the previous reading between calls.
		final String[] last = {""};
		// Holds only once two readings taken 300 ms apart match, so downloads no longer change the
		// cache size.
		TestSupport.waitFor("the pictures in", () -> {
			String now = FileUtil.getCacheSize();
			boolean same = now.equals(last[0]);
			last[0] = now;
			Thread.sleep(300);
			return same;
		});
		File file = new File(FileUtil.getCurrentPath("ellatorMovieImage", "cached"));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[4096]);
		out.close();
		// Measured after the 4096-byte file is added, so the expected toast includes it.
		String size = FileUtil.getCacheSize();
		main.findViewById(R.id.clear_cache_layout).performClick();
		confirm(context.getString(R.string.is_clean_cache));
		// Clearing finishes after the dialog closes, so the toast is awaited rather than read at
		// once.
		TestSupport.waitFor("cache cleared", () -> ShadowToast.getLatestToast() != null);
		assertEquals("清理已完成，已释放" + size + "的空间", ShadowToast.getTextOfLatestToast());
		assertFalse(file.exists());
		// The size label resets to zero, written as "0.00B".
		assertEquals("0.00B", text(R.id.cache_tx));

		// a menu layout without the size label clears too
		View label = main.findViewById(R.id.cache_tx);
		((ViewGroup) label.getParent()).removeView(label);
		// A helper is built again over the current view tree, which now lacks cache_tx.
		new SlidingMenuHelper(main, main.findViewById(R.id.clear_cache_layout).getRootView());
		int shown = ShadowToast.shownToastCount();
		main.findViewById(R.id.clear_cache_layout).performClick();
		confirm(context.getString(R.string.is_clean_cache));
		// Clearing must still finish without the label, shown by exactly one more toast.
		TestSupport.waitFor("cleared again", () -> ShadowToast.shownToastCount() == shown + 1);
	}
}
