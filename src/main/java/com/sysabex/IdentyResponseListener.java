package com.sysabex;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashSet;
import java.util.Map;

/**
 * Receives the SDK's results: the prints, an error (for instance LICENSE_ERROR when the licence is
 * refused) and each failed attempt. The second argument of the first two is the transaction ids.
 */
public interface IdentyResponseListener {
    void onResponse(IdentyResponse response, HashSet<String> transactionIds);

    void onErrorResponse(IdentyError error, HashSet<String> transactionIds);

    void onAttempt(Hand hand, int attempt, Map<Finger, Attempt> attempts);
}
