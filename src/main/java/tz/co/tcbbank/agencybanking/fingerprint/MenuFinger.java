/*
 * Lets an operator pick which fingers and which template formats and sizes to capture, then runs a
 * fingerprint SDK enrollment or verification and saves the results as files in the app's private
 * storage. The options-menu check states are written to the default SharedPreferences, and
 * initMenuUI reads them back into the menu and into fields such as compression, mode, spoof check
 * and box display. A capture button click first calls updateIntent to turn the finger checkboxes
 * into detection modes, then fillRequiredTemplates to turn the checked menu items into the
 * requiredtemplates map, and only then configures a new SDK instance from those fields. Both
 * buttons share responseListener, which writes the JSON response and every returned template as
 * decoded binary files under a directory named for the current user. fillRequiredTemplates reads
 * menu item fields that only onCreateOptionsMenu assigns, so the menu must be created before a
 * capture starts.
 */
package tz.co.tcbbank.agencybanking.fingerprint;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.sysabex.Attempt;
import com.sysabex.FingerOutput;
import com.sysabex.GuideNoGuideHelper;
import com.sysabex.IdentyError;
import com.sysabex.IdentyResponse;
import com.sysabex.IdentyResponseListener;
import com.sysabex.IdentySdk;
import com.sysabex.InlineGuideOption;
import com.sysabex.TemplateSize;
import com.sysabex.WSQCompression;
import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;
import com.sysabex.users.IdentyUser;
import com.sysabex.users.IdentyUserManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import tz.co.tcbbank.agencybanking.R;

public class MenuFinger extends AppCompatActivity {
    /**
     * Passed as the key argument to the IdentySdk.newInstance call of both the enroll and the
     * verify button.
     */
    static String NET_KEY="";

    private static final String TAG = "FINGER_DEMO_APP";
    /**
     * Starts as left-four-fingers in onCreate and is replaced by updateIntent before each capture;
     * it becomes an empty array when no finger checkbox is ticked.
     */
    private FingerDetectionMode[] detectionModes;
    /**
     * The initial true lasts only until initMenuUI, which overwrites it with the stored
     * "as_v3_enable" preference (false when unset); both capture paths hand it to setAS.
     */
    boolean enableSpoofCheck = true; // indicates whether the spoof check feature is enabled
    /**
     * Overwritten by initMenuUI from "app_mode" and by the demo/commercial menu items; passed to
     * setMode on both capture paths.
     */
    String mode = "demo";
    /**
     * initMenuUI replaces this only when the stored "wsq_compression" string is one of its four
     * known values, so any other stored string keeps the current value.
     */
    WSQCompression compression = WSQCompression.WSQ_10_1; // this is just the default setting

    /**
     * The same flag is given to the SDK through setBase64EncodingFlag and to decode in onResponse,
     * so the strings the SDK returns are decoded with the flag they were encoded with.
     */
    int base64encoding = Base64.DEFAULT;
    // Change the name of the license file if you received a different one
    String licenseFile = "1280_tz.co.tcbbank.agencybanking2021-11-13 00_00_00.lic";

