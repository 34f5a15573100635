/*
 * Collects one hand's fingerprints for a customer as a step of a stepper flow. When the view is
 * created it builds a customer name from the shared view model and shows a hand-choice dialog.
 * Picking a hand with camera permission granted runs setFingerOptions, which fills detectionModes
 * and requiredTemplates and starts the capture SDK; its callback runs enrollment on a background
 * thread. Results arrive in responseListener, which saves the full response as JSON and each
 * template as a decoded file under filesDir/KYC/TEMPLATE_OUTPUT/<name>, then hides the progress
 * overlay and advances the stepper. A failed enrollment shows an error dialog whose OK button runs
 * setFingerOptions again.
 */
package tz.co.tcbbank.agencybanking.steps

import android.Manifest
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.aceinteract.android.stepper.StepperNavigationView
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
import tz.co.tcbbank.agencybanking.OtherAccountActivity
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.fingerprint.MissingFingerUtils
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

class FingerprintCollectionFragment : Fragment() {

    /**
     * Scoped to the activity rather than the fragment, so it reads the names entered in earlier
     * steps and passes the chosen hand to later ones.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity()).get(StepperViewModel::class.java) }
    /**
     * Passed both to the SDK as its Base64 flag and to Base64.decode when saving templates, so the
     * encoding and decoding sides always use the same value; 0 means default Base64 flags.
     */
    private var base64encoding: Int = 0

    private var enableSpoofCheck = true
    private var compression = WSQCompression.WSQ_10_1
    private var licenseFile = "1280_tz.co.tcbbank.agencybanking2021-11-13 00_00_00.lic"
    private var displayboxes = true
    /**
     * Only "L" and "R" are recognised by updateIntent; it is set by the hand-choice dialog before
     * any capture starts.
     */
    private var selectedHand = "L"
    private var name = ""


    /**
     * Both lateinit fields are assigned in setFingerOptions before the SDK instance is created,
     * and the SDK callback reads them, so they must not be touched earlier.
     */
    private lateinit var detectionModes: Array<FingerDetectionMode>
    private lateinit var requiredTemplates: HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>>


    companion object {
        private const val TAG = "KYC_APP"
        private const val NET_KEY = ""
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fingerprint_collection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kotlin's nullable string concatenation turns a missing value into "null", so an unset
        // last name gives "<first>-null"; this name becomes the output subfolder.
        name = viewModel.firstName.value + "-" + viewModel.lastName.value

        initiateFingerprintCapture()


    }

    /**
     * Creates filesDir/KYC and then filesDir/KYC/<folder>, one level at a time with mkdir, and
     * returns the subfolder whether or not creation succeeded.
     */
    private fun createExternalDirectory(folder: String): File {

        val dir = File(requireContext().filesDir.toString() + "/KYC")

        if (!dir.exists()) {
            dir.mkdir()
        }

        val subDir = dir.toString() + "/" + folder
        val f = File(subDir)

        if (!f.exists()) {
            f.mkdir()
        }

        return f

    }

    /**
     * Turns the selected hand into SDK detection modes. When MissingFingerUtils reports no
     * entries, or exactly four, the whole-hand mode (L4F or R4F) is used; otherwise its entries
     * become the modes, e.g. two entries for the left hand give a two-element array. A hand value
     * other than "L" or "R" leaves the array empty.
     */
    private fun updateIntent() {
        val list = ArrayList<FingerDetectionMode>()
        if (selectedHand == "L") {
            val leftMissingFingers = MissingFingerUtils.getLeftMissingFingers(requireContext())
            if (leftMissingFingers.isEmpty() || leftMissingFingers.size == 4) {
                list.add(FingerDetectionMode.L4F)
            } else {
                list.addAll(leftMissingFingers)
            }
        }

        if (selectedHand == "R") {
            val rightMissingFingers = MissingFingerUtils.getRightMissingFingers(requireContext())
            if (rightMissingFingers.isEmpty() || rightMissingFingers.size == 4) {
                list.add(FingerDetectionMode.R4F)
            } else {
                list.addAll(rightMissingFingers)
            }
        }

        detectionModes = list.toTypedArray()
    }

