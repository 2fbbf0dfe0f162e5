package com.ellator.exclusive.movie.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Login, as the side menu and the other screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	/** Opens the login screen with the given jump (null: none), types and clicks login. */
	static LoginActivity login(String jump, String phone, String password) {
		Intent i = new Intent();
		if (jump != null) {
			i.putExtra("jump", jump);
		}
		ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, i).setup();
		LoginActivity a = c.get();
		((EditText) a.findViewById(R.id.login_username)).setText(phone);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
		return a;
	}

	@Test
	public void loginFromTheMenuStoresTheUserAndReturnsToTheMenu() throws Exception {
		TestSupport.loginUser("13980000001", "secret1");
		FileUtil.storeUserId(RuntimeEnvironment.getApplication(), -1);
		LoginActivity a = login("menu", "13980000001", "secret1");
		TestSupport.waitFor("login", a::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(a).getResultCode());
		assertEquals("menu", shadowOf(a).getResultIntent().getStringExtra("jump"));
		assertTrue(FileUtil.getUserId(a) > 0);
	}
}
