/*
 * Persists the finger set chosen in MissingFingerDialog under one default SharedPreferences key
 * and reads it back, either as raw strings or split per hand into FingerDetectionMode lists. Names
 * are stored as each mode's toString, so the readers match with the same call.
 */
package tz.co.tcbbank.agencybanking.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sysabex.enums.FingerDetectionMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MissingFingerUtils {

    public static void saveStringSet(Set<String> stringSet, Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = mPrefs.edit();
        // An empty set removes the key instead of storing an empty set, so retriveStringSet then
        // falls back to its empty default. commit writes synchronously before returning.
        if (stringSet.isEmpty()) {
            edit.remove("missing_fingers_v1");
            edit.commit();
            return;
        }
        edit.putStringSet("missing_fingers_v1", stringSet);
        edit.commit();
    }

    public static Set<String> retriveStringSet(Context context) {
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns a new empty HashSet when the key is absent, so callers get an empty set rather
        // than null for a missing key. A set returned for a present key comes from
        // SharedPreferences and is not meant to be modified by callers.
        return mPrefs.getStringSet("missing_fingers_v1", new HashSet<>());
    }

    /**
     * Filters the stored set to left-hand modes, always in index, middle, ring, little order
     * regardless of set iteration order. An absent or empty set gives an empty list.
     * getRightMissingFingers does the same for the right hand.
     */
    public static List<FingerDetectionMode> getLeftMissingFingers(Context context){
        Set<String> stringSet = retriveStringSet(context);
        List<FingerDetectionMode> modes = new ArrayList<>();
        if (stringSet.contains(FingerDetectionMode.LEFT_INDEX.toString())) modes.add(FingerDetectionMode.LEFT_INDEX);
        if (stringSet.contains(FingerDetectionMode.LEFT_MIDDLE.toString())) modes.add(FingerDetectionMode.LEFT_MIDDLE);
        if (stringSet.contains(FingerDetectionMode.LEFT_RING.toString())) modes.add(FingerDetectionMode.LEFT_RING);
        if (stringSet.contains(FingerDetectionMode.LEFT_LITTLE.toString())) modes.add(FingerDetectionMode.LEFT_LITTLE);

        return modes;
    }
    public static List<FingerDetectionMode> getRightMissingFingers(Context context){
        Set<String> stringSet = retriveStringSet(context);
        List<FingerDetectionMode> modes = new ArrayList<>();
        if (stringSet.contains(FingerDetectionMode.RIGHT_INDEX.toString())) modes.add(FingerDetectionMode.RIGHT_INDEX);
        if (stringSet.contains(FingerDetectionMode.RIGHT_MIDDLE.toString())) modes.add(FingerDetectionMode.RIGHT_MIDDLE);
        if (stringSet.contains(FingerDetectionMode.RIGHT_RING.toString())) modes.add(FingerDetectionMode.RIGHT_RING);
        if (stringSet.contains(FingerDetectionMode.RIGHT_LITTLE.toString())) modes.add(FingerDetectionMode.RIGHT_LITTLE);

        return modes;
    }
}
