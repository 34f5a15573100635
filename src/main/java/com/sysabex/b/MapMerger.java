/*
 * Runs a FingerProcessor over each non-empty map in a list. Once every map is accounted for, it
 * reduces the first two results to one map for the listener. Results are stored in arrival order,
 * and empty maps are added at once, so index 0 and index 1 do not follow the order of maps. The
 * merge reads results.get(1), so maps needs at least two entries whenever any of them is
 * non-empty.
 */
package com.sysabex.b;

import android.app.Activity;
import android.util.Pair;

import com.sysabex.WSQCompression;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.isQualityFailed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class MapMerger {
    int completed = 0;
    List<HashMap<Pair<Hand, Finger>, isQualityFailed>> maps;
    com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>> callback;
    private Activity activity;
    private WSQCompression compression;

    private boolean enabled = false;

    public MapMerger(Activity activity, List<HashMap<Pair<Hand, Finger>, isQualityFailed>> maps, com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>> listener, WSQCompression compression, boolean enabled) {
        this.maps = maps;
        this.callback = listener;
        this.activity = activity;
        this.compression = compression;
        this.enabled = enabled;

    }

    public final void merge(final int requestedNumFingers) {
        // Reset so that a repeated merge call counts from zero; results is a fresh list on each
        // call.
        this.completed = 0;
        final ArrayList<HashMap<Pair<Hand, Finger>, isQualityFailed>> results = new ArrayList();
        final MapMerger self = this;
        Iterator<HashMap<Pair<Hand, Finger>, isQualityFailed>> iterator = maps.iterator();
        boolean started = false;
        while (iterator.hasNext()) {
            HashMap<Pair<Hand, Finger>, isQualityFailed> m = iterator.next();
            // Empty maps count as done at once and are added before any processed result; if every
            // map is empty, callback gets an empty map after the loop.
            if (m.size() == 0) {
                self.completed++;
                results.add(m);
                continue;
            } else {
                com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>> listener = new com.sysabex.d.valueOf<HashMap<Pair<Hand, Finger>, isQualityFailed>>() {
                    public final void values(HashMap<Pair<Hand, Finger>, isQualityFailed> result) {
                        HashMap<Pair<Hand, Finger>, isQualityFailed> entry = result;
                        self.completed++;
                        results.add(entry);
                        // maps.size() includes the empty maps counted in the loop, so the merge
                        // runs after the last processed map reports.
                        if (self.completed == self.maps.size()) {
                            HashMap<Pair<Hand, Finger>, isQualityFailed> match = new HashMap();

                            // Different sizes: take the first result only if it has the requested number of fingers
                            if (results.get(0).size() != results.get(1).size()) {
                                // Example with an empty map and a four-entry map, and
                                // requestedNumFingers 4: the empty map lands at index 0 with size
                                // 0. The sizes differ and 0 is not 4, so the four-entry result at
                                // index 1 is chosen.
                                if (results.get(0).size() == requestedNumFingers) {
                                    match = results.get(0);
                                } else {
                                    match = results.get(1);
                                }
                            } else {
                                // Same size: per finger, prefer a result that passes, the first one otherwise
                                for (Map.Entry<Pair<Hand, Finger>, isQualityFailed> e : results.get(1).entrySet()) {
                                    isQualityFailed one = (isQualityFailed) results.get(0).get(e.getKey());
                                    isQualityFailed two = (isQualityFailed) results.get(1).get(e.getKey());
                                    if (one.getProcessingTime()) {
                                        match.put(e.getKey(), one);
                                        continue;
                                    } else if (two.getProcessingTime()) {
                                        match.put(e.getKey(), two);
                                        continue;
                                    } else {
                                        match.put(e.getKey(), one);
                                    }

                                }
                            }
                            ((com.sysabex.d.valueOf) self.callback).values(match);

                        }
                    }
                };
                started = true;
                FingerProcessor processor = new FingerProcessor(this.activity);
                processor.process(m, listener, compression, this.enabled);
            }
        }
        // started is false when maps is empty or holds only empty maps. No listener would ever
        // fire then, so an empty map is sent here.
        if (!started) {
            ((com.sysabex.d.valueOf) this.callback).values(new HashMap());
        }

    }
}
