/*
 * Runs a two-thumb capture on camera frames. On the first frame-size call it builds a guide
 * rectangle, size limits and overlays; on later frames it copies the bitmap into a Mat, detects
 * thumbs inside the guide, checks their count, width and placement, and compares each frame with
 * the previous one for stability. The per-frame job runs through the inherited valueOf(Runnable),
 * and the CaptureThumbActivity flag lets only one job be pending at a time. A stable, well-placed
 * frame sets EnrollThumbActivity, which stops frame work until getL1Score or resetCapture clears
 * it. The addTemplates list decides between the search phase and the final stability phase.
 */
package com.sysabex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.ViewGroup;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;
import org.nortatec.tensorflow.demo.env.ImageUtils;

/**
 * Expects exactly CaptureFingersActivity boxes, one per thumb, and keys them by the hand/thumb
 * pairs from getQualityScore().
 */
final class checkQuality extends FingersProcessor {

  /**
   * Does nothing when Attempt is invoked.
   */
  @Override
  public final void Attempt() {}
  /**
   * Guide rectangle in bitmap coordinates, built once in valueOf(int, int, int, boolean); it sets
   * the thumb width limits, the frame crop in findBoxes and the placement test.
   */
  private RectF personRect = null;
  /**
   * Is true only while getMatchingTime polls getTemplates; the frame job reads it to decide
   * whether a stable old frame calls checkQuality_2.Action().
   */
  private boolean matchRunning = false;
  /**
   * Detections from the latest findBoxes, sorted by left edge; checkBoxes swaps in a fresh list
   * before each search, and the overlay draws it in the finally block.
   */
  private List<org.c.d.values.FormatException> detectedFingers = new LinkedList<>();
  /**
   * Bound to the main looper, so the delayed capture step runs on the UI thread.
   */
  private Handler detectionHandler;

  /**
   * Sets the stability threshold, the expected box count of two and empty logs and queues, and
   * takes the hand to detect from the detection mode.
   */
  public checkQuality(final Activity activity, final com.sysabex.d.values values, final boolean isdebug, FingerDetectionMode mode,
                      boolean shouldAddFingerState, boolean fingerprintSpoof) {
    super(fingerprintSpoof);
    new org.sysabex.nativealgo.NativeAlgoUtils();
    // Starting threshold passed to values(...) for frame stability; getMatchingTime can raise it
    // to 3.5 when matching is slow.
    this.getAttempts = 2.5;
    this.CaptureFingersActivity = 2;
    this.closeDialog = new StringBuilder();
    this.isQualityFailed = activity;
    this.getCaptureTime = values;
    this.Capture4FActivity = isdebug;
    this.detectionHandler = new Handler(activity.getMainLooper());
    this.getScore = 0L;
    this.getL3Score = new float[]{};
    this.isAuthSucess = mode.getHand();
    this.ErrorResListener = shouldAddFingerState;
    this.getTemplates = new ArrayDeque<>();
    // Built from the two thumb pairs; its isQualityFailed list gets one letter per frame outcome
    // ("S", "C", "A").
    this.checkQuality_2 = new getQualityScore(this.getQualityScore());
  }

  /**
   * Clearing toString_2 makes the next frame-size call run the layout setup again.
   */
  @Override
  public final void getScore() {
    this.toString_2 = false;
  }

