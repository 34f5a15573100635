/*
 * Declares native methods only, so calling one before its native library is loaded throws
 * UnsatisfiedLinkError.
 */
package com.sysabex.nbis;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * NBIS minutiae extraction and matching, done in finger-native-lib.
 */
public final class NBISWrapper {
    public native void Attempt(Activity activity, String name, String directory);

    /**
     * getNfiq1Score counts the newline bytes in this result as minutiae to derive its NFIQ class.
     */
    public static native byte[] values(String wsqPath);

    public static native byte[] Action(Bitmap bitmap);

    public static native int FormatException(byte[] template1, byte[] template2);

    public native void valueOf(String jpegPath, String jpeg8Path, Activity activity);

    public native int Attempt(String rawPath, int rows, int cols);
}
