package com.e.b.b.c;

/**
 * Reads the native check's answer: the status in its low 32 bits, unchanged.
 */
public class FormatException {

    public static long valueOf(long answer) {
        return answer;
    }

    public static int Attempt(long answer) {
        return (int) answer;
    }
}
