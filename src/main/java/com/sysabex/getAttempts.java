/*
 * Runs a model interpreter on a matrix and returns four floats. FormatException builds the
 * instance with a preallocated direct input buffer and the interpreter. extractFeatures then
 * flattens the matrix into floats, copies them into that buffer and runs the interpreter into a
 * fresh 1x4 output. The buffer is instance state shared by every call, so one instance serves one
 * call at a time.
 */
package com.sysabex;

import android.app.Activity;
import android.content.res.AssetManager;

import com.sysabex.enums.Hand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.sysabex.opencv.core.Mat;

final class getAttempts extends org.c.d.values {
	private org.sysabex.tf.lite.getScore interpreter;

	private ByteBuffer inputBuffer = null;
	private float[][] output;

	/**
	 * Returns false whatever list and hand are given.
	 */
	@Override
	public boolean values(List<org.c.d.values.FormatException> list, Hand hand) {
		return false;
	}

	/**
	 * Private, so instances come only from FormatException, which sets the buffer, the interpreter
	 * and the output.
	 */
	private getAttempts() {}

	public static getAttempts FormatException(final Activity activity, final AssetManager assetManager, long latency) {
		getAttempts matcher = new getAttempts();

		// 3686400 bytes hold 921600 four-byte floats; a flattened matrix larger than that makes
		// the put throw BufferOverflowException.
		matcher.inputBuffer = ByteBuffer.allocateDirect(3686400);
		// The float view made in extractFeatures takes this byte order.
		matcher.inputBuffer.order(ByteOrder.nativeOrder());

		// A failure is logged and thrown, so no matcher without an interpreter is returned.
		try {
			matcher.interpreter = new org.sysabex.tf.lite.FormatException(activity, assetManager,latency,MODEL_FILE_V3_0_3_4);

		} catch(Exception e){
			com.sysabex.support.Attempt.valueOf("Exception",e);
			throw new IllegalStateException("Model interpreter could not be created", e);
		}

		matcher.output = new float[1][4];
		return matcher;
	}

	public float[] extractFeatures(Mat input) {
		// A new output array on each call, so an array returned earlier is not overwritten by the
		// next call.
		output = new float[1][4];
		Calendar calendar = Calendar.getInstance();
		long startTime = calendar.getTimeInMillis();

		input.valueOf(input, 5);

		// The float array is sized by the product of these two values read from the input.
		long total = input.isQualityFailed() * input.values();

		float[] buff = new float[(int) total];

		input.FormatException(buff);

		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis();

		com.sysabex.support.Attempt.FormatException();

		// Rewound before the put, because the float view starts at the byte buffer's current
		// position.
		inputBuffer.rewind();

		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis();

		inputBuffer.asFloatBuffer().put(buff);

		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis();

		com.sysabex.support.Attempt.FormatException();

		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis();

		interpreter.Action(inputBuffer, output);

		String tmp = Arrays.toString(output[0]);
		
		calendar = Calendar.getInstance();
		startTime = calendar.getTimeInMillis();
		
		com.sysabex.support.Attempt.FormatException();

		// Rewound again so the next call starts writing at position zero.
		inputBuffer.rewind();

		return output[0];

	}

	private static final String MODEL_FILE_V3_0_3_4 = "3.0.3.4";

}
