/*
 * Dumps the Mat for the template size to a .raw file via NativeAlgoUtils.saveMATtoRAW and passes
 * that path to com.sysabex.c.FormatException.Attempt for the returned bytes. The file is then
 * passed to com.sysabex.support.valueOf.values, and any exception is logged and yields null.
 */
package com.sysabex.j;

import android.app.Activity;

import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.closeDialog;

import java.io.File;
import java.util.Calendar;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.core.Mat;

public final class valueOf extends isQualityFailed {
    @Override
    public final byte[] Attempt(closeDialog dialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wsqCompression) {
        super.Attempt(dialog, activity, generator, templateSize, wsqCompression);
        try {
            // The directory name ends in the current time in milliseconds, so a size named S at
            // time 1700 gives SIZE_S_1700 and calls in different milliseconds get separate
            // directories.
            File sizeDir = com.sysabex.values.Action(activity, "SIZE_" + templateSize.toString() + "_" + Calendar.getInstance().getTimeInMillis());
            File rawFile = new File(sizeDir, dialog.Action() + dialog.values() + ".raw");
            Mat mat = dialog.FormatException(templateSize);
            new NativeAlgoUtils().saveMATtoRAW(mat.FormatException, rawFile.getAbsolutePath(), 0L);
            byte[] rawData = com.sysabex.c.FormatException.Attempt(rawFile.getAbsolutePath());
            com.sysabex.support.valueOf.values(rawFile);
            return rawData;
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
            return null;
        }
    }
}
