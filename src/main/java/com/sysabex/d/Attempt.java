/*
 * Callback with a single method that takes no arguments and returns nothing.
 */
package com.sysabex.d;

public interface Attempt {
    public void FormatException();
}
