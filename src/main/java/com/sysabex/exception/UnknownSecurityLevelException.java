/*
 * Checked exception carrying no message; catching its type is the only signal.
 */
package com.sysabex.exception;

@SuppressWarnings("serial")
public final class UnknownSecurityLevelException extends Exception {
}
