package tz.co.tcbbank.agencybanking.model;

/**
 * Asks the mobile network for the name registered to a phone number (digits, country code first).
 */
public class NameQueryReq {
    private String phoneNumber;
    private String network;

    public NameQueryReq(String phoneNumber, String network) {
        this.phoneNumber = phoneNumber;
        this.network = network;
    }
}
