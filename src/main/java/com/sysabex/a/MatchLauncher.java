/*
 * Runs one template match on a thread-pool thread and reports the result to a Callback on the UI
 * thread. matchInBackground reads a template path from the getMatchingTime object and loads that
 * file. It compares the file with the bytes of the capture object's getScore() through
 * NativeAlgoUtils.matchba and fills an Action with the score and an optional side text.
 * onPostExecute passes that Action to onResult.
 */
package com.sysabex.a;

import android.app.Activity;
import android.os.AsyncTask;

import com.sysabex.getMatchingTime;
import com.sysabex.isQualityFailed;
import com.sysabex.nbis.NBISWrapper;
import com.sysabex.support.Attempt;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.sysabex.nativealgo.NativeAlgoUtils;

public final class MatchLauncher {
    public static void startMatch(Activity activity, getMatchingTime match, isQualityFailed capture, Callback callback, NBISWrapper workerUtil, long matchTimeout) {
        // doInBackground ignores its params, so the empty array only satisfies the varargs call;
        // the task works from the fields set in its constructor.
        new MatchTask(callback, activity, match, capture, matchTimeout).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new isQualityFailed[0]);
    }

    public static final class MatchTask extends AsyncTask<Object, Object, Object> {
        private Callback callback = null;

        private getMatchingTime matchingTime = null;

        private isQualityFailed quality = null;

        private WeakReference<Activity> activityRef = null;

        private long startTime = 0L;

        protected final Object doInBackground(Object[] params) {
            return matchInBackground();
        }

        protected final void onPostExecute(Object result) {
            // result is null when no template path was found, so onResult must accept null.
            Action score = (Action) result;
            this.callback.onResult(score);
        }

        MatchTask(Callback callback, Activity activity, getMatchingTime match, isQualityFailed capture, long matchTimeout) {
            this.callback = callback;
            this.activityRef = new WeakReference<Activity>(activity);
            this.matchingTime = match;
            this.quality = capture;
            this.startTime = matchTimeout;
        }

        private Action matchInBackground() {
            Action results = new Action();
            try {
                Calendar.getInstance().getTimeInMillis();
                String filePath = this.matchingTime.Action();
                // Returns null instead of the prepared Action, so nothing below runs and the
                // callback gets null.
                if (filePath == null || filePath.equals(""))
                    return null;
                this.quality.Attempt("match_", this.activityRef.get(), false, this.startTime);
                Calendar.getInstance().getTimeInMillis();
                Attempt.FormatException();
                Calendar.getInstance().getTimeInMillis();
                File file1 = new File(filePath);
                byte[] template2 = com.sysabex.support.valueOf.Attempt(file1);
                com.sysabex.support.valueOf.values(file1);
                NativeAlgoUtils nativeAlgoUtils = new NativeAlgoUtils();
                byte[] template1 = this.quality.getScore().getBytes();
                // The (int) cast drops any fraction, so a raw 41.9 becomes 41, and Math.round then
                // leaves 41 unchanged.
                int matchScore = (int) nativeAlgoUtils.matchba(template2, template1);
                Calendar.getInstance().getTimeInMillis();
                Attempt.FormatException();
                results.score = Math.round(matchScore);
                // Optional text file stored next to the .xyt template
                File file = new File(filePath.replace("xyt", "txt"));
                // replace swaps every xyt in the path, not only the extension: a/f.xyt becomes
                // a/f.txt. When that file is missing, text is set to "0".
                if (file.exists()) {
                    results.text = new String(com.sysabex.support.valueOf.Attempt(file));
                } else {
                    results.text = "0";
                }
            } catch (Exception e) {
                Attempt.valueOf("Exception",e);
                // Any failure while loading or matching yields score 0; text is not set on this
                // path.
                results.score = Integer.valueOf(0);
            }
            return results;
        }

        protected final void onPreExecute() {
        }

        protected final void onProgressUpdate(Object[] values) {
        }
    }

    public static interface Callback {
        void onResult(Action result);
    }

}
