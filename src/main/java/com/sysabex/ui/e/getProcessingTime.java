/*
 * Full-screen dialog that shows the left and right thumb results from a map keyed by hand and
 * finger. onCreate builds the view in order: each thumb that is present gets its image and
 * spoof-score text, and an absent thumb's slot is hidden. It then registers a receiver, starts one
 * BroadcastTask per map entry, and either fills or removes the per-finger score views. Each
 * matching broadcast reruns updateScoreTexts against the same map. Clicking a thumb image opens a
 * FingerDialog for that entry. The close and retake buttons call dismiss, which unregisters the
 * receiver; onDismiss then detaches listeners, recycles the bitmaps and notifies the attempt
 * listener.
 */
package com.sysabex.ui.e;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import org.sysabex.opencv.core.Mat;

public class getProcessingTime extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Results keyed by (hand, finger). Only the left and right thumb entries are displayed, but
     * every entry gets a BroadcastTask in onCreate. An entry mapped to null is treated like a
     * missing one.
     */
    private HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults;
    private boolean showFingerScores = false;
    private Activity activity = null;
    private ImageView leftThumbView, rightThumbView;
    private boolean dismissed = false;
    private com.sysabex.d.Attempt attemptListener;
    /**
     * Registered in onCreate and removed in dismiss. onReceive runs on the main thread, so it can
     * update the score TextViews directly.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateScoreTexts();

        }
    };

    /**
     * Stores the map by reference, so updateScoreTexts reads the same entry objects on each
     * broadcast. showFingerScores decides whether the per-finger score views are filled or removed
     * from the layout.
     */
    public getProcessingTime(Activity activity, boolean showFingerScores, HashMap<Pair<Hand, Finger>, com.sysabex.isQualityFailed> fingerResults, com.sysabex.d.Attempt response) {
        super(activity);
        this.activity = activity;
        this.fingerResults = fingerResults;
        this.attemptListener = response;
        this.showFingerScores = showFingerScores;
        this.dismissed = false;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Starts from the current window attributes and changes only width and height, so the
        // dialog fills the screen.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);
        setContentView(R.layout.identy_popup_enroll_twothumb);
        // Back presses and outside touches don't close the dialog; only the close and retake
        // buttons lead to dismiss.
        this.setCancelable(false);
        final getProcessingTime dl = this;
        leftThumbView = findViewById(R.id.left_thumb_finger);
        rightThumbView = findViewById(R.id.right_thumb_finger);
        leftThumbView.setOnClickListener(this);
        rightThumbView.setOnClickListener(this);
        findViewById(R.id.closePopupBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl.dismiss();
            }
        });

        setOnDismissListener(this);

        findViewById(R.id.retake_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss, so the shared flag is already true when onDismiss calls the
                // attempt listener.
                FingerActivity.getSpoofScore = true;
                dl.dismiss();

            }
        });


        if (fingerResults.containsKey(new Pair<>(Hand.LEFT, Finger.THUMB)) &&
                fingerResults.get(new Pair<>(Hand.LEFT, Finger.THUMB)) != null) {
            com.sysabex.isQualityFailed fingerDenomResult = fingerResults.get(new Pair<>(Hand.LEFT, Finger.THUMB));
            Mat finalImage = fingerDenomResult.values();
            // The bitmap is built and the view tagged only when the image's Action() and Attempt()
            // are both positive. Otherwise the view keeps no tag and only the score text is set.
            if (finalImage != null && finalImage.Action() > 0 && finalImage.Attempt() > 0) {
                finalImage = new Mat();
                if (fingerDenomResult.values() != null)
                    finalImage = fingerDenomResult.values();
                if (finalImage.Action() > 0 && finalImage.Attempt() > 0) {
                    leftThumbView.setImageBitmap(com.sysabex.values.valueOf(finalImage, null));
                    leftThumbView.setTag(new Pair(Hand.LEFT, Finger.THUMB));
                }
            }
            fingerDenomResult.getProcessingTime();
            ((TextView) findViewById(R.id.left_thumb_nfig_score)).setText(Html.fromHtml(fingerDenomResult.getSpoofScore()));
        } else {
            // INVISIBLE keeps the slot's space in the layout, unlike GONE.
            findViewById(R.id.left_thumb_layout).setVisibility(View.INVISIBLE);
            leftThumbView.setVisibility(View.INVISIBLE);
        }


        if (fingerResults.containsKey(new Pair<>(Hand.RIGHT, Finger.THUMB)) &&
                fingerResults.get(new Pair<>(Hand.RIGHT, Finger.THUMB)) != null) {
            com.sysabex.isQualityFailed fingerDenomResult = fingerResults.get(new Pair<>(Hand.RIGHT, Finger.THUMB));
            Mat finalImage = fingerDenomResult.values();
            if (finalImage != null && finalImage.Action() > 0 && finalImage.Attempt() > 0) {
                finalImage = new Mat();
                if (fingerDenomResult.values() != null)
                    finalImage = fingerDenomResult.values();
                if (finalImage.Action() > 0 && finalImage.Attempt() > 0) {
                    rightThumbView.setImageBitmap(com.sysabex.values.valueOf(finalImage, null));
                    rightThumbView.setTag(new Pair(Hand.RIGHT, Finger.THUMB));
                }
            }
            fingerDenomResult.getProcessingTime();
            ((TextView) findViewById(R.id.right_thumb_nfig_score)).setText(Html.fromHtml(fingerDenomResult.getSpoofScore()));

        } else {
            findViewById(R.id.right_thumb_layout).setVisibility(View.INVISIBLE);
            rightThumbView.setVisibility(View.INVISIBLE);
        }

        // Fills the spoof-score labels once now; later refreshes come only from broadcasts on the
        // filter's action.
        updateScoreTexts();
        IntentFilter iff = new IntentFilter(com.sysabex.getCaptureTime.valueOf);
        // Not exported, so only this app's broadcasts reach it (the flag exists from API 33).
        if (Build.VERSION.SDK_INT >= 33) getContext().registerReceiver(resultReceiver, iff, Context.RECEIVER_NOT_EXPORTED);
        else getContext().registerReceiver(resultReceiver, iff);
        // One task per map entry, null values included. The thread-pool executor runs the tasks in
        // parallel rather than one after another, as plain execute would.
        for (Map.Entry<Pair<Hand, Finger>, com.sysabex.isQualityFailed> e : fingerResults.entrySet()) {
            com.sysabex.isQualityFailed fingerdenom = e.getValue();
            new com.sysabex.b.BroadcastTask(activity).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, fingerdenom);
        }


        if (showFingerScores) {
            if (fingerResults.containsKey(new Pair<>(Hand.LEFT, Finger.THUMB)) &&
                    fingerResults.get(new Pair<>(Hand.LEFT, Finger.THUMB)) != null) {
                com.sysabex.isQualityFailed fingerDenomResult = fingerResults.get(new Pair<>(Hand.LEFT, Finger.THUMB));
                ((TextView) findViewById(R.id.left_thumb_finger_score)).setText
                        (Html.fromHtml(fingerDenomResult.valueOf(false)));
            }

            if (fingerResults.containsKey(new Pair<>(Hand.RIGHT, Finger.THUMB)) &&
                    fingerResults.get(new Pair<>(Hand.RIGHT, Finger.THUMB)) != null) {
                com.sysabex.isQualityFailed fingerDenomResult = fingerResults.get(new Pair<>(Hand.RIGHT, Finger.THUMB));
                ((TextView) findViewById(R.id.right_thumb_finger_score)).setText
                        (Html.fromHtml(fingerDenomResult.valueOf(false)));

            }
        } else {
            // GONE removes the score views from the layout entirely when scores are not shown.
            findViewById(R.id.right_thumb_finger_score).setVisibility(View.GONE);
            findViewById(R.id.left_thumb_finger_score).setVisibility(View.GONE);
        }

    }


    /**
     * Re-reads the spoof-score text of each present thumb and sets it as HTML. Absent thumbs are
     * left untouched, because onCreate already hid their slots.
     */
    final void updateScoreTexts() {
        if (fingerResults.containsKey(new Pair<>(Hand.LEFT, Finger.THUMB)) &&
                fingerResults.get(new Pair<>(Hand.LEFT, Finger.THUMB)) != null) {
            com.sysabex.isQualityFailed fingerDenomResult = fingerResults.get(new Pair<>(Hand.LEFT, Finger.THUMB));
            ((TextView) findViewById(R.id.left_thumb_nfig_score)).setText(Html.fromHtml(fingerDenomResult.getSpoofScore()));
        }


        if (fingerResults.containsKey(new Pair<>(Hand.RIGHT, Finger.THUMB)) &&
                fingerResults.get(new Pair<>(Hand.RIGHT, Finger.THUMB)) != null) {
            com.sysabex.isQualityFailed fingerDenomResult = fingerResults.get(new Pair<>(Hand.RIGHT, Finger.THUMB));
            ((TextView) findViewById(R.id.right_thumb_nfig_score)).setText(Html.fromHtml(fingerDenomResult.getSpoofScore()));

        }
    }

    @Override
    public void dismiss() {
        // Both buttons reach this override, so the receiver is unregistered before the base
        // dismiss triggers onDismiss.
        activity.unregisterReceiver(resultReceiver);
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        // The key is the Pair tag set when a thumb image was shown. A view without a tag looks up
        // null, which returns null from this map unless a null key was stored.
        Dialog mDialog = new FingerDialog(getContext(), fingerResults.get(view.getTag()));
        mDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Each cleanup step has its own try, so one failure doesn't skip the rest. For example, a
        // thumb with no image gives a null drawable.
        try {
            leftThumbView.setOnClickListener(null);
            rightThumbView.setOnClickListener(null);
            findViewById(R.id.retake_yes).setOnClickListener(null);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        try {
            ((BitmapDrawable) leftThumbView.getDrawable()).getBitmap().recycle();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        try {
            ((BitmapDrawable) rightThumbView.getDrawable()).getBitmap().recycle();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // Reached whether or not the cleanup steps threw, and after the retake flag was set if
        // that button was used.
        attemptListener.FormatException();



    }

}
