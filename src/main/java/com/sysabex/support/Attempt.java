package com.sysabex.support;

import android.util.Log;

/**
 * Debug log of the SDK. FormatException and Attempt mark steps and log nothing; valueOf logs a
 * caught exception.
 */
public final class Attempt {

    public static void FormatException() {
    }

    public static void Attempt() {
    }

    public static void valueOf(String tag, Exception e) {
        Log.w("IDENTY", tag, e);
    }
}
