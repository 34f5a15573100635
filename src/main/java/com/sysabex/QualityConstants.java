package com.sysabex;

/**
 * Global mutable settings; a change here is seen by every later reader.
 */
public final class QualityConstants {
    /**
     * Whether quality analysis is enabled.
     */
    public static boolean enabled = false;

    /**
     * Required quality level.
     */
    public static int level = 4;

    /**
     * set valid mode value such as {@link QualityConstants#STATE_ONE} or
     * {@link QualityConstants#STATE_TWO}
     */
    public static int mode = 1;

    /**
     * mode is expected to hold one of these values.
     */
    static final Integer STATE_ONE = 1;

    static final Integer STATE_TWO = 2;

    static final Integer STATE_THREE = 3;
}
