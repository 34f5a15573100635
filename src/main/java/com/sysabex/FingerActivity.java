/*
 * Runs one finger-capture step: it reads the requested detection modes from the launching intent,
 * opens a camera preview, and sends each frame (from the old Camera callback or from an
 * ImageReader) to the FingersProcessor in getCaptureTime_2. Capture, focus and picture steps are
 * started by package-local broadcasts that the receivers registered in values(Bundle) handle.
 * Results come back through the com.sysabex.d.values callbacks, which count failed quality and
 * spoof attempts, offer retries, report errors to IdentySdk, or hand the remaining modes to a new
 * activity. values_3, getCaptureTime_2 and appInterface are created in values(Bundle), so onCreate
 * must run it before any lifecycle or camera callback uses them.
 */
package com.sysabex;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.renderscript.RenderScript;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysabex.enums.Finger;
import com.sysabex.enums.FingerDetectionMode;
import com.sysabex.enums.Hand;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements both frame sources: onPreviewFrame serves the old Camera API and onImageAvailable
 * serves Camera2. The interface methods let the processor call back into the activity.
 */
public class FingerActivity extends Activity
        implements Camera.PreviewCallback, ImageReader.OnImageAvailableListener, com.sysabex.d.values {
    /**
     * Wall-clock time in milliseconds at which the last capture started, set by captureReceiver.
     * It is static, so it is shared by every instance.
     */
    public static long isQualityFailed = 0;
    private getScore appInterface;
    protected org.camera.preview.valueOf values_3;
    /**
     * Receives device orientation in degrees from orientationListener, and getQualityScore() hands
     * it out.
     */
    private com.sysabex.support.valueOf orientationHelper;
    private Sensor lightSensor;
    private OrientationEventListener orientationListener;
    /**
     * True when the large memory class is at least 128 MB, as set in values(Bundle). valueOf()
     * reads it through hasNextMode's neighbour hasLargeMemory().
     */
    private boolean largeMemory;
    private int largeMemoryClass;
    /**
     * Light-sensor listener registered in onResume and unregistered in onPause. Attempt(byte[]...)
     * also reads two values from it when it passes a picture on.
     */
    public com.sysabex.d.Action FormatException;


    /**
     * The detection mode this instance captures. It is always detectionModes[modeIndex], except
     * after a change-hand click, which replaces it with the mode for the other hand.
     */
    public FingerDetectionMode getProcessingTime;
    protected FingersProcessor getCaptureTime_2;
    /**
     * True when the screen is locked to portrait and false for tablet landscape. It is passed as
     * the last constructor argument of the processor.
     */
    public boolean getNfiq1Score = true;
    private SeekBar exposureSeekBar = null;
    /**
     * Modes still to capture, with the current one first. values(Bundle) may shorten it by merging
     * clubbable modes.
     */
    private FingerDetectionMode[] detectionModes;
    /**
     * Returns the most recent Camera preview buffer to the camera. It is replaced on every preview
     * frame, so only the latest buffer is ever held.
     */
    private Runnable frameReleaser;

    /**
     * Every mode that was merged into the current capture when clubbing applies. It stays empty
     * otherwise.
     */
    ArrayList<FingerDetectionMode> getScore = new ArrayList<>();
    /**
     * Fingers of the merged modes, in the same order as getScore.
     */
    Finger[] Attempt_2;

    /**
     * Static flag that makes getL2Score() reset the capture instead of moving on. Both
     * resetCapture(true) and the dismiss handlers clear it.
     */
    public static boolean getSpoofScore;
    /**
     * Holds whichever retry or next-detection dialog was shown last, so that onDestroy and the
     * closeDialog handlers can dismiss it.
     */
    Dialog CaptureFingersActivity;
    /**
     * Exit confirmation dialog from onBackPressed. It is kept so that onPause can dismiss it
     * before the window goes away.
     */
    AlertDialog getQualityScore = null;
    TextView Action_3;
    /**
     * Static flag that is true between onStart/onResume and onPause. getL2Score shows the
     * next-detection dialog only while it is set.
     */
    protected static boolean valueOf_3;
    private Handler immersiveHandler = null;
    private Runnable immersiveRunnable = null;
    private BroadcastReceiver captureReceiver;
    private BroadcastReceiver pictureReceiver;
    private int modeIndex = 0;

    /**
     * Timestamp in nanoseconds of the previous frame. Its start value of 0 makes the first
     * interval equal the whole timestamp.
     */
    private Long lastFrameTimestamp = 0L;
    /**
     * Time in nanoseconds between the last two frames, updated by both frame callbacks.
     */
    public Long getL1Score = 150794000L;


    private SensorManager sensorManager;
    private boolean useCamera2;

    /**
     * Set true whenever a capture result arrives in values(HashMap, Bitmap, ...). It is set false
     * after a detected spoof is handled.
     */
    boolean getMatchingTime_2 = true;


    /**
     * Callback that the processor side uses when the current detection is finished.
     */
    protected com.sysabex.d.Attempt getL2Score = new com.sysabex.d.Attempt() {
        @Override
        public final void FormatException() {
            // Move on to the next detection, asking first if the SDK wants the dialog
            try {
                // If reading the SDK flag throws, the catch below falls back to getL2Score(), so
                // the user is still asked.
                if (IdentySdk.getInstance().isDisplayMoveNextDialog())
                    getL2Score();
                else getCaptureTime();
            } catch (Exception e) {
                getL2Score();
            }

        }


    };

    /**
     * Busy flag for focusing: 1 while a focus request is running and 0 once its callback has
     * fired. It lets focusOnFingers ignore overlapping requests.
     */
    public int CaptureThumbActivity = 0;
    /**
     * Once set by resetCapture or the spoof handler, it stays true for this instance. From then
     * on, captureReceiver skips calling FormatException.values() before each capture.
     */
    boolean isAuthSucess = false;
    private ObjectAnimator headerAnimator = null;
    /**
     * Set when the user confirms leaving with Back. onPause then reports
     * ACTIVITY_PAUSED_ON_BACK_PRESSED instead of ACTIVITY_PAUSED.
     */
    boolean getL3Score = false;
    private BroadcastReceiver focusReceiver;

    /**
     * Reads a boolean resource, so the answer comes from the resource set that matches the device
     * configuration.
     */
    private static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are always locked to portrait. Tablets get landscape only when the SDK allows it
        // and the device is already in landscape; if reading the SDK throws, they fall back to
        // portrait.
        if (!isTablet(this)) {
            getNfiq1Score = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            try {
                if (IdentySdk.getInstance().isAllowTabletLandscape()) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        getNfiq1Score = false;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        getNfiq1Score = true;
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } else {
                    getNfiq1Score = true;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            }
        }


        new org.sysabex.nativealgo.NativeAlgoUtils();

        // The layout must be set before values(Bundle) runs, because that method looks up the
        // preview ViewGroup by id.
        setContentView(R.layout.identy_activity_open_camera);
        getApplicationContext();

        this.FormatException = new com.sysabex.d.Action();


        // Builds the camera, processor and receivers. It may call finish() and return early when
        // no modes were passed, and the rest of onCreate still runs after that.
        values(savedInstanceState);
        // Makes the header text blink between black and white every 500 ms, reversing forever
        // until startCapture cancels it.
        headerAnimator = ObjectAnimator.ofInt(findViewById(R.id.id_header_title), "textColor", Color.BLACK, Color.WHITE);
        headerAnimator.setDuration(500);
        headerAnimator.setEvaluator(new ArgbEvaluator());
        headerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        headerAnimator.setRepeatMode(ValueAnimator.REVERSE);
        headerAnimator.start();
        Action_3 = findViewById(R.id.middle_info_text);

        // Runs after values(Bundle) because it needs getCaptureTime_2 and values_3. It does
        // nothing if either is still null.
        ERRORS();
        // A background thread that runs the two getMatchingTime.FormatException calls for "left"
        // and "right" 2 seconds later, and only when the SDK action is set and is not CAPTURE. In
        // every other case it is quit at once so that it does not keep running.
        final HandlerThread handlerThreadKeyCreation = new HandlerThread("keystoreCreation");
        handlerThreadKeyCreation.start();
        boolean keyCreationPosted = false;
        try {
            if (com.sysabex.IdentySdk.getInstance().getAction() != null && !IdentySdk.getInstance().getAction().equals(com.sysabex.Action.CAPTURE)) {
                new Handler(handlerThreadKeyCreation.getLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMatchingTime.FormatException("left", FingerActivity.this);
                        getMatchingTime.FormatException("right", FingerActivity.this);
                        handlerThreadKeyCreation.quit();
                    }
                }, 2000L);
                keyCreationPosted = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!keyCreationPosted)
            handlerThreadKeyCreation.quit();
        // When the user lifts a finger from the exposure bar, its progress is shown in a toast and
        // passed to values_3.Action. onImageAvailable sets the bar's range.
        exposureSeekBar = findViewById(R.id.exposure_comp);
        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Toast.makeText(FingerActivity.this, " progress ? " + seekBar.getProgress(), Toast.LENGTH_LONG).show();
                values_3.Action(seekBar.getProgress());

                seekBar.getProgress();
            }
        });

        // Registers OnAttackDebug. When its callback fires, the activity shows a toast and
        // finishes.
        com.e.b.b.c.valueOf.Action(new OnAttackDebug());
    }


    /**
     * Hook that runs after the current mode is set and after a change-hand click. It is empty
     * here, so subclasses can override it to react to the mode.
     */
    protected void getSpoofScore() {
    }

    /**
     * Sets up everything the activity needs, in an order the later steps depend on. First the
     * modes are read, then the camera API is chosen, then window flags and preferences are
     * applied, then the preview, processor and broadcast receivers are created.
     */
    protected void values(Bundle savedInstanceState1) {
        com.sysabex.support.Attempt.FormatException();

        Intent intent = getIntent();

        // The launching intent must carry a FingerDetectionMode array under "option_selected". An
        // empty array shows a toast and ends the activity.
        this.detectionModes = (FingerDetectionMode[]) intent.getSerializableExtra("option_selected");

        if (detectionModes.length == 0) {
            Toast.makeText(this, R.string.id_select_hand, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        this.getProcessingTime = detectionModes[modeIndex];


        ArrayList<FingerDetectionMode> processedTempFingerList = new ArrayList<>();

        if (getProcessingTime.canClub()) {
            // Modes of the same hand that can be clubbed are captured together in place of the first one
            Hand hand = getProcessingTime.getHand();
            List<Finger> fingerList = new ArrayList<>();
            // Worked example with modes [A, B, C], where A and C share a hand and can be clubbed
            // and B cannot. The loop keeps A because it is at index 0, keeps B, and drops C. The
            // result is detectionModes = [A, B], getScore = [A, C] and Attempt_2 = [finger of A,
            // finger of C].
            ArrayList<FingerDetectionMode> tempFingerList = new ArrayList<>(Arrays.asList(detectionModes));
            int i = 0;
            for (FingerDetectionMode fingerDetectionMode : tempFingerList) {
                if (fingerDetectionMode.getHand().equals(hand)
                        && fingerDetectionMode.canClub()) {
                    fingerList.add(fingerDetectionMode.getFinger());
                    getScore.add(fingerDetectionMode);

                    if (i == 0)
                        processedTempFingerList.add(fingerDetectionMode);
                } else {
                    processedTempFingerList.add(fingerDetectionMode);

                }
                i++;
            }
            detectionModes = new FingerDetectionMode[processedTempFingerList.size()];
            detectionModes = processedTempFingerList.toArray(detectionModes);
            Attempt_2 = new Finger[fingerList.size()];
            Attempt_2 = fingerList.toArray(Attempt_2);
        }


        // The mode is read again because the array may have been rebuilt above. modeIndex is still
        // 0 at this point.
        this.getProcessingTime = detectionModes[modeIndex];

        getSpoofScore();

        com.sysabex.support.Attempt.FormatException();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        assert activityManager != null;
        activityManager.getMemoryClass();
        com.sysabex.support.Attempt.FormatException();
        activityManager.getLargeMemoryClass();
        com.sysabex.support.Attempt.FormatException();
        largeMemoryClass = activityManager.getLargeMemoryClass();

        // Uses the large memory class in megabytes. For example, a device reporting 256 sets
        // largeMemory, while one reporting 96 leaves it false.
        if (largeMemoryClass >= 128) {
            largeMemory = true;
        }

        com.sysabex.support.Attempt.FormatException();
        orientationHelper = new com.sysabex.support.valueOf((byte) 0);
        // appInterface receives the saved-state bundle here, and onSaveInstanceState passes it the
        // outgoing bundle.
        appInterface = new getScore(this, savedInstanceState1);


        com.sysabex.support.Attempt.FormatException();
        com.sysabex.support.Attempt.FormatException();

        this.useCamera2 = false;

        if (Build.VERSION.SDK_INT >= 21) {
            // Camera2 is always used on LG and Lenovo devices, never on devices with little memory,
            // otherwise only when the camera controller supports it
            boolean isRedmi1 = Build.MANUFACTURER.toLowerCase(Locale.US).contains("lge");
            boolean isOneplus = Build.MANUFACTURER.toLowerCase(Locale.US).contains("leno");
            ActivityManager activityManager1 = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            android.app.ActivityManager.MemoryInfo mi = new android.app.ActivityManager.MemoryInfo();
            activityManager1.getMemoryInfo(mi);
            // Compares total device memory against a fixed byte threshold. Below it, Camera2 is
            // not used unless the manufacturer check above already chose it.
            boolean lowMemory512mb = mi.totalMem < 1519572992L;


            com.sysabex.support.Attempt.FormatException();

            if (isRedmi1 || isOneplus) {
                this.useCamera2 = true;
            } else {
                if (lowMemory512mb) {
                    this.useCamera2 = false;
                } else {
                    this.useCamera2 = true;
                    // For the remaining devices, Camera2 is turned off if
                    // getCaptureTime.FormatException() returns 0 or if values() is false.
                    org.cameracontroller.getCaptureTime time = new org.cameracontroller.getCaptureTime(this);
                    if (time.FormatException() == 0) {
                        com.sysabex.support.Attempt.FormatException();
                        this.useCamera2 = false;
                    }

                    if (!time.values()) {
                        com.sysabex.support.Attempt.FormatException();
                        this.useCamera2 = false;
                    }

                    com.sysabex.support.Attempt.FormatException();


                }
            }
        } else {
            com.sysabex.support.Attempt.FormatException();
        }

        com.sysabex.support.Attempt.FormatException();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // Keeping the screen on and showing over the lock screen both default to on when the
        // preference has never been saved.
        if (sp.getBoolean("identy_app_preference_keep_display_on", true)) {

            com.sysabex.support.Attempt.FormatException();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            com.sysabex.support.Attempt.FormatException();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (sp.getBoolean("identy_app_preference_show_when_locked", true)) {

            com.sysabex.support.Attempt.FormatException();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            com.sysabex.support.Attempt.FormatException();
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Applies the brightness preference without forcing the maximum.
        FormatException(false);

        // Immersive modes hide the bars now and again after a delay. Other modes only set low
        // profile or clear the flags.
        if (!Attempt())
            FormatException();
        else
            scheduleImmersiveMode();
        com.sysabex.support.Attempt.FormatException();

        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        assert sensorManager != null;
        // The light sensor is optional. On devices without one, lightSensor stays null.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
            com.sysabex.support.Attempt.FormatException();
            this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        } else {
            com.sysabex.support.Attempt.FormatException();
        }

        // values_3 drives the camera and draws into the preview container. Most later callbacks go
        // through it.
        this.values_3 = new org.camera.preview.valueOf(this.appInterface, (ViewGroup) findViewById(R.id.preview));


        com.sysabex.support.Attempt.FormatException();
        final FingerActivity activity = this;
        // The listener only forwards the angle to orientationHelper. It is enabled in onResume and
        // disabled in onPause.
        this.orientationListener = new OrientationEventListener(this) {
            @Override
            public final void onOrientationChanged(int orientation) {
                activity.orientationHelper.valueOf(orientation);
            }
        };

        this.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public final void onSystemUiVisibilityChange(int visibility) {
                        if (!activity.Attempt())
                            return;
                        com.sysabex.support.Attempt.FormatException();

                        // Bars shown again: hide them after a delay
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            com.sysabex.support.Attempt.FormatException();
                            com.sysabex.support.valueOf helper = activity.orientationHelper;
                            com.sysabex.support.Attempt.FormatException();

                            activity.scheduleImmersiveMode();
                        } else {
                            com.sysabex.support.Attempt.FormatException();
                            com.sysabex.support.valueOf helper = activity.orientationHelper;
                            com.sysabex.support.Attempt.FormatException();

                        }

                    }

                });
        com.sysabex.support.Attempt.FormatException();
        // The marker key is written further down, so the device-specific defaults below are
        // applied only the first time the activity runs.
        boolean isFirstRun = sharedPreferences.contains("identy_app_done_first_time");
        com.sysabex.support.Attempt.FormatException();
        if (!isFirstRun) {
            com.sysabex.support.Attempt.FormatException();
            SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(this);
            boolean isSAMSUNG = Build.MANUFACTURER.toLowerCase(Locale.US).contains("samsung");
            // Matches any model containing "redmi" together with one of the listed substrings. For
            // example, "Redmi Note 5" matches through "5", so the "note 4" test is covered by "4".
            boolean isRedmi = Build.MODEL.toLowerCase(Locale.US).contains("redmi") && (
                    Build.MODEL.toLowerCase(Locale.US).contains("note 4")
                            || Build.MODEL.toLowerCase(Locale.US).contains("5")
                            || Build.MODEL.toLowerCase(Locale.US).contains("4")
                            || Build.MODEL.toLowerCase(Locale.US).contains("3")
                            || Build.MODEL.toLowerCase(Locale.US).contains("2")
                            || Build.MODEL.toLowerCase(Locale.US).contains("1"));
            boolean isNEXUS = Build.MODEL.toLowerCase(Locale.US).contains("nexus 6");
            if (isSAMSUNG || isRedmi || isNEXUS) {
                com.sysabex.support.Attempt.FormatException();
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("identy_app_preference_camera2_fake_flash", true);
                editor.apply();
            }

            if (isNEXUS) {
                com.sysabex.support.Attempt.FormatException();
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putBoolean("identy_app_preference_camera2_fast_burst", false);
                editor.apply();
            }
        }

        if (!isFirstRun) {
            com.sysabex.support.Attempt.FormatException();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putBoolean("identy_app_done_first_time", true);
            editor.apply();
        }
        // Three broadcast actions are used. getCaptureTime.Action starts a capture,
        // getCaptureTime.values requests focus, and getCaptureTime.Attempt delivers a picture. The
        // receivers are registered below and unregistered in onDestroy. They are not exported, so
        // only this app's broadcasts reach them (the flag exists from API 33), and the app's own
        // broadcasts are addressed to its package.
        IntentFilter filter = new IntentFilter(getCaptureTime.Action);
        IntentFilter triggerCapture = new IntentFilter(getCaptureTime.values);
        IntentFilter processingError = new IntentFilter(getCaptureTime.Attempt);


        try {
            // If building the processor throws, getCaptureTime_2 stays null. Then onResume returns
            // right after super, and the receivers and result callbacks return early.
            this.getCaptureTime_2 = new getL1Score(this, this, IdentySdk.getInstance().isASEnabled(), this.getProcessingTime, IdentySdk.getInstance().isDisplayBoxes(), getNfiq1Score);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        // Focus broadcast handler: it asks for focus on the rectangle the processor currently
        // reports.
        focusReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                try {
                    activity.focusOnFingers(activity.getCaptureTime_2.getProcessingTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Capture broadcast handler, triggered by startCapture. It picks a delay per mode and
        // tells values_3 to capture using the processor's finger boxes and rectangle.
        captureReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {

                if (activity.values_3 == null)
                    return;
                com.sysabex.support.Attempt.FormatException();
                CaptureThumbActivity();
                getScore score = activity.appInterface;
                "1".equals("2");
                boolean isMotoNonModel = true;

                try {
                    // The model name is URL-encoded before comparing, so spaces would become '+'.
                    // Only the exact model "SM-N950U" clears the flag.
                    if (URLEncoder.encode(android.os.Build.MODEL, "utf-8").trim().equals("SM-N950U")) {
                        isMotoNonModel = false;
                    }
                    com.sysabex.support.Attempt.FormatException();
                    com.sysabex.support.Attempt.FormatException();
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                    e.getMessage();
                    com.sysabex.support.Attempt.FormatException();
                }
                CaptureThumbActivity();
                // The default delay is 20. Single thumbs use 35. L4F, R4F and TWO_THUMB use 50, or
                // 35 when the manufacturer string contains lowercase "motorola". For example, R4F
                // on a "motorola" device gets 35.
                int delay = 20;


                if (activity.getProcessingTime.equals(FingerDetectionMode.LEFT_THUMB)
                        || activity.getProcessingTime.equals(FingerDetectionMode.RIGHT_THUMB)) {
                    delay = 35;
                }
                if (activity.getProcessingTime.equals(FingerDetectionMode.L4F)
                        || activity.getProcessingTime.equals(FingerDetectionMode.R4F)
                        || activity.getProcessingTime.equals(FingerDetectionMode.TWO_THUMB)) {
                    delay = Build.MANUFACTURER.contains("motorola") ? 35 : 50;
                }

                // Checked again because onDestroy may have cleared these fields while the
                // broadcast was in flight.
                if (activity.values_3 == null || activity.getCaptureTime_2 == null) {
                    return;
                }


                // Records when the capture started, in milliseconds. The picture handler reads
                // this value back.
                isQualityFailed = Calendar.getInstance().getTimeInMillis();

                if (!activity.isAuthSucess)
                    activity.FormatException.values();


                activity.values_3.Action(activity.getCaptureTime_2.Attempt_2
                        , activity.getCaptureTime_2.getProcessingTime(), isMotoNonModel
                        , delay);
            }
        };
        // Picture broadcast handler: it passes the image, boxes and timestamp held by values_3 to
        // Attempt(byte[]...) without a grey image.
        pictureReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {


                Calendar.getInstance().getTimeInMillis();
                long captureStartTime = isQualityFailed;

                com.sysabex.support.Attempt.FormatException();
                activity.Attempt(null
                        , activity.values_3.getQualityScore
                        , activity.values_3.isQualityFailed
                        , activity.appInterface.values().Attempt()
                        , activity.appInterface.FormatException().values()
                        , activity.values_3.getCaptureTime_2);


                // Cleared after use so that a later broadcast does not send the same picture
                // again.
                activity.values_3.getQualityScore = null;
            }
        };
        // RECEIVER_NOT_EXPORTED and the three-argument registerReceiver overload exist only from
        // API 33, so older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(this.captureReceiver, filter, RECEIVER_NOT_EXPORTED);
            registerReceiver(this.focusReceiver, triggerCapture, RECEIVER_NOT_EXPORTED);
            registerReceiver(this.pictureReceiver, processingError, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(this.captureReceiver, filter);
            registerReceiver(this.focusReceiver, triggerCapture);
            registerReceiver(this.pictureReceiver, processingError);
        }
    }

    /**
     * Starts a focus request only when none is running. A request that arrives while focusing is
     * dropped until the callback sets CaptureThumbActivity back to 0.
     */
    private void focusOnFingers(RectF focusRect) {
        if (this.CaptureThumbActivity != 1) {
            Calendar.getInstance().getTimeInMillis();
            com.sysabex.support.Attempt.FormatException();
            this.CaptureThumbActivity = 1;
            this.values_3.values = 35;

            this.values_3.FormatException(focusRect, new org.cameracontroller.FormatException.valueOf() {
                @Override
                public void Attempt(boolean isToReset) {
                    com.sysabex.support.Attempt.FormatException();
                    CaptureThumbActivity = 0;
                }
            }, false);
        }
    }

    /**
     * Restarts capturing after a retry or a reset. On the UI thread it calls
     * values_3.getL3Score(). It then calls values_3.getTemplates and the processor's getL1Score
     * and FormatException. Finally it returns the held preview buffer so the camera can deliver
     * the next frame. Nothing happens while the processor or preview is null.
     */
    public final void CaptureFingersActivity() {

        if (this.getCaptureTime_2 == null || values_3 == null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (values_3 != null)
                    values_3.getL3Score();

            }
        });

        this.values_3.getTemplates();
        this.getCaptureTime_2.getL1Score();
        getCaptureTime_2.FormatException();
        if (this.frameReleaser != null)
            this.frameReleaser.run();
    }

    @Override
    protected void onDestroy() {
        // Each release step has its own try block so that one failure does not skip the rest.
        // super.onDestroy sits outside the outer try, so it runs even when a later step throws.
        try {
            com.sysabex.support.Attempt.FormatException();
            com.sysabex.support.Attempt.FormatException();


            com.sysabex.support.Attempt.FormatException();
            try {
                this.values_3.Capture4FActivity();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
            try {
                if (this.CaptureFingersActivity != null && this.CaptureFingersActivity.isShowing())
                    this.CaptureFingersActivity.dismiss();
            } catch (Exception e) {

            }
            try {
                if (this.getCaptureTime_2 != null && this.getCaptureTime_2.ERRORS != null && this.getCaptureTime_2.ERRORS.isShowing())
                    this.getCaptureTime_2.ERRORS.cancel();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }

            if (this.appInterface != null) {
                this.appInterface.valueOf();
                this.appInterface = null;
            }
            if (this.getCaptureTime_2 != null) {
                getCaptureTime_2.Capture4FActivity();
                this.getCaptureTime_2 = null;
            }
            if (Build.VERSION.SDK_INT >= 23) {
                RenderScript.releaseAllContexts();
            }

            // unregisterReceiver throws if a receiver was never registered, for example after
            // values(Bundle) returned early. The outer catch then logs the error.
            unregisterReceiver(this.captureReceiver);
            captureReceiver = null;
            unregisterReceiver(this.pictureReceiver);
            pictureReceiver = null;
            unregisterReceiver(this.focusReceiver);
            focusReceiver = null;
            this.values_3 = null;

            if (this.Action_3 != null)
                Action_3 = null;

            com.sysabex.support.Attempt.FormatException();
            com.sysabex.support.Attempt.FormatException();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }

        super.onDestroy();
    }

    public static void CaptureThumbActivity() {
        com.sysabex.support.Attempt.FormatException();
        com.sysabex.support.Attempt.FormatException();


    }

    @Override
    protected void onResume() {
        // Without a processor there is nothing to resume, so only the framework step runs.
        if (this.getCaptureTime_2 == null) {
            super.onResume();
            return;
        }
        valueOf_3 = true;
        this.getCaptureTime_2.getScore();
        com.sysabex.support.Attempt.FormatException();

        super.onResume();
        this.appInterface.FormatException().FormatException();
        this.appInterface.values().valueOf();

        getWindow().getDecorView().getRootView().setBackgroundColor(Color.BLACK);

        // Starts light readings for the Action listener. onPause unregisters it, so readings
        // arrive only while the activity is in the foreground.
        this.sensorManager.registerListener(this.FormatException, this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);


        this.orientationListener.enable();
        this.values_3.getL3Score();


        com.sysabex.support.Attempt.FormatException();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        com.sysabex.support.Attempt.FormatException();
        super.onWindowFocusChanged(hasFocus);
        // Focus returning, for example after a dialog closes, reapplies the system UI flags. In
        // immersive mode it also schedules the hide again.
        if (hasFocus) {
            if (!Attempt())
                FormatException();
            else
                scheduleImmersiveMode();
        }
    }

    @Override
    protected void onStart() {
        com.sysabex.support.Attempt.FormatException();
        valueOf_3 = true;
        super.onStart();
    }

    @Override
    protected void onStop() {
        com.sysabex.support.Attempt.FormatException();
        super.onStop();
    }

    /**
     * Marks isAuthSucess and restarts capture. With isTotallyCancelled it does this at once and
     * clears getSpoofScore. Otherwise it shows the getSpoofScore dialog, whose callback does the
     * same restart.
     */
    private void resetCapture(boolean isTotallyCancelled) {
        com.sysabex.support.Attempt.FormatException();
        isAuthSucess = true;

        if (isTotallyCancelled) {
            getCaptureTime_2.FormatException();

            CaptureFingersActivity();
            getSpoofScore = false;


        } else {
            try {
                CaptureFingersActivity = new com.sysabex.ui.e.getSpoofScore(FingerActivity.this, new com.sysabex.d.Attempt() {
                    @Override
                    public void FormatException() {
                        CaptureFingersActivity();
                        getSpoofScore = false;
                    }
                });

                CaptureFingersActivity.show();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
        }
    }

    @Override
    protected void onPause() {

        try {
            com.sysabex.support.Attempt.FormatException();
            valueOf_3 = false;

            // Lets the processor stop its work before the UI and camera are released below.
            if (this.getCaptureTime_2 != null)
                this.getCaptureTime_2.Attempt();

            try {
                if (this.getQualityScore != null && this.getQualityScore.isShowing())
                    this.getQualityScore.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Two cases arise. If the activity is not finishing, it was sent to the background, so
            // the capture is reported as paused and ended. If it is finishing after the Back
            // confirmation, ACTIVITY_PAUSED_ON_BACK_PRESSED is reported instead.
            if (!this.isFinishing()) {
                // Leaving the screen ends the capture
                com.sysabex.support.Attempt.FormatException();
                try {
                    com.sysabex.IdentySdk.getInstance().onError(this.getL3Score ? com.sysabex.ERRORS.ACTIVITY_PAUSED_ON_BACK_PRESSED : com.sysabex.ERRORS.ACTIVITY_PAUSED,
                      getCaptureTime_2 != null ? getCaptureTime_2.getQualityScore() : null);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.FormatException();
                }
                this.finish();
            } else if (this.getL3Score) {
                try {
                    com.sysabex.IdentySdk.getInstance().onError(ERRORS.ACTIVITY_PAUSED_ON_BACK_PRESSED, getCaptureTime_2 != null ? getCaptureTime_2.getQualityScore(): null);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.FormatException();
                }
            }

            com.sysabex.support.Attempt.FormatException();
            super.onPause();
            // The sensor, orientation and camera resources are released after super.onPause. They
            // stay inside the same try, so an exception here is only logged.
            this.sensorManager.unregisterListener(this.FormatException);
            this.orientationListener.disable();
            this.appInterface.FormatException().valueOf();
            this.appInterface.values().values();
            this.appInterface.setScore();
            this.values_3.isAuthSucess();
            com.sysabex.support.Attempt.FormatException();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        com.sysabex.support.Attempt.FormatException();
        this.values_3.getQualityScore();
        super.onConfigurationChanged(newConfig);


    }

    private boolean hasLargeMemory() {
        return largeMemory;
    }


    /**
     * True on API 21 and later.
     */
    public static boolean values() {
        return Build.VERSION.SDK_INT >= 21;
    }


    /**
     * True only when all three hold: API 21 or later, a large memory class, and
     * values_3.getL2Score().
     */
    public final boolean valueOf() {
        return Build.VERSION.SDK_INT >= 21 && this.hasLargeMemory() && this.values_3.getL2Score();

    }


    public final boolean Action() {
        return this.values_3.getL2Score();
    }

    public final org.camera.preview.valueOf isQualityFailed() {
        return this.values_3;
    }

    public final com.sysabex.support.valueOf getQualityScore() {
        return this.orientationHelper;
    }


    @Override
    public void onBackPressed() {
        com.sysabex.support.Attempt.FormatException();
        com.sysabex.support.Attempt.FormatException();

        // Pressing Back asks for confirmation first. Yes marks getL3Score and then runs the
        // framework Back handling. That finishes the activity, so onPause reports
        // ACTIVITY_PAUSED_ON_BACK_PRESSED.
        this.getQualityScore = new AlertDialog.Builder((Context) this)
                .setTitle((int) R.string.id_confirm_exit)
                .setMessage((int) R.string.id_exit_text)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton((int) R.string.id_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        FingerActivity.this.getL3Score = true;
                        FingerActivity.this.superOnBackPressed();

                        FingerActivity.this.getQualityScore = null;
                    }
                })
                .setNegativeButton((CharSequence) "No", new DialogInterface.OnClickListener() {
                    // do nothing
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        com.sysabex.support.Attempt.FormatException();
        // Runtime permission results exist only from API 23.
        if (Build.VERSION.SDK_INT < 23) {
            Log.e("MainActivity", "shouldn't be requesting permissions for pre-Android M!");
            return;
        }
        // Only request codes 0 and 1 are handled. If the first permission was granted,
        // values_3.FormatException() runs.
        if (requestCode != 0 && requestCode != 1) {
            Log.e("MainActivity", "unknown requestCode " + requestCode);
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            com.sysabex.support.Attempt.FormatException();
            values_3.FormatException();
            return;
        }
        com.sysabex.support.Attempt.FormatException();
    }

    /**
     * Old Camera API frame callback. It measures the frame interval, keeps the buffer so it can be
     * returned later, sets up the processor with the preview size when the processor reports
     * values() as false, and passes the frame on when the size is not zero.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        org.cameracontroller.FormatException.getQualityScore previewSize = values_3.getMatchingTime();
        SystemClock.elapsedRealtimeNanos();
        com.sysabex.support.Attempt.FormatException();
        // Interval in nanoseconds since the previous frame. For example, frames at 1,000,000,000
        // and 1,033,000,000 ns give 33,000,000 ns.
        this.getL1Score = SystemClock.elapsedRealtimeNanos() - this.lastFrameTimestamp;
        this.lastFrameTimestamp = SystemClock.elapsedRealtimeNanos();
        // Hands the buffer back to the camera once the frame is no longer needed
        frameReleaser = new CallbackBufferReturner(camera, data);
        try {
            int mWidth = previewSize.valueOf;
            int mHeight = previewSize.Action;


            if (this.values_3 != null && !this.getCaptureTime_2.values()) {


                // Macro focus is detected from the preview's focus-mode string.
                boolean isFocusMacroMode = values_3.CaptureFingersActivity().contains("focus_mode_macro");


                this.getCaptureTime_2.valueOf(mWidth, mHeight, values_3.getNfiq1Score(), isFocusMacroMode);
                this.values_3.getTemplates();
            }

            if (mWidth != 0 && mHeight != 0) {
                this.getCaptureTime_2.values(data);
                if (this.getCaptureTime_2 != null) {
                    this.getCaptureTime_2.getCaptureTime();
                }
            }
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }


    }


    /**
     * Reports values_3.closeDialog().
     */
    public final boolean Enroll4FActivity() {
        return this.values_3.closeDialog();
    }


    /**
     * At most one hide task is pending at a time: any earlier one is cancelled before a new
     * 5-second task is posted. The task hides the bars again only if an immersive mode is still
     * selected.
     */
    private void scheduleImmersiveMode() {
        if (this.immersiveHandler != null && this.immersiveRunnable != null) {
            this.immersiveHandler.removeCallbacks(this.immersiveRunnable);
        }

        this.immersiveHandler = new Handler();
        this.immersiveHandler.postDelayed(immersiveRunnable = new Runnable() {
            @Override
            public final void run() {
                com.sysabex.support.Attempt.FormatException();
                if (Attempt()) {
                    FormatException();
                }
            }
        }, 5000);
    }

    /**
     * Applies the system UI flags for the current immersive preference. The preference defaults to
     * low profile when it was never set.
     */
    final void FormatException() {

        com.sysabex.support.Attempt.FormatException();


        // Immersive modes hide status and navigation bars; low profile only dims them
        if (this.Attempt())
            this.getWindow().getDecorView().setSystemUiVisibility(2310);
        else if (PreferenceManager.getDefaultSharedPreferences(this).getString("identy_app_preference_immersive_mode", "immersive_mode_low_profile").equals("immersive_mode_low_profile"))
            this.getWindow().getDecorView().setSystemUiVisibility(1);
        else
            this.getWindow().getDecorView().setSystemUiVisibility(0);

    }

    /**
     * Sets full brightness (1.0) when forced or when the preference is on, which it is by default.
     * Otherwise it sets -1.0, which makes the window follow the system brightness. The change is
     * applied on the UI thread because window attributes must be set there.
     */
    final void FormatException(boolean isMaxBrightnessForced) {
        com.sysabex.support.Attempt.FormatException();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        if (isMaxBrightnessForced || sharedPreferences.getBoolean("identy_app_preference_max_brightness", true))
            params.screenBrightness = 1.0F;
        else
            params.screenBrightness = -1.0F;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * True only for "immersive_mode_gui" and "immersive_mode_everything". The default
     * "immersive_mode_low_profile" and any other value give false.
     */
    public final boolean Attempt() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String immersiveMode = sp.getString("identy_app_preference_immersive_mode", "immersive_mode_low_profile");
        return immersiveMode.equals("immersive_mode_gui") || immersiveMode.equals("immersive_mode_everything");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        com.sysabex.support.Attempt.FormatException();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Takes a View so it can be bound as a click handler from a layout. It dismisses the held
     * dialog if it is showing.
     */
    public void closeDialog(View view) {
        try {
            if (this.CaptureFingersActivity != null && this.CaptureFingersActivity.isShowing())
                this.CaptureFingersActivity.dismiss();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * Same behaviour as closeDialog, for a second layout handler name.
     */
    public void closefDialog(View view) {
        try {
            if (CaptureFingersActivity != null && CaptureFingersActivity.isShowing())
                CaptureFingersActivity.dismiss();

        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * Decides what happens after a detection is finished. When getSpoofScore is set, the capture
     * is reset. Otherwise, when more modes remain, the preview is paused and the user is asked
     * whether to continue. With no modes left, getCaptureTime ends the run.
     */
    final void getL2Score() {

        if (getSpoofScore) {
            resetCapture(true);

        } else {

            if (hasNextMode()) {


                try {
                    if (values_3 != null)
                        values_3.isAuthSucess();
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(FingerActivity.this);

                // The dialog cannot be cancelled, so the user has to choose. Yes moves to the next
                // mode. No reports USER_CANCELLED_ON_NEXT_DETECTION and finishes.
                builder.setMessage(getText(R.string.id_next_detection))
                        .setCancelable(false)
                        .setPositiveButton(getText(R.string.id_yes), new DialogInterface.OnClickListener(

                ) {
                            public void onClick(DialogInterface dialog, int id) {
                                getCaptureTime();
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton(getText(R.string.id_no), new DialogInterface.OnClickListener(

                ) {
                            public void onClick(DialogInterface dialog, int id) {


                                try {
                                    IdentySdk.getInstance().onError(ERRORS.USER_CANCELLED_ON_NEXT_DETECTION,getCaptureTime_2!=null?getCaptureTime_2.getQualityScore():null);

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                FingerActivity.this.finish();

                            }
                        });


                // Shown only while the activity is in the foreground, so no dialog is attached to
                // a paused window.
                if (valueOf_3) {
                    CaptureFingersActivity = builder.create();

                    CaptureFingersActivity.setTitle(getText(R.string.id_next_hand_confirm));

                    CaptureFingersActivity.show();
                }
            } else {


                getCaptureTime();

            }

        }

    }

    /**
     * Each instance captures only its first mode. When more remain, it starts a new activity with
     * everything after the first entry and finishes, returning true. Otherwise it tells the SDK
     * that the run is complete, finishes, and returns false. For example, [A, B, C] launches with
     * [B, C], while [A] alone completes.
     */
    protected final boolean getCaptureTime() {


        int nextMode = modeIndex + 1;
        if (nextMode < detectionModes.length) {

            modeIndex = nextMode;
            FingerDetectionMode[] fingerDetectionMode = Arrays.copyOfRange(this.detectionModes, 1, this.detectionModes.length);
            boolean isTouchless;
            try {
                // The next mode's finger decides which guide flag is read: the thumb flag for
                // THUMB, and the general guide flag for every other finger. The flag chooses the
                // activity class to launch.
                isTouchless = fingerDetectionMode[0].getFinger() != null && fingerDetectionMode[0].getFinger().equals(Finger.THUMB) ? IdentySdk.getInstance().isThumbGuideFlag() : IdentySdk.getInstance().isGuideFlag();

                Intent intent = new Intent(this, GuideNoGuideHelper.getClassForDetection(this, getIntent(), isTouchless, fingerDetectionMode));
                intent.putExtra("type", getIntent().getStringExtra("type"));
                intent.putExtra("option_selected", fingerDetectionMode);
                intent.putExtra("options", getIntent().getSerializableExtra("options"));
                startActivity(intent);
            } catch (Exception e) {
                // Any failure while resolving or starting the next activity ends up here. finish()
                // still runs afterwards.
                Toast.makeText(this, "no detection mode", Toast.LENGTH_LONG).show();

            }
            finish();
            return true;
        } else {
            try {
                IdentySdk.getInstance().onCompletedExecution();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
            finish();
            return false;
        }

    }

    /**
     * For example, with 2 modes and modeIndex 0, this returns true, because 1 < 2.
     */
    private boolean hasNextMode() {
        return (modeIndex + 1) < detectionModes.length;
    }

    /**
     * Lets the confirmation dialog's listener reach the framework Back handling, which the
     * override has replaced.
     */
    private void superOnBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Finger boxes as the processor currently reports them, keyed by hand and finger.
     */
    public final HashMap<Pair<Hand, Finger>, RectF> getL1Score() {
        return this.getCaptureTime_2.Attempt_2;
    }

    /**
     * Returns the held preview buffer to the camera, if there is one.
     */
    final void getMatchingTime() {
        if (this.frameReleaser != null) {
            this.frameReleaser.run();
        }
    }

    @Override
    public final void getL3Score() {
        if (this.frameReleaser != null) {
            this.frameReleaser.run();
        }

    }


    /**
     * Shows "capturing", and 300 ms later "captured". It then runs feature extraction on a fresh
     * thread that quits after its single task, so the UI thread is not blocked. The processor's
     * own boxes are preferred, and hashMap is used only when the processor has none.
     */
    public final void Attempt(final byte[] greyImage, final byte[] rgbImage,
                              final HashMap<Pair<Hand, Finger>, RectF> hashMap,
                              final List<float[]> rMatBox, final List<float[]> rMatVector,
                              final Long capturedTime) {


        Action(R.string.id_capturing, false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Action(R.string.id_captured, false);
                    }
                });
            }
        }, 300);
        if (this.getCaptureTime_2 == null) {
            return;
        }
        final HandlerThread handlerThreadFeatureExtraction = new HandlerThread("afc");
        handlerThreadFeatureExtraction.start();
        new Handler(handlerThreadFeatureExtraction.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Prefer the boxes known to the processor over the ones passed in
                HashMap<Pair<Hand, Finger>, RectF> boxes = getL1Score();
                if (boxes != null) {
                    com.sysabex.support.Attempt.FormatException();
                    getCaptureTime_2.FormatException(greyImage,
                            rgbImage, boxes, FingerActivity.this.FormatException.valueOf(), rMatBox, rMatVector,
                            FingerActivity.this.FormatException.Action(), capturedTime);
                } else {
                    com.sysabex.support.Attempt.FormatException();
                    getCaptureTime_2.FormatException(greyImage,
                            rgbImage, hashMap, FingerActivity.this.FormatException.valueOf(), rMatBox, rMatVector,
                            FingerActivity.this.FormatException.Action(), capturedTime);
                }
                handlerThreadFeatureExtraction.quit();
            }
        });

    }

    /**
     * Interface entry point that starts a capture.
     */
    @Override
    public final void getProcessingTime() {
        startCapture();
    }

    /**
     * Asks for a focus pass by broadcasting to this package only. focusReceiver handles it.
     */
    @Override
    public final void isAuthSucess() {
        com.sysabex.support.Attempt.FormatException();
        sendBroadcast(new Intent(getCaptureTime.values).setPackage(getPackageName()));
    }

    /**
     * Writes a string resource on the UI thread, so callers may be on any thread. The header title
     * is used when clearUI is false, and the middle info text otherwise.
     */
    @Override
    public final void Action(final int messageId, boolean clearUI) {
        if (!clearUI) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((TextView) findViewById(R.id.id_header_title)).setText(messageId);

                    } catch (Exception e) {
                        com.sysabex.support.Attempt.valueOf("Exception", e);
                    }
                }
            });
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        } else {
            final FingerActivity activity = this;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        activity.Action_3.setText(messageId);

                    } catch (Exception e) {
                        com.sysabex.support.Attempt.valueOf("Exception", e);
                    }
                }
            });
        }

    }

    /**
     * Shows the location error layout for 4 seconds and then hides it again.
     */
    @Override
    public final void Capture4FActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    findViewById(R.id.location_error_layout).setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.location_error_layout).setVisibility(View.GONE);
                        }
                    }, 4000L);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
            }
        });
    }

    /**
     * Starts the capture through captureReceiver by a package-local broadcast. It also stops the
     * header blinking, sets the header colour to white and shows the "hold" text. headerAnimator
     * is cleared so it is cancelled only once.
     */
    private synchronized void startCapture() {
        com.sysabex.support.Attempt.FormatException();
        sendBroadcast(new Intent(getCaptureTime.Action).setPackage(getPackageName()));
        try {
            if (this.headerAnimator != null) {
                this.headerAnimator.cancel();
            }
            ((TextView) findViewById(R.id.id_header_title)).setTextColor(Color.WHITE);
            this.headerAnimator = null;
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((TextView) findViewById(R.id.id_header_title)).setText(R.string.id_hold);
                } catch (Exception e) {
                    com.sysabex.support.Attempt.valueOf("Exception", e);
                }
            }
        });
    }

    /**
     * Camera2 frame callback. acquireLatestImage skips older queued frames. The image is closed in
     * finally on every path, because an ImageReader runs out of images when they are not closed.
     */
    @Override
    public void onImageAvailable(ImageReader imageReader) {
        Image mImage = imageReader.acquireLatestImage();
        try {
            if (mImage != null) {
                int mWidth = mImage.getWidth();
                int mHeight = mImage.getHeight();

                if (this.values_3 != null && !this.getCaptureTime_2.values()) {

                    boolean isFocusMacroMode = values_3.CaptureFingersActivity().contains("focus_mode_macro");
                    this.getCaptureTime_2.valueOf(mWidth, mHeight, values_3.getNfiq1Score(), isFocusMacroMode);
                    this.values_3.getTemplates();

                    // SeekBar.setMin exists only from API 26, so the exposure range is applied
                    // only on those versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        exposureSeekBar.setMin(values_3.getL1Score());
                        exposureSeekBar.setMax(values_3.getSpoofScore());
                        exposureSeekBar.setProgress(values_3.getProcessingTime());
                    }
                }

                // Uses the image's own timestamp, so the interval is the time between the camera
                // frames themselves.
                this.getL1Score = mImage.getTimestamp() - this.lastFrameTimestamp;
                SystemClock.elapsedRealtimeNanos();
                mImage.getTimestamp();
                com.sysabex.support.Attempt.FormatException();
                this.lastFrameTimestamp = mImage.getTimestamp();

                // An empty frame returns before the processor sees it. The finally block still
                // closes it.
                if (mWidth == 0 || mHeight == 0) {
                    return;
                }
                if (this.getCaptureTime_2 != null) {
                    this.getCaptureTime_2.Attempt(mImage);
                }
            }
            if (this.getCaptureTime_2 != null) {
                this.getCaptureTime_2.getCaptureTime();
            }
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        } finally {
            if (mImage != null) {
                mImage.close();
            }
        }

    }

    /**
     * Calls values_3.isAuthSucess(), the same call onPause and getL2Score make on the preview.
     */
    @Override
    public final void getScore() {
        this.values_3.isAuthSucess();
    }

    /**
     * Quality result callback. When quality passes, the result list goes to the processor. When it
     * fails, the attempt is recorded and counted. Reaching the allowed count shows a final dialog
     * that reports EXCEEDED_TRANSACTION_LIMIT and finishes. Below that count, the capture is
     * reset.
     */
    @Override
    public void valueOf(List<HashMap<Pair<Hand, Finger>, isQualityFailed>> list, boolean qualityPassed,
                        boolean cancelCapture, byte[] image, HashMap<Pair<Hand, Finger>, Float> scores) {
        com.sysabex.support.Attempt.FormatException();
        if (this.getCaptureTime_2 == null) {
            return;
        }
        if (!qualityPassed) {
            int allowedAttempts = 0;
            try {
                allowedAttempts = IdentySdk.getInstance().getAllowedAttempts();
                IdentySdk.getInstance().addQualityFailAttempts(getProcessingTime, getCaptureTime_2.markIntroShown,
                        getCaptureTime_2.getQualityScore(), getCaptureTime_2.getPreviewClass,
                        getCaptureTime_2.markIntroSetting, scores);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example with 3 allowed attempts: the first and second failures bring the count to 1
            // and 2 and reset the capture. The third brings it to 3, which shows the final dialog.
            // If the SDK lookup throws, allowedAttempts stays 0, so the first failure is already
            // final.
            getCaptureTime_2.markIntroShown++;
            if (getCaptureTime_2.markIntroShown >= allowedAttempts) {
                new AlertDialog.Builder(this).setMessage(R.string.id_spoof_final_message)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.id_done, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                try {
                                    IdentySdk.getInstance().onError(ERRORS.EXCEEDED_TRANSACTION_LIMIT,
                                            getCaptureTime_2.getQualityScore());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        }).show();
                return;
            }
            getCaptureTime_2.FormatException();
            resetCapture(cancelCapture);
            return;
        }
        try {
            getCaptureTime_2.valueOf(list);
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
    }

    /**
     * Spoof report callback. It records the attempt with the three score fields set to 0, stops
     * the processor and marks isAuthSucess. Its dialog restarts capture and clears getSpoofScore
     * when dismissed.
     */
    @Override
    public final void Attempt(HashMap<Pair<Hand, Finger>, isQualityFailed> scores) {
        com.sysabex.support.Attempt.FormatException();
        if (getCaptureTime_2 == null) {
            return;
        }
        try {
            IdentySdk.getInstance().addSpoofAttempts(getProcessingTime, getCaptureTime_2.markIntroShown,
                    getCaptureTime_2.getQualityScore(), scores, 0.0F, 0.0F, 0.0F,
                    getCaptureTime_2.getPreviewClass, getCaptureTime_2.markIntroSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.sysabex.support.Attempt.FormatException();
        getCaptureTime_2.FormatException();
        com.sysabex.support.Attempt.FormatException();
        isAuthSucess = true;
        try {
            CaptureFingersActivity = new AlertDialog.Builder(this).setMessage(R.string.id_location_error_off)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(R.string.id_try_again, null)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            CaptureFingersActivity();
                            getSpoofScore = false;
                        }
                    }).show();
        } catch (Exception e) {
            com.sysabex.support.Attempt.valueOf("Exception", e);
        }
        com.sysabex.support.Attempt.FormatException();
    }

    /**
     * Capture result callback. It records a completed transaction. A spoof counts unless the SDK
     * action is VERIFY and verification after a spoof is allowed. A counted spoof increments the
     * attempt count and offers a retry, or a final dialog once the limit is reached. Without a
     * spoof, an unfinished transaction resets the capture.
     */
    @Override
    public void values(HashMap<Pair<Hand, Finger>, isQualityFailed> scores, Bitmap bitmap, boolean transactionDone,
                       boolean spoofDetected) {
        if (transactionDone) {
            try {
                IdentySdk.getInstance().addTransaction(getProcessingTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        com.sysabex.support.Attempt.FormatException();
        getMatchingTime_2 = true;
        getCaptureTime_2.FormatException();
        boolean spoofIgnoredOnVerify = false;
        try {
            spoofIgnoredOnVerify = IdentySdk.getInstance().isAllowVerificationAfterSpoof();
        } catch (Exception e) {
        }
        com.sysabex.Action action;
        try {
            action = IdentySdk.getInstance().action;
        } catch (Exception e) {
            e.printStackTrace();
            action = null;
        }
        if (spoofDetected && (!com.sysabex.Action.VERIFY.equals(action) || !spoofIgnoredOnVerify)) {
            int allowedAttempts = 0;
            try {
                allowedAttempts = IdentySdk.getInstance().getAllowedAttempts();
                IdentySdk.getInstance().addSpoofAttempts(getProcessingTime, getCaptureTime_2.markIntroShown,
                        getCaptureTime_2.getQualityScore(), scores, getCaptureTime_2.toJson,
                        getCaptureTime_2.GuideNoGuideHelper, getCaptureTime_2.getRegistrationClass,
                        getCaptureTime_2.getPreviewClass, getCaptureTime_2.markIntroSetting);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getCaptureTime_2.markIntroShown++;
            // Same limit check as the quality path. For example, with 3 allowed attempts, the
            // first two spoofs offer a retry and the third shows the final dialog.
            if (getCaptureTime_2.markIntroShown < allowedAttempts) {
                new AlertDialog.Builder(this).setMessage(R.string.id_location_error_1)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.id_try_again, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // After a retry, the capture restarts and the held buffer is
                                // returned to the camera.
                                CaptureFingersActivity();
                                getMatchingTime();
                            }
                        }).show();
            } else {
                new AlertDialog.Builder(this).setMessage(R.string.id_spoof_final_message)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(R.string.id_done, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                try {
                                    IdentySdk.getInstance().onError(ERRORS.EXCEEDED_TRANSACTION_LIMIT,
                                            getCaptureTime_2.getQualityScore());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        }).show();
            }
            getMatchingTime_2 = false;
            return;
        }
        // When the transaction completed, nothing is reset here, so the next step has to come from
        // elsewhere.
        if (!transactionDone) {
            com.sysabex.support.Attempt.FormatException();
            getCaptureTime_2.getL3Score();
            resetCapture(false);
        }
    }

    /**
     * Sets up the change-hand buttons. Only the button for the other hand is shown: when the
     * processor's hand is LEFT, the right button appears. If the SDK cannot be read or does not
     * allow a hand change for the mode, the whole control is hidden.
     */
    final void ERRORS() {
        if (getCaptureTime_2 != null && values_3 != null) {
            IdentySdk sdk = null;
            try {
                sdk = IdentySdk.getInstance();
            } catch (Exception e) {
                com.sysabex.support.Attempt.valueOf("Exception", e);
            }
            if (sdk == null) {
                findViewById(R.id.change_hand).setVisibility(View.GONE);
                return;
            }
            if (sdk.canEnableChangeHand(getProcessingTime)) {
                if (getCaptureTime_2.isAuthSucess.equals(Hand.LEFT)) {
                    findViewById(R.id.change_hand_left).setVisibility(View.INVISIBLE);
                    findViewById(R.id.change_hand_right).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.change_hand_left).setVisibility(View.VISIBLE);
                    findViewById(R.id.change_hand_right).setVisibility(View.INVISIBLE);
                }
                View.OnClickListener changeHandListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click swaps the mode to the other hand, tells the processor, and
                        // rebuilds the buttons for the new hand.
                        getProcessingTime = getProcessingTime.changeHand();
                        getSpoofScore();
                        getCaptureTime_2.isAuthSucess();
                        ERRORS();
                    }
                };
                findViewById(R.id.change_hand_left).setOnClickListener(changeHandListener);
                findViewById(R.id.change_hand_right).setOnClickListener(changeHandListener);
                return;
            }
            findViewById(R.id.change_hand).setVisibility(View.GONE);
        }
    }

    /**
     * Timeout callback: it reports TIMED_OUT for the given fingers and ends the activity.
     */
    @Override
    public final void Action(Pair<Hand, Finger>[] pairs) {
        try {
            IdentySdk.getInstance().onError(ERRORS.TIMED_OUT, pairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Reports EXCEEDED_TRANSACTION_LIMIT for the given fingers and ends the activity.
     */
    public final void FormatException(Pair<Hand, Finger>[] pairs) {
        try {
            IdentySdk.getInstance().onError(ERRORS.EXCEEDED_TRANSACTION_LIMIT, pairs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }


    /**
     * Reports whether values(Bundle) chose the Camera2 path.
     */
    public final boolean getNfiq1Score() {
        return this.useCamera2;
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        com.sysabex.support.Attempt.FormatException();
        super.onSaveInstanceState(state);
        if (this.values_3 != null) {
            com.sysabex.support.Attempt.FormatException();
        }

        // Passes the outgoing bundle to appInterface, the same object that received the saved
        // bundle when it was created.
        if (this.appInterface != null) {
            this.appInterface.Action(state);
        }

    }

    @Override
    public void onLowMemory() {
        com.sysabex.support.Attempt.FormatException();
        super.onLowMemory();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        com.sysabex.support.Attempt.FormatException();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Puts one preview buffer back into the camera's callback queue when run. With callback
     * buffers, the camera can only deliver frames into buffers it has been given.
     */
    private static final class CallbackBufferReturner implements Runnable {
        private final Camera camera;
        private final byte[] frameBuffer;

        public CallbackBufferReturner(Camera camera, byte[] frameBuffer) {
            this.camera = camera;
            this.frameBuffer = frameBuffer;

        }

        @Override
        public final void run() {
            this.camera.addCallbackBuffer(this.frameBuffer);
        }
    }


    /**
     * Callback registered in onCreate. It may be called off the UI thread, so it posts itself
     * there before showing a toast and finishing the activity.
     */
    private final class OnAttackDebug implements com.e.b.b.c.valueOf.FormatException, Runnable {

        FingerActivity activity = FingerActivity.this;

        @Override
        public final void FormatException() {
            activity.runOnUiThread(OnAttackDebug.this);
        }

        @Override
        public void run() {
            Toast.makeText(activity, " On Attack debug ", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

}
