/*
 * Tests the account jobs of MainActivity's side menu through the screens a user touches. Each test
 * logs a user in with TestSupport.loginUser, then sets or clears the stored user id, phone,
 * password and session in FileUtil to put the app in the wanted state before building
 * MainActivity. The login test hands LoginActivity's result back to the main screen by hand,
 * between pausing and resuming it. The exit test finishes MainActivity through the back-key dialog
 * and then starts a new one, so the auto-login at the next start is reached.
 */
package com.ellator.exclusive.movie.activitys.account;

import static com.ellator.exclusive.movie.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The account jobs of the side menu: login, logout, and auto-login at the next start after an
 * exit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest {

	/**
	 * Set as the instance is created; JUnit makes a new instance for each test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	@Test
	public void loginFromTheMenuShowsTheUserInTheMenu() throws Exception {
		// loginUser returns the user id. Clearing the stored id and phone then makes the menu
		// start as logged out.
		int userId = TestSupport.loginUser("13908400001", "pw1");
		FileUtil.storeUserId(context, -1);
		FileUtil.storePhoneNum(context, "");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		assertEquals("未登录", text(main, R.id.login_state));
		main.findViewById(R.id.user_icon).performClick();
		// The user icon starts the login screen for a result with request code 1. The main screen
		// is paused while that screen is in front.
		IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, toLogin.requestCode);
		c.pause();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
		AccountUi.type(login, R.id.login_username, "13908400001");
		AccountUi.type(login, R.id.login_password, "pw1");
		assertEquals("登录成功", AccountUi.clickForToast(login, R.id.login_btn));
		TestSupport.waitFor("login screen closes", login::isFinishing);
		// The login screen's result code and intent are delivered to the main screen by hand
		// before it resumes.
		shadowOf(main).receiveResult(toLogin.intent, shadowOf(login).getResultCode(),
				shadowOf(login).getResultIntent());
		c.resume();
		assertTrue("the menu is open again", main.findViewById(R.id.login_state).isShown());
		assertEquals("已登录", text(main, R.id.login_state));
		assertEquals("13908400001", text(main, R.id.account));
		assertEquals(View.VISIBLE, main.findViewById(R.id.exit_layout).getVisibility());
		// A successful login stores the user id and password, and a session id that is not empty.
		assertEquals(userId, FileUtil.getUserId(context));
		assertEquals("pw1", FileUtil.getLoginPassword(context));
		assertFalse(FileUtil.getClientSessionId(context).isEmpty());
	}

	@Test
	public void logoutAsksThenClearsTheUser() throws Exception {
		// User ...02 is stored as logged in, so the menu shows the account and the right button.
		TestSupport.loginUser("13908400002", "pw2");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("13908400002", text(main, R.id.account));
		assertEquals(View.VISIBLE, main.findViewById(R.id.right_btn).getVisibility());
		main.findViewById(R.id.exit_layout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.is_exist_login), shadowOf(ask).getMessage());
		// Only the positive button of the confirm dialog logs out: it resets the labels, hides the
		// exit row and right button, and clears the stored id, phone and password.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(10);
		assertEquals("未登录", text(main, R.id.login_state));
		assertEquals("登录账号", text(main, R.id.account));
		assertEquals(View.GONE, main.findViewById(R.id.exit_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.right_btn).getVisibility());
		assertEquals(-1, FileUtil.getUserId(context));
		assertEquals("", FileUtil.getPhoneNum(context));
		assertEquals("", FileUtil.getLoginPassword(context));
	}

	@Test
	public void afterAnExitTheNextStartLogsInWithTheStoredPhoneAndPassword() throws Exception {
		int userId = TestSupport.loginUser("13908400003", "pw3");
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// A back key opens an exit dialog. The negative button keeps the screen; the positive one
		// finishes it and sets the stored user id to -1.
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(c.get().isFinishing());
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(10);
		assertTrue(c.get().isFinishing());
		assertEquals(-1, FileUtil.getUserId(context));
		c.pause().stop().destroy();
		// With the session cleared as well, the next MainActivity can only log in with the stored
		// phone and password.
		FileUtil.storeClientSessionId(context, "");

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The new main screen logs in by itself. It waits until the stored id is the user's again
		// and a session is stored.
		TestSupport.waitFor("auto-login", () -> FileUtil.getUserId(context) == userId);
		assertEquals("已登录", text(main, R.id.login_state));
		assertEquals("13908400003", text(main, R.id.account));
		assertFalse(FileUtil.getClientSessionId(context).isEmpty());

		// a stored password that the server refuses leaves the user logged out
		FileUtil.storeUserId(context, -1);
		// With a password the server refuses, the user stays logged out after 3 s: the id remains
		// -1.
		FileUtil.storeLoginPassword(context, "wrong99");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.idle(3000);
		assertEquals(-1, FileUtil.getUserId(context));
		assertEquals("未登录", text(main, R.id.login_state));
	}
}
