/*
 * Callback with three outcomes: an OTP string, a timeout, or an error message.
 */
package tz.co.tcbbank.agencybanking.interfaces;

public interface OTPReceiveListener {
    void onOTPReceived(String otp);

    void onOTPTimeOut();

    void onOTPReceivedError(String error);
}
