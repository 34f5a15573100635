package com.sysabex;

import android.app.Activity;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;
import com.sysabex.nbis.NBISWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.core.Mat;

/**
 * One captured finger: hand, finger, the binarized image, its template files, quality and the
 * scores of the attempt. isQualityFailed does the image work; the SDK copies these into its
 * results.
 */
public abstract class getNfiq1Score {
    public Hand Action_3;
    public Finger values_3;
    /** NFIQ class, 1 (best) to 5; 0 until computed. */
    public int valueOf_3;
    /** The binarized finger image. */
    public Mat Attempt_2;
    com.sysabex.c.FormatException getQualityScore = new com.sysabex.c.FormatException(com.sysabex.enums.values.ACCEPTED);
    /** The quality of the capture as it was reported (see getQualityScore()). */
    boolean FormatException;
    /** Identification text attached to a verification result. */
    String getNfiq1Score;

    int attempt;
    float spoofScore;
    float outerStd;
    float imageStd;
    private final Map<Template, String> templates = new HashMap<>();
    private boolean failed;

    /** Writes the RAW and WSQ files of the image and returns the WSQ path (null on failure). */
    public String Action(Activity activity, WSQCompression compression) {
        if (Attempt_2 == null)
            return null;
        try {
            File dir = values.Action(activity, "TEMP_IDENTY");
            File raw = new File(dir, Action_3 + "_" + values_3 + ".raw");
            NativeAlgoUtils algo = new NativeAlgoUtils();
            algo.saveMATtoRAW(Attempt_2.FormatException, raw.getAbsolutePath(), 0L);
            templates.put(Template.RAW, raw.getAbsolutePath());
            byte[] wsq = algo.createWSQ(com.sysabex.c.FormatException.Attempt(raw.getAbsolutePath()),
                    Attempt_2.getQualityScore(), Attempt_2.getCaptureTime(), (float) compression.getCompression());
            File wsqFile = new File(dir, Action_3 + "_" + values_3 + ".wsq");
            FileOutputStream out = new FileOutputStream(wsqFile);
            try {
                out.write(wsq);
            } finally {
                out.close();
            }
            templates.put(Template.WSQ, wsqFile.getAbsolutePath());
            return wsqFile.getAbsolutePath();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
            return null;
        }
    }

    /** Deletes the template files written by Action(Activity, WSQCompression). */
    protected void Action(Activity activity) {
        for (String path : templates.values())
            com.sysabex.support.valueOf.values(new File(path));
        templates.clear();
    }

    /**
     * NFIQ class from the minutiae NBIS finds in the WSQ image: 40 or more give 1, then one class
     * per 10 fewer, down to 5.
     */
    public void FormatException(Activity activity) {
        String wsq = templates.get(Template.WSQ);
        if (wsq == null)
            wsq = Action(activity, WSQCompression.WSQ_10_1);
        if (wsq == null)
            return;
        try {
            byte[] xyt = NBISWrapper.values(wsq);
            int minutiae = 0;
            for (byte b : xyt)
                if (b == '\n') minutiae++;
            valueOf_3 = Math.max(1, Math.min(5, 5 - minutiae / 10));
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /** File name of this finger's files: the prefix, then hand and finger, e.g. "left_index". */
    public String valueOf(String prefix) {
        return prefix + Action_3 + "_" + values_3;
    }

    /** Attempt number of this capture. */
    public int Attempt() {
        return attempt;
    }

    public float Action() {
        return spoofScore;
    }

    public float valueOf() {
        return outerStd;
    }

    public float FormatException() {
        return imageStd;
    }

    /** True when the quality is ACCEPTED. */
    public boolean getQualityScore() {
        return getQualityScore != null && com.sysabex.enums.values.ACCEPTED.equals(getQualityScore.valueOf);
    }

    /** The template files by format. */
    public Map<Template, String> isQualityFailed() {
        return templates;
    }

    /** The verification decision for this finger. */
    public void setSuccess(boolean success) {
        failed = !success;
    }

    public boolean isFailed() {
        return failed;
    }

    /** The finger image to show. */
    public Mat values() {
        return Attempt_2;
    }
}
