/*
 * Drives the feedback screen through its two input fields and submit button, and checks what
 * reaches the list that StandInServer keeps. The first test logs a user in and opens the screen
 * from the menu. It expects the opinion, the contact and the user's id to be stored, and the
 * screen to finish. The second test shows that an empty opinion is stopped with no request. A
 * blank opinion is sent and refused, and the stored count stays the same.
 */
package com.ellator.exclusive.movie.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Feedback: the opinion goes to the server with the contact; refusals are said.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

	/**
	 * Each test sets this before calling submit, because submit looks up its views here.
	 */
	private FeedBackActivity screen;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	@Test
	public void opinionIsSentWithTheContactAndKept() throws Exception {
		int userId = TestSupport.loginUser("13909400001", "pw1234");
		screen = AccountListsTest.fromMenu(R.id.feedback_layout, FeedBackActivity.class);
		submit("希望多办观影活动", "fan@example.com");
		// The success toast appears only after the server answers, so the test waits for it
		// instead of asserting at once.
		TestSupport.waitFor("success", () -> "提交反馈内容成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(screen.isFinishing());
		List<JSONObject> kept = StandInServer.feedbacks();
		// New feedback is appended, so the entry this test sent is the last one in the list.
		JSONObject last = kept.get(kept.size() - 1);
		assertEquals("希望多办观影活动", last.getString("content"));
		assertEquals("fan@example.com", last.getString("contact"));
		assertEquals(String.valueOf(userId), last.getString("userId"));
	}

	/** Nothing typed: refused on the spot; only blanks: sent, refused by the server, said. */
	@Test
	public void emptyOpinionIsRefusedAndAServerRefusalIsSaid() throws Exception {
		// The count is read before anything is sent, so the blank opinion can be shown to add
		// nothing even though it reaches the server.
		int before = StandInServer.feedbacks().size();
		screen = Robolectric.setupActivity(FeedBackActivity.class);
		submit("", "");
		// This is asserted right after the click with no wait, so the empty-opinion refusal
		// happens inside the click itself.
		assertEquals("请输入您宝贵的意见再提交", ShadowToast.getTextOfLatestToast());
		submit("   ", "");
		// Three spaces get past the check that stopped the empty opinion, so this toast comes only
		// after the server replies.
		TestSupport.waitFor("failure", () -> "提交反馈内容失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals(before, StandInServer.feedbacks().size());
	}

	/**
	 * Writes both fields every time, so one call fully replaces what the previous call left.
	 */
	private void submit(String opinion, String email) {
		((EditText) screen.findViewById(R.id.feedback_edit_input)).setText(opinion);
		((EditText) screen.findViewById(R.id.emai_input)).setText(email);
		screen.findViewById(R.id.submit_bt).performClick();
	}
}
