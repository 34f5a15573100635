/*
 * Names the five fingers; each constant carries a lowercase label that toString returns instead of
 * the constant name.
 */
package com.sysabex.enums;

import java.io.Serializable;

@SuppressWarnings("unused")
public enum Finger implements Serializable {
    INDEX("index"),
    MIDDLE("middle"),
    RING("ring"),
    LITTLE("little"),
    THUMB("thumb");

    String finger = "";

    Finger(String finger) {
        this.finger = finger;
    }

    @Override
    public final String toString() {
        return finger;
    }

}
