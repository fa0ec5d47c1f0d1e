/*
 * Turns accelerometer readings into shake events: getContext fetches the sensor service and
 * sensor, startAction registers this object for readings, and onSensorChanged calls the subclass's
 * action when the magnitude minus gravity passes SHAKE_LIMIT, at most once per SHAKE_SPACE.
 */
package com.sellemex.uitl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：监听加速度传感器，摇动手机时调用 action()。
 * 名字虽叫 Activity，却是普通类；子类在构造时调用 getContext(context)。
 * startAction/stopAction 可以重复调用，只注册或注销一次。
 */
public abstract class SensorActivity implements SensorEventListener {

	/** 加速度（去掉重力后）超过它算一次摇动，单位 m/s² */
	private static final float SHAKE_LIMIT = 12f;
	/** 两次摇动至少间隔的毫秒数 */
	private static final long SHAKE_SPACE = 1000;

	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * Set from registerListener's return, so a refused registration stays false and a later
	 * startAction may try again.
	 */
	private boolean isStart = false;
	private long lastTime = 0;

	public void getContext(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
	}

	/**
	 * 摇动后的动作
	 */
	public abstract void action();

	/**
	 * 开始监听
	 */
	public void startAction() {
		if (!isStart && sensorManager != null && sensor != null) {
			isStart = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/**
	 * 停止监听
	 */
	public void stopAction() {
		if (isStart) {
			sensorManager.unregisterListener(this);
			isStart = false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double a = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		// Example: a reading of (22, 0, 0) gives 22 - 9.81 = 12.19, over 12, a shake; another one
		// 1000 ms later fails, as the gap must exceed 1000; lastTime starts at 0, so the first
		// shake always passes.
		if (a > SHAKE_LIMIT && now - lastTime > SHAKE_SPACE) {
			lastTime = now;
			action();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
