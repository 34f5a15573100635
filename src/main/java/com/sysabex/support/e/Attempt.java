/*
 * Custom View that paints nothing of its own: each constructor only creates a local Paint, and
 * onDraw reads the canvas height and width without drawing, so only what the base View itself
 * draws, such as a background, appears.
 */
package com.sysabex.support.e;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class Attempt extends View {
    public Attempt(Context context) {
        super(context);
        Paint paint = new Paint();
    }

    public Attempt(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
    }

    public Attempt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Paint paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.getHeight();
        canvas.getWidth();
    }
}
