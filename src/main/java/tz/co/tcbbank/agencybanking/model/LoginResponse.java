package tz.co.tcbbank.agencybanking.model;

/**
 * A successful sign-in: the user, its type and the session token.
 */
public class LoginResponse {
    private String username;
    private String type;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
