/*
 * Finds fingers in a frame with a grid detector. create() sets up a 104 x 104 float input buffer
 * and the interpreter. detect() fills that buffer from the frame, runs the interpreter, decodes
 * four boxes per cell of a 6 x 6 grid and keeps boxes whose confidence exceeds 0.3. Overlapping
 * boxes are merged along one axis, the survivors are checked for count, ambiguity, finger order
 * and low scores, and scale() maps what is returned onto the frame's incoming size. Every call
 * shares one buffer and interpreter, so create() must run first and detect() calls must not run
 * concurrently.
 */
package com.sysabex;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sysabex.enums.Hand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.sysabex.opencv.core.Core;
import org.sysabex.opencv.core.Mat;
import org.sysabex.opencv.imgproc.Imgproc;

final class FingerDetector extends org.c.d.values {
   private static final int FINGER_COUNT = 4;
   /**
    * Label order matches the class-score order, so the index chosen from the softmax picks the
    * entry here.
    */
   private static final String[] LABELS;
   /**
    * Four width and height pairs, one per box slot in a cell; slot b multiplies its exponentiated
    * raw width by ANCHORS[2b] and its height by ANCHORS[2b + 1].
    */
   private static final double[] ANCHORS = new double[]{0.31795412, 0.2720754, 0.31003642, 0.49649215, 0.5418218, 0.2707962, 0.57886106, 0.51747435};
   private static final int CLASS_COUNT = 2;
   /**
    * The output is decoded as a 6 x 6 grid; each cell spans width / gridCols by height / gridRows
    * of the frame.
    */
   private int gridCols = 6;
   private int gridRows = 6;
   /**
    * Direct buffer rewritten by every detect call and passed to the interpreter; create() sizes
    * and orders it.
    */
   private ByteBuffer inputBuffer = null;
   private org.sysabex.tf.lite.getScore interpreter;
   private int inputSize;

   private FingerDetector() {
   }

   /**
    * Builds a detector with a fixed input side of 104 pixels. If the interpreter constructor
    * throws, the exception goes to Attempt.valueOf and the detector is still returned, with
    * interpreter left null.
    */
   public static FingerDetector create(Activity activity, AssetManager assets, long address) {
      FingerDetector detector = new FingerDetector();
      detector.inputSize = 104;
      // input size x input size pixels, 3 channels, 4 bytes per float
      detector.inputBuffer = ByteBuffer.allocateDirect(detector.inputSize * detector.inputSize * 3 * 4);
      // The 129,792-byte buffer holds 32,448 floats; views made by asFloatBuffer inherit this byte
      // order, so the floats written in detect use the native layout.
      detector.inputBuffer.order(ByteOrder.nativeOrder());

      try {
         detector.interpreter = new org.sysabex.tf.lite.values(activity, assets, address, "3.0.3.4");
      } catch (Exception e) {
         com.sysabex.support.Attempt.valueOf("Exception", e);
      }

      return detector;
   }

   /**
    * Turns scores into probabilities in place. Subtracting the maximum first makes the largest
    * exponent exp(0) = 1, so large scores cannot overflow; for {1, 3} the exponentials are 0.135
    * and 1, sum 1.135, giving about {0.119, 0.881}. An empty array passes through unchanged.
    */
   private static void softmax(float[] scores) {
      float max = Float.NEGATIVE_INFINITY;
      float[] values = scores;
      int length = scores.length;

      int i;
      for(i = 0; i < length; ++i) {
         float score = values[i];
         max = Math.max(max, score);
      }

      float sum = 0.0F;

      for(i = 0; i < scores.length; ++i) {
         scores[i] = (float)Math.exp((double)(scores[i] - max));
         sum += scores[i];
      }

      for(i = 0; i < scores.length; ++i) {
         scores[i] /= sum;
      }

   }

