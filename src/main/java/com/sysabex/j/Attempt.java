/*
 * Produces template bytes from WSQ data. The WSQ bytes are written to a .wsq file in the
 * IDENTY_TEMP_<size> directory, and NativeAlgoUtils.generateISO4Template writes a .fir file from
 * it using the Mat's quality score, its capture time and the generator value. The .fir path is
 * then passed to com.sysabex.c.FormatException.Attempt, whose bytes are returned. Both temp files
 * are passed to com.sysabex.support.valueOf.values once used, and any exception yields null.
 */
package com.sysabex.j;

import android.app.Activity;

import com.sysabex.NativeAlgoUtils;
import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.closeDialog;
import com.sysabex.enums.Template;

import java.io.File;
import java.io.FileOutputStream;

import org.sysabex.opencv.core.Mat;

public final class Attempt extends isQualityFailed {
    @Override
    public final byte[] Attempt(closeDialog dialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wsqCompression)
    {
        super.Attempt(dialog, activity, generator, templateSize, wsqCompression);
        File tempDir = com.sysabex.values.Action(activity, "IDENTY_TEMP");
        // Path is built but never used
        new File(tempDir, dialog.values() + ".f1r");
        // Only the WSQ source differs between the branches: a non-default size encodes fresh WSQ
        // for that size through getQualityScore, while the default size reuses the dialog's stored
        // Template.WSQ bytes.
        if (!templateSize.equals(TemplateSize.DEFAULT))
        {
            File sizeDir = com.sysabex.values.Action(activity, "IDENTY_TEMP_" + templateSize);
            File isoFile = new File(sizeDir, dialog.values() + ".fir");
            Mat mat = dialog.FormatException(templateSize);
            byte[] wsqData = new getQualityScore().Attempt(dialog, activity, generator, templateSize, wsqCompression);
            File wsqFile;
            try
            {
                // The $ anchor limits the swap to the trailing extension, so a path ending in
                // abc.fir becomes abc.wsq even if fir appears earlier in the path.
                wsqFile = new File(isoFile.getAbsolutePath().replaceAll("fir$", "wsq"));
                FileOutputStream fileOutputStream = new FileOutputStream(wsqFile);
                try
                {
                    fileOutputStream.write(wsqData);
                }
                finally
                {
                    // Closing in finally releases the stream even when write throws, and the file
                    // is closed before the native call is given its path.
                    fileOutputStream.close();
                }
                new NativeAlgoUtils().generateISO4Template(wsqFile.getAbsolutePath(), mat.getQualityScore(), mat.getCaptureTime(), isoFile.getAbsolutePath(), generator);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            try
            {
                // The .wsq file is passed on first, and the .fir file only after Attempt has
                // returned res from its path.
                com.sysabex.support.valueOf.values(wsqFile);
                byte[] res = com.sysabex.c.FormatException.Attempt(isoFile.getAbsolutePath());
                com.sysabex.support.valueOf.values(isoFile);
                return res;
            }
            catch (Exception e)
            {
                // Failures here return null without printing, unlike the first block, which prints
                // the stack trace.
                return null;
            }
        }
        else
        {
            File sizeDir = com.sysabex.values.Action(activity, "IDENTY_TEMP_" + templateSize);
            File isoFile = new File(sizeDir, dialog.values() + ".fir");
            Mat mat = dialog.FormatException(templateSize);
            byte[] wsqData = dialog.FormatException(Template.WSQ);
            File wsqFile;
            try
            {
                wsqFile = new File(isoFile.getAbsolutePath().replaceAll("fir$", "wsq"));
                FileOutputStream fileOutputStream = new FileOutputStream(wsqFile);
                try
                {
                    fileOutputStream.write(wsqData);
                }
                finally
                {
                    fileOutputStream.close();
                }
                new NativeAlgoUtils().generateISO4Template(wsqFile.getAbsolutePath(), mat.getQualityScore(), mat.getCaptureTime(), isoFile.getAbsolutePath(), generator);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
            try
            {
                com.sysabex.support.valueOf.values(wsqFile);
                byte[] res = com.sysabex.c.FormatException.Attempt(isoFile.getAbsolutePath());
                com.sysabex.support.valueOf.values(isoFile);
                return res;
            }
            catch (Exception e)
            {
                return null;
            }
        }
    }
}
