/*
 * Shows a fixed enrolment-complete message in a one-button alert, and the listener's
 * FormatException runs when the alert goes away.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sysabex.R;

/**
 * Shown after a two-thumb enrolment when the SDK displays results. Closing it calls the listener.
 */
public final class getNfiq1Score extends AlertDialog {
    public getNfiq1Score(Activity activity, final com.sysabex.d.Attempt listener) {
        super(activity);
        setMessage(activity.getText(R.string.id_enrollment_completed));
        setButton(BUTTON_POSITIVE, activity.getText(R.string.id_done), (DialogInterface.OnClickListener) null);
        // Dismissal, not the button, is the signal: Done, Back or a dismiss() call from code all
        // end here.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.FormatException();
            }
        });
    }
}
