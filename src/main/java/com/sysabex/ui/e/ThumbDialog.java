/*
 * Shows one thumb's result in a full-screen dialog that cannot be cancelled: its image, a
 * spoof-score label and, when enabled, a score label. onCreate draws the image, registers a
 * receiver that rereads the spoof score on each broadcast, and starts a BroadcastTask for the
 * result. dismiss unregisters the receiver and onDismiss notifies the listener. Tapping the image
 * opens FingerDialog with the same result, and subclasses can write into the information bar
 * through showMessage.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.FingerActivity;
import com.sysabex.R;

import org.sysabex.opencv.android.Utils;

public class ThumbDialog extends Dialog implements DialogInterface.OnDismissListener,
        View.OnClickListener {
    private boolean showScore = false;
    private Activity activity = null;
    private boolean scored = false;
    private com.sysabex.d.Attempt listener;
    /**
     * Package-visible so other classes in this package can reach it. It must be non-null, because
     * onCreate calls values() on it without a check, and the receiver rereads it on every
     * broadcast.
     */
    com.sysabex.isQualityFailed result;

    private ImageView thumbImage;

    public ThumbDialog(Activity activity, boolean showScores,
                       com.sysabex.isQualityFailed result, com.sysabex.d.Attempt listener) {
        super(activity);
        this.activity = activity;
        this.result = result;
        this.listener = listener;
        this.showScore = showScores;
        this.scored = false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android requires window features before content
        // is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window wind = this.getWindow();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Keeps the current window attributes except width and height, which are set to fill the
        // screen.
        lp.copyFrom(this.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        this.getWindow().setAttributes(lp);
        setContentView(R.layout.identy_popup_enroll_thumb_finger);
        // The back key and outside touches are ignored. The close and retake buttons are the only
        // ways out, and both go through dismiss.
        setCancelable(false);

        thumbImage = (ImageView) findViewById(R.id.thumb_finger);
        thumbImage.setOnClickListener(this);

        findViewById(R.id.closePopupBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ThumbDialog.this.dismiss();
                    }
                });
        this.setOnDismissListener(this);
        findViewById(R.id.retake_yes).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The static flag is set before dismissing, so it is already true when
                        // onDismiss calls the listener.
                        FingerActivity.getSpoofScore = true;
                        ThumbDialog.this.dismiss();
                    }
                });

        com.sysabex.isQualityFailed rawImageMatchingTime = result;
        org.sysabex.opencv.core.Mat rawImageManaged = rawImageMatchingTime
                .values();
        // Only a non-null Mat with Action() and Attempt() both above zero is drawn; otherwise the
        // image keeps its layout content.
        if (rawImageManaged != null
                && rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0) {
            rawImageManaged = new org.sysabex.opencv.core.Mat();
            if (rawImageMatchingTime.values() != null) {
                rawImageManaged = rawImageMatchingTime.values();
            }
            if ((rawImageManaged.Action() > 0 && rawImageManaged.Attempt() > 0)) {
                // createBitmap takes width then height, so Attempt() sets the bitmap's width and
                // Action() sets its height. For example, a Mat where Attempt() is 200 and Action()
                // is 300 gives a 200 by 300 ARGB_8888 bitmap of 240000 bytes, at four bytes per
                // pixel.
                Bitmap out = Bitmap.createBitmap(rawImageManaged.Attempt(),
                        rawImageManaged.Action(), Bitmap.Config.ARGB_8888);
                // Utils.valueOf is given the Mat and the newly allocated bitmap before the bitmap
                // is shown.
                Utils.valueOf(rawImageManaged, out);
                thumbImage.setImageBitmap(out);

                // onClick does not read this tag; it always opens the dialog for result.
                thumbImage.setTag(0);
            }
        }

        rawImageMatchingTime.getProcessingTime();
        String spoofScore = rawImageMatchingTime.getSpoofScore();

        ((TextView) findViewById(R.id.thumb_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        rawImageMatchingTime = this.result;

        ((TextView) findViewById(R.id.thumb_finger_nfig_score)).setText(Html.fromHtml(rawImageMatchingTime.getSpoofScore()));

        // Registered here and unregistered in dismiss(); unregistering a receiver that is not
        // registered throws IllegalArgumentException. It is not exported, so only this app's
        // broadcasts reach it (the flag exists from API 33).
        IntentFilter intentFilter = new IntentFilter(
                com.sysabex.getCaptureTime.valueOf);
        if (Build.VERSION.SDK_INT >= 33) this.getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else this.getContext().registerReceiver(receiver, intentFilter);

        // Started on THREAD_POOL_EXECUTOR, so it does not wait behind tasks queued on AsyncTask's
        // serial default. The receiver is already registered by the time it starts.
        new com.sysabex.b.BroadcastTask(this.activity).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new com.sysabex.isQualityFailed[]{this.result});

        // With scores shown, the score label gets valueOf(false) rendered as HTML; otherwise the
        // label is removed from the layout with GONE.
        if (this.showScore) {
            rawImageMatchingTime = this.result;
            spoofScore = rawImageMatchingTime
                    .valueOf(false);
            ((TextView) findViewById(R.id.thumb_finger_score)).setText(Html
                    .fromHtml(spoofScore));

        } else {
            findViewById(R.id.thumb_finger_score).setVisibility(View.GONE);

        }

    }

    /**
     * Lets subclasses show the information bar and set its text. String.valueOf turns a null
     * message into the text "null".
     */
    protected final void showMessage(String msg) {
        findViewById(R.id.popup_information_bar).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.popup_information_bar)).setText(String.valueOf(msg));
    }

    // Updates the spoof score label whenever the score broadcast arrives.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the field when the broadcast is delivered, so the label shows the current
            // score of whatever result the field holds at that moment.
            com.sysabex.isQualityFailed rawImageMatchingTime = ThumbDialog.this.result;
            String spoofScore = rawImageMatchingTime.getSpoofScore();
            ((TextView) findViewById(R.id.thumb_finger_nfig_score)).setText(Html.fromHtml(spoofScore));

        }
    };

    @Override
    public void dismiss() {
        // Unregisters before closing, so no later broadcast writes to this dialog's label.
        activity.unregisterReceiver(receiver);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Always opens the finger dialog with this dialog's result, whether or not the thumb image
        // was drawn.
        FingerDialog dialog = new FingerDialog(this.getContext(),
                ThumbDialog.this.result);
        dialog.show();

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        // Runs after every dismissal, and notifying the listener is the only thing it does.
        listener.FormatException();

    }
}
