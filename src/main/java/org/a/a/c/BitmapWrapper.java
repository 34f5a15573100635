package org.a.a.c;

import android.graphics.Bitmap;

import org.camera.FormatException;

public final class BitmapWrapper {
	private final FormatException frame;
	public BitmapWrapper(FormatException frame) {  this.frame = frame;  }

	/** Converts this image to a {@link Bitmap}.
	 * @return the created bitmap
	 */
	public final Bitmap toBitmap() {
		FormatException frame = this.frame;
		byte[] gray = frame.valueOf();
		int[] argb = new int[gray.length];
		for (int offset = 0;  offset < argb.length;  offset++) {
			// Each gray byte is masked to 0-255 and copied into red, green and blue with full
			// alpha, so 0x80 becomes 0xFF808080.
			argb[offset] = 0xFF << 24 /* alpha */
					| (gray[offset] & 255) << 16 /* red */
					| (gray[offset] & 255) << 8 /* green */
					| gray[offset] & 255 /* blue */;
		}
		// The same value is passed as stride and width, so rows in argb must be packed with no
		// padding between them.
		return Bitmap.createBitmap(argb, 0, frame.FormatException(), frame.FormatException(),
				frame.Attempt(), Bitmap.Config.ARGB_8888);
	}
}
