/*
 * Walks the start of the app under Robolectric: the splash (AppWelcomeActivity), the three-page
 * intro, the animation page and the advert page. Each test checks which screen opens next and what
 * is left in FileUtil storage, NetWorkData or the audio stream. The splash tests turn on the
 * stored first-in counter. It reads 0 before any launch and rises by one per launch, so 0 leads to
 * the intro and 2 leads to the animation page. The network tests swap the shadow
 * ConnectivityManager's active network to null and back. nextScreen waits for a started intent;
 * drag stands in for a finger swipe.
 */
package com.ellator.exclusive.movie.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.ImageView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.data.AdertInfo;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.views.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The start: splash, intro, animation page and advert page, as a user meets them.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	/**
	 * The application context, taken again in every test after TestSupport.setUpApp has run.
	 */
	private Context context;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
	}

	/** Runs the looper until the activity starts another screen; returns that screen's class name. */
	static String nextScreen(final Activity activity) throws Exception {
		// peekNextStartedActivity only looks at the shadow's queue of started intents.
		// getNextStartedActivity on the next line removes that intent, so a later call sees the
		// next start.
		TestSupport.waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Sends an ACTION_DOWN at fromX and an ACTION_UP at toX 50 ms later, both at y 100, with no
	 * MOVE between them. For example, 300 to 100 is a leftward swipe toward the next page.
	 */
	private static void drag(ViewGroup view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void firstLaunchStoresTheConfigAndOpensTheIntro() throws Exception {
		// setup() runs create, start and resume; the splash then opens its next screen on its own,
		// and nextScreen runs the looper until it does.
		Activity splash = Robolectric.buildActivity(AppWelcomeActivity.class).setup().get();
		assertEquals(UserIntroduceActivity.class.getName(), nextScreen(splash));
		// Only the ends of the stored URLs are checked, so the host part of the config does not
		// matter.
		assertTrue(FileUtil.getActivityListUrl(context).endsWith("/html/activities.html?clientType=1"));
		assertTrue(FileUtil.getBuyTicketUrl(context).endsWith("/html/buy.html?clientType=1"));
		// The counter goes from 0 to 1 on the first launch, and the splash finishes itself.
		assertEquals(1, FileUtil.getFirstIn(context));
		assertTrue(splash.isFinishing());
	}

	@Test
	public void laterLaunchesOpenTheAnimationAndCount() throws Exception {
		// With 2 stored, the splash chooses the animation page and writes 2 + 1 = 3.
		FileUtil.storeFirstIn(context, 2);
		Activity splash = Robolectric.buildActivity(AppWelcomeActivity.class).setup().get();
		assertEquals(AppAnimPageActivity.class.getName(), nextScreen(splash));
		assertEquals(3, FileUtil.getFirstIn(context));
	}

	@Test
	public void withoutNetworkTheSplashSaysSoAndStaysUntilItIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		Activity splash = Robolectric.buildActivity(AppWelcomeActivity.class).setup().get();
		TestSupport.waitFor("toast", () -> ShadowToast.getLatestToast() != null);
		assertEquals(context.getString(R.string.notnet), ShadowToast.getTextOfLatestToast());
		// After 6 s with no network, nothing has been started and the counter is still 0. Once the
		// network is restored, the same splash goes on to the intro without being recreated.
		TestSupport.idle(6000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertEquals(0, FileUtil.getFirstIn(context));
		shadowOf(cm).setActiveNetworkInfo(network);
		assertEquals(UserIntroduceActivity.class.getName(), nextScreen(splash));
	}

	@Test
	public void splashLeftWithoutNetworkOpensNothingOnceItIsBack() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<AppWelcomeActivity> c = Robolectric.buildActivity(AppWelcomeActivity.class).setup();
		TestSupport.waitFor("toast", () -> ShadowToast.getLatestToast() != null);
		// The splash is destroyed while still waiting. The network comes back only after that.
		c.pause().stop().destroy();
		shadowOf(cm).setActiveNetworkInfo(network);
		// waitFor runs the looper until the clock passes end. Any delayed retry therefore gets at
		// least 5 s to fire, and none may start a screen.
		long end = SystemClock.uptimeMillis() + 5000;
		TestSupport.waitFor("a while", () -> SystemClock.uptimeMillis() > end);
		assertNull(shadowOf(c.get()).getNextStartedActivity());
	}

	@Test
	public void introHasThreePagesAndLeavesFromTheLast() throws Exception {
		Activity intro = Robolectric.buildActivity(UserIntroduceActivity.class).setup().get();
		ViewPager pager = (ViewPager) intro.findViewById(R.id.user_introduce_viewpage);
		ViewGroup dots = (ViewGroup) intro.findViewById(R.id.dot_layout);
		// There is one dot per page, and the dot of the current page is the selected one.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		// Jumping to page 1 without a smooth scroll moves the selection from dot 0 to dot 1.
		pager.setCurrentItem(1, false);
		assertTrue(dots.getChildAt(1).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());
		// A leftward swipe on the middle page does not leave the intro.
		drag(pager, 300, 100);
		assertNull(shadowOf(intro).getNextStartedActivity());
		pager.setCurrentItem(2, false);
		drag(pager, 100, 300);
		assertNull(shadowOf(intro).getNextStartedActivity());
		drag(pager, 300, 100);
		assertEquals(AdvertPageActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}

	@Test
	public void advertPageCachesTheAdsAndShowsThemNextTime() throws Exception {
		// With nothing cached, the switcher shows the advert_default resource.
		Activity first = Robolectric.buildActivity(AdvertPageActivity.class).setup().get();
		ImageSwitcher switcher = (ImageSwitcher) first.findViewById(R.id.ad_imgswitcher);
		assertEquals(R.drawable.advert_default,
				shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId());
		final NetWorkData net = NetWorkData.getInstance();
		// The first run stores three ads of type 1 in NetWorkData. It also downloads their
		// pictures under "ellatorMovieImage", each named by the MD5 of its URL; the test waits for
		// the third one.
		TestSupport.waitFor("ads cached", () -> net.getLocalAdsList(1).adsList.size() == 3);
		final AdertInfo ads = net.getLocalAdsList(1);
		TestSupport.waitFor("ad pictures", () -> FileUtil.isExistData("ellatorMovieImage",
				FormatUtil.formatStringToMD5(ads.adsList.get(2).adUrl)));
		// The first run still goes on to MainActivity.
		assertEquals(MainActivity.class.getName(), nextScreen(first));

		// next launch: the three cached pictures, 2 s each, then the main screen
		Activity second = Robolectric.buildActivity(AdvertPageActivity.class).setup().get();
		switcher = (ImageSwitcher) second.findViewById(R.id.ad_imgswitcher);
		// On the second run, the picture is a BitmapDrawable that was not created from a resource
		// (resource id -1), so it comes from the cached files.
		TestSupport.idle(100);
		assertTrue(((ImageView) switcher.getCurrentView()).getDrawable() instanceof BitmapDrawable);
		assertEquals(-1, shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId());
		// At 100 + 7500 = 7600 ms nothing has started; 600 ms later MainActivity has. The
		// hand-over to the main screen therefore falls between 7.6 s and 8.2 s after setup.
		TestSupport.idle(7500);
		assertNull(shadowOf(second).getNextStartedActivity());
		TestSupport.idle(600);
		assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void animationPlaysTheBundledVideoAndFetchesTheNewOne() throws Exception {
		ActivityController<AppAnimPageActivity> c = Robolectric.buildActivity(AppAnimPageActivity.class).setup();
		AppAnimPageActivity anim = c.get();
		ShadowVideoView video = shadowOf((VideoView) anim.findViewById(R.id.video_view));
		assertEquals("android.resource://" + context.getPackageName() + "/" + R.raw.animad, video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		final String local = FileUtil.getCurrentPath("ellatorMovieVideo", "animad.mp4");
		// The new video is saved as ellatorMovieVideo/animad.mp4; the test waits for all 256 ×
		// 1024 = 262144 bytes. Its sync time is stored with it.
		TestSupport.waitFor("video ad stored", () -> FileUtil.fileExists(local)
				&& new java.io.File(local).length() == 256 * 1024);
		assertEquals("20130601090000", FileUtil.getVideoAdsSyncTime(context));

		// sound off and on again
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		ImageView sound = (ImageView) anim.findViewById(R.id.sound_off_bt);
		// Each click toggles the mute of STREAM_MUSIC and the button image: muted shows
		// stop_voice, unmuted shows play_voice.
		sound.performClick();
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.stop_voice, shadowOf(sound.getDrawable()).getCreatedFromResId());
		sound.performClick();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		assertEquals(R.drawable.play_voice, shadowOf(sound.getDrawable()).getCreatedFromResId());

		// the end of the video opens the advert page; sound turned off is on again once it is gone
		sound.performClick();
		// The completion listener is called directly with a null player to stand for the end of
		// playback.
		video.getOnCompletionListener().onCompletion(null);
		assertEquals(AdvertPageActivity.class.getName(), shadowOf(anim).getNextStartedActivity().getComponent().getClassName());
		c.pause().stop().destroy();
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));

		// the next launch plays the downloaded video; skip leaves at once
		anim = Robolectric.buildActivity(AppAnimPageActivity.class).setup().get();
		assertEquals(local, shadowOf((VideoView) anim.findViewById(R.id.video_view)).getVideoPath());
		// The skip button opens the advert page and finishes at once, without waiting for the
		// video.
		anim.findViewById(R.id.skip_bt).performClick();
		assertEquals(AdvertPageActivity.class.getName(), shadowOf(anim).getNextStartedActivity().getComponent().getClassName());
		assertTrue(anim.isFinishing());
	}
}
