package com.sysabex.d;

/**
 * Each values call delivers one value of type T.
 */
public interface valueOf<T> {
    public void values(T result);
}
