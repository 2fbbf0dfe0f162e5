/*
 * Drives WeiboDetailActivity and RepostAndCommentActivity under Robolectric against the Weibo API
 * that WeiboStandIn also posts to, so the tests read and change server data that other tests see.
 * openDetail opens a post by id and waits until its text is filled in. rows() then renders the
 * list's wrapped adapter to row texts. Compose screens are built either from the Intent the
 * detail's button started (follow) or straight from an id and a repost flag (compose). Sending
 * tests either call bind() first or expect the first send to bind an account instead of posting.
 * Replies come back asynchronously, so checks poll with waitFor and run queued work with idle.
 */
package com.ellator.exclusive.movie.activitys.microblog;

import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The Weibo detail page (as the timeline opens it), repost and comment, against the stand-in's
 * Weibo API.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiboDetailTest {

	/** The film's newest post: a picture, 3 comments, 2 reposts, 108 likes. */
	private static final long NEWEST = 3580000000000015L;

	/**
	 * Runs before every test. Tests that add comments or reposts use ids other than NEWEST, whose
	 * counts are asserted exactly here.
	 */
	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	@Test
	public void detailShowsThePostItsCommentsAndReposts() throws Exception {
		WeiboDetailActivity a = openDetail(NEWEST);
		assertEquals("史前怪兽电影", text(a, R.id.screen_name));
		assertEquals("终极预告震撼发布，三大怪兽同框对决！", text(a, R.id.text));
		// The detail's created_at is month-day hour:minute, with no year, unlike the timeline
		// tab's row.
		assertEquals("06-04 10:05", text(a, R.id.created_at));
		assertEquals(View.VISIBLE, a.findViewById(R.id.bmiddle_pic).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.retweeted_status).getVisibility());
		View tab = a.findViewById(R.id.weibo_detail_middle_tab);
		// Counts carry their label as a prefix in the same TextView; the like count is the bare
		// number.
		assertEquals("转发:2", text(tab, R.id.repost_count));
		assertEquals("评论:3", text(tab, R.id.comment_count));
		assertEquals("108", text(tab, R.id.weibo_detail_like_count));
		// Comments arrive after the post, so the count is waited on before the order, newest
		// first, is compared.
		waitFor("comments", () -> rows(a).size() == 3);
		assertEquals(Arrays.asList("已经买好首映礼的票了", "霸王龙好帅！", "画面太震撼了"), rows(a));

		// Tapping the middle tab's repost count swaps the list to reposts; the selection also
		// shows on the top tab's copy of the control.
		tab.findViewById(R.id.repost_count).performClick();
		waitFor("reposts", () -> rows(a).size() == 2);
		assertEquals("三大怪兽！必须去看", rows(a).get(0));
		assertTrue(a.findViewById(R.id.weibo_detail_top_tab).findViewById(R.id.repost_count).isSelected());

		// right_btn opens the compose screen as a repost of this post; right_btn2 opens it as a
		// comment.
		a.findViewById(R.id.right_btn).performClick();
		Intent repost = shadowOf(a).getNextStartedActivity();
		assertEquals(RepostAndCommentActivity.class.getName(), repost.getComponent().getClassName());
		assertEquals(NEWEST, repost.getLongExtra("id", 0));
		assertTrue(repost.getBooleanExtra("repost", false));
		a.findViewById(R.id.right_btn2).performClick();
		// The default passed is true, so reading false proves the extra was set to false and not
		// left out.
		assertFalse(shadowOf(a).getNextStartedActivity().getBooleanExtra("repost", true));
	}

	@Test
	public void likeIconLikesThePostAndASecondTapTakesItBack() throws Exception {
		// The like count starts at 108; one tap makes it 109 and a second makes it 108 again, with
		// the icon's resource following each tap.
		View tab = openDetail(NEWEST).findViewById(R.id.weibo_detail_middle_tab);
		ImageView icon = (ImageView) tab.findViewById(R.id.weibo_detail_like_icon);
		assertEquals(R.drawable.weibo_detail_icon_unlike, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		assertEquals(R.drawable.weibo_detail_icon_like, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("109", text(tab, R.id.weibo_detail_like_count));
		icon.performClick();
		assertEquals(R.drawable.weibo_detail_icon_unlike, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("108", text(tab, R.id.weibo_detail_like_count));
	}

	@Test
	public void commentAsksForAuthorisationFirstThenAppearsInTheList() throws Exception {
		// A post other than NEWEST, so the added comment leaves NEWEST's counts unchanged.
		long id = 3580000000000014L;
		WeiboDetailActivity a = openDetail(id);
		// With no comments, rows() reads the placeholder row's list_empty_tv.
		assertEquals(Arrays.asList("还没有人评论"), rows(a));
		RepostAndCommentActivity c = follow(a, R.id.right_btn2);
		assertEquals("评论微博", text(c, R.id.header_title));
		((EditText) c.findViewById(R.id.content)).setText("首映礼见！");
		// With no stored token the first send binds an account, shows the binding toast and
		// neither posts nor finishes.
		c.findViewById(R.id.send_btn).performClick();
		idle(100);
		assertEquals("您已绑定新浪微博账号！", ShadowToast.getTextOfLatestToast());
		assertTrue(AccessTokenKeeper.readAccessToken(c).isSessionValid());
		assertFalse(c.isFinishing());

		// The second send, now with a valid token, posts the comment and finishes the screen.
		c.findViewById(R.id.send_btn).performClick();
		waitFor("comment sent", c::isFinishing);
		assertEquals("评论微博成功", ShadowToast.getTextOfLatestToast());
		// A fresh detail screen is opened so the count and list come from the server and not from
		// the old screen.
		WeiboDetailActivity again = openDetail(id);
		assertEquals("评论:1", text(again.findViewById(R.id.weibo_detail_middle_tab), R.id.comment_count));
		waitFor("the comment", () -> rows(again).equals(Arrays.asList("首映礼见！")));
	}

	@Test
	public void repostAppearsInTheRepostList() throws Exception {
		long id = 3580000000000013L;
		// Bound beforehand, so the first tap on send already posts.
		bind();
		WeiboDetailActivity a = openDetail(id);
		RepostAndCommentActivity r = follow(a, R.id.right_btn);
		assertEquals("转发微博", text(r, R.id.header_title));
		((EditText) r.findViewById(R.id.content)).setText("暑期见");
		// a second tap before the reply sends nothing more
		r.findViewById(R.id.send_btn).performClick();
		r.findViewById(R.id.send_btn).performClick();
		waitFor("repost sent", r::isFinishing);
		assertEquals("转发微博成功", ShadowToast.getTextOfLatestToast());

		WeiboDetailActivity again = openDetail(id);
		View tab = again.findViewById(R.id.weibo_detail_middle_tab);
		// A count of 1 after two taps shows that only one repost reached the server.
		assertEquals("转发:1", text(tab, R.id.repost_count));
		tab.findViewById(R.id.repost_count).performClick();
		waitFor("the repost", () -> rows(again).equals(Arrays.asList("暑期见")));
	}

	/** 140 counter, empty text, and the server's errors: mapped by code, else its own text. */
	@Test
	public void counterEmptyTextAndErrorMessages() throws Exception {
		// Binds so that sends reach the server and are not turned into a binding step.
		bind();
		RepostAndCommentActivity c = compose(NEWEST, false);
		EditText content = c.findViewById(R.id.content);
		// 140 characters leave 0 to spare; 141 switches the label and shows the overflow, 1.
		content.setText(repeat(140));
		assertEquals("还可以输入0", text(c, R.id.count_title) + text(c, R.id.count));
		content.setText(repeat(141));
		assertEquals("已超出1", text(c, R.id.count_title) + text(c, R.id.count));

		// Over-long text is still sent. The server's error code is mapped to the app's own
		// message, after the comment-error prefix.
		c.findViewById(R.id.send_btn).performClick();
		waitFor("error", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("评论微博出错:输入文字太长，请确认不超过140个字符", ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());

		// Text of only spaces is refused locally with a toast, with no request, so no wait is
		// needed.
		content.setText("   ");
		c.findViewById(R.id.send_btn).performClick();
		assertEquals("说点什么吧", ShadowToast.getTextOfLatestToast());

		// Id 42 is no post on the server. This error has no mapping, so the server's own text
		// follows the repost-error prefix.
		RepostAndCommentActivity r = compose(42, true);
		((EditText) r.findViewById(R.id.content)).setText("转");
		r.findViewById(R.id.send_btn).performClick();
		// Three toasts in all: the long-text error, the empty-text warning and this reply.
		waitFor("error", () -> ShadowToast.shownToastCount() == 3);
		assertEquals("转发微博出错:target weibo does not exist!", ShadowToast.getTextOfLatestToast());
	}

	/** A page of fewer than ten rows, or an empty page, is the last: later rows are not asked for. */
	@Test
	public void pagingStopsAtAShortOrEmptyPage() throws Exception {
		// A new post whose text includes System.nanoTime(), so its comments and reposts start from
		// none.
		long id = WeiboStandIn.post("statuses/update.json", "status=paging" + System.nanoTime()).getLong("id");
		// Eleven comments make a full page of ten and then a short page of one.
		for (int i = 1; i <= 11; i++) {
			WeiboStandIn.post("comments/create.json", "id=" + id + "&comment=c" + i);
		}
		// Exactly ten reposts: a full first page, so the next page asked for comes back empty.
		for (int i = 1; i <= 10; i++) {
			WeiboStandIn.post("statuses/repost.json", "id=" + id + "&status=r" + i);
		}
		WeiboDetailActivity a = openDetail(id);
		View tab = a.findViewById(R.id.weibo_detail_middle_tab);
		waitFor("first page", () -> rows(a).size() == 10);
		// Newest first: c11 heads page one and c1, the eleventh row, ends page two.
		assertEquals("c11", rows(a).get(0));
		scrollToEnd(a);
		waitFor("second page", () -> rows(a).size() == 11);
		assertEquals("c1", rows(a).get(10));
		tab.findViewById(R.id.repost_count).performClick();
		waitFor("reposts", () -> rows(a).size() == 10);
		// Asks for repost page two, which is empty and so marks the reposts as finished.
		scrollToEnd(a);
		settle();
		// Ten more of each are added after both lists have ended.
		for (int i = 1; i <= 10; i++) {
			WeiboStandIn.post("comments/create.json", "id=" + id + "&comment=more" + i);
			WeiboStandIn.post("statuses/repost.json", "id=" + id + "&status=more" + i);
		}
		scrollToEnd(a);
		settle();
		// The reposts stay at ten because the empty page stopped further requests.
		assertEquals(10, rows(a).size());
		tab.findViewById(R.id.comment_count).performClick();
		scrollToEnd(a);
		settle();
		// The comments stay at eleven because the short second page also ended that list.
		assertEquals(11, rows(a).size());
	}

	/**
	 * After the post's text appears, idle lets the list's follow-up work run before the test reads
	 * rows.
	 */
	private static WeiboDetailActivity openDetail(long id) throws Exception {
		WeiboDetailActivity a = Robolectric.buildActivity(WeiboDetailActivity.class,
				new Intent().putExtra("id", id)).setup().get();
		waitFor("the post", () -> text(a, R.id.text).length() > 0);
		idle(100);
		return a;
	}

	/** The repost / comment screen that the detail's button opens. */
	private static RepostAndCommentActivity follow(WeiboDetailActivity a, int button) {
		a.findViewById(button).performClick();
		return Robolectric.buildActivity(RepostAndCommentActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
	}

	private static RepostAndCommentActivity compose(long id, boolean repost) {
		return Robolectric.buildActivity(RepostAndCommentActivity.class,
				new Intent().putExtra("id", id).putExtra("repost", repost)).setup().get();
	}

	/** A Weibo account bound as ShareBindActivity binds it. */
	private static void bind() {
		// Stores a token through AccessTokenKeeper, the same store the comment test reads to check
		// that sending bound an account.
		AccessTokenKeeper.keepAccessToken(RuntimeEnvironment.getApplication(),
				new Oauth2AccessToken("detailTestToken", "86400"));
	}

	/** Lets a request that the scroll may have sent come back. */
	private static void settle() throws InterruptedException {
		idle(100);
		Thread.sleep(300);
		idle(100);
	}

	/**
	 * Selecting the last position, the footer, brings the list's end into view; the paging test
	 * relies on this to ask for the next page.
	 */
	private static void scrollToEnd(WeiboDetailActivity a) {
		ListView list = a.findViewById(R.id.weibo_detail_list);
		list.setSelection(list.getCount() - 1);
		idle(100);
	}

	/** The texts of the detail list's rows (the placeholder's when it is empty). */
	private static List<String> rows(WeiboDetailActivity a) {
		ListView list = a.findViewById(R.id.weibo_detail_list);
		ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			TextView t = row.findViewById(R.id.text);
			texts.add(text(row, t != null ? R.id.text : R.id.list_empty_tv));
		}
		return texts;
	}

	/**
	 * n NUL characters, each replaced, give a string of exactly n copies of the character.
	 */
	private static String repeat(int n) {
		return new String(new char[n]).replace('\0', '字');
	}
}
