package com.sysabex.support;

/**
 * Holds the type of a native delegate handle (values), as TFLite delegates are passed to the
 * interpreter.
 */
public interface FormatException {

    interface values {
        long FormatException();
    }
}
