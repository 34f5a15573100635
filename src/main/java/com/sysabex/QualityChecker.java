/*
 * Adapts getQualityScore for the capture processor. onStable calls the inherited no-argument
 * Action, and recordBoxCount passes a box count to Action(int), keeping its result in lastIndex.
 */
package com.sysabex;

import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.List;

/**
 * getQualityScore under the names FingerCaptureProcessor uses.
 */
final class QualityChecker extends getQualityScore {
    final List<String> statusList = isQualityFailed;
    int lastIndex;

    QualityChecker(Pair<Hand, Finger>[] fingers) {
        super(fingers);
    }

    void onStable() {
        Action();
    }

    int recordBoxCount(int boxCount) {
        return lastIndex = Action(boxCount);
    }
}
