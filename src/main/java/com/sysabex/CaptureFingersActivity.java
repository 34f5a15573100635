/*
 * Drives a finger capture screen on top of FingerActivity. values(Bundle) creates a
 * FingerCaptureProcessor and stores it in getCaptureTime_2. values(template, ...) later reads that
 * processor to store captured regions through IdentySdk. It then picks one follow-up from the SDK
 * display settings, keeping any dialog in the inherited CaptureFingersActivity field.
 */
package com.sysabex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.WindowManager;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

public class CaptureFingersActivity extends FingerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs super.values(b) first, then builds the processor from the SDK's AS and box-display
     * flags and the inherited getProcessingTime, Attempt_2 and getNfiq1Score values.
     */
    @Override
    protected final void values(Bundle b) {
        super.values(b);

        // Initialise UI
        try {
            getCaptureTime_2 = new FingerCaptureProcessor(this, this, IdentySdk.getInstance().isASEnabled(),
                    getProcessingTime, Attempt_2, IdentySdk.getInstance().isDisplayBoxes(), getNfiq1Score);
        } catch (Exception e) {
            // If construction throws, the exception is passed on and getCaptureTime_2 keeps
            // whatever value it had before.
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * super.values always runs first. Regions are added and a follow-up shown only when b is true
     * and getMatchingTime_2 is set.
     */
    @Override
    public final void values(final HashMap<Pair<Hand, Finger>, isQualityFailed> template, final Bitmap finalImage, boolean b, boolean c) {
        super.values(template, finalImage, b, c);

        if (!b) {
            return;
        }

        if (!getMatchingTime_2)
            return;

        // Add the captured regions
        try {
            // getL3Score is called before addRegions reads the processor's getPreviewClass and
            // markIntroSetting fields. A failure here does not stop the display step.
            getCaptureTime_2.getL3Score();
            IdentySdk.getInstance().addRegions(getProcessingTime, template, getCaptureTime_2.getPreviewClass, getCaptureTime_2.markIntroSetting, 0L);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // Show the result according to the SDK settings
        try {
            // Priority order: prints, then result, then the move-next dialog, otherwise
            // getCaptureTime(). Each branch returns, so exactly one runs unless an exception is
            // thrown.
            if (IdentySdk.getInstance().isDisplayPrints()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the UI thread and shows the full template map only while
                        // FingerActivity.valueOf_3 is set.
                        if (FingerActivity.valueOf_3) {
                            CaptureFingersActivity = new com.sysabex.ui.e.values(CaptureFingersActivity.this, template, CaptureFingersActivity.this.getL2Score);
                            CaptureFingersActivity.show();
                            // Attributes are copied from the shown window so that only the width
                            // changes, to MATCH_PARENT.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(CaptureFingersActivity.getWindow().getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            CaptureFingersActivity.getWindow().setAttributes(layoutParams);
                        }
                    }
                });
                return;
            }
            else if (IdentySdk.getInstance().isDisplayResult()) {
                CaptureFingersActivity = new com.sysabex.ui.e.Action(this, getL2Score);
                CaptureFingersActivity.show();
                return;
            } else if (IdentySdk.getInstance().isDisplayMoveNextDialog()) {
                getL2Score();
                return;
            } else {
                getCaptureTime();
                return;
            }

        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }
}
