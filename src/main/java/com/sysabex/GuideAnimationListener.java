/*
 * Hides the inline guide image once its fade animation ends. onAnimationEnd posts this object
 * through the processor's activity to the UI thread, and run then clears the animation and sets
 * the view to GONE, so the guide stops covering the preview.
 */
package com.sysabex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class GuideAnimationListener implements Animation.AnimationListener, Runnable {
    private ThumbProcessor processor;
    private ImageView view;

    GuideAnimationListener(ThumbProcessor processor, ImageView view) {
        this.processor = processor;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        processor.isQualityFailed.runOnUiThread(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void run() {
        this.view.clearAnimation();
        this.view.setVisibility(View.GONE);
    }
}
