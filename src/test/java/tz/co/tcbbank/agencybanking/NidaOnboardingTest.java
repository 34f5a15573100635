/*
 * Robolectric tests of the NIDA onboarding stepper from Home: the phone lookup and NIN entry, the
 * security questions in FeedbackDialog, customer details, employment, the photo taken through the
 * camera and uCrop, and account creation against the bank server. They also cover the fingerprint
 * upload worker and the SendKycImages service. HostAtFirstStep can put a FragmentFactory in place
 * before NidaAccountActivity is created, so QuestionsHost sits on the first step and opens the
 * questions dialog directly. Every step writes into the activity-scoped KycViewModel, which the
 * tests read back. Results are checked by querying the bank through RestService and a raw HTTP
 * POST, by counting the device's rim table, and through WorkManager's unique work named by the
 * NIN.
 */
package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.platform.app.InstrumentationRegistry;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.aceinteract.android.stepper.StepperNavigationView;
import com.google.gson.JsonParser;
import com.google.android.material.textfield.TextInputLayout;
import com.yalantis.ucrop.UCropActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper;
import tz.co.tcbbank.agencybanking.dialog.FeedbackDialog;
import tz.co.tcbbank.agencybanking.model.Account;
import tz.co.tcbbank.agencybanking.model.AccountNo;
import tz.co.tcbbank.agencybanking.model.Customer;
import tz.co.tcbbank.agencybanking.model.NidaRequest;
import tz.co.tcbbank.agencybanking.model.NidaResponse;
import tz.co.tcbbank.agencybanking.model.SearchReq;
import tz.co.tcbbank.agencybanking.net.RestClient;
import tz.co.tcbbank.agencybanking.net.RestService;
import tz.co.tcbbank.agencybanking.service.SendKycImages;
import tz.co.tcbbank.agencybanking.utils.SendImagesWorker;
import tz.co.tcbbank.agencybanking.viewmodel.KycViewModel;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NidaOnboardingTest extends AppRun {

    /**
     * NIN is the number as typed; NIN_TYPED is how the NIN field shows it once it has inserted its
     * dashes. PHONE is the customer's number in local form.
     */
    private static final String NIN = "19900517141210000125";
    private static final String NIN_TYPED = "19900517-14121-00001-25";
    private static final String PHONE = "0765111222";

    /**
     * Stands at the stepper's first destination while NinVerificationFragment stays out of the build
     * (it needs the fingerprint SDK): it opens the questions dialog as that fragment's questions
     * button does, and on the dialog's result does what that fragment does with it (saveToState with
     * the phone and NIN its fields hold, then CustomerDetails).
     */
    public static class QuestionsHost extends Fragment {
        /**
         * Opens the questions dialog with this fragment as its host, so the dialog's result comes
         * back to onActivityResult below.
         */
        void ask(String nin) {
            FeedbackDialog.Companion.display(this, getParentFragmentManager(), R.layout.layout_questions_dialog, nin);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The answered register record arrives as a NidaResponse in the "kyc" extra.
            NidaResponse r = (NidaResponse) data.getExtras().get("kyc");
            // Scoping the provider to the activity yields the same KycViewModel that the later
            // steps and the tests read.
            KycViewModel vm = new ViewModelProvider(requireActivity()).get(KycViewModel.class);
            vm.setNinFormatted(NIN_TYPED);
            vm.setPhoneNumber(PHONE);
            vm.setNin(r.getNin());
            vm.setPhoto(r.getPhoto());
            vm.setSignature(r.getSignature());
            vm.setFirstName(r.getFirstname());
            vm.setMiddleName(r.getMiddlename());
            vm.setLastName(r.getSurname());
            vm.setGender(r.getSex());
            vm.setDateOfBirth(r.getDateofbirth());
            vm.setNationality(r.getNationality());
            vm.setBirthRegion(r.getBirthregion());
            vm.setBirthDistrict(r.getBirthdistrict());
            vm.setBirthWard(r.getBirthward());
            vm.setBirthPlace(r.getPlaceofbirth());
            ((NidaAccountActivity) requireActivity()).getNidaNavController().navigate(R.id.customerDetailsFragment);
        }
    }

    /** Signed in, Home's NIDA button: the onboarding stepper (its first step shown by the host, if asked). */
    private static NidaAccountActivity openNidaFromHome(boolean questionsHost) {
        // Signs in and opens the stepper from Home's NIDA button. The callbacks must be registered
        // before the click so that they see NidaAccountActivity being created.
        MainActivity home = signInFromSplash();
        Application app = RuntimeEnvironment.getApplication();
        if (questionsHost) {
            app.registerActivityLifecycleCallbacks(new HostAtFirstStep());
        }
        click(home, R.id.nida_nin_btn);
        NidaAccountActivity nida = next(home, NidaAccountActivity.class);
        // Whichever fragment is in place, the stepper must start at step 0.
        assertEquals(0, stepper(nida).getCurrentStep());
        return nida;
    }

    /**
     * onActivityPreCreated runs before the activity's onCreate, so the factory is set before any
     * stepper fragment is made. Child fragment managers fall back to their parent's factory, so
     * the NavHost's steps are built by it too.
     */
    private static class HostAtFirstStep implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityPreCreated(Activity activity, Bundle state) {
            if (!(activity instanceof NidaAccountActivity)) return;
            ((FragmentActivity) activity).getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
                @Override
                public Fragment instantiate(ClassLoader classLoader, String className) {
                    // Matching on the class name's suffix means the first-step class never has to
                    // be loaded. Every other name is built by the default factory.
                    return className.endsWith(".NinVerificationFragment")
                            ? new QuestionsHost() : super.instantiate(classLoader, className);
                }
            });
        }

        /**
         * These callbacks are abstract in the interface, so they need bodies even though they do
         * nothing here.
         */
        @Override public void onActivityCreated(Activity a, Bundle b) {}
        @Override public void onActivityStarted(Activity a) {}
        @Override public void onActivityResumed(Activity a) {}
        @Override public void onActivityPaused(Activity a) {}
        @Override public void onActivityStopped(Activity a) {}
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        @Override public void onActivityDestroyed(Activity a) {}
    }

    private static StepperNavigationView stepper(NidaAccountActivity nida) {
        return nida.findViewById(R.id.stepper);
    }

    /**
     * The step on screen is the primary navigation fragment of the NavHost at nida_stepper.
     */
    private static Fragment currentStep(NidaAccountActivity nida) {
        return nida.getSupportFragmentManager().findFragmentById(R.id.nida_stepper)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * The questions dialog lives in the same child manager under the tag "feedback_dialog", so
     * this returns null once the dialog is closed.
     */
    private static DialogFragment questionsDialog(NidaAccountActivity nida) {
        return (DialogFragment) nida.getSupportFragmentManager().findFragmentById(R.id.nida_stepper)
                .getChildFragmentManager().findFragmentByTag("feedback_dialog");
    }

    /** Waits for the dialog's newest question and returns its text. */
    private static String question(NidaAccountActivity nida, int number) {
        // questions_view holds two children per question, a label and then its input layout.
        // Question n is ready when the count reaches 2n, and its label sits at index 2n-2; for n =
        // 2, the wait is for 4 children and the text is read from index 2.
        waitUntil(() -> questionsDialog(nida) != null && questionsDialog(nida).getView() != null
                && ((LinearLayout) questionsDialog(nida).requireView().findViewById(R.id.questions_view))
                .getChildCount() == 2 * number);
        LinearLayout questions = questionsDialog(nida).requireView().findViewById(R.id.questions_view);
        assertEquals(View.VISIBLE, questionsDialog(nida).requireView().findViewById(R.id.submit_btn).getVisibility());
        return ((TextView) questions.getChildAt(2 * number - 2)).getText().toString();
    }

    private static TextView answerField(NidaAccountActivity nida) {
        LinearLayout questions = questionsDialog(nida).requireView().findViewById(R.id.questions_view);
        // The newest question's input layout is always the last child of the list.
        return ((TextInputLayout) questions.getChildAt(questions.getChildCount() - 1)).getEditText();
    }

    /**
     * Types the answer, submits it and idles so that the dialog's reaction, a new question or a
     * closing, is applied.
     */
    private static void answer(NidaAccountActivity nida, String answer) {
        answerField(nida).setText(answer);
        questionsDialog(nida).requireView().findViewById(R.id.submit_btn).performClick();
        ShadowLooper.idleMainLooper();
    }


    private static KycViewModel viewModel(NidaAccountActivity nida) {
        return new ViewModelProvider(nida).get(KycViewModel.class);
    }

    /**
     * Accepts the newest AlertDialog and runs its click handler.
     */
    private static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** CustomerDetails: residence, title, marital status and contacts, then Next to Employment. */
    private static void fillCustomerDetails(NidaAccountActivity nida) {
        // Waits for the details step to inflate, then checks that it shows the full three-part
        // name from the register.
        waitUntil(() -> nida.findViewById(R.id.person_name) != null);
        assertEquals(1, stepper(nida).getCurrentStep());
        assertEquals("NEEMA JOSEPH MOSHI", ((TextView) nida.findViewById(R.id.person_name)).getText().toString());

        AutoCompleteTextView region = nida.findViewById(R.id.select_region);
        // The region list has 31 entries. After Kilimanjaro is chosen, the district list offers 7,
        // so the districts follow the region.
        assertEquals(31, region.getAdapter().getCount());
        pick(nida, R.id.select_region, "Kilimanjaro");
        AutoCompleteTextView district = nida.findViewById(R.id.select_district);
        assertEquals(7, district.getAdapter().getCount());
        pick(nida, R.id.select_district, "Moshi Municipal");
        pick(nida, R.id.title, "Mrs");
        pick(nida, R.id.marital_status, "Married");
        type(nida, R.id.house_no, "14");
        type(nida, R.id.area, "Majengo");
        type(nida, R.id.postal_address, "P.O. Box 120, Moshi");
        type(nida, R.id.email, "neema.moshi@example.co.tz");
        type(nida, R.id.other_msisdn, "0714000111");
        // Next saves the step's fields into the view model and moves the stepper to step 2, the
        // employment step with the create button.
        click(nida, R.id.next_btn);

        KycViewModel vm = viewModel(nida);
        assertEquals("Kilimanjaro", vm.getResidenceRegion().getValue());
        assertEquals("Moshi Municipal", vm.getResidenceDistrict().getValue());
        assertEquals("Mrs", vm.getTitle().getValue());
        assertEquals("Married", vm.getMaritalStatus().getValue());
        assertEquals("14", vm.getResidenceHouseNo().getValue());
        assertEquals("Majengo", vm.getResidenceArea().getValue());
        assertEquals("P.O. Box 120, Moshi", vm.getPostalAddress().getValue());
        assertEquals("neema.moshi@example.co.tz", vm.getEmailAddress().getValue());
        assertEquals("0714000111", vm.getOtherPhoneNumber().getValue());
        assertNotNull(nida.findViewById(R.id.create_account_btn));
        assertEquals(2, stepper(nida).getCurrentStep());
    }

    /** The camera writes its picture to the file it is given; the crop screen crops it. */
    private static void takePhoto(NidaAccountActivity nida) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the permissions granted, the button starts the camera instead of asking for them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its folders for the process; Robolectric gives each test new ones
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        click(nida, R.id.take_dp_btn);
        // The camera start is taken from the for-result queue. The same start is then dropped from
        // the plain queue, so createAccount's later peek sees only new starts.
        ShadowActivity.IntentForResult camera = shadowOf(nida).getNextStartedActivityForResult();
        shadowOf(nida).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 900x1600 JPEG to the output URI, as a camera would. The result intent is empty
        // because the picture is already at that URI.
        Bitmap picture = Bitmap.createBitmap(900, 1600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 150, 120));
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(nida).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();

        // After the camera result the app starts UCropActivity. It runs for real with the same
        // intent, and its result code and intent are handed back to the stepper.
        ShadowActivity.IntentForResult crop = shadowOf(nida).getNextStartedActivityForResult();
        shadowOf(nida).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(nida).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The view model holds the cropped photo as Base64. Decoded, it measures 480x640, so a
        // 900x1600 capture comes out as 480 by 640.
        String photo = viewModel(nida).getCurrentPhoto().getValue();
        assertFalse(photo.isEmpty());
        byte[] png = android.util.Base64.decode(photo, android.util.Base64.DEFAULT);
        Bitmap cropped = android.graphics.BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(480, cropped.getWidth());
        assertEquals(640, cropped.getHeight());
    }

    /** "Create account": the result screen with the new customer number and account. */
    private static ResultKycActivity createAccount(NidaAccountActivity nida) {
        // Create account finishes the stepper and starts the result screen once the bank has
        // replied. The extras carry the customer's first name and account title.
        click(nida, R.id.create_account_btn);
        waitUntil(() -> shadowOf(nida).peekNextStartedActivity() != null);
        assertTrue(nida.isFinishing());
        Intent result = shadowOf(nida).peekNextStartedActivity();
        assertTrue(result.getBooleanExtra("nida", false));
        assertEquals("0", result.getStringExtra("responseCode"));
        assertEquals("NEEMA", result.getStringExtra("firstName"));
        assertEquals("NEEMA JOSEPH MOSHI", result.getStringExtra("accountTitle"));
        ResultKycActivity screen = next(nida, ResultKycActivity.class);
        // The success text is the success_rim string filled with the first name and the new
        // customer number from the intent.
        assertEquals(screen.getString(R.string.success_rim, "NEEMA", result.getStringExtra("customerRim")),
                ((TextView) screen.findViewById(R.id.success_text)).getText().toString());
        return screen;
    }

    /** The register's replies that reached the app so far (it logs each one as it arrives). */
    private static long nidaReplies() {
        // Each reply is logged as it arrives, so counting these log lines shows whether a reply
        // reached the app after a dialog was closed.
        return ShadowLog.getLogs().stream().filter(log -> log.msg.startsWith("NidaResponse: Success")).count();
    }

    /** The rows that the result screen saved in the device's rim table. */
    private static long rimRows() {
        // The helper is closed by try-with-resources. queryNumEntries counts the rows of the "rim"
        // table.
        try (CustomerDataDbHelper helper = new CustomerDataDbHelper(RuntimeEnvironment.getApplication())) {
            return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "rim");
        }
    }

    private static RestService bank() {
        // A RestService built through the app's RestClient, used here to query the bank directly.
        return new RestClient().getRetrofit(RuntimeEnvironment.getApplication(), "").create(RestService.class);
    }

    /** The customer and account that the bank now holds for the result screen's numbers. */
    private static Account createdAccount(ResultKycActivity screen) throws Exception {
        Intent result = screen.getIntent();
        // The search by customer number must find exactly one customer, with the NIDA names and
        // the phone in +255 form. The account looked up by number must belong to that customer.
        List<Customer> customers = bank().searchCustomer(
                new SearchReq("custno", result.getStringExtra("customerRim"))).execute().body();
        assertEquals(1, customers.size());
        assertEquals("NEEMA", customers.get(0).getFirstName());
        assertEquals("MOSHI", customers.get(0).getLastName());
        assertEquals("+255765111222", customers.get(0).getPhoneNumber());
        Account account = bank().searchAccount(new AccountNo(result.getStringExtra("customerAccount"))).execute().body();
        assertEquals(result.getStringExtra("customerRim"), account.getCustomerNumber());
        return account;
    }

    /** The capture's JSON as the fingerprint SDK writes it: per finger, its templates by size. */
    private static File writeFingerprintJson(String hand, String nin) throws Exception {
        // Writes files/KYC/JSON_OUTPUT.json as
        // {"data":{"leftindex":{"templates":{"PNG":{"DEFAULT":"..."}}},...}}, with one entry for
        // each of four fingers.
        File kyc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "KYC");
        kyc.mkdirs();
        File json = new File(kyc, "JSON_OUTPUT.json");
        String side = hand.equals("L") ? "left" : "right";
        StringBuilder data = new StringBuilder();
        String[] fingers = {"index", "middle", "ring", "little"};
        // Finger i gets code hand + (i + 2): for "L", index is L2 and little is L5. Its print
        // encodes "FP-<nin>-L2" and so on.
        for (int i = 0; i < fingers.length; i++) {
            // the stand-in's register holds this person's print per finger code (L2..L5, R2..R5)
            String print = java.util.Base64.getEncoder().encodeToString(
                    ("FP-" + nin + "-" + hand + (i + 2)).getBytes("UTF-8"));
            // Base64.DEFAULT breaks lines every 76 characters; the worker strips them
            print = print.substring(0, 20) + "\n" + print.substring(20) + "\n";
            // A comma goes between entries but not before the first one.
            if (data.length() > 0) data.append(',');
            // The key joins the side and the finger, e.g. "leftindex". Newlines in the print are
            // escaped so that the JSON string stays valid.
            data.append('"').append(side).append(fingers[i]).append("\":{\"templates\":{\"PNG\":{\"DEFAULT\":\"")
                    .append(print.replace("\n", "\\n")).append("\"}}}");
        }
        try (PrintWriter out = new PrintWriter(json)) {
            out.write("{\"data\":{" + data + "}}");
        }
        return json;
    }

    private static WorkInfo.State runSendImagesWorker(String name, Data input) throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Builds the app worker's request with the given input and runs it as unique work under
        // the name.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendImagesWorker.class)
                .setConstraints(new Constraints.Builder().setRequiresBatteryNotLow(true)
                        .setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input).build();
        // Under KEEP a name that already has work keeps its first request, so each call in a test
        // uses its own name.
        workManager.enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request);
        return finishedState(name);
    }

    private static WorkInfo.State finishedState(String uniqueName) {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda hand the state it read back out.
        WorkInfo.State[] state = new WorkInfo.State[1];
        waitUntil(() -> {
            try {
                List<WorkInfo> infos = workManager.getWorkInfosForUniqueWork(uniqueName).get();
                // An empty list means the work is not queued yet, so polling goes on. Only the
                // first WorkInfo for the name is read.
                state[0] = infos.isEmpty() ? null : infos.get(0).getState();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so any of these ends the
            // wait.
            return state[0] != null && state[0].isFinished();
        });
        return state[0];
    }

    @Test
    public void onboardingByQuestionsFromHome() throws Exception {
        // Drives the real first step, with no QuestionsHost put in place.
        NidaAccountActivity nida = openNidaFromHome(false);
        // a name of three words gives the first and the last
        type(nida, R.id.phone_number, "0684555666");
        // Typing a phone number looks up its owner and asks for confirmation. Accepting fills the
        // first and last names in the view model.
        assertEquals("The number 255684555666 is registered to MARIA ANNA LYIMO. Is this the customer?", dialogMessage());
        clickPositive();
        assertEquals("MARIA", viewModel(nida).getFirstName().getValue());
        assertEquals("LYIMO", viewModel(nida).getLastName().getValue());
        type(nida, R.id.phone_number, PHONE);
        assertEquals("The number 255765111222 is registered to NEEMA MOSHI. Is this the customer?", dialogMessage());
        clickPositive();
        assertEquals("NEEMA", viewModel(nida).getFirstName().getValue());
        assertEquals("MOSHI", viewModel(nida).getLastName().getValue());

        // Thirteen digits leave the questions option disabled. The full number is shown with
        // dashes and enables both the fingerprint and the questions options.
        type(nida, R.id.nin, "1990051714121");
        assertFalse(nida.findViewById(R.id.questions_option).isEnabled());
        type(nida, R.id.nin, NIN);
        assertEquals(NIN_TYPED, ((TextView) nida.findViewById(R.id.nin)).getText().toString());
        assertTrue(nida.findViewById(R.id.fingerprint_option).isEnabled());
        assertTrue(nida.findViewById(R.id.questions_option).isEnabled());
        assertEquals(NIN_TYPED, viewModel(nida).getNinFormatted().getValue());

        // The real first step opens the questions dialog. A right answer moves to the details
        // step.
        click(nida, R.id.questions_option);
        assertEquals("What is your mother's first name?", question(nida, 1));
        answer(nida, "Rehema");
        fillCustomerDetails(nida);
        // The phone in the view model is still PHONE after the steps that follow.
        assertEquals(PHONE, viewModel(nida).getPhoneNumber().getValue());
        pick(nida, R.id.employment_status, "Employed");
        type(nida, R.id.employment_title, "Teacher");
        type(nida, R.id.employer_name, "Majengo Secondary School");
        type(nida, R.id.income_source, "Salary");
        pick(nida, R.id.monthly_income, "0 - 1,000,000");
        takePhoto(nida);
        ResultKycActivity screen = createAccount(nida);
        assertEquals("Quick Account", createdAccount(screen).getAccountProduct().getProductName());
        // the upload job is enqueued on this path too; with no hand chosen and nothing captured the
        // register refuses what it sends
        assertEquals(WorkInfo.State.FAILED, finishedState(NIN));
    }

    @Test
    public void securityQuestionsRefuseBlankAndWrongAnswersAndUnknownNins() {
        // Each case below opens the dialog through the host and closes it again before the next
        // case.
        NidaAccountActivity nida = openNidaFromHome(true);
        QuestionsHost host = (QuestionsHost) currentStep(nida);
        host.ask(NIN);
        assertEquals("What is your mother's first name?", question(nida, 1));

        // An answer of blank spaces counts as empty: it sets the field's error and keeps the
        // dialog open with its submit button.
        answer(nida, "  ");
        assertEquals("Weka jibu!", answerField(nida).getError().toString());
        assertEquals(View.VISIBLE, questionsDialog(nida).requireView().findViewById(R.id.submit_btn).getVisibility());

        // a wrong answer brings the register's next question; a second one ends the exchange
        answer(nida, "Halima");
        assertEquals("In which year did you finish primary school?", question(nida, 2));
        answer(nida, "1999");
        // Once the register ends the exchange, accepting its message closes the dialog. The first
        // step stays on screen and the view model's first name is still "".
        assertEquals("Limited number of attempts on answering security questions has been reached!", dialogMessage());
        clickPositive();
        assertNull(questionsDialog(nida));
        assertTrue(currentStep(nida) instanceof QuestionsHost);
        assertEquals("", viewModel(nida).getFirstName().getValue());

        // An unknown NIN ends in the register's not-found message and no dialog.
        host.ask("19900517141210000999");
        assertEquals("NIN not Found!", dialogMessage());
        clickPositive();
        assertNull(questionsDialog(nida));

        // closed before the register's reply arrives, the dialog leaves the reply unread
        host.ask(NIN);
        question(nida, 1);
        DialogFragment closed = questionsDialog(nida);
        long replies = nidaReplies();
        answerField(nida).setText("Halima");
        closed.requireView().findViewById(R.id.submit_btn).performClick();
        ((View) ReflectionHelpers.getField(closed.requireView().findViewById(R.id.toolbar), "mNavButtonView")).performClick();
        // Waits until the reply is logged as received, then checks that no dialog has reopened.
        waitUntil(() -> nidaReplies() > replies);
        assertNull(questionsDialog(nida));

        // rebuilt from its saved state, as after a rotation, the open dialog asks again
        host.ask(NIN);
        question(nida, 1);
        Bundle state = new Bundle();
        // Saves the activity's state and builds a new activity from it. The restored dialog shows
        // question 1 again.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(nida, state);
        NidaAccountActivity rebuilt = Robolectric.buildActivity(NidaAccountActivity.class, nida.getIntent()).setup(state).get();
        assertEquals("What is your mother's first name?", question(rebuilt, 1));
    }

    @Test
    public void rightAnswerLeadsThroughDetailsEmploymentAndPhotoToTheNewCustomer() throws Exception {
        NidaAccountActivity nida = openNidaFromHome(true);
        ((QuestionsHost) currentStep(nida)).ask(NIN);
        question(nida, 1);
        // A lowercase answer is accepted, so the comparison ignores case.
        answer(nida, "rehema");
        fillCustomerDetails(nida);

        pick(nida, R.id.employment_status, "Self employed");
        // Choosing Self employed hides the employer field; choosing Employed shows it again.
        assertEquals(View.GONE, nida.findViewById(R.id.employer_name_layout).getVisibility());
        // the list offers what matches the field's text: cleared, it offers all three again
        type(nida, R.id.employment_status, "");
        waitUntil(() -> ((AutoCompleteTextView) nida.findViewById(R.id.employment_status)).getAdapter().getCount() == 3);
        pick(nida, R.id.employment_status, "Employed");
        assertEquals(View.VISIBLE, nida.findViewById(R.id.employer_name_layout).getVisibility());
        type(nida, R.id.employment_title, "Teacher");
        type(nida, R.id.employer_name, "Majengo Secondary School");
        type(nida, R.id.income_source, "Salary");
        pick(nida, R.id.monthly_income, "1,000,000 - 10,000,000");
        takePhoto(nida);
        // as the first step's fingerprint path leaves them: the hand chosen and the capture's JSON
        viewModel(nida).setSelectedHand("L");
        writeFingerprintJson("L", NIN);

        ResultKycActivity screen = createAccount(nida);
        // rebuilt from its saved state, as after a rotation, the result screen saves the customer once
        waitUntil(() -> rimRows() == 1);
        Robolectric.buildActivity(ResultKycActivity.class, screen.getIntent()).setup(new Bundle());
        // Twenty-five rounds of idling with 20 ms sleeps give any background save about half a
        // second to land, so a second row would show in the count.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, rimRows());
        KycViewModel vm = viewModel(nida);
        assertEquals("Teacher", vm.getOccupation().getValue());
        assertEquals("Majengo Secondary School", vm.getEmployer().getValue());
        assertEquals("Salary", vm.getIncomeSource().getValue());
        assertEquals("1,000,000 - 10,000,000", vm.getMonthlyIncome().getValue());
        Account account = createdAccount(screen);
        assertEquals("Quick Account", account.getAccountProduct().getProductName());
        // the bank received the house number typed on the details step
        HttpURLConnection search = (HttpURLConnection) new URL("http://127.0.0.1:8080/customers/search").openConnection();
        search.setRequestMethod("POST");
        search.setDoOutput(true);
        // The search body asks the bank for the customer by customer number. The first customer in
        // the JSON array reply must carry residenceHouseNo "14".
        try (OutputStream out = search.getOutputStream()) {
            out.write(("{\"searchBy\":\"custno\",\"searchText\":\"" + account.getCustomerNumber() + "\"}").getBytes("UTF-8"));
        }
        try (Reader in = new InputStreamReader(search.getInputStream(), "UTF-8")) {
            assertEquals("14", new JsonParser().parse(in).getAsJsonArray().get(0).getAsJsonObject()
                    .get("residenceHouseNo").getAsString());
        }
        // the upload job for this NIN reads the capture where the first step wrote it
        assertEquals(WorkInfo.State.SUCCEEDED, finishedState(NIN));
    }

    @Test
    public void studentBoxSetsTheStudentProductAndAFailedCreationKeepsTheForm() throws Exception {
        NidaAccountActivity nida = openNidaFromHome(true);
        ((QuestionsHost) currentStep(nida)).ask(NIN);
        question(nida, 1);
        answer(nida, "Rehema");
        // Moves past the details step with Next, leaving the details blank.
        waitUntil(() -> nida.findViewById(R.id.next_btn) != null);
        click(nida, R.id.next_btn);

        KycViewModel vm = viewModel(nida);
        // Ticking the student box sets product id "80", employer NA, status Unemployed and
        // occupation Student, and hides the three employment fields.
        click(nida, R.id.is_student);
        assertEquals("80", vm.getProductId().getValue());
        assertEquals("NA", vm.getEmployer().getValue());
        assertEquals("Unemployed", vm.getEmploymentStatus().getValue());
        assertEquals("Student", vm.getOccupation().getValue());
        for (int id : new int[]{R.id.employer_name_layout, R.id.employment_status_layout, R.id.employment_title_layout}) {
            assertEquals(View.GONE, nida.findViewById(id).getVisibility());
        }
        // Unticking it sets product id "76" and shows the title field. The third click ticks it
        // again, so the account is created as a student one.
        click(nida, R.id.is_student);
        assertEquals("76", vm.getProductId().getValue());
        assertEquals(View.VISIBLE, nida.findViewById(R.id.employment_title_layout).getVisibility());
        click(nida, R.id.is_student);
        type(nida, R.id.income_source, "Parents");

        // With the bank server stopped, create shows the connection error. finally restarts the
        // server even if the assertion fails, so the retry below and later tests can reach it.
        stopBankServer();
        try {
            click(nida, R.id.create_account_btn);
            assertTrue(dialogMessage(), dialogMessage().startsWith("Failed to connect to"));
        } finally {
            startBankServer();
        }
        clickPositive();
        // The failed attempt starts nothing and leaves the stepper open, so the same form is
        // submitted again unchanged.
        assertNull(shadowOf(nida).peekNextStartedActivity());
        assertFalse(nida.isFinishing());

        ResultKycActivity screen = createAccount(nida);
        assertEquals("Student Account", createdAccount(screen).getAccountProduct().getProductName());
    }

    @Test
    public void fingerprintWorkerSendsTheCaptureAsSyncbio() throws Exception {
        prepareDevice();
        File json = writeFingerprintJson("L", NIN);
        // The worker reads nin, hand and fingers (the path of the capture file) from its input.
        // Each run uses its own unique name.
        assertEquals(WorkInfo.State.SUCCEEDED, runSendImagesWorker("w1", new Data.Builder()
                .putString("nin", NIN).putString("hand", "L").putString("fingers", json.getPath()).build()));
        // no capture file: the job fails and is not retried
        assertEquals(WorkInfo.State.FAILED, runSendImagesWorker("w2", new Data.Builder()
                .putString("nin", NIN).putString("hand", "L")
                .putString("fingers", json.getPath() + ".missing").build()));
        // no hand: an empty request, which the register refuses (HTTP 400)
        assertEquals(WorkInfo.State.FAILED, runSendImagesWorker("w3", new Data.Builder()
                .putString("nin", NIN).putString("fingers", json.getPath()).build()));
    }

    @Test
    public void kycImagesServiceSortsAndPrintsTheFingers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getServiceInfo throws if the service is not declared in the manifest.
        assertNotNull(app.getPackageManager().getServiceInfo(new ComponentName(app, SendKycImages.class), 0));

        ArrayList<NidaRequest> fingers = new ArrayList<>();
        // Codes R3, L5, R2 and L2 must print as L2, L5, R2, R3 (list indices 3, 1, 2, 0), so left
        // comes before right and each side runs in finger-number order.
        for (String code : new String[]{"R3", "L5", "R2", "L2"}) {
            NidaRequest r = new NidaRequest();
            r.setFingerCode(code);
            fingers.add(r);
        }
        List<NidaRequest> sorted = Arrays.asList(fingers.get(3), fingers.get(1), fingers.get(2), fingers.get(0));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is redirected to capture what the service prints; finally restores it even if
        // the start fails.
        System.setOut(new PrintStream(printed, true));
        ServiceController<SendKycImages> service;
        try {
            service = Robolectric.buildService(SendKycImages.class,
                    new Intent(app, SendKycImages.class).putExtra("fingers", fingers)).create().startCommand(0, 1);
        } finally {
            System.setOut(out);
        }
        StringBuilder expected = new StringBuilder();
        for (NidaRequest r : sorted) expected.append(r).append(System.lineSeparator());
        // The output must end with each request's toString on its own line, in sorted order.
        // Anything printed before that is allowed.
        assertTrue(printed.toString(), printed.toString().endsWith(expected.toString()));

        // Destroying the service shows its stopped toast.
        service.destroy();
        assertEquals("Local service stopped", ShadowToast.getTextOfLatestToast());
    }
}
