/*
 * Shows a dialog of eight finger toggles, four per hand, and saves the ones left selected to
 * shared preferences through MissingFingerUtils. _init_image_UI first loads the saved set to
 * decide which image overlays to show and which flags start true. It then wires one shared click
 * listener that flips an overlay's visibility and copies the result into the matching flag.
 * Pressing OK turns the true flags into a set of FingerDetectionMode strings and saves it, while
 * Cancel closes without writing. The eight boolean fields are the shared state between the click
 * listener, the loader and the OK handler.
 */
package tz.co.tcbbank.agencybanking.fingerprint;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.sysabex.enums.FingerDetectionMode;

import java.util.HashSet;
import java.util.Set;

import tz.co.tcbbank.agencybanking.R;

public class MissingFingerDialog extends Dialog {

    /**
     * Selection flags, one per finger. They are all true by default, so with nothing saved every
     * finger starts selected; _init_image_UI may reset them from the stored set before the user
     * touches anything.
     */
    boolean leftIndexSelected = true;
    boolean leftMiddleSelected = true;
    boolean leftRingSelected = true;
    boolean leftLittleSelected = true;
    boolean rightIndexSelected = true;
    boolean rightMiddleSelected = true;
    boolean rightRingSelected = true;
    boolean rightLittleSelected = true;

    public MissingFingerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("Deselect Missing fingers");

        // The layout has to be set before _init_image_UI runs, because every findViewById call
        // there looks up views from this layout.
        setContentView(R.layout.dialog_missing_fingers);

        _init_image_UI();
        // Builds the set from the current flags, not from overlay visibility, so the two must stay
        // in agreement. Example: deselecting only LEFT_LITTLE saves the seven other names. If all
        // eight are deselected, the set is empty and saveStringSet removes the key, so the next
        // opening starts with all eight selected again.
        findViewById(R.id.missingfinger_ok).setOnClickListener(v -> {
            Set<String> stringSet = new HashSet<>();
            if (leftIndexSelected) stringSet.add(FingerDetectionMode.LEFT_INDEX.toString());
            if (leftMiddleSelected) stringSet.add(FingerDetectionMode.LEFT_MIDDLE.toString());
            if (leftRingSelected) stringSet.add(FingerDetectionMode.LEFT_RING.toString());
            if (leftLittleSelected) stringSet.add(FingerDetectionMode.LEFT_LITTLE.toString());
            if (rightIndexSelected) stringSet.add(FingerDetectionMode.RIGHT_INDEX.toString());
            if (rightMiddleSelected) stringSet.add(FingerDetectionMode.RIGHT_MIDDLE.toString());
            if (rightRingSelected) stringSet.add(FingerDetectionMode.RIGHT_RING.toString());
            if (rightLittleSelected) stringSet.add(FingerDetectionMode.RIGHT_LITTLE.toString());

            MissingFingerUtils.saveStringSet(stringSet, getContext());

            dismiss();
        });

