/*
 * Checks the my-account screen and the change-phone and change-password screens it opens. Each
 * test logs a user in and then reaches a screen either from the menu or by building it directly.
 * Tests on my account first wait until the server's data fills the bound-phone line. The tests
 * then edit fields through taps, dialogs and typing, and check the toasts, what FileUtil stored
 * locally and, by logging in through NetWorkData, what the server now holds. The refusal tests
 * confirm that the inputs they list leave the account unchanged.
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

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ImageView;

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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * My account: the user's data from the server, edited and saved; and the change-phone and
 * change-password screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

	/**
	 * Used to resolve the string resources that toasts are compared against.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/** My account, opened for the logged-in user; waits for the server's data. */
	private static MyAccountActivity open() throws Exception {
		// setup brings the screen to the resumed state, and loaded then waits for the server's
		// data.
		return loaded(Robolectric.buildActivity(MyAccountActivity.class).setup().get());
	}

	private static MyAccountActivity loaded(MyAccountActivity a) throws Exception {
		// The bound-phone line stays empty until the server's reply is shown, so non-empty text
		// marks the load as complete.
		TestSupport.waitFor("the user's data", () -> !text(a, R.id.binded_phone).isEmpty());
		return a;
	}

	private static int iconRes(Activity a) {
		// Reads the drawable resource the user icon was created from, through Robolectric's
		// shadow, so icons are compared by resource id and not by pixels.
		return shadowOf(((ImageView) a.findViewById(R.id.user_icon)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void editedDataIsSavedAndComesBack() throws Exception {
		TestSupport.loginUser("13908300001", "pw1");
		ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
		menu.get().findViewById(R.id.my_account_layout).performClick();
		// The menu is paused by hand, as if the new screen covered it, so that resuming it later
		// can be checked to show the saved nickname and icon.
		menu.pause();
		MyAccountActivity a = loaded(follow(menu.get(), MyAccountActivity.class));
		assertEquals("已绑定的手机号码:13908300001", text(a, R.id.binded_phone));
		// A fresh account shows the default sex text and the birthday 00000 until they are edited.
		assertEquals("未知", text(a, R.id.sex_input));
		assertEquals("00000", text(a, R.id.birthday));
		assertEquals(R.drawable.user_icon, iconRes(a));

		a.findViewById(R.id.change_icon).performClick();
		GridView grid = (GridView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.portraitGridView);
		// The portrait dialog offers 45 choices. Position 36 is picked, and the icon becomes the
		// ellator_215 drawable.
		assertEquals(45, grid.getAdapter().getCount());
		grid.performItemClick(null, 36, 36);
		assertEquals(R.drawable.ellator_215, iconRes(a));
		a.findViewById(R.id.sex_input).performClick();
		// Item 1 of the sex dialog sets the value checked on the next line.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("男", text(a, R.id.sex_input));
		a.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 5 is June and the field reads 19950607.
		picker.updateDate(1995, 5, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The new date shows in the field only after a short idle.
		TestSupport.idle(10);
		assertEquals("19950607", text(a, R.id.birthday));
		type(a, R.id.nickname, "影迷");
		type(a, R.id.register_email, "fan@example.com");
		assertEquals("修改用户信息成功！", clickForToast(a, R.id.save));
		assertTrue(a.isFinishing());
		// Saving also stores the nickname locally, and the resumed menu below shows it with the
		// chosen icon.
		assertEquals("影迷", FileUtil.getNickName(a));
		menu.resume();
		assertEquals("影迷", text(menu.get(), R.id.login_state));
		assertEquals(R.drawable.ellator_215, iconRes(menu.get()));

		// The screen is opened fresh, so every edited value it shows must have come back from the
		// server.
		a = open();
		assertEquals("影迷", text(a, R.id.nickname));
		assertEquals("fan@example.com", text(a, R.id.register_email));
		assertEquals("男", text(a, R.id.sex_input));
		assertEquals("19950607", text(a, R.id.birthday));
		assertEquals(R.drawable.ellator_215, iconRes(a));
	}

	@Test
	public void saveNeedsNicknameAndAWellFormedEmail() throws Exception {
		TestSupport.loginUser("13908300002", "pw2");
		MyAccountActivity a = open();
		// A nickname of one space counts as empty. The checks then run in order: nickname, then a
		// missing email, then a malformed email such as "fan@".
		type(a, R.id.nickname, " ");
		assertEquals(context.getString(R.string.put_nick), clickForToast(a, R.id.save));
		type(a, R.id.nickname, "nick");
		type(a, R.id.register_email, "");
		assertEquals(context.getString(R.string.put_email), clickForToast(a, R.id.save));
		type(a, R.id.register_email, "fan@");
		assertEquals(context.getString(R.string.put_format_email), clickForToast(a, R.id.save));
		assertFalse(a.isFinishing());
	}

	@Test
	public void changePhoneRebindsWithTheNewPhonesCode() throws Exception {
		TestSupport.loginUser("13908300003", "pw3");
		MyAccountActivity account = open();
		account.findViewById(R.id.change_phone).performClick();
		ChangePhoneNumActivity a = follow(account, ChangePhoneNumActivity.class);
		type(a, R.id.phoneNum, "13908300004");
		// The code goes to the new phone, so the wait watches that number's SMS and the countdown
		// that disables the button.
		a.findViewById(R.id.getVerificationCodeBtn).performClick();
		TestSupport.waitFor("the SMS and the countdown", () -> StandInServer.lastSms("13908300004") != null
				&& !a.findViewById(R.id.getVerificationCodeBtn).isEnabled());
		type(a, R.id.verificationCode, StandInServer.lastSms("13908300004"));
		assertEquals(context.getString(R.string.change_phone_ok), clickForToast(a, R.id.confirmBtn));
		assertTrue(a.isFinishing());
		assertEquals("13908300004", FileUtil.getPhoneNum(a));
		// After the rebind, the password logs in with the new phone, and the old phone is refused
		// with its own error code.
		assertEquals("0", NetWorkData.getInstance().exeClientLogin("13908300004", "pw3").getErrCode());
		assertEquals("1002", NetWorkData.getInstance().exeClientLogin("13908300003", "pw3").getErrCode());
	}

	@Test
	public void changePhoneNeedsPhoneAndTheRightCode() throws Exception {
		TestSupport.loginUser("13908300005", "pw5");
		// Built directly, not through my account, since only its input checks are tested here.
		ChangePhoneNumActivity a = Robolectric.buildActivity(ChangePhoneNumActivity.class).setup().get();
		// Ten digits, one short, so the get-code button is refused.
		type(a, R.id.phoneNum, "1390830000");
		assertEquals(context.getString(R.string.put_phone), clickForToast(a, R.id.getVerificationCodeBtn));
		type(a, R.id.phoneNum, " ");
		assertEquals(context.getString(R.string.put_phone), clickForToast(a, R.id.confirmBtn));
		type(a, R.id.phoneNum, "13908300006");
		assertEquals(context.getString(R.string.put_code), clickForToast(a, R.id.confirmBtn));
		// A code is sent to the new phone through NetWorkData directly, skipping the button and
		// its countdown, so the server has a real code to compare against.
		NetWorkData.getInstance().exeSendVerifyCode("13908300006");
		// If the real code is 000000, "1" is typed instead, so the typed code is always wrong.
		type(a, R.id.verificationCode, StandInServer.lastSms("13908300006").equals("000000") ? "1" : "000000");
		assertEquals("验证码错误", clickForToast(a, R.id.confirmBtn));
		// The refused change leaves the locally stored phone as it was.
		assertEquals("13908300005", FileUtil.getPhoneNum(a));
	}

	@Test
	public void changePasswordChecksTheOldOneAndOnlyTheNewOneLogsIn() throws Exception {
		TestSupport.loginUser("13908300007", "pw7");
		MyAccountActivity account = open();
		account.findViewById(R.id.changePwd).performClick();
		UpdateUserPasswordActivity a = follow(account, UpdateUserPasswordActivity.class);
		type(a, R.id.oldPwd, "pw7");
		type(a, R.id.newPwd, "new7");
		type(a, R.id.newPwdConfirm, "new7");
		assertEquals(context.getString(R.string.pwd_change_ok), clickForToast(a, R.id.change_confirm));
		assertTrue(a.isFinishing());
		// The new password is stored locally as well as on the server.
		assertEquals("new7", FileUtil.getLoginPassword(a));
		NetWorkData net = NetWorkData.getInstance();
		assertEquals("1001", net.exeClientLogin("13908300007", "pw7").getErrCode());
		assertEquals("0", net.exeClientLogin("13908300007", "new7").getErrCode());
	}

	@Test
	public void changePasswordRefusals() throws Exception {
		TestSupport.loginUser("13908300008", "pw8");
		UpdateUserPasswordActivity a = Robolectric.buildActivity(UpdateUserPasswordActivity.class).setup().get();
		// Each row holds old, new, confirm and the expected toast. The rows go in check order:
		// blank old, blank new, blank confirm, a confirm that differs by a trailing space, and
		// last a wrong old password that only the server can detect.
		String[][] cases = {{" ", "", "", context.getString(R.string.put_old_pwd)},
				{"pw8", " ", "", context.getString(R.string.put_new_pwd)},
				{"pw8", "n8", " ", context.getString(R.string.put_fix_pwd)},
				{"pw8", "n8", "n8 ", context.getString(R.string.pwd_fail)},
				{"bad", "n8", "n8", "原密码错误"}};
		for (String[] c : cases) {
			type(a, R.id.oldPwd, c[0]);
			type(a, R.id.newPwd, c[1]);
			type(a, R.id.newPwdConfirm, c[2]);
			assertEquals(c[3], clickForToast(a, R.id.change_confirm));
		}
		assertFalse(a.isFinishing());
		// None of the five attempts changed the password.
		assertEquals("0", NetWorkData.getInstance().exeClientLogin("13908300008", "pw8").getErrCode());
	}
}
