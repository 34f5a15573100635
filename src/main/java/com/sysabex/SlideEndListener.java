/*
 * Chains the inline guide's two animations: when the slide animation ends, the listener posts
 * itself to the owner's activity UI thread through runOnUiThread, and its run method clears the
 * slide from the view and starts the fade animation it was given on that same view.
 */
package com.sysabex;

import android.view.animation.Animation;
import android.widget.ImageView;

final class SlideEndListener implements Animation.AnimationListener, Runnable {
    private getL1Score owner;
    private ImageView view;
    private Animation fadeAnimation;

    SlideEndListener(getL1Score owner, ImageView view, Animation fadeAnimation) {
        this.owner = owner;
        this.view = view;
        this.fadeAnimation = fadeAnimation;
    }

    /**
     * Notifies the end of the slide animation - starts the fade animation.
     *
     * @param animation The animation that ended.
     */
    @Override
    public void onAnimationEnd(final Animation animation) {
        owner.isQualityFailed.runOnUiThread(this);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    @Override
    public void onAnimationStart(final Animation animation) {

    }

    /**
     * Runs on the UI thread; clearing the finished slide and its binding before starting the fade
     * keeps the view from holding the slide's end state while the fade plays.
     */
    @Override
    public void run() {
        view.clearAnimation();
        view.setAnimation(null);
        view.startAnimation(fadeAnimation);
    }
}
