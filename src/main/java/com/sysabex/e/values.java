/*
 * Records accelerometer samples between start and stop and hands them out through drainSamples,
 * which also empties the buffer. The static Attempt is separate: it maps detection modes to one
 * getMatchingTime per hand and finger they cover. Only the Context constructor sets up sampling;
 * the no-argument one leaves the sensor manager and the sample list null.
 */
package com.sysabex.e;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.getMatchingTime;
import com.sysabex.users.IdentyUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class values implements SensorEventListener {

    private boolean recording;
    private long lastTimestamp;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Each entry holds four floats: x, y, z and the event timestamp stored as a float.
     */
    private List<float[]> samples;

    public values() {
    }

    /**
     * When the device has no accelerometer, sensor stays null and the only effect is a debug log
     * line.
     */
    public values(Context context) {
        samples = new ArrayList<>();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if(sensor == null){
            Log.d("GyroSensor", "AccelerometerSensor not available");
        }
    }

    /**
     * Resetting lastTimestamp makes the first event after each start serve only as a reference.
     */
    public final void start() {
        recording = true;
        lastTimestamp = 0;

        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Guarded by recording, so a second stop, or a stop before start, does nothing; samples
     * already collected stay until drained.
     */
    public final void stop() {
        if (recording) {
            recording = false;
            lastTimestamp = 0;
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // The first event after start only sets the reference timestamp and is not recorded.
        if (lastTimestamp != 0) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The long timestamp is widened to float so it can share the array with the three
            // axes.
            samples.add(new float[]{x, y, z, event.timestamp});
        }
        // Set after the check, so every event after the first one is recorded.
        lastTimestamp = event.timestamp;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Returns the samples collected so far and clears the buffer.
    public final List<float[]> drainSamples() {
        // The copy is taken before clearing, so the returned list is neither emptied by the clear
        // nor changed by later events.
        ArrayList<float[]> result = new ArrayList<>(samples);
        samples.clear();
        return result;
    }

    /**
     * Builds one matcher for each finger the modes cover, keyed by its hand and finger.
     * Four-finger modes add four entries, TWO_THUMB adds both thumbs, and every single mode adds
     * one. A later mode naming the same finger overwrites the earlier entry, so {L4F, LEFT_INDEX}
     * gives four entries, with the LEFT_INDEX matcher at (LEFT, INDEX). An empty array gives an
     * empty map.
     */
    public static HashMap<Pair<Hand, Finger>, getMatchingTime> Attempt(Activity activity, FingerDetectionMode[] detectionModes, IdentyUser identyUser) {
        HashMap<Pair<Hand, Finger>, getMatchingTime> matchers = new HashMap<>();
        for (FingerDetectionMode detectionMode : detectionModes) {
            // The key's hand is written as LEFT, and the matcher gets detectionMode.getHand(),
            // which is also LEFT for L4F.
            if (detectionMode == FingerDetectionMode.L4F) {
                matchers.put(new Pair<>(Hand.LEFT, Finger.INDEX), new getMatchingTime(activity, detectionMode.getHand(), Finger.INDEX, identyUser));
                matchers.put(new Pair<>(Hand.LEFT, Finger.MIDDLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.MIDDLE, identyUser));
                matchers.put(new Pair<>(Hand.LEFT, Finger.RING), new getMatchingTime(activity, detectionMode.getHand(), Finger.RING, identyUser));
                matchers.put(new Pair<>(Hand.LEFT, Finger.LITTLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.LITTLE, identyUser));
            } else if (detectionMode == FingerDetectionMode.TWO_THUMB) {
                // TWO_THUMB has a null hand, so each thumb's hand is written out instead of taken
                // from the mode.
                matchers.put(new Pair<>(Hand.LEFT, Finger.THUMB), new getMatchingTime(activity, Hand.LEFT, Finger.THUMB, identyUser));
                matchers.put(new Pair<>(Hand.RIGHT, Finger.THUMB), new getMatchingTime(activity, Hand.RIGHT, Finger.THUMB, identyUser));
            } else if (detectionMode == FingerDetectionMode.LEFT_THUMB) {
                matchers.put(new Pair<>(Hand.LEFT, Finger.THUMB), new getMatchingTime(activity, detectionMode.getHand(), Finger.THUMB, identyUser));
            } else if (detectionMode == FingerDetectionMode.R4F) {
                matchers.put(new Pair<>(Hand.RIGHT, Finger.INDEX), new getMatchingTime(activity, detectionMode.getHand(), Finger.INDEX, identyUser));
                matchers.put(new Pair<>(Hand.RIGHT, Finger.MIDDLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.MIDDLE, identyUser));
                matchers.put(new Pair<>(Hand.RIGHT, Finger.RING), new getMatchingTime(activity, detectionMode.getHand(), Finger.RING, identyUser));
                matchers.put(new Pair<>(Hand.RIGHT, Finger.LITTLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.LITTLE, identyUser));
            } else if (detectionMode == FingerDetectionMode.RIGHT_THUMB) {
                matchers.put(new Pair<>(Hand.RIGHT, Finger.THUMB), new getMatchingTime(activity, detectionMode.getHand(), Finger.THUMB, identyUser));
            } else if (detectionMode == FingerDetectionMode.RIGHT_INDEX) {
                matchers.put(new Pair<>(Hand.RIGHT, Finger.INDEX), new getMatchingTime(activity, detectionMode.getHand(), Finger.INDEX, identyUser));
            } else if (detectionMode == FingerDetectionMode.RIGHT_MIDDLE) {
                matchers.put(new Pair<>(Hand.RIGHT, Finger.MIDDLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.MIDDLE, identyUser));
            } else if (detectionMode == FingerDetectionMode.RIGHT_RING) {
                matchers.put(new Pair<>(Hand.RIGHT, Finger.RING), new getMatchingTime(activity, detectionMode.getHand(), Finger.RING, identyUser));
            } else if (detectionMode == FingerDetectionMode.RIGHT_LITTLE) {
                matchers.put(new Pair<>(Hand.RIGHT, Finger.LITTLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.LITTLE, identyUser));
            } else if (detectionMode == FingerDetectionMode.LEFT_INDEX) {
                matchers.put(new Pair<>(Hand.LEFT, Finger.INDEX), new getMatchingTime(activity, detectionMode.getHand(), Finger.INDEX, identyUser));
            } else if (detectionMode == FingerDetectionMode.LEFT_MIDDLE) {
                matchers.put(new Pair<>(Hand.LEFT, Finger.MIDDLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.MIDDLE, identyUser));
            } else if (detectionMode == FingerDetectionMode.LEFT_RING) {
                matchers.put(new Pair<>(Hand.LEFT, Finger.RING), new getMatchingTime(activity, detectionMode.getHand(), Finger.RING, identyUser));
            } else if (detectionMode == FingerDetectionMode.LEFT_LITTLE) {
                matchers.put(new Pair<>(Hand.LEFT, Finger.LITTLE), new getMatchingTime(activity, detectionMode.getHand(), Finger.LITTLE, identyUser));
            }
        }
        return matchers;
    }


}
