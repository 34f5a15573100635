/*
 * Receives the outcome of one finger's match, stores its score on that captured finger and
 * increments the activity's shared matchedCount. Only the call that makes the count equal the
 * number of captured fingers handles the capture as a whole. That call dismisses the progress
 * dialog, asks the SDK for a verdict, records scores and verify data, and counts the attempt. It
 * then shows a retry dialog, a final message or the result UI, chosen by the quality check, the
 * verdict and the SDK display settings. As a dismiss listener on the retry dialog, this object
 * calls the activity's CaptureFingersActivity and getMatchingTime methods when that dialog closes.
 */
package com.sysabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Pair;

import com.sysabex.a.MatchLauncher;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;
import com.sysabex.ui.e.FailDialog;
import com.sysabex.ui.e.SuccessDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

final class VerifyResultCallback implements DialogInterface.OnDismissListener, MatchLauncher.Callback {

    final Verify4FActivity activity;
    private isQualityFailed finger;
    /**
     * Raw map of every captured finger in the capture, shared by all callbacks of that capture;
     * its size is the number of results to wait for.
     */
    private HashMap results;
    private long startTime;
    private StringBuilder builder;


    /**
     * The start time kept is captureTime, the activity's timerStart; saveTime is not stored.
     */
    VerifyResultCallback(Verify4FActivity activity, isQualityFailed finger, HashMap results, long saveTime, long captureTime, StringBuilder builder) {
        this.activity = activity;
        this.finger = finger;
        this.results = results;
        this.startTime = captureTime;
        this.builder = builder;
    }

    @Override
    public void onResult(com.sysabex.a.Action outcome) {
        // Stored on the shared captured object, so the loop below can copy it into the scoreboard
        // once all fingers are done.
        finger.getScore = outcome.getScore();

        // Example: with four captured fingers, the first three results only store scores; the
        // fourth brings matchedCount to 4, equal to results.size(), and runs the handling below.
        activity.matchedCount++;

        //all captured fingers have been matched
        if (activity.matchedCount == results.size()) {

            Calendar.getInstance().getTimeInMillis();
            Attempt.FormatException();
            // All result handling below runs only while the activity is shown (valueOf_3).
            // FingerFlow.complete is reached in both cases.
            if (FingerActivity.valueOf_3) {
                try {

                    activity.getCaptureTime_2.ERRORS.dismiss();
                } catch (Exception e) {
                    Attempt.valueOf("Exception", e);
                }


                try {

                    // One verdict covers all captured fingers of the current hand, so every finger
                    // gets the same success flag whatever its own score.
                    valueOf verifyResult = IdentySdk.getInstance().decideMatching(activity.getProcessingTime.getHand(), results);

                    for (HashMap.Entry<Pair<Hand, Finger>, isQualityFailed> result : ((Set<HashMap.Entry<Pair<Hand, Finger>, isQualityFailed>>) (((HashMap) results).entrySet()))) {


                        isQualityFailed captured = result.getValue();

                        if (verifyResult.equals(valueOf.SUCCESS)) {
                            captured.setSuccess(true);
                        } else {
                            captured.setSuccess(false);
                        }
                        activity.getCaptureTime_2.scoreBoard.scores.put(
                                result.getKey(),
                                captured.getScore
                        );
                    }
                    activity.getCaptureTime_2.commitScores();


                    // The last argument is the time since this callback's start time, in
                    // milliseconds.
                    IdentySdk.getInstance().addVerifyRegions(activity.getProcessingTime, activity.getCaptureTime_2.markIntroShown,
                            results, outcome, activity.getCaptureTime_2.getPreviewClass,
                            activity.getCaptureTime_2.markIntroSetting,
                            Calendar.getInstance().getTimeInMillis() - startTime
                    );

                    FingersProcessor.onVerified();

                } catch (Exception e) {
                    Attempt.valueOf("Exception", e);
                }

                // If getAllowedAttempts throws, this stays 0, so the attempt count is never below
                // it: a failed-quality capture goes straight to the final message, and a RETAKE
                // becomes UNSUCCESS.
                int allowedAttempts = 0;
                try {

                    allowedAttempts = IdentySdk.getInstance().getAllowedAttempts();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The attempt is counted before both checks below; for example, with
                // allowedAttempts 3, a count of 2 after this increment still allows a retry, while
                // 3 does not.
                activity.getCaptureTime_2.markIntroShown++;

                // Quality is read from the finger keyed by the first entry of getQualityScore().
                // Both branches return, so FingerFlow.complete is skipped when that finger failed.
                if (((isQualityFailed) results.get(activity.getCaptureTime_2.getQualityScore()[0])).isFailed()) {
                    if (activity.getCaptureTime_2.markIntroShown < allowedAttempts) {
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.id_location_error_1)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.id_try_again, null)
                                .setOnDismissListener(this)
                                .show();
                        return;
                    } else {
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.id_spoof_final_message)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.id_done, null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        activity.FormatException(activity.getCaptureTime_2.getQualityScore());
                                    }
                                })
                                .show();
                        return;
                    }


                } else {

                    try {

                        // The verdict is asked for again here, and UNSUCCESS is first turned into
                        // RETAKE so a failed match gets another try while attempts remain.
                        valueOf verifyResult = IdentySdk.getInstance().decideMatching(activity.getProcessingTime.getHand(), results);

                        if (verifyResult.equals(valueOf.UNSUCCESS)) {
                            verifyResult = valueOf.RETAKE;
                        }

                        //no attempts left, a retake becomes a failure
                        if (activity.getCaptureTime_2.markIntroShown >= allowedAttempts && verifyResult.equals(valueOf.RETAKE)) {
                            verifyResult = valueOf.UNSUCCESS;
                        }

                        // Any verdict other than RETAKE or UNSUCCESS counts as passed and sets the
                        // activity's auth flag.
                        if (!verifyResult.equals(valueOf.RETAKE) && !verifyResult.equals(valueOf.UNSUCCESS)) {
                            try {
                                activity.authHelper.markAuthSuccess();
                            } catch (Exception e) {
                                Attempt.valueOf("Exception", e);
                            }
                        }


                        // Order of precedence: showing prints, then a result dialog, then the
                        // getL2Score call, else getCaptureTime. Only the result-dialog branch
                        // picks a different dialog for RETAKE, UNSUCCESS and other verdicts.
                        if (IdentySdk.getInstance().isDisplayPrints()) {
                            activity.CaptureFingersActivity = new com.sysabex.ui.e.valueOf(activity, results, verifyResult, activity.getL2Score);
                            activity.CaptureFingersActivity.show();
                        } else if (IdentySdk.getInstance().isDisplayResult()) {
                            if (verifyResult.equals(valueOf.RETAKE)) {
                                activity.CaptureFingersActivity = new com.sysabex.ui.e.getSpoofScore(activity, activity.getL2Score);
                            } else if (verifyResult.equals(valueOf.UNSUCCESS)) {
                                activity.CaptureFingersActivity = new FailDialog(activity, activity.getL2Score);
                            } else {
                                activity.CaptureFingersActivity = new SuccessDialog(activity, activity.getL2Score);
                            }
                            activity.CaptureFingersActivity.show();
                        } else if (IdentySdk.getInstance().isDisplayMoveNextDialog()) {
                            activity.getL2Score();
                        } else {
                            activity.getCaptureTime();
                        }

                    } catch (Exception e) {
                        Attempt.valueOf("Exception", e);
                    }


                }

            }
            FingerFlow.complete(activity);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.CaptureFingersActivity();
        activity.getMatchingTime();
    }

}
