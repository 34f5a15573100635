/*
 * Tells the user the fingers matched; the single button just closes the alert, and the listener is
 * what moves the flow on.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sysabex.R;

/**
 * Verification result: the fingers matched. Closing it calls the listener.
 */
public final class SuccessDialog extends AlertDialog {
    public SuccessDialog(Activity activity, final com.sysabex.d.Attempt listener) {
        super(activity);
        setMessage(activity.getText(R.string.id_success_match));
        // With a null listener the button only dismisses, so all follow-up work belongs in the
        // dismiss callback.
        setButton(BUTTON_POSITIVE, activity.getText(R.string.id_done), (DialogInterface.OnClickListener) null);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.FormatException();
            }
        });
    }
}