    /**
     * Requests WSQ and PNG templates at DEFAULT size for index, middle, ring and little fingers;
     * the thumb is not requested. Within each map all four fingers share one ArrayList, so
     * changing it for one finger changes it for all.
     */
    private fun fillRequiredTemplates() {
        requiredTemplates = HashMap()
        val templateSizes = ArrayList<TemplateSize>()
        templateSizes.add(TemplateSize.DEFAULT)
        Log.d(TAG, "fillRequiredTemplates: WSQ template sizes $templateSizes")
        val wsqMap = HashMap<Finger, ArrayList<TemplateSize>>()
        wsqMap[Finger.INDEX] = templateSizes
        wsqMap[Finger.MIDDLE] = templateSizes
        wsqMap[Finger.RING] = templateSizes
        wsqMap[Finger.LITTLE] = templateSizes
        Log.d(TAG, "fillRequiredTemplates: WSQ added 4 fingers")

        val defaultSizes = ArrayList<TemplateSize>()
        defaultSizes.add(TemplateSize.DEFAULT)
        val pngMap = HashMap<Finger, ArrayList<TemplateSize>>()
        pngMap[Finger.INDEX] = defaultSizes
        pngMap[Finger.MIDDLE] = defaultSizes
        pngMap[Finger.RING] = defaultSizes
        pngMap[Finger.LITTLE] = defaultSizes
        requiredTemplates[Template.WSQ] = wsqMap
        requiredTemplates[Template.PNG] = pngMap

    }

