package com.sysabex;

/**
 * Quality settings: FormatException is the handle passed to the native binarisation, valueOf
 * picks the crop (0: direct crop, no model), Action shows the box labels.
 */
public final class getIdentyQuality {
    public static long FormatException;
    public static int valueOf;
    public static boolean Action;
}
