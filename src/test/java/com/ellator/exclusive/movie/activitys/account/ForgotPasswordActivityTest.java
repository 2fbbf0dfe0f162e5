/*
 * Exercises the forgotten-password screen, reached through the login screen's link. It covers the
 * phone field, the get-code button with its countdown, and the confirm button that asks the server
 * to reset the password. Codes are read back as the last SMS that StandInServer holds for the
 * phone. The outcome is checked by logging in through NetWorkData with the old and the new
 * password. The last test points the user server address at a closed local port and expects the
 * reset call to return null.
 */
package com.ellator.exclusive.movie.activitys.account;

import static com.ellator.exclusive.movie.activitys.account.AccountUi.clickForToast;
import static com.ellator.exclusive.movie.activitys.account.AccountUi.follow;
import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.activitys.account.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.networker.NetRequest;
import com.ellator.exclusive.movie.networker.NetWorkData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * Forgotten password, from the login screen: a code for the phone, then the server resets the
 * password and sends the new one by SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

	/**
	 * Used only to resolve string resources, which the toast texts are compared against.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/**
	 * Reaches the screen the way a user does, through the login screen's forgot-password link,
	 * rather than building it directly.
	 */
	private ForgotPasswordActivity fromLogin() {
		LoginActivity login = LoginActivityTest.typed("menu", "", "");
		login.findViewById(R.id.login_forget_password).performClick();
		return follow(login, ForgotPasswordActivity.class);
	}

	/** Taps "get code" and waits for the SMS; returns the code. */
	private static String getCode(ForgotPasswordActivity a, String phone) throws Exception {
		// The earlier SMS is read first so the wait can tell a new code from an old message to the
		// same phone. If there was none, before is null and any new message ends the wait.
		String before = StandInServer.lastSms(phone);
		a.findViewById(R.id.get_valid_code_btn).performClick();
		TestSupport.waitFor("the SMS", () -> StandInServer.lastSms(phone) != null
				&& !StandInServer.lastSms(phone).equals(before));
		return StandInServer.lastSms(phone);
	}

	@Test
	public void resetWithTheSmsCodeSendsANewPassword() throws Exception {
		TestSupport.loginUser("13908200001", "old1");
		ForgotPasswordActivity a = fromLogin();
		// The phone field is already filled with the logged-in user's number.
		assertEquals("13908200001", text(a, R.id.phone_num));
		String code = getCode(a, "13908200001");
		// After the request, a second verification hint becomes visible and the button stays
		// disabled while the countdown runs.
		assertEquals(View.VISIBLE, a.findViewById(R.id.verification_code_intention2).getVisibility());
		assertFalse(a.findViewById(R.id.get_valid_code_btn).isEnabled());
		type(a, R.id.valid_code, code);
		assertEquals(context.getString(R.string.reset_pwd_ok), clickForToast(a, R.id.ok_bt));
		assertTrue(a.isFinishing());
		String sent = StandInServer.lastSms("13908200001");
		// The SMS sent after the reset carries the new password, so it must differ from the code
		// that was typed.
		assertNotEquals(code, sent);
		NetWorkData net = NetWorkData.getInstance();
		// The old password is now refused with a non-zero code, and the texted password logs in
		// with "0".
		assertEquals("1001", net.exeClientLogin("13908200001", "old1").getErrCode());
		assertEquals("0", net.exeClientLogin("13908200001", sent).getErrCode());
	}

	@Test
	public void resetNeedsPhoneAndTheRightCode() throws Exception {
		TestSupport.loginUser("13908200002", "old2");
		ForgotPasswordActivity a = fromLogin();
		// The number has ten digits, one short of the numbers used elsewhere, so both buttons
		// refuse it with the phone prompt.
		type(a, R.id.phone_num, "1390820000");
		assertEquals(context.getString(R.string.put_phone), clickForToast(a, R.id.get_valid_code_btn));
		assertEquals(context.getString(R.string.put_phone), clickForToast(a, R.id.ok_bt));
		type(a, R.id.phone_num, "13908200002");
		// A single space counts as no code and brings the code prompt.
		type(a, R.id.valid_code, " ");
		assertEquals(context.getString(R.string.put_code), clickForToast(a, R.id.ok_bt));
		String code = getCode(a, "13908200002");
		// This always picks a wrong six-digit code: if the real code happens to be 000000, 111111
		// is typed instead.
		type(a, R.id.valid_code, code.equals("000000") ? "111111" : "000000");
		assertEquals("验证码错误", clickForToast(a, R.id.ok_bt));
		assertFalse(a.isFinishing());
		// The refused reset leaves the old password working.
		assertEquals("0", NetWorkData.getInstance().exeClientLogin("13908200002", "old2").getErrCode());
	}

	/** With the user server out of reach the code check gives null: the reset gives null too. */
	@Test
	public void resetWithoutTheUserServerGivesNull() throws Exception {
		// Nothing listens on port 1 of the loopback address, so the code check against the user
		// server fails.
		NetRequest.NetConfig.HTTP_USER_LOGIN_ADDRESS = "http://127.0.0.1:1/user";
		assertNull(NetWorkData.getInstance().forgetPassWord("13908200003", "123456"));
	}
}
