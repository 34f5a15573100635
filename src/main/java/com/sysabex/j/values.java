/*
 * Builds a .fmr template and returns its bytes. Raw data is written to a .raw file beside the .fmr
 * path, NativeAlgoUtils.getANSITemplate writes the .fmr from it, the .raw file is deleted, and the
 * shared tail passes the .fmr path to com.sysabex.c.FormatException.Attempt. The default size uses
 * the dialog's stored Template.RAW and passes dialog.isQualityFailed() and dialog.getScore() to
 * the native call. Other sizes take raw data from valueOf and pass the Mat's quality score and
 * capture time.
 */
package com.sysabex.j;

import android.app.Activity;

import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.closeDialog;
import com.sysabex.enums.Template;

import java.io.File;
import java.io.FileOutputStream;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.core.Mat;

public final class values extends isQualityFailed {
    @Override
    public final byte[] Attempt(closeDialog dialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wsqCompression)  {
        super.Attempt(dialog, activity, generator, templateSize, wsqCompression);
        File tempIsoDir = com.sysabex.values.Action(activity, "IDENTY_TEMP");
        // This IDENTY_TEMP path serves only the default branch; the other branch replaces it with
        // one in the size-specific directory before the shared tail reads it.
        File fmrFIle = new File(tempIsoDir, dialog.Action() + dialog.values() + ".fmr");
        if (templateSize.equals(TemplateSize.DEFAULT)) {
            byte[] rawData = dialog.FormatException(Template.RAW);
            try {
                File rawFile = new File(fmrFIle.getAbsolutePath().replace("fmr", "raw"));
                try (FileOutputStream fileOutputStream = new FileOutputStream(rawFile)) {
                    fileOutputStream.write(rawData);
                }

                new NativeAlgoUtils().getANSITemplate(rawFile.getAbsolutePath(),fmrFIle.getAbsolutePath(),  dialog.isQualityFailed(), dialog.getScore());
                // The boolean result of delete is not checked, so a leftover .raw file does not
                // stop the method.
                rawFile.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        } else {
            File sizeDir = com.sysabex.values.Action(activity, "IDENTY_TEMP_".concat(String.valueOf(templateSize)));
            fmrFIle = new File(sizeDir, dialog.Action() + dialog.values() + ".fmr");
            // The Mat is fetched only in this branch, since the default branch takes its values
            // from dialog.
            Mat mat = dialog.FormatException(templateSize);
            byte[] rawData = new valueOf().Attempt(dialog, activity, generator, templateSize, wsqCompression);
            try {
                File ansiRaw = new File(fmrFIle.getAbsolutePath().replace("fmr", "raw"));
                try (FileOutputStream fileOutputStream2 = new FileOutputStream(ansiRaw)) {
                    fileOutputStream2.write(rawData);
                }
                new NativeAlgoUtils().getANSITemplate(ansiRaw.getAbsolutePath(), fmrFIle.getAbsolutePath(), mat.getQualityScore(),mat.getCaptureTime());
                ansiRaw.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }
        try {
            byte[] data = com.sysabex.c.FormatException.Attempt(fmrFIle.getAbsolutePath());
            com.sysabex.support.valueOf.values(fmrFIle);
            return data;
        } catch (Exception unused)
        { return  null;}
    }
}
