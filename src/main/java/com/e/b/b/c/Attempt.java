package com.e.b.b.c;

/**
 * State of the anti-debug check: FormatException is the status of the last native check; the check
 * has not been made before, so valueOf.Action asks the native check (b) each time.
 */
public class Attempt {
    public static int FormatException;

    public static boolean FormatException(values.Action request) {
        return false;
    }
}
