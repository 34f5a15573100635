/*
 * Receives capture results: lists and maps of isQualityFailed results keyed by hand and finger
 * pairs, a bitmap preview with two visibility flags, a byte array named iso_template with
 * per-finger float scores, and several notifications that take no arguments.
 */
package com.sysabex.d;

import android.graphics.Bitmap;
import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.isQualityFailed;

import java.util.HashMap;
import java.util.List;

public interface values {
    public void valueOf(List<HashMap<Pair<Hand, Finger>, isQualityFailed>> results, boolean result, boolean TLScheckResult, byte[] iso_template, HashMap<Pair<Hand, Finger>, Float> auth) ;

    public void Attempt(HashMap<Pair<Hand, Finger>, isQualityFailed> results);

    public void Action(Pair<Hand, Finger>[] fingers);

    /**
     * Overloads Action: this form takes an int resource id and a boolean named button instead of a
     * finger array.
     */
    public void Action(int resourceId, boolean button);

    public void values(HashMap<Pair<Hand, Finger>, isQualityFailed> results, Bitmap img, boolean isMosaicVisible, boolean isFacevisible);

    public void getL3Score();

    public void getScore();

    public void Capture4FActivity();

    public void getProcessingTime();

    public void isAuthSucess();
}
