/*
 * Wraps an org.sysabex.tf.lite interpreter. valueOf builds an instance with a direct native-order
 * input buffer and the loaded model. values(Mat) copies a matrix's floats into that buffer, runs
 * the model and returns two output floats. The buffer is reused across calls, so one instance must
 * not serve two calls at once; values(List, Hand) returns false.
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

final class setSpoofScore extends org.c.d.values {
	
	private org.sysabex.tf.lite.getScore 	  			interpreter;
	private ByteBuffer 	 					inputBuffer = null;
	private float[][] 	 					outputs;
		
	private setSpoofScore(){}
	
	public static setSpoofScore valueOf(Activity cxt, AssetManager am, long requestTimeoutMs) {
		setSpoofScore sm = new setSpoofScore();
	
		// The buffer holds at most 602112/4 = 150528 floats; a larger matrix makes put throw
		// BufferOverflowException.
		sm.inputBuffer = ByteBuffer.allocateDirect(602112);
        sm.inputBuffer.order(ByteOrder.nativeOrder());
		try {
			sm.interpreter = new org.sysabex.tf.lite.Action(cxt,am,requestTimeoutMs,"3.0.3.4");
		} catch (Exception e) {
			com.sysabex.support.Attempt.valueOf("Exception", e);
			// A creation failure is logged and rethrown, so no half-built instance is returned.
			throw new IllegalStateException("Model interpreter could not be created", e);
		}
		sm.outputs = new float[1][2];
		
		return sm;
	}

	@Override
	public final float[] values(Mat m) {
		
		// A fresh array on each call keeps results already returned from being overwritten by the
		// next run.
		outputs = new float[1][2];
		
		Calendar.getInstance().getTimeInMillis();
		m.valueOf(m, 5);
		
		float[] sNets = new float[(int) (m.isQualityFailed() * m.values())];
		m.FormatException(sNets);
		
		Calendar.getInstance().getTimeInMillis();
		com.sysabex.support.Attempt.FormatException();
		
		// Rewinding first makes the float view start at byte 0.
		inputBuffer.rewind();
		Calendar.getInstance().getTimeInMillis();
		inputBuffer.asFloatBuffer().put(sNets);
		Calendar.getInstance().getTimeInMillis();
		com.sysabex.support.Attempt.FormatException();
		
		Calendar.getInstance().getTimeInMillis();
		interpreter.Action(inputBuffer, outputs);
		Arrays.toString(outputs[0]);
		Calendar.getInstance().getTimeInMillis();
		com.sysabex.support.Attempt.FormatException();
		inputBuffer.rewind();
		
		return outputs[0];
	}

	@Override
	public final boolean values(List<org.c.d.values.FormatException> templates, Hand hand) {
		return false;
	}
}
