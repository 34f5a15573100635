/*
 * Encodes WSQ bytes by taking raw data for the template size from valueOf and giving it to
 * NativeAlgoUtils.createWSQ together with the Mat's quality score and capture time. It is the WSQ
 * source that Attempt uses when the size is not DEFAULT.
 */
package com.sysabex.j;

import android.app.Activity;

import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.closeDialog;

import java.util.Calendar;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.core.Mat;

public final class getQualityScore extends isQualityFailed {
    @Override
    public final byte[] Attempt(closeDialog dialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wsqCompression) {
        super.Attempt(dialog, activity, generator, templateSize, wsqCompression);
        Mat mat = dialog.FormatException(templateSize);
        byte[] rawData = new valueOf().Attempt(dialog, activity, generator, templateSize, wsqCompression);
        Calendar instance = Calendar.getInstance();
        long timeInMillis = instance.getTimeInMillis();
        // The compression value is cast to float for createWSQ.
        byte[] createWSQ = new NativeAlgoUtils().createWSQ(rawData, mat.getQualityScore(), mat.getCaptureTime(), (float) wsqCompression.getCompression());
        return createWSQ;
    }
}
