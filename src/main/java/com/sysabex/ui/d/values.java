/*
 * Keeps the latest detection results and draws them over a preview, together with a frame outline
 * and a translucent mask outside that outline. values(frameHeight, frameWidth, rect) must run
 * first to record the frame size and rect. The Canvas overload of valueOf then rebuilds
 * frameToScreen on every draw and paints the tracked boxes. The List overload of valueOf replaces
 * both the screen-space results and the tracked boxes, while values(List) only maps rects; both
 * copy frameToScreen, so they rely on a draw having set it. The methods that touch the tracked
 * list are synchronized on this object.
 */
package com.sysabex.ui.d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;

import com.sysabex.R;
import com.sysabex.getIdentyQuality;

import java.util.LinkedList;
import java.util.List;

import org.c.d.a.valueOf;
import org.c.d.values.FormatException;
import org.nortatec.tensorflow.demo.env.ImageUtils;

public final class values {
    private final org.c.d.a.Attempt logger = new org.c.d.a.Attempt();
    private final Paint boxPaint = new Paint();
    /**
     * Boxes to draw, in frame coordinates; rebuilt from scratch by every results call.
     */
    private final List<TrackedBox> tracked = new LinkedList<>();
    private Context context;
    private Paint overlayPaint = new Paint();
    /**
     * Score and screen-space rect of each result from the latest call.
     */
    private List<Pair<Float, RectF>> results = new LinkedList<>();
    private int frameWidth;
    private int frameHeight;
    private RectF frameRect;
    private Matrix frameToScreen;
    private boolean initialized = false;
    /**
     * Margins are divisors, not pixels: a canvas 1080 wide with marginLeft 8 puts the outline's
     * left edge at 135.
     */
    private double marginLeft = 8;
    private double marginTop = 8;
    private double marginRight = 8;
    private double marginBottom = 8;
    /**
     * 0 means no bitmap is drawn inside the boxes.
     */
    private int bitmapResId = 0;
    private boolean hollow = false;
    private int rotation = 0;
    private android.graphics.Bitmap cachedBitmap = null;
    private final float cornerRadius;

