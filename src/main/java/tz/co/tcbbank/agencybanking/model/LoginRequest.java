/*
 * Fixed sign-in body for signIn; Gson sends all three fields, though only deviceId has a getter.
 */
package tz.co.tcbbank.agencybanking.model;

/**
 * Sign-in request of a user on a device.
 */
public class LoginRequest {
    private String deviceId;
    private String username;
    private String password;

    public LoginRequest(String deviceId, String username, String password) {
        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
