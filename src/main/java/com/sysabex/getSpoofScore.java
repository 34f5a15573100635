package com.sysabex;

/**
 * Timing marks of the capture steps; they record nothing.
 */
final class getSpoofScore {

    static void Action() {
    }

    static void Attempt() {
    }

    static void valueOf() {
    }

    static void FormatException() {
    }
}
