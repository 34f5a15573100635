/*
 * Converts one NV21 camera frame into an ARGB_8888 bitmap with RenderScript's YUV to RGB
 * intrinsic. Each call creates its own context, input and output allocations and script, then runs
 * the conversion once. It copies the result into a new bitmap and destroys all four before
 * returning, so nothing is kept between calls.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public final class setScore {

    public static Bitmap Attempt(Activity activity, byte[] buf, int width, int height) {

        RenderScript renderScript = RenderScript.create(activity);
        ScriptIntrinsicYuvToRGB yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.RGBA_8888(renderScript));

        // buf must hold a full NV21 frame of width by height, which is width*height*3/2 bytes, so
        // 640 by 480 needs 460800.
        Allocation yuvInAllocation = Allocation.createTyped(renderScript, new Type.Builder(renderScript, Element.U8(renderScript)).setX(width).setY(height).setYuvFormat(ImageFormat.NV21).create(), Allocation.USAGE_SCRIPT);
        yuvInAllocation.copyFrom(buf);

        Allocation rgbOutputAllocation = Allocation.createTyped(renderScript,
            new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(width).setY(height).create(),
            Allocation.USAGE_SCRIPT);

        yuvToRgbScript.setInput(yuvInAllocation);
        yuvToRgbScript.forEach(rgbOutputAllocation);
        Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        rgbOutputAllocation.copyTo(bmpout);

        yuvInAllocation.destroy();
        rgbOutputAllocation.destroy();
        yuvToRgbScript.destroy();
        renderScript.destroy();

        return bmpout;
    }
}