    public values(Context context, double marginLeft, double marginTop, double marginRight, double marginBottom, int drawableId, boolean hollow, int rotation) {
        this.context = context;
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;

        this.bitmapResId = drawableId;
        this.hollow = hollow;
        this.rotation = rotation;

        // This color is replaced by R.color.boxes before each box is drawn.
        boxPaint.setColor(Color.RED);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(12.0f);
        boxPaint.setStrokeCap(Paint.Cap.ROUND);
        boxPaint.setStrokeJoin(Paint.Join.ROUND);
        boxPaint.setStrokeMiter(100);

        // 18 dp converted to pixels; at density 3 this is 54.
        cornerRadius =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        18.0f,
                        context.getResources().getDisplayMetrics());
        new valueOf(cornerRadius);
    }

    /**
     * Each result's rect is mapped to screen space into results, while tracked keeps the unmapped
     * frame-space rect with its score and label, because the draw maps it again with the matrix
     * current at that time. The timestamp is only logged. An empty list clears both lists and
     * returns early.
     */
    public final synchronized void valueOf(final List<FormatException> mResults, final long timestamp) {
        cachedBitmap = null;

        logger.valueOf("Processing %d results from %d", mResults.size(), timestamp);
        List<Pair<Float, FormatException>> rectsToTrack = new LinkedList();
        results.clear();

        // Transform them to fit the screen
        Matrix resultsToScreen = new Matrix(frameToScreen);

        for (final FormatException result : mResults) {
            result.FormatException();
            final RectF detectionFrameRect = new RectF(result.FormatException());
            final RectF detectionScreenRect = new RectF();
            resultsToScreen.mapRect(detectionScreenRect, detectionFrameRect);
            logger.values("Result! Frame: " + result.FormatException() + " mapped to screen:" + detectionScreenRect);
            results.add(new Pair<Float, RectF>(result.Attempt(), detectionScreenRect));
            rectsToTrack.add(new Pair<>(result.Attempt(), result));
        } // for

        if (rectsToTrack.isEmpty()) {
            logger.values("Nothing to track, aborting.");
            tracked.clear();
            return;
        } // if

        // Clear any remaining/stale tracked objects :(
        tracked.clear();

        for (Pair<Float, FormatException> potential : rectsToTrack) {
            TrackedBox trackedObject = new TrackedBox();
            trackedObject.score = potential.first;
            trackedObject.bounds = new RectF(potential.second.FormatException());
            trackedObject.label = potential.second.Attempt;
            context.getResources().getColor(R.color.boxes);
            tracked.add(trackedObject);
        } // for
    }

    /**
     * Drops the tracked boxes, so draws show none until new results arrive.
     */
    public final synchronized void FormatException() {
        tracked.clear();
    }

    public final void Action() {
        cachedBitmap = null;
    }

    public final synchronized void valueOf(final Canvas canvas, boolean showBoxes) {
        // Uniform scale that fits the frame inside the canvas: a 1080x1920 canvas and a 480x640
        // frame give min(2.25, 3.0) = 2.25.
        float mResize = Math.min((float) canvas.getWidth() / (float) frameWidth, (float) canvas.getHeight() / (float) frameHeight);
        com.sysabex.support.Attempt.FormatException();
        canvas.getWidth();
        canvas.getHeight();
        com.sysabex.support.Attempt.FormatException();
        // Rebuilt on every draw so that it follows canvas size changes; height is passed before
        // width.
        frameToScreen = ImageUtils.values(frameHeight, frameWidth, (int) (frameHeight * mResize), (int) (frameWidth * mResize), 0);

        tracked.size();
        com.sysabex.support.Attempt.FormatException();
        android.graphics.Bitmap drawableBitmap = null;
        // The bitmap is decoded and rotated by rotation degrees anew on each draw.
        if (bitmapResId != 0) {
            drawableBitmap = android.graphics.BitmapFactory.decodeResource(context.getResources(), bitmapResId);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            drawableBitmap = android.graphics.Bitmap.createBitmap(drawableBitmap, 0, 0, drawableBitmap.getWidth(), drawableBitmap.getHeight(), matrix, true);
        }

        // Map the influence box to screen coordinates
        RectF influenceBound = new RectF(frameRect);
        final Matrix boundsToScreen = new Matrix(frameToScreen);
        final RectF trackedPos = new RectF();
        boundsToScreen.mapRect(trackedPos, influenceBound);

            // A configured bitmap runs the box loop even when showBoxes is false.
            if (showBoxes || bitmapResId!=0) {
            for (final TrackedBox trackedItem : tracked) {
                // Copies the bounds because mapRect works in place, and the stored rect has to
                // stay in frame coordinates for the next draw.
                final RectF trackedPosition = new RectF(trackedItem.bounds);
                frameToScreen.mapRect(trackedPosition);
                boxPaint.setColor(context.getResources().getColor(R.color.boxes));
                // Corner radius is an eighth of the shorter side: a 200x120 box gets 15.
                float cornerSize = Math.min(trackedPosition.width(), trackedPosition.height()) / 8.0f;

                if (!hollow) canvas.drawRoundRect(trackedPosition, cornerSize, cornerSize, boxPaint);

                if (drawableBitmap != null) {
                    // Stretched to the box size, truncated to whole pixels.
                    android.graphics.Bitmap scaledBitmap = android.graphics.Bitmap.createScaledBitmap(drawableBitmap, (int) trackedPosition.width(),
                            (int) trackedPosition.height(), false);
                    canvas.drawBitmap(scaledBitmap, trackedPosition.left, trackedPosition.top, null);
                }

                if (!TextUtils.isEmpty(trackedItem.label)) {
                    boolean labelsEnabled = getIdentyQuality.Action;
                } else Float.valueOf(trackedItem.score);
            } // for
        } // if

        // Frame outline, with a translucent mask around it
        RectF overlay = new RectF((int) (canvas.getWidth() / marginLeft), (int) (canvas.getHeight() / marginTop), (int) (canvas.getWidth() - ((canvas.getWidth()) / marginRight)), (int) (canvas.getHeight() - (canvas.getHeight() / marginBottom)));
        // Outline edges sit at size / margin from each side: with a 1080-wide canvas and margins
        // of 8, the outline spans 135 to 945.
        overlayPaint.setStyle(Paint.Style.STROKE);
        overlayPaint.setColor(context.getResources().getColor(R.color.boxes));
        overlayPaint.setStrokeWidth(10F);
        canvas.drawRect(overlay, overlayPaint);

        overlayPaint.setColor(context.getResources().getColor(R.color.boxes_transparent));
        // The 10 px stroke reaches 5 px outside the rect, so growing the rect by 5 starts the mask
        // just past the drawn border.
        overlay.inset(-5, -5);
        overlayPaint.setStyle(Paint.Style.FILL);
        // The top strip spans the full width; the side strips start below it, and the bottom strip
        // lies between the side strips, so no area gets the translucent color twice.
        canvas.drawRect(new RectF(0, 0, canvas.getWidth(), overlay.top), overlayPaint);
        canvas.drawRect(new RectF(0, overlay.top, overlay.left, canvas.getHeight()), overlayPaint);
        canvas.drawRect(new RectF(overlay.right, overlay.top, canvas.getWidth(), canvas.getHeight()), overlayPaint);
        canvas.drawRect(new RectF(overlay.left, overlay.bottom, overlay.right, canvas.getHeight()), overlayPaint);
    }

    /**
     * Only the first call takes effect; later calls with a different size or rect are ignored.
     */
    public final synchronized void values(final int frameHeight, final int frameWidth, final RectF rect) {
        if (!initialized) {
            this.logger.valueOf("Initializing ObjectTracker: %dx%d", frameHeight, frameWidth);
            this.frameHeight = frameHeight;
            this.frameWidth = frameWidth;
            this.initialized = true;
            this.frameRect = rect;
        } // if
    }

    /**
     * Maps each result rect to screen space without changing the tracked boxes or the results
     * list; this method is not synchronized.
     */
    public final List<RectF> values(List<FormatException> results) {
        List<RectF> mappedPos = new LinkedList<>();
        final Matrix mTransform = new Matrix(frameToScreen);

        for (final FormatException potential : results) {
            potential.FormatException();
            final RectF detectionFrameRect = new RectF(potential.FormatException());
            final RectF detectionScreenRect = new RectF();

            mTransform.mapRect(detectionScreenRect, detectionFrameRect);
            mappedPos.add(detectionScreenRect);
            logger.values("Result! Frame: " + potential.FormatException() + " mapped to screen:" + detectionScreenRect);
        } // for

        return mappedPos;
    }

    /**
     * One box to draw: frame-space bounds with the result's score and label.
     */
    static final class TrackedBox {
        RectF bounds;
        float score;
        String label;
    }
}
