/*
 * Reports orientation-sensor updates to a callback without passing on the reading. startListening
 * registers for the default orientation sensor at normal delay if the device has one.
 * stopListening removes this listener from every sensor it is registered with.
 */
package com.galrito.audiovideoplayer.utils;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class OrientationChangeListener implements SensorEventListener {

    private SensorManager sensorManager;
    private OnOrientationChangeListener listener;

    public OrientationChangeListener(Activity activity, OnOrientationChangeListener listener) {
        sensorManager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void startListening() {
        // On a device without this sensor nothing is registered, and the callback never fires.
        Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientationSensor != null) {
            sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stopListening() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Runs for every sensor reading, so the callback fires at the sensor rate, not only when
        // the orientation actually changes.
        if (listener != null) {
            listener.onOrientationChanged();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationChangeListener {
        void onOrientationChanged();
    }
}
