/*
 * Lists image and template formats, each holding an isQualityFailed generator given at
 * construction. JPEG_2000, SLAB_WSQ, SLAB_PNG, FF_ISO_19794_4 and FF_WSQ hold null instead.
 */
package com.sysabex.enums;

import com.sysabex.JpegConverter;
import com.sysabex.j.Attempt;
import com.sysabex.j.FormatException;
import com.sysabex.j.getQualityScore;
import com.sysabex.j.isQualityFailed;
import com.sysabex.j.valueOf;

@SuppressWarnings("unused")
public enum Template {
    RAW(new valueOf()),
    WSQ(new getQualityScore()),
    ISO_19794_2(new FormatException()),
    ISO_19794_4(new Attempt()),
    ANSI_378_2004(new com.sysabex.j.values()),
    JPEG_2000(null),
    PNG(new com.sysabex.j.Action()),
    JPEG(new JpegConverter()),
    SLAB_WSQ(null),
    SLAB_PNG(null),
    FF_ISO_19794_4(null),
    FF_WSQ(null);

    private isQualityFailed generator;

    Template(isQualityFailed iGenerator) {
        generator = iGenerator;
    }

    /**
     * Returns null for the five formats built without a generator, so callers must check before
     * use.
     */
    public final isQualityFailed getGenerator() {
        return generator;
    }
}
