/*
 * Adds a plain-text verdict to ThumbDialog, which is created with its score flag set to true.
 * SUCCESS, RETAKE and every other outcome each get their own message and color in the information
 * bar, and RETAKE also reveals the retake row.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sysabex.R;

public final class FormatException extends ThumbDialog {
	/**
	 * Hides ThumbDialog's package-level result field inside this class, so here result means the
	 * match outcome, not the finger result.
	 */
	private com.sysabex.valueOf result;

	public FormatException(Activity activity, com.sysabex.isQualityFailed result, com.sysabex.valueOf resultz,
                           com.sysabex.d.Attempt listener) {
		super(activity, true, result, listener);
		this.result = resultz;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (result.equals(com.sysabex.valueOf.SUCCESS)) {
			showMessage("SUCCESSFUL MATCH");
			((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(
					R.color.id_success));
		} else if (result.equals(com.sysabex.valueOf.RETAKE)) {
			showMessage("UNSURE-RETAKE NEEDED");
			((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(
					R.color.id_retake));
			findViewById(R.id.retake_lay).setVisibility(View.VISIBLE);
		} else {
			showMessage("NO MATCH");
			((TextView) findViewById(R.id.popup_information_bar)).setTextColor(getContext().getResources().getColor(
					R.color.id_error));
		}
	}
}
