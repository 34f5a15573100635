package com.sysabex;

/**
 * The app's own quality check, set with IdentySdk.setQC.
 */
public interface IdentyQualityCheck {
    boolean check(int attempts);
}
