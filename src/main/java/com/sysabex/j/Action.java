/*
 * Encodes the Mat that dialog.FormatException gives for the template size as PNG bytes. It goes
 * through an ARGB_8888 bitmap that is handed to Utils.valueOf with the Mat, compressed into memory
 * and then recycled.
 */
package com.sysabex.j;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.closeDialog;

import java.io.ByteArrayOutputStream;

import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;

public final class Action extends isQualityFailed {
    @Override
    public final byte[] Attempt(closeDialog dialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wsqCompression) {
        super.Attempt(dialog, activity, generator, templateSize, wsqCompression);
        Mat fromBitmap = dialog.FormatException(templateSize);
        // createBitmap takes width then height, so Mat.Attempt() is used as the width and
        // Mat.Action() as the height.
        Bitmap createBitmap = Bitmap.createBitmap(fromBitmap.Attempt(), fromBitmap.Action(), Bitmap.Config.ARGB_8888);
        Utils.valueOf(fromBitmap, createBitmap);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored by the encoder.
        createBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        createBitmap.recycle();
        return byteArray;
    }
}
