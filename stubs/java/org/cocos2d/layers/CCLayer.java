// Stand-in for cocos2d-android's CCLayer: a node that, while touch is enabled, receives the
// director's touches, and while the accelerometer is enabled and the layer is in the running scene,
// the device's accelerometer readings (subclasses override the handlers).
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled_;
	private boolean accelerometerEnabled_;
	private final SensorEventListener accelerometer_ = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			ccAccelerometerChanged(event.values[0], event.values[1], event.values[2]);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	protected CCLayer() {
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled_ = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled_;
	}

	/** Takes effect when the layer enters the running scene. */
	public void setIsAccelerometerEnabled(boolean enabled) {
		accelerometerEnabled_ = enabled;
	}

	@Override
	public void onEnter() {
		super.onEnter();
		if (accelerometerEnabled_) {
			SensorManager sensors = (SensorManager) CCDirector.theApp.getSystemService(Context.SENSOR_SERVICE);
			sensors.registerListener(accelerometer_, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onExit() {
		if (accelerometerEnabled_) {
			((SensorManager) CCDirector.theApp.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometer_);
		}
		super.onExit();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	/** Acceleration in m/s² along the device's x (right), y (up) and z (out of the screen) axes. */
	public void ccAccelerometerChanged(float accelX, float accelY, float accelZ) {
	}
}
