package com.ellator.exclusive.movie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.activitys.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README "Start the app"): launches the manifest's launcher activity as a
 * first-time user, follows the screens it opens to the main screen, prints each screen's name and
 * saves a picture of each under target/start/. Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * Numbers the picture files; the last assertion checks its total.
	 */
	private int shots;

	@Test
	public void start() throws Exception {
		// Must run before the first launch, since the splash reads the network config.
		TestSupport.setUpApp();
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity from the manifest, so the walk follows whatever screen is declared
		// as the entry.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = launch(intent);
		// A screen that never starts another fails through waitFor's 15 s limit instead of looping
		// forever.
		while (!(screen instanceof MainActivity)) {
			if (screen.findViewById(R.id.user_introduce_viewpage) != null) {
				// the intro: look at each page, then swipe on from the last one
				ViewPager pager = (ViewPager) screen.findViewById(R.id.user_introduce_viewpage);
				for (int i = 0; i < pager.getAdapter().getCount(); i++) {
					pager.setCurrentItem(i, false);
					TestSupport.idle(100);
					save(screen, "page" + (i + 1));
				}
				// DOWN at x 300 and UP at x 100 50 ms later: a 200 px leftward fling with no MOVE
				// in between.
				long t = SystemClock.uptimeMillis();
				pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
				pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
			}
			// An effectively final copy for the lambda below.
			final Activity current = screen;
			TestSupport.waitFor("the screen after " + name(current),
					() -> shadowOf(current).peekNextStartedActivity() != null);
			// A second of looper time lets delayed drawing and animations finish before the
			// picture.
			TestSupport.idle(1000);
			save(current, "");
			// getNextStartedActivity consumes the intent, unlike the peek in the wait, so the next
			// round waits for a new one.
			screen = launch(shadowOf(current).getNextStartedActivity());
		}
		// the main screen on its first tab, once the list has come in, then with the side menu open
		final ListView list = (ListView) screen.findViewById(android.R.id.list);
		// Waits for more than two rows before the picture.
		TestSupport.waitFor("the titbits list", () -> list.getCount() > 2);
		TestSupport.idle(2000);
		save(screen, "");
		screen.findViewById(R.id.left_btn).performClick();
		TestSupport.idle(500);
		save(screen, "menu");
		// Two of the pictures are the main screen and its menu; the rest come from the screens and
		// intro pages before it.
		assertTrue(shots >= 7);
	}

	private Activity launch(Intent intent) throws Exception {
		// Throws if the started class is not on the test classpath or is not an Activity.
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("screen: " + cls.getSimpleName());
		// setup() takes the activity through to resumed and visible, so its window is laid out and
		// can be drawn.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String name(Activity activity) {
		return activity.getClass().getSimpleName();
	}

	/** Draws the window into a PNG: target/start/NN-Screen[-what].png. */
	private void save(Activity activity, String what) throws Exception {
		View decor = activity.getWindow().getDecorView();
		// createBitmap throws when the decor has zero width or height, that is, when it was never
		// laid out.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/start");
		dir.mkdirs();
		// Example: the third picture, of MainActivity with what "menu", is
		// 03-MainActivity-menu.png; an empty what adds no suffix.
		File file = new File(dir, String.format("%02d-%s%s.png", ++shots, name(activity), what.isEmpty() ? "" : "-" + what));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("  picture: " + file.getPath());
	}
}
