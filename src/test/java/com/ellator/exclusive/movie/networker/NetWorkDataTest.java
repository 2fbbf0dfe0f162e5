package com.ellator.exclusive.movie.networker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.data.NewsInfo;
import com.ellator.exclusive.movie.data.TokenLoginInfo;
import com.ellator.exclusive.movie.util.FileUtil;

import ellator.unity.user.data.UserLoginData;
import ellator.unity.user.data.UserRegisterData;
import ellator.unity.user.util.SessionUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/**
 * The network layer as the app calls it, against the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkDataTest {

	private final NetWorkData net = NetWorkData.getInstance();
	private Context context;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
		MovieApplication.appSessionId = null;
	}

	@Test
	public void adsAreParsedAndCachedForTheNextLaunch() throws Exception {
		AdertInfo ads = net.getAdsList("ads", "", 1, "1234567809213956789012785670981");
		assertEquals("0", ads.headInfo.respCode);
		assertFalse(ads.adsList.isEmpty());
		AdertInfo cached = net.getLocalAdsList(1);
		assertEquals(ads.adsList.size(), cached.adsList.size());
		assertEquals(ads.adsList.get(0).adUrl, cached.adsList.get(0).adUrl);
	}

	@Test
	public void newsComeInTwoPages() throws Exception {
		NewsInfo first = net.getMovieNews("news", 1, 10);
		NewsInfo second = net.getMovieNews("news", 2, 10);
		assertEquals(2, first.pageCount);
		assertEquals(10, first.newsList.size());
		assertFalse(second.newsList.isEmpty());
		assertTrue(second.newsList.size() < 10);
		assertFalse(first.newsList.get(0).newsId.equals(second.newsList.get(0).newsId));
	}

	@Test
	public void wrongCheckCodeAndUnknownTradeAreAnsweredInTheHead() throws Exception {
		String secret = NetRequest.NetConfig.CLIENT_KEY_VALUE;
		NetRequest.NetConfig.CLIENT_KEY_VALUE = "not-the-secret";
		try {
			NewsInfo refused = net.getMovieNews("news", 1, 10);
			assertEquals("1", refused.headInfo.respCode);
			assertTrue(refused.newsList.isEmpty());
		} finally {
			NetRequest.NetConfig.CLIENT_KEY_VALUE = secret;
		}
		assertEquals("3", net.getMovieNews("noSuchTrade", 1, 10).headInfo.respCode);
	}

	@Test
	public void registerLoginAndTokenLoginOpenTheContentSession() throws Exception {
		String phone = "13900000001";
		assertEquals("0", net.exeSendVerifyCode(phone).getErrCode());
		UserRegisterData registered = net.exeClientRegister(4, phone, "pw+&1", StandInServer.lastSms(phone), "");
		assertEquals("0", registered.getErrCode());

		UserLoginData refused = net.exeClientLogin(phone, "wrong");
		assertFalse("0".equals(refused.getErrCode()));
		assertEquals("密码错误", refused.getErrMsg());

		UserLoginData login = net.exeClientLogin(phone, "pw+&1");
		assertEquals("0", login.getErrCode());
		assertEquals(registered.getUserId(), login.getUserId());
		// as LoginActivity does before the token login
		FileUtil.storeUserSessionId(context, SessionUtil.getInstance().getSession_id());
		FileUtil.storeSign(context, login.getSign());
		String userId = String.valueOf(login.getUserId());

		assertEquals("2", net.getVouchers("vouchers", userId, "").headInfo.respCode);
		TokenLoginInfo token = (TokenLoginInfo) net.exeClientTokenApplyAndLogin(context, "tokenLogin", userId);
		assertEquals("0", token.headInfo.respCode);
		assertNotNull(token.sessionId);
		MovieApplication.appSessionId = token.sessionId;
		assertEquals("0", net.getVouchers("vouchers", userId, "").headInfo.respCode);
	}
}
