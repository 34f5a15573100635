/*
 * Shows one finger's result as a larger image in a dialog that cannot be cancelled and that only
 * its close button dismisses. The image is drawn from the result's Mat with null passed where the
 * multi-finger dialog passes the matching time. A null result leaves the image empty.
 */
package com.sysabex.ui.e;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sysabex.R;

import org.sysabex.opencv.core.Mat;

public final class FingerDialog extends Dialog implements View.OnClickListener {
	private com.sysabex.isQualityFailed result;
	private ImageView fingerImage;

	public FingerDialog(Context context, com.sysabex.isQualityFailed resultz) {
		super(context);
		this.result = resultz;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.identy_popup_enroll_finger);
		setCancelable(false);
		fingerImage = (ImageView) findViewById(R.id.finger);
		// The close button is wired before the null check, so a dialog opened with no result can
		// still be closed.
		findViewById(R.id.closePopupBtn).setOnClickListener(this);
		if (result == null) {
			return;
		}
		Mat rawImageManaged = result.values();
		if (rawImageManaged != null
				&& rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0) {
			rawImageManaged = new Mat();
			if (result.values() != null) {
				rawImageManaged = result.values();
			}
			// Drawn only when both Action() and Attempt() are above zero; otherwise the image
			// stays as the layout set it.
			if ((rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0)) {
				Bitmap out = com.sysabex.values.valueOf(
						rawImageManaged, null);
				fingerImage.setImageBitmap(out);

			}

		}
	}

	@Override
	public final void onClick(View view) {
		dismiss();
	}
}
