/*
 * Tests ImageDetailActivity the way the poster wall and titbits list start it: a list is stored in
 * DataUtil under a source name, and the viewer is started with "position" and "source" extras.
 * Gestures are built from raw MotionEvents. A tap is a down and up at the same spot, and a fling
 * is a fast leftward drag; each is followed by idling so delayed handling can run. The tests cover
 * paging and the counter, hiding panels and sharing, and a download saved under the MD5 of the
 * picture address. They also cover a server that drops the connection mid-body, and the end-of-set
 * notice that opens the next titbits set or closes the viewer.
 */
package com.ellator.exclusive.movie.activitys.image;

import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.data.DataUtil;
import com.ellator.exclusive.movie.data.ImageBean;
import com.ellator.exclusive.movie.data.PosterBean;
import com.ellator.exclusive.movie.data.TitbitsBean;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;
import com.ellator.exclusive.movie.util.FormatUtil;
import com.ellator.exclusive.movie.views.MyGalleryViewPager;
import com.ellator.exclusive.movie.widget.MyProgressDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture viewer, started as the poster wall and the titbits list start it (the list in
 * DataUtil under the source, "position" and "source" extras).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailActivityTest {

	@Before
	public void setUp() {
		TestSupport.setUpApp();
	}

	static Activity open(String source, List<?> list, int position) {
		// The viewer reads the list back from DataUtil by source, so the list must be stored
		// before the activity is built.
		DataUtil.putList(source, list);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
				.putExtra("position", position).putExtra("source", source);
		Activity act = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
		// A short idle lets the first picture's counter and description appear before the tests
		// read them.
		idle(100);
		return act;
	}

	private static MotionEvent event(long down, long at, int action, float x) {
		// Every event is at y=200 and differs only in x and time. at is the offset from the down
		// time, so at=50 gives an event time of down+50.
		return MotionEvent.obtain(down, down + at, action, x, 200, 0);
	}

	static void tap(View v) {
		// Down and up 50 ms apart at x=160 with no movement count as a tap, not a drag. The idle
		// lets any delayed handling of the tap finish before visibility is checked.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(t, 0, MotionEvent.ACTION_DOWN, 160));
		v.dispatchTouchEvent(event(t, 50, MotionEvent.ACTION_UP, 160));
		idle(400);
	}

	/** A quick swipe to the left over most of the screen width. */
	private static void flingLeft(View v) {
		// The finger moves from x=300 to x=20 in 50 ms, 280 pixels leftward, which the pager
		// treats as a fling.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(event(t, 0, MotionEvent.ACTION_DOWN, 300));
		v.dispatchTouchEvent(event(t, 20, MotionEvent.ACTION_MOVE, 200));
		v.dispatchTouchEvent(event(t, 40, MotionEvent.ACTION_MOVE, 100));
		v.dispatchTouchEvent(event(t, 50, MotionEvent.ACTION_UP, 20));
		idle(500);
	}

	@Test
	public void posterViewerSwipesTapsAndShares() throws Exception {
		List<PosterBean> posters = NetWorkData.getInstance().getPosters("posters", 1, 10).posters;
		Activity act = open("poster", posters, 2);
		MyGalleryViewPager pager = (MyGalleryViewPager) act.findViewById(R.id.viewer);
		// The counter is one-based over the 10 posters fetched, so position 2 reads "(3/10)".
		assertEquals(2, pager.getCurrentItem());
		assertEquals("(3/10)", text(act, R.id.jchx_detail_header_image_num));
		assertEquals(posters.get(2).desc, text(act, R.id.jchx_detail_bottom_desc));

		// Jumps to the next poster without smooth scrolling, so only the short idle is needed
		// before the counter updates.
		pager.setCurrentItem(3, false);
		idle(100);
		assertEquals("(4/10)", text(act, R.id.jchx_detail_header_image_num));
		assertEquals(posters.get(3).desc, text(act, R.id.jchx_detail_bottom_desc));

		View shareList = act.findViewById(R.id.jchx_detail_share_list_layout);
		act.findViewById(R.id.jchx_detail_share_btn).performClick();
		assertEquals(View.VISIBLE, shareList.getVisibility());
		// a tap hides the panels and closes the share list, the next shows the panels again
		tap(pager);
		assertEquals(View.GONE, act.findViewById(R.id.jchx_detail_header_layout).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.jchx_detail_bottom_desc).getVisibility());
		assertEquals(View.GONE, shareList.getVisibility());
		tap(pager);
		assertEquals(View.VISIBLE, act.findViewById(R.id.jchx_detail_header_layout).getVisibility());

		act.findViewById(R.id.jchx_detail_return_btn).performClick();
		assertTrue(act.isFinishing());
	}

	@Test
	public void downloadSavesThePictureOnceWithProgress() throws Exception {
		List<PosterBean> posters = NetWorkData.getInstance().getPosters("posters", 1, 10).posters;
		final Activity act = open("poster", posters, 0);
		// The saved file is named by the MD5 of the picture address plus ".jpg", so one picture
		// always maps to one file, and it must not exist before the download.
		File saved = new File(FileUtil.getCurrentPath("ellatorMovieImage",
				FormatUtil.formatStringToMD5(posters.get(0).image) + ".jpg"));
		assertFalse(saved.exists());

		act.findViewById(R.id.jchx_detail_download_btn).performClick();
		waitFor("download", () -> "成功下载到相册".equals(ShadowToast.getTextOfLatestToast()));
		// The progress dialog stays as the latest dialog after success, dismissed and at 100.
		MyProgressDialog dialog = (MyProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
		assertEquals(100, dialog.getProgress());
		assertTrue(saved.length() > 0);

		// A second click finds the file and reports the folder it is already in, instead of
		// downloading again.
		act.findViewById(R.id.jchx_detail_download_btn).performClick();
		waitFor("repeat", () -> (saved.getParent() + " 目录下已存在该图片。").equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The connection drops after 10 of 4096 bytes: the download shows the error, and neither it nor
	 * the viewer's own load keeps a part.
	 */
	@Test
	public void aDroppedDownloadShowsTheErrorAndKeepsNoPart() throws Exception {
		// Port 0 picks a free port, with a backlog of 5, bound to the loopback address only.
		ServerSocket dropping = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		AtomicInteger dropped = new AtomicInteger();
		Thread server = new Thread(() -> {
			while (true) {
				try (Socket s = dropping.accept()) {
					// The header promises 4096 bytes but only 10 are written.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 4096\r\n\r\n0123456789".getBytes());
					Thread.sleep(500);
					// A linger time of 0 makes the close reset the connection, so the client sees
					// an error rather than a clean early end.
					s.setSoLinger(true, 0);
					// Counts dropped connections. The loop ends on any exception, including the
					// failed accept after the socket is closed at the end of the test.
					dropped.incrementAndGet();
				} catch (Exception e) {
					return;
				}
			}
		});
		// A daemon thread cannot keep the JVM alive if the test ends without closing the socket.
		server.setDaemon(true);
		server.start();
		List<PosterBean> posters = NetWorkData.getInstance().getPosters("posters", 1, 10).posters;
		// Only the first poster's address is changed, so both the viewer's own load and the
		// download go to the dropping server.
		posters.get(0).image = "http://127.0.0.1:" + dropping.getLocalPort() + "/p.jpg";
		Activity act = open("poster", posters, 0);
		act.findViewById(R.id.jchx_detail_download_btn).performClick();
		waitFor("error", () -> "下载出错:网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// The viewer's own load uses the same MD5 name without ".jpg", and neither file may
		// remain.
		String cached = FileUtil.getCurrentPath("ellatorMovieImage", FormatUtil.formatStringToMD5(posters.get(0).image));
		assertFalse(new File(cached + ".jpg").exists());
		// At least two connections must have been dropped, one for the download and one for the
		// viewer's load, before the viewer's partial file is expected to be gone.
		waitFor("the viewer's part gone", () -> dropped.get() >= 2 && !new File(cached).exists());
		dropping.close();
	}

	@Test
	public void endOfSetOffersTheNextTitbitsThenNoMore() throws Exception {
		List<TitbitsBean> titbits = NetWorkData.getInstance().getBlooperList("bloopers", 1, 10).bloopers;
		// Position picks the titbit here, not a picture: titbit 8 holds a set of three pictures,
		// shown as "(1/3)".
		Activity act = open("titbits", titbits, 8);
		MyGalleryViewPager pager = (MyGalleryViewPager) act.findViewById(R.id.viewer);
		View notice = act.findViewById(R.id.jchx_detail_over_notify);
		assertEquals("(1/3)", text(act, R.id.jchx_detail_header_image_num));
		assertEquals(titbits.get(8).imageSet.iamges.get(0).desc, text(act, R.id.jchx_detail_bottom_desc));

		// not on the last picture: a fling only turns the page
		flingLeft(pager);
		assertEquals(View.GONE, notice.getVisibility());
		// Only on the last picture of the set, index 2 of 3, does a fling hide the pager and show
		// the notice.
		pager.setCurrentItem(2, false);
		idle(100);
		flingLeft(pager);
		assertEquals(View.GONE, pager.getVisibility());
		assertEquals(View.VISIBLE, notice.getVisibility());

		// Tapping the notice opens titbit 9's set from its first picture, with the counter back at
		// "(1/3)".
		notice.performClick();
		idle(100);
		assertEquals(View.VISIBLE, pager.getVisibility());
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(0, pager.getCurrentItem());
		ImageBean first = titbits.get(9).imageSet.iamges.get(0);
		assertEquals(first.desc, text(act, R.id.jchx_detail_bottom_desc));
		assertEquals("(1/3)", text(act, R.id.jchx_detail_header_image_num));

		// Titbit 9 is the last in the list, so at the end of its set the notice gives the no-more
		// toast and closes the viewer.
		pager.setCurrentItem(2, false);
		idle(100);
		flingLeft(pager);
		notice.performClick();
		assertEquals("没有更多图片", ShadowToast.getTextOfLatestToast());
		assertTrue(act.isFinishing());

		// posters are one set: the end of it closes the viewer
		List<PosterBean> posters = NetWorkData.getInstance().getPosters("posters", 1, 10).posters;
		// Poster 9 is the last of the 10, so a fling there shows the notice, and tapping it closes
		// the viewer.
		act = open("poster", posters, 9);
		flingLeft(act.findViewById(R.id.viewer));
		act.findViewById(R.id.jchx_detail_over_notify).performClick();
		assertTrue(act.isFinishing());
	}
}
