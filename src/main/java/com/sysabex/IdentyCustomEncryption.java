package com.sysabex;

/**
 * The app's own decryption of the templates it hands to the SDK.
 */
public interface IdentyCustomEncryption {
    byte[] decrypt(byte[] data);
}
