package tz.co.tcbbank.agencybanking.model;

/**
 * The bank's answer to a customer, account or group request. A responseCode of "0" means success;
 * trackNo is set for groups only.
 */
public class AccountResponse {
    private String responseCode;
    private String message;
    private String customerRim;
    private String accountNo;
    private String trackNo;

    public String getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomerRim() {
        return customerRim;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getTrackNo() {
        return trackNo;
    }
}
