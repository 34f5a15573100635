/*
 * Checked exception with a fixed message asking for an attempt count between 1 and 6.
 */
package com.sysabex.exception;

public class AttemptsExceededLimitException extends Exception {

    public AttemptsExceededLimitException() {
        super("Select attempts between 1 to 6");
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
