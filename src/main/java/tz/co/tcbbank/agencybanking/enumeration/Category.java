/*
 * Enum with a single constant, Informal_Group, the only value it allows.
 */
package tz.co.tcbbank.agencybanking.enumeration;

public enum Category {
    Informal_Group
}
