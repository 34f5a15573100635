/*
 * Robolectric tests for the saved-customers screen and for the account-product and opening-reason
 * suggestions. Each test signs in and gets customer rows into the database, then drives the views
 * and checks what they show. saveCustomer inserts rows directly into the table that SavedActivity
 * later lists. One test instead has the app save a row by finishing onboarding while the bank
 * server is stopped. The last test mounts Step8Fragment by hand and checks that the picks reach
 * StepperViewModel as codes.
 */
package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tz.co.tcbbank.agencybanking.adapters.ProductSuggestAdapter;
import tz.co.tcbbank.agencybanking.adapters.ReasonSuggestAdapter;
import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper;
import tz.co.tcbbank.agencybanking.steps.PreviewKycFragment;
import tz.co.tcbbank.agencybanking.steps.Step8Fragment;
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel;

@RunWith(RobolectricTestRunner.class)
public class SavedKycTest extends AppRun {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** A customer row as OtherAccountActivity.saveCustomerDataToDb writes it. */
    private static void saveCustomer(String first, String last, String email, String dpImg, String idPath) {
        // The helper opens the app's own database, so every row inserted here is one the screen
        // can list. Each call adds a row, and the order of the calls decides which row is newest.
        SQLiteDatabase db = new CustomerDataDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("accountType", "QCK");
        values.put("title", "Ms");
        values.put("firstName", first);
        values.put("middleName", "JOSEPH");
        values.put("lastName", last);
        values.put("emailAddress", email);
        values.put("phoneNumber", "0765111222");
        values.put("gender", "Female");
        values.put("nationality", "Tanzanian");
        values.put("dob", "1990-05-17");
        values.put("residenceRegion", "Dar es Salaam");
        values.put("occupation", "Trader");
        // dpImg holds Base64 text, such as the PNG constant, while idPath holds a file path; the
        // preview test relies on that split.
        values.put("dpImg", dpImg);
        values.put("idPath", idPath);
        values.put("signaturePath", "");
        db.insert("customer", null, values);
    }

