package com.sysabex;

import com.sysabex.enums.Finger;

import java.util.Map;

/**
 * The verification decision of one hand from its stored results: SUCCESS when a finger's match
 * score (kept as the result's count) reaches the Bozorth threshold, the matcher the SDK uses.
 */
final class ResultEvaluator {
    static valueOf evaluate(Map<Finger, closeDialog> fingers) {
        for (closeDialog finger : fingers.values()) {
            if (finger != null && finger.count >= com.sysabex.enums.Action.BOZORTH.getQualityScore)
                return valueOf.SUCCESS;
        }
        return valueOf.UNSUCCESS;
    }
}
