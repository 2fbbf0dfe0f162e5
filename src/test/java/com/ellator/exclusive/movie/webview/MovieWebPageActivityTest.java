/*
 * Robolectric tests that open MovieWebPageActivity through an intent with a "flag" extra and an
 * optional "web_url" extra. With "about" the activity shows a bundled asset page, and its header
 * back button finishes it. With "QRCode" it hands the scanned address to other apps through
 * ACTION_VIEW and finishes. A market link to its own package launches its welcome screen instead,
 * and text that no activity resolves stays loaded in the WebView.
 */
package com.ellator.exclusive.movie.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.AppWelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The web page screen as the side menu's About row and the scan screen open it.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieWebPageActivityTest {

	private MovieWebPageActivity act;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	private void open(String flag, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieWebPageActivity.class);
		intent.putExtra("flag", flag);
		// A null url leaves the extra out entirely, as the About row sends it.
		if (url != null) {
			intent.putExtra("web_url", url);
		}
		// setup runs the whole lifecycle, and each call replaces act with a new activity.
		act = Robolectric.buildActivity(MovieWebPageActivity.class, intent).setup().get();
	}

	private WebView web() {
		return (WebView) act.findViewById(R.id.act_webview);
	}

	@Test
	public void aboutShowsTheBundledPage() throws Exception {
		open("about", null);
		assertEquals("关于我们", ((TextView) act.findViewById(R.id.title)).getText().toString());
		assertEquals("file:///android_asset/about.html", shadowOf(web()).getLastLoadedUrl());
		act.findViewById(R.id.header_left_bt).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void scannedAddressesLeaveThroughAnIntent() {
		String url = "http://127.0.0.1:18080/activities/a1.html";
		open("QRCode", url);
		assertEquals("扫一扫结果", ((TextView) act.findViewById(R.id.title)).getText().toString());
		ShadowActivity shadow = shadowOf(act);
		// getNextStartedActivity removes the intent it returns, so later checks only see newer
		// intents.
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());
		assertTrue(act.isFinishing());
		// a link in the page leaves the same way; the address already handled does not
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), url);
		assertNull(shadow.getNextStartedActivity());
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "http://127.0.0.1:18080/tickets.html");
		assertEquals("http://127.0.0.1:18080/tickets.html", shadow.getNextStartedActivity().getDataString());

		// a market link of an installed app launches it, of another app opens the market
		open("QRCode", "market://details?id=" + act.getPackageName());
		assertEquals(AppWelcomeActivity.class.getName(),
				shadowOf(act).getNextStartedActivity().getComponent().getClassName());
		open("QRCode", "market://details?id=com.example.absent");
		view = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.example.absent", view.getDataString());
		assertTrue(act.isFinishing());

		// scanned text that no app opens stays on the result page
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		open("QRCode", "史前怪兽");
		assertFalse(act.isFinishing());
		// The scanned text is loaded into the WebView unchanged.
		assertEquals("史前怪兽", shadowOf(web()).getLastLoadedUrl());
	}
}
