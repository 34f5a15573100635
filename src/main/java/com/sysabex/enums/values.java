/*
 * Three-state mode, ACCEPTED, GOOD or BAD, held in FormatException's mode field.
 */
package com.sysabex.enums;

import java.io.Serializable;

public enum values implements Serializable {
    ACCEPTED,
    GOOD,
    BAD
}
