package com.sysabex.enums;

import java.io.Serializable;

/**
 * Declaration order ACCEPTED, GOOD, BAD fixes each constant's ordinal and compareTo result.
 */
public enum ScanQuality implements Serializable {
    ACCEPTED,
    GOOD,
    BAD
}
