/*
 * A Robolectric test that starts MovieAppService and follows its offline download to the end. It
 * first checks that notification 1 is ongoing, then waits until the service stops itself. After
 * that it checks that NetWorkData holds local news, trailers, posters and bloopers, and that
 * pictures were saved to the ellatorMovieImage folder. The last notification must no longer be
 * ongoing and must show the finished title and a full count.
 */
package com.ellator.exclusive.movie.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;
import android.widget.TextView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.networker.NetWorkData;
import com.ellator.exclusive.movie.util.FileUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The side menu's offline download: the lists' first pages and their pictures are cached, with
 * the progress in a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieAppServiceTest {

	@Test
	public void cachesTheFirstPagesAndTheirPictures() throws Exception {
		TestSupport.setUpApp();
		Context context = RuntimeEnvironment.getApplication();
		final MovieAppService service = Robolectric.buildService(MovieAppService.class).create().get();
		// Called directly with a null intent, flags 0 and start id 1.
		service.onStartCommand(null, 0, 1);
		final NotificationManager notices = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Read at once after onStartCommand, so the ongoing notification has to be posted before
		// the download finishes.
		Notification first = shadowOf(notices).getNotification(1);
		assertTrue((first.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		TestSupport.waitFor("offline download", () -> shadowOf(service).isStoppedBySelf());

		NetWorkData net = NetWorkData.getInstance();
		// The cached news list is exactly one first page of 10 items.
		assertEquals(10, net.getLocalMovieNews().newsList.size());
		assertFalse(net.getLocalTrailers().movies.isEmpty());
		assertFalse(net.getLocalPosters().posters.isEmpty());
		assertFalse(net.getLocalBlooperList().bloopers.isEmpty());

		// Counts the entries in the picture folder; the count must be more than 10.
		int pictures = new File(FileUtil.getCurrentPath("ellatorMovieImage", "")).list().length;
		assertTrue(pictures > 10);
		Notification last = shadowOf(notices).getNotification(1);
		assertEquals(0, last.flags & Notification.FLAG_ONGOING_EVENT);
		// contentView is a RemoteViews; applying it inflates a real view whose text views can be
		// read.
		View view = last.contentView.apply(context, new FrameLayout(context));
		assertEquals(context.getString(R.string.offline_load_notice_finished),
				((TextView) view.findViewById(R.id.noti_title)).getText().toString());
		// Done equals total, so 25 saved pictures must read as the progress string formatted with
		// (25, 25).
		assertEquals(context.getString(R.string.offline_load_notice_progress, pictures, pictures),
				((TextView) view.findViewById(R.id.progress_number)).getText().toString());
	}
}
