package com.sysabex;

import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.ArrayList;
import java.util.List;

/**
 * The quality trail of one capture. A detection frame adds "F" (all fingers found) or the number
 * of boxes found, which the processors overwrite with "C" (hand too far), "A" (too close) or "I"
 * (outside the guide); a stable frame adds "T", an unstable one "S".
 */
class getQualityScore {
    final Pair<Hand, Finger>[] fingers;
    final List<String> isQualityFailed = new ArrayList<>();

    getQualityScore(Pair<Hand, Finger>[] fingers) {
        this.fingers = fingers;
    }

    /** A stable frame. */
    final void Action() {
        isQualityFailed.add("T");
    }

    /** A detection frame that found boxCount boxes; returns the index of its entry. */
    final int Action(int boxCount) {
        isQualityFailed.add(boxCount == fingers.length ? "F" : String.valueOf(boxCount));
        return isQualityFailed.size() - 1;
    }
}
