/*
 * Checked exception without message or fields; callers distinguish it only by type.
 */
package com.sysabex.exception;

@SuppressWarnings("serial")
public final class LicenseValidationException extends Exception {
}
