/*
 * A one-button alert with a fixed retry message that carries no result of its own, so the caller
 * decides what to redo when the listener runs.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sysabex.R;

/**
 * Asks for the capture to be taken again. Closing it calls the listener.
 */
public final class getSpoofScore extends AlertDialog {
    public getSpoofScore(Activity activity, final com.sysabex.d.Attempt listener) {
        super(activity);
        setMessage(activity.getText(R.string.id_try_again));
        // Uses the same id_done label as the other result dialogs, and pressing it simply
        // dismisses, which fires the listener below.
        setButton(BUTTON_POSITIVE, activity.getText(R.string.id_done), (DialogInterface.OnClickListener) null);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.FormatException();
            }
        });
    }
}
