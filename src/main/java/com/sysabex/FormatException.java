package com.sysabex;

import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

import org.sysabex.opencv.core.Mat;

/**
 * A frame handed to the processor's handler; Attempt is the matching decision used when the app
 * sets no IdentyMatcher.
 */
final class FormatException {
    final Mat mat;

    FormatException(Mat mat) {
        this.mat = mat;
    }

    /**
     * SUCCESS when a finger's match score reaches the Bozorth threshold (the matcher the SDK uses),
     * as in ResultEvaluator.
     */
    static valueOf Attempt(HashMap<Pair<Hand, Finger>, isQualityFailed> results) {
        for (isQualityFailed result : results.values()) {
            if (result.getScore >= com.sysabex.enums.Action.BOZORTH.getQualityScore) {
                return valueOf.SUCCESS;
            }
        }
        return valueOf.UNSUCCESS;
    }
}
