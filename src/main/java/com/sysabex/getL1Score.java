/*
 * Drives a four-finger preview for one hand: valueOf sizes the guide rectangle, the hand-size
 * limits and the overlay views and starts the inline guide's slide-then-fade animation, and
 * getCaptureTime handles each preview frame. After a warm-up of five frames, getCaptureTime posts
 * a Runnable that converts the frame bitmap to a Mat, checks its stability against the previous
 * Mat, runs box detection, checks the hand size and guide overlap, and sends results to the
 * getHeight handler. CaptureThumbActivity marks a frame in progress, EnrollThumbActivity stops
 * further frames once capture starts, and the size of addTemplates chooses between detection and
 * capture. valueOf must run before getCaptureTime, which needs guideRect and Enroll2TActivity.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;
import com.sysabex.support.Utils;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.sysabex.nativealgo.NativeAlgoUtils;
import org.sysabex.opencv.core.Mat;

/**
 * This class implements getL1Score object to handle 4 fingers preview
 **/
final class getL1Score extends FingersProcessor {

    /**
     * Main-looper handler; the delayed capture step in the frame Runnable is posted through it, so
     * that step runs on the UI thread.
     */
    Handler uiHandler;
    /**
     * Written only by getMatchingTime, which sets it true and then false; the frame Runnable reads
     * it to decide whether detection runs on a stable frame.
     */
    boolean personSelected = false;
    /**
     * Counts frames whose box count is one below CaptureFingersActivity and is reset to 0 by a
     * full count; the listener's Capture4FActivity fires only when it equals exactly 20, not on
     * later frames.
     */
    int missingFingerFrames = 0;
    /**
     * Boxes from the latest detection. runDetection replaces the list on every run, the finally
     * block hands it to Enroll2TActivity for drawing, and resetCapture empties it.
     */
    List<org.c.d.values.FormatException> detectedBoxes = new LinkedList<>();
    /**
     * Guide area in bitmap coordinates, set in valueOf; it bounds the hand-size limits and is the
     * target of every intersection score, so it is null until valueOf has run.
     */
    RectF guideRect;

    /**
     * isQualityFailed holds the activity used for view lookups and runOnUiThread, and
     * getCaptureTime holds the UI callback, which every caller checks for null. isAuthSucess takes
     * the hand from the detection mode.
     */
    getL1Score(final Activity activity, final com.sysabex.d.values getCaptureTime, final boolean isDplAvailable, FingerDetectionMode hand, boolean disableGuide, boolean showFPS) {
        super(showFPS);
        Attempt.FormatException();
        new NativeAlgoUtils();
        this.isQualityFailed = activity;
        closeDialog = new StringBuilder();
        this.getCaptureTime = getCaptureTime;
        Capture4FActivity = isDplAvailable;
        uiHandler = new Handler(Looper.getMainLooper());
        getScore = 0L;
        getL3Score = new float[0];
        isAuthSucess = hand.getHand();
        ErrorResListener =disableGuide;
        getTemplates = new ArrayDeque<>();
        // getQualityScore() builds its pairs from isAuthSucess, so this must stay after
        // isAuthSucess is assigned or every pair would carry a null hand.
        checkQuality_2 = new getQualityScore(getQualityScore());
    }

    /**
     * Clears toString_2 so that the next valueOf call rebuilds the guide and overlays instead of
     * returning early.
     */
    @Override
    public void getScore() {
        Attempt.FormatException();
        toString_2 = false;
    }

    @Override
    public void Attempt() {
        Attempt.FormatException();
    }

    /**
     * Starts a fresh closeDialog log buffer for this frame before the superclass handles the frame
     * data.
     */
    @Override
    protected void FormatException(byte[] frame, byte[] aCopy, HashMap<Pair<Hand, Finger>, RectF> location, boolean success, List<float[]> brightnessList, List<float[]> contrastList, float brightnessProcessingTime, Long brightnessFpsProc) {
        Attempt.FormatException();
        getSpoofScore.valueOf();
        closeDialog = new StringBuilder();
        super.FormatException(frame, aCopy, location, success, brightnessList, contrastList, brightnessProcessingTime, brightnessFpsProc);
    }

