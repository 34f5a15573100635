package com.sysabex.d;

/**
 * Each onResult call delivers one value of type T.
 */
public interface Listener<T> {
    public void onResult(T result);
}
