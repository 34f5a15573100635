package com.sysabex;

/**
 * Anti-spoof security mode and its spoof score threshold.
 */
public enum FingerAS {
    HIGH(0.5f);

    private final float threshold;

    FingerAS(float threshold) {
        this.threshold = threshold;
    }

    public final float getThresold() {
        return threshold;
    }
}
