/*
 * Runs entry.getL3Score() for one isQualityFailed entry on a background thread and returns the
 * entry to the listener on the UI thread. On an Exception it logs, calls getL1Score and
 * Attempt.FormatException, and still returns the entry. This way FingerProcessor's completion
 * count advances for failed checks too.
 */
package com.sysabex.b;

import android.app.Activity;
import android.os.AsyncTask;

import com.sysabex.isQualityFailed;
import com.sysabex.support.Attempt;

import java.lang.ref.WeakReference;

public final class QualityCheckTask extends AsyncTask<Object, Object, Object> {

    private com.sysabex.d.valueOf<isQualityFailed> listener;

    private WeakReference<Activity> activityRef = null;

    protected final Object doInBackground(Object[] params) {
        return check((isQualityFailed[]) params);
    }

    protected final void onPostExecute(Object result) {
        isQualityFailed entry = (isQualityFailed) result;
        this.listener.values(entry);
    }

    QualityCheckTask(com.sysabex.d.valueOf<isQualityFailed> listener, Activity ctx) {
        this.listener = listener;
        this.activityRef = new WeakReference(ctx);
    }

    private isQualityFailed check(isQualityFailed... params) {
        // Only the first element of the varargs array is checked.
        isQualityFailed entry = params[0];
        try {
            entry.getL3Score();
        } catch (Exception e) {
            Attempt.valueOf("Exception",e);
            entry.getL1Score();
            e.getMessage();
            Attempt.FormatException();
        }
        return entry;
    }

    protected final void onPreExecute() {
    }

    protected final void onProgressUpdate(Object[] values) {
    }
}
