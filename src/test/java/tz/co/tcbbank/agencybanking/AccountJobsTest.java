/*
 * End-to-end Robolectric tests that sign in from the splash screen and drive the account screens
 * against the bank server that AppRun starts on port 8080 for the class. The tests cover looking
 * up an account, searching customers and opening accounts from the results, and the KYC result
 * screen. Network answers arrive on the main looper, so each step that waits goes through
 * waitUntil, and every lookup is checked on screen or on the server. The server keeps state across
 * steps: an account created in one step is looked up in a later one. searchErrorPaths also adds a
 * customer to it.
 */
package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import tz.co.tcbbank.agencybanking.model.Account;
import tz.co.tcbbank.agencybanking.model.AccountNo;
import tz.co.tcbbank.agencybanking.net.RestClient;
import tz.co.tcbbank.agencybanking.net.RestService;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppRun {

    /**
     * Reads the text of a view found by id; the cast fails if that id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up inside one view rather than the activity, because every result row repeats the same
     * ids.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The dialogMessage call is made only for its wait, which idles the looper until an
     * AlertDialog is showing. Without it, the title could be read from no dialog or from an older
     * one.
     */
    private static String dialogTitle() {
        dialogMessage();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle))
                .getText().toString();
    }

    /** Home, the bottom bar's Search tab: the search screen, its product list fetched. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity home = signInFromSplash();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.action_search);
        // Gives the bottom bar's listener 300 ms of main-looper time to start the search activity,
        // which next then builds.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        SearchActivity search = next(home, SearchActivity.class);
        // The screen fetches its product list over the network into the private accountProducts
        // field. The test waits for that list to be non-empty, so that searches run after the
        // products are loaded.
        java.lang.reflect.Field products = SearchActivity.class.getDeclaredField("accountProducts");
        products.setAccessible(true);
        waitUntil(() -> {
            try {
                return !((List<?>) products.get(search)).isEmpty();
            } catch (IllegalAccessException e) {
                // BooleanSupplier cannot throw checked exceptions, so the reflective failure is
                // rethrown as an AssertionError.
                throw new AssertionError(e);
            }
        });
        return search;
    }

    /** Searches and returns the list once the answer is shown (a new adapter each time). */
    private static RecyclerView search(SearchActivity screen, int radio, String text) {
        RecyclerView list = screen.findViewById(R.id.rimList);
        // The screen sets a new adapter for each answer. A changed reference therefore marks a
        // fresh answer even when it has zero rows, which an item-count check could not tell apart
        // from the old list.
        RecyclerView.Adapter<?> before = list.getAdapter();
        click(screen, radio);
        type(screen, R.id.search, text);
        click(screen, R.id.searchBtn);
        waitUntil(() -> list.getAdapter() != before);
        // the rows as the next frame lays them out
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Nothing lays the list out here. Measuring it 1080 px wide with unbounded height, then
        // laying it out, creates every row, so getChildAt(1) exists when two customers match.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /**
     * Clicks the radio labelled with the product and returns that same row's create button. It
     * throws an AssertionError if the row offers no such label.
     */
    private static View pick(View row, String product) {
        RadioGroup radios = row.findViewById(R.id.choose_account_radio);
        for (int i = 0; i < radios.getChildCount(); i++) {
            TextView radio = (TextView) radios.getChildAt(i);
            if (radio.getText().toString().equals(product)) {
                radio.performClick();
                return row.findViewById(R.id.create_acct_btn);
            }
        }
        throw new AssertionError("no product " + product);
    }

    /**
     * Returns without waiting; each caller waits for the field or the dialog it expects.
     */
    private static ExistingAccountActivity lookUp(ExistingAccountActivity screen, String accountNo) {
        type(screen, R.id.search, accountNo);
        click(screen, R.id.search_btn);
        return screen;
    }

    @Test
    public void existingAccountShowsItsDetailsAndAnUnknownOneAnError() {
        MainActivity home = signInFromSplash();
        click(home, R.id.have_account_btn);
        ExistingAccountActivity screen = next(home, ExistingAccountActivity.class);

        lookUp(screen, "1100100000102");
        // The details are filled from a network answer, so the wait ends once the account type is
        // no longer empty.
        waitUntil(() -> !text(screen, R.id.account_type).isEmpty());
        assertEquals("Quick Account (TZS)", text(screen, R.id.account_type));
        assertEquals("10000002", text(screen, R.id.customer_no));
        assertEquals("1100100000102", text(screen, R.id.account_no));
        assertEquals("Dormant", text(screen, R.id.status));
        assertEquals("Kariakoo", text(screen, R.id.branch));

        // An unknown number shows an error dialog and re-enables the search button. The previous
        // account's details stay on screen.
        lookUp(screen, "1100100000999");
        assertEquals("Error!", dialogTitle());
        assertTrue(screen.findViewById(R.id.search_btn).isEnabled());
        assertEquals("1100100000102", text(screen, R.id.account_no));
    }

    @Test
    public void searchFindsACustomerAndOpensAnAccountThatALookupFinds() throws Exception {
        SearchActivity screen = openSearch();
        // radio1 searches by phone number, and this number matches one customer.
        RecyclerView list = search(screen, R.id.radio1, "0754123456");
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("JOHN MUSHI", text(row, R.id.customer_name));
        assertEquals("10000001", text(row, R.id.customer_number));
        // Each row offers four products, and its create button stays off until one is checked.
        assertEquals(4, ((RadioGroup) row.findViewById(R.id.choose_account_radio)).getChildCount());
        assertFalse(row.findViewById(R.id.create_acct_btn).isEnabled());

        View create = pick(row, "Dollar Account (USD)");
        assertTrue(create.isEnabled());
        create.performClick();
        // Creating the account is a network call. The search screen finishes once it starts the
        // result screen.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(screen.isFinishing());
        AccountCreatedActivity created = next(screen, AccountCreatedActivity.class);
        String accountNo = text(created, R.id.account_number);

        click(created, R.id.logo);
        Intent home = shadowOf(created).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The logo goes home with FLAG_ACTIVITY_CLEAR_TOP and finishes the result screen.
        // MainActivity is then built from that exact intent, as Android would.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(created.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        click(main, R.id.have_account_btn);
        // Looks up the new account number to check that the server stored the chosen product under
        // the same customer number.
        ExistingAccountActivity lookup = lookUp(next(main, ExistingAccountActivity.class), accountNo);
        waitUntil(() -> !text(lookup, R.id.account_type).isEmpty());
        assertEquals("Dollar Account (USD)", text(lookup, R.id.account_type));
        assertEquals("10000001", text(lookup, R.id.customer_no));
    }

    @Test
    public void searchErrorPaths() throws Exception {
        // another agent registered a second customer on ASHA SALIM's phone
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:8080/customers/create").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"firstName\":\"HAMISI\",\"lastName\":\"SALIM\",\"phoneNumber\":\"0714000111\","
                    + "\"idNumber\":\"AB123456\",\"dob\":\"1990-01-01\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());

        SearchActivity screen = openSearch();
        // radio0 searches by customer number. A number with no match gives an empty list and no
        // dialog.
        RecyclerView list = search(screen, R.id.radio0, "10000002");
        assertEquals(1, list.getAdapter().getItemCount());
        list = search(screen, R.id.radio0, "10009999");
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(ShadowDialog.getLatestDialog());

        // This is the phone number posted above, written with +255 in place of its leading 0; both
        // customers match it.
        list = search(screen, R.id.radio1, "+255714000111");
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0), second = list.getChildAt(1);

        // no product picked: the button is off; fired anyway, it asks for a product and sends nothing
        View create = first.findViewById(R.id.create_acct_btn);
        assertFalse(create.isEnabled());
        create.performClick();
        assertEquals("Choose account type!", dialogTitle());
        // Dismissed so that the next dialogTitle waits for a new dialog instead of returning this
        // one, which would still be showing.
        ShadowDialog.getLatestDialog().dismiss();

        // the bank cannot be reached: the tapped row's button comes back, the other stays off
        create = pick(second, "Savings Account (TZS)");
        // Stops the class's server to make the create request fail. The finally block starts a new
        // one so the later steps and tests have a server.
        stopBankServer();
        try {
            create.performClick();
            // The button goes off as soon as it is tapped. The idling inside dialogTitle then
            // delivers the failure, which turns the button back on.
            assertFalse(create.isEnabled());
            assertEquals("Error!", dialogTitle());
            assertTrue(create.isEnabled());
            assertFalse(first.findViewById(R.id.create_acct_btn).isEnabled());
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            startBankServer();
        }

        // each row sends the product checked in it, though another row was checked after it
        create = pick(first, "Dollar Account (USD)");
        pick(second, "Student Account (TZS)");
        create.performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        String accountNo = text(next(screen, AccountCreatedActivity.class), R.id.account_number);
        // Reads the new account back through the app's own REST client and RestService to check
        // the customer and product the server recorded.
        Account account = new RestClient().getRetrofit(screen, "").create(RestService.class)
                .searchAccount(new AccountNo(accountNo)).execute().body();
        assertEquals("10000002", account.getCustomerNumber());
        assertEquals("Dollar Account", account.getAccountProduct().getProductName());
    }

    @Test
    public void resultScreenOpensTheChosenAccountAfterANationalIdOnboarding() throws Exception {
        signInFromSplash();
        // what EmploymentStatusFragment puts after createCustomer answers "0"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultKycActivity.class)
                .putExtra("nida", true).putExtra("responseCode", "0").putExtra("message", "Customer created").putExtra("customerRim", "10000002")
                .putExtra("customerAccount", "1100100000102").putExtra("firstName", "ASHA")
                .putExtra("accountTitle", "ASHA  SALIM");
        // Built straight from extras, with no earlier screen. A "0" response code shows the
        // success overlay, with text built from firstName and customerRim.
        ResultKycActivity result = Robolectric.buildActivity(ResultKycActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, result.findViewById(R.id.success_overlay).getVisibility());
        assertEquals("ASHA has been registered. Customer number (RIM): 10000002", text(result, R.id.success_text));
        ImageView done = result.findViewById(R.id.done);
        assertTrue(done.getDrawable() instanceof AnimatedVectorDrawable);

        RadioGroup products = result.findViewById(R.id.choose_account_radio);
        // The product radios come from a network answer, so the test waits for all four. The radio
        // with view id 80 is the one labelled Student Account (TZS).
        waitUntil(() -> products.getChildCount() == 4);
        assertEquals("Student Account (TZS)", ((TextView) products.findViewById(80)).getText().toString());
        products.findViewById(80).performClick();
        // Ticks the mobile-channel box before creating, so the server record below can show it.
        click(result, R.id.connect_mobile_channel);
        click(result, R.id.create_acct_btn);
        waitUntil(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertTrue(result.isFinishing());
        AccountCreatedActivity created = next(result, AccountCreatedActivity.class);
        // The new account number must be exactly 13 digits.
        assertTrue(text(created, R.id.account_number).matches("\\d{13}"));
        // the bank received the ticked mobile-channel box with the new account
        HttpURLConnection search = (HttpURLConnection) new URL("http://127.0.0.1:8080/accounts/search").openConnection();
        search.setRequestMethod("POST");
        search.setDoOutput(true);
        try (OutputStream out = search.getOutputStream()) {
            out.write(("{\"acctNo\":\"" + text(created, R.id.account_number) + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("Yes", new JsonParser().parse(new InputStreamReader(search.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject().get("connectToMobileChannel").getAsString());
    }

    @Test
    public void resultScreenShowsATrackingNumberOrTheFailureAndItsLogoGoesHome() {
        signInFromSplash();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // what AddGroupActivity puts after createGroup answers "0"
        ResultKycActivity group = Robolectric.buildActivity(ResultKycActivity.class,
                new Intent(app, ResultKycActivity.class).putExtra("responseCode", "0")
                        .putExtra("message", "Group registered").putExtra("customerRim", "TRK000001")
                        .putExtra("customerAccount", (String) null).putExtra("firstName", "UPENDO VICOBA"))
                .setup().get();
        // The group variant puts customerRim as a tracking number and no customerAccount. With no
        // account, the create button is gone.
        assertEquals("UPENDO VICOBA has been submitted. Tracking number: TRK000001", text(group, R.id.success_text));
        assertEquals(View.GONE, group.findViewById(R.id.create_acct_btn).getVisibility());

        // what OtherAccountActivity puts after createCustomerOtherId answers 400
        ResultKycActivity failed = Robolectric.buildActivity(ResultKycActivity.class,
                new Intent(app, ResultKycActivity.class).putExtra("nida", false)
                        .putExtra("message", "Please fill all required fields!").putExtra("responseCode", "400")
                        .putExtra("customerRim", "-1").putExtra("customerAccount", "-1")
                        .putExtra("firstName", "NEEMA"))
                .setup().get();
        // Response code 400 shows the error overlay instead of the success one, and the failure
        // text is built from firstName and the message.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.error_overlay).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.success_overlay).getVisibility());
        assertEquals("Registering NEEMA failed: Please fill all required fields!", text(failed, R.id.failure_text));
        // that path kept the request for a retry and puts no "retry" extra: Retry is offered
        assertEquals(View.VISIBLE, failed.findViewById(R.id.retry_btn).getVisibility());

        // The logo finishes the failed result screen and starts MainActivity.
        click(failed, R.id.logo);
        assertTrue(failed.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
