/*
 * Shows a full-screen dialog that cannot be cancelled, with the index, middle, ring and little
 * fingers of one hand. Each finger gets an image, a spoof-score label and, when enabled, a score
 * label. onCreate fills every slot from the shared results map and hides slots without a result.
 * It then registers a receiver that rereads the spoof scores through refreshLabels and starts one
 * BroadcastTask per map entry. Tapping a drawn finger image opens FingerDialog for that finger.
 * Closing goes through dismiss, which unregisters the receiver; onDismiss then frees the bitmaps
 * and notifies the listener.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.FingerActivity;
import com.sysabex.R;
import com.sysabex.enums.Finger;
import com.sysabex.enums.Hand;

import java.util.HashMap;
import java.util.Map;

public class EnrollFingersDialog extends Dialog implements DialogInterface.OnDismissListener,
        View.OnClickListener {
    /**
     * Set in onCreate. Each drawn image carries its (hand, finger) key as its tag, which onClick
     * uses.
     */
    private ImageView indexImage, middleImage, ringImage, littleImage;
    /**
     * Results keyed by (hand, finger). Lookups build fresh Pair objects and still match, because
     * Pair compares both members in equals and hashCode.
     */
    private HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults;
    /**
     * The one hand whose four fingers are displayed.
     */
    private Hand hand;

    /**
     * When false, the four score labels are removed from the layout with GONE.
     */
    private boolean showScores = false;
    /**
     * Used to start the BroadcastTasks and to unregister the receiver.
     */
    private Activity activity = null;
    private boolean shown = false;
    /**
     * Notified through FormatException() once the dialog has been dismissed.
     */
    private com.sysabex.d.Attempt listener;

    public EnrollFingersDialog(Activity activity,
                               boolean showScores,
                               HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults,
                               com.sysabex.d.Attempt listener) {
        super(activity);
        this.activity = activity;
        this.fingerResults = fingerResults;
        // The hand comes from the first key in HashMap iteration order, and an empty map makes
        // next() throw NoSuchElementException. If the keys cover two hands, only the fingers of
        // the hand picked here are displayed, and which hand that is follows iteration order.
        this.hand = fingerResults.keySet().iterator().next().first;
        this.listener = listener;
        this.showScores = showScores;
        this.shown = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to stay ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window wind = this.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes and overrides only width and height, so the dialog
        // fills the screen while every other attribute is kept.
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        this.getWindow().setAttributes(lp);
        setContentView(R.layout.identy_popup_enroll_fingers);
        // The back key and outside touches do not close the dialog. Only the close and retake
        // buttons do, and both go through dismiss.
        setCancelable(false);

        indexImage = (ImageView) findViewById(R.id.index_finger);
        middleImage = (ImageView) findViewById(R.id.middle_finger);
        ringImage = (ImageView) findViewById(R.id.ring_finger);
        littleImage = (ImageView) findViewById(R.id.little_finger);

        indexImage.setOnClickListener(this);
        middleImage.setOnClickListener(this);
        ringImage.setOnClickListener(this);
        littleImage.setOnClickListener(this);

        findViewById(R.id.closePopupBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EnrollFingersDialog.this.dismiss();
                    }
                });
        // Every dismissal, from either button, ends in onDismiss below.
        this.setOnDismissListener(this);

        findViewById(R.id.retake_yes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static flag is set before dismissing, so it is already true when
                        // onDismiss notifies the listener.
                        FingerActivity.getSpoofScore = true;
                        EnrollFingersDialog.this.dismiss();
                    }
                });

        // A finger is shown only when its key is present with a non-null result. Otherwise its
        // layout and image become INVISIBLE, which keeps their space so the other fingers keep
        // their positions. The same check and steps repeat below for the middle, ring and little
        // fingers.
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.INDEX))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.INDEX)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.INDEX));
            org.sysabex.opencv.core.Mat rawImageManaged = result.values();
            // The bitmap is drawn only for a non-null Mat with Action() and Attempt() both above
            // zero. Otherwise the image keeps its layout content and gets no tag.
            if (rawImageManaged != null
                    && rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0) {
                rawImageManaged = new org.sysabex.opencv.core.Mat();
                if (result.values() != null) {
                    rawImageManaged = result.values();
                }
                if ((rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0)) {
                    // values.valueOf builds the bitmap from the Mat together with the result's
                    // matching time.
                    Bitmap out = com.sysabex.values.valueOf(
                            rawImageManaged,
                            result.getMatchingTime());
                    indexImage.setImageBitmap(out);
                    // onClick uses this tag as the map key to open this finger's dialog.
                    indexImage.setTag(new Pair<Hand, Finger>(hand, Finger.INDEX));
                }
            }

            result.getProcessingTime();
            // Html.fromHtml renders the score string's markup in the label.
            String spoofScore = result.getSpoofScore();

            ((TextView) findViewById(R.id.index_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        } else {
            findViewById(R.id.index_layout).setVisibility(View.INVISIBLE);
            indexImage.setVisibility(View.INVISIBLE);
        }

        // Same steps as for the index finger, applied to the middle finger.
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.MIDDLE))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.MIDDLE)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.MIDDLE));
            org.sysabex.opencv.core.Mat rawImageManaged = result.values();
            if (rawImageManaged != null
                    && rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0) {
                rawImageManaged = new org.sysabex.opencv.core.Mat();
                if (result.values() != null) {
                    rawImageManaged = result.values();
                }
                if ((rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0)) {
                    Bitmap out = com.sysabex.values.valueOf(
                            rawImageManaged,
                            result.getMatchingTime());
                    middleImage.setImageBitmap(out);
                    middleImage.setTag(new Pair<Hand, Finger>(hand,
                            Finger.MIDDLE));
                }
            }

            result.getProcessingTime();
            String spoofScore = result.getSpoofScore();

            ((TextView) findViewById(R.id.middle_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        } else {
            findViewById(R.id.middle_layout).setVisibility(View.INVISIBLE);
            middleImage.setVisibility(View.INVISIBLE);
        }

        // Same steps as for the index finger, applied to the ring finger.
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.RING))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.RING)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.RING));
            org.sysabex.opencv.core.Mat rawImageManaged = result.values();
            if (rawImageManaged != null
                    && rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0) {
                rawImageManaged = new org.sysabex.opencv.core.Mat();
                if (result.values() != null) {
                    rawImageManaged = result.values();
                }
                if ((rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0)) {
                    Bitmap out = com.sysabex.values.valueOf(
                            rawImageManaged,
                            result.getMatchingTime());
                    ringImage.setImageBitmap(out);
                    ringImage.setTag(new Pair<Hand, Finger>(hand, Finger.RING));
                }
            }

            result.getProcessingTime();
            String spoofScore = result.getSpoofScore();

            ((TextView) findViewById(R.id.ring_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        } else {
            findViewById(R.id.ring_layout).setVisibility(View.INVISIBLE);
            ringImage.setVisibility(View.INVISIBLE);
        }

        // Same steps as for the index finger, applied to the little finger.
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.LITTLE))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.LITTLE)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.LITTLE));
            org.sysabex.opencv.core.Mat rawImageManaged = result.values();
            if (rawImageManaged != null
                    && rawImageManaged.Action() > 0 && rawImageManaged
                    .Attempt() > 0) {
                rawImageManaged = new org.sysabex.opencv.core.Mat();
                if (result.values() != null) {
                    rawImageManaged = result.values();
                }
                if ((rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0)) {
                    Bitmap out = com.sysabex.values.valueOf(
                            rawImageManaged,
                            result.getMatchingTime());
                    littleImage.setImageBitmap(out);
                    littleImage.setTag(new Pair<Hand, Finger>(hand,
                            Finger.LITTLE));
                }
            }

            result.getProcessingTime();
            String spoofScore = result.getSpoofScore();

            ((TextView) findViewById(R.id.little_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        } else {
            findViewById(R.id.little_layout).setVisibility(View.INVISIBLE);
            littleImage.setVisibility(View.INVISIBLE);
        }

        // Sets the spoof-score labels once more from the map. The receiver registered next calls
        // the same method on each broadcast.
        refreshLabels();

        IntentFilter intentFilter = new IntentFilter(
                com.sysabex.getCaptureTime.valueOf);
        // dismiss() unregisters this receiver, and unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered. It is not exported, so
        // only this app's broadcasts reach it (the flag exists from API 33).
        if (Build.VERSION.SDK_INT >= 33) this.getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else this.getContext().registerReceiver(receiver, intentFilter);

        // Starts one BroadcastTask per map entry, including entries with null values and fingers
        // of either hand. Each task runs on THREAD_POOL_EXECUTOR, so the tasks can run in parallel
        // instead of one after another on AsyncTask's default serial executor. The receiver is
        // already registered, so a broadcast sent once they start finds it in place.
        for (Map.Entry<Pair<Hand, Finger>, com.sysabex.isQualityFailed> it : this.fingerResults
                .entrySet()) {
            com.sysabex.isQualityFailed val = it.getValue();

            new com.sysabex.b.BroadcastTask(this.activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new com.sysabex.isQualityFailed[]{val});
        }

        // Score labels are filled only for fingers with a non-null result. A missing finger's
        // score label keeps whatever text the layout gave it.
        if (this.showScores) {
            if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                    Finger.INDEX))
                    && fingerResults.get(new Pair<Hand, Finger>(hand,
                    Finger.INDEX)) != null) {
                com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                        hand, Finger.INDEX));
                ((TextView) findViewById(R.id.index_finger_score)).setText(Html.fromHtml(result.valueOf(false)));
            }

            if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                    Finger.MIDDLE))
                    && fingerResults.get(new Pair<Hand, Finger>(hand,
                    Finger.MIDDLE)) != null) {
                com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                        hand, Finger.MIDDLE));
                ((TextView) findViewById(R.id.middle_finger_score)).setText(Html.fromHtml(result.valueOf(false)));

            }

            if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                    Finger.RING))
                    && fingerResults.get(new Pair<Hand, Finger>(hand,
                    Finger.RING)) != null) {
                com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                        hand, Finger.RING));
                ((TextView) findViewById(R.id.ring_finger_score)).setText(Html.fromHtml(result.valueOf(false)));
            }

            if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                    Finger.LITTLE))
                    && fingerResults.get(new Pair<Hand, Finger>(hand,
                    Finger.LITTLE)) != null) {
                com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                        hand, Finger.LITTLE));
                ((TextView) findViewById(R.id.little_finger_score)).setText(Html.fromHtml(result.valueOf(false)));
            }

        } else {
            // GONE removes all four score labels from the layout, so they take no space.
            findViewById(R.id.index_finger_score).setVisibility(View.GONE);
            findViewById(R.id.middle_finger_score).setVisibility(View.GONE);
            findViewById(R.id.ring_finger_score).setVisibility(View.GONE);
            findViewById(R.id.little_finger_score).setVisibility(View.GONE);
        }
    }

    /**
     * Rewrites the spoof-score label of each finger that has a non-null result by calling
     * getSpoofScore on the stored result again; fingers without one are left untouched. It runs on
     * the main thread both from onCreate and from the receiver, because a receiver registered
     * without a handler is called on that thread.
     */
    final void refreshLabels() {
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.INDEX))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.INDEX)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.INDEX));
            String spoofScore = result.getSpoofScore();
            ((TextView) findViewById(R.id.index_finger_nfig_score)).setText(Html.fromHtml(spoofScore));
        }
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.MIDDLE))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.MIDDLE)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.MIDDLE));
            String spoofScore = result.getSpoofScore();
            ((TextView) findViewById(R.id.middle_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        }
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.RING))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.RING)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.RING));
            String spoofScore = result.getSpoofScore();
            ((TextView) findViewById(R.id.ring_finger_nfig_score)).setText(Html.fromHtml(spoofScore));
        }
        if (fingerResults.containsKey(new Pair<Hand, Finger>(hand,
                Finger.LITTLE))
                && fingerResults.get(new Pair<Hand, Finger>(hand, Finger.LITTLE)) != null) {
            com.sysabex.isQualityFailed result = fingerResults.get(new Pair<Hand, Finger>(
                    hand, Finger.LITTLE));
            String spoofScore = result.getSpoofScore();
            ((TextView) findViewById(R.id.little_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        }
    }

    // Updates the spoof score labels whenever the score broadcast arrives.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent's contents are ignored; any broadcast matching the filter triggers a full
            // relabel.
            refreshLabels();

        }
    };

    @Override
    public void dismiss() {
        // Unregisters before super.dismiss, so no later broadcast relabels views of a closed
        // dialog.
        activity.unregisterReceiver(receiver);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The tapped image's tag is the map key. An image that never got a bitmap has no tag, so
        // fingerResults.get(null) returns null unless the map holds a null key, and FingerDialog
        // then shows no image.
        FingerDialog dialog = new FingerDialog(this.getContext(),
                fingerResults.get(v.getTag()));
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Click listeners are cleared first. A failure here is passed to support.Attempt.valueOf
        // and does not stop the bitmap release or the listener call below.
        try {
            indexImage.setOnClickListener(null);
            middleImage.setOnClickListener(null);
            ringImage.setOnClickListener(null);
            littleImage.setOnClickListener(null);

            findViewById(R.id.retake_yes).setOnClickListener(null);

        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // recycle frees each drawn bitmap's pixels while the image views still hold them. The
        // views must not be drawn again afterwards, because drawing a recycled bitmap throws.
        try {
            // releasing all the images
            recycleImage(indexImage);
            recycleImage(middleImage);
            recycleImage(ringImage);
            recycleImage(littleImage);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // Reached after both cleanup steps, whatever either of them threw.
        listener.FormatException();

    }

    /**
     * Recycles only a BitmapDrawable that has a non-null bitmap. Any other drawable, or no
     * drawable, is left alone.
     */
    private static void recycleImage(ImageView image) {
        if (image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null) {
            ((BitmapDrawable) image.getDrawable()).getBitmap().recycle();
        }
    }
}
