/*
 * Processes one captured finger entry on a background thread and hands it to the listener on the
 * UI thread. Unless entry.EnrollFingersActivity() is true, the entry's Mat is rescaled so its
 * getQualityScore side becomes 350. The entry then passes through getL2Score and an isAuthSucess
 * gate, then compression through Action(activity, compression). When enabled is true, it also goes
 * through FormatException with the activity.
 */
package com.sysabex.b;

import android.app.Activity;
import android.os.AsyncTask;

import com.sysabex.WSQCompression;
import com.sysabex.getIdentyQuality;
import com.sysabex.isQualityFailed;
import com.sysabex.support.Attempt;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.sysabex.opencv.core.Mat;
import org.sysabex.opencv.imgproc.Imgproc;

public final class FingerProcessTask extends AsyncTask<Object, Object, Object> {
    private com.sysabex.d.valueOf<isQualityFailed> listener = null;
    private WSQCompression compression;
    private boolean enabled = false;

    private WeakReference<Activity> activityRef = null;

    protected final Object doInBackground(Object[] params) {
        return process((isQualityFailed[]) params);
    }

    protected final void onPostExecute(Object result) {
        isQualityFailed entry = (isQualityFailed) result;
        // This runs whether processing succeeded, stopped early or failed, so the caller's
        // completion count advances once per task.
        this.listener.values(entry);
    }

    FingerProcessTask(com.sysabex.d.valueOf<isQualityFailed> listener, Activity ctx, WSQCompression compression, boolean enabled) {
        this.listener = listener;
        this.activityRef = new WeakReference(ctx);
        this.compression = compression;
        this.enabled = enabled;
    }

    private isQualityFailed process(isQualityFailed... params) {
        isQualityFailed entry = params[0];
        Calendar.getInstance().getTimeInMillis();
        try {
            entry.getL1Score();
            Attempt.FormatException();
            if (!entry.EnrollFingersActivity()) {
                Mat rgbMat = entry.Enroll4FActivity().FormatException();
                // Rescale to 350 while keeping the aspect ratio
                if (rgbMat.getQualityScore() > 0 && rgbMat.getCaptureTime() > 0) {
                    double ratio = 350.0 / rgbMat.getQualityScore();
                    int resizeTime = (int) (ratio * rgbMat.getCaptureTime());
                    Imgproc.FormatException(entry.Enroll4FActivity(), rgbMat, new org.sysabex.opencv.core.values(350.0, resizeTime));
                }
                entry.getL1Score();
                Attempt.FormatException();

                // activityRef.get() returns null once the activity has been collected, and that
                // null is passed on as is.
                entry.Attempt(this.activityRef.get());
            }
            Calendar.getInstance().getTimeInMillis();
            // This is a global flag; when it is 1, Capture4FActivity runs for each entry that
            // reaches this point.
            if (getIdentyQuality.valueOf == 1) {
                entry.Capture4FActivity();
            }
            entry.getL2Score();
            Calendar.getInstance().getTimeInMillis();
            Attempt.FormatException();
            // An entry failing isAuthSucess is marked with a BAD result and returned at once,
            // which skips compression and the enabled step.
            if (!entry.isAuthSucess()) {
                entry.Action(new com.sysabex.c.FormatException(com.sysabex.enums.values.BAD));
                return entry;
            }
            Calendar.getInstance().getTimeInMillis();
            entry.getNfiq1Score();
            entry.getL2Score();
            Calendar.getInstance().getTimeInMillis();
            Attempt.FormatException();
            Calendar.getInstance().getTimeInMillis();
            Calendar.getInstance().getTimeInMillis();
            entry.Action(this.activityRef.get(), this.compression);
            entry.getL2Score();
            Calendar.getInstance().getTimeInMillis();
            Attempt.FormatException();
            // enabled comes from the caller and gates the extra FormatException step with the
            // activity.
            if (this.enabled)
                entry.FormatException(this.activityRef.get());
            entry.getL1Score();
            Attempt.FormatException();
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
