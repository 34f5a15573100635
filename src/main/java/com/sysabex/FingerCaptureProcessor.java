/*
 * Runs single-finger or multi-finger capture for one hand from camera frames. onLayout builds
 * guideRect and the accepted finger-size band (minSize to maxSize) from the frame size and sets up
 * the overlay views. onFrame draws the guide and, from the sixth frame on, queues a worker pass
 * that turns the frame into a Mat, compares it with the previous one and checks the detected
 * boxes' count, size and stability. Fields such as currentMat, currentBoxes, detections,
 * stableCount, thumbPending and templateHistory carry state from one pass to the next. While
 * templateHistory is below maxTemplates, passes look for fingers; once it is full, a stable frame
 * with a suitable history posts startCapture, and onCaptureEnd or resetDetection clears state so
 * searching starts over.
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
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.support.Attempt;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;

/**
 * Handles all the single / four finger capture
 */
final class FingerCaptureProcessor extends FingersProcessor {

  /* guide area in frame coordinates */
  RectF guideRect = null;
  /**
   * Requested fingers in order; the j-th detection is always keyed to fingers.get(j) in fillMap,
   * detectBoxes and checkBoxes.
   */
  List<Finger> fingers = null;
  /**
   * Set to true only while onFrameProcessed polls pendingTemplates; onFrame reads it to decide
   * whether an old frame starts a new detection.
   */
  boolean isPolling = false;
  /**
   * checkBoxes replaces this list with a new one and detectBoxes refills it; finalDetections
   * points to it once count and size pass.
   */
  List<org.c.d.values.FormatException> detections = new LinkedList<>();
  /**
   * Bound to the main looper, so the delayed startCapture runnable runs on the UI thread.
   */
  Handler uiHandler;

  public FingerCaptureProcessor(Activity activity, com.sysabex.d.values identyCallback, boolean landscape, FingerDetectionMode fingerDetectionMode, Finger[] fingers, boolean errorEnabled, boolean disableL3) {
    super(disableL3);
    new org.sysabex.nativealgo.NativeAlgoUtils();
    // The finger count comes from the array length, so an empty array gives fingerCount 0.
    fingerCount = fingers.length;
    log = new StringBuilder();
    this.activity = activity;
    this.callback = identyCallback;
    this.landscape = landscape;
    uiHandler = new Handler(this.activity.getMainLooper());
    scoreTime = 0;
    scores = new float[0];
    hand = fingerDetectionMode.getHand();
    this.fingers = new ArrayList<>(Arrays.asList(fingers));
    this.errorListener = errorEnabled;
    pendingTemplates = new ArrayDeque<>();
    // Built last because fingerPairs reads hand and fingers, which must already be set above.
    qualityChecker = new QualityChecker(fingerPairs());
  }

  /**
   * Clears paused, which the callback registered in onLayout sets; while paused, onLayout stops
   * right after the base layout.
   */
  @Override
  public final void onReset() {
    paused = false;
  }

