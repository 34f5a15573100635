package tz.co.tcbbank.agencybanking.model;

/**
 * One customer found by a search; photo is base64 image data or null.
 */
public class Customer {
    private String custNo;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String photo;

    public String getCustNo() {
        return custNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoto() {
        return photo;
    }
}
