package com.sysabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Pair;

import com.sysabex.a.MatchOutcome;
import com.sysabex.a.Matcher;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;
import com.sysabex.ui.e.FailDialog;
import com.sysabex.ui.e.ResultDialog;
import com.sysabex.ui.e.RetakeDialog;
import com.sysabex.ui.e.SuccessDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

final class VerifyResultCallback implements DialogInterface.OnDismissListener, Matcher.Callback {

    final Verify4FActivity activity;
    private FingerResult finger;
    private HashMap results;
    private long startTime;
    private StringBuilder builder;


    VerifyResultCallback(Verify4FActivity activity, FingerResult finger, HashMap results, long saveTime, long captureTime, StringBuilder builder) {
        this.activity = activity;
        this.finger = finger;
        this.results = results;
        // Elapsed time is measured from captureTime, the timer taken just before the matching
        // loop.
        this.startTime = captureTime;
        this.builder = builder;
    }

    @Override
    public void onResult(MatchOutcome outcome) {
        finger.score = outcome.score();

        // This is incremented once per finger callback; the block below runs only on the call that
        // brings it to results.size().
        activity.matchedCount++;

        //all captured fingers have been matched
        if (activity.matchedCount == results.size()) {

            Calendar.getInstance().getTimeInMillis();
            Attempt.FormatException();
            // All result handling below runs only when showProgress is set. FingerFlow.complete is
            // reached in both cases.
            if (FingerActivity.showProgress) {
                try {

                    activity.captureInfo.progressDialog.dismiss();
                } catch (Exception e) {
                    Attempt.valueOf("Exception", e);
                }


                try {

                    MatchResult verifyResult = IdentySdk.getInstance().decideMatching(activity.fingerMode.getHand(), results);

                    for (HashMap.Entry<Pair<Hand, Finger>, FingerResult> result : ((Set<HashMap.Entry<Pair<Hand, Finger>, FingerResult>>) (((HashMap) results).entrySet()))) {


                        FingerResult captured = result.getValue();

                        // Every finger gets the single hand-level decision, not a verdict from its
                        // own score.
                        if (verifyResult.equals(MatchResult.SUCCESS)) {
                            captured.setSuccess(true);
                        } else {
                            captured.setSuccess(false);
                        }
                        activity.captureInfo.scoreBoard.scores.put(
                                result.getKey(),
                                captured.score
                        );
                    }
                    // Scores are copied into the score board before commitScores, so the commit
                    // sees this round's values.
                    activity.captureInfo.commitScores();


                    IdentySdk.getInstance().addVerifyRegions(activity.fingerMode, activity.captureInfo.attempts,
                            results, outcome, activity.captureInfo.previewClass,
                            activity.captureInfo.regionSetting,
                            Calendar.getInstance().getTimeInMillis() - startTime
                    );

                    FingersProcessor.onVerified();

                } catch (Exception e) {
                    Attempt.valueOf("Exception", e);
                }

                int allowedAttempts = 0;
                try {

                    // If this lookup throws, allowedAttempts stays 0, so every check below treats
                    // the attempts as used up.
                    allowedAttempts = IdentySdk.getInstance().getAllowedAttempts();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The attempt count goes up before the checks. With 3 allowed, attempts 1 and 2
                // offer a retry and attempt 3 shows the final message.
                activity.captureInfo.attempts++;

                // getFailedKeys must return at least one key that is present in results. This sits
                // outside any try.
                if (((FingerResult) results.get(activity.captureInfo.getFailedKeys()[0])).isFailed()) {
                    if (activity.captureInfo.attempts < allowedAttempts) {
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.id_location_error_1)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.id_try_again, null)
                                .setOnDismissListener(this)
                                .show();
                        // Both failed-key branches return before FingerFlow.complete. Dismissing
                        // this dialog calls onDismiss, which restarts capture.
                        return;
                    } else {
                        new AlertDialog.Builder(activity)
                                .setMessage(R.string.id_spoof_final_message)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(R.string.id_done, null)
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        activity.retryFingers(activity.captureInfo.getFailedKeys());
                                    }
                                })
                                .show();
                        return;
                    }


                } else {

                    try {

                        MatchResult verifyResult = IdentySdk.getInstance().decideMatching(activity.fingerMode.getHand(), results);

                        if (verifyResult.equals(MatchResult.UNSUCCESS)) {
                            // A failure is first shown as a retake and only becomes a failure once
                            // attempts run out. With 3 allowed, attempt 2 gives RETAKE and attempt
                            // 3 gives UNSUCCESS.
                            verifyResult = MatchResult.RETAKE;
                        }

                        //no attempts left, a retake becomes a failure
                        if (activity.captureInfo.attempts >= allowedAttempts && verifyResult.equals(MatchResult.RETAKE)) {
                            verifyResult = MatchResult.UNSUCCESS;
                        }

                        if (!verifyResult.equals(MatchResult.RETAKE) && !verifyResult.equals(MatchResult.UNSUCCESS)) {
                            try {
                                // Only an outcome that is neither a retake nor a failure marks the
                                // authentication as successful.
                                activity.authHelper.markAuthSuccess();
                            } catch (Exception e) {
                                Attempt.valueOf("Exception", e);
                            }
                        }


                        // Only the first enabled option applies: prints dialog, then result
                        // dialog, then move-next, else finishFlow.
                        if (IdentySdk.getInstance().isDisplayPrints()) {
                            activity.resultDialog = new ResultDialog(activity, results, verifyResult, activity.dialogListener);
                            activity.resultDialog.show();
                        } else if (IdentySdk.getInstance().isDisplayResult()) {
                            if (verifyResult.equals(MatchResult.RETAKE)) {
                                activity.resultDialog = new RetakeDialog(activity, activity.dialogListener);
                            } else if (verifyResult.equals(MatchResult.UNSUCCESS)) {
                                activity.resultDialog = new FailDialog(activity, activity.dialogListener);
                            } else {
                                activity.resultDialog = new SuccessDialog(activity, activity.dialogListener);
                            }
                            activity.resultDialog.show();
                        } else if (IdentySdk.getInstance().isDisplayMoveNextDialog()) {
                            activity.onMoveNext();
                        } else {
                            activity.finishFlow();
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
        // Capture state is reset before matching restarts.
        activity.resetCapture();
        activity.restartMatching();
    }

}
