/*
 * Drives the other-ID onboarding flow under Robolectric, from the home screen's button through the
 * seven-step stepper to the result screen. It then checks what reached the server, the request log
 * file, the customer table, shared preferences and WorkManager. The static helpers must run in
 * order: openFromHome yields the activity, and passFirstTwoSteps leaves the stepper on step 2.
 * fillMiddleSteps then brings it to step 6, where complete submits and follows to
 * ResultKycActivity. loggedRequest, savedCustomers and assertCreated read back the results, the
 * last by searching the server for the number the result screen was given.
 */
package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.aceinteract.android.stepper.StepperNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper;
import tz.co.tcbbank.agencybanking.model.Customer;
import tz.co.tcbbank.agencybanking.model.SearchReq;
import tz.co.tcbbank.agencybanking.net.RestClient;
import tz.co.tcbbank.agencybanking.net.RestService;
import tz.co.tcbbank.agencybanking.steps.FingerprintCollectionFragment;

/**
 * Issue 5: a customer with an ID other than the national one, from Home's "other ID" button through
 * the seven steps to the bank-server stand-in. The fingerprint step (step 1) ends at the fingerprint
 * SDK's licence check: the runs go on behind it the way that step does after a capture.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherIdOnboardingTest extends AppRun {

    /**
     * Action of the intent Android starts for a runtime permission request; passFirstTwoSteps
     * matches on it so it answers only those requests and leaves other started activities queued.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    /**
     * Compared with String.valueOf(getError()), so a field showing no error fails the check as the
     * text "null".
     */
    private static final String INVALID_ID = "Please input the ID number as shown in the ID card!";

    static OtherAccountActivity openFromHome(MainActivity home) {
        click(home, R.id.other_id_btn);
        return next(home, OtherAccountActivity.class);
    }

    private static StepperNavigationView stepper(Activity activity) {
        return activity.findViewById(R.id.stepper);
    }

    /**
     * Casting to TextView also covers Buttons and EditTexts, which subclass it; this is how the
     * Next button's label is read.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Step 0 through its Next button (a phone given here is typed, its name lookup answered OK) to the
     * fingerprint step. Its capture ends at the SDK's licence check, so the run goes on to step 2 as
     * that step's goToNextStep does after a capture.
     */
    static void passFirstTwoSteps(OtherAccountActivity other, String first, String last, String phone) {
        // An empty phone skips typing and the lookup dialog, for callers that already typed the
        // phone and confirmed the dialog themselves, as the first test does.
        if (!phone.isEmpty()) {
            type(other, R.id.phone_no, phone);
            dialogMessage();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        // Typed after the dialog is confirmed, so these are the last values entered into the name
        // fields before Next.
        type(other, R.id.first_name, first);
        type(other, R.id.last_name, last);
        click(other, R.id.nextBtn);
        // Checks the step index and also that the navigation host's primary fragment is the
        // fingerprint step, so the right screen is showing.
        assertEquals(1, stepper(other).getCurrentStep());
        NavHostFragment host = (NavHostFragment) other.getSupportFragmentManager().findFragmentById(R.id.frame_stepper);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FingerprintCollectionFragment);
        // it asks for permissions; the system answers each request (the step reads no answer)
        while (shadowOf(other).peekNextStartedActivity() != null
                && REQUEST_PERMISSIONS.equals(shadowOf(other).peekNextStartedActivity().getAction())) {
            // getNextStartedActivity removes the intent from the queue, so the loop moves to the
            // next request and stops at the first started activity that is not a permission
            // request.
            shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivity(), Activity.RESULT_OK, null);
        }
        // The capture never completes, so the stepper is advanced directly; idling the main looper
        // lets the navigation run before step 2 is asserted.
        stepper(other).goToNextStep();
        ShadowLooper.idleMainLooper();
        assertEquals(2, stepper(other).getCurrentStep());
    }


    /** Steps 2 to 5: employment, birth, residence, contacts; then the ID step. */
    static void fillMiddleSteps(OtherAccountActivity other) {
        // Each Next click moves one step: employment 2 to birth 3, residence 4, contacts 5, ID 6.
        type(other, R.id.employer_name, "TANESCO");
        click(other, R.id.nextBtn);
        // The birth and residence steps reuse the region_select, district_select and area ids, so
        // each pick lands on whichever step is showing at the time.
        pick(other, R.id.region_select, "Dodoma");
        pick(other, R.id.district_select, "Kongwa");
        type(other, R.id.area, "Majengo");
        click(other, R.id.nextBtn);
        pick(other, R.id.region_select, "Dar es Salaam");
        pick(other, R.id.district_select, "Ubungo");
        type(other, R.id.area, "Sinza");
        type(other, R.id.house_no, "12");
        type(other, R.id.postal_address, "P.O. Box 9111");
        click(other, R.id.nextBtn);
        type(other, R.id.other_no, "0714000999");
        type(other, R.id.email_address, "neema@example.com");
        click(other, R.id.nextBtn);
        // Four Next clicks from step 2 end on step 6, the only step whose button reads the
        // complete string.
        assertEquals(6, stepper(other).getCurrentStep());
        assertEquals(other.getString(R.string.complete), text(other, R.id.nextBtn));
    }

    /** Completes the last step with this ID and follows to the result screen. */
    static ResultKycActivity complete(OtherAccountActivity other, int idType, String idNumber) {
        // idType is the id of an ID-type view such as R.id.passport, clicked before the number is
        // typed.
        click(other, idType);
        type(other, R.id.id_input, idNumber);
        click(other, R.id.nextBtn);
        // Submission does not start the result screen synchronously, so this waits until a started
        // activity is queued before taking it.
        waitUntil(() -> shadowOf(other).peekNextStartedActivity() != null);
        return next(other, ResultKycActivity.class);
    }

    /** The request as the activity logged it before sending. */
    private static JsonObject loggedRequest(String idNumber) throws IOException {
        // The file is named after the ID number as sent, not as typed: the voter ID T123456789012
        // is read back from logs_T-1234-5678-901-2.json.
        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "KYC/logs_" + idNumber + ".json");
        try (Reader r = new FileReader(log)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** The customers saved on the device: first name, last name, phone number, house number. */
    static List<String[]> savedCustomers() {
        List<String[]> rows = new ArrayList<>();
        // Try-with-resources closes the cursor and the helper; ORDER BY _id keeps rows in _id
        // order, which the tests index as save order.
        try (CustomerDataDbHelper helper = new CustomerDataDbHelper(RuntimeEnvironment.getApplication());
             Cursor c = helper.getReadableDatabase().rawQuery(
                     "SELECT firstName, lastName, phoneNumber, residenceHouseNo FROM customer ORDER BY _id", null)) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
            }
        }
        // Empty when the table has no rows, which is what the waits poll against.
        return rows;
    }

    /** The result screen names the customer number the bank gave this first name. */
    private static void assertCreated(ResultKycActivity result, String firstName) throws IOException {
        // The number comes from the intent extra, is checked in the success text, and is then
        // searched as custno on the server.
        String number = result.getIntent().getStringExtra("customerRim");
        assertEquals(firstName + " has been submitted. Tracking number: " + number, text(result, R.id.success_text));
        List<Customer> found = new RestClient().getRetrofit(result, "").create(RestService.class)
                .searchCustomer(new SearchReq("custno", number)).execute().body();
        // If the search returns nothing, get(0) throws and the test fails there.
        assertEquals(firstName, found.get(0).getFirstName());
    }

    @Test
    public void anOtherIdCustomerIsCreatedThroughTheSevenSteps() throws Exception {
        OtherAccountActivity other = openFromHome(signInFromSplash());
        assertEquals(0, stepper(other).getCurrentStep());
        // The Next button is wired before any field is filled.
        assertTrue(other.findViewById(R.id.nextBtn).hasOnClickListeners());

        // step 0: the phone number's name lookup fills the names
        type(other, R.id.phone_no, "0765111222");
        // The lookup's dialog must name the customer the server holds for this phone before it is
        // confirmed.
        assertTrue(dialogMessage().contains("NEEMA MOSHI"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the confirmed names reach the fields before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals("NEEMA", text(other, R.id.first_name));
        assertEquals("MOSHI", text(other, R.id.last_name));
        // Empty phone because it was already typed and confirmed above.
        passFirstTwoSteps(other, "NEEMA", "MOSHI", "");
        fillMiddleSteps(other);

        // step 6: the ID and a picture of it
        File jpeg = new File(other.getCacheDir(), "id.jpg");
        // A real 40x30 JPEG is written so the chooser result points at an existing file.
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(other, R.id.upload_id_btn);
        Intent pick = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the content-chooser intent with the file's Uri as the picked item.
        shadowOf(other).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        ShadowLooper.idleMainLooper();
        assertEquals(Uri.fromFile(jpeg).toString(), text(other, R.id.id_photo_path));

        ResultKycActivity result = complete(other, R.id.passport, "AB123456");
        assertCreated(result, "NEEMA");

        // the fingerprint upload is queued under the ID number
        assertEquals(1, WorkManager.getInstance(other).getWorkInfosForUniqueWork("AB123456").get().size());
        // The log shows the mapping: the passport button sends Valid_Passport, and phone
        // 0765111222 is sent as +255765111222, the leading 0 replaced by the country code.
        JsonObject sent = loggedRequest("AB123456");
        assertEquals("Valid_Passport", sent.get("idType").getAsString());
        assertEquals("+255765111222", sent.get("phoneNumber").getAsString());
        assertEquals("TANESCO", sent.get("employer").getAsString());
        assertEquals("Kongwa", sent.get("birthDistrict").getAsString());
        // Birth area becomes birthPlace and the residence region becomes city.
        assertEquals("Majengo", sent.get("birthPlace").getAsString());
        assertEquals("Ubungo", sent.get("residenceDistrict").getAsString());
        assertEquals("Dar es Salaam", sent.get("city").getAsString());
        assertEquals("12", sent.get("residenceHouseNo").getAsString());
        assertEquals("neema@example.com", sent.get("emailAddress").getAsString());
        // The first attachment's file name joins a prefix with the first and last names.
        assertEquals("Admission_NEEMA_MOSHI", sent.getAsJsonArray("attachments").get(0).getAsJsonObject()
                .get("fileName").getAsString());
    }

    @Test
    public void eachIdTypeChecksItsNumberAndAWrongOneStays() throws IOException {
        OtherAccountActivity other = openFromHome(signInFromSplash());
        passFirstTwoSteps(other, "ASHA", "SALIM", "0714000111");
        fillMiddleSteps(other);
        EditText idInput = other.findViewById(R.id.id_input);

        // types and wrong are parallel: each index pairs an ID type with a number it must reject,
        // e.g. 9- and 11-digit driving licences (test 3 accepts 10 digits) and an empty voter ID.
        int[] types = {R.id.driving_licence, R.id.driving_licence, R.id.voter_id, R.id.passport, R.id.passport, R.id.voter_id};
        String[] wrong = {"123456789", "12345678901", "T-1234-5678-901", "TAE12345", "XB123456", ""};
        for (int i = 0; i < types.length; i++) {
            click(other, types[i]);
            type(other, R.id.id_input, wrong[i]);
            // Clears the previous round's error so the assertion sees only this click's result.
            idInput.setError(null);
            click(other, R.id.nextBtn);
            // The rejected number is the assertion message, so a failure names which pair passed.
            assertEquals(wrong[i], INVALID_ID, String.valueOf(idInput.getError()));
            // A rejected number keeps the stepper on step 6 and starts no activity.
            assertEquals(6, stepper(other).getCurrentStep());
            assertNull(shadowOf(other).peekNextStartedActivity());
        }

        // a voter ID typed without dashes passes and is sent in the dashed form
        ResultKycActivity result = complete(other, R.id.voter_id, "T123456789012");
        // T-1234-5678-901 was rejected above, but 13 characters without dashes pass and are sent
        // regrouped as T-1234-5678-901-2.
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_overlay).getVisibility());
        JsonObject sent = loggedRequest("T-1234-5678-901-2");
        assertEquals("Voter_Id", sent.get("idType").getAsString());
    }

    @Test
    public void aFailedOrRefusedRequestIsSavedLocallyAndRetryResendsIt() throws IOException {
        MainActivity home = signInFromSplash();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);

        // the server cannot be reached: saved locally and for retry; Retry once it is back
        OtherAccountActivity other = openFromHome(home);
        passFirstTwoSteps(other, "PETER", "KIMARO", "0784222333");
        fillMiddleSteps(other);
        ResultKycActivity result;
        // The server is down only for the submission; finally restarts it even if complete throws,
        // wrapping its checked exception, so the retry and later tests have a server.
        stopBankServer();
        try {
            result = complete(other, R.id.driving_licence, "4001234567");
        } finally {
            try {
                startBankServer();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        assertEquals("Registering PETER failed: Failed", text(result, R.id.failure_text));
        assertEquals(View.VISIBLE, result.findViewById(R.id.retry_btn).getVisibility());
        // The local save finishes after the result screen shows, so this polls the table.
        waitUntil(() -> savedCustomers().size() == 1);
        assertArrayEquals(new String[]{"PETER", "KIMARO", "0784222333", "12"}, savedCustomers().get(0));
        // lastData holds the request JSON that Retry sends again.
        assertTrue(prefs.getString("lastData", "").contains("\"idNumber\":\"4001234567\""));

        click(result, R.id.retry_btn);
        // An effectively final copy for the lambda, since result is reassigned.
        ResultKycActivity finished = result;
        waitUntil(() -> shadowOf(finished).peekNextStartedActivity() != null);
        result = next(result, ResultKycActivity.class);
        assertCreated(result, "PETER");

        // the server refuses the same ID for another customer: saved locally and for retry too
        other = openFromHome(home);
        passFirstTwoSteps(other, "JUMA", "HAMISI", "0754000444");
        fillMiddleSteps(other);
        result = complete(other, R.id.driving_licence, "4001234567");
        assertEquals("Registering JUMA failed: A customer with ID number 4001234567 already exists",
                text(result, R.id.failure_text));
        waitUntil(() -> savedCustomers().size() == 2);
        assertEquals("JUMA", savedCustomers().get(1)[0]);
        assertTrue(prefs.getString("lastData", "").contains("\"firstName\":\"JUMA\""));
        // Retrying a refused request gets the same refusal text on a new result screen.
        click(result, R.id.retry_btn);
        ResultKycActivity refused = result;
        waitUntil(() -> shadowOf(refused).peekNextStartedActivity() != null);
        result = next(result, ResultKycActivity.class);
        assertEquals("Registering JUMA failed: A customer with ID number 4001234567 already exists",
                text(result, R.id.failure_text));
    }

    @Test
    public void aLocalSaveThatFailsIsReportedOnScreen() {
        // a customer table that cannot take the row
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(
                CustomerDataDbHelper.DATABASE_NAME, 0, null);
        // A customer table with only _id cannot take the customer columns, so the insert fails.
        db.execSQL("CREATE TABLE customer (_id INTEGER PRIMARY KEY)");
        // With the helper's own version set, SQLiteOpenHelper runs neither onCreate nor onUpgrade
        // and keeps this table.
        db.setVersion(CustomerDataDbHelper.DATABASE_VERSION);
        db.close();

        OtherAccountActivity other = openFromHome(signInFromSplash());
        passFirstTwoSteps(other, "NEEMA", "MOSHI", "");
        fillMiddleSteps(other);
        ResultKycActivity result = complete(other, R.id.official_letter, "OL/2024/17");
        // The save failure also shows as a toast, which appears only after submission, so it is
        // polled.
        assertEquals("Registering NEEMA failed: Please fill all required fields!", text(result, R.id.failure_text));
        waitUntil(() -> "Error inserting data in database!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
