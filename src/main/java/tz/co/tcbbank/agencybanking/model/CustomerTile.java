package tz.co.tcbbank.agencybanking.model;

/**
 * A saved customer as the saved-KYC list shows it; photo is base64 image data or null.
 */
public class CustomerTile {
    private String name;
    private String email;
    private String photo;

    public CustomerTile(String name, String email, String photo) {
        this.name = name;
        this.email = email;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoto() {
        return photo;
    }
}
