/*
 * Base node sized to the screen that can take touch and back-key input through the TouchDispatcher
 * and accelerometer events through the SensorManager. Subclasses set inputEnabled or sensing
 * before the node enters. onEnter then registers the matching listeners, and onExit removes them.
 * The SensorManager and accelerometer are looked up once and shared by all instances through
 * static fields.
 */
package valritia.yk.node;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import valritia.game.GameView;
import valritia.yk.animation.SpriteNode;
import touch.TouchDispatcher;
import touch.TouchListener;
import valritia.yk.type.IntSize;

public class SensorNode extends SpriteNode implements SensorEventListener, TouchListener {
	private static SensorManager sensorManager;
	private static Sensor accelerometer;
	
	protected boolean inputEnabled;
	protected boolean sensing;
	
	public SensorNode() {
		IntSize s = GameView.getInstance().getScreenSize();
		setSize(s.width, s.height);
		disablePivotShift();
		inputEnabled = false;
		sensing = false;
	}
	public boolean onDown(MotionEvent e) { return false; }
	public boolean onMove(MotionEvent e) { return false; }
	public boolean onUp(MotionEvent e) { return false; }
	/**
	 * Only the back key is handled, by delegating to onBackPressed; every other key returns false.
	 */
	public final boolean onKey(int key) { return key == KeyEvent.KEYCODE_BACK && onBackPressed(); }
	public boolean onBackPressed() { return false; }
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// the accelerometer readings are not used
			int ax = (int) event.values[0];
			int ay = (int) event.values[1];
			int az = (int) event.values[2];
		}
	}
	public void registerInput() {
		// Registers with priority 0; subclasses override this to register with a different
		// priority.
		TouchDispatcher.getInstance().addListener(this, 0);
	}
	public void onEnter() {
		if (inputEnabled)
			registerInput();
		if (sensing) {
			// The lookup happens only when the first sensing node enters; later nodes reuse the
			// static result.
			if (sensorManager == null) {
				sensorManager = (SensorManager) GameView.getInstance().getActivity().getSystemService(Context.SENSOR_SERVICE);
				if (sensorManager != null)
					accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				else
					accelerometer = null;
			}
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		super.onEnter();
	}
	public void onExit() {
		super.onExit();
		// Removes the touch listener whether or not input was enabled, and the sensor listener that
		// onEnter registered.
		TouchDispatcher.getInstance().removeListener(this);
		if (sensing && sensorManager != null)
			sensorManager.unregisterListener(this);
	}
	/**
	 * Registers or removes the listener at once, so toggling also works while the node is on
	 * screen; a call with the current value does nothing.
	 */
	public final void setInputEnabled(boolean inputEnabled) {
		if (this.inputEnabled != inputEnabled) {
			this.inputEnabled = inputEnabled;
			if (this.inputEnabled)
				registerInput();
			else
				TouchDispatcher.getInstance().removeListener(this);
		}
	}
}
