// Stand-in for OpenCV's CvType as the fingerprint SDK carries it renamed (org.sysabex.opencv,
// other constant names); no registry serves that package. Only the two constants the SDK uses:
// which OpenCV type each stands for is read from its uses (values: masks and binary images).
package org.sysabex.opencv.core;

public final class Action {
    /** CV_8UC3. */
    public static final int Action = 16;
    /** CV_8UC1. */
    public static final int values = 0;
}
