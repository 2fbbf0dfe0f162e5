/*
 * Tests the list screens that the side menu opens: the joined activities, the bought tickets and
 * the related apps. It also tests RelevanceAppListAdapter's recycled rows. Users are logged in
 * with TestSupport.loginUser. Data is produced through other tests' helpers, ActivitiesTest.fetch
 * and BuyTicketTest.buy. fromMenu reaches each screen the way a user does, by clicking a row on a
 * fresh MainActivity and starting the intent it fired. noData, scrollToEnd, shown and cached then
 * read the empty state, drag a list to its end, and turn an icon into its file path or placeholder
 * id.
 */
package com.ellator.exclusive.movie.activitys.account;

import static com.ellator.exclusive.movie.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.activitys.activity.ActivitiesTest;
import com.ellator.exclusive.movie.activitys.activity.ActivityDetail;
import com.ellator.exclusive.movie.adapters.RelevanceAppListAdapter;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.data.AppBean;
import com.ellator.exclusive.movie.fragments.BuyTicketTest;
import com.ellator.exclusive.movie.networker.NetRequest;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * My activities, my tickets and related apps, as the side menu opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountListsTest {

	/**
	 * The application context, taken again in every test after TestSupport.setUpApp.
	 */
	private Context context;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void myActivitiesAreTheJoinedOnesNewestFirstPageByPage() throws Exception {
		// User ...06 has joined nothing, so the list first shows its empty layout before user
		// ...01 is used.
		TestSupport.loginUser("13909300006", "pw1234");
		noData(fromMenu(R.id.my_activity_layout, MyActivityListActivity.class));
		TestSupport.loginUser("13909300001", "pw1234");
		// The pages are fetched from a14 down to a1, so a1 is joined last and is expected at the
		// top.
		for (int i = 14; i >= 1; i--) {
			// the page the app loads after the join link: the eleven open activities are joined, a1 last
			ActivitiesTest.fetch("http://127.0.0.1:18080/html/activity/a" + i + ".html?joined=1&sid="
					+ MovieApplication.appSessionId);
		}
		MyActivityListActivity screen = fromMenu(R.id.my_activity_layout, MyActivityListActivity.class);
		final ListView list = screen.findViewById(R.id.activity_list);
		// ListView.getCount counts footers too. So 11 with one footer is ten activity rows plus
		// the loading footer.
		TestSupport.waitFor("first page", () -> list.getCount() == 11);
		assertEquals(1, list.getFooterViewsCount());
		// A short idle lets the rows be laid out before getChildAt reads them.
		TestSupport.idle(100);
		View row = list.getChildAt(0);
		assertEquals("观影知识问答", text(row, R.id.title_id));
		assertEquals("活动类型：答题型", text(row, R.id.start_man));
		assertEquals("活动简介：答对五题赢电影票", text(row, R.id.addresstx));
		assertEquals("时间：06月01日-07月01日", text(row, R.id.timetx));
		assertEquals("[正常]", text(row, R.id.statetx));

		// Dragging to the end loads the next page: one more row, making 11. The footer is then
		// removed because no page is left.
		scrollToEnd(list);
		TestSupport.waitFor("last page", () -> list.getFooterViewsCount() == 0 && list.getAdapter().getCount() == 11);
		assertEquals(0, list.getFooterViewsCount());

		// Back at the top, row 0 is a1. Its detail is opened with the page URL, without the joined
		// and sid query.
		list.setSelection(0);
		TestSupport.idle(100);
		list.getChildAt(0).performClick();
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/html/activity/a1.html", detail.getStringExtra("web_url"));
	}

	/** The vouchers bought from the 购票 tab, each time the list is opened. */
	@Test
	public void myTicketsShowTheBoughtOnesEachTime() throws Exception {
		// storeConfig runs before any buying. User ...03 has no vouchers and gets the empty
		// layout.
		TestSupport.storeConfig();
		TestSupport.loginUser("13909300003", "pw1234");
		noData(fromMenu(R.id.my_ticket_layout, MyMovieTicketListActivity.class));
		TestSupport.loginUser("13909300002", "pw1234");
		String page = BuyTicketTest.buy("爆米花兑换券");
		MyMovieTicketListActivity screen = fromMenu(R.id.my_ticket_layout, MyMovieTicketListActivity.class);
		final ListView list = screen.findViewById(R.id.my_ticket_list);
		TestSupport.waitFor("vouchers", () -> list.getCount() == 1);
		TestSupport.idle(100);
		View row = list.getChildAt(0);
		assertEquals(R.drawable.ticket_logo_dui, shadowOf(row.findViewById(R.id.left_pic).getBackground()).getCreatedFromResId());
		assertEquals("爆米花兑换券", text(row, R.id.title_id));
		assertEquals("有效期至：2013年09月30日 00:00", text(row, R.id.timetx));
		// The voucher number is the row text after its label prefix. The bought page must name the
		// same number and the buyer's phone.
		String number = text(row, R.id.ticket_no).substring("凭证号：：".length());
		assertTrue(page, page.contains("为 13909300002 购票") && page.contains("已购买爆米花兑换券，凭证号：" + number + "。"));
		assertEquals(View.GONE, screen.findViewById(R.id.list_no_data_layout).getVisibility());
		// Opening the list a second time loads it again and still finds the one voucher.
		ListView again = fromMenu(R.id.my_ticket_layout, MyMovieTicketListActivity.class).findViewById(R.id.my_ticket_list);
		TestSupport.waitFor("vouchers again", () -> again.getCount() == 1);
	}

	/** The ticket request gets a reply that is no JSON: the user is told so. */
	@Test
	public void myTicketsSayWhenTheReplyCannotBeRead() throws Exception {
		TestSupport.loginUser("13909300005", "pw1234");
		// The shared static request URL now points at a PNG, so the reply cannot be parsed as JSON
		// and the screen shows the parse-error toast.
		NetRequest.NetConfig.REQUEST_URL = "http://127.0.0.1:18080/movie.png";
		Robolectric.setupActivity(MyMovieTicketListActivity.class);
		TestSupport.waitFor("the error", () -> "服务器返回数据解析出错！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void relatedAppsShowTheCacheThenTheServersListAndOpenTheDownload() throws Exception {
		// Seeds the local cache with a one-app list, "old", which the screen shows before any
		// reply arrives.
		FileUtil.storeLocalDataInformation("relevanceapp_list", "relevanceappID", "{\"head\":{\"respCode\":\"0\","
				+ "\"respMsg\":\"\",\"timestamp\":\"\",\"tradeId\":\"appList\"},\"body\":{\"items\":[{\"appId\":\"old\","
				+ "\"appName\":\"旧应用\",\"iconUrl\":\"\",\"version\":\"0.9\",\"size\":1,\"hot\":1,\"downloadUrl\":\"\","
				+ "\"desc\":\"\",\"updateTime\":\"\"}]}}");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.recommend_apps_layout).performClick();
		ActivityController<RelevanceAppListActivity> controller = Robolectric.buildActivity(RelevanceAppListActivity.class,
				shadowOf(main).getNextStartedActivity()).create();
		final ListView list = controller.get().findViewById(R.id.app_list);
		assertEquals(1, list.getCount());
		controller.start().resume().visible();
		TestSupport.waitFor("apps", () -> list.getCount() == 3);
		TestSupport.idle(100);
		View row = list.getChildAt(0);
		assertEquals("恐龙百科", text(row, R.id.title_id));
		assertEquals("1.2.0", text(row, R.id.version));
		// The size is shown with two decimals and "MB". Below it, the rating is drawn as four full
		// stars and one half star.
		assertEquals("3.00MB", text(row, R.id.file_size_tx));
		assertEquals("上百种史前生物图文百科，随时查阅", text(row, R.id.bref_id));
		int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
		for (int i = 0; i < 5; i++) {
			assertEquals(i < 4 ? R.drawable.star : R.drawable.half_star,
					shadowOf(row.findViewById(stars[i]).getBackground()).getCreatedFromResId());
		}
		// The row is clicked only after its icon has loaded. The click opens an ACTION_VIEW intent
		// for the app's download URL.
		TestSupport.waitFor("icon", () -> ((ImageView) row.findViewById(R.id.left_pic)).getDrawable() != null);
		row.performClick();
		Intent open = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://127.0.0.1:18080/apps/app1.apk", open.getDataString());
	}

	/** A row scrolled to another app shows its icon or the placeholder, never one the row had or was loading. */
	@Test
	public void aRecycledRowShowsOnlyItsOwnAppsIcon() throws Exception {
		// Two apps with nothing set but their icon URLs; that is all the adapter needs for this
		// test.
		List<AppBean> apps = new ArrayList<AppBean>();
		for (String name : new String[] {"a", "b"}) {
			AppBean app = new AppBean();
			app.iconUrl = "http://127.0.0.1:18080/images/apps/" + name + ".png";
			apps.add(app);
		}
		RelevanceAppListAdapter adapter = new RelevanceAppListAdapter(Robolectric.setupActivity(Activity.class), apps);
		// A new row for b (position 1); it ends showing b's cached icon file.
		View row = adapter.getView(1, null, null);
		ImageView icon = row.findViewById(R.id.left_pic);
		TestSupport.waitFor("b's icon", () -> shown(icon).equals(cached(apps.get(1))));
		// a's icon is not loaded yet: the placeholder, not b's icon
		adapter.getView(0, row, null);
		// The same row reused for a, whose icon is not cached yet, drops b's picture and shows the
		// placeholder.
		assertEquals(R.drawable.list_small_defalut, shown(icon));
		// back on b before a's icon comes: a second row waits for a, this one keeps b's icon
		ImageView other = adapter.getView(0, null, null).findViewById(R.id.left_pic);
		adapter.getView(1, row, null);
		TestSupport.waitFor("a's icon", () -> shown(other).equals(cached(apps.get(0))));
		assertEquals(cached(apps.get(1)), shown(icon));
	}

	/** The picture file an icon shows, or the resource id of its placeholder. */
	private static Object shown(ImageView icon) {
		// The placeholder may be set as the background, so the background is read when there is no
		// drawable. Both are taken to be bitmaps.
		Drawable d = icon.getDrawable() != null ? icon.getDrawable() : icon.getBackground();
		String file = shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromPath();
		// The result is a path String or a boxed resource id, so equals works against cached() or
		// an R.drawable value alike.
		return file != null ? file : shadowOf(d).getCreatedFromResId();
	}

	private static String cached(AppBean app) {
		// The same naming the app uses for downloaded images: the "ellatorMovieImage" folder and
		// the MD5 of the URL as the file name.
		return FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(app.iconUrl));
	}

	/** A "not logged in" answer: a token login, the new session kept, the same request again (this user has none). */
	@Test
	public void lostSessionIsRenewedOnceAndTheListAskedAgain() throws Exception {
		// User ...04 has no activities and no tickets, so each screen ends on its empty layout
		// once the retried request returns.
		TestSupport.loginUser("13909300004", "pw1234");
		for (Class<? extends Activity> kind : lists()) {
			MovieApplication.appSessionId = "lost";
			// After the screen settles, the session must differ from "lost" and must also be
			// written to storage.
			noData(Robolectric.setupActivity(kind));
			assertTrue(!"lost".equals(MovieApplication.appSessionId));
			assertEquals(MovieApplication.appSessionId, FileUtil.getClientSessionId(context));
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity>[] lists() {
		// A raw Class array, hence the unchecked warning suppressed above.
		return new Class[] {MyActivityListActivity.class, MyMovieTicketListActivity.class};
	}

	/** The main screen's side menu: the user taps that row and the screen it opens starts. */
	public static <T extends Activity> T fromMenu(int row, Class<T> cls) {
		// Each call builds a fresh MainActivity. AccountUi.follow checks which screen the click
		// started and sets it up.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(row).performClick();
		return AccountUi.follow(main, cls);
	}

	/** Waits until the list screen says it has nothing to show. */
	private static void noData(Activity screen) throws Exception {
		TestSupport.waitFor("no data", () -> screen.findViewById(R.id.list_no_data_layout).getVisibility() == View.VISIBLE);
	}

	/** The user drags the list up to its end and lets go. */
	private static void scrollToEnd(ListView list) {
		// A DOWN at y 400, then a MOVE every 20 px from 380 up to -2980 (169 moves, each 100 ms
		// after the last), then an UP at -3000. The final 1 s idle lets the list fling and load.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		for (int y = 380; y > -3000; y -= 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t += 100, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, -3000, 0));
		TestSupport.idle(1000);
	}
}