   /**
    * Returns at most expectedCount detections in frame coordinates, or an empty list when a check
    * below rejects the frame. horizontal picks the merge axis, and hand matters only when four
    * fingers are expected.
    */
   public final List<org.c.d.values.FormatException> detect(Mat frame, Hand hand, byte expectedCount, boolean horizontal) {
      long startTime = Calendar.getInstance().getTimeInMillis();
      Calendar.getInstance().getTimeInMillis();
      // getQualityScore() and getCaptureTime() serve as width and height here and in the decoding
      // loop; these two are read before the frame is rewritten, so scale() receives its incoming
      // size.
      int scaleWidth = frame.getQualityScore();
      int scaleHeight = frame.getCaptureTime();
      int size = this.inputSize;
      org.sysabex.opencv.core.values inputDims = new org.sysabex.opencv.core.values(size, size);
      // Each of these calls passes frame as both source and destination, so the frame is changed
      // in place before its pixels are copied out.
      Imgproc.FormatException(frame, frame, inputDims);
      Core.valueOf(frame, frame, 0);
      Calendar.getInstance().getTimeInMillis();
      com.sysabex.support.Attempt.FormatException();
      Imgproc.valueOf(frame, frame, 1);
      Calendar.getInstance().getTimeInMillis();
      com.sysabex.support.Attempt.FormatException();
      frame.valueOf(frame, 5);
      Calendar.getInstance().getTimeInMillis();
      com.sysabex.support.Attempt.FormatException();
      Calendar.getInstance().getTimeInMillis();
      float[] pixels = new float[(int)(frame.isQualityFailed() * frame.values())];
      frame.FormatException(pixels);
      // Rewinding puts the position at 0 so the float view starts at the buffer's beginning on
      // every call; a pixel array longer than 32,448 floats makes put throw
      // BufferOverflowException.
      this.inputBuffer.rewind();
      this.inputBuffer.asFloatBuffer().put(pixels);
      Calendar.getInstance().getTimeInMillis();
      com.sysabex.support.Attempt.FormatException();
      Calendar.getInstance().getTimeInMillis();
      int cols = this.gridCols;
      int rows = this.gridRows;
      double[] anchors = ANCHORS;
      // The last dimension is 8 * 7 / 2 = 28: four box slots of seven values each, the layout the
      // loop below reads.
      float[][][][] output = new float[1][cols][rows][anchors.length * 7 / 2];
      Calendar.getInstance().getTimeInMillis();
      com.sysabex.support.Attempt.FormatException();
      Calendar.getInstance().getTimeInMillis();
      // The interpreter is handed the filled input buffer and the output array that the decoding
      // loop then reads.
      this.interpreter.Action(this.inputBuffer, output);
      Calendar.getInstance().getTimeInMillis();
      com.sysabex.support.Attempt.FormatException();
      Calendar.getInstance().getTimeInMillis();
      ArrayList detections = new ArrayList();
      int row = 0;

      // Walks the grid row by row; once row reaches gridRows, the block below post-processes the
      // collected detections, and every path in it returns.
      while(true) {
         if (row >= this.gridRows) {
            Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            Calendar.getInstance().getTimeInMillis();
            long elapsed = Calendar.getInstance().getTimeInMillis() - startTime;
            Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            // Pads each call to at least 50 ms: after 18 ms it sleeps 32 ms. An interrupted sleep
            // is printed and processing continues.
            if (elapsed < 50L) {
               try {
                  Thread.sleep(50L - elapsed);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            // Too few raw boxes to reach expectedCount, so an empty list is returned without
            // merging.
            if (detections.size() < expectedCount) {
               frame.valueOf();
               return scale(new ArrayList(), scaleWidth, scaleHeight, 0, 0);
            }

            getSpoofScore.Action();
            Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            Calendar.getInstance().getTimeInMillis();
            Object merged;
            // Horizontal mode sweeps by right edge and merges on x overlap, otherwise by bottom
            // edge and y overlap; both return the list in reversed natural order.
            if (horizontal) {
               merged = this.mergeHorizontal(detections);
            } else {
               merged = this.mergeVertical(detections);
            }

            getSpoofScore.Action();
            frame.valueOf();
            // Fewer candidates than expected after merging are returned as they are, scaled,
            // rather than cleared.
            if (((List)merged).size() < expectedCount) {
               return scale((List)merged, scaleWidth, scaleHeight, 0, 0);
            }

            // reject when the next candidate scores almost as high as the last accepted one
            if (expectedCount < 4 && ((List)merged).size() > expectedCount) {
               // Compares Attempt() of the last wanted candidate with the first extra one; with
               // expectedCount 2 and values 0.80 and 0.76, the threshold is 0.75, 0.76 exceeds it
               // and the result is cleared.
               float threshold = ((org.c.d.values.FormatException)((List)merged).get(expectedCount - 1)).Attempt() - 0.05F;
               if (((org.c.d.values.FormatException)((List)merged).get(expectedCount)).Attempt() > threshold) {
                  ((List)merged).clear();
                  return scale((List)merged, scaleWidth, scaleHeight, 0, 0);
               }
            }

            // subList is a view of merged, so the sort and any clear below act on its first
            // expectedCount entries inside the backing list.
            merged = ((List)merged).subList(0, expectedCount);
            // Ordering by bottom edge matters because values names fingers by their position in
            // this list.
            Collections.sort((List)merged, new BottomOrderComparator());
            // With four fingers expected, values must accept their x arrangement for the given
            // hand, or an empty list is returned.
            if (expectedCount == 4 && !this.values((List)merged, hand)) {
               ((List)merged).clear();
               ((List)merged).size();
               com.sysabex.support.Attempt.FormatException();
               return scale((List)merged, scaleWidth, scaleHeight, 0, 0);
            }

            // Rejects the set when half or more of the chosen detections score below 0.3 on
            // Action().
            if (!hasFewLowConfidence((List)merged, expectedCount)) {
               ((List)merged).clear();
               ((List)merged).size();
               com.sysabex.support.Attempt.FormatException();
               return scale((List)merged, scaleWidth, scaleHeight, 0, 0);
            }

            Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            getSpoofScore.Action();
            return scale((List)merged, scaleWidth, scaleHeight, 0, 0);
         }

         for(int col = 0; col < this.gridCols; ++col) {
            // each cell holds 4 boxes of 7 values: x, y, w, h, objectness and 2 class scores
            for(int box = 0; box < 4; ++box) {
               int offset = box * 7;
               float cellX = (float)col;
               // The x offset inside the cell is the sigmoid of the raw value, so it lies in (0,
               // 1); with col 2, raw 0 and width 104, centerX = (2 + 0.5) * 104 / 6 ≈ 43.3.
               float offsetX = (float)(1.0D / (Math.exp((double)(-output[0][row][col][offset])) + 1.0D));
               float frameWidth = frame.getQualityScore();
               float centerX = (cellX + offsetX) * (frameWidth / (float)this.gridCols);
               float cellY = (float)row;
               float offsetY = (float)(1.0D / (Math.exp((double)(-output[0][row][col][offset + 1])) + 1.0D));
               float frameHeight = (float)frame.getCaptureTime();
               float centerY = (cellY + offsetY) * (frameHeight / (float)this.gridRows);
               anchors = ANCHORS;
               // Width is exp(raw) times the slot's anchor times 14.5; for slot 0 and raw 0 it is
               // 0.31795412 * 14.5 ≈ 4.61.
               float boxWidth = (float)(Math.exp((double)output[0][row][col][offset + 2]) * anchors[box * 2]) * 14.5F;
               float boxHeight = (float)(Math.exp((double)output[0][row][col][offset + 3]) * anchors[box * 2 + 1]) * 14.5F;
               float halfWidth = boxWidth / 2.0F;
               float halfHeight = boxHeight / 2.0F;
               // Corners are clamped to the frame: left and top to at least 0, right and bottom to
               // at most width - 1 and height - 1.
               RectF bounds = new RectF(Math.max(0.0F, centerX - halfWidth), Math.max(0.0F, centerY - halfHeight), Math.min(frame.getQualityScore() - 1, centerX + halfWidth), Math.min(frame.getCaptureTime() - 1, centerY + halfHeight));
               // Objectness goes through the same sigmoid; only values above 0.3 keep the box.
               float confidence = (float)(1.0D / (Math.exp((double)(-output[0][row][col][offset + 4])) + 1.0D));
               int labelIndex = -1;
               float best = 0.0F;
               float[] classScores = new float[2];

               int k;
               for(k = 0; k < 2; ++k) {
                  float[] cell = output[0][row][col];
                  classScores[k] = cell[offset + 5 + k];
               }

               // The larger of the two probabilities picks the label, while the detection is given
               // classScores[0] whichever label wins.
               softmax(classScores);

               for(k = 0; k < 2; ++k) {
                  if (classScores[k] > best) {
                     best = classScores[k];
                     labelIndex = k;
                  }
               }

               if ((double)confidence > 0.3D) {
                  // The constructor receives the first class probability, the chosen label, the
                  // objectness confidence and the clamped rectangle.
                  org.c.d.values.FormatException detection = new org.c.d.values.FormatException(classScores[0], LABELS[labelIndex], confidence, bounds);
                  detections.add(detection);
               }
            }
         }

         ++row;
      }
   }

   /**
    * Counts detections whose Action() is below 0.3 and accepts only when that count is under half
    * of expectedCount: with 4 expected, one low score gives 0.25 and passes, two give 0.5 and
    * fail.
    */
   private static boolean hasFewLowConfidence(List<org.c.d.values.FormatException> detections, byte expectedCount) {
      float lowCount = 0.0F;

      for(Iterator iterator = detections.iterator(); iterator.hasNext(); ) {
         org.c.d.values.FormatException detection = (org.c.d.values.FormatException)iterator.next();
         float next = lowCount;
         if (detection.Action() < 0.3D) {
            next = lowCount + 1.0F;
         }
         lowCount = next;
      }

      if (lowCount / (float)expectedCount < 0.5F) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Fewer than four entries fail at once. Otherwise the first four, in list order, get the names
    * index, middle, ring and little in their Attempt field, even if the check then fails. LEFT
    * passes when middle and ring have centerX at or above little's and middle is at most 5 pixels
    * left of index; RIGHT mirrors this; any other hand fails.
    */
   @Override
   public final boolean values(List<org.c.d.values.FormatException> fingers, Hand hand) {
      ArrayList sorted = new ArrayList(fingers);
      Collections.sort(sorted);
      Collections.reverse(sorted);
      if (fingers.size() < 4) {
         return false;
      } else {
         org.c.d.values.FormatException index = (org.c.d.values.FormatException)fingers.get(0);
         index.Attempt = "index";
         org.c.d.values.FormatException middle = (org.c.d.values.FormatException)fingers.get(1);
         middle.Attempt = "middle";
         org.c.d.values.FormatException ring = (org.c.d.values.FormatException)fingers.get(2);
         ring.Attempt = "ring";
         org.c.d.values.FormatException little = (org.c.d.values.FormatException)fingers.get(3);
         little.Attempt = "little";
         if (hand.equals(Hand.LEFT)) {
            if (middle.FormatException().centerX() >= little.FormatException().centerX() && ring.FormatException().centerX() >= little.FormatException().centerX() && middle.FormatException().centerX() + 5.0F >= index.FormatException().centerX()) {
               return true;
            }
         } else if (hand.equals(Hand.RIGHT) && little.FormatException().centerX() >= middle.FormatException().centerX() && little.FormatException().centerX() >= ring.FormatException().centerX() && index.FormatException().centerX() + 5.0F >= middle.FormatException().centerX()) {
            return true;
         }

         return false;
      }
   }

   /**
    * Sorts detections in place by bottom edge, then sweeps them. When the previous item's centerY
    * exceeds the current top, previous.values(current) is queued for removal and
    * previous.valueOf(current) becomes the item compared next. Queued items are removed through
    * equals, and the same list is returned in reversed natural order; the outer loop runs once,
    * since its body returns.
    */
   private List<org.c.d.values.FormatException> mergeVertical(List<org.c.d.values.FormatException> detections) {
      Collections.sort(detections, new BottomComparator());
      ArrayList overlapped = new ArrayList();
      Iterator iterator = detections.iterator();
      org.c.d.values.FormatException previous = null;

      org.c.d.values.FormatException current;
      while(true) {
         while(iterator.hasNext()) {
            current = (org.c.d.values.FormatException)iterator.next();
            current.FormatException();
            com.sysabex.support.Attempt.FormatException();
            if (previous != null && previous.FormatException().centerY() > current.FormatException().top) {
               overlapped.add(previous.values(current));
               previous = previous.valueOf(current);
            } else {
               previous = current;
            }
         }

         detections.size();
         overlapped.size();
         com.sysabex.support.Attempt.FormatException();
         detections.removeAll(overlapped);
         detections.size();
         com.sysabex.support.Attempt.FormatException();
         Collections.sort(detections);
         Collections.reverse(detections);
         return detections;
      }
   }

   /**
    * Mirrors mergeVertical on the x axis: sorted by right edge, an item overlaps when the previous
    * item's centerX exceeds its left edge.
    */
   private List<org.c.d.values.FormatException> mergeHorizontal(List<org.c.d.values.FormatException> detections) {
      Collections.sort(detections, new RightComparator());
      ArrayList overlapped = new ArrayList();
      Iterator iterator = detections.iterator();
      org.c.d.values.FormatException previous = null;

      org.c.d.values.FormatException current;
      while(true) {
         while(iterator.hasNext()) {
            current = (org.c.d.values.FormatException)iterator.next();
            current.FormatException();
            com.sysabex.support.Attempt.FormatException();
            if (previous != null && previous.FormatException().centerX() > current.FormatException().left) {
               overlapped.add(previous.values(current));
               previous = previous.valueOf(current);
            } else {
               previous = current;
            }
         }

         detections.size();
         overlapped.size();
         com.sysabex.support.Attempt.FormatException();
         detections.removeAll(overlapped);
         detections.size();
         com.sysabex.support.Attempt.FormatException();
         Collections.sort(detections);
         Collections.reverse(detections);
         return detections;
      }
   }

   // maps boxes from the 104 x 104 model input back to the original frame
   private static List<org.c.d.values.FormatException> scale(List<org.c.d.values.FormatException> detections, int width, int height, int offsetX, int offsetY) {
      // Rescales each rectangle in place by width / 104 and height / 104, then adds the offsets,
      // which detect always passes as 0; for width 640 a left edge of 52 becomes 52 * 640 / 104 =
      // 320. Each rectangle goes back through Action(bounds), and the same list is returned.
      Iterator iterator = detections.iterator();

      while(iterator.hasNext()) {
         org.c.d.values.FormatException detection = (org.c.d.values.FormatException)iterator.next();
         RectF bounds = detection.FormatException();
         bounds.left *= (float)width / 104.0F;
         bounds.right *= (float)width / 104.0F;
         bounds.top *= (float)height / 104.0F;
         bounds.bottom *= (float)height / 104.0F;
         bounds.left += (float)offsetX;
         bounds.top += (float)offsetY;
         bounds.bottom += (float)offsetY;
         bounds.right += (float)offsetX;
         detection.Action(bounds);
      }

      return detections;
   }

   /**
    * Always returns a zero-length array, whatever bitmap is given.
    */
   @Override
   public final float[] FormatException(Bitmap bitmap) {
      return new float[0];
   }

   static {
      LABELS = new String[]{"Finger", "Negatives"};
   }
}
