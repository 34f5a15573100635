/*
 * Common base for the byte producers: Attempt returns null here, and each subclass calls it first
 * and ignores the result.
 */
package com.sysabex.j;

import android.app.Activity;

import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.closeDialog;

public abstract class isQualityFailed {
    public byte[] Attempt(closeDialog closeDialog, Activity activity, long generator, TemplateSize templateSize, WSQCompression wSQCompression) {
        return null;
    }
}
