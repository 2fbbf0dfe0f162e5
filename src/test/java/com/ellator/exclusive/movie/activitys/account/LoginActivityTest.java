package com.ellator.exclusive.movie.activitys.account;

import static com.ellator.exclusive.movie.activitys.account.AccountUi.clickForToast;
import static com.ellator.exclusive.movie.activitys.account.AccountUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.networker.NetRequest;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;

import ellator.unity.user.parse.UserLoginParse;
import ellator.unity.user.parse.UserRegisterParse;
import ellator.unity.user.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login, as the side menu and the other screens open it (the extra "jump" says where from).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/** The login screen opened with the given jump (null: none), phone and password typed. */
	static LoginActivity typed(String jump, String phone, String password) {
		Intent i = new Intent();
		// The page to come back to is only given with a jump, as the screens that open login do.
		if (jump != null) {
			i.putExtra("jump", jump);
			i.putExtra("web_url", "http://127.0.0.1:18080/h5/act?id=1");
		}
		// setup runs create, start and resume, so the views exist before typing.
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, i).setup().get();
		type(a, R.id.login_username, phone);
		type(a, R.id.login_password, password);
		return a;
	}

	/** Logs in through the screen; waits until it closes. */
	static LoginActivity login(String jump, String phone, String password) throws Exception {
		LoginActivity a = typed(jump, phone, password);
		// The toast shows before the screen closes. Closing is then waited for, since it follows
		// the server's reply.
		assertEquals("登录成功", clickForToast(a, R.id.login_btn));
		TestSupport.waitFor("login screen closes", a::isFinishing);
		return a;
	}

	@Test
	public void loginRefusesShortPhoneEmptyPasswordAndWrongPassword() throws Exception {
		TestSupport.loginUser("13908000002", "secret2");
		// A stored user id of -1 means logged out. A refused login must leave it that way.
		FileUtil.storeUserId(context, -1);
		// The ten-digit phone is refused before the password is looked at.
		assertEquals(context.getString(R.string.put_phone),
				clickForToast(typed("menu", "1390800000", "secret2"), R.id.login_btn));
		// A password of blanks counts as empty.
		assertEquals(context.getString(R.string.put_pwd),
				clickForToast(typed("menu", "13908000002", "  "), R.id.login_btn));
		LoginActivity a = typed("menu", "13908000002", "wrong");
		// Only the wrong password reaches the server, whose message is shown as sent.
		assertEquals("密码错误", clickForToast(a, R.id.login_btn));
		assertFalse(a.isFinishing());
		assertEquals(-1, FileUtil.getUserId(context));
	}

	@Test
	public void loginReturnsWhereItWasOpenedFrom() throws Exception {
		TestSupport.loginUser("13908000003", "secret3");
		// a callback off the activity pages' host (the default list address) gets no session
		LoginActivity a = login("activityjump", "13908000003", "secret3");
		assertEquals("http://127.0.0.1:18080/h5/act?id=1", shadowOf(a).getResultIntent().getStringExtra("web_url"));
		// an activity page: the callback comes back with the client session
		TestSupport.storeConfig();
		a = login("activityjump", "13908000003", "secret3");
		assertEquals(1, shadowOf(a).getResultCode());
		// The address already has a query, so the session is appended with "&sid=".
		assertEquals("http://127.0.0.1:18080/h5/act?id=1&sid=" + FileUtil.getClientSessionId(context),
				shadowOf(a).getResultIntent().getStringExtra("web_url"));
		// share binding
		a = login("shareBind", "13908000003", "secret3");
		assertEquals("shareBind", shadowOf(a).getResultIntent().getStringExtra("jump"));
		// the two lists are opened
		a = login("MyActivityList", "13908000003", "secret3");
		// These jumps open a list screen instead of returning a result.
		assertEquals(MyActivityListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a = login("MyMovieTicketList", "13908000003", "secret3");
		assertEquals(MyMovieTicketListActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// buying tickets: no jump, just back
		a = login(null, "13908000003", "secret3");
		// Without a jump the screen just finishes: no result is set and nothing is started.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(FileUtil.getUserId(context) > 0);
	}

	/** A success reply whose body lacks fields is neither a login nor a registration. */
	@Test
	public void aSuccessWithAShortBodyIsNoLogin() {
		// Cleared first, so a parse that saved the session anyway would show here.
		SessionUtil.getInstance().setSession_save_status(false);
		String reply = "{\"head\":{\"tradeId\":\"login\",\"timestamp\":\"\",\"errCode\":\"0\",\"errMsg\":\"\"},"
				+ "\"body\":{\"userId\":7}}";
		// Both parsers give null when the body has only userId.
		assertNull(new UserLoginParse().parse(reply));
		assertNull(new UserRegisterParse().parse(reply));
		assertFalse(SessionUtil.getInstance().isSession_save_status());
	}

	/** With the user server out of reach the token renewal gives null, which its callers check. */
	@Test
	public void tokenLoginWithoutTheUserServerGivesNull() throws Exception {
		int userId = TestSupport.loginUser("13908000004", "secret4");
		// Nothing listens on port 1 of the loopback, so the renewal request fails.
		NetRequest.NetConfig.HTTP_USER_LOGIN_ADDRESS = "http://127.0.0.1:1/user";
		assertNull(NetWorkData.getInstance().exeClientTokenApplyAndLogin(context, "tokenLogin",
				String.valueOf(userId)));
	}
}
