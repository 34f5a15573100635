package org.nortatec.tensorflow.demo.env;

import android.graphics.Matrix;

/**
 * Utility class for manipulating images.
 */
public class ImageUtils {
    /**
     * Transformation matrix from a source frame to a destination frame: turns by rotation degrees
     * (a multiple of 90) about the source centre, then scales each axis to the destination size.
     */
    public static Matrix values(int srcWidth, int srcHeight, int dstWidth, int dstHeight, float rotation) {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
            matrix.postRotate(rotation);
        }
        // A quarter turn swaps the source's width and height.
        boolean transpose = (Math.abs(rotation) + 90) % 180 == 0;
        int inWidth = transpose ? srcHeight : srcWidth;
        int inHeight = transpose ? srcWidth : srcHeight;
        if (inWidth != dstWidth || inHeight != dstHeight) {
            matrix.postScale(dstWidth / (float) inWidth, dstHeight / (float) inHeight);
        }
        if (rotation != 0) {
            matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
        }
        return matrix;
    }
}
