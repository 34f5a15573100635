/*
 * Builds template bytes from raw image data. The raw bytes are written to a .raw file beside a
 * .fmr path in the IDENTY_TEMP_<size> directory, and NativeAlgoUtils.getIsoTemplate2 writes the
 * .fmr from it with the Mat's quality score and capture time. The .fmr path is then passed to
 * com.sysabex.c.FormatException.Attempt for the returned bytes. The default size uses the dialog's
 * stored Template.RAW data, while other sizes produce raw data through valueOf, and any exception
 * is printed and yields null.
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

public final class FormatException extends isQualityFailed {
    @Override
    public final byte[] Attempt(closeDialog dialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wsqCompression)  {
        super.Attempt(dialog, activity, generator, templateSize, wsqCompression);
        File tempDir = com.sysabex.values.Action(activity, "IDENTY_TEMP");
        // Path is built but never used
        new File(tempDir, dialog.Action() + dialog.values() + ".fmr");
        if (templateSize.equals(TemplateSize.DEFAULT)) {
            File tempIsoDir = com.sysabex.values.Action(activity, "IDENTY_TEMP_" + templateSize);
            // File names are prefixed with dialog.Action() followed by dialog.values(), the same
            // naming that valueOf and values use.
            File isoTempFmrFile = new File(tempIsoDir, dialog.Action() + dialog.values() + ".fmr");
            Mat mat = dialog.FormatException(templateSize);
            byte[] rawData = dialog.FormatException(Template.RAW);
            try {
                // String.replace swaps every occurrence of fmr in the absolute path, not only the
                // extension, unlike the anchored regex used for the .fir files.
                File isoTempRawFile = new File(isoTempFmrFile.getAbsolutePath().replace("fmr", "raw"));
                // try-with-resources closes the stream before the native call is given the path.
                try (FileOutputStream fileOutputStream2 = new FileOutputStream(isoTempRawFile)) {
                    fileOutputStream2.write(rawData);
                }

                new NativeAlgoUtils().getIsoTemplate2(isoTempRawFile.getAbsolutePath(),isoTempFmrFile.getAbsolutePath(),mat.getQualityScore(),mat.getCaptureTime());

                // The .raw file is passed on before the .fmr is consumed, and the .fmr only after
                // its bytes are in isoData.
                com.sysabex.support.valueOf.values(isoTempRawFile);
                byte[] isoData = com.sysabex.c.FormatException.Attempt(isoTempFmrFile.getAbsolutePath());
                com.sysabex.support.valueOf.values(isoTempFmrFile);
                return isoData;
            }
            catch (Exception e3) {
                e3.printStackTrace();
                return null;
            }
        }
        else
        {
            File sizeDir = com.sysabex.values.Action(activity, "IDENTY_TEMP_".concat(String.valueOf(templateSize)));
            File file2 = new File(sizeDir, dialog.Action() + dialog.values() + ".fmr");

            Mat mat = dialog.FormatException(templateSize);
            byte[] rawData = new valueOf().Attempt(dialog, activity, generator, templateSize, wsqCompression);
            try {
                File file4 = new File(file2.getAbsolutePath().replace("fmr", "raw"));
                try (FileOutputStream fileOutputStream = new FileOutputStream(file4)) {
                    fileOutputStream.write(rawData);
                }
                new NativeAlgoUtils().getIsoTemplate2(file4.getAbsolutePath(),file2.getAbsolutePath(), mat.getQualityScore(), mat.getCaptureTime());
                com.sysabex.support.valueOf.values(file4);
                byte[] data = com.sysabex.c.FormatException.Attempt(file2.getAbsolutePath());
                com.sysabex.support.valueOf.values(file2);

                return data;
            }
            catch (Exception e3) {
                e3.printStackTrace();
                return null;
            }
        }
    }
}