  /**
   * Frame-size setup: after the parent call it builds the bitmap, guide rectangle, size limits and
   * overlays, unless toString_2 is already set.
   */
  @Override
  public final void valueOf( final int width, final int height, final int rotationDegrees, final boolean isInverted) {
    super.valueOf(width, height, rotationDegrees, isInverted);
    final checkQuality self = this;
    // toString_2 is set only by the callback below, so setup repeats on each call until that
    // callback has fired.
    if (this.toString_2) {
      return;
    }
    toString.valueOf(this.isQualityFailed, new com.sysabex.d.valueOf() {
      public final void values(Object obj) {
        self.toString_2 = true;
      }
    });
    // Adds display rotation in degrees to the camera rotation; getRotation returns quarter turns 0
    // to 3, so 90 plus rotation 1 gives 180.
    this.getL1Score_2 = rotationDegrees + this.isQualityFailed.getWindowManager().getDefaultDisplay().getRotation() * 90;
    // The bitmap uses the same preview width and height that getCaptureTime later hands to the
    // overlay.
    this.getSpoofScore_2 = Bitmap.createBitmap(this.getNfiq1Score, this.getQualityScore, Bitmap.Config.ARGB_8888);
    this.FingersProcessor_2 = (org.c.d.FormatException) this.isQualityFailed.findViewById(R.id.tracking_overlay);
    // guide rectangle the thumbs have to be placed in
    this.personRect = new RectF(
            (int) (this.getSpoofScore_2.getHeight() / 8.0),
            (int) (this.getSpoofScore_2.getWidth() / 6.0),
            (int) (this.getSpoofScore_2.getHeight() - this.getSpoofScore_2.getHeight() / 8.0),
            (int) (this.getSpoofScore_2.getWidth() - this.getSpoofScore_2.getWidth() / 3.0));
    // With a 640 wide, 480 high bitmap the guide is left 60, top 106, right 420, bottom 426, so
    // its width is 360; x comes from height and y from width. The lower limit is then 90 px and
    // the upper limit at the next line is 144 px.
    this.getMatchingTime = (int)(this.personRect.width() / 4);
    this.getL2Score = (int)(this.personRect.width() / 2.5);

    try {

        // Uses the same divisors 8, 6, 8 and 3 as personRect, so the drawn guide and the detection
        // region match.
        this.Enroll2TActivity = new com.sysabex.ui.d.values(this.isQualityFailed, 8.0, 6.0, 8.0, 3.0, IdentySdk.getInstance().getFingerPrintDrawable(), IdentySdk.getInstance().isDisableOuterBox(), 90);
    } catch (Exception e) {
      com.sysabex.support.Attempt.valueOf("Exception", e);
    }

    try {
      // View lookups and overlay drawing must happen on the UI thread.
      this.isQualityFailed.runOnUiThread(new Runnable() {
        public final void run() {
          self.onErrorResponse = (com.sysabex.ui.Attempt) self.isQualityFailed.findViewById(R.id.scanner_overlay);
          try {
            // The scanner overlay is drawn only when finger state is not added and no custom
            // fingerprint drawable is set.
            if (!self.ErrorResListener && IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
              self.onErrorResponse.FormatException(self.isAuthSucess, 8.0, 6.0, 3.0);
            }
          } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
          }
        }
      });
    } catch (Exception e) {
      com.sysabex.support.Attempt.valueOf("Exception", e);
    }
    // Stretches the tracking overlay, info layout, location error layout and scanner overlay to
    // the preview height, and does so only when the tracking overlay was found.
    this.isQualityFailed.runOnUiThread( new Runnable() {
      public final void run() {
        if (self.FingersProcessor_2 != null) {
          android.view.ViewGroup.LayoutParams layout = self.FingersProcessor_2.getLayoutParams();
          layout.height = self.isQualityFailed.findViewById(R.id.preview).getHeight();
          self.FingersProcessor_2.setLayoutParams(layout);
          ViewGroup.LayoutParams parentLayout = self.isQualityFailed.findViewById(R.id.info_layout).getLayoutParams();
          parentLayout.height = self.isQualityFailed.findViewById(R.id.preview).getHeight();
          self.isQualityFailed.findViewById(R.id.info_layout).setLayoutParams(parentLayout);
          parentLayout = self.isQualityFailed.findViewById(R.id.location_error_layout).getLayoutParams();
          parentLayout.height = self.isQualityFailed.findViewById(R.id.preview).getHeight();
          self.isQualityFailed.findViewById(R.id.location_error_layout).setLayoutParams(parentLayout);
          parentLayout = self.isQualityFailed.findViewById(R.id.scanner_overlay).getLayoutParams();
          parentLayout.height = self.isQualityFailed.findViewById(R.id.preview).getHeight();
          self.isQualityFailed.findViewById(R.id.scanner_overlay).setLayoutParams(parentLayout);
        }
      }
    });

