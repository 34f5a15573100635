/*
 * Static helpers that resolve and empty folders through com.sysabex.support, copy a file, test a
 * box against a guide rectangle and turn an OpenCV Mat into a Bitmap; several just forward to one
 * another.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sysabex.enums.Hand;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;

/**
 * File, box and image helpers of the SDK. Folders are under the app's files folder.
 */
public final class values {

    public static File Action(Activity activity, String directory) {
        return com.sysabex.support.valueOf.FormatException(activity, directory);
    }

    public static void Action(String source, String destination) {
        // The whole source is read into memory and written in one call, and both streams are
        // closed by try-with-resources; any failure is logged, not thrown.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            out.write(IdentySdk.getBytesFromInputStream(in));
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * Empties the folder.
     */
    public static void values(Activity activity, String directory) {
        File[] files = Action(activity, directory).listFiles();
        // listFiles gives null when the folder is missing or cannot be listed, so that case does
        // nothing.
        if (files != null) {
            for (File file : files) {
                com.sysabex.support.valueOf.values(file);
            }
        }
    }

    public static void Action(String step) {
        com.sysabex.support.Attempt.FormatException();
    }

    /**
     * Removes the temporary files of the template makers.
     */
    public static void FormatException(Activity activity) {
        values(activity, "IDENTY_TEMP");
    }

    public static void valueOf(Activity activity) {
        FormatException(activity);
    }

    /**
     * Whether the box lies inside the guide.
     */
    public static boolean Action(RectF guide, RectF box) {
        // True only when guide is non-empty and box lies wholly inside it, edges included; guide
        // (0,0,100,100) holds (10,10,100,90) but not (10,10,101,90).
        return guide.contains(box);
    }

    public static boolean valueOf(RectF guide, RectF box) {
        return Action(guide, box);
    }

    /**
     * Whether the image has content.
     */
    public static boolean Action(Mat image) {
        return image.Attempt() > 0 && image.Action() > 0;
    }

    public static Bitmap valueOf(Mat image, Hand hand) {
        // ARGB_8888 takes four bytes a pixel, so a 640 by 480 Mat gives a bitmap of 1,228,800
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(image.Attempt(), image.Action(), Bitmap.Config.ARGB_8888);
        Utils.valueOf(image, bitmap);
        return bitmap;
    }
}
