/*
 * Checked exception with a fixed message asking for a timeout between 1 and 40 seconds.
 */
package com.sysabex.exception;

public class TimeoutExceededLimitModeException extends Exception {
    public TimeoutExceededLimitModeException() {
        super("Select time out between 1 to 40 sec");
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
