/*
 * Tests ShareActivity for its Weibo and WeChat kinds and the Weibo binding in ShareBindActivity,
 * under Robolectric. Weibo authorisation is a token kept by AccessTokenKeeper: bind() stores one
 * directly, and without one the first share tap authorises instead of posting. Weibo posts are
 * checked through WeiboStandIn.timeline, WeChat sends through the log lines with tag WXAPI. Share
 * screens are opened either from an ActivityDetail page's share list or directly with a "kind"
 * extra.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.activity.ActivityDetail;
import com.ellator.exclusive.movie.activitys.account.LoginActivity;
import com.ellator.exclusive.movie.activitys.account.ShareBindActivity;
import com.ellator.exclusive.movie.util.FileUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing the app's text to Sina Weibo and WeChat (from a screen's share list), and
 * binding the Weibo account (ShareBindActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/**
	 * Application context for strings and stored user data.
	 */
	private Context context;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void shareToWeiboPostsTheShareText() throws Exception {
		// A kept token lets the share post at once instead of authorising first.
		bind();
		ShareActivity a = shareFromAnActivityPage(R.id.share_to_sina);
		assertEquals("内容分享", text(a, R.id.header_title));
		String shared = context.getString(R.string.share_comtents);
		// The status field is prefilled with the share_comtents string.
		assertEquals(shared, text(a, R.id.status));
		a.findViewById(R.id.share_btn).performClick();
		waitFor("shared", a::isFinishing);
		assertEquals("分享内容到新浪微博成功", ShadowToast.getTextOfLatestToast());
		// The post reached the Weibo server: the first entry of timeline(1, 1) is the shared text.
		assertEquals(shared, WeiboStandIn.timeline(1, 1).get(0));
	}

	/** Authorisation first, empty text, one post at a time, the server's error shown. */
	@Test
	public void weiboShareRules() throws Exception {
		ShareActivity a = share(ShareActivity.SHARE_TO_SINA_WEIBO);
		EditText status = a.findViewById(R.id.status);
		// Text unique to this run, so a post left by an earlier run cannot trigger the
		// duplicate-text error before the test wants it.
		String text = "分享" + System.nanoTime();
		status.setText(text);
		// No token yet: this tap authorises, shows the bound toast and keeps the screen open,
		// without posting.
		a.findViewById(R.id.share_btn).performClick();
		idle(100);
		assertEquals("您已绑定新浪微博账号！", ShadowToast.getTextOfLatestToast());
		assertTrue(AccessTokenKeeper.readAccessToken(a).isSessionValid());
		assertFalse(a.isFinishing());

		// Blank text counts as empty and is refused.
		status.setText("  ");
		a.findViewById(R.id.share_btn).performClick();
		assertEquals("分享内容不能为空", ShadowToast.getTextOfLatestToast());

		status.setText(text);
		// The second tap comes while the first post is still running and is refused with the busy
		// toast; only the first one posts.
		a.findViewById(R.id.share_btn).performClick();
		a.findViewById(R.id.share_btn).performClick();
		assertEquals("正在分享，请稍后再试...", ShadowToast.getTextOfLatestToast());
		waitFor("shared", a::isFinishing);
		assertEquals(text, WeiboStandIn.timeline(1, 1).get(0));

		// Posting the same text again makes the server refuse it, and its message follows
		// "分享内容出错:"; the screen stays open.
		ShareActivity again = share(ShareActivity.SHARE_TO_SINA_WEIBO);
		((EditText) again.findViewById(R.id.status)).setText(text);
		again.findViewById(R.id.share_btn).performClick();
		waitFor("error", () -> ShadowToast.getTextOfLatestToast().startsWith("分享内容出错"));
		assertEquals("分享内容出错:提交相同的信息", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}

	@Test
	public void shareToWeixinMomentsSendsTheTextToWeixin() throws Exception {
		ShareActivity a = shareFromAnActivityPage(R.id.share_to_weixin);
		// The share button opens a popup for choosing the WeChat scene.
		a.findViewById(R.id.share_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_share_to_circle_of_friend).performClick();
		assertFalse(popup.isShowing());
		// The circle-of-friends button sends with scene=1 and the screen finishes.
		assertEquals("sendReq scene=1 text=" + context.getString(R.string.share_comtents),
				ShadowLog.getLogsForTag("WXAPI").get(0).msg);
		assertTrue(a.isFinishing());
	}

	/** The popup closed without a choice and the text edited, the next share sends the new text. */
	@Test
	public void weixinSendsTheTextAsEditedAfterThePopupWasClosed() {
		ShareActivity a = share(ShareActivity.SHARE_TO_WEIXIN);
		a.findViewById(R.id.share_btn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The popup is closed without a choice.
		popup.dismiss();
		((EditText) a.findViewById(R.id.status)).setText("首映礼见");
		a.findViewById(R.id.share_btn).performClick();
		// A button of that same popup is tapped, and the text sent must be the edited one, with
		// scene=0 for friends.
		popup.getContentView().findViewById(R.id.btn_share_to_friend).performClick();
		assertEquals("sendReq scene=0 text=首映礼见", ShadowLog.getLogsForTag("WXAPI").get(0).msg);
	}

	@Test
	public void bindingFromTheMenuLogsTheUserInFirstThenAuthorisesWeibo() throws Exception {
		TestSupport.loginUser("13907000002", "pass123");
		// User id −1 and an empty phone number make the app see no logged-in user, although the
		// account exists on the server.
		FileUtil.storeUserId(context, -1);
		FileUtil.storePhoneNum(context, "");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.share_bind_layout).performClick();
		ActivityController<ShareBindActivity> controller = Robolectric.buildActivity(ShareBindActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		ShareBindActivity a = controller.get();
		assertEquals("分享绑定", text(a, R.id.title));
		assertEquals("绑定", text(a, R.id.bind_tx));
		a.findViewById(R.id.bind_item_layout).performClick();
		// With no user, the bind tap starts LoginActivity for a result, marked with jump
		// "shareBind".
		ShadowActivity.IntentForResult forLogin = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), forLogin.intent.getComponent().getClassName());
		assertEquals("shareBind", forLogin.intent.getStringExtra("jump"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, forLogin.intent).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("13907000002");
		((EditText) login.findViewById(R.id.login_password)).setText("pass123");
		login.findViewById(R.id.login_btn).performClick();
		waitFor("logged in", login::isFinishing);
		// The login screen's result is handed back to the bind screen, which then authorises
		// Weibo.
		shadowOf(a).receiveResult(forLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		idle(100);
		assertEquals("您已绑定新浪微博账号！", ShadowToast.getTextOfLatestToast());
		assertTrue(AccessTokenKeeper.readAccessToken(a).isSessionValid());
		// Pausing and resuming refreshes the label to the bound text.
		controller.pause().resume();
		assertEquals("已绑定", text(a, R.id.bind_tx));
	}

	@Test
	public void loggedInUserBindsAtOnceAndOnlyOnce() throws Exception {
		TestSupport.loginUser("13907000001", "pass123");
		// With a logged-in user the bind tap starts no other screen and authorises at once.
		ActivityController<ShareBindActivity> controller = Robolectric.buildActivity(ShareBindActivity.class).setup();
		ShareBindActivity a = controller.get();
		a.findViewById(R.id.bind_item_layout).performClick();
		idle(100);
		assertNull(shadowOf(a).getNextStartedActivity());
		String token = AccessTokenKeeper.readAccessToken(a).getToken();
		assertEquals(1, ShadowToast.shownToastCount());
		controller.pause().resume();
		assertEquals("已绑定", text(a, R.id.bind_tx));

		// A second tap on a bound account shows no toast and keeps the same token.
		a.findViewById(R.id.bind_item_layout).performClick();
		idle(100);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(token, AccessTokenKeeper.readAccessToken(a).getToken());
	}

	/** An activity's page: its share button shows the share list, whose row opens the share screen. */
	private ShareActivity shareFromAnActivityPage(int row) {
		// An activity page on the app's server with its share list hidden until the right button
		// is tapped.
		ActivityDetail page = Robolectric.buildActivity(ActivityDetail.class, new Intent(context, ActivityDetail.class)
				.putExtra("web_url", "http://127.0.0.1:18080/html/activity/a1.html")).setup().get();
		View list = page.findViewById(R.id.jchx_detail_share_list_layout);
		page.findViewById(R.id.right_btn).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Tapping a row hides the list again and starts ShareActivity; the started intent is used
		// to build it.
		page.findViewById(row).performClick();
		assertEquals(View.GONE, list.getVisibility());
		return Robolectric.buildActivity(ShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
	}

	private static ShareActivity share(int kind) {
		// The intent only carries "kind", as the share list sets it.
		return Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("kind", kind)).setup().get();
	}

	private void bind() {
		// Stores a token straight in AccessTokenKeeper, skipping the authorise step.
		AccessTokenKeeper.keepAccessToken(context, new Oauth2AccessToken("shareTestToken", "86400"));
	}
}
