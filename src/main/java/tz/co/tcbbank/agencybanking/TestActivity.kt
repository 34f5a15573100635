/*
 * Runs a fingerprint capture flow from one activity and saves its results. On start it asks for
 * permissions and shows a hand-choice dialog, and the chosen hand decides which detection modes go
 * to the capture SDK along with the requested WSQ and PNG templates. When the SDK responds, the
 * whole response is written as JSON under the app's KYC folder, and each returned template is
 * decoded from Base64 and written as its own file under KYC/TEMPLATE_OUTPUT. A unique background
 * work request then queues the JSON path for sending. The selectedHand field is shared state: the
 * dialog sets it, updateIntent reads it to pick modes, and the response handler reads it again
 * when queueing the upload.
 */
package tz.co.tcbbank.agencybanking

import android.Manifest
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.sysabex.Attempt
import com.sysabex.IdentyError
import com.sysabex.IdentyResponse
import com.sysabex.IdentyResponseListener
import com.sysabex.IdentySdk
import com.sysabex.InlineGuideOption
import com.sysabex.TemplateSize
import com.sysabex.WSQCompression
import com.sysabex.enums.Finger
import com.sysabex.enums.FingerDetectionMode
import com.sysabex.enums.Hand
import com.sysabex.enums.Template
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintWriter
import java.util.HashMap
import java.util.HashSet
import tz.co.tcbbank.agencybanking.fingerprint.MissingFingerUtils
import tz.co.tcbbank.agencybanking.utils.SendImagesWorker
import tz.co.tcbbank.agencybanking.utils.Utils

/**
 * Holds all capture settings as fields, because the SDK callback and the response listener both
 * read them after setFingerOptions has started a capture.
 */
class TestActivity : AppCompatActivity() {

    /**
     * Maps template type to finger to the sizes wanted. It stays null until fillRequiredTemplates
     * runs, and it is handed to the SDK twice: once in the builder chain and again just before
     * enrol.
     */
    private var requiredTemplates: HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>>? = null
    /**
     * Set to a single default in setFingerOptions and then replaced by updateIntent, so it is
     * always assigned before the SDK reads it.
     */
    private lateinit var detectionModes: Array<FingerDetectionMode>

    /**
     * The same flag is given to the SDK and used to decode its templates, so the two must stay
     * equal or the decoded bytes will not match the encoded ones.
     */
    private var base64encoding: Int = Base64.DEFAULT
    private lateinit var toolbar: Toolbar
    private val delay = 850000L

    /**
     * Lazy, so the instance is fetched on first use; that first use happens on the background
     * thread started from onResponse.
     */
    private val workManager : WorkManager by lazy {
        WorkManager.getInstance(this@TestActivity)
    }

    private var enableSpoofCheck = true

    private var compression = WSQCompression.WSQ_10_1

    private var licenseFile = "1280_tz.co.tcbbank.agencybanking2021-11-13 00_00_00.lic"

    private var displayboxes = true

    /**
     * Only "L" and "R" are acted on. Any other value leaves updateIntent with an empty mode array.
     */
    private var selectedHand = "L"
    /**
     * Used as the name of the per-capture subfolder under TEMPLATE_OUTPUT.
     */
    private var name:String = ""

