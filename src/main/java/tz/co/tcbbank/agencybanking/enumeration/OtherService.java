/*
 * Enum with a single constant, Other, the only value it allows.
 */
package tz.co.tcbbank.agencybanking.enumeration;

public enum OtherService {
    Other
}
