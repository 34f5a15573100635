package com.sysabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;

/**
 * Picks the capture activity for the first detection mode, and keeps whether the intro was shown.
 * No guide activities are in this SDK, so the guide flag does not change the choice.
 */
public final class GuideNoGuideHelper {

    private static final String INTRO_SHOWN = "identy_app_intro_shown";

    private static Class<?> captureClass(FingerDetectionMode mode) {
        if (mode.equals(FingerDetectionMode.TWO_THUMB)) {
            return Enroll2TActivity.class;
        } else if (mode.getFinger() == null) {
            return Capture4FActivity.class;
        } else if (mode.getFinger().equals(Finger.THUMB)) {
            return CaptureThumbActivity.class;
        }
        return CaptureFingersActivity.class;
    }

    public static Class<?> getRegistrationClass(Activity activity, boolean guide, FingerDetectionMode[] detectionModes) {
        return captureClass(detectionModes[0]);
    }

    public static Class<?> getCaptureClass(Activity activity, boolean guide, FingerDetectionMode[] detectionModes) {
        return captureClass(detectionModes[0]);
    }

    public static Class<?> getVerifyClass(Activity activity, boolean guide, FingerDetectionMode[] detectionModes) {
        return detectionModes[0].getFinger() == null ? Verify4FActivity.class : captureClass(detectionModes[0]);
    }

    /**
     * The activity for the next detection mode, by the "type" extra of the running one.
     */
    public static Class<?> getClassForDetection(Activity activity, Intent intent, boolean guide, FingerDetectionMode[] detectionModes) {
        String type = intent.getStringExtra("type");
        if ("register".equals(type)) {
            return getRegistrationClass(activity, guide, detectionModes);
        } else if ("verify".equals(type)) {
            return getVerifyClass(activity, guide, detectionModes);
        }
        return getCaptureClass(activity, guide, detectionModes);
    }

    public static boolean isIntroShownG(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(INTRO_SHOWN, false);
    }

    public static void markIntroSetting(Context context, boolean shown) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(INTRO_SHOWN, shown).apply();
    }
}
