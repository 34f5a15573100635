/*
 * Drives single-thumb capture on top of FingersProcessor. valueOf sizes the overlays to the
 * preview and derives guideRect plus the minimum and maximum accepted box sizes; getCaptureTime is
 * called per frame and hands a Runnable to valueOf that compares the new frame with the previous
 * one, detects the thumb and checks its size. CaptureThumbActivity is set before that hand-off and
 * cleared in the Runnable's finally block, so frames arriving meanwhile are skipped;
 * EnrollThumbActivity stops frame handling once capture starts. Stage results go to the getHeight
 * handler (what 0 resets, what 2 carries a cropped Mat), hints go to the getCaptureTime callback,
 * and closeDialog accumulates a text log.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;

final class ThumbProcessor extends FingersProcessor {

    /**
     * Set in valueOf from the frame bitmap's size; detected boxes are checked against it, and with
     * the outer box disabled the maximum box size is 93% of its height.
     */
    private RectF guideRect = null;
    /**
     * The only key ever put into the box maps here, fixed by the constructor from the detection
     * mode.
     */
    private Pair<Hand, Finger> handFinger = null;

    /**
     * Bound to the activity's main looper, so the delayed final capture step posted from the frame
     * Runnable runs on the UI thread.
     */
    Handler detectionHandler;

    /*
     * for single thumb capturing
     */
    public ThumbProcessor(Activity captureActivity, com.sysabex.d.values captureCallback, boolean inlineGuide, FingerDetectionMode fingerDetectionMode, boolean isScaledCoordinates, boolean disableOuterBox) {
        super(disableOuterBox);
        new NativeAlgoUtils();
        closeDialog = new StringBuilder();
        isQualityFailed = captureActivity;
        getCaptureTime = captureCallback;
        Capture4FActivity = inlineGuide;
        detectionHandler = new Handler(this.isQualityFailed.getMainLooper());
        getScore = 0;
        getL3Score = new float[]{};
        isAuthSucess = fingerDetectionMode.getHand();
        handFinger = new Pair<>(fingerDetectionMode.getHand(), fingerDetectionMode.getFinger());
        ErrorResListener = isScaledCoordinates;
        getTemplates = new ArrayDeque<>();
        checkQuality_2 = new getQualityScore(getQualityScore());
        // Expected number of detections per frame; runFourFinger and the frame Runnable's finally
        // block compare detection counts against this 1.
        CaptureFingersActivity = 1;
    }

    @Override
    public final void getScore() {
        toString_2 = false;
    }

    @Override
    public final void valueOf(int previewWidth, int previewHeight, int displayOrientation, boolean disableOuterBox) {
        super.valueOf(previewWidth, previewHeight, displayOrientation, disableOuterBox);

        // After the listener registered below sets toString_2, later calls stop here, so the
        // overlay, bitmap and guide rectangle are built only once until getScore() rearms it.
        if (toString_2) return;

        // Horizontal divisor for the guide inset: 2.9 when getCaptureClass is set, otherwise 2.5;
        // the vertical divisor is 3.2 in both cases.
        double width = 2.9;
        if (getCaptureClass) {
            try {
                Enroll2TActivity = new com.sysabex.ui.d.values(isQualityFailed, 2.9, 3.2,
                        2.9, 3.2, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), -90);
            } catch (Exception e) {
                Attempt.valueOf("Exception", e);
            }
        } else {
            width = 2.5;
            try {
                Enroll2TActivity = new com.sysabex.ui.d.values(isQualityFailed, 2.5, 3.2,
                        2.5, 3.2, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), -90);
            } catch (Exception e) {
                Attempt.valueOf("Exception", e);
            }
        }

        onErrorResponse = (com.sysabex.ui.Attempt) isQualityFailed.findViewById(R.id.scanner_overlay);

        try {
            if (!ErrorResListener && IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
                // Only when coordinates are unscaled and no custom fingerprint drawable is set
                // does the scanner overlay get drawn for the selected hand.
                onErrorResponse.values(isAuthSucess, 3.2);
            }
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }

        toString.valueOf(isQualityFailed, new com.sysabex.d.valueOf() {

            @Override
            public final void values(Object authenticationResponse) {
                toString_2 = true;
            }
        });

        // This sums the camera orientation and the display rotation in degrees.
        getL1Score_2 = displayOrientation + isQualityFailed.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Frame bitmap sized getNfiq1Score by getQualityScore; guideRect below is derived from its
        // dimensions.
        getSpoofScore_2 = Bitmap.createBitmap(getNfiq1Score, getQualityScore, Bitmap.Config.ARGB_8888);

        if (getCaptureClass) {
            // Insets each side by width/divisor and height/3.2; for a 1000x800 bitmap with divisor
            // 2.9 this gives left 344, top 250, right 655, bottom 550.
            guideRect = new RectF(
                    (int) ((getSpoofScore_2.getWidth() / width)),
                    (int) ((getSpoofScore_2.getHeight() / 3.2)),
                    (int) ((getSpoofScore_2.getWidth() - (getSpoofScore_2.getWidth() / width))),
                    (int) ((getSpoofScore_2.getHeight() - (getSpoofScore_2.getHeight() / 3.2))));

            // Minimum accepted box size: with getQualityScore 1000, 1000 - 200 = 800, and 800 / 6
            // = 133.
            getMatchingTime = ((int) (getQualityScore - (getQualityScore / 5))) / 6;
            if (!disableOuterBox) {
                // Maximum accepted box size: with getQualityScore 1000, 800 / 3 = 266 in integer
                // division, times 1.03 gives 273.
                getL2Score = (int) (((int) (getQualityScore - (getQualityScore / 5))) / 3 * 1.03);
        } else {
            // With the outer box disabled, the maximum follows the guide instead: a 300-pixel-tall
            // guideRect gives 279.
            getL2Score = (int) (guideRect.height() * 0.93);
            }
        } else {
            // Same insets with width and height swapped, so bitmap height drives the horizontal
            // bounds and bitmap width the vertical ones.
            guideRect = new RectF(
                    (int) ((getSpoofScore_2.getHeight() / 3.2)),
                    (int) ((getSpoofScore_2.getWidth() / width)),
                    (int) ((getSpoofScore_2.getHeight() - (getSpoofScore_2.getHeight() / 3.2))),
                    (int) ((getSpoofScore_2.getWidth() - (getSpoofScore_2.getWidth() / width))));

            // Same bounds as the other branch but computed from getNfiq1Score, e.g. 1000 gives a
            // minimum of 133.
            getMatchingTime = ((int) (getNfiq1Score - (getNfiq1Score / 5))) / 6;
            if (!disableOuterBox) {
                getL2Score = (int) (((int) (getNfiq1Score - (getNfiq1Score / 5))) / 3 * 1.03);
            } else {
            getL2Score = (int) (guideRect.height() * 0.93);
        }
        }
        FingersProcessor_2 = (org.c.d.FormatException) isQualityFailed.findViewById(R.id.tracking_overlay);

        // Layout changes must run on the UI thread; each overlay is resized to exactly match the
        // preview view.
        isQualityFailed.runOnUiThread(new Runnable() {

            @Override
            public final void run() {
                if (FingersProcessor_2 != null) {
                    ViewGroup.LayoutParams viewGroupLayoutParams = FingersProcessor_2.getLayoutParams();
                    viewGroupLayoutParams.height = isQualityFailed.
                            findViewById(R.id.preview).
                            getHeight();

                    viewGroupLayoutParams.width = isQualityFailed.
                            findViewById(R.id.preview).
                            getWidth();

                    FingersProcessor_2.setLayoutParams(viewGroupLayoutParams);

                    viewGroupLayoutParams = isQualityFailed.findViewById(R.id.info_layout).
                            getLayoutParams();

                    viewGroupLayoutParams.height = isQualityFailed.
                            findViewById(R.id.preview).
                            getHeight();

                    viewGroupLayoutParams.width = isQualityFailed.
                            findViewById(R.id.preview).
                            getWidth();

                    isQualityFailed.findViewById(R.id.info_layout).
                            setLayoutParams(viewGroupLayoutParams);

                    viewGroupLayoutParams = isQualityFailed.findViewById(R.id.location_error_layout).
                            getLayoutParams();
                    viewGroupLayoutParams.height = isQualityFailed.
                            findViewById(R.id.preview).
                            getHeight();
                    viewGroupLayoutParams.width = isQualityFailed.
                            findViewById(R.id.preview).
                            getWidth();

                    isQualityFailed.findViewById(R.id.location_error_layout).
                            setLayoutParams(viewGroupLayoutParams);

                    viewGroupLayoutParams = isQualityFailed.findViewById(R.id.scanner_overlay).
                            getLayoutParams();
                    viewGroupLayoutParams.height = isQualityFailed.
                            findViewById(R.id.preview).
                            getHeight();
                    viewGroupLayoutParams.width = isQualityFailed.
                            findViewById(R.id.preview).
                            getWidth();

                    isQualityFailed.findViewById(R.id.scanner_overlay).
                            setLayoutParams(viewGroupLayoutParams);

                    try {
                        if (IdentySdk.getInstance().isInlineGuide()) {
                            InlineGuideOption guideCaptureHint = IdentySdk.getInstance().getGuideOption();

                            ((ImageView) isQualityFailed.findViewById(R.id.inline_guide)).
                                    setImageResource(R.drawable.identy_thumb_guide);
                            final ImageView imageView = (ImageView) isQualityFailed.findViewById(R.id.inline_guide);
                            // Fades the guide from opaque to transparent, reversing on each
                            // repeat; after the last repeat GuideAnimationListener hides the view.
                            Animation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(guideCaptureHint.getDuration());
                            animation.setInterpolator(new LinearInterpolator());
                            animation.setRepeatCount(guideCaptureHint.getNumberOfRepeats());
                            animation.setRepeatMode(Animation.REVERSE);

                            viewGroupLayoutParams = isQualityFailed.findViewById(R.id.inline_guide).
                                    getLayoutParams();
                            viewGroupLayoutParams.height = isQualityFailed.
                                    findViewById(R.id.preview).
                                    getHeight();

                            isQualityFailed.findViewById(R.id.inline_guide).
                                    setLayoutParams(viewGroupLayoutParams);

                            imageView.setVisibility(View.VISIBLE);
                            animation.setAnimationListener(new GuideAnimationListener(ThumbProcessor.this, imageView));
                            imageView.startAnimation(animation);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        });

        // Registers the draw hook: each canvas the tracking overlay supplies is painted by
        // Enroll2TActivity, honouring the scaled-coordinates flag.
        FingersProcessor_2.valueOf(new org.c.d.FormatException.values() {

            @Override
            public final void FormatException(Canvas canvas) {
                Enroll2TActivity.valueOf(canvas, ErrorResListener);
            }
        });
    }

    @Override
    final Pair<Hand, Finger>[] getQualityScore() {
        // Single-element array, so quality tracking built from it in the constructor follows
        // exactly one hand and finger.
        return new Pair[]{handFinger};
    }

    @Override
    public final void getCaptureTime() {
        super.getCaptureTime();
        try {
            // Nothing is processed after capture has started (EnrollThumbActivity) or while
            // closefDialog_2 is set.
            if (closefDialog_2 || EnrollThumbActivity) {
                return;
            }
            // Frame counter since the last getL1Score reset; it gates the warm-up below and is
            // passed along when detections are drawn.
            getProcessingTime++;

            // The overlay receives the dimensions in swapped order between the two orientation
            // branches, matching how guideRect was built.
            if (getCaptureClass) {
                com.sysabex.ui.d.values fingersOverlayView = Enroll2TActivity;
                int i = getQualityScore;
                int t = getNfiq1Score;
                getL2Score();
                fingersOverlayView.values(t, i, guideRect);
            } else {
                com.sysabex.ui.d.values fingersOverlayView = Enroll2TActivity;
                int i = getQualityScore;
                int t = getNfiq1Score;
                getL2Score();
                fingersOverlayView.values(i, t, guideRect);
            }

            Attempt.FormatException();

            // Warm-up: frames 1 to 5 only update the overlay and notify the callback; processing
            // starts at the sixth frame.
            if (getProcessingTime < 6) {
                if (getCaptureTime != null) {
                    getCaptureTime.getL3Score();
                }
                return;
            }

            // A previous frame's Runnable is still running, so this frame is dropped.
            if (CaptureThumbActivity) return;

            FingersProcessor_2.postInvalidate();

            closeDialog.append(System.lineSeparator());
            closeDialog.append("frame ").
                    append(getProcessingTime).
                    append(" ");

            CaptureThumbActivity = true;
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }

        // Shared by the frame Runnable, runFourFinger and resetCapture; the finally block draws it
        // only when it holds CaptureFingersActivity entries.
        final List<org.c.d.values.FormatException> detections = new LinkedList<>();

        valueOf(new Runnable() {

            public final void run() {
                long l = Calendar.getInstance().getTimeInMillis();
                Mat oldMat = null;
                try {
                    getSpoofScore();
                    // Returning here still runs the finally block, which clears
                    // CaptureThumbActivity and notifies the callback.
                    if (getSpoofScore_2 == null) {
                        CaptureThumbActivity = false;
                        return;
                    }

                    if (EnrollThumbActivity) return;

                    Attempt.FormatException();

                    // FingerActivity_2 holds the time multiple boxes were first seen; once more
                    // than 8000 ms have passed since then, the callback's Capture4FActivity fires
                    // and the timer restarts at 0.
                    if (FingerActivity_2 != 0 && l - FingerActivity_2 > 8000) {
                        Attempt.FormatException();
                        if (getCaptureTime != null) {
                            getCaptureTime.Capture4FActivity();
                        }
                        FingerActivity_2 = 0;
                    }

                    Attempt.FormatException();
                    String fileName = "meta_" + FingerAS_2 + ".txt";
                    closeDialog.append(FingerAS_2).
                            append(" ts ");

                    Attempt.FormatException();

                    CaptureFingersActivity();

                    // The previous frame's Mat becomes oldMat for the stability comparison unless
                    // its getNfiq1Score().valueOf() check is true; the previous object's valueOf()
                    // is then called before the current bitmap is converted into a new Mat.
                    if (EnrollFingersActivity != null) {
                        if (!EnrollFingersActivity.getNfiq1Score().valueOf()) {
                            oldMat = EnrollFingersActivity.FormatException();
                        }
                        EnrollFingersActivity.valueOf();
                    }
                    EnrollFingersActivity = new Mat();
                    Utils.values(getSpoofScore_2, EnrollFingersActivity);

                    /* check stability of the image */
                    HashMap<Pair<Hand, Finger>, RectF> currentTempBoxFrame = Attempt_2;
                    // Until addTemplates holds Action_3 entries, frames keep running detection;
                    // after that only stability decides.
                    if (isSpoofArrayNotFull()) {
                        boolean runAS = false;
                        // No previous Mat means the first frame after a reset, so detection runs
                        // and the stable-frame count restarts.
                        if (oldMat == null) {
                            closeDialog.append(" FRESH ");
                            runAS = true;
                            setSpoofScore = 0;
                        } else {
                            closeDialog.append(" OLD  ");
                            // getIdentyQuality_2 is true only inside getMatchingTime, so detection
                            // is forced whenever that call is not in progress.
                            if (!getIdentyQuality_2) runAS = true;
                            closeDialog.append("AS Running ").append(getIdentyQuality_2);
                            if (matchThumb(oldMat, EnrollFingersActivity, getAttempts, currentTempBoxFrame)) {
                                /*
                                 * this case verification is true, stable
                                 */
                                setSpoofScore += 1;

                                // On the first stable frame of a run, a copy of the bitmap
                                // replaces the contents of the FormatException list.
                                if (setSpoofScore == 1) {
                                    FormatException.clear();
                                    FormatException.add(0, getSpoofScore_2.copy(getSpoofScore_2.getConfig(), true));
                                }
                                closeDialog.append(" STABLE ");
                                if (!runAS) checkQuality_2.Action();
                            } else {
                                /*
                                 * update message frame for image non stability
                                 * update quality array for image non stability
                                 * */
                                closeDialog.append("NOT STABLE ");
                                if (getCaptureTime != null) getCaptureTime.Action(R.string.id_stable, true);
                                setSpoofScore = 0;
                                // Records "S" in the quality history for this unstable frame, and
                                // a what 0 message resets the handler side.
                                checkQuality_2.isQualityFailed.add("S");
                                checkQuality_2.isQualityFailed.size();

                                Message m = new Message();
                                m.what = 0;
                                getHeight.sendMessage(m);
                                runAS = true;
                            }
                        }

                        if (runAS) {
                            closeDialog.append("RUN 4F");

                            if (runFourFinger(fileName, detections)) {
                                // Attempt_2 was just replaced by runFourFinger, so this checks the
                                // newly found box against guideRect; a failure shows
                                // id_inside_guide and resets.
                                if (!Attempt_2.isEmpty() &&
                                        !com.sysabex.values.valueOf(guideRect, Attempt_2.get(handFinger))) {
                                    if (getCaptureTime != null) getCaptureTime.Action(R.string.id_inside_guide, true);
                                    resetCapture();
                                    return;
                                }

                                // addTemplates gains an entry per getMatchingTime call, so the
                                // callback's isAuthSucess fires when exactly one has been
                                // recorded.
                                if (addTemplates.size() == 1) {
                                    getCaptureTime.isAuthSucess();
                                }
                            } else {
                                resetCapture();
                            }
                        }
                    } else if (!isSpoofArrayNotFull()) {
                        /* check for stability */
                        boolean res = matchThumb(oldMat, EnrollFingersActivity, getAttempts, currentTempBoxFrame);
                        if (!res) {
                            checkQuality_2.isQualityFailed.add("S");
                            checkQuality_2.isQualityFailed.size();
                            /* update message frame for image non stability */
                            closeDialog.append("NOT STABLE ");
                            if (getCaptureTime != null) getCaptureTime.Action(R.string.id_stable, true);
                            Message m = new Message();
                            m.what = 0;
                            getHeight.sendMessage(m);
                        } else {
                            /* stable image
                             * update quality array for image stability */
                            Attempt.FormatException();
                            checkQuality_2.Action();

                            closeDialog.append("STABLE ");
                            // Set before the vote so getCaptureTime stops handling frames;
                            // resetCapture clears it if the vote fails.
                            EnrollThumbActivity = true;
                            if (isSpoofStable()) {
                                // Final capture runs on the main thread after 10 ms:
                                // isQualityFailed(), the id_capturing hint, then valueOf().
                                detectionHandler.postDelayed(new Runnable() {

                                    @Override
                                    public final void run() {
                                        Calendar.getInstance().getTimeInMillis();
                                        Attempt.FormatException();

                                        Attempt.FormatException();
                                        isQualityFailed();
                                        if (getCaptureTime != null) getCaptureTime.Action(R.string.id_capturing, false);

                                        valueOf();
                                    }
                                }, 10);
                            } else {
                                resetCapture();
                            }
                        }
                    }

                    Attempt.FormatException();
                } catch (Exception e) {
                    Attempt.valueOf("Exception", e);
                    Arrays.toString(e.getStackTrace());
                    Attempt.FormatException();
                } finally {
                    try {
                        if (oldMat != null) {
                            oldMat.valueOf();
                        }
                        Attempt.FormatException();
                        // Detections are drawn only when exactly CaptureFingersActivity of them
                        // exist and the overlay is still attached.
                        if (FingersProcessor_2 != null && detections.size() == CaptureFingersActivity) {
                            if (Enroll2TActivity != null) {
                                Enroll2TActivity.valueOf(detections, getProcessingTime);
                                FingersProcessor_2.postInvalidate();
                            }
                        }
                        Attempt.FormatException();
                        // Cleared on every path, including early returns and exceptions, so
                        // getCaptureTime can accept the next frame.
                        CaptureThumbActivity = false;
                        if (getCaptureTime != null) {
                            getCaptureTime.getL3Score();
                        }

                        Attempt.FormatException();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            // Detects the thumb in the current Mat, keeps the first box, checks it against the
            // guide and the size bounds, and on success stores it in Attempt_2 and sends a padded
            // crop to getHeight as a what 2 message. It returns true only when one box was found
            // and its size was accepted; each failure writes a letter into this frame's quality
            // slot and a hint to the callback.
            private boolean runFourFinger(String fileName, List<org.c.d.values.FormatException> detections) {
                HashMap<Pair<Hand, Finger>, RectF> currentTempBoxFrame;
                currentTempBoxFrame = new HashMap<>();
                Mat ScanRegion = EnrollFingersActivity;
                long then = Calendar.getInstance().getTimeInMillis();

                handFinger.equals(new Pair<>(isAuthSucess, Finger.THUMB));
                List<org.c.d.values.FormatException> boxes = toString.valueOf(isQualityFailed).detect(
                        ScanRegion.FormatException(), isAuthSucess, (byte) 1, false);
                long now = Calendar.getInstance().getTimeInMillis();
                // Detection time in milliseconds is reported through values().
                values(now - then);
                Attempt.FormatException();

                CaptureFingersActivity();

                HashMap<Pair<Hand, Finger>, RectF> foundBoxes = new HashMap<>();

                /* only the first detected box is kept */
                if (boxes != null && boxes.size() != 0) {
                    Attempt.FormatException();
                    detections.clear();
                    org.c.d.values.FormatException unionBox = boxes.get(0);
                    unionBox.Action(unionBox.FormatException());
                    detections.add(unionBox);
                    foundBoxes.put(handFinger, unionBox.FormatException());
                }

                closeDialog.append("found boxes ").append(foundBoxes.size()).append(" ");
                // Opens this frame's quality slot; the index is overwritten below with "I", "C" or
                // "A" when the frame is rejected.
                int qualityIndex = checkQuality_2.Action(foundBoxes.size());
                int resStatus;
                // Uses the box from the last successful frame; if it fails the guideRect check,
                // the capture resets and the frame is marked "I".
                if (!Attempt_2.isEmpty() &&
                        !com.sysabex.values.valueOf(guideRect, Attempt_2.get(handFinger))) {
                    resetCapture();
                    if (getCaptureTime != null) getCaptureTime.Action(R.string.id_inside_guide, true);
                    foundBoxes.clear();
                    checkQuality_2.isQualityFailed.set(qualityIndex, "I");
                    resStatus = 0;
                } else if (foundBoxes.size() == 1) {
                    RectF firstFingerBox = foundBoxes.get(handFinger);
                    int boxcrop = (int) firstFingerBox.height();
                    // For the thumb the width minus 12% is measured instead of the height: a
                    // 200-pixel-wide box gives 200 - 24 = 176.
                    if (handFinger.equals(new Pair<>(isAuthSucess, Finger.THUMB))) {
                        boxcrop = (int) firstFingerBox.width() - (int) (firstFingerBox.width() * 0.12);
                    }

                    guideRect.width();
                    guideRect.height();
                    firstFingerBox.width();
                    firstFingerBox.height();
                    Attempt.FormatException();

                    /* box size must lie between the minimum and maximum thumb size */
                    if (boxcrop > getMatchingTime &&
                            boxcrop < getL2Score) {
                        valueOf();
                        resStatus = 1;
                    } else if (boxcrop < getMatchingTime) {
                        resStatus = 0;
                        checkQuality_2.isQualityFailed.set(qualityIndex, "C");
                        if (getCaptureTime != null) getCaptureTime.Action(R.string.id_hand_closer, true);
                    } else if (boxcrop > getL2Score) {
                        resStatus = 0;
                        checkQuality_2.isQualityFailed.set(qualityIndex, "A");
                        if (getCaptureTime != null) getCaptureTime.Action(R.string.id_hand_further_away, true);
                    } else {
                        // A size exactly equal to either bound is rejected with no hint and no
                        // quality letter.
                        resStatus = 0;
                    }
                } else {
                    resStatus = 0;

                    // No box found: the hint asks for the left or right thumb according to
                    // isAuthSucess.
                    int messageId = R.string.id_searching_right_thumb;
                    if (isAuthSucess.equals(Hand.LEFT)) {
                        messageId = R.string.id_searching_left_thumb;
                    }

                    if (getCaptureTime != null) getCaptureTime.Action(messageId, false);
                }

                if (foundBoxes.size() > 1 && FingerActivity_2 <= 0) {
                    FingerActivity_2 = Calendar.getInstance().getTimeInMillis();
                }

                if (foundBoxes.size() == CaptureFingersActivity && resStatus != 0) {
                    closeDialog.append("proper size ");
                    RectF crop = foundBoxes.get(handFinger);

                    crop.width();
                    crop.height();
                    getSpoofScore_2.getDensity();

                    Attempt.FormatException();

                    getSpoofScore_2.getWidth();
                    getSpoofScore_2.getHeight();

                    Attempt.FormatException();

                    // Enroll4FActivity keeps the accepted detections for getProcessingTime; each
                    // is mapped to handFinger, so with several boxes the last one wins.
                    Enroll4FActivity = detections;
                    for (org.c.d.values.FormatException recognitionMatches : Enroll4FActivity) {
                        RectF face = recognitionMatches.FormatException();
                        currentTempBoxFrame.put(handFinger, face);
                    }
                    // Replaces the previous boxes; the next frame's matchThumb and guide checks
                    // read this map.
                    Attempt_2 = currentTempBoxFrame;

                    Message m = new Message();
                    m.what = 2;

                    RectF RectRoi = Attempt_2.get(Attempt_2.keySet().iterator().next());

                    /* pad the crop by a tenth of the frame size, clamped to the frame */
                    int L = (int) (RectRoi.left - EnrollFingersActivity.getQualityScore() * 0.1);
                    int T = (int) (RectRoi.top - EnrollFingersActivity.getCaptureTime() * 0.1);

                    if (L < 0) L = 0;
                    if (T < 0) T = 0;

                    // The crop width runs from L to the right edge of the Mat, not to the box's
                    // right side.
                    int W = EnrollFingersActivity.getQualityScore() - L;
                    int H = (int) (RectRoi.height() + EnrollFingersActivity.getCaptureTime() * 0.1);

                    // Keeps the crop inside the Mat vertically: T 600 with H 300 against 800
                    // shrinks H to 200.
                    if (H + T > EnrollFingersActivity.getCaptureTime()) {
                        H = EnrollFingersActivity.getCaptureTime() - T;
                    }

                    org.sysabex.opencv.core.Attempt rect = new org.sysabex.opencv.core.Attempt(
                            L, T,
                            W, H
                    );

                    Mat out = EnrollFingersActivity.Action(rect);

                    m.obj = new FormatException(
                            out
                    );
                    getHeight.sendMessage(m);
                }
                // Runs after every detection attempt, whether or not the box was accepted.
                getSpoofScore.Action();

                return foundBoxes.size() == CaptureFingersActivity && resStatus != 0;
            }

            // Sends a what 0 reset, re-enables frame handling, releases the current Mat and
            // forgets all boxes, so the next frame takes the fresh path with no oldMat.
            private void resetCapture() {
                Attempt.FormatException();

                closeDialog.append(" RESET CAPTURE ");

                Message message = new Message();
                message.what = 0;
                getHeight.sendMessage(message);
                EnrollThumbActivity = false;

                if (EnrollFingersActivity != null) EnrollFingersActivity.valueOf();
                Attempt_2.clear();
                detections.clear();
                EnrollFingersActivity = null;
            }
        });
    }

    @Override
    public final void getL1Score() {
        super.getL1Score();

        int messageId = R.string.id_searching_right_thumb;
        if (isAuthSucess.equals(Hand.LEFT)) {
            messageId = R.string.id_searching_left_thumb;
        }

        if (getCaptureTime != null) getCaptureTime.Action(messageId, false);

        Message m = new Message();
        m.what = 0;
        getHeight.sendMessage(m);

        EnrollThumbActivity = false;
        getProcessingTime = 0;

        Enroll2TActivity.FormatException();
        FingersProcessor_2.postInvalidate();

        isQualityFailed.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ErrorResListener && IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
                        onErrorResponse.values(isAuthSucess, 3.2);
                    }
                } catch (Exception e) {
                    Attempt.valueOf("Exception", e);
                }
            }
        });

        if (getCaptureTime != null) {
            getCaptureTime.getL3Score();
        }
    }

    @Override
    public final void getMatchingTime() {
        Attempt.FormatException();
        long then = Calendar.getInstance().getTimeInMillis();
        getIdentyQuality_2 = true;
        getTemplates.pollFirst();
        getIdentyQuality_2 = false;
        if (setScore_2 == null) {
            long elapsed = Calendar.getInstance().getTimeInMillis() - then;
            /* relax the stability threshold on slow devices */
            if (elapsed > 250) {
                // Sets the stability threshold passed to matchThumb from elapsed time: 300 ms
                // gives 3.5, 200 ms gives 2.5, and 150 ms or less keeps the current value.
                getAttempts = 3.5;
            } else if (elapsed > 150) {
                getAttempts = 2.5;
            }
        }
        // Each entry is 0, which isSpoofStable counts as unspoofed.
        addTemplates.add(0);
    }

    @Override
    public final RectF getProcessingTime() {
        // Returns the first item Enroll2TActivity derives from the last accepted detections.
        return (RectF) Enroll2TActivity.values(Enroll4FActivity).get(0);
    }

    @Override
    public final void Attempt() {
    }

    @Override
    public final void Capture4FActivity() {
        // Quits getWidth_2 and drops it together with getHeight, so no more messages can be sent;
        // the views are released as well.
        super.Capture4FActivity();
        if (getWidth_2 != null) {
            getWidth_2.quitSafely();
            getHeight = null;
            getWidth_2 = null;
        }

        if (onErrorResponse != null) {
            onErrorResponse = null;
        }

        if (FingersProcessor_2 != null) {
            FingersProcessor_2 = null;
        }
    }

    @Override
    protected final void FormatException(byte[] authenticationResponse, byte[] fulldata, HashMap<Pair<Hand, Finger>, RectF> recognitionMatch, boolean lFMatch, List<float[]> rollPitch, List<float[]> fspf, float spoofScore, Long timeStamp) {
        // Resets getSpoofScore and starts a fresh log before the base class handles the result.
        getSpoofScore.valueOf();
        closeDialog = new StringBuilder();
        super.FormatException(authenticationResponse, fulldata, recognitionMatch, lFMatch, rollPitch, fspf, spoofScore, timeStamp);
    }

    @Override
    public final List<org.c.d.values.FormatException> Attempt(Mat matObject, String path) {
        return toString.valueOf(isQualityFailed).detect(matObject.FormatException(), isAuthSucess, (byte) 1, false);
    }

    @Override
    public final float valueOf(HashMap<Pair<Hand, Finger>, RectF> recognitionMatch, List<org.c.d.values.FormatException> detections) {
        for (org.c.d.values.FormatException recognitionMatches : detections) {
            RectF face = recognitionMatches.FormatException();
            recognitionMatch.put(handFinger, face);
        }

        return 0;
    }

    /**
     * Compares the two frames around the first key of the box map with the given threshold; an
     * empty map is reported as unstable.
     */
    private boolean matchThumb(Mat front, Mat rear, double quality, HashMap<Pair<Hand, Finger>, RectF> detections) {
        if (detections.isEmpty()) return false;

        Pair<Hand, Finger>[] pairs = detections.keySet().toArray(new Pair[]{});
        return Action(front, rear, quality, pairs[0]);
    }

    private boolean isSpoofArrayNotFull() {
        closeDialog.append(" spoof array size ").append(addTemplates.size());
        // Action_3 is the number of addTemplates entries that ends the detection stage.
        return addTemplates.size() < Action_3;
    }

    /**
     * With more than two entries this is a majority vote: true only when Attempt counts more 0
     * entries than 1 entries, and ties fail.
     */
    private boolean isSpoofStable() {
        if (addTemplates.size() > 2) {
            int spoofCount = Attempt(addTemplates, 1);
            int unSpoofCount = Attempt(addTemplates, 0);

            closeDialog.append(" AS spoofed ").append(spoofCount).append(" un spoofed").append(unSpoofCount);
            return unSpoofCount > spoofCount;
        }

        // With two or fewer entries, all recent values must be 0: [0,0] and [0] pass, while [0,1]
        // and an empty list fail.
        List<Integer> last = addTemplates.subList(Math.max(addTemplates.size() - Action_3, 0), addTemplates.size());
        Set<Integer> lastSet = new HashSet<>(last);

        closeDialog.append(" AS set ").append(last);

        return lastSet.size() <= 1 && lastSet.contains(0);
    }

}
