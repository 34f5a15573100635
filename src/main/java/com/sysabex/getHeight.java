/*
 * FormatException allocates direct buffers sized for a 224 by 176 image with three channels and
 * loads the interpreter, returning null if loading fails. The bitmap method splits the pixels into
 * normalised channels, runs the interpreter and thresholds each output value. The pixel array,
 * both buffers and the interpreter are instance state, reused by every call.
 */
package com.sysabex;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

import com.sysabex.enums.Hand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.List;

/**
 * Runs a TFLite segmentation model on a bitmap and returns a binary mask
 * with values 0 or 255 per pixel.
 */
final class getHeight extends org.c.d.values {
    private org.sysabex.tf.lite.getScore interpreter;
    private static int batchSize = 1;
    private int[] pixels;
    private int width;
    private int height;
    private ByteBuffer inputBuffer = null;
    private ByteBuffer outputBuffer = null;
    private getHeight() {}


    public static getHeight FormatException(Activity context, AssetManager assetManager, long mAddress) {
        getHeight hand = new getHeight();

        long s1 = Calendar.getInstance().getTimeInMillis();
        // Four bytes per float: the input holds three channels per pixel, and the output holds one
        // float per pixel.
        hand.inputBuffer = ByteBuffer.allocateDirect(4 * batchSize * 224 * 176 * 3);
        hand.outputBuffer = ByteBuffer.allocateDirect(4 * batchSize * 224 * 176);
        // Native order so the float views and getFloat read values in the platform's byte order.
        hand.outputBuffer.order(ByteOrder.nativeOrder());
        hand.inputBuffer.order(ByteOrder.nativeOrder());
        try {
            org.sysabex.tf.lite.getScore.values interpreterOptions = new org.sysabex.tf.lite.getScore.values();
            interpreterOptions.Action();
            String modelPath = "3.0.3.4";
            hand.interpreter = new org.sysabex.tf.lite.valueOf(context, interpreterOptions,
                    assetManager, mAddress, modelPath);

        }
        catch (Exception e) {
            // A failed model load is logged and no segmenter is returned, so no instance
            // without an interpreter ever reaches inference.
            com.sysabex.support.Attempt.valueOf("Exception", e);
            return null;
        }

        // These dimensions must agree with the buffer sizes above; pixels holds one packed ARGB
        // int per pixel.
        hand.width = 176;
        hand.height = 224;
        hand.pixels = new int[hand.width * hand.height];
        float[][][][] out = new float[1][hand.height][hand.width][1];
        return hand;
    }



    /**
     * Expects a 176 by 224 bitmap; getPixels throws if the bitmap holds more pixels than the array
     * can take.
     */
    @Override
    public final float[] FormatException(Bitmap bitmap) {

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        inputBuffer.rewind();
        long s = Calendar.getInstance().getTimeInMillis();
        float[] fpixels = new float[3 * pixels.length];
        // Splits each ARGB int into red, green and blue scaled to 0 to 1 and drops alpha, so a red
        // byte of 128 becomes about 0.502.
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            fpixels[3 * i] = ((pixel >> 16) & 255) / 255.f;
            fpixels[3 * i + 1] = ((pixel >> 8) & 255) / 255.f;
            fpixels[3 * i + 2] = ((pixel) & 255) / 255.f;
        }
        com.sysabex.support.Attempt.FormatException();
        s = Calendar.getInstance().getTimeInMillis();
        // The rewind above makes this write start at position zero.
        inputBuffer.asFloatBuffer().put(fpixels);
        com.sysabex.support.Attempt.FormatException();
        s = Calendar.getInstance().getTimeInMillis();
        // Rewound before the run so the interpreter writes from the start of the output.
        outputBuffer.rewind();
        interpreter.Action(inputBuffer, outputBuffer);
        com.sysabex.support.Attempt.FormatException();
        interpreter.Action();
        com.sysabex.support.Attempt.FormatException();
        // Rewound again so reading starts at the first output float.
        outputBuffer.rewind();
        float[] mask = new float[width * height];
        int index = 0;
        // The output buffer holds width times height floats, so this loop fills mask exactly.
        while (outputBuffer.hasRemaining()) {
            mask[index] = outputBuffer.getFloat();
            index++;
        }
        // Thresholds at 0.5 and then scales, so 0.49 becomes 0 and 0.5 becomes 255.
        for (int i = 0; i < mask.length; i++) {
            if (mask[i] < 0.5) {
                mask[i] = 0.0f;
            } else {
                mask[i] = 1.0f;
            }
            mask[i] = 255.0f * mask[i];
        }
        return mask;
    }

    /**
     * Returns false whatever list and hand are given.
     */
    @Override
    public final boolean values(List<org.c.d.values.FormatException> list, Hand hand) {
        return false;
    }
}
