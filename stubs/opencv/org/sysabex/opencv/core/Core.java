// Stand-in for OpenCV's Core as the fingerprint SDK carries it renamed (org.sysabex.opencv, other
// member names); no registry serves that package. Like the SDK's Imgproc it declares the native
// methods; only the members the SDK calls are here.
package org.sysabex.opencv.core;

public class Core {
    private static native void flip_0(long src, long dst, int flipCode);

    private static native void rotate_0(long src, long dst, int rotateCode);

    /** flip: code 1 mirrors left to right. */
    public static void Attempt(Mat src, Mat dst, int flipCode) {
        flip_0(src.FormatException, dst.FormatException, flipCode);
    }

    /** rotate: code 0 turns 90 degrees clockwise. */
    public static void valueOf(Mat src, Mat dst, int rotateCode) {
        rotate_0(src.FormatException, dst.FormatException, rotateCode);
    }
}