    /**
     * Set from "display_boxes" (default true) in initMenuUI and by the three display menu items;
     * used for both setDisplayImages and setDisplayBoxes on each capture.
     */
    boolean displayboxes = false;
    /**
     * Kept so onOptionsItemSelected can look up the missing_fingers item after the menu has been
     * inflated.
     */
    Menu menu; // The global instance of the menu
    /**
     * Rebuilt from scratch by fillRequiredTemplates on every button click; maps each template
     * format to the fingers wanted and, for each finger, the template sizes wanted.
     */
    HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>> requiredtemplates;
    /**
     * One listener is shared by the enroll and verify SDK instances, so both flows save their
     * output the same way and into the same user directory.
     */
    IdentyResponseListener responseListener = new IdentyResponseListener() {
        @Override
        public void onResponse(IdentyResponse response, HashSet<String> qc) {
            /*
             * writes the json response to the output file "JSON_OUPTPUT.json" in the app's files
             */
            PrintWriter out;
            try {
                // The JSON file has a fixed name, so each response replaces the JSON written by
                // the one before.
                String outputpath = getFilesDir() + "/IDENTY/JSON_OUPTPUT.json";
                // Creates the IDENTY parent folder first; without it the PrintWriter would fail to
                // open the path.
                new File(outputpath).getParentFile().mkdirs();
                out = new PrintWriter(outputpath);
                out.write(response.toJson(MenuFinger.this).toString());
                out.close();
            } catch (FileNotFoundException e) {
                // A failure to write the JSON only prints the stack trace; saving the templates
                // below still runs.
                e.printStackTrace();
            }
            /*
             * For each detected finger, every required template format and size is saved
             * as a binary file in the user's template output directory.
             */

            //To create an output directory(templates_output folder) for saving templates(fps) files.
            //overwriting an already existing directory does not brings any changes.
            File fingerprintOutputDir = createExternalDirectory(MenuFinger.this, "TEMPLATE_OUTPUT");
            //overwrite on the same user directory name results in replacing the old templates.
            String userDirectoryName = getUserDirectoryName();
            // getUserDirectoryName joins the stored user name and creation timestamp, so calling
            // setUser starts a new directory while repeated captures for the same user write into
            // the same one.
            File fpDir = new File(fingerprintOutputDir, userDirectoryName);
            fpDir.mkdirs();
            // The prints map is keyed by a (hand, finger) pair, which later picks the numeric
            // prefix of each file name.
            for (Map.Entry<Pair<Hand, Finger>, FingerOutput> fingerOutput : response.getPrints().entrySet()) {

                //key is the hand and finger (E.g LEFT, INDEX)
                Pair<Hand, Finger> handFinger = fingerOutput.getKey();

                // getTemplates maps a template format to a map from size to Base64 string; only
                // combinations that are present get written.
                FingerOutput fingerPrint = fingerOutput.getValue();
                // Every Template value is tested against what this finger returned, so any format
                // the SDK returns is saved, not only the ones that were requested.
                for(Template t: Template.values()){
                    // The try sits inside the format loop, so an exception while saving one format
                    // skips only that format's remaining sizes and the loop moves on to the next
                    // format.
                    try {
                        Log.d(TAG, "onResponse: on template : " + t);
                        if (fingerPrint.getTemplates().containsKey(t)){
                            Log.d(TAG, "onResponse: it has template: "+ t.toString());
                            for(TemplateSize size : TemplateSize.values()){
                                Log.d(TAG, "onResponse: on Size: "+ size);
                                if(fingerPrint.getTemplates().get(t).containsKey(size)){
                                    Log.d(TAG, "onResponse: on templateSize: "+size);
                                    String base64Str = fingerPrint.getTemplates().get(t).get(size);
                                    Log.d(TAG, "onResponse: base64Str null ->"+(base64Str == null));
                                    // Decodes the string once just to log the byte array; the
                                    // bytes written to the file come from a second decode call
                                    // below.
                                    Log.d("BASE64DECODE",MenuFinger.this.decode(base64Str,base64encoding).toString());
                                    // Builds "<finger code> - <size>.<format>"; for example, a
                                    // right thumb at size DEFAULT in WSQ gives "11 - DEFAULT.WSQ"
                                    // when both enums print their constant names.
                                    String fpFileName = getFileNamingConvention(handFinger.first, handFinger.second) +" - "+ size.toString() +"."+ t;

                                    // Any existing file of the same name is deleted first, so a
                                    // new capture replaces the older template for that finger,
                                    // size and format.
                                    File fpFile = new File(fpDir, fpFileName);
                                    //check for old files
                                    if (fpFile.exists()) {
                                        //remove old files
                                        fpFile.delete();
                                    }
                                    // try-with-resources closes the stream even when write throws,
                                    // and the exception then goes to the catch of the format loop.
                                    try (FileOutputStream outTemp = new FileOutputStream(fpFile)) {
                                        outTemp.write(MenuFinger.this.decode(base64Str,base64encoding)); //save in the binary format
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        // Covers Base64 errors from decode and I/O failures alike; they are only
                        // printed.
                        e.printStackTrace();
                    }
                }
            }

        }

        // Error responses from either flow are not handled, so a failed capture leaves no file
        // behind.
        @Override
        public void onErrorResponse(IdentyError error, HashSet<String> qc) {

        }

        // Per-attempt callbacks are ignored; only the final response is handled.
        @Override
        public void onAttempt(Hand hand, int attempt, Map<Finger, Attempt> map) {

        }
    };
    /**
     * Every MenuItem field below is null until onCreateOptionsMenu assigns it from the inflated
     * menu.
     */
    MenuItem wsq;
    MenuItem wsq_default;
    MenuItem wsq_default_minus_15;
    MenuItem wsq_default_plus_15;
    MenuItem raw;
    MenuItem raw_default;
    MenuItem raw_default_minus_15;
    MenuItem raw_default_plus_15;

    MenuItem png;
    MenuItem png_default;
    MenuItem png_default_minus_15;
    MenuItem png_default_plus_15;

    MenuItem iso2;
    MenuItem iso2_default;
    MenuItem iso2_default_minus_15;
    MenuItem iso2_default_plus_15;

    MenuItem iso4;
    MenuItem iso4_default;
    MenuItem iso4_default_minus_15;
    MenuItem iso4_default_plus_15;
    /**
     * Its check state is restored and saved, but fillRequiredTemplates does not read it.
     */
    MenuItem nfiqMenuItem;
    MenuItem ansi;
    MenuItem ansi_default;
    MenuItem ansi_default_minus_15;
    MenuItem ansi_default_plus_15;
    /**
     * Together with displayboxes, picks which of the three display radio items initMenuUI checks;
     * displayboxes takes priority when both are set.
     */
    boolean displayBoxImage = false;


    /*
        demo app code
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger);

        TextView tv_tnc = findViewById(R.id.tc);
        // ORs the underline flag into the existing paint flags, so the other flags stay as they
        // were.
        tv_tnc.setPaintFlags(tv_tnc.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TextView tv_privacy = findViewById(R.id.privacy);
        tv_privacy.setPaintFlags(tv_privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Runtime permission requests exist only from API 23, so on older versions the request
        // step is skipped completely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Marshmallow+
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.INTERNET
            }, 1);
            // Each follow-up request is made only when its permission is still reported as not
            // granted at this point in onCreate.
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                        Manifest.permission.READ_LOGS
                }, 1);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                        Manifest.permission.READ_LOGS
                }, 2);
            }
            if (checkSelfPermission(Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_LOGS
                }, 3);
            }
        }

        // Default used only if a capture could start without updateIntent, which both click
        // handlers call first.
        detectionModes = new FingerDetectionMode[]{FingerDetectionMode.L4F};


        ImageView regButton = findViewById(R.id.regButton);
        // Order matters: updateIntent refreshes detectionModes and fillRequiredTemplates rebuilds
        // requiredtemplates before the SDK callback reads both fields.
        regButton.setOnClickListener(v -> {
            updateIntent();
            try {
                // A NullPointerException here, when the menu items are not yet assigned, is caught
                // by the outer catch and the capture is not started.
                fillRequiredTemplates();
                // The lambda receives the created SDK instance, and responseListener gets the
                // enroll result; exceptions inside the lambda are handled by the inner catch.
                IdentySdk.newInstance(MenuFinger.this, licenseFile, identy -> {
                    try {
                        Log.d("VERSION --->   ", identy.getVERSION());
                        identy.displayResult(true); // enables the result overlay
                        identy.displayImages(true);
                        identy.setDisplayImages(true);
                        identy.setBase64EncodingFlag(base64encoding); // encoding flag of the returned templates

                        // The chained setters copy the current field values into the instance; the
                        // options menu changes these fields, so changes made before a click apply
                        // to that click.
                        identy.setDisplayImages(displayboxes).setMode(mode).setAS(enableSpoofCheck).setRequiredTemplates(requiredtemplates).setDisplayBoxes(displayboxes).setWSQCompression(compression).setDetectionMode(detectionModes);
                        identy.setDebug(false);
                        // The quality-check callback returns true for any attempt list.
                        identy.setQC((attempts) -> true);

                        // AsyncTask.execute runs the capture on a background executor so the UI
                        // thread stays free; the result comes back through responseListener.
                        AsyncTask.execute(() -> {
                                    try {
                                        identy.setAllowHandChange(false);
                                        identy.setInlineGuide(false, new InlineGuideOption(5, 5));
                                        Log.d(TAG, "run: all templates: "+requiredtemplates.toString());
                                        // requiredtemplates is set again inside the task; it still
                                        // points to the map built by this click unless another
                                        // click has replaced it since.
                                        identy.setRequiredTemplates(requiredtemplates);

                                        // The boolean is only logged; the templates themselves are
                                        // saved by responseListener.onResponse.
                                        boolean result = identy.enroll(6, 40);

                                        Log.d(TAG, "run: " + result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },responseListener, NET_KEY, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        ImageView valButton = findViewById(R.id.validateButton);

        // Same order as the enroll button: detection modes, then required templates, then a new
        // SDK instance.
        valButton.setOnClickListener(v -> {
            updateIntent();
            try {
                fillRequiredTemplates();
                IdentySdk.newInstance(MenuFinger.this, licenseFile, identySDK -> {
                    try {
                        identySDK.setMode(mode);
                        identySDK.setBase64EncodingFlag(base64encoding);

                        identySDK.setDisplayImages(displayboxes).setAS(enableSpoofCheck).setRequiredTemplates(requiredtemplates).setDisplayBoxes(displayboxes).setWSQCompression(compression).setDetectionMode(detectionModes);
                        // Debug is on for verification and off for enrollment.
                        identySDK.setDebug(true);
                        identySDK.setQC((attempts) -> true);
                        AsyncTask.execute(() -> {
                                    // `this` here is the MenuFinger activity, because lambdas do
                                    // not bind their own `this`; the stored default user is the
                                    // one to verify against.
                                    IdentyUserManager manager = IdentyUserManager.getInstance(this);
                                    IdentyUser user = manager.getDefaultUser();
                                    try {
                                        // Runs on the background executor; the outcome is logged
                                        // and the response goes to the shared listener.
                                        boolean result = identySDK.verify(user, 4, 40);
                                        Log.d(TAG, "run: " + result);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },responseListener, NET_KEY, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        //Logging the Google Play services availability
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // The availability code is only written to the log and does not affect whether capture is
        // allowed.
        int result = googleApiAvailability.isGooglePlayServicesAvailable(this);
        Log.d("G Service"," Result " +result);
        Log.d("G Service"," Result On Snet " +googleApiAvailability.isGooglePlayServicesAvailable(this, 13000000));
        // Sets the four-finger checkbox labels from the stored missing-finger lists as soon as the
        // screen is built.
        _reinitUI();
    }
    private void _reinitUI(){
        // The count appears only when the list has one to three entries; an empty list or exactly
        // four gives the plain label. For example, two entries render as "Left 2 Fingers" with the
        // 2 in bold.
        if (!MissingFingerUtils.getLeftMissingFingers(this).isEmpty() && MissingFingerUtils.getLeftMissingFingers(this).size() < 4) {
            ((CheckBox) findViewById(R.id.radLeftFour)).setText(Html.fromHtml("Left <b> " + MissingFingerUtils.getLeftMissingFingers(this).size() + " </b>Fingers"));
        } else {
            ((CheckBox) findViewById(R.id.radLeftFour)).setText("Left Four Fingers");
        }
        // Same rule for the right hand, using the right-hand list.
        if (!MissingFingerUtils.getRightMissingFingers(this).isEmpty() && MissingFingerUtils.getRightMissingFingers(this).size() < 4) {
            ((CheckBox) findViewById(R.id.radRightFourFingers)).setText(Html.fromHtml("Right <b>"+ MissingFingerUtils.getRightMissingFingers(this).size()+ "</b> Fingers"));
        } else {
            ((CheckBox) findViewById(R.id.radRightFourFingers)).setText("Right Four Fingers");
        }
    }
    /**
     * Each of these helpers reads the checkbox state at call time, so the current ticks decide the
     * next capture.
     */
    private boolean isRight4FSelected() {
        CheckBox checkBox = findViewById(R.id.radRightFourFingers);
        return isSelected(checkBox);
    }

    private boolean isLeft4FSelected() {
        CheckBox checkBox = findViewById(R.id.radLeftFour);
        return isSelected(checkBox);
    }

    private boolean isRightThumbSelected() {
        CheckBox checkBox = findViewById(R.id.radRightThumb);
        return isSelected(checkBox);
    }

    private boolean isLeftThumbSelected() {
        CheckBox checkBox = findViewById(R.id.radLeftThumb);
        return isSelected(checkBox);
    }

    private boolean isSelected(CheckBox checkBox) {
        return checkBox.isChecked();
    }


    /**
     * Turns the four finger checkboxes into detection modes, in the order left four, right four,
     * left thumb, right thumb. For example, left four ticked with a two-entry stored list plus the
     * right thumb gives [entry1, entry2, RIGHT_THUMB].
     */
    private void updateIntent() {
        ArrayList<FingerDetectionMode> fingerDetectionModes = new ArrayList<>();
        if (isLeft4FSelected()) {
            List<FingerDetectionMode> fingerses = MissingFingerUtils.getLeftMissingFingers(this);
            // An empty list or all four entries both mean the plain left-four-fingers mode;
            // otherwise the stored per-finger modes are used in its place.
            if (fingerses.isEmpty() || fingerses.size() == 4) {
                fingerDetectionModes.add(FingerDetectionMode.L4F);
            } else {
                fingerDetectionModes.addAll(fingerses);
            }
        }

        if (isRight4FSelected()) {
            List<FingerDetectionMode> fingerses = MissingFingerUtils.getRightMissingFingers(this);
            // Same rule for the right hand, falling back to right-four-fingers.
            if (fingerses.isEmpty() || fingerses.size() == 4) {
                fingerDetectionModes.add(FingerDetectionMode.R4F);
            } else {
                fingerDetectionModes.addAll(fingerses);
            }
        }

        if (isLeftThumbSelected()) {
            fingerDetectionModes.add(FingerDetectionMode.LEFT_THUMB);
        }
        if (isRightThumbSelected()) {
            fingerDetectionModes.add(FingerDetectionMode.RIGHT_THUMB);
        }

        // Replaces the field with a new array, so modes from an earlier click never carry over.
        detectionModes = fingerDetectionModes.toArray(new FingerDetectionMode[fingerDetectionModes.size()]);
    }

    @Override
    protected void onResume() {
        // Requests a garbage collection before resuming; the JVM may ignore the request.
        System.gc();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled here; the toast with the path appears only when the
        // result Intent carries "identy_result_path".
        if(requestCode == 1000){
            Toast.makeText(this, "Result received from Identy", Toast.LENGTH_LONG).show();
            if(data == null || !data.hasExtra("identy_result_path")){
                return;
            }
            Toast.makeText(this, "Data :" +data.getStringExtra("identy_result_path"), Toast.LENGTH_LONG).show();
        }

        // Every result, handled or not, is passed to the superclass after the GC request.
        System.gc();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are looked up right after inflation and stored in fields that
        // fillRequiredTemplates and initMenuUI read later.
        getMenuInflater().inflate(R.menu.optionsmenu, menu);
        this.wsq = menu.findItem(R.id.wsq);
        this.wsq_default = menu.findItem(R.id.wsq_default);
        this.wsq_default_minus_15 = menu.findItem(R.id.wsq_default_minus_15);
        this.wsq_default_plus_15 = menu.findItem(R.id.wsq_default_plus_15);

        this.raw = menu.findItem(R.id.raw);
        this.raw_default = menu.findItem(R.id.raw_default);
        this.raw_default_minus_15 = menu.findItem(R.id.raw_default_minus_15);
        this.raw_default_plus_15 = menu.findItem(R.id.raw_default_plus_15);


        this.png = menu.findItem(R.id.png);
        this.png_default = menu.findItem(R.id.png_default);
        this.png_default_minus_15 = menu.findItem(R.id.png_default_minus_15);
        this.png_default_plus_15 = menu.findItem(R.id.png_default_plus_15);

        this.iso2 = menu.findItem(R.id.iso2);
        this.iso2_default = menu.findItem(R.id.iso2_default);
        this.iso2_default_minus_15 = menu.findItem(R.id.iso2_default_minus_15);
        this.iso2_default_plus_15 = menu.findItem(R.id.iso2_default_plus_15);

        this.iso4 = menu.findItem(R.id.iso4);
        this.iso4_default = menu.findItem(R.id.iso4_default);
        this.iso4_default_minus_15 = menu.findItem(R.id.iso4_default_minus_15);
        this.iso4_default_plus_15 = menu.findItem(R.id.iso4_default_plus_15);

        this.ansi = menu.findItem(R.id.ansi);
        this.ansi_default = menu.findItem(R.id.ansi_default);
        this.ansi_default_minus_15 = menu.findItem(R.id.ansi_default_minus_15);
        this.ansi_default_plus_15 = menu.findItem(R.id.ansi_default_plus_15);

        this.nfiqMenuItem = menu.findItem(R.id.calculate_nfiq);
        this.menu = menu;
        // Must run after the fields above are assigned, because initMenuUI calls setChecked on
        // them.
        this.initMenuUI(menu);
        return true;
    }

    /*
        public helpers to save and retrieve states using SharedPreferences
     */
    void saveBooleanState(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    void saveStringState(String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(key, value);
        editor.apply();
    }


    /**
     * Returns the stored user name, or "anonymous" when none has been saved.
     */
    String getUser_2() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        return settings.getString("identy_user", "anonymous");
    }
    /*
        getUserDirectoryName : will return the directory name in which the user templates
        will be stored.
     */
    //the name combines the user name with the timestamp when the user got created.
    String getUserDirectoryName() {
        // Either part falls back to "anonymous", so a device with no saved user writes into
        // "anonymous_anonymous".
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        String username = settings.getString("identy_user", "anonymous");
        String timestamp = settings.getString("identy_user_created_ts", "anonymous");
        return username + "_" + timestamp;
    }



    /**
     * Stores the name and the current time in milliseconds as the creation timestamp, which gives
     * this user a new template directory in getUserDirectoryName.
     */
    String setUser(String usr) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.edit().putString("identy_user", usr).apply();
        // also saving the timestamp when the user was created.
        settings.edit().putString("identy_user_created_ts", ""+ Calendar.getInstance().getTimeInMillis()).apply();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Both counters are reset to -1 on the same editor; the second apply commits both keys.
        // The next increment of either counter then stores 0.
        editor.putInt("verify_c", -1).apply();
        editor.putInt("enroll_c", -1).apply();
        // Reads the name back; because apply has already updated the in-memory preferences, this
        // returns usr.
        return settings.getString("identy_user", "anonymous");
    }


    int getUserEnrollCount() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // -1 means no value stored yet or a fresh reset by setUser.
        return settings.getInt("enroll_c", -1);
    }

    int getUserVerifyCount() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        return settings.getInt("verify_c", -1);
    }

    int incrementUserEnrollCount() {
        // Read, add one, then write; for example, a stored -1 becomes 0, which is saved and
        // returned.
        int v = getUserEnrollCount();
        v++; // increment the enroll
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("enroll_c", v).apply();
        return v;
    }

    int incrementUserVerifyCount() {
        // Same read-add-write pattern for the verify counter, stored under "verify_c".
        int v = getUserVerifyCount();
        v++; // increment the verify
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putInt("verify_c", v).apply();
        return v;
    }


    /*
     * Helper method to identify if a particular service(defined by its service class) is actively running or not.
     * @Param serviceClass : Class defining the service type that needs to be tested
     * @return true or false depending if service is running or not.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;

    }


    /*
        Helper method to initiate the values and properties of the menu ui.
     */

    void initMenuUI(Menu menu) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // Defaults when nothing is stored: the DEFAULT size is checked for WSQ, PNG and ANSI, and
        // every other size item starts unchecked.
        this.wsq_default.setChecked(settings.getBoolean("wsq_default", true));
        this.wsq_default_minus_15.setChecked(settings.getBoolean("wsq_default_minus_15", false));
        this.wsq_default_plus_15.setChecked(settings.getBoolean("wsq_default_plus_15", false));

        this.raw_default.setChecked(settings.getBoolean("raw_default", false));
        this.raw_default_minus_15.setChecked(settings.getBoolean("raw_default_minus_15", false));
        this.raw_default_plus_15.setChecked(settings.getBoolean("raw_default_plus_15", false));

        this.png_default.setChecked(settings.getBoolean("png_default", true));
        this.png_default_minus_15.setChecked(settings.getBoolean("png_default_minus_15", false));
        this.png_default_plus_15.setChecked(settings.getBoolean("png_default_plus_15", false));

        this.iso2_default.setChecked(settings.getBoolean("iso2_default", false));
        this.iso2_default_minus_15.setChecked(settings.getBoolean("iso2_default_minus_15", false));
        this.iso2_default_plus_15.setChecked(settings.getBoolean("iso2_default_plus_15", false));

        this.iso4_default.setChecked(settings.getBoolean("iso4_default", false));
        this.iso4_default_minus_15.setChecked(settings.getBoolean("iso4_default_minus_15", false));
        this.iso4_default_plus_15.setChecked(settings.getBoolean("iso4_default_plus_15", false));

        this.ansi_default.setChecked(settings.getBoolean("ansi_default", true));
        this.ansi_default_minus_15.setChecked(settings.getBoolean("ansi_default_minus_15", false));
        this.ansi_default_plus_15.setChecked(settings.getBoolean("ansi_default_plus_15", false));

        this.nfiqMenuItem.setChecked(settings.getBoolean("calculate_nfiq", false));


        // The stored string must exactly match one of the four values written by
        // onOptionsItemSelected; any other value checks no compression item and keeps the current
        // compression.
        String comp = settings.getString("wsq_compression", "10_1");
        this.enableSpoofCheck = settings.getBoolean("as_v3_enable", false); // disabled by default

        this.mode = settings.getString("app_mode", "demo"); // demo is the default

        // Display mode defaults to boxes when never set.
        this.displayboxes = settings.getBoolean("display_boxes", true);
        this.displayBoxImage = settings.getBoolean("display_box_image", false);
        if (comp.equals("5_1")) {
            menu.findItem(R.id.wsq_5_1).setChecked(true);
            this.compression = WSQCompression.WSQ_5_1;
        } else if (comp.equals("10_1")) {
            menu.findItem(R.id.wsq_10_1).setChecked(true);
            this.compression = WSQCompression.WSQ_10_1;
        } else if (comp.equals("15_1")) {
            menu.findItem(R.id.wsq_15_1).setChecked(true);
            this.compression = WSQCompression.WSQ_15_1;
        } else if (comp.equals("20_1")) {
            menu.findItem(R.id.wsq_20_1).setChecked(true);
            this.compression = WSQCompression.WSQ_20_1;
        }

        // Only "demo" and "commercial" check a menu item; any other stored mode leaves both
        // unchecked.
        if (mode.equals("demo")) {

            menu.findItem(R.id.appmode_demo).setChecked(true);
        } else if (mode.equals("commercial")) {

            menu.findItem(R.id.appmode_commercial).setChecked(true);
        }
        menu.findItem(R.id.menu3).setVisible(true);
        menu.findItem(R.id.enable_as).setChecked(enableSpoofCheck);

        // displayboxes wins when set; otherwise displayBoxImage decides between the scanning-bar
        // item and the box-image item.
        if (this.displayboxes) {
            menu.findItem(R.id.ui_boxes).setChecked(true);
        } else if (!displayBoxImage) {
            menu.findItem(R.id.ui_scanning_bar).setChecked(true);
        } else {
            menu.findItem(R.id.ui_box_image).setChecked(displayBoxImage);
        }

        // The training item is checked when the intro is not marked as shown, the inverse of what
        // show_training stores through markIntroSetting.
        menu.findItem(R.id.show_training).setChecked(!GuideNoGuideHelper.isIntroShownG(this));


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Checkable items are toggled first, so item.isChecked() in the cases below is already the
        // new state.
        if (item.isCheckable()) {
            item.setChecked(!item.isChecked());
        }
        // Handle menu item selection
        switch (item.getItemId()) {
            // Each compression case sets the live field and saves the string initMenuUI later
            // matches.
            case R.id.wsq_10_1:
                this.compression = WSQCompression.WSQ_10_1;
                saveStringState("wsq_compression", "10_1");
                break;
            case R.id.wsq_5_1:
                this.compression = WSQCompression.WSQ_5_1;
                saveStringState("wsq_compression", "5_1");
                break;
            case R.id.wsq_15_1:
                this.compression = WSQCompression.WSQ_15_1;
                saveStringState("wsq_compression", "15_1");
                break;
            case R.id.wsq_20_1:
                this.compression = WSQCompression.WSQ_20_1;
                saveStringState("wsq_compression", "20_1");
                break;
            // The new check state both turns spoof checking on or off for the next capture and is
            // saved for the next menu creation.
            case R.id.enable_as:
                saveBooleanState("as_v3_enable", item.isChecked());
                this.enableSpoofCheck = item.isChecked();
                break;
            case R.id.appmode_demo:
                this.mode = "demo";
                saveStringState("app_mode", "demo");

                break;
            case R.id.appmode_commercial:
                this.mode = "commercial";
                saveStringState("app_mode", "commercial");
                break;
            // Size cases only persist the new state; fillRequiredTemplates reads the menu items'
            // check state directly, so the saved value matters only for restoring the menu later.
            case R.id.raw_default:
                saveBooleanState("raw_default", item.isChecked());

                break;

            case R.id.raw_default_minus_15:

                saveBooleanState("raw_default_minus_15", item.isChecked());
                break;
            case R.id.raw_default_plus_15:

                saveBooleanState("raw_default_plus_15", item.isChecked());
                break;
            case R.id.wsq_default:


                saveBooleanState("wsq_default", item.isChecked());

                break;
            case R.id.wsq_default_minus_15:

                saveBooleanState("wsq_default_minus_15", item.isChecked());
                break;
            case R.id.wsq_default_plus_15:

                saveBooleanState("wsq_default_plus_15", item.isChecked());
                break;
            case R.id.png_default:

                saveBooleanState("png_default", item.isChecked());

                break;
            case R.id.png_default_minus_15:

                saveBooleanState("png_default_minus_15", item.isChecked());
                break;
            case R.id.png_default_plus_15:
                saveBooleanState("png_default_plus_15", item.isChecked());
                break;

            case R.id.iso2_default:
                saveBooleanState("iso2_default", item.isChecked());
                break;
            case R.id.iso2_default_minus_15:

                saveBooleanState("iso2_default_minus_15", item.isChecked());
                break;
            case R.id.iso2_default_plus_15:
                saveBooleanState("iso2_default_plus_15", item.isChecked());
                break;

            case R.id.iso4_default:

                saveBooleanState("iso4_default", item.isChecked());
                break;
            case R.id.iso4_default_minus_15:


                saveBooleanState("iso4_default_minus_15", item.isChecked());
                break;
            case R.id.iso4_default_plus_15:
                saveBooleanState("iso4_default_plus_15", item.isChecked());
                break;


            case R.id.ansi_default:
                saveBooleanState("ansi_default", item.isChecked());

                break;
            case R.id.ansi_default_minus_15:
                saveBooleanState("ansi_default_minus_15", item.isChecked());

                break;
            case R.id.ansi_default_plus_15:
                saveBooleanState("ansi_default_plus_15", item.isChecked());
                break;

            case R.id.calculate_nfiq:

                saveBooleanState("calculate_nfiq", item.isChecked());

                break;
            // The three display cases always set both flags together, so displayboxes and
            // displayBoxImage are never both true after a menu selection.
            case R.id.ui_boxes:
                this.displayboxes = true;
                this.displayBoxImage = false;
                saveBooleanState("display_box_image", false);
                saveBooleanState("display_boxes", true);

                break;
            case R.id.ui_scanning_bar:

                this.displayboxes = false;
                this.displayBoxImage = false;
                saveBooleanState("display_box_image", false);
                saveBooleanState("display_boxes", false);

                break;
            case R.id.ui_box_image:
                this.displayboxes = false;
                this.displayBoxImage = true;
                saveBooleanState("display_box_image", true);
                saveBooleanState("display_boxes", false);

                break;
            case R.id.show_training:
                // Stores the inverse of the check state, so a checked item means the intro is
                // marked as not shown and initMenuUI will check the item again.
                GuideNoGuideHelper.markIntroSetting(this, !item.isChecked());
                break;
            case R.id.missing_fingers:
                // Checking opens the missing-finger dialog, and its dismiss listener refreshes the
                // checkbox labels; unchecking stores an empty set and refreshes them at once.
                if (item.isChecked()) {
                    MissingFingerDialog missingFingerDialog = new MissingFingerDialog(this);
                    missingFingerDialog.setOnDismissListener(dialog -> _reinitUI());
                    missingFingerDialog.show();
                } else {
                    MissingFingerUtils.saveStringSet(new HashSet<>(), this);
                    _reinitUI();
                }
                break;
        }
        // Returning false from this listener lets Android pass clicks on the item on to
        // onOptionsItemSelected as usual.
        menu.findItem(R.id.missing_fingers).setOnMenuItemClickListener(item1 -> false);
        return true;
    }


