package com.sysabex;

/**
 * End of a verification round.
 */
final class FingerFlow {
    /** The captured data of the round is no longer needed. */
    static void complete(Verify4FActivity activity) {
        if (activity.getCaptureTime_2 != null)
            activity.getCaptureTime_2.FormatException();
    }
}
