/*
 * Opens the two-thumb result dialog with per-finger scores hidden. After the base setup, it fills
 * the information bar with the enrollment-completed string, makes the bar visible and colors it
 * with the success color.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.sysabex.R;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

public final class getQualityScore extends getProcessingTime {
    public getQualityScore(Activity activity, HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults, com.sysabex.d.Attempt responseListener) {
        super(activity, false, fingerResults, responseListener);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate sets the content view that the findViewById
        // calls below depend on.
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.popup_information_bar)).setText(R.string.id_enrollment_completed);
        findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(R.color.id_success));
    }
}
