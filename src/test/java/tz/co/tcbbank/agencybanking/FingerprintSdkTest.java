package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.WorkManager;

import com.aceinteract.android.stepper.StepperNavigationView;
import com.sysabex.Attempt;
import com.sysabex.IdentyError;
import com.sysabex.IdentyResponse;
import com.sysabex.IdentyResponseListener;
import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tz.co.tcbbank.agencybanking.fingerprint.MenuFinger;
import tz.co.tcbbank.agencybanking.fingerprint.MissingFingerUtils;
import tz.co.tcbbank.agencybanking.steps.FingerprintCollectionFragment;

/**
 * Issue 8: the screens that start the fingerprint SDK. No licence ships, so each start ends at the
 * SDK's licence check, which reports LICENSE_ERROR to the screen's response listener.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSdkTest extends AppRun {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    /**
     * Puts a recorder in front of the screen's own response listener (the SDK is left as it is):
     * each call is recorded, then handed on to the screen's listener.
     */
    private static List<String> recordResponses(Object screen) throws Exception {
        Field field = screen.getClass().getDeclaredField("responseListener");
        field.setAccessible(true);
        IdentyResponseListener own = (IdentyResponseListener) field.get(screen);
        List<String> calls = new ArrayList<>();
        field.set(screen, new IdentyResponseListener() {
            @Override
            public void onResponse(IdentyResponse response, HashSet<String> ids) {
                calls.add("response");
                own.onResponse(response, ids);
            }

            @Override
            public void onErrorResponse(IdentyError error, HashSet<String> ids) {
                calls.add(error.getError().name());
                own.onErrorResponse(error, ids);
            }

            @Override
            public void onAttempt(Hand hand, int attempt, Map<Finger, Attempt> attempts) {
                calls.add("attempt");
                own.onAttempt(hand, attempt, attempts);
            }
        });
        return calls;
    }

    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS);
    }

    /** Taps a hand in the "SELECT HAND" dialog the screen shows. */
    private static void chooseHand(int hand) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(hand).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The SDK's start ended at the licence: its "initializing" dialog was shown and closed, it
     * toasted that Play services are missing (none on this device) and it started no capture
     * screen; the screen's listener (where it can be recorded) got LICENSE_ERROR and nothing else.
     */
    private static void assertStoppedAtTheLicence(List<String> calls, Activity screen) {
        Dialog sdkDialog = ShadowDialog.getLatestDialog();
        assertTrue(sdkDialog instanceof ProgressDialog);
        assertFalse(sdkDialog.isShowing());
        assertEquals("Please enable google play service", ShadowToast.getTextOfLatestToast());
        Intent started;
        while ((started = shadowOf(screen).getNextStartedActivity()) != null) {
            assertEquals(REQUEST_PERMISSIONS, started.getAction());
        }
        if (calls != null) {
            assertEquals(List.of("LICENSE_ERROR"), calls);
            calls.clear();
        }
        ShadowToast.reset();
    }

    private static MenuFinger startMenuFinger() {
        MenuFinger screen = Robolectric.buildActivity(MenuFinger.class).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Chooses the options-menu entry as a tap on it does. */
    private static void choose(MenuFinger screen, int item) throws Exception {
        Menu menu = field(screen, "menu");
        assertTrue(menu.performIdentifierAction(item, 0));
        ShadowLooper.idleMainLooper();
    }

    private static boolean checked(MenuFinger screen, int item) throws Exception {
        Menu menu = field(screen, "menu");
        return menu.findItem(item).isChecked();
    }

    @Test
    public void fingerprintStepsFromHomeAndTestScreenStopAtTheLicence() throws Exception {
        MainActivity home = signInFromSplash();
        grantPermissions();

        // NIDA onboarding: a full NIN, the fingerprint option, the left hand
        click(home, R.id.nida_nin_btn);
        NidaAccountActivity nida = next(home, NidaAccountActivity.class);
        type(nida, R.id.nin, "19900517141210000125");
        Fragment ninStep = nida.getSupportFragmentManager().findFragmentById(R.id.nida_stepper)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        List<String> calls = recordResponses(ninStep);
        click(nida, R.id.fingerprint_option);
        chooseHand(R.id.left_four_fingers);
        assertStoppedAtTheLicence(calls, nida);
        // the screen keeps its busy overlay up on its first step; no NIDA request was sent (the
        // fragment sends one only from a capture's response)
        assertEquals(View.VISIBLE, nida.findViewById(R.id.progress_overlay).getVisibility());
        assertEquals(0, ((StepperNavigationView) nida.findViewById(R.id.stepper)).getCurrentStep());

        // other-ID onboarding: step 0 filled, Next, then the fingerprint step asks for a hand
        click(home, R.id.other_id_btn);
        OtherAccountActivity other = next(home, OtherAccountActivity.class);
        type(other, R.id.first_name, "NEEMA");
        type(other, R.id.last_name, "MOSHI");
        click(other, R.id.nextBtn);
        Fragment fingerStep = other.getSupportFragmentManager().findFragmentById(R.id.frame_stepper)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // (its listener's declared type is its own anonymous class, so no recorder goes in front)
        assertTrue(fingerStep instanceof FingerprintCollectionFragment);
        chooseHand(R.id.right_four_fingers);
        assertStoppedAtTheLicence(null, other);
        assertEquals(View.VISIBLE, other.findViewById(R.id.progress_overlay).getVisibility());
        assertEquals(1, ((StepperNavigationView) other.findViewById(R.id.stepper)).getCurrentStep());

        // TestActivity (no screen opens it) asks for a hand as it starts; no upload is queued
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        calls = recordResponses(test);
        chooseHand(R.id.left_four_fingers);
        assertStoppedAtTheLicence(calls, test);
        assertTrue(WorkManager.getInstance(test).getWorkInfosForUniqueWork("100231003").get().isEmpty());
    }

    @Test
    public void menuFingerKeepsItsOptionsAndItsEnrolAndVerifyStopAtTheLicence() throws Exception {
        prepareDevice();
        grantPermissions();
        MenuFinger screen = startMenuFinger();
        // first start: the defaults
        assertTrue(checked(screen, R.id.wsq_default));
        assertFalse(checked(screen, R.id.raw_default_plus_15));
        assertTrue(checked(screen, R.id.wsq_10_1));
        assertTrue(checked(screen, R.id.appmode_demo));
        assertFalse(checked(screen, R.id.enable_as));
        assertTrue(checked(screen, R.id.ui_boxes));
        assertTrue(checked(screen, R.id.show_training));

        int[] choices = {R.id.wsq_default, R.id.raw_default_plus_15, R.id.iso2_default_minus_15,
                R.id.calculate_nfiq, R.id.wsq_5_1, R.id.appmode_commercial, R.id.enable_as,
                R.id.ui_box_image, R.id.show_training};
        for (int choice : choices) {
            choose(screen, choice);
        }

        // the next start reads every choice back
        screen = startMenuFinger();
        assertFalse(checked(screen, R.id.wsq_default));
        assertTrue(checked(screen, R.id.raw_default_plus_15));
        assertTrue(checked(screen, R.id.iso2_default_minus_15));
        assertTrue(checked(screen, R.id.calculate_nfiq));
        assertTrue(checked(screen, R.id.wsq_5_1));
        assertTrue(checked(screen, R.id.appmode_commercial));
        assertTrue(checked(screen, R.id.enable_as));
        assertTrue(checked(screen, R.id.ui_box_image));
        assertFalse(checked(screen, R.id.show_training));
        assertEquals(WSQCompression.WSQ_5_1, field(screen, "compression"));
        assertEquals("commercial", field(screen, "mode"));
        assertEquals(true, field(screen, "enableSpoofCheck"));
        assertEquals(false, field(screen, "displayboxes"));

        // enrol with the left four fingers: the templates asked for follow the stored sizes
        List<String> calls = recordResponses(screen);
        click(screen, R.id.radLeftFour);
        click(screen, R.id.regButton);
        assertStoppedAtTheLicence(calls, screen);
        Map<Template, Map<Finger, List<TemplateSize>>> templates = field(screen, "requiredtemplates");
        assertEquals(List.of(), templates.get(Template.WSQ).get(Finger.INDEX));
        assertEquals(List.of(TemplateSize.DEFAULT_PLUS_15), templates.get(Template.RAW).get(Finger.LITTLE));
        assertEquals(List.of(TemplateSize.DEFAULT_MINUS_15), templates.get(Template.ISO_19794_2).get(Finger.RING));
        assertEquals(List.of(TemplateSize.DEFAULT), templates.get(Template.PNG).get(Finger.MIDDLE));
        assertNull(templates.get(Template.PNG).get(Finger.THUMB));

        click(screen, R.id.validateButton);
        assertStoppedAtTheLicence(calls, screen);
    }

    @Test
    public void missingFingersChosenInTheDialogShapeTheCapture() throws Exception {
        prepareDevice();
        grantPermissions();
        MenuFinger screen = startMenuFinger();
        choose(screen, R.id.missing_fingers);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // every finger starts marked; unmark the left ring and the right index and middle fingers
        for (int finger : new int[]{R.id.left_ring_select, R.id.right_index_select, R.id.right_middle_select}) {
            dialog.findViewById(finger).performClick();
        }
        assertEquals(View.GONE, dialog.findViewById(R.id.left_ring_finger_img_select).getVisibility());
        dialog.findViewById(R.id.missingfinger_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        List<FingerDetectionMode> left = List.of(FingerDetectionMode.LEFT_INDEX,
                FingerDetectionMode.LEFT_MIDDLE, FingerDetectionMode.LEFT_LITTLE);
        List<FingerDetectionMode> right = List.of(FingerDetectionMode.RIGHT_RING, FingerDetectionMode.RIGHT_LITTLE);
        assertEquals(left, MissingFingerUtils.getLeftMissingFingers(screen));
        assertEquals(right, MissingFingerUtils.getRightMissingFingers(screen));
        assertEquals("Left 3 Fingers", ((TextView) screen.findViewById(R.id.radLeftFour)).getText().toString());

        // opened again on a new start, the dialog marks the stored fingers only, and OK keeps them
        choose(startMenuFinger(), R.id.missing_fingers);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, again.findViewById(R.id.left_ring_finger_img_select).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.left_index_finger_img_select).getVisibility());
        again.findViewById(R.id.missingfinger_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(left, MissingFingerUtils.getLeftMissingFingers(screen));
        assertEquals(right, MissingFingerUtils.getRightMissingFingers(screen));

        // the capture asks for those fingers only: MenuFinger with both hands ticked...
        List<String> calls = recordResponses(screen);
        click(screen, R.id.radLeftFour);
        click(screen, R.id.radRightFourFingers);
        click(screen, R.id.regButton);
        assertStoppedAtTheLicence(calls, screen);
        List<FingerDetectionMode> both = new ArrayList<>(left);
        both.addAll(right);
        assertArrayEquals(both.toArray(), field(screen, "detectionModes"));

        // ...and TestActivity's chosen hand (as the onboarding steps do)
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        chooseHand(R.id.right_four_fingers);
        assertArrayEquals(right.toArray(), field(test, "detectionModes"));

        // unticking the menu entry forgets them: whole hands again
        choose(screen, R.id.missing_fingers);
        assertTrue(MissingFingerUtils.retriveStringSet(screen).isEmpty());
        assertEquals("Left Four Fingers", ((TextView) screen.findViewById(R.id.radLeftFour)).getText().toString());
        click(screen, R.id.regButton);
        assertArrayEquals(new FingerDetectionMode[]{FingerDetectionMode.L4F, FingerDetectionMode.R4F},
                field(screen, "detectionModes"));
    }
}
