/*
 * Completes a capture result for a FingerActivity screen. FingerActivity handles the result first.
 * Then the captured regions are stored through IdentySdk, and one follow-up is chosen from the SDK
 * display settings. Region data comes from the inherited processor getCaptureTime_2. Any dialog
 * shown is kept in the inherited CaptureFingersActivity field.
 */
package com.sysabex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.WindowManager;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

public class Capture4FActivity extends FingerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * super.values always runs first, whatever b is. The rest runs only when b is true and the
     * inherited getMatchingTime_2 flag is set.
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
            // getL3Score is called on the processor before its getPreviewClass and
            // markIntroSetting fields are read for addRegions. The last argument is 0L.
            getCaptureTime_2.getL3Score();
            IdentySdk.getInstance().addRegions(getProcessingTime, template, getCaptureTime_2.getPreviewClass, getCaptureTime_2.markIntroSetting, 0L);
        } catch (Exception e) {
            // A failure while adding regions is caught and passed to
            // com.sysabex.support.Attempt.valueOf, so the display step below still runs.
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // Show the result according to the SDK settings
        try {
            // Settings are tested in a fixed priority: prints, then result, then the move-next
            // dialog, otherwise getCaptureTime(). Only the first true one acts.
            if (IdentySdk.getInstance().isDisplayPrints()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The prints dialog is built on the UI thread, and only while
                        // FingerActivity.valueOf_3 is set. If it is clear, nothing is shown for
                        // this branch.
                        if (FingerActivity.valueOf_3) {
                            CaptureFingersActivity = new com.sysabex.ui.e.values(Capture4FActivity.this, template, Capture4FActivity.this.getL2Score);
                            CaptureFingersActivity.show();
                            // Current window attributes are copied after show() so that they are
                            // kept, and only the width is changed to MATCH_PARENT.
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
