/*
 * Extends the getProcessingTime dialog, passing it the per-finger results, a fixed true flag and
 * the listener, and then adds a colored verdict to the information bar. The verdict depends on a
 * match outcome passed separately from the finger results. SUCCESS and RETAKE each get their own
 * string and color, and RETAKE also reveals the retake row. Any other outcome falls to the
 * no-match text.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.sysabex.R;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;

public final class Attempt extends getProcessingTime {
	/**
	 * Outcome that picks the verdict. It must be non-null, since onCreate calls equals on it.
	 */
	private com.sysabex.valueOf result;

	public Attempt(Activity activity,
                   HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> result, com.sysabex.valueOf resultz,
                   com.sysabex.d.Attempt listener) {
		super(activity, true, result, listener);
		this.result = resultz;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs only after super.onCreate has returned, so the lookups below see the dialog's
		// content as the superclass left it. For example, RETAKE shows the retake string in the
		// retake color and makes retake_lay visible.
		if (result.equals(com.sysabex.valueOf.SUCCESS)) {
			int iha = R.string.id_success_match;
			findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.popup_information_bar)).setText(iha);
			((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(
					R.color.id_success));
		} else if (result.equals(com.sysabex.valueOf.RETAKE)) {
			int iha = R.string.id_retake_match;
			findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.popup_information_bar)).setText(iha);
			((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(
					R.color.id_retake));
			findViewById(R.id.retake_lay).setVisibility(View.VISIBLE);
		} else {
			int iha = R.string.id_no_match;
			findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.popup_information_bar)).setText(iha);
			((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(
					R.color.id_error));
		}
	}
}
