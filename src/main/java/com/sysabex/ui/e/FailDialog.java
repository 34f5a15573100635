/*
 * Tells the user the compared fingers did not match, in a one-button alert that hands control back
 * through the listener once it closes.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sysabex.R;

/**
 * Verification result: the fingers did not match. Closing it calls the listener.
 */
public final class FailDialog extends AlertDialog {
    public FailDialog(Activity activity, final com.sysabex.d.Attempt listener) {
        super(activity);
        setMessage(activity.getText(R.string.id_no_match));
        setButton(BUTTON_POSITIVE, activity.getText(R.string.id_done), (DialogInterface.OnClickListener) null);
        // The listener is attached to dismissal rather than to the button, so closing with Back
        // also reaches it.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.FormatException();
            }
        });
    }
}
