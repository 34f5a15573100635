package com.sysabex;

import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

/**
 * The app's own matching decision, set with IdentySdk.setMatcher.
 */
public interface IdentyMatcher {
    valueOf decide(Hand hand, HashMap<Pair<Hand, Finger>, isQualityFailed> results);
}
