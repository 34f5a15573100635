/*
 * Plays an animated GIF from a raw resource using android.graphics.Movie, stretched to fill the
 * view. setImageResource decodes the movie and requests layout; after that, every onDraw computes
 * the playback time from the uptime clock, draws that frame and invalidates itself, so the view
 * redraws continuously.
 */
package com.sysabex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class PlayGifView extends View {
    private int mMovieResourceId;
    private Movie mMovie;

    /**
     * Uptime of the first animated draw, with 0 meaning not started; it is never reset, so a movie
     * set later keeps the same clock origin.
     */
    private long mMovieStart = 0;
    private int mCurrentAnimationTime = 0;
    private static final int DEFAULT_MOVIEW_DURATION = 1000;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Draws this view through a software layer rather than with hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageResource(int mvId) {
        this.mMovieResourceId = mvId;
        InputStream is = getResources().openRawResource(mMovieResourceId);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // Nothing to do; the movie has already been decoded.
            }
        }
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            updateAnimtionTime();
            drawGif(canvas);
            invalidate();
        } else {
            drawGif(canvas);
        }
    }

    private void updateAnimtionTime() {
        long now = SystemClock.uptimeMillis();
        if (mMovieStart == 0) {
            mMovieStart = now;
        }
        int dur = mMovie.duration();
        if (dur == 0) {
            dur = DEFAULT_MOVIEW_DURATION;
        }
        // Loops playback: started at 5000 ms, now 7300 ms, with a duration of 1000 gives frame
        // time 300.
        mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
    }

    private void drawGif(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        canvas.save();
        // Scales width and height separately, so the GIF takes on the view's aspect ratio.
        canvas.scale((float) getWidth() / (float) mMovie.width(), (float) getHeight() / (float) mMovie.height());
        mMovie.setTime(mCurrentAnimationTime);
        mMovie.draw(canvas, 0f, 0f);
        canvas.restore();
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }
}
