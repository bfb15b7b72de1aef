package com.ixsavio.epsilonartshare.common.widget;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixsavio.epsilonartshare.common.view.XImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the gyroscope between register and unregister, adds up the rotation about the
 * device's x and y axes, limited to MAX_RADIAN either way, and passes it to its XImageViews as a
 * progress from -1 to 1. Tilting about y moves the images sideways, about x up and down.
 */
public class GyroscopeManager implements SensorEventListener {

    private static final float NS2S = 1.0f / 1000000000.0f;
    private static final double MAX_RADIAN = Math.PI / 9;

    private final List<XImageView> views = new ArrayList<>();
    private SensorManager sensorManager;
    private long lastTimestamp;
    private double radianX;
    private double radianY;

    public void addView(XImageView view) {
        views.add(view);
    }

    /**
     * A device without a gyroscope leaves the images still.
     */
    public void register(Activity activity) {
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null) {
            sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        }
        lastTimestamp = 0;
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values are angular speeds in rad/s; the first event only sets the time base.
        if (lastTimestamp != 0) {
            float dt = (event.timestamp - lastTimestamp) * NS2S;
            radianX = clamp(radianX + event.values[0] * dt);
            radianY = clamp(radianY + event.values[1] * dt);
            for (XImageView view : views) {
                view.updateProgress((float) (radianY / MAX_RADIAN), (float) (radianX / MAX_RADIAN));
            }
        }
        lastTimestamp = event.timestamp;
    }

    private static double clamp(double radian) {
        return Math.max(-MAX_RADIAN, Math.min(MAX_RADIAN, radian));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
