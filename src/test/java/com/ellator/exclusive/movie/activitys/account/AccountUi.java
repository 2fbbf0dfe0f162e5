package com.ellator.exclusive.movie.activitys.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ellator.exclusive.movie.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * What the account tests do as the user: type, click, follow to the screen a click opened, read
 * the toast a click brings.
 */
final class AccountUi {

	private AccountUi() {
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** Clicks the view and returns the text of the next toast (waits for it). */
	static String clickForToast(Activity a, int id) throws Exception {
		// The count is taken before the click so that an earlier toast is not taken as this one.
		int before = ShadowToast.shownToastCount();
		a.findViewById(id).performClick();
		TestSupport.waitFor("a toast", () -> ShadowToast.shownToastCount() > before);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Starts the screen that the last click on {@code from} opened (checks it is {@code cls}). */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// This takes the started intent from the queue, so a second follow from the same screen
		// needs a new click.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}
}