    //region Utils
    /*
     * helper method to save the template(fps) files using naming convention mentioned in ANSI/NIST.
     */
    String getFileNamingConvention(Hand hand, Finger finger) {
        // Maps the hand and finger to a two-digit code: right index to little are 02–05, left
        // index to little are 07–10, and the thumbs are 11 (right) and 12 (left).
        if (hand.equals(Hand.RIGHT)) {
            if (finger.equals(Finger.INDEX)) {
                return "02";
            } else if (finger.equals(Finger.MIDDLE)) {
                return "03";
            } else if (finger.equals(Finger.RING)) {
                return "04";
            } else if (finger.equals(Finger.LITTLE)) {
                return "05";
            } else if (finger.equals(Finger.THUMB)) {
                return "11";
            }
        } else if (hand.equals(Hand.LEFT)) {
            if (finger.equals(Finger.INDEX)) {
                return "07";
            } else if (finger.equals(Finger.MIDDLE)) {
                return "08";
            } else if (finger.equals(Finger.RING)) {
                return "09";
            } else if (finger.equals(Finger.LITTLE)) {
                return "10";
            } else if (finger.equals(Finger.THUMB)) {
                return "12";
            }
        }
        // Any hand or finger outside the listed cases gives an empty prefix, so the file name then
        // starts with " - ".
        return "";
    }

