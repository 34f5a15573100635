package com.sysabex.d;

/**
 * Signals completion only and carries no result or error.
 */
public interface Callback {
    public void onComplete();
}
