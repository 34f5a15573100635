/*
 * Saves several finger captures in parallel and signals once all saves are done. FormatException
 * starts one SaveTask per map entry on the thread pool. Each task runs that entry's Attempt with
 * an empty uid and encryption on, then reports on the main thread to one shared counting listener.
 * After the last task reports, that listener fires the stored callback.
 */
package com.sysabex;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;
import java.util.Map;

final class getThresold {

    int                                                         count           = 0;

    Activity                                                    activity;
    com.sysabex.d.valueOf<String>                                callback;

    getThresold(Activity activity, com.sysabex.d.valueOf<String> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    final void FormatException(HashMap<Pair<Hand, Finger>, isQualityFailed> fingers, final long timestamp) {
        // count is shared by the whole batch, so a new batch must not start while tasks of the
        // previous one are still reporting.
        count = 0;

        final getThresold outer = this;

        com.sysabex.d.valueOf o = new com.sysabex.d.valueOf() {
            @Override
            public final void values(Object result) {
                outer.count++;

                // onPostExecute runs on the main thread, so the increments never race. An empty
                // map starts no task, so the callback is never called.
                if (outer.count == fingers.size()) {
                    values.valueOf(outer.activity);
                    outer.callback.values(null);
                }
            }
        };

        for (Map.Entry<Pair<Hand, Finger>, isQualityFailed> entry : fingers.entrySet()) {

            isQualityFailed value = entry.getValue();
            SaveTask task = new SaveTask(activity, o, timestamp);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new isQualityFailed[]{value});
        }

    }

    static final class SaveTask extends AsyncTask {
        private Activity activity;
        private com.sysabex.d.valueOf<String> callback;

        private long        timestamp = 0;

        @Override
        protected final Object doInBackground(Object[] os) {
            ((isQualityFailed[])os)[0].Attempt("", activity, true, timestamp);
            return null;
        }

        @Override
        protected final void onPostExecute(Object o) {
            super.onPostExecute((Void)o);
            callback.values(null);
        }

        SaveTask(Activity activity, com.sysabex.d.valueOf<String> callback, long timestamp) {
            this.activity = activity;
            this.callback = callback;
            this.timestamp = timestamp;
        }
    }
}
