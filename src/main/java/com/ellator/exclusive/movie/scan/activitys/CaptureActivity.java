/*
 * Opens the camera in onResume and releases it in onPause. The preview starts only once both the
 * camera and the surface exist, whichever comes last. Each request asks the camera for a single
 * frame. That frame is decoded on a new thread, and the result is posted back to the main-thread
 * handler, which either opens the decoded text or asks for another frame. isPreviewing is the
 * shared gate: pausing or a successful scan clears it, and posted results that arrive afterwards
 * are dropped.
 */
package com.ellator.exclusive.movie.scan.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.ellator.filmapp.shiqianguaishou.R;

import com.ellator.exclusive.movie.util.LogUtil;
import com.ellator.exclusive.movie.webview.MovieWebPageActivity;
import com.ellator.sensor.TipHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.List;

/**
 * 扫一扫：相机预览帧(NV21)逐帧解码二维码，扫到后提示音+震动，用网页页面打开扫到的内容。
 * 相机打不开时显示错误页。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private static final long VIBRATE_DURATION = 200L;
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume uses it to decide whether
	 * the preview can start at once.
	 */
	private boolean hasSurface = false;
	/** 正在预览、等待扫码结果 */
	private boolean isPreviewing = false;
	/**
	 * Filled in startPreview from the camera's actual preview size, so decode reads each raw frame
	 * with the dimensions the camera used.
	 */
	private int previewWidth;
	private int previewHeight;
	/**
	 * Created when the activity object is built on the main thread, so the runnables posted to it
	 * run on that thread.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_scan_capture);
		SurfaceView previewView = (SurfaceView) findViewById(R.id.preview_view);
		surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Opens the first back-facing camera. It throws RuntimeException when the camera is
			// busy and returns null when there is none; both cases leave camera null.
			camera = Camera.open();
		} catch (RuntimeException e) {
			LogUtil.e("CaptureActivity", "open camera: " + e);
		}
		if (camera == null) {
			// Without a camera, the scanner layout is replaced by the error page and nothing else
			// starts.
			setContentView(R.layout.act_scan_error_page);
		} else if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// Cleared before the camera is released, so decode results still in flight are dropped by
		// the check in the posted runnable.
		isPreviewing = false;
		if (camera != null) {
			// Removes the callback before stopping and releasing, so no frame reaches this
			// activity after the camera is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			// Set to null so requestFrame and the later onResume see that no camera is held.
			camera = null;
		}
		super.onPause();
	}

	/** 开始预览并请求第一帧 */
	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
		} catch (IOException e) {
			LogUtil.e("CaptureActivity", "preview display: " + e);
			// If the display cannot be attached, the preview is not started and no frames are
			// requested.
			return;
		}
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Only the on-screen image is rotated; the frame bytes keep the sensor's orientation,
			// which is why decode uses the unrotated preview size.
			camera.setDisplayOrientation(90);
		}
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		// Continuous focus is set only when the device lists it; otherwise the camera keeps its
		// default focus mode.
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		// Read after setParameters so the stored size matches the parameters in force when the
		// preview starts.
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewWidth = size.width;
		previewHeight = size.height;
		camera.startPreview();
		// Must be set before requestFrame, which asks for a frame only while this flag is true.
		isPreviewing = true;
		requestFrame();
	}

	private void requestFrame() {
		if (camera != null && isPreviewing) {
			// A one-shot callback delivers a single frame, so the next frame comes only when a
			// failed decode asks for it, not continuously.
			camera.setOneShotPreviewCallback(this);
		}
	}

	/** 预览帧在后台线程解码，没扫到就再要一帧 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		// Decoding a whole frame is slow, so it runs off the main thread; the frame array is used
		// only by this thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String text = decode(data);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The activity may have paused, or already handled a result, while this
						// frame was being decoded.
						if (!isPreviewing) {
							return;
						}
						if (text != null) {
							handleDecode(text);
						} else {
							// No code found: asking for the next frame continues the scan loop.
							requestFrame();
						}
					}
				});
			}
		}).start();
	}

	/** 按NV21整帧解码二维码，没有则返回null */
	private String decode(byte[] data) {
		// Reads the Y (luminance) plane at the start of the NV21 data over the full frame, with no
		// crop and no mirroring. For example, a 640×480 preview uses the first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewWidth, previewHeight,
				0, 0, previewWidth, previewHeight, false);
		try {
			// HybridBinarizer turns luminance into black and white; any ReaderException means no
			// readable code in this frame and yields null.
			return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	/** 扫到结果：提示音、震动，打开结果页 */
	private void handleDecode(String text) {
		// Cleared first so any frame result still pending is ignored.
		isPreviewing = false;
		// MediaPlayer.create returns null when the sound cannot be prepared; the player releases
		// itself after playing once.
		MediaPlayer player = MediaPlayer.create(this, R.raw.beep);
		if (player != null) {
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}
		TipHelper.vibrate(this, VIBRATE_DURATION);
		Intent intent = new Intent(this, MovieWebPageActivity.class);
		intent.putExtra("flag", "QRCode");
		// The decoded text is passed unchanged as the page address, together with the "QRCode"
		// flag.
		intent.putExtra("web_url", text);
		startActivity(intent);
		// Finishing leaves the scanner off the back stack, and the onPause that follows releases
		// the camera.
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated callback from starting the preview twice.
		if (!hasSurface) {
			hasSurface = true;
			if (camera != null) {
				startPreview();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is not stopped here; onPause releases it.
		hasSurface = false;
	}
}
