/*
 * Enum with a single constant, All_to_sign, the only value it allows.
 */
package tz.co.tcbbank.agencybanking.enumeration;

public enum SigningPowers {
    All_to_sign
}
