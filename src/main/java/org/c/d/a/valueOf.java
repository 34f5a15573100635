/*
 * Builds two Paints for outlined text at one size: a white fill paint and a black fill-and-stroke
 * paint whose stroke width is one eighth of the text size.
 */
package org.c.d.a;

import android.graphics.Paint;

/**
 Paints for outlined text: a white fill and a black stroke.
 */
public final class valueOf {
		private valueOf(final float textSize, final byte unused) {
			this.fillPaint.setTextSize(textSize);
			this.fillPaint.setColor(0xFFFFFFFF);
			this.fillPaint.setStyle(Paint.Style.FILL);
			this.fillPaint.setAntiAlias(false);
			this.fillPaint.setAlpha(255);

			this.strokePaint = new Paint();
			this.strokePaint.setTextSize(textSize);
			this.strokePaint.setColor(0xFF000000);
			this.strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// For example, a text size of 24 gives a stroke width of 3.
			this.strokePaint.setStrokeWidth(textSize / 8);
			this.strokePaint.setAntiAlias(false);
			this.strokePaint.setAlpha(255);
		}

	public valueOf(final float textSize) {
			this(textSize, (byte) 0);
		}

	private final Paint
			fillPaint = new Paint(),
			strokePaint;
	}
