/*
 * Declares three constants, ENROLL, VERIFY and CAPTURE, with no fields or methods.
 */
package com.sysabex;

public enum Action {
    ENROLL,
    VERIFY,
    CAPTURE
}