    private fun setFingerOptions() {
        // This L4F default is replaced straight away by updateIntent, which always assigns
        // detectionModes.
        detectionModes = arrayOf(FingerDetectionMode.L4F)
        updateIntent()

        // The overlay shown here is hidden again either in onResponse after the files are written
        // or in the enrollment failure handler.
        Utils.animateView(requireView().findViewById<FrameLayout>(R.id.progress_overlay), View.VISIBLE, 0.4f, 200)

        try {

            fillRequiredTemplates()

            // The lambda receives the SDK instance and applies the settings built above; capture
            // results go to responseListener rather than to the return value of enroll.
            IdentySdk.newInstance(
                requireActivity(),
                licenseFile,
                {
                    try {
                        Log.d("VERSION --->   ", it.getVERSION())
                        it.displayResult(false)
                        it.displayImages(true)
                        it.setDisplayImages(true)

                        it.setBase64EncodingFlag(base64encoding)

                        it.setDisplayImages(false)
                            .setMode("demo")
                            .setAS(enableSpoofCheck)
                            .setRequiredTemplates(requiredTemplates)
                            .setDisplayBoxes(displayboxes)
                            .setWSQCompression(compression)
                            .setDetectionMode(detectionModes)
                        it.setDebug(false)


                        // The quality-check callback accepts every capture.
                        it.setQC { true }

                        var allowHandChange = false

                        val inlineGuideOption =
                            InlineGuideOption(5, 5)

                        // Enrollment blocks, so it runs off the main thread
                        AsyncTask.execute {
                            try {
                                it.setAllowHandChange(allowHandChange)
                                it.setInlineGuide(false, inlineGuideOption)

                                Log.d(TAG, "run: all templates: $requiredTemplates")

                                it.setRequiredTemplates(requiredTemplates)

                                val response =
                                    it.enroll(6, 40)
                                Log.d(TAG, "run: $response")

                            } catch (e: Exception) {
                                e.printStackTrace()
                                // Runs on the UI thread and checks isAdded and view first, because
                                // the fragment may already be detached when enrollment fails in
                                // the background.
                                activity?.runOnUiThread {
                                    if (isAdded && view != null) {
                                        Utils.animateView(requireView().findViewById<FrameLayout>(R.id.progress_overlay), View.GONE, 0.0f, 200)
                                        showCaptureError("Fingerprint capture failed. Please try again.")
                                    }
                                }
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
        }
    }

    /**
     * Writes all output from one enrollment: the JSON dump first, then one file per finger,
     * template type and size present in the response.
     */
    private var responseListener = object : IdentyResponseListener {
        override fun onResponse(response: IdentyResponse, fingerSet: HashSet<String?>) {

            try {
                // PrintWriter truncates an existing file, so each capture replaces the previous
                // JSON_OUTPUT.json; only FileNotFoundException is caught here.
                val path = requireContext().filesDir
                    .toString() + "/" + "KYC" + "/" + "JSON_OUTPUT.json"
                File(path).parentFile?.mkdirs()
                val output = PrintWriter(path)
                output.write(response.toJson(requireContext()).toString())
                output.close()

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            // The per-customer folder is created only when its canonical path lies inside
            // TEMPLATE_OUTPUT; otherwise the loop below exits on its first pass and no template
            // files are written.
            val parentDirectory = createExternalDirectory("TEMPLATE_OUTPUT")
            val dir = File(parentDirectory, name)
            val insideParent = isInsideDirectory(parentDirectory, dir)
            if (insideParent) {
                dir.mkdirs()
            }
            Log.d(TAG, "onResponse: json response received")

            val prints = response.prints
            // Each key is a (hand, finger) pair, used for the file-name prefix; each value maps
            // template types to sizes to Base64 strings.
            for ((key, value) in prints) {
                if (!insideParent) {
                    Log.e(TAG, "onResponse: output folder is outside of ${parentDirectory.path}")
                    break
                }


                // Tries every Template and TemplateSize value and writes only the combinations
                // present, so a PNG-only or WSQ-only response still saves what it holds.
                for (template in Template.values()) {
                    try {
                        Log.d(TAG, "onResponse: on template : $template")
                        if (value.templates.containsKey(template)) {
                            Log.d(TAG, "onResponse: it has template: $template")

                            for (templateSize in TemplateSize.values()) {
                                Log.d(TAG, "onResponse: on Size: $templateSize")
                                if (value.templates[template]!!.containsKey(templateSize)) {
                                    Log.d(TAG, "onResponse: on templateSize: $templateSize")

                                    val base64String =
                                        value.templates[template]!![templateSize]

                                    Log.d(TAG, "onResponse: base64Str received for $template")

                                    val isNull = base64String == null
                                    Log.d(TAG, "onResponse: base64Str null ->$isNull")
                                    val decodeBase64 =
                                        Base64.decode(base64String!!.toByteArray(), base64encoding)


                                    Log.d("BASE64DECODE", decodeBase64.toString())
                                    val fileOutputStream =
                                        FileOutputStream(
                                            File(
                                                dir,
                                                getFileNamingConvention(key.first, key.second) + " - " + templateSize + "." + template
                                            ).apply {
                                                // Removes an earlier file of the same name so a
                                                // repeated capture for this customer replaces it.
                                                if (exists()) {
                                                    delete()
                                                }
                                            }
                                        )

                                    fileOutputStream.write(
                                        Base64.decode(
                                            base64String.toByteArray(),
                                            base64encoding
                                        )
                                    )
                                    fileOutputStream.close()

                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Caught per template, so one bad entry skips only that template and the
                        // others for the same finger are still written.
                        e.printStackTrace()
                    }
                }
            }
            // The listener may be called off the main thread, so the UI updates are posted; the
            // cast means this fragment must be hosted in OtherAccountActivity, or it throws
            // ClassCastException.
            requireActivity().runOnUiThread {
                System.gc()

                Utils.animateView(requireView().findViewById<FrameLayout>(R.id.progress_overlay), View.GONE, 0.0f, 200)

                (requireActivity() as OtherAccountActivity).findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()

            }
        }

        override fun onErrorResponse(identyError: IdentyError, hashSet: HashSet<String?>) {
        }

        override fun onAttempt(hand: Hand, i: Int, map: MutableMap<Finger, Attempt>) {
        }


    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparison. Appending the separator
     * excludes the base itself and siblings that share its prefix, e.g. KYC/TEMPLATE_OUTPUT2; a
     * name of "../x" resolves to KYC/x and returns false.
     */
    private fun isInsideDirectory(base: File, target: File): Boolean {
        val basePath = base.canonicalFile.path
        val targetPath = target.canonicalFile.path
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Maps a hand and finger to the prefix R or L plus a number from 1 (thumb) to 5 (little), e.g.
     * RIGHT and RING give "R4"; any other hand gives an empty string.
     */
    private fun getFileNamingConvention(hand: Hand, finger: Finger): String {
        if (hand == Hand.RIGHT) {
            return when (finger) {
                Finger.THUMB -> {
                    "R1"
                }
                Finger.INDEX -> {
                    "R2"
                }
                Finger.MIDDLE -> {
                    "R3"
                }
                Finger.RING -> {
                    "R4"
                }
                Finger.LITTLE -> {
                    "R5"
                }
            }
        } else if (hand == Hand.LEFT) {
            return when (finger) {
                Finger.THUMB -> {
                    "L1"
                }
                Finger.INDEX -> {
                    "L2"
                }
                Finger.MIDDLE -> {
                    "L3"
                }
                Finger.RING -> {
                    "L4"
                }
                Finger.LITTLE -> {
                    "L5"
                }
            }
        }
        return ""
    }


    /**
     * Not cancelable, so the user must press OK, which runs setFingerOptions again with the same
     * selectedHand and a new SDK instance.
     */
    private fun showCaptureError(message: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> setFingerOptions() }
            .show()
    }

    /**
     * Below API 23 permissions are granted at install time, so only newer versions need the
     * runtime check.
     */
    private fun hasCapturePermission(): Boolean {
        return Build.VERSION.SDK_INT < 23 ||
            requireActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Only the first permission still missing decides the request: no camera asks for camera,
     * storage and logs with code 1; otherwise no storage asks for storage and logs with code 2;
     * otherwise no log access asks for logs alone with code 3. Below API 23 nothing is requested.
     */
    private fun requestPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            var permissions = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.INTERNET,
            )
            if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissions = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_LOGS
                )
                requestPermissions(
                    permissions,
                    1
                )
            } else if (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_LOGS

                )
                requestPermissions(
                    permissions,
                    2
                )
            } else if (requireActivity().checkSelfPermission(Manifest.permission.READ_LOGS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                permissions = arrayOf(Manifest.permission.READ_LOGS)
                requestPermissions(permissions, 3)
            }
        }
    }

    /**
     * Asks for permissions up front, then shows the hand choice; touching outside does not close
     * the dialog.
     */
    private fun initiateFingerprintCapture() {


        requestPermissions()
        val idChoiceDialog: androidx.appcompat.app.AlertDialog =
            androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle("SELECT HAND")
                .setView(R.layout.layout_id_choice)
                .create()

        idChoiceDialog.setCanceledOnTouchOutside(false)
        idChoiceDialog.show()
        // Looked up only after show(), because a layout set with setView(int) is inflated when the
        // dialog is shown; the lookups return nullable views, hence the safe calls.
        val leftFourRadio =
            idChoiceDialog.findViewById<AppCompatRadioButton>(R.id.left_four_fingers)
        val rightFourRadio =
            idChoiceDialog.findViewById<AppCompatRadioButton>(R.id.right_four_fingers)

        // The hand is stored in the view model before the permission check, so it is recorded even
        // when capture cannot start yet; without camera permission the dialog stays open so the
        // user can tap again after granting.
        leftFourRadio?.setOnClickListener {
            selectedHand = "L"
            viewModel.setSelectedHand(selectedHand)
            if (!hasCapturePermission()) {
                requestPermissions()
                return@setOnClickListener
            }
            idChoiceDialog.dismiss()
            setFingerOptions()
        }


        rightFourRadio?.setOnClickListener {
            selectedHand = "R"
            viewModel.setSelectedHand(selectedHand)
            if (!hasCapturePermission()) {
                requestPermissions()
                return@setOnClickListener
            }
            idChoiceDialog.dismiss()
            setFingerOptions()
        }


    }
}
