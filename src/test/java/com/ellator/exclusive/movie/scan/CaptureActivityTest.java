/*
 * A Robolectric test that starts the scan screen's camera preview and feeds it synthetic NV21
 * frames through ShadowCamera. A frame with no code must start nothing. A frame that holds a QR
 * code of a URL must open MovieWebPageActivity with that URL and finish the scanner. The frame
 * helper draws the code into the luminance plane, sized to the preview size the activity chose.
 */
package com.ellator.exclusive.movie.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.TestSupport;
import com.ellator.exclusive.movie.scan.activitys.CaptureActivity;
import com.ellator.exclusive.movie.webview.MovieWebPageActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

/**
 * The side menu's scan row: camera preview frames are decoded until a QR code opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** A camera preview frame (NV21): the code black on white in the luminance plane. */
	private static byte[] frame(int width, int height, String text) throws Exception {
		// NV21 holds a full-size luminance plane followed by interleaved chroma at half size, so
		// 640×480 takes 307200 + 153600 = 460800 bytes.
		byte[] data = new byte[width * height * 3 / 2];
		// A chroma value of 128 is neutral (no colour), and the next line makes every luminance
		// byte white.
		Arrays.fill(data, (byte) 128);
		Arrays.fill(data, 0, width * height, (byte) 255);
		if (text != null) {
			// The code is square with side equal to the frame height, so it fills the frame
			// vertically.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height, height);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < height; x++) {
					if (code.get(x, y)) {
						// Centres the code horizontally: for 640×480 each code column is shifted
						// by (640 − 480) / 2 = 80. This assumes the frame is at least as wide as
						// it is tall.
						data[y * width + x + (width - height) / 2] = 0;
					}
				}
			}
		}
		return data;
	}

	@Test
	public void aScannedCodeOpensItsPage() throws Exception {
		TestSupport.setUpApp();
		final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) capture.findViewById(R.id.preview_view);
		// Called directly so the activity opens the camera and starts the preview, which the
		// assertion below checks.
		capture.surfaceCreated(preview.getHolder());
		// The activity's private camera field is read by reflection to reach its shadow.
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		final ShadowCamera shadowCamera = shadowOf(camera);
		assertTrue(shadowCamera.isPreviewing());
		Camera.Size size = camera.getParameters().getPreviewSize();

		// a frame without a code: nothing opens and the next frame is asked for
		shadowCamera.invokePreviewCallback(frame(size.width, size.height, null));
		TestSupport.idle(500);
		assertNull(shadowOf(capture).getNextStartedActivity());

		String url = "http://127.0.0.1:18080/html/activity/a1.html";
		shadowCamera.invokePreviewCallback(frame(size.width, size.height, url));
		// peekNextStartedActivity leaves the intent in place, so the next line can still take it.
		TestSupport.waitFor("the scanned page", () -> shadowOf(capture).peekNextStartedActivity() != null);
		android.content.Intent page = shadowOf(capture).getNextStartedActivity();
		assertEquals(MovieWebPageActivity.class.getName(), page.getComponent().getClassName());
		// The "QRCode" flag tells the web page screen that the address came from a scan.
		assertEquals("QRCode", page.getStringExtra("flag"));
		assertEquals(url, page.getStringExtra("web_url"));
		assertTrue(capture.isFinishing());
	}
}
