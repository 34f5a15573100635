/*
 * Runs an enrollment screen on top of FingerActivity, with a checkQuality processor created in
 * values(Bundle). A capture result arriving in values(template, ...) is copied into a new map.
 * That map is handed with FingersProcessor.getThresold to a getThresold object, and work continues
 * in its callback. The callback adds regions through IdentySdk, updates the processor and
 * values_3, and picks one follow-up from the SDK display settings. getCaptureTime_2, the dialog
 * field CaptureFingersActivity and completedCount are shared across these methods.
 */
package com.sysabex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.WindowManager;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;
import java.util.List;

public class Enroll2TActivity extends FingerActivity {

    /**
     * Set to 0 by onCreate, valueOf and values. Only valueOf increments it.
     */
    private int completedCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        completedCount = 0;
    }

    /**
     * After super.values(b), the checkQuality processor is built from the SDK's AS and box-display
     * flags and the inherited getProcessingTime and getNfiq1Score. If construction throws, the
     * exception is passed on and getCaptureTime_2 is unchanged.
     */
    @Override
    protected final void values(Bundle b) {
        super.values(b);
        try {
            getCaptureTime_2 = new checkQuality(this, this, IdentySdk.getInstance().isASEnabled(), getProcessingTime, IdentySdk.getInstance().isDisplayBoxes(), getNfiq1Score);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * When image is false, all arguments go unchanged to super.valueOf and the method returns.
     */
    @Override
    public final void valueOf(List<HashMap<Pair<Hand, Finger>, isQualityFailed>> values, boolean image, boolean autoTry, byte[] prevTemplate, HashMap<Pair<Hand, Finger>, Float> values2) {
        completedCount = 0;
        if (!image) {
            super.valueOf(values, image, autoTry, prevTemplate, values2);
            return;
        }
        completedCount = completedCount + 1;
        if (completedCount == 1) {
            super.valueOf(values, image, autoTry, prevTemplate, values2);
            return;
        }
            getCaptureTime_2.valueOf(values);

            String message = "<br/><b><font color=\"#008000\">" + completedCount + " out of " +
                    1 + " verifications completed</font></b><br/>";

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("ENROLLMENT PROCESS");
            builder.setMessage(Html.fromHtml(message)).setCancelable(false)
                    .setPositiveButton("CONTINUE",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    CaptureFingersActivity();
                                    getSpoofScore = false;
                                    dialog.dismiss();
                                }
                            });
            CaptureFingersActivity = builder.create();
            CaptureFingersActivity.show();
    }

    /**
     * Resets completedCount, then lets FingerActivity handle the result. Processing stops unless b
     * is true and getMatchingTime_2 is set.
     */
    @Override
    public final void values(final HashMap<Pair<Hand, Finger>, isQualityFailed> template, final Bitmap finalImage, boolean b, boolean c) {
        completedCount = 0;

        super.values(template, finalImage, b, c);

        if (!b) {
            return;
        }

        if (!getMatchingTime_2)
            return;


        // FingersProcessor.Action() is called before the copy and before getThresold starts.
        FingersProcessor.Action();

        // putAll makes a separate HashMap holding the same entries. Later changes to template's
        // keys do not affect what the prints dialog receives.
        final HashMap<Pair<Hand, Finger>, isQualityFailed> map = new HashMap<>();
        map.putAll(template);

        // Passes the R.string.id_processing resource id to the processor before the getThresold
        // work starts.
        getCaptureTime_2.Attempt(R.string.id_processing);

        // The anonymous callback's values(Object) carries the rest of the flow. It ignores its
        // argument, and runs only when the getThresold object started by FormatException(map,
        // FingersProcessor.getThresold) calls it.
        new getThresold(this, new com.sysabex.d.valueOf() {
            @Override
            public void values(Object object) {
                // Add the captured regions
                try {
                    // Regions are built from the original template, not the copy. getL3Score is
                    // called before getPreviewClass and markIntroSetting are read.
                    getCaptureTime_2.getL3Score();
                    IdentySdk.getInstance().addRegions(getProcessingTime, template, getCaptureTime_2.getPreviewClass, getCaptureTime_2.markIntroSetting, 0L);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
                // Called after addRegions even when that step threw, since the exception is caught
                // just above.
                getCaptureTime_2.FormatException();

                // isAuthSucess is wrapped on its own, so a failure here still lets the display
                // step run.
                try {
                    values_3.isAuthSucess();

                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }

                // Show the result according to the SDK settings
                try {
                    // Priority order: prints, then result, then the move-next dialog, otherwise
                    // getCaptureTime().
                    if (IdentySdk.getInstance().isDisplayPrints()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (FingerActivity.valueOf_3) {
                                    // Shown on the UI thread, only while FingerActivity.valueOf_3
                                    // is set, and given the copied map. The window width is then
                                    // widened to MATCH_PARENT with the other attributes kept.
                                    CaptureFingersActivity = new com.sysabex.ui.e.getQualityScore(Enroll2TActivity.this, map, Enroll2TActivity.this.getL2Score);
                                    CaptureFingersActivity.show();
                                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                    layoutParams.copyFrom(CaptureFingersActivity.getWindow().getAttributes());
                                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    CaptureFingersActivity.getWindow().setAttributes(layoutParams);
                                }

                            }
                        });
                        return;
                    } else if (IdentySdk.getInstance().isDisplayResult()) {
                        // Enrollment uses the getNfiq1Score dialog class here, where the capture
                        // screens use Action. It is created directly in the callback.
                        CaptureFingersActivity = new com.sysabex.ui.e.getNfiq1Score(Enroll2TActivity.this, getL2Score);
                        CaptureFingersActivity.show();
                        return;
                    } else if (IdentySdk.getInstance().isDisplayMoveNextDialog()) {
                        getL2Score();
                    } else {
                        getCaptureTime();
                    }
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
            }
        }).FormatException(map, FingersProcessor.getThresold);

    }
}
