/*
 * Decodes an encoded image buffer held in a Mat into a new Mat through one native call.
 */
package org.sysabex.opencv.imgcodecs;

import org.sysabex.opencv.core.Mat;

public class Imgcodecs {
    private static native long imdecode_0(long j, int i);

    public static Mat decode(Mat buf) {
        return new Mat(imdecode_0(buf.FormatException, -1));
    }
}
