package org.c.d;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class FormatException extends View {


	public FormatException(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	private values drawer;

	/**
	 * Sets the drawer responsible for the actual drawing of the overlay.
	 * @param drawer  the overlay drawer
	 */
	public final void valueOf(final values drawer) {
		this.drawer = drawer;
	}


	/** Draws overlay objects.
	 */
	public interface values {
		/** Draws objects to the canvas.
		 * @param canvas  the canvas on which to draw the objects
		 */
		void FormatException(Canvas canvas);
	}

	@Override
	public synchronized void draw(Canvas canvas) {
		// The view's own content is drawn first, so the overlay lands on top.
		super.draw(canvas);
		// Read once into a local, because valueOf is not synchronized and could swap the field
		// between the check and the call.
		final values drawer = this.drawer;
		if (drawer != null) {
			drawer.FormatException(canvas);
		}
	}
}
