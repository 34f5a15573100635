/*
 * Wraps a native-backed fingerprint capture and matching engine behind one process-wide object. A
 * static factory builds it from license bytes through LManager and stores it in the static
 * instance. LManager's callbacks report success to the init listener or a network or license error
 * to the response listener. Chained setters fill shared fields that enroll, verify and capture
 * read when they start the capture activity. Results come back through the addRegions,
 * addVerifyRegions, addSpoofAttempts and addQualityFailAttempts methods, which fill the shared
 * regions map. onCompletedExecution or onError then turn that map into a response. The import
 * methods turn WSQ, ISO or PNG input into stored templates, and the match methods score two
 * supplied templates directly.
 */
package com.sysabex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;
import com.sysabex.enums.Template;
import com.sysabex.exception.AttemptsExceededLimitException;
import com.sysabex.exception.NoDetectionModeException;
import com.sysabex.exception.TimeoutExceededLimitModeException;
import com.sysabex.nbis.NBISWrapper;
import com.sysabex.users.IdentyUser;
import com.sysabex.users.IdentyUserManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.sysabex.opencv.android.Utils;
import org.sysabex.opencv.core.Mat;

/**
 * Each setting is an instance field with a default, and most setters return this. Callers can
 * therefore chain configuration calls on the object from newInstance before starting enroll,
 * verify or capture.
 */
public final class IdentySdk {

    /**
     * Passed to LManager, together with the "finger" tag, when the private constructor builds the
     * manager, and returned by getVERSION.
     */
    public String VERSION = "3.0.3.4";

    static {
        // Both native libraries load when the class is initialized, before any constructor runs.
        // If either library fails to load, class initialization throws, and no IdentySdk object
        // can be created.
        System.loadLibrary("finger-native-lib");
        System.loadLibrary("support-native-lib");
    }

    private boolean displayBoxes;
    private IdentyQualityCheck qualityCheck;
    public NBISWrapper nbisWrapper;
    private IdentyMatcher matcher;
    /**
     * Starts with L4F alone. enroll, verify and capture throw NoDetectionModeException when this
     * is null or empty, and the first element decides which guide flag is used.
     */
    private FingerDetectionMode[] detectionModes = new FingerDetectionMode[]{FingerDetectionMode.L4F};
    /**
     * The private constructor adds WSQ with a null finger map. The map is handed unchanged to
     * fillPrintsInfo when a response or error is built.
     */
    HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>> requiredTemplates = new HashMap<>();
    private boolean asEnabled = true;
    private boolean displayPrints = true;
    boolean displayResult = true;
    /**
     * These four output settings (compression, encryption, key and Base64 flag) are copied into
     * every IdentyResponse and IdentyError this class creates. base64Flag is also used to decode
     * the template strings the import and match methods receive.
     */
    WSQCompression wsqCompression = WSQCompression.WSQ_10_1;
    IdentyEncrytion encryption = null;
    String encryptionKey = "";
    int base64Flag = 0;
    /**
     * Set by enroll, verify and capture before the activity starts. onError, onCompletedExecution,
     * canEnableChangeHand and recordSpoofInfo read it afterwards to choose between verify handling
     * and capture/enroll handling.
     */
    protected Action action = Action.CAPTURE;
    private String mode = "demo";
    IdentyCustomEncryption customEncryption;
    /**
     * Replaced by every enroll, verify and template import. storeTemplate and clearEnrollFolder
     * derive the ENROLL folder name from it, so it must be set before either runs.
     */
    private IdentyUser user = null;
    private boolean allowHandChange = true;
    private Finger[] defaultFingers = new Finger[]{Finger.INDEX, Finger.MIDDLE, Finger.RING, Finger.LITTLE, Finger.THUMB};
    /**
     * Starts with all five fingers from defaultFingers. disableQC empties this list in place, and
     * getqcList returns this same object.
     */
    private ArrayList<Finger> qcList = new ArrayList<>(Arrays.asList(defaultFingers));
    /**
     * Empty until the private constructor adds all ten hand/finger pairs. isEnrolled tests only
     * stored templates whose key appears here.
     */
    private List<Pair<Hand, Finger>> selectedFingers = new ArrayList<>();
    private boolean inlineGuide = false;
    private boolean showMoveNextDialog = true;
    /**
     * One entry is added per addTransaction call. Entries can repeat; getTransactionIDS returns
     * them as a set.
     */
    private ArrayList<String> transactionIds = new ArrayList<>();
    /**
     * Refreshed by recordSpoofInfo at each enroll, verify or capture start. addTransaction divides
     * it by 10000 when it builds an ID.
     */
    private long timestamp = Calendar.getInstance().getTimeInMillis();
    private int outputWidth;
    /**
     * validateLimits rejects attempts above 6 and time limits above 40. The defaults of 5 and 30
     * match the values that the no-argument verify passes.
     */
    private int allowedAttempts = 5;
    private int allowedTimeLimit = 30;
    /**
     * Maps each hand to a per-finger entry whose values list keeps every attempt for that finger.
     * enroll, verify and capture replace it with an empty map, and so does the response callback
     * in onCompletedExecution.
     */
    protected Map<Hand, Map<Finger, closeDialog>> regions = new HashMap<>();
    boolean guideFlag = false;
    boolean thumbGuideFlag = false;
    private int fingerPrintDrawable = 0;
    private int outputHeight;
    private boolean disableOuterBox = false;
    private boolean calculateNfiq = false;
    boolean fasterCapture = false;
    /**
     * getGuideOption returns a fresh option with these same numbers when setInlineGuide has stored
     * null.
     */
    private InlineGuideOption guideOption = new InlineGuideOption(300, 3);
    /**
     * Built by recordSpoofInfo and consumed by the first updateSpoofTransaction call afterwards,
     * which sets it back to null.
     */
    private String transactionPrefix = null;
    private FingerAS asSecMode = FingerAS.HIGH;
    /**
     * Field initializers run in textual order, so asSecMode already holds HIGH when this reads its
     * threshold. setAsSecMode keeps the two fields in step.
     */
    private float spoofThreshold = asSecMode.getThresold();
    private boolean allowVerificationAfterSpoof = false;
    private boolean allowTabletLandscape = false;

    public final String getVERSION() {
        return VERSION;
    }

    /**
     * Written by newInstance and by the LManager success callback. getInstance, storeTemplate and
     * several callbacks read it.
     */
    static IdentySdk instance = null;

    ProgressDialog progressDialog;
    Activity activity;
    protected IdentyResponseListener listener;
    LManager manager;

    /**
     * An object built here has no activity, manager or listener, and an empty selectedFingers
     * list. Methods that touch those fields need an object made by newInstance.
     */
    public IdentySdk() {
    }

