/*
 * Runs background work for one isQualityFailed entry and then announces it with a broadcast inside
 * the app. process calls the entry's getL1Score and FormatException, passing the activity taken
 * from a weak reference. onPostExecute builds an Intent with action getCaptureTime.valueOf and a
 * "mid" extra taken from entry.getMatchingTime().
 */
package com.sysabex.b;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.sysabex.getCaptureTime;
import com.sysabex.isQualityFailed;
import com.sysabex.support.Attempt;

import java.lang.ref.WeakReference;

public final class BroadcastTask extends AsyncTask<Object, Object, Object> {
    private WeakReference<Activity> activityRef = null;

    protected final Object doInBackground(Object[] params) {
        return process((isQualityFailed[]) params);
    }

    protected final void onPostExecute(Object result) {
        isQualityFailed entry = (isQualityFailed) result;
        Intent i = new Intent(getCaptureTime.valueOf);
        i.putExtra("mid", entry.getMatchingTime());
        // Runs on the UI thread and skips the broadcast when the activity is gone, since get() returns null
        // once it has been collected.
        Activity activity = this.activityRef.get();
        if (activity != null) {
            // setPackage limits delivery to receivers in this app's own package.
            activity.sendBroadcast(i.setPackage(activity.getPackageName()));
        }
    }

    public BroadcastTask(Activity ctx) {
        this.activityRef = new WeakReference(ctx);
    }

    private isQualityFailed process(isQualityFailed... params) {
        // Only the first entry given to executeOnExecutor is processed.
        isQualityFailed entry = params[0];
        try {
            entry.getL1Score();
            Attempt.FormatException();
            entry.FormatException(this.activityRef.get());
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
