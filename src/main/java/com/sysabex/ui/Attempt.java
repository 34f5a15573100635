/*
 * Draws a vertical scanning bar that sweeps left and right across the view between two side
 * margins. FormatException, or the shorter values overload, sets the margins and the starting side
 * and turns the bar on. While it is on, onDraw posts the scroller Runnable, which moves the bar 4
 * pixels and invalidates, so each draw schedules the next step about 10 ms later. The no-argument
 * values() hides the bar and ends this loop. The width field is only updated in onDraw and is read
 * by the Runnable and by the start and stop methods.
 */
package com.sysabex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.sysabex.R;
import com.sysabex.enums.Hand;

public class Attempt extends View {
    private Paint paint = new Paint();
    private int width;
    private boolean active = false;
    private boolean visible = false;
    private boolean forward = true;
    private int position = 0;
    private Handler handler;
    private Runnable scroller;

    /**
     * Divisor of the view width that gives each side margin; with the default 8, the reset in
     * values() puts the bar at one eighth of the width.
     */
    private double quality = 8;
    private double startDivisor;
    private double endDivisor;

    public Attempt(Context context) {
        super(context);
        init();
    }

    public Attempt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Attempt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint.setColor(getResources().getColor(R.color.id_scanning_bar));
        paint.setStrokeWidth(6);
        handler = new Handler();
        // Moves the scanning bar back and forth between the side margins
        scroller = new Runnable() {
            public final void run() {
                // Right limit of the sweep: with width 800 and quality 8 the bar runs between 100
                // and 700.
                int maxX = (int) (width - (width / quality));
                if (Attempt.this.forward) {
                    position += 4;
                    if (position >= maxX) {
                        Attempt.this.forward = false;
                    } else if (position >= maxX) {
                        position -= 4;
                        if (position < 0) {
                            position = (int) (width / quality);
                            Attempt.this.forward = true;
                        }
                    }
                } else {
                    position -= 4;
                    // Turns back once the bar passes the left margin, width / quality.
                    if (position < (width / quality)) {
                        Attempt.this.forward = true;
                    } else if (position >= maxX) {
                        position += 4;
                        if (position < 0) {
                            position = maxX;
                            Attempt.this.forward = true;
                        }
                    }
                }
                Attempt.this.invalidate();
            }
        };
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.getHeight();
        width = canvas.getWidth();
        if (visible)
            canvas.drawLine(position, (float) (canvas.getHeight() / startDivisor), position, (float) (canvas.getHeight() - (canvas.getHeight() / endDivisor)), paint);
        // Removing before posting keeps at most one pending step, so frequent redraws don't speed
        // up the sweep; once active is false, no new step is posted and the bar stops.
        if (active) {
            handler.removeCallbacks(scroller);
            handler.postDelayed(scroller, 10);
        }
    }

    public final void values(Hand start, double widthDivisor) {
        FormatException(start, widthDivisor, widthDivisor, widthDivisor);
    }

    public final void FormatException(Hand start, double quality, double startDivisor, double endDivisor) {
        this.quality = quality;
        this.startDivisor = startDivisor;
        this.endDivisor = endDivisor;
        active = true;
        visible = true;
        // LEFT starts the bar at the right margin moving left, and any other value starts it at
        // the left margin moving right; both use the width from the last draw, which is 0 before
        // the first one.
        if (start.equals(Hand.LEFT)) {
            position = (int) (width - (width / this.quality));
            forward = false;
        } else {
            position = (int) (width / this.quality);
            forward = true;
        }
        invalidate();
    }

    public final void values() {
        active = false;
        visible = false;
        position = (int) (width / quality);
        forward = true;
        invalidate();
    }
}
