package tz.co.tcbbank.agencybanking.model;

/**
 * A reason for opening an account, by code.
 */
public class OpeningReason {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
