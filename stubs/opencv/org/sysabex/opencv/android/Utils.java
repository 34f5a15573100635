// Stand-in for OpenCV's android.Utils as the fingerprint SDK carries it renamed
// (org.sysabex.opencv, other member names); no registry serves that package. Like the SDK's
// Imgproc it declares the native methods; only the members the SDK calls are here.
package org.sysabex.opencv.android;

import android.graphics.Bitmap;

import org.sysabex.opencv.core.Mat;

public class Utils {
    private static native void nBitmapToMat2(Bitmap bitmap, long mat, boolean unPremultiplyAlpha);

    private static native void nMatToBitmap2(long mat, Bitmap bitmap, boolean premultiplyAlpha);

    /** bitmapToMat: the bitmap's pixels into mat (RGBA). */
    public static void values(Bitmap bitmap, Mat mat) {
        nBitmapToMat2(bitmap, mat.FormatException, false);
    }

    /** matToBitmap: mat's pixels into the bitmap, which must have mat's size. */
    public static void valueOf(Mat mat, Bitmap bitmap) {
        nMatToBitmap2(mat.FormatException, bitmap, false);
    }
}
