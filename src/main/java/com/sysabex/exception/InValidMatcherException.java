/*
 * Checked exception that hands the caller's message string straight to Exception.
 */
package com.sysabex.exception;

@SuppressWarnings("serial")
public final class InValidMatcherException extends Exception {
    public InValidMatcherException(String s) {
        super(s);
    }
}
