/*
 * Robolectric tests that drive the ticket-buying screen as a user would. Checking the main
 * screen's tab with id 4 starts BuyTicketActivity. With no stored user, that activity hides its
 * WebView and starts the login screen. After a login and a resume, it loads the configured shop
 * address with a sign appended. The resulting pages are fetched over HTTP through the
 * ActivitiesTest helpers, so the test can see what the server renders for the signed content and
 * for a tampered one. The remaining tests use the ShadowWebView history to check the back,
 * forward, browser and reload buttons and their drawables.
 */
package com.ellator.exclusive.movie.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.activitys.activity.ActivitiesTest;
import com.ellator.exclusive.movie.util.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Buying tickets: the login gate, the signed and encrypted user content, the page buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketTest {

	/**
	 * Application context, used to write the stored user fields and the shop address through
	 * FileUtil.
	 */
	private Context context;
	/**
	 * Shop address from the store config; the signed URL must start with it followed directly by
	 * &sign=.
	 */
	private String buyUrl;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
		buyUrl = TestSupport.storeConfig().buyTicketUrl;
	}

	@Test
	public void buyTabSendsALoggedOutUserToLogInThenShowsTheShopWithHisContent() throws Exception {
		// Starts logged in with the same credentials that are typed into the login form further
		// down.
		TestSupport.loginUser("13909200001", "pw1234");
		// logged out from the menu
		FileUtil.storeUserId(context, -1);
		FileUtil.storePhoneNum(context, "");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		RadioGroup tabs = main.findViewById(R.id.tab_group);
		// The buy tab does not stay checked: the group reports id 0 instead of 4, and the activity
		// asserted next is started.
		tabs.check(4);
		assertEquals(0, tabs.getCheckedRadioButtonId());
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(BuyTicketActivity.class.getName(), started.getComponent().getClassName());
		// The controller is kept so the activity can be paused and resumed once the login has
		// happened.
		ActivityController<BuyTicketActivity> controller = Robolectric.buildActivity(BuyTicketActivity.class, started).setup();
		BuyTicketActivity buy = controller.get();
		// With no stored user, the WebView stays GONE and the login screen is started instead.
		assertEquals(View.GONE, buy.findViewById(R.id.buy_ticket_webview).getVisibility());
		Intent loginIntent = shadowOf(buy).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		((TextView) login.findViewById(R.id.login_username)).setText("13909200001");
		((TextView) login.findViewById(R.id.login_password)).setText("pw1234");
		login.findViewById(R.id.login_btn).performClick();
		// Login closes its screen on success, so isFinishing is polled until it turns true.
		TestSupport.waitFor("login", login::isFinishing);
		// The shop page is expected to greet this nickname, so the content sent on resume must
		// carry it.
		FileUtil.storeNickName(context, "怪兽迷");
		// Pause then resume runs the resume path, which now finds the stored user and loads the
		// shop URL into the WebView.
		controller.pause().resume();
		String url = shadowOf((WebView) buy.findViewById(R.id.buy_ticket_webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(buyUrl + "&sign="));
		String page = ActivitiesTest.fetch(url);
		assertTrue(page, page.contains("为 怪兽迷 购票") && page.contains(">爆米花兑换券</a>"));
		// a content the app did not sign names no one
		page = ActivitiesTest.fetch(url.replace("&content=", "&content=x"));
		// A content value the app did not sign is answered as for a logged-out user: a login
		// prompt and no buy= links.
		assertTrue(page, page.contains("请先登录后再购票。") && !page.contains("buy="));
	}

	/** The logged-in user opens the 购票 tab and buys that voucher on its page; returns the page then shown. */
	public static String buy(String voucher) throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((RadioGroup) main.findViewById(R.id.tab_group)).check(4);
		BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		WebView web = buy.findViewById(R.id.buy_ticket_webview);
		// ActivitiesTest.link finds the voucher's link on the loaded shop page, and tap follows it
		// in the WebView; the page then loaded is fetched and returned.
		ActivitiesTest.tap(web, ActivitiesTest.link(shadowOf(web).getLastLoadedUrl(), voucher));
		return ActivitiesTest.fetch(shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void stillLoggedOutAfterLoginClosesTheScreen() {
		// No user is stored here, so setup starts the login screen; resuming without a login makes
		// the screen finish.
		ActivityController<BuyTicketActivity> controller = Robolectric.buildActivity(BuyTicketActivity.class).setup();
		controller.pause().resume();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void backForwardOpenInBrowserAndReload() throws Exception {
		TestSupport.loginUser("13909200002", "pw1234");
		BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
		WebView web = buy.findViewById(R.id.buy_ticket_webview);
		ShadowWebView shadow = shadowOf(web);
		String first = shadow.getLastLoadedUrl();
		// A second page on the same shop server, standing for where a link on the shop page leads.
		String cinema = "http://127.0.0.1:18080/html/buy.html?clientType=1&cinema=1";
		// the page follows a link: the WebView keeps both pages in its history
		shadow.pushEntryToHistory(first);
		// The assert below shows that the activity's client loads the followed link into the
		// WebView itself.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, cinema);
		shadow.pushEntryToHistory(cinema);
		assertEquals(cinema, shadow.getLastLoadedUrl());
		// onPageFinished sets the button drawables from the history: back white because there is a
		// page behind, forward gray because there is none ahead.
		shadow.getWebViewClient().onPageFinished(web, cinema);
		assertButtons(buy, R.drawable.web_buttom_back_white, R.drawable.web_buttom_ahead_gray);

		buy.findViewById(R.id.goback_bt).performClick();
		// Going back reaches the first page, so the back button turns gray and the forward button
		// turns white.
		assertEquals(first, web.getUrl());
		assertButtons(buy, R.drawable.web_buttom_gray, R.drawable.web_buttom_ahead_white);
		buy.findViewById(R.id.goahead_bt).performClick();
		assertEquals(cinema, web.getUrl());
		assertButtons(buy, R.drawable.web_buttom_back_white, R.drawable.web_buttom_ahead_gray);

		// The browser button hands the current URL to another app as an ACTION_VIEW intent.
		buy.findViewById(R.id.web_skip_bt).performClick();
		Intent browser = shadowOf(buy).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(cinema, browser.getDataString());
		buy.findViewById(R.id.goback_bt).performClick();
		// Back and then reload: the WebView is expected to show the cinema page again.
		buy.findViewById(R.id.web_fresh_bt).performClick();
		assertEquals(cinema, web.getUrl());
	}

	@Test
	public void withoutTheShopAddressTheBrowserButtonOpensNothing() throws Exception {
		TestSupport.loginUser("13909200003", "pw1234");
		// the address never came with the app config
		FileUtil.storeBuyTicketUrl(context, "");
		BuyTicketActivity buy = Robolectric.buildActivity(BuyTicketActivity.class).setup().get();
		// With an empty shop address the button starts no activity at all.
		buy.findViewById(R.id.web_skip_bt).performClick();
		assertNull(shadowOf(buy).getNextStartedActivity());
	}

	/**
	 * Tells the enabled (white) and disabled (gray) states apart by the resource id each button's
	 * background was created from.
	 */
	private static void assertButtons(BuyTicketActivity buy, int back, int ahead) {
		assertEquals(back, shadowOf(buy.findViewById(R.id.goback_bt).getBackground()).getCreatedFromResId());
		assertEquals(ahead, shadowOf(buy.findViewById(R.id.goahead_bt).getBackground()).getCreatedFromResId());
	}
}
