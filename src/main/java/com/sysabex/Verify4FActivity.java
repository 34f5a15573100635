/*
 * Verifies a fresh capture of fingers against the fingers the current user has enrolled. The
 * getSpoofScore step loads the user's enrolled templates into a map keyed by hand and finger, or
 * leaves the activity when the fingers were never enrolled. When a capture arrives through values,
 * it sets up a "matching" progress dialog, resets matchedCount and hands each captured finger to
 * MatchLauncher with its own VerifyResultCallback. Those callbacks share matchedCount, the results
 * map and the explanations builder, and they read the templates loaded earlier, so the templates
 * must be loaded before a capture is delivered.
 */
package com.sysabex;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Toast;

import com.sysabex.a.MatchLauncher;
import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;
import com.sysabex.users.IdentyUser;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Verify4FActivity extends FingerActivity {

    /**
     * Replaced as a whole in getSpoofScore, then read once per captured finger in values.
     */
    private HashMap<Pair<Hand, Finger>, getMatchingTime> templates = new HashMap<>();

    /**
     * Package-visible so VerifyResultCallback can increment it; the callback treats the capture as
     * finished when this equals the number of captured fingers.
     */
    int matchedCount = 0;

    /** Set once a verification of this activity has passed. */
    final AuthHelper authHelper = new AuthHelper();

    static final class AuthHelper {
        /**
         * markAuthSuccess only sets this to true, and no code here sets it back to false.
         */
        boolean success;

        void markAuthSuccess() {
            success = true;
        }
    }

    @Override
    protected final void values(Bundle savedInstanceState) {
        super.values(savedInstanceState);
    }


    //load the enrolled templates of the user; leave if the fingers were never enrolled
    @Override
    protected final void getSpoofScore() {
        super.getSpoofScore();
        try {

            // The user comes from the SDK's isTempEnrollment accessor, and both the enrollment
            // check and the template load use only the current detection mode getProcessingTime.
            IdentyUser user = IdentySdk.getInstance().isTempEnrollment();
            boolean enrolled = IdentySdk.getInstance().isEnrolled(new FingerDetectionMode[]{getProcessingTime}, user);
            templates = com.sysabex.e.values.Attempt(this, new FingerDetectionMode[]{getProcessingTime}, user);
            // The templates are loaded before this check; an unenrolled user gets a toast and the
            // activity finishes, while any exception is only logged.
            if (!enrolled) {
                Toast.makeText(Verify4FActivity.this, "Fingers not registered .. please register first", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }
    }

    //received the captured fingers
    @Override
    public final void values(HashMap<Pair<Hand, Finger>, isQualityFailed> results, Bitmap wsq, boolean success, boolean isLastImage) {
        super.values(results, wsq, success, isLastImage);
        //nothing to match if the capture did not succeed
        if (!success) {
            return;
        }

        if (!getMatchingTime_2) {
            return;
        }


        StringBuilder explanations = new StringBuilder();

        explanations.append("VERIFICATION");
        //initializing progress dialog
        getCaptureTime_2.ERRORS = new ProgressDialog(this);
        try {

            getCaptureTime_2.ERRORS.setTitle("");
            getCaptureTime_2.ERRORS.setCancelable(false);

            getCaptureTime_2.ERRORS.setMessage("matching ...");

            if (valueOf_3) {
                getCaptureTime_2.ERRORS.show();
            }
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }

        long startTime;
        startTime = Calendar.getInstance().getTimeInMillis();
        // Must be reset before any match starts, or a previous capture's count would carry over
        // and the last-match test would never meet results.size().
        matchedCount = 0;
        // The callback stores timerStart, not startTime, and measures the elapsed verify time it
        // reports from it.
        long timerStart = Calendar.getInstance().getTimeInMillis();
        //matching each captured finger against the enrolled template stored for the same hand and finger
        for (Map.Entry<Pair<Hand, Finger>, isQualityFailed> result : results.entrySet()) {
            //captured finger
            final isQualityFailed captured = result.getValue();
            try {

                // templates.get returns null when no template is stored for this hand and finger.
                // Each finger gets its own callback, but all of them share this activity, the
                // results map and the builder.
                MatchLauncher.startMatch(this, templates.get(result.getKey()),
                        captured,
                        new VerifyResultCallback(this, captured, results, startTime, timerStart, explanations),
                        IdentySdk.getInstance().getNbisWrapper(this),
                        FingersProcessor.getThresold);
            } catch (Exception e) {
                // A failed start is logged and the progress dialog is dismissed so it is not left
                // on screen.
                Attempt.valueOf("Exception", e);
                try {
                    getCaptureTime_2.ERRORS.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        }
    }

}
