/*
 * Names each way a capture can end in failure, from licensing to timeouts and cancellation.
 */
package com.sysabex;

/**
 * Errors reported through IdentyResponseListener.onErrorResponse.
 */
public enum ERRORS {
    LICENSE_ERROR,
    NETWORK_ERROR,
    TIMED_OUT,
    ACTIVITY_PAUSED,
    ACTIVITY_PAUSED_ON_BACK_PRESSED,
    EXCEEDED_TRANSACTION_LIMIT,
    USER_CANCELLED_ON_NEXT_DETECTION
}
