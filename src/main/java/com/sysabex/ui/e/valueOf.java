/*
 * Result dialog whose message and color follow a match outcome given at construction, with the
 * EnrollFingersDialog flag set to true. onCreate compares the outcome against SUCCESS and RETAKE,
 * and any other value falls to the no-match branch. Only the RETAKE branch also reveals the
 * retake_lay view.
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

public final class valueOf extends EnrollFingersDialog {
    /**
     * The match outcome read in onCreate. It must be non-null, since equals is called on it there.
     */
    private com.sysabex.valueOf values;

    public valueOf(Activity activity, HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults, com.sysabex.valueOf values, com.sysabex.d.Attempt responseListener) {
        super(activity, true, fingerResults, responseListener);
        this.values = values;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, RETAKE sets id_retake_match in the id_retake color and shows retake_lay.
        // Any value other than SUCCESS or RETAKE, not only an explicit failure, shows id_no_match
        // in the error color.
        if (values.equals(com.sysabex.valueOf.SUCCESS)) {
            ((TextView) findViewById(R.id.popup_information_bar)).setText(R.string.id_success_match);
            findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(R.color.id_success));
        } else if (values.equals(com.sysabex.valueOf.RETAKE)) {
            ((TextView) findViewById(R.id.popup_information_bar)).setText(R.string.id_retake_match);
            findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(R.color.id_retake));
            findViewById(R.id.retake_lay).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(R.id.popup_information_bar)).setText(R.string.id_no_match);
            findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(R.color.id_error));
        }


    }
}
