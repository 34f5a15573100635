/*
 * Processes a map of finger entries in parallel and calls a listener with that same map after each
 * non-null entry has reported back. When getIdentyQuality.valueOf is 1, process first runs a
 * QualityCheckTask per entry and then calls run; otherwise it calls run directly. run starts an
 * EntryTask, which launches one FingerProcessTask per non-null entry on the thread pool. Both
 * phases share the completed field and reset it at their start, so a second process call on the
 * same instance while one is in flight would disturb the first call's count.
 */
package com.sysabex.b;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Pair;

import com.sysabex.WSQCompression;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.getIdentyQuality;
import com.sysabex.isQualityFailed;
import com.sysabex.support.Attempt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class FingerProcessor {
    static String label = "CropBinarize";
    /**
     * This completion counter is shared by the quality phase and the processing phase, and is
     * incremented only by the UI-thread callbacks.
     */
    int completed = 0;
    Activity activity;

    public FingerProcessor(Activity ctx) {
        this.activity = ctx;
    }

    /**
     * Entries mapped to null start no task, so they are left out of the expected count: four keys
     * with one null value give 3.
     */
    private static int countNonNull(HashMap<Pair<Hand, Finger>, isQualityFailed> map) {
        int n = 0;
        for (isQualityFailed v : map.values()) {
            if (v != null) {
                n++;
            }
        }
        return n;
    }

    public final void process(HashMap<Pair<Hand, Finger>, isQualityFailed> entries, com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>> listener, WSQCompression compression, boolean enabled) {
        // An empty map is reported back synchronously on the calling thread, before any task
        // starts.
        if (entries.size() == 0) {
            listener.values(entries);
            return;
        }
        // Check every finger first; processing starts once all checks have reported back
        if (getIdentyQuality.valueOf == 1) {
            final HashMap<Pair<Hand, Finger>, isQualityFailed> map = entries;
            final int expected = countNonNull(map);
            // Reset before any check task starts so this phase counts from zero.
            completed = 0;
            final FingerProcessor self = this;
            com.sysabex.d.valueOf<isQualityFailed> callback = new com.sysabex.d.valueOf<isQualityFailed>() {
                public final void values(isQualityFailed result) {
                    isQualityFailed entry = result;
                    self.completed++;
                    // The new pair must equal the original key; a different key grows the map with
                    // an extra entry.
                    map.put(new Pair(entry.getMatchingTime(), entry.CaptureFingersActivity()), entry);
                    Attempt.FormatException();
                    // Callbacks arrive on the UI thread, so completed is not raced. Entries with
                    // null values start no task, so only non-null entries are counted.
                    if (self.completed == expected) {
                        // The quality phase is complete, so the same map, now holding the checked
                        // entries, moves on to processing.
                        self.run(map, listener, compression, enabled);
                    }
                }
            };
            Set<Map.Entry<Pair<Hand, Finger>, isQualityFailed>> set = entries.entrySet();
            Iterator<Map.Entry<Pair<Hand, Finger>, isQualityFailed>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<Pair<Hand, Finger>, isQualityFailed> e = i.next();
                if (e.getValue() != null) {
                    QualityCheckTask task = new QualityCheckTask(callback, this.activity);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new isQualityFailed[]{e.getValue()});
                }
            }
            // When every value is null, no check task runs and the callback never fires, so
            // processing is started here. run then finds zero entries and calls the listener at
            // once.
            if (expected == 0) {
                run(map, listener, compression, enabled);
            }
        } else {
            // With the flag off, the quality checks are skipped entirely.
            run(entries, listener, compression, enabled);
        }
    }

    /**
     * Starts the processing phase. The listener receives the very map passed in, which each
     * finished entry has updated in place.
     */
    protected final void run(HashMap<Pair<Hand, Finger>, isQualityFailed> entries, com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>> listener, WSQCompression compression, boolean enabled) {
        final HashMap<Pair<Hand, Finger>, isQualityFailed> map = entries;
        final com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>> completeCallback = listener;
        final int expected = countNonNull(map);
        // With nothing to wait for, the listener is called right away. This also covers the path
        // from process where every value is null.
        if (expected == 0) {
            completeCallback.values(map);
            return;
        }
        completed = 0;
        final FingerProcessor self = this;
        com.sysabex.d.valueOf<isQualityFailed> callback = new com.sysabex.d.valueOf<isQualityFailed>() {
            public final void values(isQualityFailed result) {
                isQualityFailed entry = result;
                self.completed++;
                map.put(new Pair(entry.getMatchingTime(), entry.CaptureFingersActivity()), entry);
                Attempt.FormatException();
                // Fires the listener once, when the last of the expected tasks reports.
                if (self.completed == expected) {
                    completeCallback.values(map);
                }
            }
        };
        FingerProcessor.EntryTask task2 = new  FingerProcessor.EntryTask(compression, callback, enabled);
        // EntryTask iterates the map on a background thread and starts the per-entry tasks from
        // there, so launching does not run on the calling thread.
        task2.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new HashMap[]{entries});
    }

    /**
     * Keeps an explicit reference to the enclosing FingerProcessor to reach its activity. Its own
     * result is null and is not used.
     */
    final class EntryTask extends AsyncTask<Object, Object, Object> {
        private FingerProcessor outer;
        private com.sysabex.d.valueOf<isQualityFailed> listener;
        private WSQCompression compression;

        private boolean enabled = false;

        protected final Object doInBackground(Object[] params) {
            HashMap<Pair<Hand, Finger>, isQualityFailed> entries = (HashMap<Pair<Hand, Finger>, isQualityFailed>) params[0];
            Set<Map.Entry<Pair<Hand, Finger>, isQualityFailed>> set = entries.entrySet();
            Iterator<Map.Entry<Pair<Hand, Finger>, isQualityFailed>> i = set.iterator();
            while (i.hasNext()) {
                Map.Entry<Pair<Hand, Finger>, isQualityFailed> e = i.next();
                isQualityFailed e1 = e.getValue();
                if (e.getValue() != null) {

                    // With the quality flag on, each entry's Attempt runs here with the activity
                    // before its FingerProcessTask is started.
                    if (getIdentyQuality.valueOf == 1) {
                        e1.Attempt(outer.activity);
                    }
                    FingerProcessTask task = new FingerProcessTask(listener, this.outer.activity, compression, enabled);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new isQualityFailed[]{e1});
                }
            }
            return null;
        }

        EntryTask(WSQCompression compression, com.sysabex.d.valueOf<isQualityFailed> listener, boolean enabled) {
            super();
            this.outer = FingerProcessor.this;
            this.compression = compression;
            this.listener = listener;
            this.enabled = enabled;
        }
    }
}
