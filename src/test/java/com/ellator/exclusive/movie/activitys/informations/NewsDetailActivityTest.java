package com.ellator.exclusive.movie.activitys.informations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.microblog.ShareActivity;
import com.ellator.exclusive.movie.cache.DataBaseDao;
import com.ellator.exclusive.movie.data.CacheData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.views.DragImageView;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * News detail (cached article first, then the server's, kept in the database cache; back; share)
 * and the page pictures viewer that a tapped picture opens.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

	/**
	 * Application context for the database, connectivity service and strings.
	 */
	private Context app;

	@Before
	public void setUp() {
		TestSupport.setUpApp();
		app = RuntimeEnvironment.getApplication();
	}

	private static Intent detail(String newsId, String title) {
		return new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
				.putExtra("newsId", newsId).putExtra("title", title);
	}

	/**
	 * Only the last loadDataWithBaseURL call is visible, so this shows whatever the screen loaded
	 * most recently.
	 */
	private static String shownHtml(NewsDetailActivity act) {
		WebView web = (WebView) act.findViewById(R.id.web_view);
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/**
	 * setup() runs the full lifecycle; the wait covers the server request that runs off the main
	 * thread.
	 */
	private static NewsDetailActivity loaded(ActivityController<NewsDetailActivity> c) throws Exception {
		final NewsDetailActivity act = c.setup().get();
		TestSupport.waitFor("the article", () -> act.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		return act;
	}

	@Test
	public void detailShowsTheCachedArticleFirstThenTheServersKeepsItAndShares() throws Exception {
		// The row for n2 is seeded before the screen opens so the cached content is available to
		// onCreate.
		DataBaseDao dao = new DataBaseDao(app);
		CacheData old = new CacheData();
		old.cacheID = "n2";
		old.cacheContent = "<p>上次看过的内容</p>";
		dao.insertCacheData(old);

		// Only create() runs here, so what is shown below comes before any reply arrives.
		ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class,
				detail("n2", "导演谈特效：每帧都是心血")).create();
		NewsDetailActivity act = c.get();
		// at once, before the reply: the cached article, the title and the spinner
		assertEquals("<p>上次看过的内容</p>", shownHtml(act));
		assertEquals("导演谈特效：每帧都是心血", ((TextView) act.findViewById(R.id.header_title)).getText().toString());
		assertEquals(View.VISIBLE, act.findViewById(R.id.loading_layout).getVisibility());

		// Finishes the lifecycle and waits for the server's article to replace the cached one.
		loaded(c);
		assertTrue(shownHtml(act).contains("两百人团队历时两年打造"));
		// The server's HTML is written back to the n2 row, identical to what the WebView shows.
		assertEquals(shownHtml(act), dao.getCacheDataById("n2").cacheContent);

		View shareList = act.findViewById(R.id.jchx_detail_share_list_layout);
		// The header's right button shows the share list; its WeChat row starts ShareActivity with
		// kind SHARE_TO_WEIXIN.
		act.findViewById(R.id.right_btn).performClick();
		assertEquals(View.VISIBLE, shareList.getVisibility());
		act.findViewById(R.id.share_to_weixin).performClick();
		Intent share = shadowOf(act).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals(ShareActivity.SHARE_TO_WEIXIN, share.getIntExtra("kind", -1));

		// The left button finishes the screen.
		act.findViewById(R.id.left_btn).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void withoutAnArticleOrNetworkTheCachedPageStays() throws Exception {
		DataBaseDao dao = new DataBaseDao(app);
		CacheData old = new CacheData();
		old.cacheID = "n99";
		old.cacheContent = "<p>已下线的资讯</p>";
		dao.insertCacheData(old);
		// the server no longer knows the id: nothing shown over the cache, nothing cached
		NewsDetailActivity act = loaded(Robolectric.buildActivity(NewsDetailActivity.class, detail("n99", "")));
		assertEquals("<p>已下线的资讯</p>", shownHtml(act));
		assertEquals("<p>已下线的资讯</p>", dao.getCacheDataById("n99").cacheContent);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen treat the device as offline: the notnet toast is
		// shown and nothing is cached for n3.
		shadowOf(cm).setActiveNetworkInfo(null);
		act = loaded(Robolectric.buildActivity(NewsDetailActivity.class, detail("n3", "")));
		assertEquals(app.getString(R.string.notnet), ShadowToast.getTextOfLatestToast());
		assertNull(dao.getCacheDataById("n3"));
	}

	/** One page's copy of the cache reads while another's writes: every write lands, no read fails. */
	@Test
	public void cacheReadAndWrittenFromTwoThreadsLosesNothing() throws Exception {
		// Two DAO instances over the same database, one per thread, as two pages would hold.
		DataBaseDao reader = new DataBaseDao(app);
		DataBaseDao writer = new DataBaseDao(app);
		CacheData row = new CacheData();
		row.cacheID = "n5";
		row.cacheContent = "<p>缓存</p>";
		writer.insertCacheData(row);
		// A failure on the reader thread cannot fail the test by itself, so it is captured here
		// and checked after join().
		AtomicReference<Throwable> failed = new AtomicReference<Throwable>();
		Thread t = new Thread(() -> {
			try {
				for (int i = 0; i < 50; i++) {
					reader.getCacheDataById("n5");
				}
			} catch (Throwable e) {
				failed.set(e);
			}
		});
		t.start();
		for (int i = 0; i < 50; i++) {
			// Every insert of the same row must return 1 while the other thread reads it.
			assertEquals(1, writer.insertCacheData(row));
		}
		t.join();
		assertNull(failed.get());
	}

	@Test
	public void tappedPictureOpensFullScreenDownloadsZoomsAndSaves() throws Exception {
		NewsDetailActivity act = loaded(Robolectric.buildActivity(NewsDetailActivity.class, detail("n1", "")));
		// The first img src in the article is the picture the tap will name.
		Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(shownHtml(act));
		assertTrue(img.find());
		String url = img.group(1);
		// Any kept copy, named by the MD5 of the URL under ellatorMovieImage, is deleted so the
		// viewer has to download.
		new File(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url))).delete();

		// the page's script sends a tap on a picture as this address
		WebView web = (WebView) act.findViewById(R.id.web_view);
		// The tap arrives as "imagelistner:" plus the encoded URL; the WebView client must handle
		// it (return true) and start the viewer with the decoded URL in "pic_url".
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"imagelistner:" + Uri.encode(url)));
		Intent open = shadowOf(act).getNextStartedActivity();
		assertEquals(url, open.getStringExtra("pic_url"));
		assertEquals(R.anim.pic_show_in, shadowOf(act).getPendingTransitionEnterAnimationResourceId());

		ShowPagePicActivity pic = shown(open);
		// The progress text reaches 100% once the download is done.
		assertEquals("下载100%", ((TextView) pic.findViewById(R.id.vedio_loading_tx)).getText().toString());
		DragImageView image = (DragImageView) pic.findViewById(R.id.img_view);
		int width = pic.getWindowManager().getDefaultDisplay().getWidth();
		// The picture is scaled to the display width.
		assertEquals(width, image.getDrawable().getIntrinsicWidth());

		// two fingers spread apart zoom in, one finger then drags the larger picture
		long t = SystemClock.uptimeMillis();
		float y = image.getHeight() / 2f;
		touch(image, t, MotionEvent.ACTION_DOWN, 80, y);
		touch(image, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 80, y, 250, y);
		for (int i = 1; i <= 7; i++) {
			touch(image, t + 20 * i, MotionEvent.ACTION_MOVE, 80 - 10 * i, y, 250 + 10 * i, y);
		}
		touch(image, t + 160, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, y, 320, y);
		float[] zoomed = values(image);
		assertTrue(zoomed[Matrix.MSCALE_X] > 1.2f);
		// The remaining finger moves from 10 to 60, so the translation must grow by 50 px, within
		// 0.5.
		touch(image, t + 180, MotionEvent.ACTION_MOVE, 60, y);
		assertEquals(zoomed[Matrix.MTRANS_X] + 50, values(image)[Matrix.MTRANS_X], 0.5f);
		touch(image, t + 200, MotionEvent.ACTION_UP, 60, y);

		View save = pic.findViewById(R.id.save_pic);
		// Saving shows the folder in a toast and disables the button.
		save.performClick();
		String dir = new File(FileUtil.getCurrentPath("ellatorMovieImage", "")).getPath();
		assertEquals("图片已保存到" + dir + "目录中", ShadowToast.getTextOfLatestToast());
		assertFalse(save.isClickable());

		// opened again, the kept copy is shown without a download
		pic = shown(open);
		assertEquals("", ((TextView) pic.findViewById(R.id.vedio_loading_tx)).getText().toString());
		assertEquals(width, ((DragImageView) pic.findViewById(R.id.img_view)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void viewerClosesOnAMissingOrBrokenPicture() throws Exception {
		// Without a "pic_url" the viewer toasts and finishes.
		ShowPagePicActivity pic = Robolectric.buildActivity(ShowPagePicActivity.class,
				new Intent(app, ShowPagePicActivity.class)).setup().get();
		TestSupport.waitFor("no address", pic::isFinishing);
		assertEquals("图片地址为空。", ShadowToast.getTextOfLatestToast());

		// This address gives no picture, so the download fails and the viewer finishes.
		pic = Robolectric.buildActivity(ShowPagePicActivity.class, new Intent(app, ShowPagePicActivity.class)
				.putExtra("pic_url", "http://127.0.0.1:18080/images/news/none.gif.txt")).setup().get();
		TestSupport.waitFor("a failed download", pic::isFinishing);
		assertEquals("下载图片出错。", ShadowToast.getTextOfLatestToast());

		// a download broken off partway keeps no part of the picture
		ServerSocket server = new ServerSocket(0);
		String url = "http://127.0.0.1:" + server.getLocalPort() + "/broken.png";
		File kept = new File(FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(url)));
		new Thread(() -> {
			try (Socket s = server.accept()) {
				s.getInputStream().read(new byte[4096]);
				// The header declares 4096 bytes but only 1024 follow, so the body is never
				// complete.
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n".getBytes());
				s.getOutputStream().write(new byte[1024]);
				// Waits up to 5 s (500 × 10 ms) for the partial file to appear, then 100 ms more,
				// so the break comes while a part is on disk.
				for (int i = 0; i < 500 && !kept.exists(); i++) {
					Thread.sleep(10);
				}
				Thread.sleep(100);
				// A linger time of 0 makes the socket's close send a reset instead of an orderly
				// end, which the download sees as an error.
				s.setSoLinger(true, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
		pic = Robolectric.buildActivity(ShowPagePicActivity.class, new Intent(app, ShowPagePicActivity.class)
				.putExtra("pic_url", url)).setup().get();
		TestSupport.waitFor("the broken download", pic::isFinishing);
		server.close();
		// The partial file must be gone once the viewer has finished.
		assertFalse(kept.exists());
	}

	private static ShowPagePicActivity shown(Intent open) throws Exception {
		final ShowPagePicActivity pic = Robolectric.buildActivity(ShowPagePicActivity.class, open).setup().get();
		TestSupport.waitFor("the picture", () -> pic.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		// The short idle lets work posted after the loading layout hides, such as layout, run
		// before the picture is checked.
		TestSupport.idle(100);
		return pic;
	}

	private static float[] values(DragImageView image) {
		// The 3×3 image matrix is read as 9 floats, indexed by Matrix.MSCALE_X, MTRANS_X and so
		// on.
		float[] v = new float[9];
		image.getImageMatrix().getValues(v);
		return v;
	}

	private static void touch(View v, long time, int action, float... xy) {
		// Coordinates come as x, y pairs, one per pointer; pointer ids equal their indexes 0…n−1.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Down time and event time are the same value; the pointer index of POINTER_DOWN/UP is
		// already shifted into action by the caller.
		MotionEvent e = MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		// The event goes back to MotionEvent's pool once dispatched.
		e.recycle();
	}
}