    /**
     * Only onResponse does any work. Attempts and errors are received and ignored.
     */
    private var responseListener: IdentyResponseListener = object : IdentyResponseListener {
        override fun onAttempt(hand: Hand, i: Int, map: Map<Finger, Attempt>) {
        }

        override fun onErrorResponse(error: IdentyError, set: HashSet<String>) {
        }

        override fun onResponse(identyResponse: IdentyResponse, hashSet: HashSet<String>) {

            try {
                // The same path string is rebuilt when the upload is queued, so the two must stay
                // identical or the worker is given a file that was never written.
                val sd = filesDir.toString() + "/KYC/" + "JSON_OUTPUT.json"
                // The folder is created first because PrintWriter(String) throws
                // FileNotFoundException when the parent is missing. That exception returns early
                // and skips both template writing and the upload.
                File(sd).parentFile?.mkdirs()
                val outPut = PrintWriter(sd)
                outPut.write(identyResponse.toJson(this@TestActivity).toString())
                outPut.close()
            } catch (ex: FileNotFoundException) {
                ex.printStackTrace()
                return
            }

            val fingerPrintsFile = createExternalDirectory("TEMPLATE_OUTPUT")
            val ninDirectory = File(fingerPrintsFile, name)
            ninDirectory.mkdirs()

            Log.d(TAG, "onResponse: json response received")
            val results = identyResponse.prints

            // Each key is a (Hand, Finger) pair, used for the file name; prints maps it to that
            // finger's templates. Results must be non-null here, since this loop is outside any
            // try.
            for ((key, prints) in results!!) {
                for (templateType in Template.values()) {
                    // The try wraps one template type, so a failure in WSQ is logged and PNG for
                    // the same finger is still attempted.
                    try {
                        Log.d(TAG, "onResponse: on template : $templateType")
                        if (prints!!.templates!!.containsKey(templateType)) {
                            Log.d(TAG, "onResponse: it has template: $templateType")
                            for (templateSize in TemplateSize.values()) {
                                Log.d(TAG, "onResponse: on Size: $templateSize")
                                if (prints.templates!![templateType]!!.containsKey(templateSize)) {
                                    Log.d(TAG, "onResponse: on templateSize: $templateSize")
                                    val base64Str = prints.templates!![templateType]!![templateSize]
                                    Log.d(TAG, "onResponse: base64Str received for $templateType")
                                    Log.d(TAG, "onResponse: base64Str null ->" + (base64Str == null))
                                    // The Base64 text is turned into bytes and decoded with the
                                    // same flag the SDK was told to use.
                                    val data = base64Str!!.toByteArray()
                                    Log.d("BASE64DECODE", Base64.decode(data, base64encoding).toString())
                                    // For the right index finger with DEFAULT size and WSQ, the
                                    // name is built as "R2 - " + size + "." + type, for example
                                    // "R2 - DEFAULT.WSQ" when the enums print their names.
                                    val file = File(ninDirectory,
                                        getFileNamingConvention(key.first, key.second) + " - " + templateSize +  "." + templateType)
                                    // Any earlier file from a previous capture with the same name
                                    // is removed, so the new template replaces it.
                                    if (file.exists()) {
                                        file.delete()
                                    }
                                    val fos = FileOutputStream(file)
                                    fos.write(Base64.decode(data, base64encoding))
                                    fos.close()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            System.gc()

            // Queueing is done on a new thread rather than inside the SDK callback.
            Thread {
                setOneTimeWorkRequest(
                    "100231003",
                    selectedHand,
                    filesDir.toString() + "/KYC/" + "JSON_OUTPUT.json"
                )
            }.start()
        }
    }

    /**
     * Packs the capture identifiers into work input and enqueues one upload job that runs only on
     * a connected network with battery not low. The job is unique by nin with KEEP, so while a job
     * with the same nin is still pending or running, a new request is dropped rather than queued.
     */
    private fun setOneTimeWorkRequest(
        nin: String,
        hand: String,
        fingerPrintJson: String
    ) {
        // These three keys must match the keys SendImagesWorker reads from its input data.
        val data = Data.Builder()
            .putString("nin", nin)
            .putString("hand", hand)
            .putString("fingers", fingerPrintJson)
            .build()

        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val sendImagesToOmnis =
            OneTimeWorkRequest.Builder(SendImagesWorker::class.java)
                .setConstraints(constraints)
                .setInputData(data)
                .build()
        // The nin doubles as the unique work name, so every capture that passes the same nin
        // shares one slot.
        workManager.enqueueUniqueWork(
            nin,
            ExistingWorkPolicy.KEEP,
            sendImagesToOmnis
        )
    }


    /**
     * Builds filesDir/KYC/<dirName> in app-internal storage, one level at a time with mkdir,
     * parent first. The File is returned even if a mkdir call failed, so callers must not assume
     * the folder exists.
     */
    private fun createExternalDirectory(dirName: String): File {

        val externalDirectory =
            filesDir.toString() + "/KYC"

        val root = File(externalDirectory)

        if (!root.exists()) {
            root.mkdir()
        }

        //create the requested directory inside the KYC folder
        val fullDirPath = root.toString() + "/" + dirName
        val fullDir = File(fullDirPath)
        if (!fullDir.exists()) {
            fullDir.mkdir()
        }
        return fullDir
    }

    // Capture only the missing fingers, or the whole hand when none or all four are missing
    private fun updateIntent() {
        val fingerList =
            ArrayList<FingerDetectionMode>()

        // Example: if two left fingers are reported missing, the array holds just those two modes;
        // if four are missing, or none, it holds L4F.
        if (selectedHand == "L") {
            val missingFingers =
                MissingFingerUtils.getLeftMissingFingers(this@TestActivity)
            if (missingFingers.isEmpty()) {
                fingerList.add(FingerDetectionMode.L4F)
            } else {
                if (missingFingers.size == 4) {
                    fingerList.add(FingerDetectionMode.L4F)
                } else {
                    // The missing-finger helpers return detection modes, so they can be added
                    // straight into the list.
                    fingerList.addAll(missingFingers)
                }
            }
        }
        if (selectedHand == "R") {
            val missingFingers =
                MissingFingerUtils.getRightMissingFingers(this@TestActivity)
            if (missingFingers.isEmpty()) {
                fingerList.add(FingerDetectionMode.R4F)
            } else {
                if (missingFingers.size == 4) {
                    fingerList.add(FingerDetectionMode.R4F)
                } else {
                    fingerList.addAll(missingFingers)
                }
            }
        }
        detectionModes = fingerList.toTypedArray()
    }

    /**
     * Requests a DEFAULT-size WSQ and PNG template for the index, middle, ring and little fingers.
     * The thumb is not requested.
     */
    private fun fillRequiredTemplates() {
        requiredTemplates =
            HashMap()
        val templateSizesWSQ =
            ArrayList<TemplateSize>()
        templateSizesWSQ.add(TemplateSize.DEFAULT)

        Log.d(TAG, "fillRequiredTemplates: WSQ template sizes $templateSizesWSQ")

        val wsqTemplates =
            HashMap<Finger, ArrayList<TemplateSize>>()
        // All four fingers share one list instance, so adding a size to it changes every finger's
        // entry.
        wsqTemplates[Finger.INDEX] = templateSizesWSQ
        wsqTemplates[Finger.MIDDLE] = templateSizesWSQ
        wsqTemplates[Finger.RING] = templateSizesWSQ
        wsqTemplates[Finger.LITTLE] = templateSizesWSQ

        Log.d(TAG, "fillRequiredTemplates: WSQ added 4 fingers")

        val templateSizesPNG =
            ArrayList<TemplateSize>()
        templateSizesPNG.add(TemplateSize.DEFAULT)

        val pngTemplates =
            HashMap<Finger, ArrayList<TemplateSize>>()
        pngTemplates[Finger.INDEX] = templateSizesPNG
        pngTemplates[Finger.MIDDLE] = templateSizesPNG
        pngTemplates[Finger.RING] = templateSizesPNG
        pngTemplates[Finger.LITTLE] = templateSizesPNG
        requiredTemplates!![Template.WSQ] = wsqTemplates
        requiredTemplates!![Template.PNG] = pngTemplates
    }

    /**
     * Prepares modes and templates first, because the SDK callback reads both fields when it
     * configures the instance. Then it creates the SDK instance and starts enrolment in the
     * background.
     */
    private fun setFingerOptions() {
        detectionModes = arrayOf(FingerDetectionMode.L4F)
        updateIntent()
        val mode = "demo"
        try {
            fillRequiredTemplates()
            // Exceptions thrown while creating the instance reach the outer catch and are shown in
            // a dialog. Exceptions inside the callback are only printed.
            IdentySdk.newInstance(
                this,
                licenseFile,
                { identyInstance ->
                    try {
                        Log.d("VERSION --->   ", identyInstance.VERSION)
                        identyInstance.displayResult(false)
                        identyInstance.displayImages(true)
                        identyInstance.setDisplayImages(true)
                        identyInstance.setBase64EncodingFlag(base64encoding)
                        identyInstance.setDisplayImages(false).setMode(mode).setAS(enableSpoofCheck)
                            .setRequiredTemplates(requiredTemplates).setDisplayBoxes(displayboxes)
                            .setWSQCompression(compression).setDetectionMode(detectionModes)
                        identyInstance.setDebug(false)
                        // Accept every capture without an extra quality check
                        identyInstance.setQC {
                            true
                        }
                        // Enrolment runs off the calling thread. Templates are set again right
                        // before it, so the enrol call sees the map even if an earlier setter was
                        // reset.
                        AsyncTask.execute {
                            try {
                                identyInstance.setAllowHandChange(false)
                                identyInstance.setInlineGuide(
                                    false,
                                    InlineGuideOption(5, 5)
                                )
                                Log.d("RESULT_KYC", "run: all templates: $requiredTemplates")
                                identyInstance.setRequiredTemplates(requiredTemplates)
                                Log.d(
                                    "RESULT_KYC",
                                    "run: " + identyInstance.enroll(6, 40)
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                responseListener,
                "",
                true
            )
        } catch (e: Exception) {
            e.printStackTrace()
            AlertDialog.Builder(this).setMessage(e.message ?: e.toString())
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    /**
     * Maps hand and finger to a code: "R" or "L", then 1 for thumb through 5 for little, so the
     * left ring finger gives "L4". Any other hand gives "", and the file name then begins with " -
     * ".
     */
    private fun getFileNamingConvention(hand: Hand, finger: Finger): String {
        return if (hand == Hand.RIGHT) {
            when (finger) {
                Finger.THUMB -> "R1"
                Finger.INDEX -> "R2"
                Finger.MIDDLE -> "R3"
                Finger.RING -> "R4"
                Finger.LITTLE -> "R5"
            }
        } else if (hand == Hand.LEFT) {
            when (finger) {
                Finger.THUMB -> "L1"
                Finger.INDEX -> "L2"
                Finger.MIDDLE -> "L3"
                Finger.RING -> "L4"
                Finger.LITTLE -> "L5"
            }
        } else {
            ""
        }
    }

    /**
     * From API 23 on, asks for all four permissions, then asks again with codes 1, 2 and 3 for
     * each one not yet granted. The checks read the grant state at call time, since the answers
     * arrive later.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS, Manifest.permission.INTERNET), 1)
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_LOGS
                    ),
                    1
                )
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_LOGS
                    ),
                    2
                )
            }
            if (checkSelfPermission(Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.READ_LOGS), 3)
            }
        }
    }

    /**
     * The dialog is shown before its views are looked up, because the layout passed to setView is
     * inflated only once the dialog is created. A null lookup simply leaves that button without a
     * listener.
     */
    private fun initiateFingerprintCapture() {
        requestPermissions()
        val builder = AlertDialog.Builder(this).setTitle("SELECT HAND").setView(R.layout.layout_id_choice)
        val alertDialog = builder.create()
        // Touching outside cannot dismiss the dialog, so a hand must be chosen to start a capture.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
        val leftHandRadioButton = alertDialog.findViewById<AppCompatRadioButton>(R.id.left_four_fingers)
        val rightHandRadioButton = alertDialog.findViewById<AppCompatRadioButton>(R.id.right_four_fingers)

        // Each button records the hand before calling setFingerOptions, because updateIntent reads
        // selectedHand to choose the modes.
        leftHandRadioButton?.setOnClickListener {
            selectedHand = "L"
            alertDialog.dismiss()
            setFingerOptions()
        }
        rightHandRadioButton?.setOnClickListener {
            selectedHand = "R"
            alertDialog.dismiss()
            setFingerOptions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        // The toolbar must be installed as the action bar after the content view is set, since
        // findViewById looks it up in that layout.
        toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar)
        initiateFingerprintCapture()
        // Passes the delay field and a sign-in call, labelled with this screen's name, to the
        // repeat helper.
        Utils.RepeatHelper.repeatDelayed(delay) {
            Utils.signIn(
                this@TestActivity,
                "Result KYC Activity"
            )
        }
    }

    companion object {
        private const val TAG = "RESULT_KYC"
    }
}