    private IdentySdk(final Activity activity, byte[] fileFromAssets, InitializationListener<IdentySdk> listener, final IdentyResponseListener myResponseListener, String key, boolean initPregress, boolean showLog) throws Exception {
        // All ten pairs start selected, so isEnrolled checks every stored finger until
        // setSelectedFingers narrows the list.
        selectedFingers.add(new Pair<Hand, Finger>(Hand.LEFT, Finger.INDEX));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.LEFT, Finger.MIDDLE));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.LEFT, Finger.RING));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.LEFT, Finger.LITTLE));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.LEFT, Finger.THUMB));

        selectedFingers.add(new Pair<Hand, Finger>(Hand.RIGHT, Finger.INDEX));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.RIGHT, Finger.MIDDLE));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.RIGHT, Finger.RING));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.RIGHT, Finger.LITTLE));
        selectedFingers.add(new Pair<Hand, Finger>(Hand.RIGHT, Finger.THUMB));
        // WSQ is requested by default with no per-finger size map. setRequiredTemplates replaces
        // the whole map, this entry included.
        requiredTemplates.put(Template.WSQ, null);
        Calendar.getInstance().getTimeInMillis();

        getSpoofScore.Attempt();
        // When Play Services does not report SUCCESS and a key was given, a toast is shown and the
        // key becomes empty, so the warning below fires. A null key skips the toast and stays
        // null.
        if (!(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS)) {
            if (key != null) {

                Toast.makeText(activity, "Please enable google play service", Toast.LENGTH_SHORT).show();

                key = "";
            }
        }

        // A missing or blank key only logs a warning; construction continues and LManager still
        // receives that key.
        if (key == null || key.trim().equals(""))
            Log.w("IDENTY", "Please make sure SafetyNet key is passed");

        // Showing the dialog is optional. Any exception is logged, and both callbacks dismiss the
        // dialog only when it exists and is showing.
        if (initPregress) {
            try {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(R.string.id_initializing);
                progressDialog.setCancelable(false);
                progressDialog.setMessage(activity.getText(R.string.id_initializing));
                progressDialog.show();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
        }


        // Stored for the capture, import and response methods. The callbacks below use the
        // constructor's activity and listener parameters, which shadow these fields.
        this.activity = activity;
        this.listener = myResponseListener;


        boolean showLog2 = showLog;
        // LManager gets the license bytes, the "finger" tag, VERSION, the key (blanked if Play
        // Services is missing) and the log flag. Its outcome arrives through one of the two
        // callback methods below.
        this.manager = new LManager(activity, fileFromAssets, new getL3Score() {
            @Override
            public final void values(LManager lManager) {

                // On success the manager field and the static instance both point here.
                // newInstance also stores the instance as soon as the constructor returns.
                IdentySdk.this.manager = lManager;

                instance = IdentySdk.this;

                // onInit waits for a second callback from toString.valueOf, so a caller may hold
                // the instance before onInit runs.
                toString.valueOf(activity, new com.sysabex.d.valueOf() {
                    @Override
                    public final void values(Object result) {

                        // The dialog is dismissed only while the activity is not finishing. onInit
                        // is still called in both cases.
                        if (!activity.isFinishing()) {

                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        instance.printMemory("on Post task");
                        // listener here is the InitializationListener parameter, not the
                        // IdentyResponseListener field, because the parameter shadows the field.
                        listener.onInit(IdentySdk.this);
                    }
                });
            }

            // On failure the dialog is dismissed and onInit never runs. The response listener gets
            // NETWORK_ERROR when networkfAiled is true, and LICENSE_ERROR otherwise.
            @Override
            public final void Attempt(boolean networkfAiled) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (networkfAiled) {

                    myResponseListener.onErrorResponse(new IdentyError(ERRORS.NETWORK_ERROR, null, action, base64Flag, wsqCompression, encryption, encryptionKey, customEncryption, activity), getTransactionIDS());

                } else {

                    myResponseListener.onErrorResponse(new IdentyError(ERRORS.LICENSE_ERROR, null, action, base64Flag, wsqCompression, encryption, encryptionKey, customEncryption, activity), getTransactionIDS());
                }
            }
        }, "finger", VERSION, key, showLog2);
    }



    /**
     * Returns true whenever the constructor returns, even though licensing may still fail later
     * through the error callback. Any exception thrown by the constructor propagates to the
     * caller.
     */
    public static boolean newInstance(Activity activity, byte[] licFile, InitializationListener<IdentySdk> listener, IdentyResponseListener myResponseListener, String key, boolean displayDialog, boolean enableSpoofLogs) throws Exception {
        instance = new IdentySdk(activity, licFile, listener, myResponseListener, key, displayDialog, enableSpoofLogs);
        return true;
    }


    /**
     * Same as the seven-argument String form with spoof logging off.
     */
    public static boolean newInstance(Activity activity, String licFileName, InitializationListener<IdentySdk> listener, IdentyResponseListener myResponseListener, String key, boolean displayDialog) throws Exception {
        return newInstance(activity, licFileName, listener, myResponseListener, key, displayDialog, false);
    }

    public static boolean newInstance(Activity activity, String licFileName, InitializationListener<IdentySdk> listener, IdentyResponseListener myResponseListener, String key, boolean displayDialog, boolean enableSpoofLogs) throws Exception {
        try {
            // The license is read from the app's assets through LManager.getFileDataFromFile. Any
            // read failure is rethrown unchanged.
            return newInstance(activity, LManager.getFileDataFromFile(activity.getAssets(), licFileName), listener, myResponseListener, key, displayDialog, enableSpoofLogs);
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     * Gets instance.
     *
     * @return the instance
     * @throws Exception the exception
     */
    protected static IdentySdk getInstance() throws Exception {
        // Throws until newInstance has stored an object; nothing here ever clears the instance.
        if (instance == null)
            throw new Exception("No Active instance");
        else
            return instance;
    }

    /**
     * Sets detection mode.
     *
     * @param detectionModes the detection modes
     */
    public final IdentySdk setDetectionMode(FingerDetectionMode[] detectionModes) {
        // The array is kept by reference, so later changes the caller makes to it show up at the
        // next enroll, verify or capture.
        this.detectionModes = detectionModes;
        return this;
    }

    public final FingerDetectionMode[] getDetections() {
        return detectionModes;
    }

    /**
     * Sets required templates.
     *
     * @param requiredTemplates the required templates
     */
    public final IdentySdk setRequiredTemplates(HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>> requiredTemplates) {
        // Replaces the whole map, including the default WSQ entry. Whatever is stored, null
        // included, is handed straight to fillPrintsInfo.
        this.requiredTemplates = requiredTemplates;
        return this;
    }

    /**
     * Enable as identy sdk.
     *
     * @return the identy sdk
     */
    public final IdentySdk enableAS() {
        asEnabled = true;
        return this;
    }

    /**
     * Disable as identy sdk.
     *
     * @return the identy sdk
     */
    public final IdentySdk disableAS() {
        asEnabled = false;
        return this;
    }

    /**
     * Set mode
     *
     * @param mode the mode
     */
    public final IdentySdk setMode(String mode) {
        this.mode = mode;
        return this;
    }

    public final boolean isDemoMode() {
        // The match is case-sensitive, so only "demo" counts. A null mode makes this call throw.
        return mode.equals("demo");
    }

    /**
     * Enable/Disable Antispoof
     *
     * @param enable the enable
     */
    public final IdentySdk setAS(boolean enable) {
        asEnabled = enable;
        return this;
    }

    /**
     * Display result identy sdk.
     *
     * @param displayAndDisposePrints the display and dispose prints
     * @return the identy sdk
     */
    public final IdentySdk displayResult(boolean displayAndDisposePrints) {
        // Passed into fillPrintsInfo for both successful responses and errors that carry prints.
        displayResult = displayAndDisposePrints;
        return this;
    }

    protected final boolean isDisplayResult() {
        return displayResult;
    }

    /**
     * Disply images identy sdk.
     *
     * @param displayPrints the display prints
     * @return the identy sdk
     */
    public final IdentySdk displayImages(boolean displayPrints) {
        this.displayPrints = displayPrints;
        return this;
    }

    public final boolean isDisplayPrints() {
        return displayPrints;
    }

    /**
     * Sets wsq compression.
     *
     * @param wsqCompression the wsq compression
     */
    public final IdentySdk setWSQCompression(WSQCompression wsqCompression) {
        this.wsqCompression = wsqCompression;
        return this;
    }


    protected final String getAppSignature() {
        // Reads from the manager set during construction.
        return manager.appSignature;

    }

    /**
     * Disable qc identy sdk.
     *
     * @return the identy sdk
     */
    public final IdentySdk disableQC() {
        // Clears the shared list in place, so every holder of the list from getqcList sees it
        // empty.
        qcList.clear();
        return this;
    }

    /**
     * Disable move to next detection identy sdk.
     *
     * @return the identy sdk
     */
    public final IdentySdk disableMoveNextDetectionDialog() {
        this.showMoveNextDialog = false;
        return this;
    }

    /**
     * Show move next detection boolean.
     *
     * @return the boolean
     */
    public final boolean isDisplayMoveNextDialog() {
        return showMoveNextDialog;
    }

    /**
     * Sets encryption.
     *
     * @param encryption    the encryption
     * @param encyptionText the encyption text
     */
    public final IdentySdk setEncryption(IdentyEncrytion encryption, String encyptionText) {
        // A non-null encryption takes precedence over customEncryption in copyTemplate and
        // decryptBytes. The key text is also copied into every response and error.
        this.encryption = encryption;
        this.encryptionKey = encyptionText;
        return this;
    }

    /**
     * Allow hand change.
     *
     * @param changeHand the allow hand change
     */
    public final void setAllowHandChange(boolean changeHand) {
        // canEnableChangeHand checks this before anything mode-specific and returns false when it
        // is off.
        this.allowHandChange = changeHand;
    }

    /**
     * Sets custom encryption.
     *
     * @param customEncryption the custom encryption
     */
    public final IdentySdk setCustomEncryption(IdentyCustomEncryption customEncryption) {
        this.customEncryption = customEncryption;
        return this;
    }

    /**
     * Sets matcher.
     *
     * @param matcher the matcher
     */
    public final void setMatcher(IdentyMatcher matcher) {
        // With null, decideMatching uses FormatException.Attempt instead of this matcher.
        this.matcher = matcher;
    }

    protected final ArrayList<Finger> getqcList() {
        return qcList;
    }

    /**
     * Enroll boolean.
     *
     * @return the boolean
     * @throws NoDetectionModeException the no detection mode exception
     */
    public final boolean enroll(int attempts, int timeout) throws NoDetectionModeException, AttemptsExceededLimitException, TimeoutExceededLimitModeException {

        // The limits are stored before validation, so a rejected call still leaves them in the
        // fields. On success the flow goes through capture(), which sets the action to CAPTURE and
        // uses request code 102.
        this.allowedAttempts = attempts;
        this.allowedTimeLimit = timeout;
        validateLimits();
        return capture();
    }

    /**
     * Only upper bounds are checked, and attempts are checked first. For example, (6, 40) passes,
     * (7, 10) throws AttemptsExceededLimitException, and (7, 50) also throws the attempts
     * exception. Zero or negative values pass.
     */
    private void validateLimits() throws AttemptsExceededLimitException, TimeoutExceededLimitModeException {
        if (allowedAttempts > 6) {
            throw new AttemptsExceededLimitException();
        } else if (allowedTimeLimit > 40) {
            throw new TimeoutExceededLimitModeException();
        }

    }

    /**
     * Enrolls into the default user with uid 0. Unlike the limit-taking overload, this sets the
     * action to ENROLL and starts the registration activity with request code 101.
     */
    public final boolean enroll() throws NoDetectionModeException {

        if (detectionModes == null || detectionModes.length == 0) {
            throw new NoDetectionModeException();
        }
        user = new IdentyUser();
        user.uid = 0;
        user.username = "default";
        action = Action.ENROLL;
        // Starting a new flow drops any regions left from an earlier one, so only this flow's
        // attempts reach the response.
        regions = new HashMap<>();

        values.values(activity, "TEMPLATE");
        values.Action("TEMPLATE");


        boolean show = false;
        // The first detection mode alone decides the guide: a thumb mode uses thumbGuideFlag, and
        // any other mode, or one with no finger, uses guideFlag.
        if (detectionModes[0].getFinger() != null && detectionModes[0].getFinger().equals(Finger.THUMB)) {
            show = thumbGuideFlag;
        } else {
            show = guideFlag;
        }
        // GuideNoGuideHelper picks the registration activity class from the guide flag and the
        // detection modes. The modes travel in both the option_selected and options extras.
        Intent i = new Intent((activity), GuideNoGuideHelper.getRegistrationClass(activity, show, detectionModes));
        i.putExtra("type", "register");
        i.putExtra("option_selected", detectionModes);
        i.putExtra("options", detectionModes);
        ((Activity) activity).startActivityForResult(i, 101);
        // Runs after the action is set, because the transaction prefix starts with the action's
        // text.
        recordSpoofInfo();
        return true;
    }

    /**
     * Same flow as enroll(), but stores into the caller's user, so storeTemplate later writes
     * under that user's ENROLL folder.
     */
    public final boolean enroll(IdentyUser user) throws NoDetectionModeException {

        if (detectionModes == null || detectionModes.length == 0) {
            throw new NoDetectionModeException();
        }
        action = Action.ENROLL;
        this.user = user;
        regions = new HashMap<>();

        values.values(activity, "TEMPLATE");
        values.Action("TEMPLATE");


        boolean show = false;
        if (detectionModes[0].getFinger() != null && detectionModes[0].getFinger().equals(Finger.THUMB)) {
            show = thumbGuideFlag;
        } else {
            show = guideFlag;
        }
        Intent i = new Intent((activity), GuideNoGuideHelper.getRegistrationClass(activity, show, detectionModes));
        i.putExtra("type", "register");
        i.putExtra("option_selected", detectionModes);
        i.putExtra("options", detectionModes);
        ((Activity) activity).startActivityForResult(i, 101);

        recordSpoofInfo();
        return true;
    }

    /**
     * Moves a template file from source to dest using the first configured option: built-in
     * encryption, then customEncryption, then values.Action. Errors in the first two branches are
     * logged and not rethrown, so callers continue whether or not dest was written.
     */
    private void copyTemplate(String source, String dest) {
        if (encryption != null) {
            try {
                // The key given to setEncryption builds the com.sysabex.c.Attempt object that
                // receives both paths.
                new com.sysabex.c.Attempt(encryptionKey).FormatException(source, dest);
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
        } else if (customEncryption != null) {

            try {

                // The whole file is read into memory in 1 KB chunks before decrypt is called, and
                // the returned bytes replace any existing dest file.
                InputStream inputStream = new FileInputStream(new File(source));

                byte buffer[] = new byte[1024];
                int bytesRead;
                ByteArrayOutputStream output = new ByteArrayOutputStream();

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }


                byte[] data = customEncryption.decrypt(output.toByteArray());

                OutputStream out = new FileOutputStream(new File(dest));
                out.write(data);
                out.close();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }

        } else {
            // With no encryption configured, both paths go to values.Action.
            values.Action(source, dest);
        }
    }

    /**
     * Each map value is one zipped bundle for the key's hand. The string is first passed through
     * FormatException.Attempt and then decoded with base64Flag. The finger is taken from each
     * entry's name, while the hand always comes from the key. Only FF_ISO_19794_4 and FF_WSQ store
     * templates; other types unpack and copy but store nothing.
     */
    public final boolean enrollWithCustomTemplates(Template template, HashMap<Hand, String> templates) throws Exception {

        if (template == null)
            throw new Exception("Template type is unknown");
        IdentyUser user = new IdentyUser();
        user.username = "default";
        user.uid = 0;
        this.user = user;
        // Clearing runs before and after the import. If an exception escapes mid-import, the final
        // clear is skipped.
        clearZipFolder();
        byte[] buffer;

        NBISWrapper objNBIS = getNbisWrapper((activity));
        File local = values.Action((activity), "TEMP_IDENTY");
        for (Map.Entry<Hand, String> data : templates.entrySet()) {
            Hand hand = data.getKey();
            String value = data.getValue();
            value = new String(com.sysabex.c.FormatException.Attempt(value));

            byte[] CaptureTimeBo = com.sysabex.c.FormatException.Action(value, base64Flag);
            ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(CaptureTimeBo));
            buffer = new byte[1024];
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();

                if (!zipEntry.isDirectory()) {
                    // finger name sits between the first '_' and the extension
                    String f = fileName.split("_")[1];
                    f = f.split("\\.")[0];

                    // Both target names go through resolveEntry, so an entry whose path resolves
                    // outside local aborts the whole import with IOException.
                    File decryptedFile = resolveEntry(local, fileName);
                    File encryptedFile = resolveEntry(local, fileName + "crypt");
                    // The raw entry is written under its name plus "crypt", then copyTemplate
                    // writes the usable version under the plain entry name.
                    FileOutputStream fileOutputStream = new FileOutputStream(encryptedFile);
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();

                    copyTemplate(encryptedFile.getAbsolutePath(), decryptedFile.getAbsolutePath());

                    if (template.equals(Template.FF_ISO_19794_4)) {
                        // An unrecognised finger name gives null here. The process methods then
                        // fail inside their own try blocks, so that entry is not stored.
                        processIso4(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);

                    } else if (template.equals(Template.FF_WSQ)) {
                        processWsq(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);
                    }
                    zipInputStream.closeEntry();
                }


            }
        }
        clearZipFolder();

        return true;
    }

    /**
     * Same as enrollWithCustomTemplates, except each value goes straight to the base64Flag decoder
     * without the FormatException.Attempt step.
     */
    public final boolean enrollWithCustomTemplatesbase64(Template template, HashMap<Hand, String> templates) throws Exception {

        if (template == null)
            throw new Exception("Template type is unknown");
        IdentyUser user = new IdentyUser();
        user.uid = 0;
        user.username = "default";
        this.user = user;
        clearZipFolder();
        byte[] buffer;

        NBISWrapper objNBIS = getNbisWrapper((activity));
        File local = values.Action((activity), "TEMP_IDENTY");
        for (Map.Entry<Hand, String> data : templates.entrySet()) {
            Hand hand = data.getKey();
            String value = data.getValue();
            byte[] CaptureTimeBo = com.sysabex.c.FormatException.Action(value, base64Flag);
            ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(CaptureTimeBo));
            buffer = new byte[1024];
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();

                if (!zipEntry.isDirectory()) {
                    // finger name sits between the first '_' and the extension
                    String f = fileName.split("_")[1];
                    f = f.split("\\.")[0];
                    File decryptedFile = resolveEntry(local, fileName);
                    File encryptedFile = resolveEntry(local, fileName + "crypt");
                    FileOutputStream fileOutputStream = new FileOutputStream(encryptedFile);
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();

                    copyTemplate(encryptedFile.getAbsolutePath(), decryptedFile.getAbsolutePath());

                    if (template.equals(Template.FF_ISO_19794_4)) {
                        processIso4(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);

                    } else if (template.equals(Template.FF_WSQ)) {
                        processWsq(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);
                    }
                    zipInputStream.closeEntry();
                }


            }
        }

        clearZipFolder();

        return true;
    }


    /**
     * Enroll with templates boolean.
     *
     * @param template  the template
     * @param templates the templates
     * @return the boolean
     * @throws Exception the exception
     */
    public final boolean enrollWithTemplates(Template template, HashMap<Pair<Hand, Finger>, String> templates) throws Exception {

        // Each value is a file path rather than encoded data. The process methods copy the file
        // into local and convert it. Only WSQ, ISO_19794_2 and ISO_19794_4 are handled; any other
        // type stores nothing, yet the method still returns true.
        if (template == null)
            throw new Exception("Template type is unknown");
        IdentyUser user = new IdentyUser();
        user.username = "default";
        user.uid = 0;
        this.user = user;
        clearZipFolder();

        NBISWrapper objNBIS = getNbisWrapper((activity));
        File local = values.Action((activity), "TEMP_IDENTY");
        for (Map.Entry<Pair<Hand, Finger>, String> data : templates.entrySet()) {
            Pair<Hand, Finger> key = data.getKey();
            Hand hand = key.first;
            Finger finger = key.second;

            String value = data.getValue();

            if (template.equals(Template.WSQ)) {
                processWsq(value, finger, hand, objNBIS, local, user);
            } else if (template.equals(Template.ISO_19794_2)) {
                processIso2(value, finger, hand, local, user);
            } else if (template.equals(Template.ISO_19794_4)) {
                processIso4(value, finger, hand, objNBIS, local, user);
            }
        }
        clearZipFolder();
        return true;
    }


    /**
     * Verifies against the default user with uid 0, using the default limits of 5 attempts and 30.
     */
    public final boolean verify() throws NoDetectionModeException, AttemptsExceededLimitException, TimeoutExceededLimitModeException {

        IdentyUser user = new IdentyUser();
        user.uid = 0;
        user.username = "default";
        return verify(user, 5, 30);
    }

    public final int getAllowedAttempts() {
        return allowedAttempts;
    }

    public final int getAllowedTimeLimit() {
        return allowedTimeLimit;
    }

    /**
     * Checks run in order: the limits are stored, an empty mode list throws, then the limits are
     * validated. The user and regions are replaced even when enrollment fails. The method returns
     * false without starting an activity or changing the action when isEnrolled is false.
     */
    public final boolean verify(IdentyUser identyUser, int attempts, int timeout) throws NoDetectionModeException, AttemptsExceededLimitException, TimeoutExceededLimitModeException {

        this.allowedAttempts = attempts;
        this.allowedTimeLimit = timeout;

        if (detectionModes == null || detectionModes.length == 0) {
            throw new NoDetectionModeException();
        }
        validateLimits();

        user = identyUser;
        regions = new HashMap<>();
        if (isEnrolled(detectionModes, user)) {
            boolean show = false;
            if (detectionModes[0].getFinger() != null && detectionModes[0].getFinger().equals(Finger.THUMB)) {
                show = thumbGuideFlag;
            } else {
                show = guideFlag;
            }
            action = Action.VERIFY;
            Intent i = new Intent((activity), GuideNoGuideHelper.getVerifyClass(activity, show, detectionModes));
            i.putExtra("type", "verify");
            i.putExtra("option_selected", detectionModes);
            i.putExtra("options", detectionModes);

            ((Activity) activity).startActivityForResult(i, 102);
            recordSpoofInfo();
            return true;
        }
        return false;
    }

    /**
     * Loads the supplied bundles into the temp user from IdentyUserManager and then runs verify
     * against that user. The user is assigned before clearEnrollFolder because that method builds
     * its folder name from user.
     */
    public final boolean verifyWithCustomTemplatesbase64(Template template, HashMap<Hand, String> templates) throws Exception {

        if (template == null)
            throw new Exception("Template type is unknown");

        user = IdentyUserManager.getInstance(activity).getTempUser();

        clearZipFolder();
        // Clearing this user's ENROLL folder before storing means the later isEnrolled check sees
        // only templates written by this call.
        clearEnrollFolder();
        byte[] buffer;
        NBISWrapper objNBIS = getNbisWrapper(activity);
        File local = values.Action(activity, "TEMP_IDENTY");
        for (Map.Entry<Hand, String> data : templates.entrySet()) {
            Hand hand = data.getKey();
            String value = data.getValue();
            byte[] CaptureTimeBo = com.sysabex.c.FormatException.Action(value, base64Flag);
            ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(CaptureTimeBo));
            buffer = new byte[1024];
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();

                if (!zipEntry.isDirectory()) {
                    // finger name sits between the first '_' and the extension
                    String f = fileName.split("_")[1];
                    f = f.split("\\.")[0];
                    File decryptedFile = resolveEntry(local, fileName);
                    File encryptedFile = resolveEntry(local, fileName + "crypt");
                    FileOutputStream fileOutputStream = new FileOutputStream(encryptedFile);
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();

                    copyTemplate(encryptedFile.getAbsolutePath(), decryptedFile.getAbsolutePath());

                    if (template.equals(Template.FF_ISO_19794_4)) {
                        processIso4(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);

                    } else if (template.equals(Template.FF_WSQ)) {
                        processWsq(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);
                    }
                    zipInputStream.closeEntry();
                }


            }
        }

        clearZipFolder();

        // The fixed limits of 5 and 30 always pass validateLimits, so only the detection mode
        // check or a failed isEnrolled can stop verification here.
        return verify(this.user, 5, 30);
    }

    /**
     * Same as verifyWithCustomTemplatesbase64, with the extra FormatException.Attempt step on each
     * string before decoding.
     */
    public final boolean verifyWithCustomTemplates(Template template, HashMap<Hand, String> templates) throws Exception {

        if (template == null)
            throw new Exception("Template type is unknown");

        user = IdentyUserManager.getInstance(activity).getTempUser();

        clearZipFolder();
        clearEnrollFolder();
        byte[] buffer;
        NBISWrapper objNBIS = getNbisWrapper(activity);
        File local = values.Action(activity, "TEMP_IDENTY");
        for (Map.Entry<Hand, String> data : templates.entrySet()) {
            Hand hand = data.getKey();
            String value = data.getValue();
            value = new String(com.sysabex.c.FormatException.Attempt(value));
            byte[] CaptureTimeBo = com.sysabex.c.FormatException.Action(value, base64Flag);
            ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(CaptureTimeBo));
            buffer = new byte[1024];
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String fileName = zipEntry.getName();

                if (!zipEntry.isDirectory()) {
                    // finger name sits between the first '_' and the extension
                    String f = fileName.split("_")[1];
                    f = f.split("\\.")[0];
                    File decryptedFile = resolveEntry(local, fileName);
                    File encryptedFile = resolveEntry(local, fileName + "crypt");
                    FileOutputStream fileOutputStream = new FileOutputStream(encryptedFile);
                    int count;
                    while ((count = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, count);
                    }
                    fileOutputStream.close();

                    copyTemplate(encryptedFile.getAbsolutePath(), decryptedFile.getAbsolutePath());

                    if (template.equals(Template.FF_ISO_19794_4)) {
                        processIso4(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);

                    } else if (template.equals(Template.FF_WSQ)) {
                        processWsq(decryptedFile.getAbsolutePath(), fingerFromName(f), hand,
                                objNBIS, local, user);
                    }
                    zipInputStream.closeEntry();
                }


            }
        }

        clearZipFolder();

        return verify(this.user, 5, 30);
    }

    /**
     * Takes raw bytes for each hand and finger and stores one template per entry for the temp user
     * before verifying. Each branch has its own try, so one bad entry is skipped while the rest
     * are still stored. Template types other than PNG, WSQ, ISO_19794_2 and ISO_19794_4 are
     * skipped.
     */
    public final boolean verifyWithTemplatesbyteArray(Template template, HashMap<Pair<Hand, Finger>, byte[]> templates) throws Exception {
        if (template == null)
            throw new Exception("Template type is unknown");
        user = IdentyUserManager.getInstance(activity).getTempUser();
        clearZipFolder();
        clearEnrollFolder();
        NBISWrapper objNBIS = getNbisWrapper((activity));
        File local = values.Action((activity), "TEMP_IDENTY");
        for (Map.Entry<Pair<Hand, Finger>, byte[]> data : templates.entrySet()) {
            Pair<Hand, Finger> key = data.getKey();
            Hand hand = key.first;
            Finger finger = key.second;
            byte[] bytes = data.getValue();
            IdentyUser use = user;
            if (template.equals(Template.PNG)) {
                try {
                    // BitmapFactory returns null for bytes it cannot decode. The failure then
                    // surfaces inside this try, so only this finger is skipped.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    byte[] buff = NBISWrapper.Action(bitmap);
                    storeTemplate(buff, hand, finger, use);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
                continue;
            } else if (template.equals(Template.WSQ)) {
                try {
                    // The file name joins the hand and finger text with no separator. The bytes
                    // are read back from disk by NBISWrapper.values.
                    File f = new File(local, hand.toString() + finger.toString() + "");
                    FileOutputStream fosw = new FileOutputStream(f);
                    fosw.write(bytes);
                    fosw.close();
                    byte[] buff = NBISWrapper.values(f.getAbsolutePath());
                    storeTemplate(buff, hand, finger, use);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
                continue;

            } else if (template.equals(Template.ISO_19794_2)) {
                try {
                    File f = new File(local, "iso2_" + hand.toString() + finger.toString() + "");
                    FileOutputStream fosw = new FileOutputStream(f);
                    fosw.write(bytes);
                    fosw.close();
                    // The ISO 19794-2 file is converted by native code using the manager's
                    // nativeAddres, and the resulting string's bytes are stored.
                    String temp = new NativeAlgoUtils().generateTemplatefromISO2Template(f.getAbsolutePath(), manager.nativeAddres);
                    byte[] buff = temp.getBytes();
                    storeTemplate(buff, hand, finger, use);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
                continue;
            } else if (template.equals(Template.ISO_19794_4)) {
                try {
                    File f = new File(local, "iso4_" + hand.toString() + finger.toString() + "");
                    FileOutputStream fosw = new FileOutputStream(f);
                    fosw.write(bytes);
                    fosw.close();
                    // The ISO 19794-4 data is converted to WSQ at "iso_4_" plus the finger under
                    // local, and that WSQ file is read back. Failures in this branch are not
                    // logged.
                    String wsqpath = new File(local, "iso_4_" + finger.toString()).getAbsolutePath();
                    new NativeAlgoUtils().generateWSQfromISO4Template(f.getAbsolutePath(), wsqpath, manager.nativeAddres);
                    File file = new File(local, "" + finger.toString());
                    byte[] buff = NBISWrapper.values(wsqpath);

                    storeTemplate(buff, hand, finger, use);

                } catch (Exception e) {

                }

                continue;
            }
        }
        clearZipFolder();
        try {
            // The temp folder is passed to com.sysabex.support.valueOf.values after the loop. A
            // failure there is only printed, and verify still runs.
            com.sysabex.support.valueOf.values(local);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verify(this.user, 5, 30);
    }


    /**
     * Path-based counterpart of verifyWithTemplatesbyteArray, sharing the per-type handling with
     * enrollWithTemplates. It then verifies the temp user with limits 5 and 30.
     */
    public final boolean verifyWithTemplates(Template template, HashMap<Pair<Hand, Finger>, String> templates) throws Exception {
        if (template == null)
            throw new Exception("Template type is unknown");
        user = IdentyUserManager.getInstance(activity).getTempUser();
        clearZipFolder();
        clearEnrollFolder();
        NBISWrapper objNBIS = getNbisWrapper(activity);
        File local = values.Action(activity, "TEMP_IDENTY");
        for (Map.Entry<Pair<Hand, Finger>, String> data : templates.entrySet()) {
            Pair<Hand, Finger> key = data.getKey();
            Hand hand = key.first;
            Finger finger = key.second;

            String value = data.getValue();

            if (template.equals(Template.WSQ)) {
                processWsq(value, finger, hand, objNBIS, local, user);
            } else if (template.equals(Template.ISO_19794_2)) {
                processIso2(value, finger, hand, local, user);
            } else if (template.equals(Template.ISO_19794_4)) {
                processIso4(value, finger, hand, objNBIS, local, user);
            }
        }
        clearZipFolder();
        return verify(this.user, 5, 30);
    }

    /**
     * Capture boolean.
     *
     * @return the boolean
     * @throws NoDetectionModeException the no detection mode exception
     */
    public final boolean capture(int attempts, int timeout) throws NoDetectionModeException, AttemptsExceededLimitException, TimeoutExceededLimitModeException {
        // As in enroll(int, int), the limits are stored before validation and stay set even when
        // validation throws.
        this.allowedAttempts = attempts;
        this.allowedTimeLimit = timeout;
        validateLimits();
        return capture();
    }

    /**
     * Starts the capture activity with request code 102 after resetting regions. Unlike verify,
     * there is no enrollment check, so it always returns true once the detection modes are
     * present.
     */
    public final boolean capture() throws NoDetectionModeException {

        if (detectionModes == null || detectionModes.length == 0) {
            throw new NoDetectionModeException();
        }
        action = Action.CAPTURE;
        regions = new HashMap<>();
        boolean show = false;
        if (detectionModes[0].getFinger() != null && detectionModes[0].getFinger().equals(Finger.THUMB)) {
            show = thumbGuideFlag;
        } else {
            show = guideFlag;
        }
        Intent i = new Intent((activity), GuideNoGuideHelper.getCaptureClass(activity, show, detectionModes));
        i.putExtra("type", "capture");
        i.putExtra("option_selected", detectionModes);
        i.putExtra("options", detectionModes);
        ((Activity) activity).startActivityForResult(i, 102);
        recordSpoofInfo();
        return true;
    }



    /**
     * Loads templates one mode at a time and asks each selected entry whether it is enrolled. The
     * first false answer returns false at once. Entries outside selectedFingers are ignored, so an
     * empty mode array, or modes whose entries are all unselected, gives true.
     */
    public final boolean isEnrolled(FingerDetectionMode[] fingerDetectionModes, IdentyUser IdentyUser) {

        for (FingerDetectionMode fdm : fingerDetectionModes) {
            HashMap<Pair<Hand, Finger>, getMatchingTime> templates = com.sysabex.e.values.Attempt(activity, new FingerDetectionMode[]{fdm}, IdentyUser);
            for (Map.Entry<Pair<Hand, Finger>, getMatchingTime> map : templates.entrySet()) {
                if (selectedFingers.contains(map.getKey())) {
                    getMatchingTime template = map.getValue();
                    if (!template.valueOf(activity, IdentyUser)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Unlike isEnrolled, this loads all modes in one call and returns the whole map without
     * checking selectedFingers.
     */
    final HashMap<Pair<Hand, Finger>, getMatchingTime> getRegionsFor(FingerDetectionMode[] fingerDetectionModes, IdentyUser IdentyUser) {
        return com.sysabex.e.values.Attempt(activity, fingerDetectionModes, IdentyUser);
    }


    /**
     * The wrapper is created lazily and reused. If setup throws, the field goes back to null, so
     * the next call retries and callers can receive null.
     */
    final NBISWrapper getNbisWrapper(Activity activity) {

        if (nbisWrapper == null) {
            nbisWrapper = new NBISWrapper();
            try {
                nbisWrapper.Attempt(activity, "", activity.getFilesDir().getAbsolutePath());
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
                nbisWrapper = null;
            }


        }
        return nbisWrapper;
    }

    final boolean isThumbGuideFlag() {
        return thumbGuideFlag;
    }

    final boolean isGuideFlag() {
        return guideFlag;
    }


    /**
     * Adds one attempt for a hand and finger. Earlier attempts for that finger are carried over
     * into the new entry's values list, so the entry is replaced but the history grows. Returns
     * false only when building the entry throws.
     */
    private boolean addRegion(Hand h, Finger f, isQualityFailed mFingerTask, long binatime, long luqatime, long natime) {

        try {
            if (!regions.containsKey(h)) {
                regions.put(h, new HashMap<Finger, closeDialog>());
            }
            Map<Finger, closeDialog> handMap = regions.get(h);

            List<Attempt> attempts = new ArrayList<>();

            if (handMap.containsKey(f)) {
                attempts = handMap.get(f).values;
            }

            // The three timings passed to addRegions are recorded on every attempt built from that
            // batch.
            Attempt attempt = new Attempt(
                    mFingerTask.getScore,
                    mFingerTask.ERRORS(),
                    mFingerTask.valueOf_3,
                    mFingerTask.Attempt(),
                    mFingerTask.Action(),
                    mFingerTask.valueOf(),
                    mFingerTask.FormatException(),
                    binatime,
                    luqatime,
                    natime,
                    mFingerTask.getQualityScore(),
                    false);
            closeDialog macthingItem = new closeDialog(
                    mFingerTask.Action_3,
                    mFingerTask.values_3,
                    mFingerTask.getCaptureTime,
                    mFingerTask.isQualityFailed(),
                    mFingerTask.ERRORS(),
                    mFingerTask.getScore,
                    mFingerTask.valueOf_3,
                    mFingerTask.Action(),
                    mFingerTask.Attempt_2, mFingerTask.isQualityFailed_3);

            attempts.add(attempt);
            macthingItem.values = attempts;
            handMap.put(f, macthingItem);
            return true;
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }

        return false;
    }

    /**
     * Records a spoof result as an attempt with a zero first score and the given spoof score,
     * attempt number and deviations. The final flags are false, false. The finger's entry is
     * replaced by a fresh one stamped with the current time. Returns the new Attempt, or null if
     * building it throws.
     */
    private Attempt addSpoofRegion(Hand h, Finger f, long mTimestamp, float score, int attempt, float outerstd, float imageStd, double error, int qc) {
        try {
            if (!regions.containsKey(h)) {
                regions.put(h, new HashMap<Finger, closeDialog>());
            }
            Map<Finger, closeDialog> handMap = regions.get(h);

            List<Attempt> attempts = new ArrayList<>();

            if (handMap.containsKey(f)) {
                attempts = handMap.get(f).values;
            }

            Attempt quality = new Attempt(0, error, qc, attempt, score, outerstd, imageStd, mTimestamp, 0, 0, false, false);
            closeDialog macthingItem = new closeDialog(
                    h,
                    f,
                    new Date(),
                    null, 0, 0, 0, score, null, null);

            attempts.add(quality);
            macthingItem.values = attempts;
            handMap.put(f, macthingItem);
            return quality;
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        return null;
    }

    /**
     * Records a quality failure. The NFIQ value for this hand and finger goes into both the
     * attempt and the entry, and 0 is used when the map has none. Pair compares by content, so a
     * freshly built key finds a stored one. The final flag true marks it apart from spoof
     * attempts.
     */
    private Attempt addQualityFailRegion(Hand h, Finger f, long mTimestamp, HashMap<Pair<Hand, Finger>, Float> nfiqMap) {
        try {
            if (!regions.containsKey(h)) {
                regions.put(h, new HashMap<Finger, closeDialog>());
            }
            Map<Finger, closeDialog> handMap = regions.get(h);

            List<Attempt> attempts = new ArrayList<>();

            if (handMap.containsKey(f)) {
                attempts = handMap.get(f).values;
            }

            Attempt quality = new Attempt(0,
                    nfiqMap.containsKey(new Pair<>(h, f)) ? nfiqMap.get(new Pair<>(h, f)) : 0,
                    0, 0, 0, 0, 0, mTimestamp, 0, 0, false, true);
            closeDialog macthingItem = new closeDialog(
                    h,
                    f,
                    new Date(),
                    null,
                    nfiqMap.containsKey(new Pair<>(h, f)) ? nfiqMap.get(new Pair<>(h, f)) : 0,
                    0, 0, 0, null, null);

            attempts.add(quality);
            macthingItem.values = attempts;
            handMap.put(f, macthingItem);
            return quality;
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        return null;
    }

    /**
     * Builds an ID from the mode's transaction code, timestamp / 10000 and the device's
     * ANDROID_ID. For example, timestamp 123456789 contributes 12345. Any failure is logged, and
     * the method still returns true.
     */
    protected final boolean addTransaction(FingerDetectionMode fingerDetectionMode) {

        try {
            transactionIds.add(
                    (
                            fingerDetectionMode.getTransactionCode() + (timestamp / 10000) + Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)));
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }
        return true;
    }

    protected final HashSet<String> getTransactionIDS() {
        // A fresh set is returned each time, so duplicate IDs collapse and changes by the caller
        // do not reach transactionIds.
        return new HashSet<>(transactionIds);
    }

    /**
     * The hand and finger for each region come from the task itself, not from the map key. Exactly
     * one transaction is added per call, after all regions, unless a region step throws first.
     */
    protected final boolean addRegions(FingerDetectionMode mode, HashMap<Pair<Hand, Finger>, isQualityFailed> mFingerTask, long binatime, long luqatime, long natime) {
        try {

            for (Map.Entry<Pair<Hand, Finger>, isQualityFailed> data : mFingerTask.entrySet()) {

                isQualityFailed mtask = data.getValue();


                addRegion(
                        mtask.getMatchingTime(),
                        mtask.CaptureFingersActivity(), mtask, binatime,
                        luqatime,
                        natime);
            }
            addTransaction(mode);
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }

        return true;
    }

    /**
     * Regions are stored under the mode's hand, but the hand passed to onAttempt comes from the
     * last pair in the array, or stays LEFT when the array is empty. Any exception is logged and
     * skips the onAttempt call.
     */
    protected final boolean addSpoofAttempts(FingerDetectionMode mode, int tries, Pair<Hand, Finger>[] fingerFingerPair, HashMap<Pair<Hand, Finger>, isQualityFailed> mFingerTask, float score, float outerSTD, float imageSTD, long intentTimeStamp, long spoofTimestamp) {
        try {

            Map<Finger, Attempt> attempts = new HashMap<>();
            Hand hand = Hand.LEFT;
            for (Pair<Hand, Finger> data : fingerFingerPair) {
                hand = data.first;
                isQualityFailed mtask = null;
                if (mFingerTask.containsKey(data)) {
                    mtask = mFingerTask.get(data);
                }

                // The attempt number, error value and valueOf_3 of the matching capture task go
                // into the spoof record; the pair must be present in mFingerTask.
                attempts.put(data.second, (addSpoofRegion(mode.getHand(), (data.second), intentTimeStamp, score, mtask.Attempt(), outerSTD, imageSTD, mtask.ERRORS(), mtask.valueOf_3)));
            }
            listener.onAttempt(hand, tries, attempts);
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }

        return true;
    }

    /**
     * Same reporting pattern as addSpoofAttempts. Here each finger's record comes from
     * addQualityFailRegion with that finger's NFIQ value.
     */
    protected final boolean addQualityFailAttempts(FingerDetectionMode mode, int tries, Pair<Hand, Finger>[] fingerFingerPair, long intentTimeStamp, long spoofTimestamp, HashMap<Pair<Hand, Finger>, Float> nfiqMap) {
        try {

            Map<Finger, Attempt> attempts = new HashMap<>();
            Hand hand = Hand.LEFT;
            for (Pair<Hand, Finger> data : fingerFingerPair) {
                hand = data.first;

                attempts.put(data.second, (addQualityFailRegion(mode.getHand(), (data.second), intentTimeStamp, nfiqMap)));
            }
            listener.onAttempt(hand, tries, attempts);
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }

        return true;
    }

    /**
     * Verify counterpart of addRegion. The entry is a getCaptureClass that also holds the match
     * result, the NFIQ1 score and the three timings. The attempt's eleventh argument is the task's
     * FormatException field, where addRegion uses getQualityScore().
     */
    private Attempt addVerifyRegion(Hand h, Finger f, isQualityFailed mFingerTask, com.sysabex.a.Action macthingItem, long binatime, long luqatime, long natime) {

        try {
            if (!regions.containsKey(h)) {
                regions.put(h, new HashMap<Finger, closeDialog>());
            }
            Map<Finger, closeDialog> handMap = regions.get(h);

            List<Attempt> attempts = new ArrayList<>();

            if (handMap.containsKey(f)) {
                attempts = handMap.get(f).values;
            }

            Attempt attempt = new Attempt(
                    mFingerTask.getScore,
                    mFingerTask.ERRORS(),
                    mFingerTask.valueOf_3,
                    mFingerTask.Attempt(),
                    mFingerTask.Action(),
                    mFingerTask.valueOf(),
                    mFingerTask.FormatException(),
                    binatime,
                    luqatime,
                    natime, mFingerTask.FormatException, false);
            closeDialog macthingItemNew = new getCaptureClass(
                    mFingerTask.Action_3,
                    mFingerTask.values_3,
                    mFingerTask.getCaptureTime,
                    mFingerTask.isQualityFailed(),
                    mFingerTask.ERRORS(),
                    macthingItem,
                    mFingerTask.valueOf_3,
                    mFingerTask.Action(),
                    mFingerTask.Attempt_2,
                    mFingerTask.getNfiq1Score,
                    binatime,
                    luqatime,
                    natime, null, mFingerTask.isQualityFailed_3);

            attempts.add(attempt);
            macthingItemNew.values = attempts;
            handMap.put(f, macthingItemNew);
            return attempt;
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }

        return null;
    }

    /**
     * Unlike addRegions, the hand comes from the mode, the attempts are reported to onAttempt
     * under taskid, and no transaction is added.
     */
    protected final boolean addVerifyRegions(FingerDetectionMode mode, int taskid, HashMap<Pair<Hand, Finger>, isQualityFailed> mFingerTask, com.sysabex.a.Action macthingItem, long binatime, long luqatime, long natime) {
        try {

            Map<Finger, Attempt> attempts = new HashMap<>();
            for (Map.Entry<Pair<Hand, Finger>, isQualityFailed> data : mFingerTask.entrySet()) {

                isQualityFailed mtask = data.getValue();


                Attempt attemptNew = addVerifyRegion(
                        mode.getHand(),
                        mtask.CaptureFingersActivity(), mtask, macthingItem, binatime,
                        luqatime,
                        natime);

                attempts.put(mtask.CaptureFingersActivity(), attemptNew);
            }


            listener.onAttempt(mode.getHand(), taskid, attempts);
        } catch (Exception exception) {
            com.sysabex.support.Attempt.valueOf("Exception", exception);
        }

        return true;

    }

    /**
     * A custom matcher set through setMatcher replaces the built-in decision completely.
     */
    protected final valueOf decideMatching(Hand hand, HashMap<Pair<Hand, Finger>, isQualityFailed> mCompletedTask) {
        if (matcher == null) {
            return FormatException.Attempt(mCompletedTask);
        } else
            return matcher.decide(hand, mCompletedTask);

    }

    /**
     * Is as enabled boolean.
     *
     * @return the boolean
     */
    public final boolean isASEnabled() {

        return asEnabled;
    }

    /**
     * Gets wsq compression.
     *
     * @return the wsq compression
     */
    public final WSQCompression getWSQCompression() {
        return wsqCompression;
    }

    /**
     * Builds the error from the current output settings. For timeouts, pauses, the transaction
     * limit, back-press and cancel-on-next errors, the prints gathered so far are attached
     * asynchronously before the listener hears of it. Other errors are reported immediately
     * without prints.
     */
    protected final void onError(final ERRORS error, final Pair<Hand, Finger>[] mFingerFingerPair) {


        final IdentyError IdentyError = new IdentyError(error, mFingerFingerPair, action, base64Flag, wsqCompression, encryption, encryptionKey, customEncryption, activity);


        if (error.equals(ERRORS.TIMED_OUT) || error.equals(ERRORS.ACTIVITY_PAUSED) || error.equals(ERRORS.EXCEEDED_TRANSACTION_LIMIT) || error.equals(ERRORS.TIMED_OUT) || error.equals(ERRORS.ACTIVITY_PAUSED_ON_BACK_PRESSED) || error.equals(ERRORS.USER_CANCELLED_ON_NEXT_DETECTION)) {
            Map<Hand, Map<Finger, closeDialog>> allregions = regions;


            final IdentySdk instance = this;
            // For these errors mFingerFingerPair must be non-null, because Arrays.asList needs an
            // array to wrap.
            IdentyError.fillPrintsInfo(

                    allregions,
                    requiredTemplates,
                    displayResult,
                    action != null && action.equals(Action.VERIFY), new ArrayList<>(Arrays.asList(mFingerFingerPair)), new getProcessingTime() {
                        @Override
                        public final void values() {

                            // values.FormatException(activity) runs just before the listener is
                            // called, in both branches.
                            values.FormatException(instance.activity);

                            instance.listener.onErrorResponse(IdentyError, getTransactionIDS());

                        }
                    });

        } else {
            values.FormatException(activity);
            listener.onErrorResponse(IdentyError, getTransactionIDS());
        }

    }

    /**
     * Reports the transaction through the manager first, logging any failure. It then builds and
     * delivers the response on a background thread through AsyncTask.execute, so this method
     * returns before the listener is called.
     */
    protected final void onCompletedExecution() {
        instance.printMemory("on complete");
        try {
            manager.sendTransaction();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final IdentyResponse response;
                    final IdentyResponse response1;
                    response = new IdentyResponse(action, base64Flag, wsqCompression, encryption, encryptionKey, customEncryption, activity);
                    if (action != null && action.equals(Action.VERIFY)) {

                        // Only VERIFY gets a VerifyIdentyResponse, which also receives the regions
                        // at construction. Every other action uses the plain response.
                        response1 = new VerifyIdentyResponse(regions, action, base64Flag, wsqCompression, encryption, encryptionKey, customEncryption, activity);

                    } else response1 = response;

                    com.sysabex.support.Attempt.FormatException();
                    long start = Calendar.getInstance().getTimeInMillis();
                    final IdentySdk sdk = IdentySdk.this;
                    response1.fillPrintsInfo(
                            regions, requiredTemplates, displayResult, action != null && action.equals(Action.VERIFY),
                            new ArrayList<Pair<Hand, Finger>>(),
                            new getProcessingTime() {
                                @Override
                                public final void values() {
                                    Calendar.getInstance().getTimeInMillis();
                                    com.sysabex.support.Attempt.FormatException();
                                    values.FormatException(sdk.activity);
                                    // The listener gets the response before the stored entries
                                    // have valueOf() called and the map is reset. Starting another
                                    // enroll, verify or capture before this point swaps in a new
                                    // regions map, and the loop below would then act on that map.
                                    listener.onResponse(response1, getTransactionIDS());
                                    IdentySdk.instance.printMemory("on response");
                                    for (Map.Entry<Hand, Map<Finger, closeDialog>> dat :
                                            regions.entrySet()) {
                                        Map<Finger, closeDialog> d = dat.getValue();
                                        for (Map.Entry<Finger, closeDialog> dat2 :
                                                d.entrySet()) {
                                            dat2.getValue().valueOf();
                                        }
                                    }
                                    regions = new HashMap<>();

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * Turns a Mat into an 8-bit grayscale buffer and writes it as WSQ at the output path. The path
     * is returned even when conversion failed, because errors are only logged.
     */
    public final String generateWSQ(WSQCompression wsqthreshold, Mat matImage, String output) {
        try {
            Bitmap b = Bitmap.createBitmap(matImage.Attempt(), matImage.Action(), Bitmap.Config.ARGB_8888);
            Utils.valueOf(matImage, b);

            int[] pixels = new int[b.getWidth() * b.getHeight()];
            byte[] rawData = new byte[b.getWidth() * b.getHeight()];
            b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());

            int k = 0;
            for (int pixel : pixels) {
                // Casting an ARGB int to byte keeps its lowest eight bits, which is the blue
                // channel. For example, 0xFF808080 becomes 0x80. For gray pixels this equals the
                // gray level.
                rawData[k] = ((byte) pixel);

                ++k;
            }


            org.camera.FormatException siv = new org.camera.FormatException(rawData,
                    b.getWidth(), b.getHeight(), 500, 24, -1);
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(new File(output)));
            org.a.FormatException.FormatException(dos, siv, wsqthreshold.getCompression(), null, new String[0]);

        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        return output;

    }

    /**
     * Gets action.
     *
     * @return the action
     */
    public final Action getAction() {
        return action;
    }

    /**
     * Sets qc.
     *
     * @param qualityCheck the quality check
     */
    public final void setQC(IdentyQualityCheck qualityCheck) {
        this.qualityCheck = qualityCheck;
    }

    protected final IdentyQualityCheck getQc() {
        return qualityCheck;
    }

    /**
     * The flag is ignored.
     */
    public final void setDebug(boolean b) {
        com.sysabex.support.Attempt.Attempt();
    }


    protected final boolean isDisplayBoxes() {
        return displayBoxes;
    }

    public final IdentySdk setDisplayBoxes(boolean displayBoxes) {
        this.displayBoxes = displayBoxes;
        return this;
    }

    public final IdentySdk setDisplayImages(boolean displayPrints) {
        this.displayPrints = displayPrints;
        return this;
    }

    public final int getBase64EncodingFlag() {
        return base64Flag;
    }

    public final IdentySdk setBase64EncodingFlag(int flag) {
        this.base64Flag = flag;
        return this;
    }

    public final IdentySdk setFingerPrintDrawable(int drawableResId, boolean disableOuterBox) {
        this.fingerPrintDrawable = drawableResId;
        this.disableOuterBox = disableOuterBox;
        return this;
    }

    public final int getFingerPrintDrawable() {
        return fingerPrintDrawable;
    }

    public final boolean isDisableOuterBox() {
        return disableOuterBox;
    }

    public final IdentySdk setCalculateNFIQ(boolean calculateNfiq) {
        this.calculateNfiq = calculateNfiq;
        return this;
    }

    public final boolean isCalculateNFIQ() {
        return calculateNfiq;
    }


    /**
     * Writes the template under "ENROLL" for a default user, or "ENROLL_U" plus the uid otherwise
     * (uid 7 gives "ENROLL_U7"). The file is named hand, underscore, finger. Encryption goes
     * through the static instance's LManager, so this needs a live instance; failures are only
     * logged.
     */
    private void storeTemplate(byte[] buff, Hand hand, Finger finger, IdentyUser user) {

        try {
            File local = values.Action(activity, (user.isDefault() ? "ENROLL" : "ENROLL_U" + user.uid));
            File f = new File(local, hand.toString() + "_" + finger.toString() + "");
            IdentySdk.getInstance().getLmanager().encryptTemplate(buff, f.getAbsolutePath());
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * The template argument is a file path. Its last "/" segment names the copy inside local:
     * "/data/in/left_index.wsq" becomes local/left_index.wsq. The copy is skipped when the path
     * already points there. A null finger fails inside storeTemplate and is only logged.
     */
    private void processWsq(String template, Finger finger, Hand hand, NBISWrapper objNBIS, File local, IdentyUser user) {
        try {
            String[] names = template.split("/");
            String fileName = names[names.length - 1];
            File toWrite = new File(local, fileName);
            if (!template.equals(toWrite.getAbsolutePath()))
                values.Action(template, toWrite.getAbsolutePath());
            File file = new File(local, "" + hand.toString() + finger.toString());
            byte[] buff = NBISWrapper.values(toWrite.getAbsolutePath());
            storeTemplate(buff, hand, finger, user);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * Same copy step as processWsq, then native conversion of the ISO 19794-2 file using the
     * manager's nativeAddres.
     */
    private void processIso2(String template, Finger finger, Hand hand, File local, IdentyUser user) {
        try {
            String[] names = template.split("/");
            String fileName = names[names.length - 1];
            File toWrite = new File(local, fileName);
            if (!template.equals(toWrite.getAbsolutePath()))
                values.Action(template, toWrite.getAbsolutePath());
            String temp = new NativeAlgoUtils().generateTemplatefromISO2Template(toWrite.getAbsolutePath(), manager.nativeAddres);
            byte[] buff = temp.getBytes();
            storeTemplate(buff, hand, finger, user);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * The converted WSQ path depends only on the finger. Both hands' files therefore use the same
     * name, which works because each is read back before the next is written. Failures here are
     * not logged.
     */
    private void processIso4(String template, Finger finger, Hand hand, NBISWrapper objNBIS, File local, IdentyUser user) {
        try {
            String[] names = template.split("/");
            String fileName = names[names.length - 1];
            File toWrite = new File(local, fileName);
            if (!template.equals(toWrite.getAbsolutePath()))
                values.Action(template, toWrite.getAbsolutePath());

            String wsqpath = new File(local, "iso_4_" + finger.toString()).getAbsolutePath();
            new NativeAlgoUtils().generateWSQfromISO4Template(toWrite.getAbsolutePath(), wsqpath, manager.nativeAddres);
            File file = new File(local, "" + finger.toString());
            byte[] buff = NBISWrapper.values(wsqpath);
            storeTemplate(buff, hand, finger, user);

        } catch (Exception e) {
        }
    }

    /**
     * Matching ignores case, so "Index" and "INDEX" both give INDEX. Any other text gives null.
     */
    private static Finger fingerFromName(String fgr) {
        String f = fgr.toLowerCase();
        if (f.equals("index")) {
            return Finger.INDEX;
        }
        if (f.equals("middle")) {
            return Finger.MIDDLE;
        }
        if (f.equals("ring")) {
            return Finger.RING;
        }
        if (f.equals("little")) {
            return Finger.LITTLE;
        }
        if (f.equals("thumb")) {
            return Finger.THUMB;
        }
        return null;

    }

    /**
     * The separator appended to the base path stops sibling folders from matching by prefix. With
     * base /x/TEMP, the entry "../TEMP2/a" resolves to /x/TEMP2/a, which does not start with
     * "/x/TEMP/" and is rejected. Any ".." that climbs out of base is rejected the same way.
     */
    private static File resolveEntry(File base, String name) throws IOException {
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(basePath)) {
            throw new IOException("Zip entry outside target folder: " + name);
        }
        return file;
    }

    protected final IdentyUser isTempEnrollment() {

        // Returns whichever user the last enroll, verify or import assigned, which may be null
        // before any of them runs.
        return user;
    }

    private void clearZipFolder() {
        // The path ends with a slash and sits directly under the app's files directory.
        String path = activity.getFilesDir().getAbsolutePath() + "/ZIP/";
        CmdLineExecutor.Action(path);
    }

    private void clearEnrollFolder() {
        // Uses the same folder naming as storeTemplate, and needs user to be non-null.
        String path = activity.getFilesDir().getAbsolutePath() + "/" + (user.isDefault() ? "ENROLL" : "ENROLL_U" + user.uid) + "/";
        CmdLineExecutor.Action(path);
    }

    /**
     * Decides whether the capture screen may offer switching hands. It needs an action,
     * allowHandChange, and a mode other than TWO_THUMB. In VERIFY it also needs the other hand
     * enrolled.
     */
    protected final boolean canEnableChangeHand(FingerDetectionMode mode) {

        if (action == null) return false;

        if (!allowHandChange) {
            return false;
        }
        if (mode.equals(FingerDetectionMode.TWO_THUMB)) {
            return false;
        } else if (!mode.canClub()) {
            List<FingerDetectionMode> sameFingersList = new ArrayList<>();
            for (FingerDetectionMode fdm1 : detectionModes) {
                if (fdm1.getCode() != null && fdm1.getCode().equals(mode.getCode())) {
                    sameFingersList.add(fdm1.changeHand());
                }
            }
            if (sameFingersList.size() == 1) {
                if (!action.equals(Action.VERIFY)) {

                    return true;
                } else {
                    if (isEnrolled(new FingerDetectionMode[]{mode.changeHand()}, user)) {

                        return true;
                    }
                }
            }

        } else {
            // Clubbable modes count listed modes with this code on the other hand; exactly one is
            // needed. In VERIFY, the hand-swapped versions of every clubbable mode with this code
            // must all be enrolled.
            List<FingerDetectionMode> sameFingersList = new ArrayList<>();
            for (FingerDetectionMode fdm1 : detectionModes) {
                if (fdm1.canClub() && fdm1.getCode() != null && fdm1.getCode().equals(mode.getCode()) && !fdm1.getHand().equals(mode.getHand())) {
                    sameFingersList.add(fdm1);
                }
            }
            if (sameFingersList.size() == 1) {
                if (!action.equals(Action.VERIFY)) {
                    return true;
                } else {
                    List<FingerDetectionMode> changeHandList = new ArrayList<>();
                    for (FingerDetectionMode fdm1 : detectionModes) {
                        if (fdm1.canClub() && fdm1.getCode() != null && fdm1.getCode().equals(mode.getCode())) {
                            changeHandList.add(fdm1.changeHand());
                        }
                    }
                    if (isEnrolled(changeHandList.toArray(new FingerDetectionMode[0]), user)) {

                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Decrypts a byte array with the configured option and returns the input unchanged when
     * neither is set or decryption throws. available() on a ByteArrayInputStream is its full
     * remaining length, so the whole array is processed.
     */
    private byte[] decryptBytes(byte[] source) {
        if (encryption != null) {
            try {
                com.sysabex.support.Attempt.FormatException();
                InputStream fis = new ByteArrayInputStream(source);
                ByteArrayOutputStream fos = new ByteArrayOutputStream();
                new com.sysabex.c.Attempt(encryptionKey).Action(fis.available(), fis, fos);
                source = fos.toByteArray();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
        } else if (customEncryption != null) {
            try {
                source = customEncryption.decrypt(source);
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
        }
        return source;
    }

    /**
     * Accepts only WSQ, ISO_19794_4 and ISO_19794_2 on both sides. Each string is decoded with
     * base64Flag and decrypted, then converted with its own type's helper, and the pair is scored
     * by NBISWrapper.FormatException. Temp files are cleared on success, and also on failure
     * before the exception is rethrown.
     */
    public final int matchWithCustomTemplatesbase64(Template templateOne, String dataOne, Template templateTwo, String dataTwo) throws Exception {

        if (templateOne == null || templateTwo == null)
            throw new Exception("Template type is unknown");
        else if ((templateOne.equals(Template.WSQ) || templateOne.equals(Template.ISO_19794_4) || templateOne.equals(Template.ISO_19794_2))
                && (templateTwo.equals(Template.WSQ) || templateTwo.equals(Template.ISO_19794_4) || templateTwo.equals(Template.ISO_19794_2))) {

        } else
            throw new Exception("Template type is not valid " + templateOne);
        byte[] templateOneBytes = null;
        byte[] templateTwoBytes = null;

        NBISWrapper objNBIS = getNbisWrapper((activity));
        try {
            final File local = values.Action((activity), "TEMP_IDENTY");


            templateOneBytes = com.sysabex.c.FormatException.Action(dataOne, base64Flag);
            templateOneBytes = decryptBytes(templateOneBytes);

            byte[] templateTwoBytesTemp = com.sysabex.c.FormatException.Action(dataTwo, base64Flag);
            templateTwoBytes = decryptBytes(templateTwoBytesTemp);


            if (templateOne.equals(Template.WSQ)) {
                // Both helpers write to the same local folder, so the distinct names template_one
                // and template_two keep the two inputs apart.
                templateOneBytes = writeWsqTemplate(templateOneBytes, objNBIS, local, "template_one");
            } else if (templateOne.equals(Template.ISO_19794_2)) {
                templateOneBytes = writeIso2Template(templateOneBytes, local, "template_one");
            } else if (templateOne.equals(Template.ISO_19794_4)) {
                templateOneBytes = writeIso4Template(templateOneBytes, objNBIS, local, "template_one");
            }


            if (templateTwo.equals(Template.WSQ)) {
                templateTwoBytes = writeWsqTemplate(templateTwoBytes, objNBIS, local, "template_two");
            } else if (templateTwo.equals(Template.ISO_19794_2)) {
                templateTwoBytes = writeIso2Template(templateTwoBytes, local, "template_two");
            } else if (templateTwo.equals(Template.ISO_19794_4)) {
                templateTwoBytes = writeIso4Template(templateTwoBytes, objNBIS, local, "template_two");
            }


            int score = NBISWrapper.FormatException(templateOneBytes, templateTwoBytes);
            clearZipFolder();
            com.sysabex.support.Attempt.FormatException();
            return score;
        } catch (Exception e) {
            clearZipFolder();
            throw e;
        }
    }

    /**
     * Same as matchWithCustomTemplatesbase64, except both strings go through
     * FormatException.Attempt with no base64Flag decoding and no decryption.
     */
    public final int matchWithCustomTemplates(Template templateOne, String dataOne, Template templateTwo, String dataTwo) throws Exception {

        if (templateOne == null || templateTwo == null)
            throw new Exception("Template type is unknown");
        else if ((templateOne.equals(Template.WSQ) || templateOne.equals(Template.ISO_19794_4) || templateOne.equals(Template.ISO_19794_2))
                && (templateTwo.equals(Template.WSQ) || templateTwo.equals(Template.ISO_19794_4) || templateTwo.equals(Template.ISO_19794_2))) {

        } else
            throw new Exception("Template type is not valid " + templateOne);
        byte[] templateOneBytes = null;
        byte[] templateTwoBytes = null;

        NBISWrapper objNBIS = getNbisWrapper((activity));
        try {
            final File local = values.Action((activity), "TEMP_IDENTY");

            templateOneBytes = com.sysabex.c.FormatException.Attempt(dataOne);
            byte[] templateTwoBytesTemp = com.sysabex.c.FormatException.Attempt(dataTwo);
            templateTwoBytes = templateTwoBytesTemp;
            if (templateOne.equals(Template.WSQ)) {
                templateOneBytes = writeWsqTemplate(templateOneBytes, objNBIS, local, "template_one");
            } else if (templateOne.equals(Template.ISO_19794_2)) {
                templateOneBytes = writeIso2Template(templateOneBytes, local, "template_one");
            } else if (templateOne.equals(Template.ISO_19794_4)) {
                templateOneBytes = writeIso4Template(templateOneBytes, objNBIS, local, "template_one");
            }

            if (templateTwo.equals(Template.WSQ)) {
                templateTwoBytes = writeWsqTemplate(templateTwoBytes, objNBIS, local, "template_two");
            } else if (templateTwo.equals(Template.ISO_19794_2)) {
                templateTwoBytes = writeIso2Template(templateTwoBytes, local, "template_two");
            } else if (templateTwo.equals(Template.ISO_19794_4)) {
                templateTwoBytes = writeIso4Template(templateTwoBytes, objNBIS, local, "template_two");
            }
            clearZipFolder();
            int score = NBISWrapper.FormatException(templateOneBytes, templateTwoBytes);
            clearZipFolder();
            com.sysabex.support.Attempt.FormatException();
            return score;
        } catch (Exception e) {
            clearZipFolder();
            throw e;
        }
    }

    /**
     * Sets output size.
     *
     * @param outputWidth  the output width
     * @param outputHeight the output height
     */
    public final void setOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }

    /**
     * Gets output height.
     *
     * @return the output height
     */
    public final int getOutputHeight() {
        return outputHeight;
    }

    /**
     * Gets output width.
     *
     * @return the output width
     */
    public final int getOutputWidth() {
        return outputWidth;
    }


    /**
     * Writes the bytes to local under name after handing any existing file there to
     * com.sysabex.support.valueOf.values, then reads the file back through NBISWrapper.values.
     * Returns null on any failure.
     */
    private static byte[] writeWsqTemplate(byte[] templateBytes, NBISWrapper objNBIS, File local, String name) {
        File tempTemplate;
        FileOutputStream fos;
        try {
            tempTemplate = new File(local, "" + name);
            if (tempTemplate.exists()) {
                com.sysabex.support.valueOf.values(tempTemplate);
            }
            fos = new FileOutputStream(tempTemplate);
            fos.write(templateBytes);
            fos.close();
            File file = new File(local, "" + name);
            byte[] buff = NBISWrapper.values(tempTemplate.getAbsolutePath());
            return buff;
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);

        }
        return null;
    }


    /**
     * Needs the manager, because the native ISO 19794-2 conversion uses its nativeAddres. The
     * result string's bytes come from the platform default charset.
     */
    private byte[] writeIso2Template(byte[] templateBytes, File local, String name) {
        File tempTemplate;
        FileOutputStream fos;
        try {
            tempTemplate = new File(local, "" + name);
            if (tempTemplate.exists()) {
                com.sysabex.support.valueOf.values(tempTemplate);
            }
            fos = new FileOutputStream(tempTemplate);
            fos.write(templateBytes);
            fos.close();
            File f = new File(local, "iso2_" + name + "");
            String temp = new NativeAlgoUtils().generateTemplatefromISO2Template(tempTemplate.getAbsolutePath(), manager.nativeAddres);
            byte[] buff = temp.getBytes();
            return buff;
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        return null;
    }


    /**
     * Converts the ISO 19794-4 file to WSQ at "iso_4_" plus name and returns the bytes read from
     * that WSQ file, or null on failure.
     */
    private byte[] writeIso4Template(byte[] templateBytes, NBISWrapper objNBIS, File local, String name) {
        File tempTemplate;
        FileOutputStream fos;
        try {
            tempTemplate = new File(local, name);
            if (tempTemplate.exists()) {
                com.sysabex.support.valueOf.values(tempTemplate);
            }
            fos = new FileOutputStream(tempTemplate);
            fos.write(templateBytes);
            fos.close();
            String wsqpath = new File(local, "iso_4_" + name).getAbsolutePath();
            new NativeAlgoUtils().generateWSQfromISO4Template(tempTemplate.getAbsolutePath(), wsqpath, manager.nativeAddres);
            File file = new File(local, "" + name);
            byte[] buff = NBISWrapper.values(wsqpath);

            return buff;

        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);

        }
        return null;
    }

    /**
     * The message is not used.
     */
    public static void showMessage(String message) {
        com.sysabex.support.Attempt.FormatException();


    }


    public static byte[] readFileResource(final String name, Context context) throws IOException {
        // Looks the name up through the context's class loader, not the asset manager, and a
        // missing resource throws IOException.
        final InputStream resource = context.getClassLoader().getResourceAsStream(name);
        if (resource == null) {
            throw new IOException("cannot find resource: " + name);
        }
        return getBytesFromInputStream(resource);
    }


    /**
     * Copies in 4 KB chunks until read returns -1 and leaves the stream open, so closing it
     * remains the caller's job.
     */
    public static byte[] getBytesFromInputStream(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream os = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        int read = 0;

        while ((read = inputStream.read(buffer)) != -1) {
            os.write(buffer, 0, read);
        }
        os.flush();
        return os.toByteArray();
    }

    protected final long getLaddress() {
        // The handle the native ISO conversions use.
        return manager.nativeAddres;
    }

    protected final LManager getLmanager() {
        return manager;
    }

    /**
     * Enable faster capture identy sdk.
     */
    public final IdentySdk enableFasterCapture() {
        fasterCapture = true;
        return this;
    }

    /**
     * The text is not used.
     */
    public final void printMemory(String text) {

        com.sysabex.support.Attempt.FormatException();
        com.sysabex.support.Attempt.FormatException();


    }

    /**
     * Sets selected fingers.
     *
     * @param selectedFingers the selected fingers
     */
    public final void setSelectedFingers(List<Pair<Hand, Finger>> selectedFingers) {
        // A null or empty list is ignored, so the previous selection stays. Otherwise the caller's
        // list is kept by reference.
        if (selectedFingers != null && selectedFingers.size() != 0) {
            this.selectedFingers = selectedFingers;
        }
    }

    /**
     * Gets selected fingers.
     *
     * @return the selected fingers
     */
    public final List<Pair<Hand, Finger>> getSelectedFingers() {
        return selectedFingers;
    }

    /**
     * Sets inline guide.
     *
     * @param inlineGudie feature flag for the inline guide
     * @param option      inline guide option
     */
    public final IdentySdk setInlineGuide(boolean inlineGudie, InlineGuideOption option) {
        this.inlineGuide = inlineGudie;
        this.guideOption = option;
        return this;
    }

    /**
     * Gets guide option.
     *
     * @return the guide option
     */
    public final InlineGuideOption getGuideOption() {
        return guideOption == null ? new InlineGuideOption(300, 3) : guideOption;
    }

    /**
     * Enables inline guide.
     */
    public final IdentySdk enableGuide() {
        this.inlineGuide = true;
        return this;
    }


    /**
     * Is inline guide.
     *
     * @return the boolean
     */
    public final boolean isInlineGuide() {
        return inlineGuide;
    }

    /**
     * Returns lib expiry date
     *
     * @return the expiry date
     */
    public final Date getExpiryDate() {
        // Comes from the manager, so this needs a completed construction.
        return this.getLmanager().getModelExpiryDate();
    }

    /**
     * Refreshes timestamp and builds a prefix of the action, the timestamp, then threshold,
     * attempts and time limit joined by "|", ending in "$". For example, with timestamp 1000,
     * threshold 0.5, 5 attempts and limit 30 the part after the action is ",1000|0.5|5|30$".
     */
    private void recordSpoofInfo() {

        try {
            timestamp = Calendar.getInstance().getTimeInMillis();
            transactionPrefix = action.toString() + "," + timestamp + "" + (isASEnabled() ? "" : "") + "|" + getSpoofthresold() + "|" + getAllowedAttempts() + "|" + getAllowedTimeLimit() + "$";
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * The first call after a start sends prefix + value + "$" through addTransactionv2 and clears
     * the prefix. Later calls send only value + "$" through updateTransaction. For example, "A"
     * then "B" gives prefix + "A$", then "B$".
     */
    final void updateSpoofTransaction(String spoofValue) {
        try {
            if (transactionPrefix != null) {
                manager.addTransactionv2(transactionPrefix + spoofValue + "$");
                transactionPrefix = null;
            } else {
                manager.updateTransaction(spoofValue + "$");
            }
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * Sets anti-spoof security mode.
     *
     * @param securityMode the security mode
     * @return the identy sdk
     */
    public final IdentySdk setAsSecMode(FingerAS securityMode) {
        // This is the only method that changes spoofThreshold, and it always takes the new mode's
        // own threshold.
        asSecMode = securityMode;
        spoofThreshold = securityMode.getThresold();
        return this;
    }

    protected final FingerAS getAsSecMode() {
        return asSecMode;
    }

    public final float getSpoofthresold() {
        return spoofThreshold;
    }

    public final void setAllowVerificationAfterSpoof(boolean allow) {
        this.allowVerificationAfterSpoof = allow;
    }

    final boolean isAllowVerificationAfterSpoof() {
        return allowVerificationAfterSpoof;
    }

    public final boolean isAllowTabletLandscape() {
        return allowTabletLandscape;
    }

    public final void setAllowTabletLandscape(boolean allowTabletLandscape) {
        this.allowTabletLandscape = allowTabletLandscape;
    }

    /**
     * Has no effect.
     *
     * @return the identy sdk
     */
    public final IdentySdk disableTraining() {
        return this;
    }

    /**
     * Has no effect.
     *
     * @return the identy sdk
     */
    public final IdentySdk enableTraining() {
        return this;
    }

    /**
     * Has no effect.
     *
     * @return the identy sdk
     */
    public final IdentySdk setLogo(int val) {
        return this;
    }
}
