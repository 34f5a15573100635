/*
 * Declares native template conversions between ISO and WSQ files named by path, each taking a
 * native address from the caller.
 */
package com.sysabex;

/**
 * Template conversions done in finger-native-lib.
 */
public final class NativeAlgoUtils {
    public native String generateTemplatefromISO2Template(String isoPath, long address);

    public native void generateWSQfromISO4Template(String isoPath, String wsqPath, long address);

    public native void generateISO4Template(String wsqPath, int rows, int cols, String isoPath, long address);
}
