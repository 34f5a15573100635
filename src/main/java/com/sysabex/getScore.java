package com.sysabex;

import android.os.Bundle;

import java.util.List;

/**
 * What the capture activity hands to its camera preview: the activity and the two motion
 * recorders whose samples go with each captured picture to the frame processor.
 */
final class getScore {
    final FingerActivity activity;
    private final Motion motion;
    private final Vectors vectors;

    getScore(FingerActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.motion = new Motion(new com.sysabex.e.values(activity));
        this.vectors = new Vectors(new com.sysabex.e.values(activity));
        if (savedInstanceState != null)
            FingerActivity.isQualityFailed = savedInstanceState.getLong("identy_capture_start", 0L);
    }

    Motion values() {
        return motion;
    }

    Vectors FormatException() {
        return vectors;
    }

    /** The activity is destroyed. */
    void valueOf() {
        motion.values();
        vectors.valueOf();
    }

    /** The activity is paused: samples recorded so far are dropped. */
    void setScore() {
        motion.Attempt();
        vectors.values();
    }

    /** Keeps the capture start time across a re-creation of the activity. */
    void Action(Bundle state) {
        state.putLong("identy_capture_start", FingerActivity.isQualityFailed);
    }

    /** Motion samples of the hand while capturing. */
    static final class Motion {
        private final com.sysabex.e.values recorder;

        Motion(com.sysabex.e.values recorder) {
            this.recorder = recorder;
        }

        void valueOf() {
            recorder.start();
        }

        void values() {
            recorder.stop();
        }

        List<float[]> Attempt() {
            return recorder.drainSamples();
        }
    }

    /** Motion samples of the device while capturing. */
    static final class Vectors {
        private final com.sysabex.e.values recorder;

        Vectors(com.sysabex.e.values recorder) {
            this.recorder = recorder;
        }

        void FormatException() {
            recorder.start();
        }

        void valueOf() {
            recorder.stop();
        }

        List<float[]> values() {
            return recorder.drainSamples();
        }
    }
}