        // Cancel leaves stored preferences untouched; any flag changes made while the dialog was
        // open are discarded with it.
        findViewById(R.id.missingfinger_cancel).setOnClickListener(v -> dismiss());
    }

    private void _init_image_UI() {

        View left_index_select = findViewById(R.id.left_index_select);
        View left_middle_select = findViewById(R.id.left_middle_select);
        View left_ring_select = findViewById(R.id.left_ring_select);
        View left_little_select = findViewById(R.id.left_little_select);

        View right_index_select = findViewById(R.id.right_index_select);
        View right_middle_select = findViewById(R.id.right_middle_select);
        View right_ring_select = findViewById(R.id.right_ring_select);
        View right_little_select = findViewById(R.id.right_little_select);

        // One listener serves all eight buttons. The first switch maps the clicked button to its
        // overlay image, the toggle flips that overlay, and the second switch stores the new state
        // in the matching flag.
        View.OnClickListener finger_select = v -> {
            View view = null;
            switch (v.getId()) {
                case R.id.left_index_select:
                    view = findViewById(R.id.left_index_finger_img_select);
                    break;
                case R.id.left_middle_select:
                    view = findViewById(R.id.left_middle_finger_img_select);
                    break;
                case R.id.left_ring_select:
                    view = findViewById(R.id.left_ring_finger_img_select);
                    break;
                case R.id.left_little_select:
                    view = findViewById(R.id.left_little_finger_img_select);
                    break;
                case R.id.right_index_select:
                    view = findViewById(R.id.right_index_finger_img_select);
                    break;
                case R.id.right_middle_select:
                    view = findViewById(R.id.right_middle_finger_img_select);
                    break;
                case R.id.right_ring_select:
                    view = findViewById(R.id.right_ring_finger_img_select);
                    break;
                case R.id.right_little_select:
                    view = findViewById(R.id.right_little_finger_img_select);
                    break;
            }

            // selected becomes true only when the overlay was hidden and is now shown. A click
            // whose id matches no case leaves view null and selected false, but the second switch
            // then matches no case either, so no flag changes.
            boolean selected = false;
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    selected = true;
                }
            }
            switch (v.getId()) {
                case R.id.left_index_select:
                    leftIndexSelected = selected;
                    break;
                case R.id.left_middle_select:
                    leftMiddleSelected = selected;
                    break;
                case R.id.left_ring_select:
                    leftRingSelected = selected;
                    break;
                case R.id.left_little_select:
                    leftLittleSelected = selected;
                    break;
                case R.id.right_index_select:
                    rightIndexSelected = selected;
                    break;
                case R.id.right_middle_select:
                    rightMiddleSelected = selected;
                    break;
                case R.id.right_ring_select:
                    rightRingSelected = selected;
                    break;
                case R.id.right_little_select:
                    rightLittleSelected = selected;
                    break;
            }

        };

        // Every button shares the same listener instance, so adding a finger needs a new case in
        // both switches as well as a registration here.
        left_index_select.setOnClickListener(finger_select);
        left_middle_select.setOnClickListener(finger_select);
        left_ring_select.setOnClickListener(finger_select);
        left_little_select.setOnClickListener(finger_select);

        right_index_select.setOnClickListener(finger_select);
        right_middle_select.setOnClickListener(finger_select);
        right_ring_select.setOnClickListener(finger_select);
        right_little_select.setOnClickListener(finger_select);

        // Restores the last saved selection. An empty set means nothing is stored, either never
        // saved or everything deselected; the flags then keep their default true and every overlay
        // below is shown.
        Set<String> stringSet = MissingFingerUtils.retriveStringSet(getContext());
        // With a saved set, every flag is cleared first so that only the stored names turn back
        // on. Example: stored {LEFT_INDEX, RIGHT_RING} leaves just those two flags true and their
        // two overlays shown.
        if (!stringSet.isEmpty()) {
            leftIndexSelected = leftMiddleSelected = leftRingSelected = leftLittleSelected = false;
            rightIndexSelected = rightMiddleSelected = rightRingSelected = rightLittleSelected = false;
        }

        // Each check shows the overlay and sets the flag together. This keeps flag and visibility
        // in step for the toggle listener, which derives the new state from the current
        // visibility.
        if (stringSet.contains(FingerDetectionMode.LEFT_INDEX.toString())|| leftIndexSelected) {
            findViewById(R.id.left_index_finger_img_select).setVisibility(View.VISIBLE);
            leftIndexSelected = true;
        }
        if (stringSet.contains(FingerDetectionMode.LEFT_MIDDLE.toString()) || leftMiddleSelected) {
            leftMiddleSelected = true;
            findViewById(R.id.left_middle_finger_img_select).setVisibility(View.VISIBLE);
        }
        if (stringSet.contains(FingerDetectionMode.LEFT_RING.toString()) || leftRingSelected) {
            leftRingSelected = true;
            findViewById(R.id.left_ring_finger_img_select).setVisibility(View.VISIBLE);
        }
        if (stringSet.contains(FingerDetectionMode.LEFT_LITTLE.toString()) || leftLittleSelected) {
            leftLittleSelected = true;
            findViewById(R.id.left_little_finger_img_select).setVisibility(View.VISIBLE);
        }

        if (stringSet.contains(FingerDetectionMode.RIGHT_INDEX.toString()) || rightIndexSelected) {
            rightIndexSelected = true;
            findViewById(R.id.right_index_finger_img_select).setVisibility(View.VISIBLE);
        }
        if (stringSet.contains(FingerDetectionMode.RIGHT_MIDDLE.toString()) || rightMiddleSelected) {
            rightMiddleSelected = true;
            findViewById(R.id.right_middle_finger_img_select).setVisibility(View.VISIBLE);
        }
        if (stringSet.contains(FingerDetectionMode.RIGHT_RING.toString()) || rightRingSelected) {
            rightRingSelected = true;
            findViewById(R.id.right_ring_finger_img_select).setVisibility(View.VISIBLE);
        }
        if (stringSet.contains(FingerDetectionMode.RIGHT_LITTLE.toString()) || rightLittleSelected) {
            rightLittleSelected = true;
            findViewById(R.id.right_little_finger_img_select).setVisibility(View.VISIBLE);
        }

    }
}
