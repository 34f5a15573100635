package com.sysabex;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Loads a model off the main thread ("AS": anti-spoof, "4F": finger detector) and calls back with it.
 */
final class getTemplates extends AsyncTask<String, Void, Object> {
    private final Activity activity;
    private final com.sysabex.d.valueOf callback;

    getTemplates(Activity activity, com.sysabex.d.valueOf callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected final Object doInBackground(String... models) {
        return "AS".equals(models[0]) ? toString.getAttemptsModel(activity) : toString.valueOf(activity);
    }

    @Override
    protected final void onPostExecute(Object model) {
        callback.values(model);
    }
}
