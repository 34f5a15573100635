/*
 * Enum with a single constant, TZS, the only value it allows.
 */
package tz.co.tcbbank.agencybanking.enumeration;

public enum Currency {
    TZS
}
