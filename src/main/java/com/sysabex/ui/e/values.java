/*
 * Passes the caller's map and listener to EnrollFingersDialog with the flag false. After the base
 * setup, it makes the information bar visible with the capture-completed string.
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

/**
 * Reports capture completed in the success color, on top of what EnrollFingersDialog sets up.
 */
public final class values extends EnrollFingersDialog {
    public values(Activity activity, HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults, com.sysabex.d.Attempt attemptListener) {
        super(activity, false, fingerResults, attemptListener);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Must come first, so the views looked up below already exist.
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.popup_information_bar)).setText(R.string.id_capture_completed);
        // Shown explicitly, because the bar's visibility is not otherwise set here.
        findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(R.color.id_success));
    }
}
