/*
 * Drives MoviesVideoPlayerActivity under Robolectric with shadowed MediaPlayers. setUp gives every
 * source a 10000 ms duration and a 1500 ms preparation, and records each created player in
 * players. So players.size() counts the trailers started and players.get(n - 1) is the n-th.
 * open() sets the active network to Wi-Fi or mobile, starts the screen at position 0 of a trailer
 * set fetched through NetWorkData, and tells the video surface's holder callbacks that the surface
 * was created. StandInServer.holdFiles controls whether video files are served, so the tests can
 * check waiting for the buffer. The tests cover playback order and caching, seeking, the ends of a
 * set, the mobile-data prompt, pause, volume, battery, panel timing and sharing.
 */
package com.ellator.exclusive.movie.activitys.movieclip;

import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.microblog.ShareActivity;
import com.ellator.exclusive.movie.data.TrailerBean;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;

/**
 * The trailer player as TrailerFragment opens it: a set's trailers, Robolectric's MediaPlayer
 * (10 s each, 1.5 s to prepare) and the stand-in's 256 KB videos.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesVideoPlayerActivityTest {

	/**
	 * A new list per test, since JUnit makes a new instance for each; a player is added on each
	 * creation, including a repeat of a trailer already played.
	 */
	private final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	/**
	 * Kept so a test can drive the screen through pause, stop and destroy.
	 */
	private ActivityController<MoviesVideoPlayerActivity> controller;
	private MoviesVideoPlayerActivity act;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		// 10 s long and 1.5 s to prepare, for every data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 1500));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	/** Set n of the server's first page, as the trailer list passes it on. */
	private static ArrayList<TrailerBean> trailerSet(int n) throws Exception {
		return NetWorkData.getInstance().getTrailers("trailers", 1, 10).movies.get(n).trailers;
	}

	private void open(boolean wifi, ArrayList<TrailerBean> videos) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network type decides whether the mobile-data prompt appears before playback.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
				NetworkInfo.State.CONNECTED));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoviesVideoPlayerActivity.class);
		intent.putExtra("position", 0);
		intent.putParcelableArrayListExtra("videos", videos);
		controller = Robolectric.buildActivity(MoviesVideoPlayerActivity.class, intent).setup();
		act = controller.get();
		// the window shows the video surface: the holder's callbacks hear of it
		SurfaceView surface = (SurfaceView) act.findViewById(R.id.bbvideoview);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(surface))
				.getFakeSurfaceHolder();
		// Iterates over a copy so a callback that changes the holder's callback list does not
		// disturb the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	/**
	 * Needs exactly `trailers` players and the newest one playing: each trailer switch makes a new
	 * player, so going back to an earlier trailer still raises the count.
	 */
	private void waitForPlaying(final int trailers) throws Exception {
		waitFor("trailer " + trailers + " playing",
				() -> players.size() == trailers && players.get(trailers - 1).isPlaying());
	}

	private View view(int id) {
		return act.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/**
	 * Touches the view at its horizontal middle, at height y, with down and event times equal.
	 */
	private void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
				v.getWidth() / 2f, y, 0));
	}

	@Test
	public void playsTheSetsTrailersInOrderWhileCachingThem() throws Exception {
		ArrayList<TrailerBean> set = trailerSet(0);
		open(true, set);
		waitForPlaying(1);
		// The title is the trailer's desc followed by (position/total).
		assertEquals(set.get(0).desc + "(1/2)", text(R.id.video_name_tx));
		assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());
		// A secondary progress of 100 means the whole file is cached.
		waitFor("cache on the seek bar", () -> ((SeekBar) view(R.id.paly_seekbar)).getSecondaryProgress() == 100);
		// The cache file is named by the MD5 of the trailer's url plus ".mp4", and must hold all
		// 256 * 1024 = 262144 bytes.
		File cached = new File(FileUtil.getCurrentPath("ellatorMovieVideo",
				FormatUtil.formatStringToMD5(set.get(0).url) + ".mp4"));
		assertEquals(256 * 1024, cached.length());
		// Running the clock for the 10 s duration lets the first trailer complete and the second
		// begin.
		idle(10000);
		waitForPlaying(2);
		assertEquals(set.get(1).desc + "(2/2)", text(R.id.video_name_tx));
	}

	@Test
	public void waitsForTheBufferBeforePlayingAndAfterASeek() throws Exception {
		// With files held back, the player gets prepared after 1.5 s yet stays paused with loading
		// shown, 3 s later still.
		StandInServer.holdFiles(true);
		try {
			open(true, trailerSet(0));
			waitFor("prepared", () -> players.size() == 1 && shadowOf(players.get(0)).isPrepared());
			idle(3000);
			assertFalse(players.get(0).isPlaying());
			assertEquals(View.VISIBLE, view(R.id.loading_layout).getVisibility());
		} finally {
			StandInServer.holdFiles(false);
		}
		waitForPlaying(1);
		assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());

		// drag the seek bar to the middle: paused while dragging, then on from 00:05 once buffered
		ReflectionHelpers.setField(shadowOf(players.get(0)), "videoWidth", 320);
		SeekBar bar = (SeekBar) view(R.id.paly_seekbar);
		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		drag.onStartTrackingTouch(bar);
		assertFalse(players.get(0).isPlaying());
		// Half of a 0 to 100 bar over a 10000 ms trailer is 5000 ms, shown as 00:05.
		bar.setProgress(50);
		assertEquals("00:05", text(R.id.current_play_time));
		drag.onStopTrackingTouch(bar);
		// Lets the release of the drag run before the loading view is checked.
		idle(0);
		assertEquals(View.VISIBLE, view(R.id.loading_layout).getVisibility());
		waitForPlaying(1);
		assertEquals(View.GONE, view(R.id.loading_layout).getVisibility());
		assertTrue(players.get(0).getCurrentPosition() >= 5000);

		// the next trailer, held back, waits for its own buffer and not for the first one's
		waitFor("first cached", () -> ((SeekBar) view(R.id.paly_seekbar)).getSecondaryProgress() == 100);
		StandInServer.holdFiles(true);
		try {
			view(R.id.next_bt).performClick();
			waitFor("second prepared", () -> players.size() == 2 && shadowOf(players.get(1)).isPrepared());
			idle(3000);
			assertFalse(players.get(1).isPlaying());
			assertEquals(View.VISIBLE, view(R.id.loading_layout).getVisibility());
		} finally {
			StandInServer.holdFiles(false);
		}
		waitForPlaying(2);
	}

	@Test
	public void previousAndNextStopAtTheEndsOfTheSet() throws Exception {
		ArrayList<TrailerBean> set = trailerSet(1);
		open(true, set);
		waitForPlaying(1);
		// Previous on the first trailer only shows a toast and keeps 1/3.
		view(R.id.previoue_bt).performClick();
		assertEquals("已到第一条预告片了...", ShadowToast.getTextOfLatestToast());
		assertEquals(set.get(0).desc + "(1/3)", text(R.id.video_name_tx));

		view(R.id.next_bt).performClick();
		assertEquals(set.get(1).desc + "(2/3)", text(R.id.video_name_tx));
		waitForPlaying(2);
		// the time and seek bar keep following the new trailer
		String time = text(R.id.current_play_time);
		// Two seconds of playback must change the shown time of the trailer now playing.
		idle(2000);
		assertNotEquals(time, text(R.id.current_play_time));

		view(R.id.next_bt).performClick();
		waitForPlaying(3);
		// Next on the last trailer only shows a toast and keeps 3/3.
		view(R.id.next_bt).performClick();
		assertEquals("已到最后一条预告片了...", ShadowToast.getTextOfLatestToast());
		assertEquals(set.get(2).desc + "(3/3)", text(R.id.video_name_tx));
		view(R.id.previoue_bt).performClick();
		assertEquals(set.get(1).desc + "(2/3)", text(R.id.video_name_tx));
		// Going back to trailer 2 makes a fourth player.
		waitForPlaying(4);
	}

	@Test
	public void asksBeforeUsingMobileData() throws Exception {
		// On a mobile network a dialog asks first; declining finishes the screen.
		open(false, trailerSet(0));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("温馨提示", dialog.getTitle().toString());
		assertEquals("当前网络非WiFi环境,将产生流量，是否继续？", dialog.getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(act.isFinishing());

		open(false, trailerSet(0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// Only one player exists after accepting, so the declined screen made none.
		waitForPlaying(1);
	}

	@Test
	public void pausePlayVolumeAndBattery() throws Exception {
		open(true, trailerSet(0));
		waitForPlaying(1);
		// Pausing for 2 s leaves the player stopped, the play icon on the button and the overlay
		// shown; tapping the overlay resumes and hides it.
		view(R.id.play_pause_bt).performClick();
		idle(2000);
		assertFalse(players.get(0).isPlaying());
		assertEquals(R.drawable.act_buttom_menu_play,
				shadowOf(((ImageView) view(R.id.play_pause_bt)).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, view(R.id.stop_play_show_id).getVisibility());
		view(R.id.stop_play_show_id).performClick();
		assertTrue(players.get(0).isPlaying());
		assertEquals(View.GONE, view(R.id.stop_play_show_id).getVisibility());

		AudioManager audio = (AudioManager) act.getSystemService(Context.AUDIO_SERVICE);
		// Volume starts at 0, and a touch at the top (y 0) of the volume bar sets the stream to
		// its maximum.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		view(R.id.volume_ajust_bt).performClick();
		View volume = view(R.id.sound_adjust);
		assertTrue(volume.isShown());
		idle(200);
		touch(volume, MotionEvent.ACTION_DOWN, 0);
		touch(volume, MotionEvent.ACTION_UP, 0);
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		view(R.id.volume_ajust_bt).performClick();
		assertFalse(volume.isShown());

		// 45 of a scale of 50 is 90%, which selects battery5; once charging, the text and icon
		// change whatever the level.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50)
				.putExtra("status", BatteryManager.BATTERY_STATUS_DISCHARGING);
		act.sendBroadcast(battery);
		idle(100);
		assertEquals("90%", text(R.id.power_percent_tx));
		assertEquals(R.drawable.battery5, shadowOf(view(R.id.power_pic).getBackground()).getCreatedFromResId());
		act.sendBroadcast(battery.putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
		idle(100);
		assertEquals("充电中...", text(R.id.power_percent_tx));
		assertEquals(R.drawable.battery_charging,
				shadowOf(view(R.id.power_pic).getBackground()).getCreatedFromResId());

		// once the screen is gone the volume bar's poll ends too
		controller.pause().stop().destroy();
		// Sleeps and runs queued work so any message the volume poll had queued would have run,
		// then checks that no message 9 is still waiting.
		Thread.sleep(200);
		idle(0);
		Thread.sleep(300);
		assertFalse(act.myHandler.hasMessages(9));
	}

	@Test
	public void panelsHideAfterAWhileAndShareOpensTheList() throws Exception {
		open(true, trailerSet(0));
		View surface = view(R.id.bbvideoview);
		// The first touch hides the bottom controls; a second tap shows the panels again.
		touch(surface, MotionEvent.ACTION_DOWN, 1);
		assertFalse(view(R.id.media_controller_layout).isShown());
		touch(surface, MotionEvent.ACTION_UP, 1);
		touch(surface, MotionEvent.ACTION_DOWN, 1);
		touch(surface, MotionEvent.ACTION_UP, 1);
		assertTrue(view(R.id.top_panel_layout).isShown());
		// The controls are still up 7 s after the last touch and gone by 8.5 s, as is the top
		// panel.
		idle(7000);
		assertTrue(view(R.id.media_controller_layout).isShown());
		idle(1500);
		assertFalse(view(R.id.top_panel_layout).isShown());
		assertFalse(view(R.id.media_controller_layout).isShown());

		touch(surface, MotionEvent.ACTION_DOWN, 1);
		// The share layout opens the share list; its Weixin entry starts ShareActivity with kind
		// SHARE_TO_WEIXIN.
		view(R.id.share_layout).performClick();
		assertTrue(view(R.id.jchx_detail_share_list_layout).isShown());
		view(R.id.share_to_weixin).performClick();
		Intent share = shadowOf(act).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(ShareActivity.SHARE_TO_WEIXIN, share.getIntExtra("kind", -1));

		// The back button finishes the screen.
		view(R.id.back_bt).performClick();
		assertTrue(act.isFinishing());
	}
}
