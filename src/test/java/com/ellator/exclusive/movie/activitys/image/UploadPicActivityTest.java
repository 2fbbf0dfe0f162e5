/*
 * Drives UploadPicActivity under Robolectric. Each test logs a user in, installs MediaStand under
 * the media store authority so album picks resolve to files, then opens the screen with a
 * "picpath" extra. More pictures are added by tapping an image slot, pressing a popup button and
 * handing a result back through the shadow activity; the test writes the JPEG that a camera would
 * leave. StandInServer.uploads() gains one record per accepted upload, so tests note its size
 * before tapping and read what is appended. The tests cover the zip's contents, refused picks and
 * refused text, and the renewal of a lost session.
 */
package com.ellator.exclusive.movie.activitys.image;

import static com.ellator.exclusive.movie.TestSupport.text;
import static com.ellator.exclusive.movie.TestSupport.idle;
import static com.ellator.exclusive.movie.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.activitys.MainActivity;
import com.ellator.exclusive.movie.application.MovieApplication;
import com.ellator.exclusive.movie.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Picture upload, started with the "picpath" of the first picture as the main screen starts it
 * after the camera or the album; more pictures come from the camera (Robolectric records the
 * capture intent; the test writes the photo where it asks, as a camera does).
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPicActivityTest {

	/**
	 * Application context, used for the session id stored through FileUtil.
	 */
	private Context context;
	/**
	 * Id returned by the login; every upload record starts with it.
	 */
	private int userId;
	private MediaStand media;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUpApp();
		context = RuntimeEnvironment.getApplication();
		// The upload record's prefix is this id, so a test's expected string only holds for this
		// login.
		userId = TestSupport.loginUser("13960000001", "pass123");
		media = MediaStand.install();
	}

	/** A small JPEG at that path, as the camera or the album leaves it. */
	static String picture(String path) throws Exception {
		// Parent folders are created first because DCIM or Download may not exist yet in
		// Robolectric's external storage.
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// An 80×60 blank bitmap compressed as JPEG at quality 80 gives a real, decodable file that
		// the screen can load and shrink.
		Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		// The path is returned so a call can be passed straight to open() or media.add().
		return path;
	}

	static String dcim(String name) throws Exception {
		// Places the picture under external storage's DCIM folder, where camera pictures are kept.
		return picture(Environment.getExternalStorageDirectory() + "/DCIM/" + name);
	}

	/**
	 * setup() runs the activity through create, start and resume, so the first picture is already
	 * loaded when this returns.
	 */
	private static UploadPicActivity open(String picpath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadPicActivity.class)
				.putExtra("picpath", picpath);
		return Robolectric.buildActivity(UploadPicActivity.class, intent).setup().get();
	}

	/** Taps that button of the picture popup that is showing. */
	private static void choose(int button) {
		// The popup is the latest one the shadow application has seen; it must be showing before
		// the tap and closed after it, so a button that leaves it open fails here.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(button).performClick();
		assertFalse(popup.isShowing());
	}

	/** Taps the add slot, takes a photo and returns it to the screen. */
	private static void addByCamera(UploadPicActivity act, int slot) throws Exception {
		// The slot tap opens the picture popup and the photo button must start an
		// ACTION_IMAGE_CAPTURE intent.
		act.findViewById(slot).performClick();
		choose(R.id.btn_take_photo);
		Intent capture = shadowOf(act).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The file is written at SelectPicHelper.capturePath before the result arrives, because
		// the result's data is null and the screen finds the photo only by that path.
		picture(SelectPicHelper.capturePath);
		shadowOf(act).receiveResult(capture, Activity.RESULT_OK, null);
	}

	@Test
	public void cameraAndAlbumOfTheMainScreenOpenTheUploadScreen() throws Exception {
		// idle(500) lets the main screen's posted work run before the camera button's visibility
		// is checked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(500);
		View camera = main.findViewById(R.id.right_btn);
		assertEquals(View.VISIBLE, camera.getVisibility());

		// Camera branch: the capture result makes the main screen start the upload screen with the
		// capture path as "picpath".
		camera.performClick();
		choose(R.id.btn_take_photo);
		Intent capture = shadowOf(main).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		picture(SelectPicHelper.capturePath);
		shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);
		Intent upload = shadowOf(main).getNextStartedActivity();
		assertEquals(UploadPicActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals(SelectPicHelper.capturePath, upload.getStringExtra("picpath"));

		camera.performClick();
		choose(R.id.btn_pick_photo);
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		String path = dcim("album.jpg");
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(media.add(path)));
		upload = shadowOf(main).getNextStartedActivity();
		assertEquals(path, upload.getStringExtra("picpath"));
	}

	@Test
	public void picturesAndTextAreUploadedAsOneZip() throws Exception {
		// The first picture arrives by extra, so img1 must already hold a drawable after setup.
		UploadPicActivity act = open(dcim("first.jpg"));
		assertEquals("预览", text(act, R.id.header_title));
		assertNotNull(((ImageView) act.findViewById(R.id.img1)).getDrawable());
		// the second picture bears the first one's name, in another folder
		act.findViewById(R.id.img2).performClick();
		choose(R.id.btn_pick_photo);
		// Same file name as the first picture in another folder; the zip must still keep both.
		String other = picture(Environment.getExternalStorageDirectory() + "/Download/first.jpg");
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(media.add(other)));
		assertNotNull(((ImageView) act.findViewById(R.id.img3)).getDrawable());
		((EditText) act.findViewById(R.id.pic_des)).setText("  化妆间  ");
		// The counter shows 140 minus the trimmed text length: "  化妆间  " trims to 3 characters,
		// 140 − 3 = 137.
		assertEquals("137", text(act, R.id.length));

		// Records are counted before the tap so the new one is found at index before.
		int before = StandInServer.uploads().size();
		act.findViewById(R.id.right_btn).performClick();
		// the zip is still there until the reply reaches the screen
		long end = System.currentTimeMillis() + 15000;
		while (StandInServer.uploads().size() == before && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		String upload = StandInServer.uploads().get(before);
		// Each compressed picture is named with a "cmp" prefix, and the second picture with the
		// same name gets "2_" in front so the two entries do not collide.
		assertTrue(upload, upload.equals(userId + ":desc.properties,cmpfirst.jpg,2_cmpfirst.jpg"));
		// Exactly one zip must sit in the zipUploadPath folder while the reply is still on its
		// way.
		File[] zips = new File(FileUtil.getCurrentPath("zipUploadPath", "")).listFiles((d, n) -> n.endsWith(".zip"));
		assertEquals(1, zips.length);
		ZipFile zip = new ZipFile(zips[0]);
		InputStream desc = zip.getInputStream(new ZipEntry("desc.properties"));
		// The description is stored trimmed, with the picture count 2 and the group name.
		assertEquals("desc=化妆间\nimageCount=2\ngroupName=史前怪兽",
				new Scanner(desc, "UTF-8").useDelimiter("\\A").next());
		zip.close();

		// Once the reply reaches the screen, the progress dialog is hidden, the zip is deleted and
		// the screen finishes.
		waitFor("the answer", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(zips[0].exists());
		assertTrue(act.isFinishing());
	}

	@Test
	public void emptyPickTenthPictureAndLongTextAreRefused() throws Exception {
		// A cancelled pick (RESULT_CANCELED, no data) must show the failure toast.
		UploadPicActivity act = open(dcim("one.jpg"));
		// the album returns nothing
		act.findViewById(R.id.img2).performClick();
		choose(R.id.btn_pick_photo);
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(act).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("选择图片失败，请重新选择.", ShadowToast.getTextOfLatestToast());
		// the album has no row for the picked picture
		Robolectric.setupContentProvider(NoRows.class, "norows");
		// Counting toasts proves a new failure toast is shown, not just the earlier one still
		// being the latest.
		int toasts = ShadowToast.shownToastCount();
		act.findViewById(R.id.img2).performClick();
		choose(R.id.btn_pick_photo);
		shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://norows/images/1")));
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("选择图片失败，请重新选择.", ShadowToast.getTextOfLatestToast());

		// Slots img2 to img9 take eight camera photos, nine pictures with the first.
		for (int i = 2; i <= 9; i++) {
			addByCamera(act, getId("img" + i));
		}
		// A tenth picture is refused with a toast and no popup opens; the latest popup is still
		// the last, dismissed one.
		act.findViewById(R.id.img10).performClick();
		assertEquals("最多只能上传9张图片", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

		StringBuilder text = new StringBuilder();
		// 141 characters put the counter at 140 − 141 = −1.
		for (int i = 0; i < 141; i++) {
			text.append('字');
		}
		((EditText) act.findViewById(R.id.pic_des)).setText(text);
		assertEquals("-1", text(act, R.id.length));
		int before = StandInServer.uploads().size();
		act.findViewById(R.id.right_btn).performClick();
		assertEquals("输入文字太多了", ShadowToast.getTextOfLatestToast());
		// After idling, the upload count is unchanged, so too long a text sends nothing even
		// later, and the screen stays open.
		idle(500);
		assertEquals(before, StandInServer.uploads().size());
		assertFalse(act.isFinishing());
	}

	/** An album whose query finds nothing. */
	public static class NoRows extends MediaStand {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has the _data column but no rows, so moving to its first row fails.
			return new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
		}
	}

	/**
	 * Looks up a view id by name, for the img2…img10 ids built as strings in a loop; getIdentifier
	 * returns 0 for an unknown name.
	 */
	private static int getId(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void refusedUploadRenewsTheSessionAndRetriesOnce() throws Exception {
		// the content session is gone (e.g. after a restart): the server refuses with "2"
		MovieApplication.appSessionId = null;
		// Counted before: the refused first attempt must leave no record, the retry exactly one.
		int before = StandInServer.uploads().size();
		UploadPicActivity act = open(dcim("retry.jpg"));
		act.findViewById(R.id.right_btn).performClick();
		waitFor("the answer", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String> uploads = StandInServer.uploads();
		assertEquals(before + 1, uploads.size());
		// The retry renews the session; the new id is in MovieApplication and in the stored client
		// session id.
		assertNotNull(MovieApplication.appSessionId);
		assertEquals(MovieApplication.appSessionId, FileUtil.getClientSessionId(context));

		// no session and no way to renew it: the refusal is shown
		MovieApplication.appSessionId = null;
		// With the stored sign set to "stale" the session cannot be renewed, so the refusal is
		// shown and no upload is recorded.
		FileUtil.storeSign(context, "stale");
		act = open(dcim("refused.jpg"));
		act.findViewById(R.id.right_btn).performClick();
		waitFor("the refusal", () -> "上传失败:用户未登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(before + 1, StandInServer.uploads().size());
		assertNull(MovieApplication.appSessionId);
		// The screen closes after a refusal as well.
		assertTrue(act.isFinishing());
	}
}