    /**
     * Sets up the guide and overlays. The superclass part always runs, but the rest is skipped
     * once toString_2 is true; the callback registered further down sets it, and getScore clears
     * it.
     */
    @Override
    public void valueOf(int guideX, int guideY, int rotation, boolean isLowQualityDevice) {
        super.valueOf(guideX, guideY, rotation, isLowQualityDevice);
        if (toString_2)
            return;
        onErrorResponse= (com.sysabex.ui.Attempt) isQualityFailed.findViewById(R.id.scanner_overlay);
        try {
            // The guide uses the same ratios as Enroll2TActivity. Example with a 1080x1920 bitmap
            // and getCaptureClass true: left 1080/6.3=171, top 1920/8=240, right
            // 1080-1080/4.8=855, bottom 1920-1080/8=1785. The else branch swaps width and height.
            // It reads whatever bitmap getSpoofScore_2 holds before it is recreated further down,
            // and any exception is only logged.
            if (getCaptureClass) {
                guideRect = new RectF((int) (getSpoofScore_2.getWidth() / 6.3f), (int) (getSpoofScore_2.getHeight() / 8f), (int) (getSpoofScore_2.getWidth() - getSpoofScore_2.getWidth() / 4.8f), (int) (getSpoofScore_2.getHeight() - getSpoofScore_2.getWidth() / 8f));
            } else {
                guideRect = new RectF((int) (getSpoofScore_2.getHeight() / 6.3f), (int) (getSpoofScore_2.getWidth() / 8f), (int) (getSpoofScore_2.getHeight() - getSpoofScore_2.getHeight() / 4.8f), (int) (getSpoofScore_2.getWidth() - getSpoofScore_2.getHeight() / 8f));
            }
            // The outline drawer gets the same four ratios as guideRect, plus a 180-degree turn
            // for the right hand and 0 for any other hand.
            Enroll2TActivity = new com.sysabex.ui.d.values(isQualityFailed, 8f, 6.3f, 8f, 4.8f, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), isAuthSucess.equals(Hand.RIGHT)  ? 180 :0);
            // The hand outline is drawn only when the guide is enabled (ErrorResListener false)
            // and no custom fingerprint drawable is set (id 0).
            if(!ErrorResListener){
                if(IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
                    onErrorResponse.values(isAuthSucess, 8f);
                }
            }
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }
        // These limits bound the hand-size value in runDetection. Example: a guide 684 px wide
        // gives getMatchingTime 684/6=114 and getL2Score 684/4.5=152.
        if (getCaptureClass) {
            Attempt.FormatException();
            getMatchingTime = (int) (guideRect.width() / 6f);
            getL2Score = (int) (guideRect.width() / 4.5f);
            float boxwidth = guideRect.width();
            float boxHeight = guideRect.height();

            float displayWidth = getSpoofScore_2.getWidth();
            float displayHeight = getSpoofScore_2.getHeight();
            Attempt.FormatException();
            Attempt.FormatException();
        } else {
            // This uses integer arithmetic on getQualityScore. Example with 1080: 1080-216=864,
            // 864/6=144, 144*0.9=129.6, rounded to 130. getL2Score is 864/4=216, or on a
            // low-quality device 216*0.98=211.68, truncated to 211.
            getMatchingTime = Math.round((getQualityScore - getQualityScore / 5) / 6 * 0.9f);
            if (!isLowQualityDevice) {
                getL2Score = ((getQualityScore - getQualityScore / 5) / 4);
            } else {
                getL2Score = (int) ((getQualityScore - getQualityScore / 5) / 4 * 0.98);
            }
        }

