/*
 * Listens to the light sensor, keeps the latest lux reading, and flags it as bright at 700 lux or
 * more and dark at 15 lux or less.
 */
package com.sysabex.d;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public final class Action implements SensorEventListener {
    private float lux = 0;
    private boolean bright = false;
    private boolean dark = false;

    public boolean valueOf() {
        return dark;
    }

    public boolean values() {
        return bright;
    }

    public float Action() {
        return lux;
    }

    /**
     * Events from other sensor types leave lux unchanged but still recompute both flags from the
     * stored value.
     */
    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        if (type == Sensor.TYPE_LIGHT) {
            lux = sensorEvent.values[0];
        }
        // Readings between the two limits clear both flags; for example, 300 lux is neither bright
        // nor dark.
        boolean isBright = lux >= 700;
        boolean isDark = lux <= 15;

        if (bright != isBright || dark != isDark) {
            bright = isBright;
            dark = isDark;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }
}
