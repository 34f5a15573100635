/*
 * Drives a thumb capture screen on top of FingerActivity. values(Bundle) installs a ThumbProcessor
 * as getCaptureTime_2. values(template, ...) uses that processor to add captured regions through
 * IdentySdk, then picks one follow-up from the SDK display settings. Unlike a full finger map, the
 * prints view here receives only the thumb entry for the current hand.
 */
package com.sysabex;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Pair;
import android.view.WindowManager;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

public class CaptureThumbActivity extends FingerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs after super.values(b). Unlike the finger screen, no Attempt_2 argument is passed to the
     * processor. If construction throws, getCaptureTime_2 is left unchanged.
     */
    @Override
    protected final void values(Bundle b) {
        super.values(b);

        // Initialise UI
        try {
            getCaptureTime_2 = new ThumbProcessor(this, this, IdentySdk.getInstance().isASEnabled(), getProcessingTime, IdentySdk.getInstance().isDisplayBoxes(), getNfiq1Score);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * super.values always runs first. Work continues only when b is true and getMatchingTime_2 is
     * set.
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
            // getL3Score is called before addRegions reads getPreviewClass and markIntroSetting
            // from the processor.
            getCaptureTime_2.getL3Score();
            IdentySdk.getInstance().addRegions(getProcessingTime, template, getCaptureTime_2.getPreviewClass, getCaptureTime_2.markIntroSetting, 0L);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // Show the result according to the SDK settings
        try {
            // Branches are tested in order: prints, result, move-next dialog, else
            // getCaptureTime(). With no returns, the method simply ends after the chosen branch.
            if (IdentySdk.getInstance().isDisplayPrints()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (FingerActivity.valueOf_3) {
                            // Looks up the single entry keyed by the hand from getProcessingTime
                            // and Finger.THUMB. HashMap.get gives null when the template holds no
                            // such pair.
                            CaptureFingersActivity = new com.sysabex.ui.e.getScore(CaptureThumbActivity.this, template.get(new Pair<>(getProcessingTime.getHand(), Finger.THUMB)), CaptureThumbActivity.this.getL2Score);
                            CaptureFingersActivity.show();
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            layoutParams.copyFrom(CaptureFingersActivity.getWindow().getAttributes());
                            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            CaptureFingersActivity.getWindow().setAttributes(layoutParams);
                        }
                    }
                });
            } else if (IdentySdk.getInstance().isDisplayResult()) {
                // Unlike the prints branch, this check runs on the calling thread. The result
                // dialog is shown only while valueOf_3 is set.
                if (valueOf_3) {
                    CaptureFingersActivity = new com.sysabex.ui.e.Action(this, getL2Score);
                    CaptureFingersActivity.show();
                }
            } else if (IdentySdk.getInstance().isDisplayMoveNextDialog()) {
                getL2Score();

            } else {
                getCaptureTime();
            }
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }
}