    private static SavedActivity openSaved(MainActivity home) {
        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.action_saved);
        // The 300 ms of idling lets the tab change and the start of the activity run before next
        // is asked for SavedActivity.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return next(home, SavedActivity.class);
    }

    private static String text(SavedActivity saved, int id) {
        return ((TextView) saved.findViewById(id)).getText().toString();
    }

    private static String tileName(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws there; callers ask only for positions they expect on screen.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.cust_name)).getText().toString();
    }

    /** Opens the suggestions and picks the first, as a tap on it does. */
    private static void pickFirst(MaterialAutoCompleteTextView field) {
        field.showDropDown();
        ShadowLooper.idleMainLooper();
        // setListSelection only marks the row; performCompletion then writes the marked item into
        // the field and runs its item-click listener, as a tap would.
        field.setListSelection(0);
        ShadowLooper.idleMainLooper();
        field.performCompletion();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedTabListsTheStoredCustomersNewestFirst() {
        MainActivity home = signInFromSplash();
        // Eleven rows go in with CUSTOMER1 oldest. The asserts below show that last_ten holds the
        // ten newest, CUSTOMER11 down to CUSTOMER2, and list holds the remaining one, CUSTOMER1.
        for (int i = 1; i <= 11; i++) saveCustomer("CUSTOMER" + i, "DOE", "c" + i + "@mail.tz", "", "");
        SavedActivity saved = openSaved(home);
        // Runs the work the screen posted to the main thread after starting, before the lists are
        // read.
        ShadowLooper.idleMainLooper();

        RecyclerView lastTen = saved.findViewById(R.id.last_ten);
        RecyclerView list = saved.findViewById(R.id.list);
        assertEquals(10, lastTen.getAdapter().getItemCount());
        // The tile shows first and last name only: middleName JOSEPH is stored but absent from
        // "CUSTOMER11 DOE".
        assertEquals("CUSTOMER11 DOE", tileName(lastTen, 0));
        assertEquals("c11@mail.tz", ((TextView) lastTen.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cust_email)).getText().toString());
        assertEquals("CUSTOMER2 DOE", tileName(lastTen, 9));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("CUSTOMER1 DOE", tileName(list, 0));
    }

    @Test
    public void tappingASavedCustomerPreviewsThatRecordWithPhotoAndIdImage() throws Exception {
        MainActivity home = signInFromSplash();
        // The ID image is read from a file, so the decoded 1x1 PNG is written under the app's
        // files directory, while the photo column gets the Base64 text itself.
        File idImage = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id.png");
        try (FileOutputStream out = new FileOutputStream(idImage)) {
            out.write(Base64.decode(PNG, Base64.DEFAULT));
        }
        saveCustomer("NEEMA", "MOSHI", "neema@mail.tz", PNG, idImage.getAbsolutePath());
        // This row is inserted later, with the same first name and no email or images, so it takes
        // position 0 and MOSHI moves to position 1.
        saveCustomer("NEEMA", "KIMARO", "", "", "");
        SavedActivity saved = openSaved(home);
        ShadowLooper.idleMainLooper();
        RecyclerView lastTen = saved.findViewById(R.id.last_ten);
        assertEquals("NEEMA KIMARO", tileName(lastTen, 0));

        // the older of the two NEEMAs: the preview must pick her by first name, last name and email
        lastTen.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        NavHostFragment host = (NavHostFragment) saved.getSupportFragmentManager().findFragmentById(R.id.saved_fragment);
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof PreviewKycFragment);
        assertEquals(R.id.previewKycFragment, saved.savedKycNavController.getCurrentDestination().getId());
        // The stored code QCK shows as the label "Quick Account (TZS)", so the preview maps the
        // account code to a name.
        assertEquals("Quick Account (TZS)", text(saved, R.id.account_type));
        // The preview's full name joins first, middle and last names, unlike the tile.
        assertEquals("NEEMA JOSEPH MOSHI", text(saved, R.id.full_name));
        assertEquals("neema@mail.tz", text(saved, R.id.email_address));
        assertEquals("Ms", text(saved, R.id.customer_title));
        assertEquals("0765111222", text(saved, R.id.phone_no));
        assertEquals("1990-05-17", text(saved, R.id.dob));
        assertEquals("Dar es Salaam", text(saved, R.id.residence_region));
        assertEquals("Trader", text(saved, R.id.occupation));
        ImageView photo = saved.findViewById(R.id.profile_image);
        ImageView id = saved.findViewById(R.id.id_image);
        // The images are not set together with the text, so the test polls until each ImageView
        // holds a BitmapDrawable instead of asserting at once.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable && id.getDrawable() instanceof BitmapDrawable);

        // back to the list, then the record saved without photo or ID image
        saved.onSupportNavigateUp();
        ShadowLooper.idleMainLooper();
        // The list is looked up again because returning to it can give a new view, and the old
        // reference would hold detached views.
        lastTen = saved.findViewById(R.id.last_ten);
        lastTen.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("NEEMA JOSEPH KIMARO", text(saved, R.id.full_name));
        assertEquals("", text(saved, R.id.email_address));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Even after half a second of idling, an empty idPath leaves the ID view with no drawable
        // at all, not even a placeholder.
        assertNull(((ImageView) saved.findViewById(R.id.id_image)).getDrawable());
    }

    @Test
    public void aCustomerSavedAfterAFailedRegistrationIsPreviewedWithPhotoAndBirthArea() throws Exception {
        MainActivity home = signInFromSplash();
        OtherAccountActivity other = OtherIdOnboardingTest.openFromHome(home);
        OtherIdOnboardingTest.passFirstTwoSteps(other, "PETER", "KIMARO", "0784222333");
        OtherIdOnboardingTest.fillMiddleSteps(other);
        // the last step's face picture, from the gallery
        File jpeg = new File(other.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The tap starts a picker activity, and the test answers that activity with a 40x30 JPEG's
        // file Uri as its result data, as a gallery pick would.
        click(other, R.id.upload_dp_btn);
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(jpeg)));
        ShadowLooper.idleMainLooper();
        // With the server stopped, registration fails, and that failure is what leads to the
        // customer being saved. The finally block restarts the server even if complete throws, so
        // later tests are not left without it.
        stopBankServer();
        try {
            OtherIdOnboardingTest.complete(other, R.id.driving_licence, "4001234567");
        } finally {
            startBankServer();
        }
        // The row is written after the failed call returns, so the test polls until exactly one
        // saved customer exists.
        waitUntil(() -> OtherIdOnboardingTest.savedCustomers().size() == 1);

        SavedActivity saved = openSaved(home);
        ShadowLooper.idleMainLooper();
        ((RecyclerView) saved.findViewById(R.id.last_ten)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // saveCustomer writes no birth area, so "Majengo" here shows the preview reading a field
        // that only the app's own save fills in.
        assertEquals("Majengo", text(saved, R.id.birth_area));
        ImageView photo = saved.findViewById(R.id.profile_image);
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void step8SuggestsProductsAndReasonsFromTheServerAndKeepsThePicks() {
        MainActivity home = signInFromSplash();
        click(home, R.id.other_id_btn);
        OtherAccountActivity host = next(home, OtherAccountActivity.class);
        // Step8Fragment is in no graph: put it in the stepper's NavHost the way a graph would
        NavController nav = ((NavHostFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.frame_stepper)).getNavController();
        // The destination is built on the controller's own FragmentNavigator and given a fresh id
        // from generateViewId, which cannot clash with resource ids. Once added to the current
        // graph, navigate can reach it as if the graph had declared it.
        FragmentNavigator.Destination step8 = new FragmentNavigator.Destination(
                nav.getNavigatorProvider().getNavigator(FragmentNavigator.class));
        step8.setId(android.view.View.generateViewId());
        step8.setClassName(Step8Fragment.class.getName());
        nav.getGraph().addDestination(step8);
        nav.navigate(step8.getId());
        ShadowLooper.idleMainLooper();

        MaterialAutoCompleteTextView account = host.findViewById(R.id.account);
        ProductSuggestAdapter products = (ProductSuggestAdapter) account.getAdapter();
        account.setText("sav");
        // Idling 300 ms lets the filter start. The suggestions arrive later, so the count is
        // polled until the single match, "Savings Account", is there.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        waitUntil(() -> products.getCount() == 1);
        assertEquals("Savings Account", products.getItem(0));
        account.setText("dol");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // The poll checks the item, not only a count of one, because the earlier "sav" result
        // still in the adapter also has count 1.
        waitUntil(() -> "Dollar Account".equals(products.getCount() == 1 ? products.getItem(0) : null));
        pickFirst(account);
        assertEquals("Dollar Account", account.getText().toString());

        MaterialAutoCompleteTextView reason = host.findViewById(R.id.opening_reason);
        ReasonSuggestAdapter reasons = (ReasonSuggestAdapter) reason.getAdapter();
        reason.setText("sch");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // "sch" is expected to match exactly one reason, "School fees", which is then picked.
        waitUntil(() -> reasons.getCount() == 1);
        assertEquals("School fees", reasons.getItem(0));
        pickFirst(reason);
        assertEquals("School fees", reason.getText().toString());

        StepperViewModel model = new ViewModelProvider(host).get(StepperViewModel.class);
        // The picks are kept as codes, not labels: "Dollar Account" becomes "DOL" and "School
        // fees" becomes reason id "4", both as strings.
        assertEquals("DOL", model.getAccountType().getValue());
        assertEquals("4", model.getOpeningReasonId().getValue());
    }
}
