package com.sysabex.ui.e;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sysabex.R;

/**
 * Result dialog that reports enrollment completed, passing false where ThumbDialog takes a flag.
 */
public final class getScore extends ThumbDialog {
    /**
     * Takes a single finger result instead of a map and passes the result and listener to
     * ThumbDialog unchanged.
     */
    public getScore(Activity activity, com.sysabex.isQualityFailed fingerResult, com.sysabex.d.Attempt responseListener) {
        super(activity, false, fingerResult, responseListener);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text comes from a fixed literal through showMessage rather than a string resource;
        // only the color is set directly.
        showMessage("ENROLLMENT COMPLETED");
        ((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(R.color.id_success));
    }
}
