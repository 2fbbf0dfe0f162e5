/*
 * Covers registration reached from the login screen. It requests an SMS code, watches the
 * countdown on the code button, and submits the phone, code and both passwords. The success path
 * follows what registering leads to: my account is started next, the login screen closes, and the
 * user's id and phone are stored. A later start of the main screen then logs the new user in by
 * itself. The refusal test walks the local checks in order and ends with a code the server
 * rejects.
 */
package com.ellator.exclusive.movie.activitys.account;

import static com.ellator.exclusive.movie.activitys.account.AccountUi.clickForToast;
import static com.ellator.exclusive.movie.activitys.account.AccountUi.follow;
import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.activitys.account.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/**
 * Register, from the login screen: get a code by SMS, then register with it.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	/**
	 * Used to resolve the string resources that toasts are compared against.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/**
	 * Reaches the screen through the login screen's tv4 view.
	 */
	private RegisterActivity fromLogin() {
		LoginActivity login = LoginActivityTest.typed("menu", "", "");
		login.findViewById(R.id.tv4).performClick();
		return follow(login, RegisterActivity.class);
	}

	/**
	 * Types all four fields on every call, so each call fully replaces what the previous one left.
	 */
	private static void fill(RegisterActivity a, String phone, String code, String pwd, String confirm) {
		type(a, R.id.phone_num, phone);
		type(a, R.id.valid_code, code);
		type(a, R.id.register_password, pwd);
		type(a, R.id.register_re_password, confirm);
	}

	@Test
	public void registerWithTheSmsCodeLogsInAndOpensMyAccount() throws Exception {
		LoginActivity login = LoginActivityTest.typed("menu", "", "");
		// The douyou_icon_2 view on the login screen is a second way into registration.
		login.findViewById(R.id.douyou_icon_2).performClick();
		RegisterActivity a = follow(login, RegisterActivity.class);
		type(a, R.id.phone_num, "13908100001");
		assertEquals("验证码获取成功，请注意查收短信。", clickForToast(a, R.id.get_valid_code_btn));
		assertFalse(a.findViewById(R.id.get_valid_code_btn).isEnabled());
		// Right after the request, the button shows a seconds count between 50 and 59 and stays
		// disabled.
		assertTrue(text(a, R.id.get_valid_code_btn).matches("5\\d秒"));
		// Idling 60000 ms outlasts the countdown, after which the button's label and enabled state
		// come back.
		TestSupport.idle(60000);
		assertEquals("获取验证码", text(a, R.id.get_valid_code_btn));
		assertTrue(a.findViewById(R.id.get_valid_code_btn).isEnabled());

		fill(a, "13908100001", StandInServer.lastSms("13908100001"), "pass1", "pass1");
		assertEquals(context.getString(R.string.register_ok), clickForToast(a, R.id.register_btn));
		assertTrue(a.isFinishing());
		assertEquals(MyAccountActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The login screen is seen finishing only after a short idle, not at the moment
		// registration finishes.
		TestSupport.idle(10);
		assertTrue("the login screen closes too", login.isFinishing());
		assertTrue(FileUtil.getUserId(context) > 0);
		assertEquals("13908100001", FileUtil.getPhoneNum(context));

		// Back on the main screen, 确定 to exit; the next start logs the new user in again
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		// Back on the main screen opens an exit confirmation, and its positive button confirms it.
		// The controller is then taken fully down so the next MainActivity starts as a new launch.
		c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(10);
		c.pause().stop().destroy();
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Auto-login happens asynchronously, so the test waits for the logged-in state text before
		// reading the account.
		TestSupport.waitFor("auto-login", () -> "已登录".equals(text(next, R.id.login_state)));
		assertEquals("13908100001", text(next, R.id.account));
	}

	@Test
	public void registerChecksInOrderAndTheServerRefusesAWrongCode() throws Exception {
		RegisterActivity a = fromLogin();
		// Ten digits, one short, so it is refused both here and on the register button.
		type(a, R.id.phone_num, "1390810000");
		assertEquals(context.getString(R.string.put_phone), clickForToast(a, R.id.get_valid_code_btn));
		fill(a, "1390810000", "", "", "");
		assertEquals(context.getString(R.string.put_phone), clickForToast(a, R.id.register_btn));
		// Each later fill fixes the field the previous toast named and breaks only the next one,
		// so each toast shows that one check in its place in the order.
		fill(a, "13908100002", " ", "", "");
		assertEquals(context.getString(R.string.put_code), clickForToast(a, R.id.register_btn));
		fill(a, "13908100002", "123456", " ", "");
		assertEquals(context.getString(R.string.put_pwd), clickForToast(a, R.id.register_btn));
		fill(a, "13908100002", "123456", "pass2", " ");
		assertEquals(context.getString(R.string.put_fix_pwd), clickForToast(a, R.id.register_btn));
		fill(a, "13908100002", "123456", "pass2", "pass2 ");
		assertEquals(context.getString(R.string.pwd_fail), clickForToast(a, R.id.register_btn));

		// A real code is sent first, so the server holds a code for this phone to compare the
		// wrong one against.
		NetWorkData.getInstance().exeSendVerifyCode("13908100002");
		// If the real code is 000000, 111111 is typed instead, so the typed code is always wrong.
		String wrong = StandInServer.lastSms("13908100002").equals("000000") ? "111111" : "000000";
		fill(a, "13908100002", wrong, "pass2", "pass2");
		assertEquals("验证码错误", clickForToast(a, R.id.register_btn));
		assertFalse(a.isFinishing());
		// The refused registration leaves this phone unable to log in.
		assertEquals("1002", NetWorkData.getInstance().exeClientLogin("13908100002", "pass2").getErrCode());
	}
}
