/*
 * Turns accelerometer readings into shake callbacks. start registers on the main looper's handler,
 * and stop unregisters; the isStarted flag makes both idempotent. onSensorChanged throttles
 * samples to one per 70 ms and measures how far the acceleration vector moved since the last kept
 * sample. It calls onShake when that change per millisecond, scaled by 10000, reaches the
 * threshold picked by the static isSensitive.
 */
package com.ellator.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * 摇一摇监听：监听加速度传感器，两次采样间的加速度变化速度超过阈值即为一次摇动。
 * start()可在任意线程调用，传感器回调和onShake都在主线程。
 */
public class ShakeListener implements SensorEventListener {
	/**
	 * 灵敏度设置（MainActivity从FileUtil.getRockSetValue读入）：true为灵敏（低阈值），false为普通（高阈值）
	 */
	public static boolean isSensitive = true;
	/** 灵敏时的速度阈值 */
	private static final int SPEED_SENSITIVE = 2000;
	/** 普通时的速度阈值 */
	private static final int SPEED_NORMAL = 3000;
	/** 两次检测的最小时间间隔(毫秒) */
	private static final int UPDATE_INTERVAL_TIME = 70;

	private Context mContext;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/** 回调投递到主线程 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean isStarted = false;
	private float lastX;
	private float lastY;
	private float lastZ;
	/** 上次采样时间(毫秒) */
	private long lastUpdateTime;
	/** 开始监听后是否已有采样 */
	private boolean hasSample;

	public ShakeListener(Context c) {
		mContext = c;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	/** 开始监听，已开始时不重复注册 */
	public synchronized void start() {
		if (isStarted) {
			return;
		}
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager == null) {
			return;
		}
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sensor != null) {
			// Cleared so the first sample after each start only seeds lastX/Y/Z and
			// lastUpdateTime.
			hasSample = false;
			// registerListener returns false on failure, leaving isStarted false so a later
			// start() tries again; the handler puts callbacks on the main thread.
			isStarted = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME, mainHandler);
		}
	}

	/** 停止监听，未开始时什么也不做 */
	public synchronized void stop() {
		if (isStarted) {
			// Unregisters this listener from every sensor it was registered for.
			sensorManager.unregisterListener(this);
			isStarted = false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Sensor timestamps are nanoseconds; dividing by 1,000,000 gives milliseconds.
		long currentUpdateTime = event.timestamp / 1000000;
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (hasSample && timeInterval < UPDATE_INTERVAL_TIME) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double delta = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));
		// Once hasSample is set, a kept sample is at least 70 ms after the previous one, so the
		// division below never sees zero. Example: delta 15 over 70 ms gives 15/70*10000 ≈ 2143, a
		// shake when sensitive (2000) but not at normal (3000).
		boolean compare = hasSample;
		hasSample = true;
		lastUpdateTime = currentUpdateTime;
		lastX = x;
		lastY = y;
		lastZ = z;
		// 速度 = 加速度变化量 / 时间间隔 * 10000
		if (compare && delta / timeInterval * 10000 >= (isSensitive ? SPEED_SENSITIVE : SPEED_NORMAL)
				&& onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** 摇动回调 */
	public interface OnShakeListener {
		void onShake();
	}
}
