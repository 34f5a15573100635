package tz.co.tcbbank.agencybanking.model;

/**
 * The JSON body of a failed request: a short error and an optional message.
 */
public class ErrorResponse {
    private String error;
    private String message;

    public String getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }
}
