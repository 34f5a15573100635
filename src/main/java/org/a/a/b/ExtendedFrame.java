/*
 * Passes a byte range, channel count, width and height straight to the FormatException superclass;
 * the attributes map and names list start empty and nothing here fills them.
 */
package org.a.a.b;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.camera.FormatException;

public final class ExtendedFrame extends FormatException {
	private final Map<String, String> attributes = new LinkedHashMap<String, String>();
	private final List<String> names = new ArrayList<String>();

	public ExtendedFrame(byte[] bytes, int offset, int length,
			int channels, int width, int height) {
		// The trailing byte only selects the private constructor.
		this(bytes, offset, length, channels, width, height,
				(byte) 0);
	}

	private ExtendedFrame(byte[] bytes, int offset, int length,
			int channels, int width, int height,
			byte flag) {
		super(bytes, offset, length, channels, width, height);
	}
}
