/*
 * Tests the activities tab and the ActivityDetail screen, both of which show pages from a local
 * web server and react to links through their WebViewClient. A link is found by fetching the page
 * over HTTP and matching the anchor with the given text. tap then gives the href to the client and
 * loads it only if the client does not take it over. Joining is checked for a logged-in user and
 * for a logged-out one. The logged-out user is sent to LoginActivity for a result and then comes
 * back to the callback. MyActivityListActivity shows the joined activity afterwards.
 */
package com.ellator.exclusive.movie.activitys.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.account.AccountListsTest;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.activitys.account.MyActivityListActivity;
import com.ellator.exclusive.movie.util.FileUtil;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The activities tab and an activity's page: join (with the login gate), close, share.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

	/**
	 * The one activity page used throughout. The list page links to it, and its own links join,
	 * close or lead to the login gate.
	 */
	private static final String PAGE = "http://127.0.0.1:18080/html/activity/a1.html";
	private Context context;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
		TestSupport.storeConfig();
	}

	@Test
	public void activitiesTabShowsTheListPageAndOpensTheTappedActivity() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((RadioGroup) main.findViewById(R.id.tab_group)).check(2);
		TestSupport.idle(500);
		assertEquals("活动", ((TextView) main.findViewById(R.id.header_title)).getText().toString());
		WebView list = main.findViewById(R.id.huodong_webview);
		String listUrl = shadowOf(list).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:18080/html/activities.html?clientType=1", listUrl);
		// the list address answers with a redirect: the list follows it
		WebResourceRequest redirect = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(listUrl + "&from=ad") : true);
		assertFalse(shadowOf(list).getWebViewClient().shouldOverrideUrlLoading(list, redirect));
		assertNull(shadowOf(main).getNextStartedActivity());
		// A tap on the list's link to this activity opens ActivityDetail instead, with the page
		// address in web_url.
		tap(list, link(listUrl, "观影知识问答"));
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals(PAGE, detail.getStringExtra("web_url"));
	}

	@Test
	public void aTappedLinkReachesTheActivityScreenAsWritten() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((RadioGroup) main.findViewById(R.id.tab_group)).check(2);
		TestSupport.idle(500);
		// The query holds an encoded &, = and +, so "a&b=c+d" becomes a%26b%3Dc%2Bd. Any step that
		// decodes or re-encodes the address would change it and fail the check.
		String href = PAGE + "?from=" + URLEncoder.encode("a&b=c+d", "UTF-8");
		tap((WebView) main.findViewById(R.id.huodong_webview), href);
		assertEquals(href, shadowOf(main).getNextStartedActivity().getStringExtra("web_url"));
		// the activity screen opens it, and a link tapped there, as written too
		WebView web = open(href).findViewById(R.id.detail_webview);
		assertEquals(href, shadowOf(web).getLastLoadedUrl());
		// A link tapped inside the detail page keeps its %26 too.
		tap(web, PAGE + "?to=a%26b");
		assertEquals(PAGE + "?to=a%26b", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void loggedInUserJoinsFindsItInMyActivitiesClosesAndShares() throws Exception {
		TestSupport.loginUser("13909100001", "pw1234");
		ActivityDetail detail = open(PAGE);
		WebView web = detail.findViewById(R.id.detail_webview);
		assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
		// The title is handed to the chrome client by hand because the page is not rendered, and
		// the screen copies it into its header.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "观影知识问答");
		assertEquals("观影知识问答", ((TextView) detail.findViewById(R.id.header_title)).getText().toString());

		tap(web, link(PAGE, "参加活动"));
		// The address loaded after the join link is fetched again, and its success text shows the
		// server recorded the join.
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("您已成功参加本活动"));
		// a callback on another host is loaded without the session
		tap(web, "ellator://?action=login&callback=http://203.0.113.9/join?a=1");
		assertEquals("http://203.0.113.9/join?a=1", shadowOf(web).getLastLoadedUrl());
		ListView mine = AccountListsTest.fromMenu(R.id.my_activity_layout, MyActivityListActivity.class)
				.findViewById(R.id.activity_list);
		// The list fills asynchronously, and one entry is expected because this user joined only
		// this activity. The short idle lets the row views exist before the first child is read.
		TestSupport.waitFor("my activities", () -> mine.getCount() == 1);
		TestSupport.idle(100);
		assertEquals("观影知识问答", TestSupport.text(mine.getChildAt(0), R.id.title_id));

		// The right header button opens the share panel.
		detail.findViewById(R.id.right_btn).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.jchx_detail_share_list_layout).getVisibility());

		// The page's close link finishes the screen.
		tap(web, link(PAGE, "关闭"));
		assertTrue(detail.isFinishing());
	}

	/**
	 * A logged-out user is asked to log in, from the page or when the link itself is opened; the
	 * callback then comes back with the session.
	 */
	@Test
	public void joinLinkAsksLoggedOutUserToLogInThenLoadsCallbackWithSession() throws Exception {
		String join = link(PAGE, "参加活动");
		// The callback is whatever follows the fixed login prefix once the join href is
		// URL-decoded, and the login screen must receive it in web_url.
		String callback = URLDecoder.decode(join, "UTF-8").substring("ellator://?action=login&callback=".length());
		TestSupport.loginUser("13909100002", "pw1234");
		// A stored user id of -1 makes the app treat the user as logged out, while the account
		// still exists on the server for the login below.
		FileUtil.storeUserId(context, -1);
		ActivityDetail inPage = open(PAGE);
		tap((WebView) inPage.findViewById(R.id.detail_webview), join);
		// Opening the join link itself as the screen's address also goes to the login gate.
		ActivityDetail fromList = open(join);
		for (ActivityDetail detail : new ActivityDetail[] {inPage, fromList}) {
			IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
			assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
			assertEquals(2, login.requestCode);
			assertEquals(callback, login.intent.getStringExtra("web_url"));
			assertEquals("activityjump", login.intent.getStringExtra("jump"));
			LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
			((TextView) screen.findViewById(R.id.login_username)).setText("13909100002");
			((TextView) screen.findViewById(R.id.login_password)).setText("pw1234");
			screen.findViewById(R.id.login_btn).performClick();
			TestSupport.waitFor("login", screen::isFinishing);
			// The login result is passed back by hand with the login screen's own result code and
			// intent. The detail screen then loads the callback, which now carries the session, so
			// the fetched page reports success.
			shadowOf(detail).receiveResult(login.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
			String loaded = shadowOf((WebView) detail.findViewById(R.id.detail_webview)).getLastLoadedUrl();
			assertTrue(fetch(loaded).contains("您已成功参加本活动"));
		}
	}

	private ActivityDetail open(String url) {
		return Robolectric.buildActivity(ActivityDetail.class,
				new Intent(context, ActivityDetail.class).putExtra("web_url", url)).setup().get();
	}

	/** The user taps a link of the page: the WebView asks its client first. */
	public static void tap(WebView web, String href) {
		// Mirrors a real WebView: the client may take the URL over, for example by starting
		// another screen, and the URL is loaded in place only when the client returns false.
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, href)) {
			web.loadUrl(href);
		}
	}

	/** The href of the link with that text in the page the stand-in serves. */
	public static String link(String page, String text) throws Exception {
		// The text is put into the pattern without escaping, so it must not contain regex
		// metacharacters. The captured href ends at the first double quote.
		Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + text + "</a>").matcher(fetch(page));
		assertTrue(text + " in " + page, m.find());
		// In HTML attributes & is written as &amp;, so it is turned back before the href is used.
		return m.group(1).replace("&amp;", "&");
	}

	public static String fetch(String url) throws Exception {
		// With the \A delimiter, next returns the whole body as one token. Closing the Scanner
		// closes the stream, and an empty body makes next throw NoSuchElementException.
		InputStream in = new URL(url).openStream();
		try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return s.next();
		}
	}
}
