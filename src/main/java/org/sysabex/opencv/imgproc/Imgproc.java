/*
 * Static wrappers that pass the native handles of two Mat objects to native routines: valueOf
 * converts colour by a code, and FormatException resizes src into dst.
 */
package org.sysabex.opencv.imgproc;

import org.sysabex.opencv.core.Mat;
import org.sysabex.opencv.core.values;

public class Imgproc {
    private static native void cvtColor_1(long j, long j2, int i);

    private static native void resize(long j, long j2, double d, double d2);

    public static void valueOf(Mat src, Mat dst, int code) {
        cvtColor_1(src.FormatException, dst.FormatException, code);
    }

    public static void FormatException(Mat src, Mat dst, values values) {
        // values.Action and values.valueOf become the two double arguments of resize, in that
        // order.
        resize(src.FormatException, dst.FormatException, values.Action, values.valueOf);
    }
}
