/*
 * Turns a fingerprint matrix into JPEG bytes. It draws the matrix into a bitmap and writes a
 * full-quality JPEG to the JPEG_GENERATION folder. It then passes that path and a second "_8" path
 * to the SDK's NBIS wrapper and reads the second file back. Any exception is printed and null is
 * returned.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;

public final class JpegConverter extends com.sysabex.j.isQualityFailed {

    @Override
    public final byte[] Attempt(final closeDialog fp, Activity context, long configSum, final TemplateSize fingerSize, WSQCompression compression) {
        super.Attempt(fp, context, configSum, fingerSize, compression);
        Mat processed = fp.FormatException(fingerSize);
        // Attempt() and Action() of the matrix are passed as the bitmap's width and height.
        Bitmap bmp = Bitmap.createBitmap(processed.Attempt(), processed.Action(), Bitmap.Config.ARGB_8888);
        Utils.valueOf(processed, bmp);
        File jpegfile = new File(values.Action(context, "JPEG_GENERATION"), fp.values() + "_.jpeg");
        try {

            FileOutputStream fos = new FileOutputStream(jpegfile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            File jpegfile_8 = new File(values.Action(context, "JPEG_GENERATION"), fp.values() + "_8.jpeg");

            // The wrapper must write the _8 file here, since its length sizes the buffer below.
            IdentySdk.getInstance().getNbisWrapper(context).valueOf(jpegfile.getAbsolutePath(), jpegfile_8.getAbsolutePath(), context);

            byte[] res = new byte[(int) jpegfile_8.length()];
            // If the wrapper wrote nothing, this open fails and the method returns null.
            FileInputStream inputStream = new FileInputStream(jpegfile_8);
            inputStream.read(res);
            inputStream.close();
            com.sysabex.support.valueOf.values(jpegfile);
            com.sysabex.support.valueOf.values(jpegfile_8);
            return res;

        } catch (FileNotFoundException ex) {
            ex.printStackTrace();

        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null.
        return null;
    }
}