        // Once this callback fires, toString_2 is set, so later valueOf calls skip the setup
        // above.
        final getL1Score m = this;
        toString.valueOf(isQualityFailed, new com.sysabex.d.valueOf() {
            @Override
            public void values(Object taskId) {
                m.toString_2 = true;
            }
        });
        // Adds the display rotation index (0 to 3) times 90 to the camera rotation; for example,
        // rotation 90 with display index 1 gives 180.
        getL1Score_2 = rotation + isQualityFailed.getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Fresh RGB_565 frame bitmap, getNfiq1Score wide and getQualityScore high; the frame
        // Runnable converts it to a Mat.
        getSpoofScore_2 = Bitmap.createBitmap(getNfiq1Score, getQualityScore, Bitmap.Config.RGB_565);
        FingersProcessor_2 = (org.c.d.FormatException) isQualityFailed.findViewById(R.id.tracking_overlay);
        // Layout changes must happen on the UI thread. Each of the four overlays is sized to the
        // preview's current width and height so that overlay and preview coordinates line up.
        isQualityFailed.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the tracking overlay is missing, no overlay is resized and the inline guide
                // is not started either.
                if (null != FingersProcessor_2) {
                    ViewGroup.LayoutParams layoutParams = FingersProcessor_2.getLayoutParams();
                    layoutParams.height = isQualityFailed.findViewById(R.id.preview).getHeight();
                    layoutParams.width = isQualityFailed.findViewById(R.id.preview).getWidth();
                    FingersProcessor_2.setLayoutParams(layoutParams);

                    ViewGroup.LayoutParams layoutParams1 = isQualityFailed.findViewById(R.id.info_layout).getLayoutParams();
                    layoutParams1.height = isQualityFailed.findViewById(R.id.preview).getHeight();
                    layoutParams1.width = isQualityFailed.findViewById(R.id.preview).getWidth();
                    isQualityFailed.findViewById(R.id.info_layout).setLayoutParams(layoutParams1);

                    ViewGroup.LayoutParams layoutParams2 = isQualityFailed.findViewById(R.id.location_error_layout).getLayoutParams();
                    layoutParams2.height = isQualityFailed.findViewById(R.id.preview).getHeight();
                    layoutParams2.width = isQualityFailed.findViewById(R.id.preview).getWidth();
                    isQualityFailed.findViewById(R.id.location_error_layout).setLayoutParams(layoutParams2);

                    ViewGroup.LayoutParams layoutParams3 = isQualityFailed.findViewById(R.id.scanner_overlay).getLayoutParams();
                    layoutParams3.height = isQualityFailed.findViewById(R.id.preview).getHeight();
                    layoutParams3.width = isQualityFailed.findViewById(R.id.preview).getWidth();
                    isQualityFailed.findViewById(R.id.scanner_overlay).setLayoutParams(layoutParams3);


                    try {
                        if (IdentySdk.getInstance().isInlineGuide()) {
                            InlineGuideOption option = IdentySdk.getInstance().getGuideOption();
                            Animation slide = AnimationUtils.loadAnimation(isQualityFailed, R.anim.identy_left_to_rights_slide);

                            ((ImageView) isQualityFailed.findViewById(R.id.inline_guide)).setImageResource(R.drawable.identy_guide);

                            // The left hand keeps the image as drawn and slides left to right. Any
                            // other hand, including a null one, mirrors the image vertically,
                            // turns it 180 degrees and uses the right-to-left slide.
                            if (isAuthSucess != null
                                    && isAuthSucess.equals(Hand.LEFT)) {
                                isQualityFailed.findViewById(R.id.inline_guide).setRotation(0);
                            } else {
                                isQualityFailed.findViewById(R.id.inline_guide).setScaleY(-1);
                                isQualityFailed.findViewById(R.id.inline_guide).setRotation(180);
                                slide = AnimationUtils.loadAnimation(isQualityFailed, R.anim.identy_right_to_left_slide);
                            }

                            final ImageView img = ((ImageView) isQualityFailed.findViewById(R.id.inline_guide));
                            // Fades from opaque to transparent. REVERSE makes each repeat fade
                            // back in, and the repeat count and duration come from the guide
                            // option.
                            final Animation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
                            fadeAnim.setDuration(option.getDuration());
                            fadeAnim.setInterpolator(new LinearInterpolator());
                            fadeAnim.setRepeatCount(option.getNumberOfRepeats());
                            fadeAnim.setRepeatMode(Animation.REVERSE);

                            final Animation slideAnim = slide;
                            // Completes the chain: the slide's end starts the fade through
                            // SlideEndListener, and the fade's end hides the view through
                            // FadeEndListener. Attaching the fade listener after the slide starts
                            // works because the fade begins only when the slide ends.
                            slideAnim.setAnimationListener(new SlideEndListener(getL1Score.this, img, fadeAnim));
                            slideAnim.setRepeatCount(0);

                            ViewGroup.LayoutParams params4 = isQualityFailed.findViewById(R.id.inline_guide).getLayoutParams();
                            params4.height = isQualityFailed.findViewById(R.id.preview).getHeight();
                            isQualityFailed.findViewById(R.id.inline_guide).setLayoutParams(params4);

                            img.setVisibility(View.VISIBLE);
                            img.startAnimation(slideAnim);

                            fadeAnim.setAnimationListener(new FadeEndListener(getL1Score.this, img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The tracking overlay's drawing is delegated to Enroll2TActivity, which receives the
        // canvas and the guide-disabled flag.
        FingersProcessor_2.valueOf(new org.c.d.FormatException.values() {
            @Override
            public void FormatException(Canvas canvas) {
                Enroll2TActivity.valueOf(canvas, ErrorResListener);
            }
        });
    }

    /**
     * Called once per preview frame. It returns at once when closefDialog_2 is set or a capture is
     * already under way (EnrollThumbActivity).
     */
    @Override
    public void getCaptureTime() {
        super.getCaptureTime();
        if (closefDialog_2 || EnrollThumbActivity) {
            return;
        }
        Attempt.FormatException();
        try {
            // Frame counter; getL1Score resets it to 0. Width and height swap with orientation
            // before they are passed, with guideRect, to the outline drawer.
            getProcessingTime += 1;
            if (getCaptureClass) {
                int width = getNfiq1Score;
                int height = getQualityScore;
                getL2Score();
                Enroll2TActivity.values(width, height, guideRect);
            } else {
                int width = getQualityScore;
                int height = getNfiq1Score;
                getL2Score();
                Enroll2TActivity.values(width, height, guideRect);
            }

            // Warm-up: frames 1 to 5 only notify the listener; detection work starts at frame 6.
            if (getProcessingTime < 6) {
                if (getCaptureTime != null) {
                    getCaptureTime.getL3Score();
                }
                return;
            }
            // CaptureThumbActivity marks a frame Runnable in progress. A frame arriving while one
            // runs is dropped, and the flag is cleared in that Runnable's finally block. An
            // exception in this try is only logged, and the Runnable is still posted.
            if (CaptureThumbActivity)
                return;
            closeDialog.append(System.lineSeparator());
            closeDialog.append("frame ").append(getProcessingTime).append(" ");
            CaptureThumbActivity = true;
        } catch (Exception e) {
            Attempt.valueOf("Exception", e);
        }
        valueOf(new Runnable() {
            // Detects boxes on the current Mat, checks their count and size, and reports the
            // result to the listener and handler. It returns true only when the full box count was
            // found and the size checks passed; the caller resets the capture on false.
            private boolean runDetection(String name, HashMap<Pair<Hand, Finger>, RectF> location) {
                detectedBoxes = new LinkedList<>();
                long startTime = Calendar.getInstance().getTimeInMillis();
                List<org.c.d.values.FormatException> boxes = toString.valueOf(isQualityFailed).detect(EnrollFingersActivity.FormatException(), isAuthSucess, (byte) 4, false);
                Calendar.getInstance().getTimeInMillis();
                Attempt.FormatException();
                // The detection time in milliseconds goes to values for timing.
                long processingTime = Calendar.getInstance().getTimeInMillis() - startTime;
                values(processingTime);
                closeDialog.append("found boxes ").append(boxes != null ? boxes.size() : 0).append(" ");
                // If detect returns null, the size call below throws; run's catch logs the
                // exception and the finally block still clears the busy flag.
                assert boxes != null;
                int foundBoxes = boxes.size();
                int width = EnrollFingersActivity.getQualityScore();
                int height = EnrollFingersActivity.getCaptureTime();


                Attempt.FormatException();

                for (org.c.d.values.FormatException box : boxes) {
                    box.Action(box.FormatException());
                    detectedBoxes.add(box);
                }

                // Starts the timeout clock the first time more than two boxes appear; run calls
                // the listener's Capture4FActivity once 12 seconds pass from this time.
                if (foundBoxes > 2 && FingerActivity_2 <= 0) {
                    FingerActivity_2 = Calendar.getInstance().getTimeInMillis();
                }

                boolean properSize = true;
                // nfiqtpis is the position in checkQuality_2.isQualityFailed where this frame's
                // status letter is written.
                int nfiqtpis = checkQuality_2.Action(foundBoxes);
                // With the full count, handStart is how far the first box's bottom passes the
                // second box's top, floored at 0, and thumbWidth is the second box's height minus
                // that overlap. Example: second box top 100 and height 140, first box bottom 130,
                // gives handStart 30 and thumbWidth 110; against limits of 114 and 152 this
                // records "C" and asks the user to move closer.
                if (foundBoxes == CaptureFingersActivity) {
                    missingFingerFrames = 0;
                    RectF thumbBox = boxes.get(1).FormatException();
                    RectF indexBox = boxes.get(0).FormatException();
                    int handStart = (int) Math.max((indexBox.bottom - thumbBox.top), 0);
                    int thumbWidth = (int) (thumbBox.height()) - handStart;

                    float boxwidth = thumbBox.width();
                    float boxHeight = thumbBox.height();

                    float displayWidth = width;
                    float displayHeight = height;
                    Attempt.FormatException();

                    // Both bounds are strict. A thumbWidth exactly equal to either limit fails
                    // properSize but matches neither branch below, so no letter or prompt is
                    // given.
                    if (thumbWidth > getMatchingTime && thumbWidth < getL2Score) {
                        indexBox = boxes.get(0).FormatException();
                        thumbBox = boxes.get(1).FormatException();
                        valueOf();
                    } else {
                        properSize = false;
                        if (thumbWidth < getMatchingTime) {
                            checkQuality_2.isQualityFailed.set(nfiqtpis, "C");
                            FingerActivity_2 = Calendar.getInstance().getTimeInMillis();
                            if (getCaptureTime != null) {
                                getCaptureTime.Action(R.string.id_hand_closer, true);
                            }

                        } else if (thumbWidth > getL2Score) {
                            checkQuality_2.isQualityFailed.set(nfiqtpis, "A");
                            FingerActivity_2 = Calendar.getInstance().getTimeInMillis();
                            if (getCaptureTime != null) {
                                getCaptureTime.Action(R.string.id_hand_further_away, true);
                            }
                        }
                    }
                } else if (foundBoxes == (CaptureFingersActivity - 1)) {
                    RectF indexBox = boxes.get(0).FormatException();
                    int handStart = (int) (indexBox.width());


                    float boxwidth = indexBox.width();
                    float boxHeight = indexBox.height();

                    float displayWidth = width;
                    float displayHeight = height;
                    Attempt.FormatException();
                    if (handStart > getL2Score) {
                        properSize = false;
                        if (getCaptureTime != null) {
                            getCaptureTime.Action(R.string.id_hand_further_away, true);
                        }
                    }
                } else {
                    int searchingResponse = isAuthSucess.equals(Hand.LEFT) ? R.string.id_searching_left : R.string.id_searching_right;

                    if (getCaptureTime != null) {
                        getCaptureTime.Action(searchingResponse, false);
                    }

                    properSize = false;
                }
                if (foundBoxes == (CaptureFingersActivity - 1)) {
                    missingFingerFrames++;
                }
                foundBoxes = boxes.size();

                boolean done = false;
                done = (foundBoxes == CaptureFingersActivity);

                // Boxes map to INDEX, MIDDLE, RING and LITTLE in detection order. Only the first
                // three add their guide intersection to fingerProxScore, and a total under 2.8
                // records "I" and prompts the user to fit inside the guide.
                if (done && properSize) {
                    closeDialog.append("proper size  ");


                    Enroll4FActivity = detectedBoxes;
                    int handX = 0;
                    float fingerProxScore = 0;
                    for (org.c.d.values.FormatException entry : Enroll4FActivity) {
                        RectF box = entry.FormatException();
                        Finger finger = handX == 0 ? Finger.INDEX : handX == 1 ? Finger.MIDDLE : handX == 2 ? Finger.RING : handX == 3 ? Finger.LITTLE : null;
                        handX += 1;
                        Hand whichpart = isAuthSucess;
                        location.put(new Pair<>(whichpart, finger), box);


                        if (!Objects.equals(finger, Finger.LITTLE)) {
                            fingerProxScore += Utils.intersectionPercent(guideRect, box, finger.toString(), 0);
                            closeDialog.append(" inside guide ").append(fingerProxScore);
                        }
                    }

                    if (fingerProxScore < 2.8) {
                        checkQuality_2.isQualityFailed.set(nfiqtpis, "I");
                        if (getCaptureTime != null) {
                            getCaptureTime.Action(R.string.id_inside_guide, true);
                        }
                        properSize = false;
                    }
                    // The location map is stored and the what=2 message is sent even when the
                    // guide check above failed; that failure only changes the return value.
                    Attempt_2 = location;

                    Message msg = new Message();
                    msg.what = 2;
                    long imageTS = FingerAS_2;
                    msg.obj = new FormatException(EnrollFingersActivity.FormatException());
                    getHeight.sendMessage(msg);
                    Attempt.FormatException();
                } else if (missingFingerFrames == 20) {
                    Attempt.FormatException();
                    if (getCaptureTime != null) {
                        getCaptureTime.Capture4FActivity();
                    }
                }

                getSpoofScore.Action();

                // Because properSize is also cleared by the guide check, a full count that misses
                // the guide still returns false and leads to a reset.
                if (boxes.size() == CaptureFingersActivity && properSize) {
                    return true;
                }
                return false;
            }

            // Runs the detection step for one frame. A frame is skipped if a capture has started
            // or there is no bitmap. Otherwise the previous Mat becomes the reference for the
            // stability test, the bitmap becomes the new Mat, and the branch taken depends on
            // isBelowThreshold.
            @Override
            public void run() {
                long start = Calendar.getInstance().getTimeInMillis();
                Mat bgr = null;
                try {
                    getSpoofScore();
                    // A capture has already started, so this frame is dropped and the busy flag is
                    // left false.
                    if (EnrollThumbActivity) {
                        CaptureThumbActivity = true;
                        CaptureThumbActivity = false;
                        return;
                    }
                    if (getSpoofScore_2 == null) {
                        CaptureThumbActivity = false;
                        return;
                    }
                    Attempt.FormatException();
                    // If 12 seconds have passed since more than two boxes were first seen, the
                    // listener's Capture4FActivity is called and the clock is cleared, so it fires
                    // once per timeout.
                    if (FingerActivity_2 != 0) {
                        if (start - FingerActivity_2 > 12 * 1000) {
                            Attempt.FormatException();
                            if (getCaptureTime != null) {
                                getCaptureTime.Capture4FActivity();
                            }
                            FingerActivity_2 = 0;
                        }
                    }
                    Attempt.FormatException();
                    String imagePath = "meta_" + FingerAS_2 + ".txt";
                    boolean runFourFinger = true;
                    closeDialog.append(FingerAS_2).append(" ts ");
                    CaptureFingersActivity();
                    HashMap<Pair<Hand, Finger>, RectF> location = new HashMap<>();
                    // The previous frame's Mat supplies bgr, the reference for isStable. bgr stays
                    // null after resetCapture or on the first frame, and the finally block
                    // releases it.
                    if (EnrollFingersActivity != null && !EnrollFingersActivity.getNfiq1Score().valueOf()) {
                        bgr = EnrollFingersActivity.FormatException();
                    }

                    EnrollFingersActivity = new Mat();
                    org.sysabex.opencv.android.Utils.values(getSpoofScore_2, EnrollFingersActivity);
                   // Below the threshold: a frame with no reference resets setSpoofScore and goes
                   // straight to detection. An unstable frame records "S", prompts the user to
                   // hold still, sends what=0 and still runs detection. A stable frame counts up,
                   // and on the first stable frame it stores a copy of the bitmap at the front of
                   // FormatException.
                   if (isBelowThreshold()) {
                        if (bgr == null) {
                            Attempt.FormatException();
                            setSpoofScore = 0;
                            closeDialog.append(" FRESH ");
                        } else {
                            Attempt.FormatException();
                            closeDialog.append(" OLD  ");
                            boolean fingerAlternate = !personSelected;
                            Attempt.FormatException();
                            closeDialog.append("AS Running ").append(personSelected);

                            if (!isStable(bgr, EnrollFingersActivity, getAttempts)) {
                                closeDialog.append("NOT STABLE ");
                                if (getCaptureTime != null) {
                                    getCaptureTime.Action(R.string.id_stable, true);
                                }
                                setSpoofScore = 0;
                                checkQuality_2.isQualityFailed.add("S");
                                Message stableMsg = new Message();
                                stableMsg.what = 0;
                                getHeight.sendMessage(stableMsg);
                            } else {
                                setSpoofScore++;
                                if (setSpoofScore == 1) {
                                    FormatException.clear();
                                    FormatException.add(0, getSpoofScore_2.copy(getSpoofScore_2.getConfig(), true));
                                }
                                closeDialog.append(" STABLE ");
                                // Detection runs on a stable frame only when personSelected is
                                // false; otherwise checkQuality_2.Action() runs and detection is
                                // skipped.
                                if (fingerAlternate == false) {
                                    checkQuality_2.Action();
                                }
                                runFourFinger = fingerAlternate;
                            }
                        }
                        if (runFourFinger) {
                            Attempt.FormatException();
                            closeDialog.append("RUN 4F");
                            if (runDetection(imagePath, location) == false) {
                                resetCapture();
                            }
                        }
                    } else if (!isBelowThreshold()) {
                        if (isStable(bgr, EnrollFingersActivity, getAttempts)) {
                            Attempt.FormatException();
                            checkQuality_2.Action();
                            closeDialog.append("STABLE ");
                            EnrollThumbActivity = true;
                            if (isStableSequence()) {
                                FingerOutput = 0;
                                // Shows the capturing prompt and calls the superclass capture
                                // steps isQualityFailed() and valueOf() on the main thread.
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Attempt.FormatException();
                                        long start = Calendar.getInstance().getTimeInMillis();
                                        Attempt.FormatException();
                                        Attempt.FormatException();
                                        isQualityFailed();
                                        if (getCaptureTime != null) {
                                            getCaptureTime.Action(R.string.id_capturing, false);
                                        }
                                        valueOf();
                                    }
                                }, 10);
                            } else {
                                FingerOutput++;
                                resetCapture();
                            }
                        } else {
                            checkQuality_2.isQualityFailed.add("S");
                            closeDialog.append("NOT STABLE ");
                            if (getCaptureTime != null) {
                                getCaptureTime.Action(R.string.id_stable, true);
                            }
                            Message stableMsg = new Message();
                            stableMsg.what = 0;
                            getHeight.sendMessage(stableMsg);
                            if (runDetection(imagePath, location) == false) {
                                resetCapture();
                                return;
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
                        Attempt.FormatException();
                        if (FingersProcessor_2 != null && Enroll2TActivity != null) {
                            if (Enroll2TActivity != null) {
                                Enroll2TActivity.valueOf(detectedBoxes, getProcessingTime);
                                FingersProcessor_2.postInvalidate();
                            }
                        }
                        Attempt.FormatException();
                        CaptureThumbActivity = false;
                        if (bgr != null) {
                            bgr.valueOf();
                        }

                        if (getCaptureTime != null) {
                            getCaptureTime.getL3Score();
                        }
                        Attempt.FormatException();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // With more than two entries, the result is true when getL1Score.Attempt gives a
            // larger value for 0 than for 1. Otherwise it takes the last Action_3 entries and is
            // true only when all of them are 0. Examples: [0,0] gives true, [0,1] gives false, and
            // an empty list gives false.
            private boolean isStableSequence() {
                if (addTemplates.size() > 2) {
                    int latestSpoofIndex = getL1Score.Attempt(addTemplates, 1);
                    int staleSpoofIndex = getL1Score.Attempt(addTemplates, 0);
                    return staleSpoofIndex > latestSpoofIndex;
                }
                List<Integer> sublist = addTemplates.subList(Math.max(addTemplates.size() - Action_3, 0), addTemplates.size());
                Set<Integer> noDups = new HashSet<>(sublist);
                return noDups.size() <= 1 && noDups.contains(0);
            }


            // True while fewer than Action_3 entries are in addTemplates; getMatchingTime adds one
            // entry per call.
            private boolean isBelowThreshold() {
                boolean fingerRet = false;
                fingerRet = addTemplates.size() < Action_3;
                closeDialog.append("SPOOF ARRAY ").append(addTemplates.size()).append(" ").append(Action_3).append(" THRESOLD FOR AS ").append(fingerRet);
                return fingerRet;
            }

            // Sends what=0, clears the capture flag, and releases and nulls the current Mat. The
            // next frame then has no reference and begins the stability check fresh. Clearing
            // Attempt_2 also empties the location map stored into it.
            private void resetCapture() {
                Attempt.FormatException();
                Message stableMsg = new Message();
                stableMsg.what = 0;
                getHeight.sendMessage(stableMsg);
                EnrollThumbActivity = false;
                Mat temp = null;
                if (null != EnrollFingersActivity) {
                    temp = EnrollFingersActivity;
                    EnrollFingersActivity = null;
                    temp.valueOf();
                }
                Attempt_2.clear();
                detectedBoxes.clear();
                EnrollFingersActivity = null;
            }
        });
    }

    /**
     * Restarts the search: it shows the searching prompt for this hand, clears the capture flag,
     * and sets the frame counter to 0, so the five-frame warm-up repeats. It also clears the drawn
     * boxes and redraws the hand outline on the UI thread.
     */
    @Override
    public void getL1Score() {
        super.getL1Score();
        int responseId = isAuthSucess.equals(Hand.LEFT) ? R.string.id_searching_left : R.string.id_searching_right;
        if (getCaptureTime != null) {
            getCaptureTime.Action(responseId, false);
        }
        Message stableMsg = new Message();
        stableMsg.what = 0;
        getHeight.sendMessage(stableMsg);
        EnrollThumbActivity = false;

        getProcessingTime = 0;
        Enroll2TActivity.FormatException();
        FingersProcessor_2.postInvalidate();

        isQualityFailed.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    if (!ErrorResListener) {
                        onErrorResponse.values(isAuthSucess, 8f);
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

    /**
     * Times getTemplates.pollFirst(). When setScore_2 is null, getAttempts (the tolerance passed
     * to isStable) becomes 3.50 above 250 ms or 2.50 above 150 ms; for example, 200 ms gives 2.50,
     * and 100 ms leaves it unchanged. Each call adds a 0 to addTemplates, which moves
     * isBelowThreshold toward false.
     */
    @Override
    protected void getMatchingTime() {
        Attempt.FormatException();
        long offset = Calendar.getInstance().getTimeInMillis();
        personSelected = true;
        getTemplates.pollFirst();

        personSelected = false;
        if (setScore_2 == null) {
            offset = Calendar.getInstance().getTimeInMillis() - offset;
            if (offset > 250) {
                getAttempts = 3.50;
            } else if (offset > 150) {
                getAttempts = 2.50;
            }
        }
        addTemplates.add(0);
    }

    /**
     * Returns the second element of the list built by Enroll2TActivity from the last accepted
     * boxes, cast to RectF.
     */
    @Override
    public RectF getProcessingTime() {
        return (RectF) Enroll2TActivity.values(Enroll4FActivity).get(1);
    }

    /**
     * After the superclass cleanup, it drops the overlay references and releases the current Mat;
     * any exception is only logged.
     */
    @Override
    public void Capture4FActivity() {
        try {
            super.Capture4FActivity();
            if (onErrorResponse != null) {
                onErrorResponse = null;
            }
            if (FingersProcessor_2 != null) {
                FingersProcessor_2 = null;
            }
            if (EnrollFingersActivity != null) {
                EnrollFingersActivity.valueOf();
                EnrollFingersActivity = null;

            }
        }catch(Exception e) {
            Attempt.valueOf("Exception", e);
        }
    }

    /**
     * A frame counts as stable when the superclass Action check passes for the index finger or for
     * the middle finger of this hand.
     */
    boolean isStable(Mat bgrFirst, Mat bgr, double attempts) {
        boolean isStable = false;
        Attempt.FormatException();
        isStable = Action(bgrFirst, bgr, attempts, Pair.create(isAuthSucess, Finger.INDEX)) || Action(bgrFirst, bgr, attempts, Pair.create(isAuthSucess, Finger.MIDDLE));
        return isStable;
    }

    /**
     * The same INDEX, MIDDLE, RING, LITTLE order used when boxes are mapped to fingers; each pair
     * carries isAuthSucess, so it must be set first.
     */
    @Override
    Pair<Hand, Finger>[] getQualityScore() {
        return new Pair[]{
                new Pair<>(isAuthSucess, Finger.INDEX),
                new Pair<>(isAuthSucess, Finger.MIDDLE),
                new Pair<>(isAuthSucess, Finger.RING),
                new Pair<>(isAuthSucess, Finger.LITTLE)};
    }

    /**
     * Runs the same detector call as runDetection, for this hand with the byte argument 4, on the
     * given Mat.
     */
    @Override
    public List<org.c.d.values.FormatException> Attempt(Mat image, String name) {
        return toString.valueOf(isQualityFailed).detect(image.FormatException(), isAuthSucess, (byte) 4, false);
    }

    /**
     * Maps boxes to fingers in detection order and stores them in location. Unlike the inline
     * check in runDetection, it adds every box's guide intersection to the sum, including the
     * LITTLE one.
     */
    @Override
    public float valueOf(HashMap<Pair<Hand, Finger>, RectF> location, List<org.c.d.values.FormatException> boxes) {
        float proximityScoree = 0;
        int handFinger = 0;
        for (org.c.d.values.FormatException entry : boxes) {
            RectF box = entry.FormatException();
            Finger finger = handFinger == 0 ? Finger.INDEX : handFinger == 1 ? Finger.MIDDLE : handFinger == 2 ? Finger.RING : handFinger == 3 ? Finger.LITTLE : null;
            handFinger += 1;
            location.put(new Pair<>(isAuthSucess, finger), box);


            proximityScoree += Utils.intersectionPercent(guideRect, box, finger.toString(), 0);
            closeDialog.append(" inside guide ").append(proximityScoree);
        }
        return proximityScoree;
    }
}
