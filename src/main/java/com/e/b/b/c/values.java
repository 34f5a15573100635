package com.e.b.b.c;

/**
 * Holds the request type that valueOf.Action hands to Attempt.FormatException.
 */
public class values {

    public static class Action {
    }
}