    // Each time the tracking overlay draws, the guide overlay paints onto its canvas.
    this.FingersProcessor_2.valueOf(new org.c.d.FormatException.values() {
      public final void FormatException(Canvas canvas) {
        self.Enroll2TActivity.valueOf(canvas, self.ErrorResListener);
      }
    });
  }

  /**
   * Per-frame entry: counts frames, refreshes the guide overlay, skips warm-up frames and then
   * queues at most one detection job.
   */
  @Override
  public final void getCaptureTime() {
    super.getCaptureTime();
    try {
      // No work once a capture is accepted (EnrollThumbActivity) or while closefDialog_2 is set.
      if (this.closefDialog_2 || EnrollThumbActivity) {
        return;
      }
      this.getProcessingTime++;
      com.sysabex.ui.d.values overlay = this.Enroll2TActivity;
      int previewWidth = this.getNfiq1Score;
      int previewHeight = this.getQualityScore;
      getL2Score();
      overlay.values(previewWidth, previewHeight, personRect);
      com.sysabex.support.Attempt.FormatException();
      // The counter is raised before this test, so frames 1 to 5 after a reset only refresh the
      // overlay; detection starts at frame 6.
      if (this.getProcessingTime < 6L) {
        if (getCaptureTime != null) {
          getCaptureTime.getL3Score();
        }
        return;
      }
      // A job is still pending; the finally block below, or a missing bitmap, clears this flag
      // again.
      if (CaptureThumbActivity) {
        return;
      }
      this.closeDialog.append(System.lineSeparator());
      this.closeDialog.append("frame ").append(this.getProcessingTime).append(" ");
      CaptureThumbActivity = true;
    } catch (Exception e) {
      com.sysabex.support.Attempt.valueOf("Exception", e);
    }
    final checkQuality self = this;

    // The stability and detection work runs in this Runnable through the inherited
    // valueOf(Runnable).
    valueOf(new Runnable() {
      public final void run() {
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        Mat oldFrame = null;
        try {
          self.getSpoofScore();
          if (self.getSpoofScore_2 == null) {
            self.CaptureThumbActivity = false;
            return;
          }
          if (self.EnrollThumbActivity) {
            return;
          }
          // FingerActivity_2 holds the time thumbs were first seen (set in checkBoxes); once 8000
          // ms pass without acceptance the listener is told and the timer returns to zero, so
          // checkBoxes can restart it.
          com.sysabex.support.Attempt.FormatException();
          // no stable capture for more than 8 seconds
          if (self.FingerActivity_2 != 0L && timeInMillis - self.FingerActivity_2 > 8000L) {
            com.sysabex.support.Attempt.FormatException();
            if (self.getCaptureTime != null) {
              self.getCaptureTime.Capture4FActivity();
            }
            self.FingerActivity_2 = 0L;
          }
          com.sysabex.support.Attempt.FormatException();
          String fileName = "meta_" + FingersProcessor.FingerAS_2 + ".txt";
          com.sysabex.support.Attempt.FormatException();
          self.closeDialog.append(FingersProcessor.FingerAS_2).append(" ts ");
          self.CaptureFingersActivity();
          // oldFrame is taken from the previous Mat before that Mat is released below; it serves
          // the stability comparison and is released in finally.
          oldFrame = self.EnrollFingersActivity != null && !self.EnrollFingersActivity.getNfiq1Score().valueOf()
                  ? self.EnrollFingersActivity.FormatException() : null;
          if (self.EnrollFingersActivity != null) {
            self.EnrollFingersActivity.valueOf();
          }
          self.EnrollFingersActivity = new Mat();
          Utils.values(self.getSpoofScore_2, self.EnrollFingersActivity);
          // Keeps the previous box map before checkBoxes may replace Attempt_2; the final phase
          // compares against it.
          HashMap<Pair<Hand, Finger>, RectF> oldFingers = self.Attempt_2;
          // Search phase while fewer than Action_3 entries are in addTemplates; otherwise the
          // final stability phase.
          if (isBelowTemplateLimit()) {
            boolean iv = true;
            // A missing previous frame or a wrong previous box count starts fresh and resets the
            // stable-frame counter.
            if (oldFrame == null || self.Attempt_2.size() != self.CaptureFingersActivity) {
              self.closeDialog.append(" FRESH ");
              self.setSpoofScore = 0;
            } else {
              self.closeDialog.append(" OLD  ");
              if (self.matchRunning) {
                iv = false;
              }
              self.closeDialog.append("AS Running ").append(self.matchRunning);
              if (self.values(oldFrame, self.EnrollFingersActivity, self.getAttempts, self.Attempt_2)) {
                self.setSpoofScore++;
                // Only the first stable frame after a reset stores a mutable copy of the bitmap,
                // at index 0 of a cleared list.
                if (self.setSpoofScore == 1) {
                  self.FormatException.clear();
                  Bitmap bitmap = self.getSpoofScore_2;
                  self.FormatException.add(0, bitmap.copy(bitmap.getConfig(), true));
                }
                self.closeDialog.append(" STABLE ");
                // iv is false only when matching was running, so only then does a stable frame
                // skip re-detection.
                if (!iv) {
                  self.checkQuality_2.Action();
                }
              } else {
                self.closeDialog.append("NOT STABLE ");
                if (self.getCaptureTime != null) {
                  self.getCaptureTime.Action(R.string.id_stable, true);
                }
                self.setSpoofScore = 0;
                getQualityScore thumbs4 = self.checkQuality_2;
                thumbs4.isQualityFailed.add("S");
                thumbs4.isQualityFailed.size();
                Message message = new Message();
                message.what = 0;
                // Message 0 is sent to getHeight on each unstable frame, on resetCapture and on
                // getL1Score.
                self.getHeight.sendMessage(message);
                iv = true;
              }
            }
            if (iv) {
              // checkBoxes returns true whenever the box count is right, even if the width failed,
              // so here only placement inside the guide is checked.
              if (checkBoxes(fileName)) {
                // both thumbs have to lie inside the guide rectangle
                if (!com.sysabex.values.valueOf(self.personRect, self.Attempt_2.get(new Pair<>(Hand.LEFT, Finger.THUMB)))
                        || !com.sysabex.values.valueOf(self.personRect, self.Attempt_2.get(new Pair<>(Hand.RIGHT, Finger.THUMB)))) {
                  if (self.getCaptureTime != null) {
                    self.getCaptureTime.Action(R.string.id_inside_guide, true);
                  }
                  resetCapture();
                }
              } else {
                resetCapture();
              }
            }
          } else if (!isBelowTemplateLimit()) {
            // Final phase: acceptance needs the current frame to be stable against the previous
            // boxes; a stable frame marks the capture accepted before any decision on capturing.
            if (self.values(oldFrame, self.EnrollFingersActivity, self.getAttempts, oldFingers)) {
              com.sysabex.support.Attempt.FormatException();
              self.checkQuality_2.Action();
              self.closeDialog.append("STABLE ");
              self.EnrollThumbActivity = true;
              if (isImproving()) {
                // After 10 ms on the main thread the capture step runs: isQualityFailed(), the
                // capturing prompt, then valueOf().
                self.detectionHandler.postDelayed(new Runnable() {

                  public final void run() {
                    Calendar.getInstance().getTimeInMillis();
                    com.sysabex.support.Attempt.FormatException();
                    com.sysabex.support.Attempt.FormatException();
                    self.isQualityFailed();
                    if (self.getCaptureTime != null) {
                      self.getCaptureTime.Action(R.string.id_capturing, false);
                    }
                    self.valueOf();
                  }
                }, 10L);
              } else {
                resetCapture();
              }
            } else {
              // An unstable final-phase frame logs "S" and shows the stable prompt; the capture is
              // reset only if re-detection also fails.
              getQualityScore thumbs6 = self.checkQuality_2;
              thumbs6.isQualityFailed.add("S");
              thumbs6.isQualityFailed.size();
              self.closeDialog.append("NOT STABLE ");
              if (self.getCaptureTime != null) {
                self.getCaptureTime.Action(R.string.id_stable, true);
              }
              Message message = new Message();
              message.what = 0;
              self.getHeight.sendMessage(message);
              if (!checkBoxes(fileName)) {
                resetCapture();
                return;
              }
            }
          }
          com.sysabex.support.Attempt.FormatException();
        } catch ( Exception e) {
          // Any failure in the job is logged and the cleanup in finally still runs.
          com.sysabex.support.Attempt.valueOf("Exception", e);
          Arrays.toString(e.getStackTrace());
          com.sysabex.support.Attempt.FormatException();
        } finally {
          // Releases the old frame, redraws the detections with the frame count and clears
          // CaptureThumbActivity so the next frame can queue a job.
          try {
            if (oldFrame != null) {
              oldFrame.valueOf();
            }
            self.addTemplates.size();
            com.sysabex.support.Attempt.FormatException();
            if (self.FingersProcessor_2 != null && self.Enroll2TActivity != null) {
              self.Enroll2TActivity.valueOf(self.detectedFingers, self.getProcessingTime);
              self.FingersProcessor_2.postInvalidate();
            }
            com.sysabex.support.Attempt.FormatException();
            self.CaptureThumbActivity = false;
            if (self.getCaptureTime != null) {
              self.getCaptureTime.getL3Score();
            }
            com.sysabex.support.Attempt.FormatException();
          } catch (Exception e2) {
            e2.printStackTrace();
          }
        }
      }

      // Detects thumbs in the current Mat, checks count and width, shows a prompt, starts the
      // timer and, on a valid result, stores the boxes and sends message 2.
      private boolean checkBoxes(String fileName) {
        self.detectedFingers = new LinkedList<>();
        HashMap<Pair<Hand, Finger>, RectF> Enroll4FingerRects = new HashMap<>();
        HashMap<Pair<Hand, Finger>, RectF> boxes = findBoxes(self.EnrollFingersActivity, fileName);
        self.closeDialog.append("found boxes " ).append( boxes.size()).append(" ");

        int index = self.checkQuality_2.Action( boxes.size());
        boolean valid = false;
        // The width check uses the LEFT THUMB key, which findBoxes gives to the detection further
        // right. With limits 90 and 144, width 100 is valid, 80 logs "C" (closer) and 150 logs "A"
        // (further); exactly 90 or 144 matches no branch.
        if (boxes.size() == self.CaptureFingersActivity) {
          Hand hand = Hand.LEFT;
          Finger finger = Finger.THUMB;
          RectF modelBox = boxes.get(new Pair<>(hand, finger));
          int thumb_w = (int) modelBox.width();
          modelBox.width();
          modelBox.height();
          com.sysabex.support.Attempt.FormatException();
          if (thumb_w > self.getMatchingTime && thumb_w < self.getL2Score) {
            self.valueOf();
            valid = true;
          } else if (thumb_w < self.getMatchingTime) {
            self.checkQuality_2.isQualityFailed.set(index, "C");
            if (self.getCaptureTime != null) {
              self.getCaptureTime.Action(R.string.id_hand_closer, true);
            }
          } else if (thumb_w > self.getL2Score) {
            self.checkQuality_2.isQualityFailed.set(index, "A");
            if (self.getCaptureTime != null) {
              self.getCaptureTime.Action(R.string.id_hand_further_away, true);
            }
          }
        } else {
          // A wrong box count shows the searching-for-thumbs prompt.
          int searchingText = checkQuality.CaptureThumbActivity();
          if (self.getCaptureTime != null) {
            self.getCaptureTime.Action(searchingText, false);
          }
        }
        // With two expected boxes the timer starts once at least one box is seen and the timer is
        // unset.
        if (boxes.size() >= (self.CaptureFingersActivity == 1 ? 1 : self.CaptureFingersActivity - 1) && self.FingerActivity_2 <= 0L) {
          self.FingerActivity_2 = Calendar.getInstance().getTimeInMillis();
        }
        // Only a right count with a valid width replaces Attempt_2 and sends message 2 carrying
        // the current Mat wrapped in com.sysabex.FormatException.
        if (boxes.size() == self.CaptureFingersActivity && valid) {
          self.closeDialog.append("proper size  ");
          Hand hand = Hand.LEFT;
          Finger finger = Finger.THUMB;
          RectF modelRect = boxes.get(new Pair<>(hand, finger));
          modelRect.width();
          modelRect.height();
          self.getSpoofScore_2.getDensity();
          com.sysabex.support.Attempt.FormatException();
          self.getSpoofScore_2.getWidth();
          self.getSpoofScore_2.getHeight();
          com.sysabex.support.Attempt.FormatException();
          self.Enroll4FActivity = self.detectedFingers;
          int i = 0;
          for (org.c.d.values.FormatException customModelBox : self.Enroll4FActivity) {
            RectF rect = customModelBox.FormatException();
            Pair<Hand, Finger> pair = i == 0 ? new Pair<Hand, Finger>(Hand.LEFT, Finger.THUMB) : new Pair<Hand, Finger>(Hand.RIGHT, Finger.THUMB);
            Enroll4FingerRects.put(pair, rect);
            i++;
          }
          self.Attempt_2 = boxes;
          Message msg = new Message();
          msg.what = 2;
          msg.obj = new com.sysabex.FormatException(self.EnrollFingersActivity.FormatException());
          self.getHeight.sendMessage(msg);
        }
        com.sysabex.getSpoofScore.Action();
        // True on box count alone; the width result only steers the branch above.
        return boxes.size() == self.CaptureFingersActivity;
      }

      // Maps the guide rectangle into frame coordinates with a 90 degree transform, crops the Mat
      // to it, runs the detector for the chosen hand and records how long detection took.
      private HashMap<Pair<Hand, Finger>, RectF> findBoxes(Mat oldFrame, String fileName) {
        Mat matFrame = oldFrame;
        long elapsedDetectionTime = Calendar.getInstance().getTimeInMillis();
        android.graphics.Matrix frameToPreviewMatrix = ImageUtils.values(oldFrame.getQualityScore(), oldFrame.getCaptureTime(), oldFrame.getCaptureTime(), oldFrame.getQualityScore(), 90.0F);
        RectF previewRect = new RectF(self.personRect.left, self.personRect.top, self.personRect.right, self.personRect.bottom);
        frameToPreviewMatrix.mapRect(previewRect);
        // only the part of the frame inside the guide is searched
        matFrame.Action(new org.sysabex.opencv.core.Attempt((int) previewRect.left, (int) previewRect.top, (int) previewRect.width(), (int) previewRect.height()));
        List<org.c.d.values.FormatException> listOfCroppedImages = toString.valueOf(self.isQualityFailed).detect(matFrame.FormatException(), self.isAuthSucess, (byte) 2, true);
        long k02 = Calendar.getInstance().getTimeInMillis() - elapsedDetectionTime;
        self.values(k02);
        Calendar.getInstance().getTimeInMillis();
        com.sysabex.support.Attempt.FormatException();
        self.CaptureFingersActivity();
        HashMap<Pair<Hand, Finger>, RectF> h = new HashMap<>();
        // No detections give an empty map; detectedFingers then stays the fresh empty list from
        // checkBoxes.
        if (listOfCroppedImages.size() == 0) {
          return h;
        }
        // order the detections from left to right
        Collections.sort(listOfCroppedImages, new Comparator() {

          // Ascending left edge, so the leftmost detection comes first.
          public final int compare(Object obj, Object obj2) {
            return Float.compare(((org.c.d.values.FormatException) obj).FormatException().left, ((org.c.d.values.FormatException) obj2).FormatException().left);
          }
        });
        listOfCroppedImages.size();
        com.sysabex.support.Attempt.FormatException();
        self.detectedFingers.clear();
        int i = 0;
        listOfCroppedImages.get(0);
        // The first detection is keyed RIGHT THUMB and every later one LEFT THUMB, so the map
        // never holds more than two entries; with three detections the third overwrites the
        // second.
        for (org.c.d.values.FormatException finger : listOfCroppedImages) {
          finger.Action(finger.FormatException());
          self.detectedFingers.add(finger);
          h.put(i == 0 ? new Pair<Hand, Finger>(Hand.RIGHT, Finger.THUMB) : new Pair<Hand, Finger>(Hand.LEFT, Finger.THUMB), finger.FormatException());
          i++;
        }
        return h;
      }

      // Sends message 0, clears the accepted flag and releases and drops the current Mat and
      // boxes, so the next frame takes the FRESH path.
      private void resetCapture() {
        com.sysabex.support.Attempt.FormatException();
        Message message = new Message();
        message.what = 0;
        self.getHeight.sendMessage(message);
        self.EnrollThumbActivity = false;
        if (self.EnrollFingersActivity != null) {
          self.EnrollFingersActivity.valueOf();
        }
        self.Attempt_2.clear();
        self.detectedFingers.clear();
        self.EnrollFingersActivity = null;
      }

      // Compares the addTemplates count with Action_3 to choose the phase.
      private boolean isBelowTemplateLimit() {
        return self.addTemplates.size() < self.Action_3;
      }

      // With more than two entries it compares Attempt(addTemplates, 0) with Attempt(addTemplates,
      // 1). Otherwise the last Action_3 entries must all be zero: [0, 0] gives true, [0, 5] gives
      // false, and an empty list gives false.
      private boolean isImproving() {
        if (self.addTemplates.size() > 2) {
          int previousScore = checkQuality.Attempt(self.addTemplates, 1);
          return checkQuality.Attempt(self.addTemplates, 0) > previousScore;
        }
        HashSet<Integer> uniqueScores = new HashSet<>(self.addTemplates.subList(Math.max(self.addTemplates.size() - self.Action_3, 0), self.addTemplates.size()));
        return uniqueScores.size() <= 1 && uniqueScores.contains(0);
      }
    });
  }

  /**
   * Resets to searching: prompt, message 0, accepted flag and frame counter cleared (so warm-up
   * restarts), overlay cleared and the scanner guide redrawn on the UI thread.
   */
  @Override
  public final void getL1Score() {
    super.getL1Score();
    int searchingText = R.string.id_searching_thumb;
    if (getCaptureTime != null) {
      getCaptureTime.Action(searchingText, false);
    }
    Message message = new Message();
    message.what = 0;
    this.getHeight.sendMessage(message);
    this.EnrollThumbActivity = false;
    this.getProcessingTime = 0L;
    this.Enroll2TActivity.FormatException();
    this.FingersProcessor_2.postInvalidate();

    final checkQuality self = this;
    this.isQualityFailed.runOnUiThread(new Runnable() {
      public final void run() {
        try {
          if (!self.ErrorResListener && IdentySdk.getInstance().getFingerPrintDrawable() == 0) {
            self.onErrorResponse.FormatException(self.isAuthSucess, 8.0, 6.0, 3.0);
          }
        } catch (Exception e) {
          com.sysabex.support.Attempt.valueOf("Exception", e);
        }
      }
    });
    if (getCaptureTime != null) {
      getCaptureTime.getL3Score();
    }
  }

  /**
   * Times the pollFirst of getTemplates. When setScore_2 is null, over 250 ms sets the threshold
   * to 3.5, over 150 ms sets it to 2.5 and faster keeps it, so 200 ms gives 2.5.
   */
  @Override
  public final void getMatchingTime() {
    com.sysabex.support.Attempt.FormatException();
    Long k0 = Calendar.getInstance().getTimeInMillis();
    this.matchRunning = true;
    getTemplates.pollFirst();
    this.matchRunning = false;
    if (this.setScore_2 == null) {
      Long k1 = Calendar.getInstance().getTimeInMillis() - k0;
      if (k1 > 250) {
        this.getAttempts = 3.5;
      } else if (k1 > 150) {
        this.getAttempts = 2.5;
      }
    }
    // Each call adds one zero to addTemplates, which moves the capture toward the final phase and
    // feeds isImproving.
    this.addTemplates.add(0);
  }

  /**
   * Returns the first element the overlay derives from the last accepted detections, cast to
   * RectF.
   */
  @Override
  public final RectF getProcessingTime() {
    return (RectF) this.Enroll2TActivity.values(this.Enroll4FActivity).get(0);
  }

  /**
   * Teardown: quits the worker thread safely and drops the handler and overlay views.
   */
  @Override
  public final void Capture4FActivity() {
    super.Capture4FActivity();
    if (this.getWidth_2 != null) {
      this.getWidth_2.quitSafely();
      this.getHeight = null;
      this.getWidth_2 = null;
    }
    if (this.onErrorResponse != null) {
      this.onErrorResponse = null;
    }
    if (this.FingersProcessor_2 != null) {
      this.FingersProcessor_2 = null;
    }
  }

  /**
   * Clears the frame log before passing the results to the parent.
   */
  @Override
  protected final void FormatException(byte[] leftHand, byte[] rightHand, HashMap<Pair<Hand, Finger>, RectF> boxes, boolean isDebug, List<float[]> leftStability, List<float[]> rightStability, float timeEstimation, Long processingTime) {
    getSpoofScore.valueOf();
    this.closeDialog = new StringBuilder();
    super.FormatException(leftHand, rightHand, boxes, isDebug, leftStability, rightStability, timeEstimation, processingTime);
  }

  /**
   * Checks each box key with Action and stops at the first key that reports stability; an empty
   * map gives false.
   */
  final boolean values(Mat MF1, Mat MF2, double score, HashMap<Pair<Hand, Finger>, RectF> value) {
    boolean valid = false;
    for (Map.Entry<Pair<Hand, Finger>, RectF> _PCA : value.entrySet()) {
      if (valid) {
        break;
      }
      valid = Action(MF1, MF2, score, _PCA.getKey());
    }
    return valid;
  }

  /**
   * Prompt id shown while the expected thumbs are not all found.
   */
  static int CaptureThumbActivity() {
    return R.string.id_searching_thumb;
  }

  /**
   * Left thumb first, then right thumb; the constructor builds checkQuality_2 from this order.
   */
  @Override
  final Pair<Hand, Finger>[] getQualityScore() {
    return new Pair[]{new Pair<>(Hand.LEFT, Finger.THUMB), new Pair<>(Hand.RIGHT, Finger.THUMB)};
  }
}
