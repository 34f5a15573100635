/*
 * Reads a whole file into memory and hands the bytes to one static decoder shared by all loaders,
 * wrapping the decoded result in a BitmapWrapper. load opens the file and readStream buffers,
 * copies and decodes it; both turn checked I/O failures into RuntimeException.
 */
package org.a.a.c;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.a.e.FormatException;

public final class FileLoader {
	private static final FormatException decoder = new FormatException();

	/** Loads an image from a file.
	 * @param mediaFile  the file to read
	 * @return           the loaded image
	 */
	public final BitmapWrapper load(final File mediaFile) {
		try {  return readStream(new FileInputStream(mediaFile));
		} catch (FileNotFoundException e) {
			throw new RuntimeException("unexpected error.", e);
		}
	}

	private static BitmapWrapper readStream(final InputStream media) {
		// try-with-resources closes the buffered stream, and with it the file stream, whether
		// decoding succeeds or throws.
		try (InputStream stream = new BufferedInputStream(media);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
			/*  Read in 16 KB blocks.  */
			byte[] block = new byte[16384];
			int bytes;

			// read returns -1 only at end of stream; a short read copies just the bytes actually
			// read.
			while ((bytes = stream.read(block, 0, block.length)) != -1) {
				buffer.write(block, 0, bytes);
			}
			buffer.flush();

			block = buffer.toByteArray();
			return new BitmapWrapper(decoder.valueOf(block));
		} catch (IOException e) {
			throw new RuntimeException("unexpected error.", e);
		}
	}
}
