package com.sysabex;

/**
 * Counts the detections of the current capture (started with valueOf, one Action per frame).
 */
final class DetectionStats {
    static int detections;

    static void valueOf() {
        detections = 0;
    }

    static void Action() {
        detections++;
    }
}
