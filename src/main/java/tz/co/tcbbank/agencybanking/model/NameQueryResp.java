package tz.co.tcbbank.agencybanking.model;

/**
 * The registered name of a phone number; responseCode "0" or "200" means found.
 */
public class NameQueryResp {
    private String responseCode;
    private String phoneNumber;
    private String customerName;

    public String getResponseCode() {
        return responseCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCustomerName() {
        return customerName;
    }
}
