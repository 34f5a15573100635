package com.sysabex;

import android.app.Activity;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.sysabex.opencv.core.Mat;

/**
 * Base class holding a captured image matrix and the template files derived from it.
 */
class TemplateBase {

    /**
     * Image matrix
     */
    protected Mat mat;

    private float score = 0;

    private float secondaryScore = 0;

    private float captureTime = 0;

    private int level = 0;

    private boolean processing = false;

    boolean flagged = false;

    /***
     * Map of template images whose key represent image type and value its path
     */
    private Map<Template, String> templates = new HashMap<>();

    /***
     * Result returned by the SDK for the raw template
     */
    protected int matchResult = 0;

    /***
     * Hand of the captured finger
     */
    protected Hand hand = Hand.LEFT;

    /**
     * Captured finger
     */
    protected Finger finger = Finger.INDEX;

    protected com.sysabex.c.FormatException qualityScore = new com.sysabex.c.FormatException(com.sysabex.enums.values.BAD);

    /***
     * Prefix of the template file names.
     */
    protected String templateName = "";

    /***
     * To construct a template file name.
     *
     * @param name template name prefix.
     * @return concatenated string representing image name.
     */
    protected final String buildName(String name) {
        // Builds prefix + hand + "_" + finger; with default enum names, "T_" gives "T_LEFT_INDEX".
        return name + hand.toString() + "_" + finger.toString();
    }


    /***
     * Saves the image matrix as a raw file in the template folder, unless a WSQ file already exists.
     */
    protected void saveRaw(Activity context) {
        long st = Calendar.getInstance().getTimeInMillis();
        if (mat == null)
            return;

        // Once a WSQ path exists, no new raw file is written and the existing RAW entry is kept.
        if (templates.get(Template.WSQ) != null && !templates.get(Template.WSQ).equals(""))
            return;

        // An empty string counts as "not written" everywhere in this class, the same as a missing
        // entry.
        templates.put(Template.RAW, "");
        String folderPath = values.Action(context, "TEMPLATE").toString();
        File dir = new File(folderPath);
        if (!dir.exists()) dir.mkdir();
        File image = new File(folderPath, buildName(templateName) + ".raw");
        String absPath = image.getAbsolutePath();
        // The path is recorded before the native write and cleared again if saveMATtoRAW
        // throws.
        templates.put(Template.RAW, absPath);
        com.sysabex.support.Attempt.FormatException();
        try {
            st = Calendar.getInstance().getTimeInMillis();
            org.sysabex.nativealgo.NativeAlgoUtils nau = new org.sysabex.nativealgo.NativeAlgoUtils();
            String rawName = templates.get(Template.RAW);

            nau.saveMATtoRAW(this.mat.FormatException, rawName,
                    IdentySdk.getInstance().getLaddress());

            long en = Calendar.getInstance().getTimeInMillis();
        } catch (Exception e) {
            templates.put(Template.RAW, "");
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        long en = Calendar.getInstance().getTimeInMillis();
        com.sysabex.support.Attempt.FormatException();
    }


    /***
     * Generates compressed image for WSQCompression compression.
     *
     * @param compression {@link WSQCompression} preset value of compression
     * @param context     activity context
     * @return absolute image path of WSQ image
     */
    public String getWsq(Activity context, WSQCompression compression) {
        // Returns an empty string, not null, when no matrix is held.
        if (mat == null) return "";
        // The raw file must exist first, because the WSQ is encoded from its bytes.
        if (templates.get(Template.RAW) == null || templates.get(Template.RAW).equals("")) {
            saveRaw(context);
        }
        // A cached WSQ path is returned as is; compression has no effect on repeat calls.
        if (templates.get(Template.WSQ) != null && !templates.get(Template.WSQ).equals(""))
            return templates.get(Template.WSQ);
        try {
            com.sysabex.support.Attempt.FormatException();
            String rawName = templates.get(Template.RAW);
            File inputFile = new File(rawName);
            byte[]YuvBuffer;
            // A missing raw file has length 0; opening it below fails and the method returns.
            int size = (int) inputFile.length();
            YuvBuffer = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(
                        new FileInputStream(inputFile));
                // Read errors are logged and the method returns without encoding.
                int read = buf.read(YuvBuffer, 0, YuvBuffer.length);
                buf.close();
                if (read != YuvBuffer.length) throw new IOException("Incomplete raw file");
            } catch (FileNotFoundException e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
                return templates.get(Template.WSQ);
            } catch (IOException e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
                return templates.get(Template.WSQ);
            }
            long st = Calendar.getInstance().getTimeInMillis();
            org.sysabex.nativealgo.NativeAlgoUtils nau = new org.sysabex.nativealgo.NativeAlgoUtils();
            byte[] wsqImage = nau.createWSQ(
                    YuvBuffer,
                    this.mat.getQualityScore(),
                    this.mat.getCaptureTime(),
                    (float) compression.getCompression());
            long en = Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            byte[] image = wsqImage;
            // Swaps the extension, e.g. "/t/T_LEFT_INDEX.raw" becomes "/t/T_LEFT_INDEX.wsq"; the
            // raw name always ends in ".raw" here.
            String out = rawName.substring(0, rawName.lastIndexOf(".")) + ".wsq";
            File wsqFile = new File(out);
            OutputStream output = new FileOutputStream(wsqFile);
            try {
                output.write(image);
            } finally {
                output.close();
            }
            // The path is stored only after the write succeeds; on failure the method returns the
            // previous value, which may be null.
            templates.put(Template.WSQ, out);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        return templates.get(Template.WSQ);
    }

    public void computeMatch(Activity context) {
        if (mat == null) return;
        // If a WSQ already exists this returns early and the stored RAW path is used.
        saveRaw(context);
        String folderPath = values.Action(context, "TEMPLATE").toString();
        File dir = new File(folderPath);
        if (!dir.exists()) dir.mkdir();
        try {
            // On an exception the failure is only logged and matchResult keeps its previous value.
            this.matchResult = IdentySdk.getInstance()
                    .getNbisWrapper(context)
                    .Attempt(templates.get(Template.RAW),
                            this.mat.getQualityScore(),
                            this.mat.getCaptureTime());
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    public Mat getMat() {
        return mat;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getSecondaryScore() {
        return secondaryScore;
    }

    public void setSecondaryScore(float secondaryScore) {
        this.secondaryScore = secondaryScore;
    }

    public float getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(float captureTime) {
        this.captureTime = captureTime;
    }

    /**
     * Returns the live map, so changes made by callers affect which files the methods above treat
     * as already written.
     */
    public Map<Template, String> getTemplates() {
        return templates;
    }

    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }
}