  @Override
  public final void onLayout(int width, int height, int rotationDegrees, boolean flipped) {
    super.onLayout(width, height, rotationDegrees, flipped);
    if (paused) return;
    if (isWide) {
      minSize = (int) ((frameWidth - (frameWidth / 5)) / 6);
      if (!flipped)
        maxSize = (int) (((frameWidth - (frameWidth / 5)) / 3) * 1.20);
      else
        maxSize = (int) (((frameWidth - (frameWidth / 5)) / 3) * 1.25);
    } else {
      minSize = (int) ((frameHeight - (frameHeight / 5)) / 6);
      if (!flipped)
        maxSize = (int) (((frameHeight - (frameHeight / 5)) / 3) * 1.20);
      else
        maxSize = (int) (((frameHeight - (frameHeight / 5)) / 3) * 1.25);
    }
    // The callback given here sets paused, so later onLayout calls return early until onReset
    // runs.
    toString.valueOf(activity, new com.sysabex.d.valueOf() {
      @Override
      public final void values(Object value) {
        paused = true;
      }
    });
    // getRotation returns a quarter-turn index (0 to 3), so multiplying by 90 gives degrees;
    // sensor 90 with display index 1 gives 180, and the sum is not wrapped at 360.
    rotation = rotationDegrees + activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
    // The bitmap matches the frame size; each worker pass copies it into a new Mat.
    frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
    overlayView = activity.findViewById(R.id.tracking_overlay);
    if (isWide) {
      // Four-finger guide for a 1280x720 frame: left 1280/6.3=203, top 720/8=90, right
      // 1280-266=1013, bottom 720-1280/8=560; the bottom inset is taken from the width.
      guideRect = new RectF((int) (frame.getWidth() / 6.3f), (int) (frame.getHeight() / 8f),
          (int) (frame.getWidth() - frame.getWidth() / 4.8f), (int) (frame.getHeight() - (frame.getWidth() / 8f)));
      try {
        if (fingerCount == 1) {
          // Single-finger guide for 1280x720: left 365, top 205, right 640, bottom 720-355=364, a
          // box 275 wide.
          guideRect = new RectF((int) (frame.getWidth() / 3.5f), (int) (frame.getHeight() / 3.5f),
              (int) (frame.getWidth() - frame.getWidth() / 2f), (int) (frame.getHeight() - frame.getWidth() / 3.6f));
          // The drawer gets the same divisors as guideRect so the outline matches it; the last
          // argument is 180 for the right hand and 0 otherwise.
          drawer = new com.sysabex.ui.d.values(activity, 3.6f, 3.5f, 3.5f, 2.0f, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), hand.equals(Hand.RIGHT) ? 180 : 0);
        } else {
          drawer = new com.sysabex.ui.d.values(activity, 8f, 6.3f, 8f, 4.8f, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), hand.equals(Hand.RIGHT) ? 180 : 0);
        }
      } catch (Exception e) {
        // A failure here is logged and leaves drawer unassigned by this call, while guideRect
        // keeps the value set above.
        Attempt.valueOf("Exception", e);
      }
    } else {
      // X bounds are derived from the frame height and y bounds from the width, the reverse of the
      // wide branch; onFrame matches this by passing frameHeight before frameWidth to the drawer.
      guideRect = new RectF((int) (frame.getHeight() / 6.3f), (int) (frame.getWidth() / 8f),
          (int) (frame.getHeight() - frame.getHeight() / 4.8f), (int) (frame.getWidth() - (frame.getHeight() / 8f)));
      try {
        if (fingerCount == 1) {
          // For a 1280x720 frame this gives left 355, top 205, right 640, bottom 540.
          guideRect = new RectF((int) (frame.getHeight() / 3.6), (int) (frame.getWidth() / 3.5),
              frame.getHeight() - frame.getHeight() / 2, frame.getWidth() - frame.getWidth() / 4);
          drawer = new com.sysabex.ui.d.values(activity, 3.6, 3.5, 4.0, 2.0, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), 0);
        } else {
          drawer = new com.sysabex.ui.d.values(activity, 8f, 6.3f, 8f, 4.8f, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), hand.equals(Hand.RIGHT) ? 180 : 0);
        }
      } catch (Exception e) {
        Attempt.valueOf("Exception", e);
      }
    }
    // Final band for wide frames: four fingers use a sixth to a quarter of the guide width (guide
    // 810 wide gives 135 to 202); one finger uses 0.7 to 1.0 of it (275 wide gives 192 to 275).
    if (isWide) {
      Attempt.FormatException();
      minSize = (int) (guideRect.width() / 6);
      maxSize = (int) (guideRect.width() / 4);
      Attempt.FormatException();
      Attempt.FormatException();
      if (fingerCount == 1) {
        minSize = (int) (guideRect.width() * 0.7f);
        maxSize = (int) (guideRect.width() * 1f);
      }
    } else {
      // Portrait band for frameHeight 720: (720-144)/6*0.9 rounds to 86, max 576/4=144, or 141
      // when flipped; a single finger uses 0.7 to 1.2 of the guide width instead.
      minSize = Math.round((frameHeight - (frameHeight / 5)) / 6 * 0.9f);
      if (!flipped)
        maxSize = (frameHeight - (frameHeight / 5)) / 4;
      else
        maxSize = (int) (((frameHeight - (frameHeight / 5)) / 4) * 0.98);
      if (fingerCount == 1) {
        minSize = (int) (guideRect.width() * 0.7f);
        maxSize = (int) (guideRect.width() * 1.2f);
      }
    }

    try {
      // The scanner overlay outline is drawn only when error display is off and no custom
      // fingerprint drawable is set (resource id 0); one finger passes three divisors, several
      // pass one.
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          scannerOverlay = activity.findViewById(R.id.scanner_overlay);
          try {
            if (!errorListener && IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
              if (fingerCount == 1)
                scannerOverlay.FormatException(hand, 4f, 3.5f, 2f);
              else
                scannerOverlay.values(hand, 8f);
            }
          } catch (Exception e) {
            Attempt.valueOf("Exception", e);
          }
        }
      });
    } catch (Exception e) {
      Attempt.valueOf("Exception", e);
    }

    // Sizes the tracking, info, location-error and scanner overlays to the preview; it does
    // nothing if the tracking overlay was not found.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (overlayView == null) return;
        ViewGroup.LayoutParams params = overlayView.getLayoutParams();
        params.height = activity.findViewById(R.id.preview).getHeight();
        params.width = activity.findViewById(R.id.preview).getWidth();
        overlayView.setLayoutParams(params);
        params = activity.findViewById(R.id.info_layout).getLayoutParams();
        params.height = activity.findViewById(R.id.preview).getHeight();
        params.width = activity.findViewById(R.id.preview).getWidth();
        activity.findViewById(R.id.info_layout).setLayoutParams(params);
        params = activity.findViewById(R.id.location_error_layout).getLayoutParams();
        params.height = activity.findViewById(R.id.preview).getHeight();
        params.width = activity.findViewById(R.id.preview).getWidth();
        activity.findViewById(R.id.location_error_layout).setLayoutParams(params);
        params = activity.findViewById(R.id.scanner_overlay).getLayoutParams();
        params.height = activity.findViewById(R.id.preview).getHeight();
        params.width = activity.findViewById(R.id.preview).getWidth();
        activity.findViewById(R.id.scanner_overlay).setLayoutParams(params);

        try {
          // The inline guide plays only for a single finger when enabled: a slide-in, then an
          // alpha fade that hides the view when it ends.
          if (IdentySdk.getInstance().isInlineGuide() && fingerCount == 1) {
            InlineGuideOption inlineGuide = IdentySdk.getInstance().getGuideOption();
            Animation animFadeIn = null;
            animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.identy_left_to_rights_slide);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, 0, 0, 0);
            ((ImageView) activity.findViewById(R.id.inline_guide)).setLayoutParams(params1);
            ((ImageView) activity.findViewById(R.id.inline_guide)).setImageResource(R.drawable.identy_single_finger_guide);
            // A null hand takes the right-hand branch; flipping Y and rotating 180 degrees amounts
            // to a horizontal mirror of the guide image.
            if (hand != null && hand.equals(Hand.LEFT)) {
              activity.findViewById(R.id.inline_guide).setRotation(0f);
            } else {
              activity.findViewById(R.id.inline_guide).setScaleY(-1f);
              activity.findViewById(R.id.inline_guide).setRotation(180f);
              animFadeIn = AnimationUtils.loadAnimation(activity, R.anim.identy_right_to_left_slide);
            }

            Animation animFadeIn1 = new AlphaAnimation(1.0f, 0.0f);
            animFadeIn1.setDuration(inlineGuide.getDuration());
            animFadeIn1.setInterpolator(new LinearInterpolator());
            // With REVERSE repeat mode, the fade alternates between fading out and fading back in
            // for the configured repeat count, then the end listener hides the view.
            animFadeIn1.setRepeatCount(inlineGuide.getNumberOfRepeats());
            animFadeIn1.setRepeatMode(Animation.REVERSE);
            ImageView view = activity.findViewById(R.id.inline_guide);
            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {

                // Chains the fade after the slide by starting it when the slide ends.
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    view.clearAnimation();
                    view.setAnimation(null);
                    view.startAnimation(animFadeIn1);
                  }
                });
              }

              @Override
              public void onAnimationRepeat(Animation animation) {

              }
            });
            // The slide plays once; only the fade repeats.
            animFadeIn.setRepeatCount(0);
            ViewGroup.LayoutParams guideParams = activity.findViewById(R.id.inline_guide).getLayoutParams();
            guideParams.height = activity.findViewById(R.id.preview).getHeight();
            activity.findViewById(R.id.inline_guide).setLayoutParams(guideParams);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animFadeIn);
            animFadeIn1.setAnimationListener(new Animation.AnimationListener() {
              @Override
              public void onAnimationStart(Animation animation) {
              }

              @Override
              public void onAnimationEnd(Animation animation) {
                activity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                  }
                });
              }

              @Override
              public void onAnimationRepeat(Animation animation) {

              }
            });
          }
        } catch (Exception je) {
          je.printStackTrace();
        }
      }
    });

    // Each overlay draw delegates to the drawer with the error flag; the worker's postInvalidate
    // triggers this.
    overlayView.valueOf(new org.c.d.FormatException.values() {
      @Override
      public final void FormatException(Canvas canvas) {
        drawer.valueOf(canvas, errorListener);
      }
    });
  }

  @Override
  public final void onFrame() {
    super.onFrame();
    try {
      // While stopped or a capture is pending, frames are dropped before any drawing, so the guide
      // is not updated.
      if (stopped || thumbPending) return;
      frameCount++;
      if (!isWide) {
        prepareScanLine();
        drawer.values(frameHeight, frameWidth, guideRect);
      } else {
        prepareScanLine();
        drawer.values(frameWidth, frameHeight, guideRect);
      }
      Attempt.FormatException();
      // The first five frames only report through getL3Score. After that, frameLogged lets one
      // worker pass be queued, and later frames return here until finishWorker clears the flag.
      if (frameCount >= 6) {
        if (frameLogged) return;
        log.append(System.lineSeparator());
        log.append("frame ").append(frameCount).append(" ");
        frameLogged = true;
      } else {
        if (callback != null) callback.getL3Score();
        return;
      }
    } catch (Exception e) {
      Attempt.valueOf("Exception", e);
    }

    runOnWorker(new Runnable() {
      @Override
      public void run() {
        // The same timestamp drives the 8-second check and the elapsed time passed to
        // finishWorker.
        Long now = Calendar.getInstance().getTimeInMillis();
        Mat previousMat = null;
        try {
          resetPaused();
          // Without a frame bitmap, the flag is cleared here so the next frame can queue a pass;
          // finally still runs.
          if (frame == null) {
            frameLogged = false;
            return;
          }

          if (!thumbPending) {
            Attempt.FormatException();
            // If more than 8000 ms have passed since fingers were first seen, the callback is told
            // once and the timer reset; checkBoxes restarts it on a later detection.
            if (firstDetectionTime != 0 && now - firstDetectionTime > 8000) {
              Attempt.FormatException();
              if (callback != null)
                callback.Capture4FActivity();
              firstDetectionTime = 0;
            }

            Attempt.FormatException();
            String prefix = "meta_" + frameId + ".txt";
            log.append(frameId).append(" ts ");
            Attempt.FormatException();
            logFrameStart();
            // previousMat is taken from currentMat before it is replaced and released in finally;
            // a null currentMat, as after resetDetection, leaves previousMat null, so the pass
            // counts as FRESH.
            if (currentMat != null && !currentMat.getNfiq1Score().valueOf())
              previousMat = currentMat.FormatException();
            if (currentMat != null)
              currentMat.valueOf();
            currentMat = new Mat();
            Utils.values(frame, currentMat);
            // Boxes from before this pass, used by the full-history branch below.
            HashMap<Pair<Hand, Finger>, RectF> previousBoxes = currentBoxes;
            // While the history has room, passes search for fingers; once templateHistory reaches
            // maxTemplates, they only test stability to trigger capture.
            if (hasRoomForTemplate()) {
              boolean startPolling = false;
              if (previousMat == null) {
                log.append(" FRESH ");
                startPolling = true;
                stableCount = 0;
              } else {
                log.append(" OLD  ");
                // On an old frame, a new detection starts unless a poll is in progress.
                if (!isPolling) {
                  startPolling = true;
                }
                log.append("AS Running ").append(isPolling);
                // On the first stable frame of a run, the snapshot list is reset to a copy of the
                // bitmap, because the frame bitmap is reused on every pass.
                if (anyBoxStable(previousMat, currentMat, threshold, currentBoxes)) {
                  stableCount++;
                  if (stableCount == 1) {
                    snapshots.clear();
                    snapshots.add(0, frame.copy(frame.getConfig(), true));
                  }

                  log.append(" STABLE ");
                  if (!startPolling) {
                    qualityChecker.onStable();
                  }
                } else {
                  log.append("NOT STABLE ");
                  if (callback != null) callback.Action(R.string.id_stable, true);
                  stableCount = 0;
                  // Records "S" for this pass, sends message 0 as resetDetection does, zeroes
                  // stableCount and forces a fresh detection.
                  qualityChecker.statusList.add("S");
                  Message message = new Message();
                  message.what = 0;
                  messageHandler.sendMessage(message);
                  startPolling = true;
                }
              }
              if (startPolling) {
                if (checkBoxes(prefix)) {
                  // For one finger, the box of the requested finger must pass the check against
                  // guideRect; if it fails, this pass's status becomes "I", the inside-guide
                  // prompt is shown and detection is reset.
                  if (fingerCount == 1 && !com.sysabex.values.Action(guideRect, currentBoxes.get(new Pair<>(hand, fingers.get(0))))) {
                    qualityChecker.statusList.set(qualityChecker.lastIndex, "I");
                    if (callback != null) callback.Action(R.string.id_inside_guide, true);
                    resetDetection();
                  } else if (activity != null && stableCount == 0 && fingerCount == 1) {
                    Attempt.FormatException();
                  } else {
                    Attempt.FormatException();
                  }
                } else {
                  resetDetection();
                }

              }
            } else {
              if (!hasRoomForTemplate()) {
                // In the full-history branch, stability is tested on the boxes from before this
                // pass. thumbPending blocks onFrame until a reset or onCaptureEnd clears it.
                if (anyBoxStable(previousMat, currentMat, threshold, previousBoxes)) {
                  Attempt.FormatException();
                  qualityChecker.onStable();
                  log.append("STABLE ");
                  thumbPending = true;
                  // startCapture is posted with a 10 ms delay on the UI handler only when
                  // isStableSequence agrees; otherwise resetDetection clears thumbPending again.
                  if (isStableSequence()) {
                    uiHandler.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        Attempt.FormatException();
                        Attempt.FormatException();
                        startCapture();
                        if (callback != null) callback.Action(R.string.id_capturing, false);
                        clearFeedback();
                      }
                    }, 10);
                  } else {
                    resetDetection();
                  }
                } else {
                  qualityChecker.statusList.add("S");
                  log.append("NOT STABLE ");
                  if (callback != null) callback.Action(R.string.id_stable, true);
                  resetDetection();
                }
              }
            }
            Attempt.FormatException();
          }
        } catch (Exception e) {
          // Errors are logged; finally still releases previousMat, pushes detections to the drawer
          // and redraws.
          Attempt.valueOf("Exception", e);
          Attempt.FormatException();
        } finally {
          Attempt.FormatException();
          try {
            if (previousMat != null)
              previousMat.valueOf();
            if (overlayView != null) {
              drawer.valueOf(detections, frameCount);
              overlayView.postInvalidate();
            }
            // Clears frameLogged so onFrame can queue the next pass.
            finishWorker(Calendar.getInstance().getTimeInMillis() - now);
            Attempt.FormatException();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  @Override
  public final void onCaptureEnd() {
    // Restores the searching prompt, clears thumbPending and zeroes frameCount, so the five-frame
    // warm-up in onFrame repeats before detection resumes.
    super.onCaptureEnd();
    int resId = searchingMessageId();
    if (callback != null) callback.Action(resId, false);
    Message message = new Message();
    message.what = 0;
    messageHandler.sendMessage(message);
    thumbPending = false;
    frameCount = 0;
    drawer.FormatException();
    overlayView.postInvalidate();
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        try {
          try {
            // Same outline condition and divisors as in onLayout.
            if (!errorListener && IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
              if (fingerCount == 1)
                scannerOverlay.FormatException(hand, 4f, 3.5f, 2f);
              else
                scannerOverlay.values(hand, 8f);
            }
          } catch (Exception e) {
            Attempt.valueOf("Exception", e);
          }
        } catch (Exception e) {
          Attempt.valueOf("Exception", e);
        }
      }
    });
    if (callback != null) callback.getL3Score();
  }

  @Override
  public final void onFrameProcessed() {
    Attempt.FormatException();
    Long time = Calendar.getInstance().getTimeInMillis();
    // isPolling is true only during this single poll of pendingTemplates.
    isPolling = true;
    pendingTemplates.pollFirst();
    isPolling = false;
    // The time measured covers only the poll. Above 250 ms the stability threshold becomes 3.5,
    // above 150 ms (200 ms, say) 2.5, otherwise it is unchanged.
    if (currentTask == null) {
      time = Calendar.getInstance().getTimeInMillis() - time;
      if (time > 250) {
        threshold = 3.5;
      } else if (time > 150) {
        threshold = 2.5;
      }
    }
    // Each processed frame adds a 0, moving templateHistory toward maxTemplates and feeding
    // isStableSequence.
    templateHistory.add(0);
  }

  @Override
  public final void onStop() {

  }

  @Override
  public final RectF getFirstRect() {

    // Expects the drawer to return at least one rect for finalDetections, since the first element
    // is read without a check.
    List<RectF> rectFList = drawer.values(finalDetections);
    Attempt.FormatException();
    return rectFList.get(0);
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    if (handlerThread != null) {
      // quitSafely lets messages already due run, then the looper stops; the references are
      // dropped after that.
      handlerThread.quitSafely();
      messageHandler = null;
      handlerThread = null;
    }
    if (scannerOverlay != null)
      scannerOverlay = null;
    if (overlayView != null)
      overlayView = null;
  }

  @Override
  protected final void onFrameData(byte[] newData, byte[] newThumb, HashMap<Pair<Hand, Finger>, RectF> frameBoxes, boolean proceed, List<float[]> enhanceSourceList, List<float[]> enhancedImageList, float setScore, Long processingTime) {
    DetectionStats.valueOf();
    // Starts a fresh log buffer before the base class handles the data.
    log = new StringBuilder();
    super.onFrameData(newData, newThumb, frameBoxes, proceed, enhanceSourceList, enhancedImageList, setScore, processingTime);

  }

  /**
   * Stops at the first stable box, so {index unstable, middle stable} returns true after two
   * checks; an empty map returns false.
   */
  final boolean anyBoxStable(Mat previous, Mat current, double threshold, HashMap<Pair<Hand, Finger>, RectF> boxes) {
    Iterator<Map.Entry<Pair<Hand, Finger>, RectF>> iterator = boxes.entrySet().iterator();
    boolean stable = false;
    while (iterator.hasNext() && !stable) {
      stable = isBoxStable(previous, current, threshold, iterator.next().getKey());
    }
    return stable;
  }

  /**
   * A single requested finger other than the thumb gets a finger-specific prompt; a thumb or
   * several fingers get the hand prompt. Any hand other than LEFT uses the right-hand prompts, and
   * hand must be non-null.
   */
  final int searchingMessageId() {

    int id;
    if (hand.equals(Hand.LEFT)) {
      if (fingerCount == 1 && fingers.size() == 1) {
        if (fingers.get(0).equals(Finger.INDEX)) id = R.string.id_searching_left_index;
        else if (fingers.get(0).equals(Finger.MIDDLE))
          id = R.string.id_searching_left_middle;
        else if (fingers.get(0).equals(Finger.RING)) id = R.string.id_searching_left_ring;
        else if (fingers.get(0).equals(Finger.LITTLE)) id = R.string.id_searching_left_little;
        else id = R.string.id_searching_left;
      } else {
        id = R.string.id_searching_left;
      }
    } else {
      if (fingerCount == 1 && fingerCount == 1 && fingers.size() == 1) {
        if (fingers.get(0).equals(Finger.INDEX)) id = R.string.id_searching_right_index;
        else if (fingers.get(0).equals(Finger.MIDDLE))
          id = R.string.id_searching_right_middle;
        else if (fingers.get(0).equals(Finger.RING)) id = R.string.id_searching_right_ring;
        else if (fingers.get(0).equals(Finger.LITTLE))
          id = R.string.id_searching_right_little;
        else id = R.string.id_searching_right;
      } else {
        id = R.string.id_searching_right;
      }
    }
    return id;
  }

  @Override
  final Pair<Hand, Finger>[] fingerPairs() {
    Collection<Pair<Hand, Finger>> pairs = new ArrayList<Pair<Hand, Finger>>();
    for (Finger finger : fingers) {
      pairs.add(new Pair<Hand, Finger>(hand, finger));
    }
    return pairs.toArray(new Pair[pairs.size()]);
  }

  @Override
  public final List<org.c.d.values.FormatException> detectFingers(Mat src, String prefix) {
    // The finger count is passed as a byte to the detector along with the hand.
    return toString.valueOf(activity).detect(src.FormatException(), hand, (byte) fingerCount, false);
  }

  @Override
  public final float fillMap(HashMap<Pair<Hand, Finger>, RectF> map, List<org.c.d.values.FormatException> list) {
    float sharpness = 0;
    for (int j = 0, length = list.size(); j < length; j++) {
      final org.c.d.values.FormatException detection = list.get(j);
      final RectF rect = detection.FormatException();
      map.put(new Pair<Hand, Finger>(hand, fingers.get(j)), rect);
    }
    return sharpness;
  }

  private void finishWorker(long elapsed) {
    Attempt.FormatException();
    frameLogged = false;
    if (callback != null) callback.getL3Score();
  }

  /* detects the fingers on the current frame and checks their count and distance */
  private boolean checkBoxes(String prefix) {
    // The box checked for size is the first requested finger's: its height, or its width when
    // THUMB is requested. The size must fall strictly between the bounds. With a 192-275 band, 200
    // passes, 150 records "C" and asks for closer, and 300 records "A" and asks for further. A
    // size equal to either bound fails without changing the status.
    detections = new LinkedList<>();
    HashMap<Pair<Hand, Finger>, RectF> boxes = new HashMap<>();
    HashMap<Finger, RectF> found = detectBoxes(currentMat, prefix);
    log.append("found boxes ").append(found.size()).append(" ");
    int index = qualityChecker.recordBoxCount(found.size());
    boolean properSize;
    if (found.size() == fingerCount) {
      RectF rect = found.get(fingers.get(0));
      int size = (int) rect.height();
      if (fingers.contains(Finger.THUMB)) {
        size = (int) rect.width();
      }
      Attempt.FormatException();
      if (size > minSize && size < maxSize) {
        clearFeedback();
        properSize = true;
      } else {
        if (size < minSize) {
          qualityChecker.statusList.set(index, "C");
          if (callback != null) callback.Action(R.string.id_hand_closer, true);
        } else if (size > maxSize) {
          qualityChecker.statusList.set(index, "A");
          if (callback != null) callback.Action(R.string.id_hand_further_away, true);
        }
        properSize = false;
      }
    } else {
      int resId = searchingMessageId();
      if (callback != null) callback.Action(resId, false);
      properSize = false;
    }
    // The timeout clock starts once one finger is seen in single-finger mode, or fingerCount minus
    // one otherwise (three of four), and only if it is not already running.
    if (found.size() >= (fingerCount == 1 ? 1 : fingerCount - 1) && firstDetectionTime <= 0) {
      firstDetectionTime = Calendar.getInstance().getTimeInMillis();
    }
    if (found.size() == fingerCount && properSize) {
      log.append("proper size  ");
      Attempt.FormatException();
      Attempt.FormatException();
      // currentBoxes is rebuilt from the detections in order, and message 2 carries a wrapper
      // around the current Mat's value.
      finalDetections = detections;
      int j = 0;
      for (org.c.d.values.FormatException detection : finalDetections) {
        boxes.put(new Pair<>(hand, fingers.get(j)), detection.FormatException());
        j++;
      }
      currentBoxes = boxes;
      Message message = new Message();
      message.what = 2;
      message.obj = new com.sysabex.FormatException(currentMat.FormatException());
      messageHandler.sendMessage(message);
    }
    DetectionStats.Action();
    return found.size() == fingerCount && properSize;
  }

  private HashMap<Finger, RectF> detectBoxes(Mat mat, String prefix) {
    long start = Calendar.getInstance().getTimeInMillis();
    List<org.c.d.values.FormatException> list = toString.valueOf(activity).detect(mat.FormatException(), hand, (byte) fingerCount, false);
    addDetectionTime(Calendar.getInstance().getTimeInMillis() - start);
    Attempt.FormatException();
    logFrameStart();
    HashMap<Finger, RectF> map = new HashMap<>();
    // With no detections, an empty map is returned and the previous detections list is left as it
    // was.
    if (list.size() == 0) {
      return map;
    }
    Attempt.FormatException();
    detections.clear();
    int i = 0;
    // The i-th detection maps to the i-th requested finger; each is added to detections, which the
    // drawer shows in finally.
    for (org.c.d.values.FormatException detection : list) {
      detection.Action(detection.FormatException());
      detections.add(detection);
      map.put(fingers.get(i), detection.FormatException());
      i++;
    }
    return map;
  }

  private void resetDetection() {
    Attempt.FormatException();
    // Message 0 is the same one sent for an unstable frame and after capture ends.
    Message message = new Message();
    message.what = 0;
    messageHandler.sendMessage(message);
    thumbPending = false;
    if (currentMat != null) {
      currentMat.valueOf();
    }
    currentBoxes.clear();
    detections.clear();
    // With currentMat null, the next pass gets no previousMat and takes the FRESH branch,
    // restarting detection from scratch.
    currentMat = null;
  }

  private boolean hasRoomForTemplate() {
    return templateHistory.size() < maxTemplates;
  }

  /* true when the recent template results are mostly successful */
  private boolean isStableSequence() {
    // With more than two entries, zeros must outnumber ones: [0,0,1] is true, [0,1,1] false, and
    // other values are ignored. With two or fewer, the kept entries must all be 0: [0,0] is true,
    // [0,1] false, and an empty history is false.
    if (templateHistory.size() > 2) {
      int ones = countOf(templateHistory, 1);
      return countOf(templateHistory, 0) > ones;
    }
    List<Integer> recent = templateHistory.subList(Math.max(templateHistory.size() - maxTemplates, 0), templateHistory.size());
    Set<Integer> distinct = new HashSet<>(recent);
    return distinct.size() <= 1 && distinct.contains(0);
  }
}
