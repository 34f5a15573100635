package com.sysabex;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * When the fade animation is done, hides the guide view.
 */
final class FadeEndListener implements Animation.AnimationListener, Runnable {
    /**
     * The owner is held only to reach its activity's UI thread.
     */
    private getL1Score owner;
    /**
     * The view to hide.
     */
    private ImageView view;

    /**
     * Sets the view to hide.
     *
     * @param view The view that will be hidden.
     */
    FadeEndListener(getL1Score owner, final ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(final Animation animation) {
        // Hiding is posted to the UI thread because visibility changes must happen there.
        owner.isQualityFailed.runOnUiThread(this);
    }

    @Override
    public void run() {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {

    }

    /**
     * No implementation needed.
     *
     * @param animation The started animation.
     */
    @Override
    public final void onAnimationStart(final Animation animation) {

    }
}
