/*
 * Single-method callback that delivers a completed OTP string to its implementer.
 */
package tz.co.tcbbank.agencybanking.interfaces;

public interface OnCompleteOTPListener {
    void onComplete(String otp);
}