    /*
     * helper method to decode a base64 string to a byte array (binary format)
     */
    public static byte[] decode(String data,int type) throws Exception {
        // Decodes the string's bytes with the given Base64 flags; malformed input throws, which
        // the caller's catch in onResponse handles.
        return Base64.decode(data.getBytes(),type);
    }

    /*
     * Utility method to generate a directory in the app's private files, where other apps cannot
     * read the fingerprint templates.
     */
    public static File createExternalDirectory(Context context, String dirName) {
        // Builds <filesDir>/IDENTY/<dirName>, creating each level with mkdir only when it is
        // missing; the File is returned whether or not creation succeeded.
        String path = context.getFilesDir() + "/IDENTY";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }
        path = folder.toString() + "/" + dirName;
        File outfolder = new File(path);
        if (!outfolder.exists()) {
            outfolder.mkdir();
        }
        return outfolder;
    }
    //endregion


    /*
     * helper method to generate and set requiredtemplates of the SDK.
     */
    private void fillRequiredTemplates() {
        // A new map is built on each call, so formats, sizes and fingers from an earlier click do
        // not carry over.
        requiredtemplates = new HashMap<>();
        //WSQ
        ArrayList<TemplateSize> wsq_sizes = new ArrayList<>();
        // Sizes are added in the fixed order DEFAULT, minus 15, plus 15 from the current menu
        // checks; a format with none checked still gets finger entries, each with an empty list.
        if (this.wsq_default.isChecked()) {
            wsq_sizes.add(TemplateSize.DEFAULT);
        }
        if (this.wsq_default_minus_15.isChecked()) {
            wsq_sizes.add(TemplateSize.DEFAULT_MINUS_15);
        }
        if (this.wsq_default_plus_15.isChecked()) {
            wsq_sizes.add(TemplateSize.DEFAULT_PLUS_15);
        }


        Log.d(TAG, "fillRequiredTemplates: WSQ template sizes " + wsq_sizes.toString());
        HashMap<Finger, ArrayList<TemplateSize>> wsq_fingers_errt = new HashMap<>();
        // Either four-finger checkbox adds index to little, and either thumb checkbox adds THUMB;
        // the map is keyed by finger only, so both hands share one entry per finger.
        if (((CheckBox) findViewById(R.id.radLeftFour)).isChecked() ||((CheckBox) findViewById(R.id.radRightFourFingers)).isChecked()) {
            // All four fingers hold the same list object, so a change to wsq_sizes would show up
            // under every finger.
            wsq_fingers_errt.put(Finger.INDEX, wsq_sizes);
            wsq_fingers_errt.put(Finger.MIDDLE, wsq_sizes);
            wsq_fingers_errt.put(Finger.RING, wsq_sizes);
            wsq_fingers_errt.put(Finger.LITTLE, wsq_sizes);
            Log.d(TAG, "fillRequiredTemplates: WSQ added 4 fingers");
        }
        if (((CheckBox) findViewById(R.id.radLeftThumb)).isChecked() || ((CheckBox) findViewById(R.id.radRightThumb)).isChecked()) {
            wsq_fingers_errt.put(Finger.THUMB, wsq_sizes);
        }
        // Every format is put into the map, even when its finger map is empty because no finger
        // checkbox is ticked.
        requiredtemplates.put(Template.WSQ, wsq_fingers_errt);

        //RAW
        ArrayList<TemplateSize> raw_sizes = new ArrayList<>();
        if (this.raw_default.isChecked()) {
            raw_sizes.add(TemplateSize.DEFAULT);
        }
        if (this.raw_default_minus_15.isChecked()) {
            raw_sizes.add(TemplateSize.DEFAULT_MINUS_15);
        }
        if (this.raw_default_plus_15.isChecked()) {
            raw_sizes.add(TemplateSize.DEFAULT_PLUS_15);
        }

        HashMap<Finger, ArrayList<TemplateSize>> raw_fingers_errt = new HashMap<>();
        if (((CheckBox) findViewById(R.id.radLeftFour)).isChecked()|| ((CheckBox) findViewById(R.id.radRightFourFingers)).isChecked()) {
            raw_fingers_errt.put(Finger.INDEX, raw_sizes);
            raw_fingers_errt.put(Finger.MIDDLE, raw_sizes);
            raw_fingers_errt.put(Finger.RING, raw_sizes);
            raw_fingers_errt.put(Finger.LITTLE, raw_sizes);
        }
        if (((CheckBox) findViewById(R.id.radLeftThumb)).isChecked()|| ((CheckBox) findViewById(R.id.radRightThumb)).isChecked()) {
            raw_fingers_errt.put(Finger.THUMB, raw_sizes);
        }
        // RAW follows the same size order and finger rules as WSQ.
        requiredtemplates.put(Template.RAW, raw_fingers_errt);

        ArrayList<TemplateSize> png_sizes = new ArrayList<>();
        if (this.png_default.isChecked()) {
            png_sizes.add(TemplateSize.DEFAULT);
        }
        if (this.png_default_minus_15.isChecked()) {
            png_sizes.add(TemplateSize.DEFAULT_MINUS_15);
        }
        if (this.png_default_plus_15.isChecked()) {
            png_sizes.add(TemplateSize.DEFAULT_PLUS_15);
        }
        HashMap<Finger, ArrayList<TemplateSize>> png_fingers_errt = new HashMap<>();
        if (((CheckBox) findViewById(R.id.radLeftFour)).isChecked()|| ((CheckBox) findViewById(R.id.radRightFourFingers)).isChecked()) {
            png_fingers_errt.put(Finger.INDEX, png_sizes);
            png_fingers_errt.put(Finger.MIDDLE, png_sizes);
            png_fingers_errt.put(Finger.RING, png_sizes);
            png_fingers_errt.put(Finger.LITTLE, png_sizes);
        }
        if (((CheckBox) findViewById(R.id.radLeftThumb)).isChecked()|| ((CheckBox) findViewById(R.id.radRightThumb)).isChecked()) {
            png_fingers_errt.put(Finger.THUMB, png_sizes);
        }
        // PNG entries are built the same way and stored under Template.PNG.
        requiredtemplates.put(Template.PNG, png_fingers_errt);

        ArrayList<TemplateSize> iso2_sizes = new ArrayList<>();
        if (this.iso2_default.isChecked()) {
            iso2_sizes.add(TemplateSize.DEFAULT);
        }
        if (this.iso2_default_minus_15.isChecked()) {
            iso2_sizes.add(TemplateSize.DEFAULT_MINUS_15);
        }
        if (this.iso2_default_plus_15.isChecked()) {
            iso2_sizes.add(TemplateSize.DEFAULT_PLUS_15);
        }
        HashMap<Finger, ArrayList<TemplateSize>> iso2_fingers_errt = new HashMap<>();
        if (((CheckBox) findViewById(R.id.radLeftFour)).isChecked()|| ((CheckBox) findViewById(R.id.radRightFourFingers)).isChecked()) {
            iso2_fingers_errt.put(Finger.INDEX, iso2_sizes);
            iso2_fingers_errt.put(Finger.MIDDLE, iso2_sizes);
            iso2_fingers_errt.put(Finger.RING, iso2_sizes);
            iso2_fingers_errt.put(Finger.LITTLE, iso2_sizes);
        }
        if (((CheckBox) findViewById(R.id.radLeftThumb)).isChecked()|| ((CheckBox) findViewById(R.id.radRightThumb)).isChecked()) {
            iso2_fingers_errt.put(Finger.THUMB, iso2_sizes);
        }
        // ISO 19794-2 entries use the iso2 menu items and the same finger rules.
        requiredtemplates.put(Template.ISO_19794_2, iso2_fingers_errt);

        ArrayList<TemplateSize> iso4_sizes = new ArrayList<>();
        if (this.iso4_default.isChecked()) {
            iso4_sizes.add(TemplateSize.DEFAULT);
        }
        if (this.iso4_default_minus_15.isChecked()) {
            iso4_sizes.add(TemplateSize.DEFAULT_MINUS_15);
        }
        if (this.iso4_default_plus_15.isChecked()) {
            iso4_sizes.add(TemplateSize.DEFAULT_PLUS_15);
        }

        HashMap<Finger, ArrayList<TemplateSize>> iso4_fingers_errt = new HashMap<>();
        if (((CheckBox) findViewById(R.id.radLeftFour)).isChecked()|| ((CheckBox) findViewById(R.id.radRightFourFingers)).isChecked()) {
            iso4_fingers_errt.put(Finger.INDEX, iso4_sizes);
            iso4_fingers_errt.put(Finger.MIDDLE, iso4_sizes);
            iso4_fingers_errt.put(Finger.RING, iso4_sizes);
            iso4_fingers_errt.put(Finger.LITTLE, iso4_sizes);
        }
        if (((CheckBox) findViewById(R.id.radLeftThumb)).isChecked()|| ((CheckBox) findViewById(R.id.radRightThumb)).isChecked()) {
            iso4_fingers_errt.put(Finger.THUMB, iso4_sizes);
        }
        // ISO 19794-4 entries use the iso4 menu items and the same finger rules.
        requiredtemplates.put(Template.ISO_19794_4, iso4_fingers_errt);
        ArrayList<TemplateSize> ansi_sizes = new ArrayList<>();
        if (this.ansi_default.isChecked()) {
            ansi_sizes.add(TemplateSize.DEFAULT);
        }
        if (this.ansi_default_minus_15.isChecked()) {
            ansi_sizes.add(TemplateSize.DEFAULT_MINUS_15);
        }
        if (this.ansi_default_plus_15.isChecked()) {
            ansi_sizes.add(TemplateSize.DEFAULT_PLUS_15);
        }

        HashMap<Finger, ArrayList<TemplateSize>> ansi_fingers_errt = new HashMap<>();
        if (((CheckBox) findViewById(R.id.radLeftFour)).isChecked()|| ((CheckBox) findViewById(R.id.radRightFourFingers)).isChecked()) {
            ansi_fingers_errt.put(Finger.INDEX, ansi_sizes);
            ansi_fingers_errt.put(Finger.MIDDLE, ansi_sizes);
            ansi_fingers_errt.put(Finger.RING, ansi_sizes);
            ansi_fingers_errt.put(Finger.LITTLE, ansi_sizes);
        }
        if (((CheckBox) findViewById(R.id.radLeftThumb)).isChecked()|| ((CheckBox) findViewById(R.id.radRightThumb)).isChecked()) {
            ansi_fingers_errt.put(Finger.THUMB, ansi_sizes);
        }
        // ANSI 378-2004 entries come last. For example, with only its DEFAULT item and right four
        // ticked, this gives INDEX, MIDDLE, RING and LITTLE each mapped to [DEFAULT] and no THUMB
        // entry.
        requiredtemplates.put(Template.ANSI_378_2004, ansi_fingers_errt);
    }

}
