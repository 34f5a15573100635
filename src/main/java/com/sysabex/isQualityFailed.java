/*
 * Holds one finger's capture and carries its image through cropping, resizing, binarisation and
 * template storage. The hand and finger come from the constructor. imageMat is the current image,
 * workingMat holds the model output and Attempt_2 the final image, while getQualityScore holds a
 * status built from BAD or ACCEPTED. The model path needs this order: getL3Score builds the
 * preview bitmap, Attempt(Activity) turns it into workingMat, and Capture4FActivity crops with
 * workingMat and passes the crop to setImage. getNfiq1Score then consumes imageMat into Attempt_2,
 * which Attempt(String, Activity, boolean, long) turns into a stored template.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;
import com.sysabex.users.IdentyUser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Core;
import org.sysabex.opencv.core.Mat;
import org.sysabex.opencv.imgproc.Imgproc;

public class isQualityFailed extends getNfiq1Score {

    /**
     * When there are no quality results, valueOf(false) prints this zero-padded to three digits,
     * so 7 gives "Sc:007".
     */
    public int               getScore;
    /**
     * Target image widths in pixels per finger, read by the static Attempt when it scales a
     * capture.
     */
    public enum valueOf {
        INDEX(269),
        MIDDLE(269),
        RING(252),
        LITTLE(247),
        THUMB(334);

        int threshold;

        valueOf(int threshold) {
            this.threshold = threshold;
        }
    }

    /**
     * Current finger image; getNfiq1Score releases it and sets it to null once the binary image is
     * made.
     */
    private Mat              imageMat;

    public final Mat Enroll4FActivity() {
        return imageMat;
    }

    public final void valueOf(Mat imageMat) {
        this.imageMat = imageMat;
    }

    /**
     * Filled by Attempt(Activity) from the interpreter output and released by Capture4FActivity,
     * which needs it to be set.
     */
    private Mat              workingMat;
    /**
     * Built by getL3Score and recycled by Attempt(Activity) on every path, so each model run needs
     * a fresh getL3Score call.
     */
    private Bitmap           previewBitmap;
    /**
     * Unscaled image kept by setImage when values.Action returns true for it.
     */
    Mat                      isQualityFailed_3;
    /**
     * Set when getNfiq1Score runs to its end; both of its early returns leave it unchanged.
     */
    Date                     getCaptureTime;

    private double           errorValue = 0.00;

    public final double ERRORS() {
        return errorValue;
    }

    public final void valueOf(double errorValue) {
        this.errorValue = errorValue;
    }

    public final boolean EnrollFingersActivity() {
        return processed;
    }

    /**
     * Capture4FActivity sets this even when its native crop threw. Attempt(Activity) sets it only
     * when its try block completes.
     */
    private boolean          processed  = false;

    private List<com.sysabex.a.valueOf> qualityResults = new ArrayList<>();

    /**
     * Set by Attempt(String, Activity, boolean, long) and returned by getScore(); it stays null
     * until a template is generated.
     */
    private String           template   = null;

    /**
     * Attempt_2 starts as null, which getNfiq1Score reads as not yet processed.
     */
    protected isQualityFailed(Hand hand, Finger finger) {
        this.Action_3 = hand;
        this.values_3 = finger;
        this.imageMat = Mat.Attempt(org.sysabex.opencv.core.Action.values);
        Mat.Attempt(org.sysabex.opencv.core.Action.values);
        Attempt_2 = null;
    }

    public final String getScore() {
        return template;
    }

    /**
     * Writes the template of Attempt_2 into the user's enrollment folder: the default user gets
     * ENROLL, any other user ENROLL_U followed by its uid.
     */
    public final void Attempt(String uid, Activity activity, boolean encrypt, long timestamp) {

        com.sysabex.support.Attempt.FormatException();

        // Nothing is saved until getNfiq1Score has produced Attempt_2.
        if (Attempt_2 == null)
            return;

        if (Attempt_2.Action() == 0 || Attempt_2.Attempt() == 0)
            return;

        File folder;
        try {
            IdentyUser user = IdentySdk.getInstance().isTempEnrollment();

            folder = values.Action(activity, user.isDefault() ? "ENROLL" : "ENROLL_U" + user.uid);
            // Both files share the base name from valueOf(uid). The .txt file ends up holding the
            // timestamp as decimal text, so 1500 is written as the characters "1500".
            File file = new File(folder.toString(), valueOf(uid) + ".txt");
            File imageFile = new File(folder.toString(), valueOf(uid) + ".jpeg");
            if (imageFile.exists())
                com.sysabex.support.valueOf.values(imageFile);

            // The encrypted template is written next to the image, with .xytcryptv2 in place of
            // the .jpeg extension.
            String path = imageFile.getAbsolutePath().replace(".jpeg", "");
            try {
                // Errors in template generation, encryption or writing are logged and end the
                // method without rethrowing.
                template = new NativeAlgoUtils().generateTemplateGray(Attempt_2.FormatException);

                if (encrypt) {
                    IdentySdk.getInstance().getLmanager().encryptTemplate(template.getBytes(), path + ".xytcryptv2");
                }

                OutputStream out = new FileOutputStream(file);
                out.write(String.valueOf(timestamp).getBytes());
                out.close();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns imageMat into the binary image Attempt_2, mirrors it for a left hand, and fits it to
     * the SDK output size when one is configured.
     */
    public final void getNfiq1Score() {
        if (this.imageMat == null)
            return;

        if (this.Attempt_2 != null) // Only process if have not been already processed
            return;

        // Images under 150 in width or height get a 10 by 10 placeholder as Attempt_2, so the
        // native steps are skipped and later calls return early.
        if (this.imageMat.getQualityScore() < 150 || this.imageMat.getCaptureTime() < 150) {
            this.Attempt_2 = new Mat(10, 10, org.sysabex.opencv.core.Action.values);
            return;
        }

        IdentySdk identySdk = null;
        try {
            identySdk = IdentySdk.getInstance();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        NativeAlgoUtils nAlgo = new NativeAlgoUtils();

        this.Attempt_2 = new Mat();

        Mat tmpmat = new Mat(10, 10, org.sysabex.opencv.core.Action.Action);
        try {
            nAlgo.GetBinaryImage(imageMat.FormatException, Attempt_2.FormatException, getIdentyQuality.FormatException, tmpmat.FormatException, IdentySdk.getInstance().getLaddress());
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        // imageMat is released here, so any later call stops at the null check above.
        imageMat.valueOf();
        imageMat = null;

        if (this.Action_3.equals(Hand.LEFT)) {
            // mirror left-hand images horizontally
            Core.Attempt(this.Attempt_2, this.Attempt_2, 1);
        }

        // If either the SDK output width or height is zero, the binary image keeps its own size.
        if (identySdk.getOutputHeight() != 0 && identySdk.getOutputWidth() != 0) {
            // fit the image to the configured output size
            int width = identySdk.getOutputWidth();
            int height = identySdk.getOutputHeight();
            Mat croppedImage = new Mat();

            // The code reads getQualityScore() as the width and getCaptureTime() as the height;
            // each difference is the room left in the output.
            int verticalDiff = width - (int)this.Attempt_2.getQualityScore();
            int horizontalDiff = height - (int)this.Attempt_2.getCaptureTime();

            // Only an image that is too tall gets scaled, and it keeps its aspect ratio. For
            // example, an output of 400 by 500 and an image of 300 by 600 give a scale of 500/600,
            // a 250 by 500 image, a verticalDiff of 150 and a horizontalDiff of 0.
            if (horizontalDiff < 0) {
                // need to resize
                double scale = (float)height / this.Attempt_2.getCaptureTime();

                Mat dst = new Mat();
                Imgproc.FormatException(
                    this.Attempt_2.FormatException(),
                    dst,
                    new org.sysabex.opencv.core.values(this.Attempt_2.getQualityScore() * scale, height)
                );

                this.Attempt_2 = dst;

                verticalDiff = width - (int)this.Attempt_2.getQualityScore();
                horizontalDiff = height - (int)this.Attempt_2.getCaptureTime();
            }

            this.Attempt_2.getCaptureTime();
            this.Attempt_2.getQualityScore();
            com.sysabex.support.Attempt.FormatException();
            try {
                NativeAlgoUtils algo = new NativeAlgoUtils();
                // Each difference is split into two halves, the second taking the remainder, so a
                // verticalDiff of 151 gives 75 and 76.
                algo.xxxx(this.Attempt_2.FormatException,croppedImage.FormatException, horizontalDiff / 2,horizontalDiff - (horizontalDiff / 2),verticalDiff / 2, verticalDiff - (verticalDiff / 2),IdentySdk.getInstance().getLaddress());

            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }

            this.Attempt_2 = croppedImage;
        }

        this.getCaptureTime = new Date();
        tmpmat.valueOf();
    }

    public final String getL1Score() {
        // Hand and finger names joined by one space.
        return this.Action_3.toString() + " " + this.values_3.toString();
    }

    public final String getL2Score() {
        return this.values_3.toString();
    }

    /**
     * Scales next to the finger's target width and keeps its aspect ratio; a finger outside the
     * five listed keeps 270. DEFAULT_PLUS_15 adds and DEFAULT_MINUS_15 subtracts 15 percent,
     * truncated, so RING gives 252+37=289 or 252-37=215. A 500 by 700 image with a target of 269
     * gets a ratio of 0.538 and a height of 376.
     */
    public static Mat Attempt(Finger finger, Mat next, TemplateSize size) {
        int threshold = 270;

        if (finger.equals(Finger.THUMB))
            threshold = valueOf.THUMB.threshold;
        else if (finger.equals(Finger.INDEX))
            threshold = valueOf.INDEX.threshold;
        else if (finger.equals(Finger.MIDDLE))
            threshold = valueOf.MIDDLE.threshold;
        else if (finger.equals(Finger.RING))
            threshold = valueOf.RING.threshold;
        else if (finger.equals(Finger.LITTLE))
            threshold = valueOf.LITTLE.threshold;

        if (size.equals(TemplateSize.DEFAULT_PLUS_15)) {
            threshold += (int) ((double) threshold * 0.15d);
        } else if (size.equals(TemplateSize.DEFAULT_MINUS_15)) {
            threshold -= (int) ((double) threshold * 0.15d);
        }

        double targetWidth = threshold;

        double ratio = targetWidth / next.getQualityScore();

        com.sysabex.support.Attempt.FormatException();

        int targetHeight = (int) (next.getCaptureTime() * ratio);

        com.sysabex.support.Attempt.FormatException();

        Mat dst = new Mat();
        Imgproc.FormatException(
                next.FormatException(),
                dst,
                new org.sysabex.opencv.core.values(targetWidth, targetHeight)
        );

        return dst;

    }

    /**
     * Stores a cropped image in imageMat and marks the capture BAD when the image is rejected.
     */
    private void setImage(Mat orig) {

        // A zero-sized image marks the capture BAD and is kept as it is.
        if (orig.getQualityScore() <= 0 || orig.getCaptureTime() <= 0) {
            this.getQualityScore = new com.sysabex.c.FormatException(com.sysabex.enums.values.BAD);
            this.imageMat = orig.FormatException();
            return;
        }

        boolean isImageSaved = values.Action(orig);

        // When values.Action returns true, the unscaled image goes to isQualityFailed_3 and
        // imageMat is scaled to the finger's default width. Otherwise the capture is marked BAD
        // and kept unscaled.
        if (isImageSaved) {
            isQualityFailed_3 = orig.FormatException();
            this.imageMat = Attempt(this.values_3, orig, TemplateSize.DEFAULT);
        } else {
            com.sysabex.support.Attempt.FormatException();
            this.getQualityScore = new com.sysabex.c.FormatException(com.sysabex.enums.values.BAD);
            orig.getQualityScore();
            orig.getCaptureTime();
            this.imageMat = orig.FormatException();
        }
    }

    /**
     * Runs the native crop on imageMat with workingMat as an input, passes the result to setImage,
     * then releases workingMat. Attempt(Activity) must have set workingMat first.
     */
    public final void Capture4FActivity() {

        Calendar.getInstance().getTimeInMillis();

        Mat successfullyExtracted = new Mat(10, 10, org.sysabex.opencv.core.Action.Action);
        Mat debugImage = new Mat(10, 10, org.sysabex.opencv.core.Action.Action);

        getSpoofScore.FormatException();

        try {
            NativeAlgoUtils ut = new NativeAlgoUtils();

            ut.processMLCrop(
                    this.imageMat.FormatException().FormatException,
                    successfullyExtracted.FormatException,
                    this.workingMat.FormatException,
                    debugImage.FormatException,
                    IdentySdk.getInstance().getLaddress()
            );

        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // The crop result is taken from debugImage through FormatException before debugImage is
        // released.
        Mat croppedMat = debugImage.FormatException();
        debugImage.valueOf();

        Calendar.getInstance().getTimeInMillis();

        com.sysabex.support.Attempt.FormatException();
        this.getL1Score();
        com.sysabex.support.Attempt.FormatException();

        processed = true;

        getSpoofScore.FormatException();

        setImage(croppedMat);
        croppedMat.valueOf();
        this.workingMat.valueOf();
        this.workingMat = null;
    }

    /**
     * The same check setImage uses to decide whether an image is kept and scaled.
     */
    public final boolean isAuthSucess() {
        return values.Action(imageMat);
    }

    /**
     * Builds the 176 by 224 preview bitmap from imageMat, resized to that size; Attempt(Activity)
     * needs this bitmap.
     */
    public final void getL3Score() {

        Calendar.getInstance().getTimeInMillis();
        this.getL1Score();
        com.sysabex.support.Attempt.FormatException();

        previewBitmap = Bitmap.createBitmap(
                176,
                224,
                Bitmap.Config.ARGB_8888
        );

        this.getL1Score();
        com.sysabex.support.Attempt.FormatException();

        getSpoofScore.FormatException();

        Mat resizedImage = new Mat();
        Imgproc.FormatException(
                this.imageMat.FormatException(),
                resizedImage,
                new org.sysabex.opencv.core.values(176.0, 224.0)
        );

        Utils.valueOf(resizedImage, previewBitmap);

        this.getL1Score();
        com.sysabex.support.Attempt.FormatException();

        Calendar.getInstance().getTimeInMillis();

        com.sysabex.support.Attempt.FormatException();
    }

    /**
     * When getIdentyQuality.valueOf is 0, this crops natively and calls setImage itself. Otherwise
     * it runs the interpreter on the preview bitmap and loads the returned floats into a 176 by
     * 224 workingMat for Capture4FActivity.
     */
    public final void Attempt(Activity activity) {
        com.sysabex.support.Attempt.FormatException();

        Mat croppedImage = new Mat(10, 10, org.sysabex.opencv.core.Action.Action);
        Calendar.getInstance().getTimeInMillis();

        try {
            if (getIdentyQuality.valueOf == 0) {
                NativeAlgoUtils ut = new NativeAlgoUtils();

                ut.cropImage(
                        this.imageMat.FormatException().FormatException,
                        croppedImage.FormatException
                );

                processed = true;
                setImage(croppedImage);
                croppedImage.valueOf();
                return;
            }

            org.c.d.values interpreter = toString.Action(activity);

            // Without an interpreter or a preview bitmap nothing is computed, but the finally
            // block still clears the bitmap.
            if (interpreter == null || previewBitmap == null)
                return;

            float[] tensor = interpreter.FormatException(previewBitmap);

            Calendar.getInstance().getTimeInMillis();

            com.sysabex.support.Attempt.FormatException();

            workingMat = new Mat(new org.sysabex.opencv.core.values(176.00, 224.00));
            workingMat.values(tensor);

            this.getL1Score();
            com.sysabex.support.Attempt.FormatException();

            // workingMat is rebuilt through a zero-filled matrix of type Action.values. The
            // intermediates and the old workingMat are released, and tempMat.FormatException()
            // becomes the new workingMat.
            Mat tempMat = new Mat(this.workingMat.getNfiq1Score(), org.sysabex.opencv.core.Action.values, new org.sysabex.opencv.core.valueOf(0.0, 0.0, 0.0, 0.0));
            Mat tempMat2 = this.workingMat.FormatException();
            tempMat2.valueOf(tempMat, org.sysabex.opencv.core.Action.values);
            tempMat2.valueOf();

            this.workingMat.valueOf();
            this.workingMat = tempMat.FormatException();

            tempMat.valueOf();
            processed = true;
        } catch (Exception e) {
            // Any failure in either path marks the capture BAD.
            this.getQualityScore = new com.sysabex.c.FormatException(com.sysabex.enums.values.BAD);
            com.sysabex.support.Attempt.valueOf("Exception", e);
        } finally {
            // Runs on every path, including the early returns, so each bitmap serves one run.
            if (previewBitmap != null)
                previewBitmap.recycle();

            previewBitmap = null;
        }
    }

    public final void Action(com.sysabex.c.FormatException quality) {
        this.getQualityScore = quality;
    }

    /**
     * True only when the status is ACCEPTED.
     */
    public final boolean getProcessingTime() {
        return this.getQualityScore.valueOf.equals(com.sysabex.enums.values.ACCEPTED);
    }

    /**
     * Marks the capture as accepted, replacing any earlier status.
     */
    public final void CaptureThumbActivity() {
        this.getQualityScore = new com.sysabex.c.FormatException(com.sysabex.enums.values.ACCEPTED);
    }

    public final Hand getMatchingTime() {
        return this.Action_3;
    }

    public final String getSpoofScore() {
        // A valueOf_3 of 3, for example, gives " NFIQ:3" with a leading space.
        return String.format(" NFIQ:%d", this.valueOf_3);
    }

    public final String valueOf(boolean showApproval) {
        if (this.qualityResults.size() > 0)  {
            StringBuilder sb = new StringBuilder();

            for (Object qualityResult : this.qualityResults) {
                StringBuilder score = new StringBuilder();
                if (((Object) null).equals(com.sysabex.enums.Action.BOZORTH)) {
                    score.append(((com.sysabex.enums.Action) null).getScore);
                    score.append(":");
                    NumberFormat formatter = new DecimalFormat("#");
                    score.append(formatter.format(0.0));
                } else if (((Object) null).equals(com.sysabex.enums.Action.AWARE)) {
                    NumberFormat formatter = new DecimalFormat("#.0");
                    score.append(((com.sysabex.enums.Action) null).getScore);
                    score.append(":");
                    score.append(formatter.format(0.0));
                } else if (((Object) null).equals(com.sysabex.enums.Action.IDENTY)) {
                    NumberFormat formatter = new DecimalFormat("#");
                    score.append(((com.sysabex.enums.Action) null).getScore);
                    score.append(":");
                    score.append(formatter.format(0.0));
                } else if (((Object) null).equals(com.sysabex.enums.Action.INNOVATIRCS)) {
                    NumberFormat formatter = new DecimalFormat("#");
                    score.append(((com.sysabex.enums.Action) null).getScore);
                    score.append(":");
                    score.append(formatter.format(0.0));
                } else if (((Object) null).equals(com.sysabex.enums.Action.NEURO)) {
                    NumberFormat formatter = new DecimalFormat("#");
                    score.append(((com.sysabex.enums.Action) null).getScore);
                    score.append(":");
                    score.append(formatter.format(0.0));
                } else {
                    sb.append("0.0").append("<br/>");
                    continue;
                }

                boolean passed = 0.0 >= ((com.sysabex.enums.Action) null).getQualityScore;

                String format = String.format("<font color=\"%s\">" + score.toString() + "</font>", passed ? "#008000" : "#FF0000");
                sb.append(format).append("<br/>");
            }

            return sb.toString();
        } else {
            // With no quality results, showApproval yields an empty string; otherwise getScore is
            // shown with three digits, so 42 becomes "Sc:042".
            if (showApproval)
                return "";
            else
                return String.format("Sc:%03d", this.getScore);
        }
    }

    public final Finger CaptureFingersActivity() {
        return this.values_3;
    }

    @Override
    public final String Action(Activity activity, WSQCompression compression) {
        return super.Action(activity, compression);
    }

    @Override
    protected final void Action(Activity activity) {
        super.Action(activity);
    }
}
