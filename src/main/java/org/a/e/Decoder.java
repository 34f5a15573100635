/*
 * Declares package-private data holders used by a decoder, plus a byte reader; only ByteReader has
 * behaviour here. ByteReader keeps one cursor, pos, that each read advances, so calls must follow
 * the byte order of the input, and reading past the array end throws
 * ArrayIndexOutOfBoundsException.
 */
package org.a.e;

public final class Decoder {
	/* Constants */

	private static final int
		HISTOGRAM_SIZE = 16;

	// Bit masks for widths 0 to 8.
	static int[] MASKS = {
		0x00,  0x01,  0x03,  0x07,
		0x0F,  0x1F,  0x3F,  0x7F,
		0xFF
	};

	static final class Scores {
		float[] samples;
		float[] weights;
		int kind;
		int rows;
		int columns;
		int level;
	}

	static final class Entry {
		int code;
		int bits;
		int length;
		int symbol;
	}

	static final class Tree {
		int[] left, right;
		int size;
		int root;
		int count;
	}

	final static class Model {
		byte flag;
		int[] counts = new int[HISTOGRAM_SIZE];
		int[] table = new int[257];
	}

	final static class Spectrum {
		char symbol;
		float gain;
		float real[] = new float[64];
		float imag[] = new float[64];
	}

	final static class Sample {
		float weight;
		int offset;
		float scale;
		int index;
	}

	final static class Segment {
		int size;
		int offset;
		int index;
		int start;
		int end;
		int type;
	}

	final static class ByteReader {
		byte[] data;
		int pos;
		Spectrum spec;
		Scores scores;
		Segment[] segs;
		Model[] models;
		Entry[] tables;

		ByteReader(byte[] data) {
			this.data = data;
			this.pos = 0;
		}

		// Reads a big-endian unsigned 16-bit value.
		final int readUInt16() {
			// Java evaluates operands left to right, so the first byte read becomes the high byte;
			// for example, the bytes 0x12 then 0x34 give 0x1234.
			return (data[pos++] & 0xFF) << 8 | data[pos++] & 0xFF;
		}

		final byte[] readBytes(int n) {
			byte result[] = new byte[n];
			for(int i = 0; i < n ; i++)
				result[i] = data[pos++];
			return result;
		}

		// Reads a big-endian unsigned 32-bit value.
		final long readUInt32() {
			int d0 = data[pos++]&0xFF;
			int d1 = data[pos++]&0xFF;
			int d2 = data[pos++]&0xFF;
			int d3 = data[pos++]&0xFF;
			// Widening d0 to long before shifting keeps a first byte of 0x80 or more positive,
			// giving values up to 0xFFFFFFFF.
			return ((long) d0 << 24) | (d1 << 16) | (d2 << 8) | d3;
		}
	}

	static final class Node {
		int value;
		public Node(int i){
			value = i;
		}
	}

	static final class Pair {
		int first;
		int second;
	}
}
