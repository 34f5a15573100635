/*
 * Wraps an ERRORS value in an IdentyResponse, so the error path carries the same output settings
 * and print map as a successful result.
 */
package com.sysabex;

import android.app.Activity;
import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

/**
 * An error reported to IdentyResponseListener.onErrorResponse, with the prints captured so far.
 */
public final class IdentyError extends IdentyResponse {

    private final ERRORS error;

    IdentyError(ERRORS error, Pair<Hand, Finger>[] fingers, Action action, int base64Flag, WSQCompression wsqCompression,
                IdentyEncrytion encryption, String encryptionKey, IdentyCustomEncryption customEncryption, Activity activity) {
        super(action, base64Flag, wsqCompression, encryption, encryptionKey, customEncryption, activity);
        this.error = error;
    }

    /**
     * Returns the ERRORS value fixed at construction, which cannot change later because the field
     * is final.
     */
    public final ERRORS getError() {
        return error;
    }
}
