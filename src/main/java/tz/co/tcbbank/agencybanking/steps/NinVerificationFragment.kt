/*
 * Runs the identity check step of account opening: the user enters a phone number and a masked
 * NIN, then verifies by fingerprint or by questions. A 10-character phone number starts nameQuery,
 * whose names land in the shared KycViewModel and are later compared with the NIDA reply. A
 * complete NIN enables both buttons. The fingerprint path picks a hand, sets up IdentySdk, and
 * turns each returned template into a file and a NidaRequest; these go out one at a time through
 * sendNinPayload, and parseNidaResponse either advances on "141", accepts on "00" or shows an
 * error. pointer, payloadArray, nameQueryFailed, ninInput and phoneInput carry state between these
 * callbacks.
 */
package tz.co.tcbbank.agencybanking.steps

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tz.co.tcbbank.agencybanking.NidaAccountActivity
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.dialog.FeedbackDialog
import tz.co.tcbbank.agencybanking.fingerprint.MissingFingerUtils
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.NameQueryReq
import tz.co.tcbbank.agencybanking.model.NameQueryResp
import tz.co.tcbbank.agencybanking.model.NidaRequest
import tz.co.tcbbank.agencybanking.model.NidaResponse
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.KycViewModel

/**
 * The layout is inflated by the Fragment constructor. The view model is scoped to the activity, so
 * values saved here are visible to the customer details step.
 */
class NinVerificationFragment:Fragment(R.layout.fragment_nin_verification) {

    /**
     * Assigned only when the NIN mask is fully filled. Both option buttons are enabled at that
     * same moment, so the dialog, the capture callback and the template folder name all read it
     * after it is set. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var ninInput:String
    /**
     * Assigned only when the phone field reaches exactly 10 characters. saveToState reads it, so
     * both success paths depend on that having happened.
     */
    private lateinit var phoneInput:String

    /**
     * File name handed to IdentySdk.newInstance as the license to load.
     */
    private var licenseFile = "1280_tz.co.tcbbank.agencybanking2021-11-13 00_00_00.lic"
    private var displayboxes = true
    /**
     * Compression, spoof check and display boxes are applied to the SDK builder in
     * setFingerOptions.
     */
    private var compression = WSQCompression.WSQ_10_1
    private var enableSpoofCheck = true
    /**
     * The same flag is given to the SDK for encoding and used in onResponse to decode, so the two
     * sides agree on the Base64 variant.
     */
    private var base64encoding = Base64.DEFAULT
    /**
     * Null until fillRequiredTemplates runs. The map goes template type, then finger, then the
     * sizes wanted for that finger.
     */
    private var requiredTemplates: HashMap<Template, HashMap<Finger, ArrayList<TemplateSize>>>? = null

    //detection modes - default is L4F - left four fingers
    private lateinit var detectionModes: Array<FingerDetectionMode>

    /**
     * Index of the next entry in payloadArray to send. It is 1 after the first send, and each
     * "141" reply advances it by one.
     */
    private var pointer = 0
    /**
     * One request per template returned by the last capture, in the order onResponse found them.
     */
    private var payloadArray = ArrayList<NidaRequest>()
    /**
     * Set from the response body just before parseNidaResponse, which reads it without a null
     * check.
     */
    private lateinit var nidaResponse: NidaResponse
    private var bodyStatus:String? = null
    /**
     * Set only by the questions result. Once true, later fingerprint captures skip sending and go
     * straight to customer details.
     */
    private var isQns = false
    /** True when the last name query failed and the user was told to continue without it. */
    private var nameQueryFailed = false
    private var errorMsg: String? = ""
    private lateinit var progressOverlay:View

    /**
     * Read from default shared preferences and used only for NIDA calls. A missing key gives "".
     * nameQuery always sends an empty token.
     */
    private var token = ""

    /**
     * "L" or "R". updateIntent picks detection modes from it, and the hand dialog and the
     * fingerprint result both overwrite it.
     */
    private var selectedHand = "L"

    /**
     * Lazy, so the activity is only looked up after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(KycViewModel::class.java)
    }

    /**
     * Wires the phone lookup, the NIN mask and the two option buttons, then loads the auth token.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val fingerprintOptionsBtn = view.findViewById<MaterialButton>(R.id.fingerprint_option)
        val qnsOptionBtn = view.findViewById<MaterialButton>(R.id.questions_option)
        progressOverlay = view.findViewById<View>(R.id.progress_overlay)

        // Uses requireView() because the view is already set by the time onViewCreated runs.
        requireView().findViewById<TextInputEditText>(R.id.phone_number)
            .addTextChangedListener(object:TextWatcher{
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    s?.let {
                        // Fires each time the length becomes exactly 10. Deleting a digit and
                        // retyping it sends a new lookup, while an 11th character sends none.
                        if(it.length == 10){
                            phoneInput = s.toString()
                            // Normalises the number with Utils.cleanPhoneNumber and drops any "+".
                            // The network is derived from that cleaned value.
                            val phoneNo = Utils.cleanPhoneNumber(phoneInput).replace("+","")
                            val network = Utils.genMobNetwork(phoneNo)
                            val request = NameQueryReq(phoneNo,network)
                            // Shown here and hidden on every completion path of nameQuery.
                            Utils.animateView(progressOverlay, View.VISIBLE,0.4F, ANIMATION_DURATION)
                            nameQuery(request)

                        }
                    }
                }

            })

        // Twenty digit slots in groups of 8, 5, 5 and 2. Filled in, with the three hyphens, the
        // formatted text is 23 characters long.
        val nin = "[00000000]-[00000]-[00000]-[00]"
        val formats: MutableList<String> = ArrayList()
        formats.add(nin)

        MaskedTextChangedListener.installOn(
            requireView().findViewById(R.id.nin),nin,formats, AffinityCalculationStrategy.WHOLE_STRING,
            object: MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled:Boolean, extractedValue:String, formattedValue:String) {

                    // Only a complete NIN gets here. Any shorter value disables both options
                    // again, so a user who edits the NIN must finish it before continuing.
                    if(formattedValue.length == 23){
                        // Hides the keyboard and clears focus so the filled field stops taking
                        // input.
                        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        imm?.hideSoftInputFromWindow(view.windowToken, 0)
                        requireView().findViewById<TextInputEditText>(R.id.nin).clearFocus()
                        viewModel.setNinFormatted(formattedValue)
                        // Stores the extracted value without the mask's hyphens. The view model
                        // keeps the formatted form separately.
                        ninInput = extractedValue
                        fingerprintOptionsBtn.isEnabled = true
                        qnsOptionBtn.isEnabled = true
                    }else{
                        fingerprintOptionsBtn.isEnabled = false
                        qnsOptionBtn.isEnabled = false
                    }
                }
            }
        )

        fingerprintOptionsBtn.setOnClickListener {
            initiateFingerprintCapture()
        }

        qnsOptionBtn.setOnClickListener {
            openDialog(R.layout.layout_questions_dialog)
        }

        // getString with a non-null default returns "" when the key is absent, so the !! does not
        // throw for a missing token.
        token = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("token", "")!!
    }

    /**
     * Handles results for the fingerprint request code and the questions request code. Other codes
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode){
            FINGERPRINT_REQUEST_CODE -> when (resultCode){
                Activity.RESULT_OK -> {
                    // The "hand" extra must be a String. A null data or extras throws here. The
                    // new value feeds updateIntent through setFingerOptions.
                    selectedHand = data?.extras!!.get("hand") as String
                    setFingerOptions()
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(requireContext(), "Cancelled", Toast.LENGTH_LONG).show()
                }
            }

            // This branch does not look at resultCode. It expects a NidaResponse under "kyc", and
            // the !! throws if data is null.
            QNS_REQUEST_CODE -> {
                isQns = true
                val nidaResponse = data?.extras!!.get("kyc") as NidaResponse
                println(nidaResponse.toString())
                // Saves the NIDA fields and the phone number before navigating, so the next screen
                // reads filled values.
                saveToState(nidaResponse)
                requireActivity().runOnUiThread {
                    (requireActivity() as NidaAccountActivity).nidaNavController
                        .navigate(R.id.customerDetailsFragment)
                }
            }
        }
    }

    override fun onResume() {
        // Requests a garbage collection before the fragment resumes.
        System.gc()
        super.onResume()
    }

    private fun openDialog(layoutRes:Int) {
        // ninInput is already set here, since the questions button is enabled only after the NIN
        // is complete.
        FeedbackDialog.display(this, parentFragmentManager, layoutRes,ninInput)
    }

    /**
     * Copies the phone number and every NIDA field into the shared view model. Each field uses !!,
     * so one null field throws NullPointerException part way through, after the earlier setters
     * have already run. From parseNidaResponse that exception is not an IOException, so it reaches
     * the catch in sendNinPayload, which only hides the overlay.
     */
    private fun saveToState(nidaResponse: NidaResponse) {
        viewModel.setPhoneNumber(phoneInput)
        viewModel.setNin(nidaResponse.nin!!)
        viewModel.setPhoto(nidaResponse.photo!!)
        viewModel.setSignature(nidaResponse.signature!!)
        viewModel.setFirstName(nidaResponse.firstname!!)
        viewModel.setMiddleName(nidaResponse.middlename!!)
        viewModel.setLastName(nidaResponse.surname!!)
        viewModel.setGender(nidaResponse.sex!!)
        viewModel.setDateOfBirth(nidaResponse.dateofbirth!!)
        viewModel.setNationality(nidaResponse.nationality!!)
        viewModel.setBirthRegion(nidaResponse.birthregion!!)
        viewModel.setBirthDistrict(nidaResponse.birthdistrict!!)
        viewModel.setBirthWard(nidaResponse.birthward!!)
        viewModel.setBirthPlace(nidaResponse.placeofbirth!!)
    }

    /**
     * Starts one capture session: it builds the detection modes and templates, creates the SDK,
     * and runs enroll on a background thread. Results arrive in responseListener.
     */
    private fun setFingerOptions() {

        // updateIntent replaces this value on the next line from selectedHand.
        detectionModes = arrayOf(FingerDetectionMode.L4F)
        updateIntent()
        // The overlay stays up until a response, error or navigation path in onResponse or the
        // network callbacks hides it.
        Utils.animateView(progressOverlay, View.VISIBLE,0.4F, ANIMATION_DURATION)

        try {
            // Must run before newInstance, because the setup callback passes requiredTemplates to
            // the SDK twice.
            fillRequiredTemplates()

            // The lambda receives the ready SDK instance. responseListener gets the capture
            // result, and NET_KEY and true are passed as further arguments.
            IdentySdk.newInstance(
                requireActivity(), licenseFile,
                { identySdk ->
                    try {
                        Log.d("VERSION --->   ",identySdk.getVERSION())
                        identySdk.displayResult(false)
                        identySdk.displayImages(true)
                        identySdk.setDisplayImages(true)
                        identySdk.setBase64EncodingFlag(base64encoding)
                        // Comes after the earlier setDisplayImages(true), so false is the last
                        // value set for display images before enroll.
                        identySdk.setDisplayImages(false)
                            .setMode("demo")
                            .setAS(enableSpoofCheck)
                            .setRequiredTemplates(requiredTemplates)
                            .setDisplayBoxes(displayboxes)
                            .setWSQCompression(compression)
                            .setDetectionMode(detectionModes)
                        identySdk.setDebug(false)

                        // The QC callback always returns true.
                        identySdk.setQC { true }
                        // enroll runs on AsyncTask's executor rather than the UI thread.
                        // Exceptions are only printed, so the overlay then stays visible.
                        AsyncTask.execute {
                            try {
                                identySdk.setAllowHandChange(false)
                                identySdk.setInlineGuide(
                                    false,
                                    InlineGuideOption(5, 5)
                                )
                                Log.d(TAG, "run: all templates: $requiredTemplates")
                                identySdk.setRequiredTemplates(requiredTemplates)
                                Log.d(TAG, "run: " + identySdk.enroll(6, 40))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (ie: Exception) {
                        ie.printStackTrace()
                    }
                }, responseListener, NET_KEY, true
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds detection modes for the selected hand from the stored missing-finger lists. A list
     * with 1 to 3 entries is used as it is. An empty list, or one with exactly 4 entries, falls
     * back to the whole hand. For example, two left entries give those two modes, and four give
     * only L4F. A selectedHand that is neither "L" nor "R" leaves the array empty.
     */
    private fun updateIntent() {
        val arrayList = ArrayList<FingerDetectionMode>()
        if (selectedHand == "L") {
            val leftMissingFingers = MissingFingerUtils.getLeftMissingFingers(requireContext())
            if (leftMissingFingers.isNotEmpty() && leftMissingFingers.size != 4) {
                arrayList.addAll(leftMissingFingers)
            } else {
                arrayList.add(FingerDetectionMode.L4F)
            }
        }
        if (selectedHand == "R") {
            val rightMissingFingers = MissingFingerUtils.getRightMissingFingers(requireContext())
            if (rightMissingFingers.isNotEmpty() && rightMissingFingers.size != 4) {
                arrayList.addAll(rightMissingFingers)
            } else {
                arrayList.add(FingerDetectionMode.R4F)
            }
        }
        detectionModes = arrayList.toTypedArray()
    }

    /**
     * Finger code used for template file names and the NIDA request:
     * R1-R5 for the right hand, L1-L5 for the left, thumb to little finger.
     */
    private fun getFileNamingConvention(hand: Hand, finger: Finger): String {
        // Example: Hand.RIGHT with Finger.RING gives "R4", and Hand.LEFT with Finger.THUMB gives
        // "L1".
        if (hand == Hand.RIGHT) {
            return when (finger) {
                Finger.INDEX -> "R2"
                Finger.MIDDLE -> "R3"
                Finger.RING -> "R4"
                Finger.LITTLE -> "R5"
                Finger.THUMB -> "R1"
            }
        } else if (hand == Hand.LEFT) {
            return when (finger) {
                Finger.INDEX -> "L2"
                Finger.MIDDLE -> "L3"
                Finger.RING -> "L4"
                Finger.LITTLE -> "L5"
                Finger.THUMB -> "L1"
            }
        }
        // Any other Hand value gives "". The template file name then starts with " - ", and the
        // request's fingerCode is empty.
        return ""
    }

    /**
     * Creates filesDir/KYC and then filesDir/KYC/<str> one level at a time, since mkdir does not
     * create parents. It returns the inner folder. Nothing is written outside app-private storage.
     */
    private fun createExternalDirectory(str: String): File {
        val file = File(requireContext().filesDir, "KYC")
        if (!file.exists()) {
            file.mkdir()
        }
        val file2 = File("$file/$str")
        if (!file2.exists()) {
            file2.mkdir()
        }
        return file2
    }

    /**
     * Only onResponse acts. Errors and attempt callbacks are ignored, so an SDK error leaves the
     * overlay as it is.
     */
    private var responseListener: IdentyResponseListener = object: IdentyResponseListener {
        override fun onErrorResponse(identyError: IdentyError, hashSet: HashSet<String>) {
        }

        override fun onAttempt(hand: Hand, i: Int, map: Map<Finger, Attempt>) {
        }

        // Turns the capture into files and NIDA requests. Any earlier queue is dropped, so a new
        // capture never mixes with an old one. Non-UI work here runs on whatever thread the SDK
        // calls back on, and UI work is posted with runOnUiThread.
        override fun onResponse(identyResponse: IdentyResponse, hashSet: HashSet<String>) {
            requireActivity().runOnUiThread { Utils.animateView(progressOverlay, View.VISIBLE,0.4F,ANIMATION_DURATION) }
            // Each capture starts a fresh list of requests from index 0.
            pointer = 0
            payloadArray = ArrayList()

            // Creates filesDir/KYC too, so the JSON dump below has its folder.
            val templateOutputDir = createExternalDirectory("TEMPLATE_OUTPUT")
            try {
                // Overwrites the previous dump each time. A missing folder throws
                // FileNotFoundException, which is only printed.
                val printWriter =
                    PrintWriter(File(requireContext().filesDir, "KYC/JSON_OUTPUT.json"))
                printWriter.write(
                    identyResponse.toJson(
                        requireContext()
                    ).toString()
                )
                printWriter.close()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // Templates go to filesDir/KYC/TEMPLATE_OUTPUT/<NIN digits>, so a second capture for
            // the same NIN overwrites the same names.
            val userDirectoryName = getUserDirectoryName()
            val folder = File(templateOutputDir, userDirectoryName)
            folder.mkdirs()
            Log.d(TAG, "onResponse: json response received")
            val prints = identyResponse.prints
            // Keys are hand and finger pairs. Every Template and TemplateSize is probed, and only
            // pairs present in the response are used. If the SDK returns everything
            // fillRequiredTemplates asked for, one four-finger capture yields eight entries: WSQ
            // and PNG for each of four fingers.
            for ((key, value) in prints) {
                for (template in Template.values()) {
                    try {
                        Log.d(TAG, "onResponse: on template : $template")
                        if (value.getTemplates().containsKey(template)) {
                            Log.d(TAG, "onResponse: it has template: $template")
                            val templateSizes = TemplateSize.values()
                            for (templateSize in templateSizes) {
                                Log.d(TAG, "onResponse: on Size: $templateSize")
                                if ((value.getTemplates()[template] as HashMap<*, *>).containsKey(
                                        templateSize
                                    )
                                ) {
                                    Log.d(TAG, "onResponse: on templateSize: $templateSize")
                                    val base64Str = (value.getTemplates()[template] as HashMap<*, *>)[templateSize] as String?
                                    Log.d(TAG, "onResponse: base64Str received for $template")
                                    Log.d(
                                        TAG,
                                        "onResponse: base64Str null ->" + (base64Str == null)
                                    )
                                    // A null string throws here. The catch below then skips only
                                    // this template, and no file or request is made for it.
                                    val decodeBytes = Base64.decode(base64Str!!.toByteArray(), base64encoding)
                                    Log.d("BASE64DECODE", decodeBytes.toString())
                                    val fingerCode = getFileNamingConvention(
                                        key.first,
                                        key.second
                                    )
                                    // The name joins the finger code, the size and the template,
                                    // separated by " - " and ".". For example, a right index
                                    // finger name begins with "R2 - ".
                                    val file2 = File(
                                        folder,
                                        "$fingerCode - $templateSize.$template"
                                    )
                                    // Deletes the old file first, so a repeated capture replaces
                                    // it rather than failing.
                                    if (file2.exists()) {
                                        file2.delete()
                                    }
                                    val fileOutputStream = FileOutputStream(file2)
                                    fileOutputStream.write(decodeBytes)
                                    fileOutputStream.close()

                                    // fingerImage holds the Base64 string as received from the
                                    // SDK, not the decoded bytes written to the file.
                                    payloadArray.add(
                                        NidaRequest().apply {
                                            ninQryType = "bio"
                                            nin = ninInput
                                            fingerImage = base64Str
                                            this.fingerCode = getFileNamingConvention(
                                                key.first,
                                                key.second
                                            )
                                        }
                                    )

                                }
                            }
                        }
                    } catch (e2: Exception) {
                        // The try wraps one template type per finger, so one failure skips only
                        // that type for that finger.
                        e2.printStackTrace()
                    }
                }
            }
            requireActivity().runOnUiThread {
                // Requests a collection on the UI thread after the decoded buffers are no longer
                // needed.
                System.gc()
            }
            when{
                // The first bio request is taken from index 0 and pointer moves to 1, so a "141"
                // reply can send the next entry. If no entry was added above, the overlay is
                // hidden and a failure is shown. When isQns is set,
                // nothing is sent and the flow goes straight to the customer details step.
                !isQns && payloadArray.isEmpty() -> requireActivity().runOnUiThread {
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("Biometric Fingerprint Verification Failed!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                // pointer++ sends index 0 and leaves pointer at 1. The call only enqueues, so the
                // result comes back later through parseNidaResponse.
                !isQns ->sendNinPayload(token, payloadArray[pointer++])
                else ->requireActivity().runOnUiThread {
                    (requireActivity() as NidaAccountActivity).nidaNavController
                        .navigate(R.id.customerDetailsFragment)
                }
            }
        }
    }

    private fun getUserDirectoryName() = ninInput

    /**
     * Acts on bodystatus of the last NIDA reply. It runs inside runOnUiThread from sendNinPayload,
     * so it can build dialogs and navigate directly. Each branch except "141" with entries left
     * hides the overlay.
     */
    private fun parseNidaResponse() {

        try {
            // bodystatus is matched as a string. A null becomes "null", and any code not listed
            // below falls to the general failure branch.
            bodyStatus = nidaResponse.bodystatus.toString()

            // Codes are compared as exact strings, so "0" or "1" do not match "00" or "01" and go
            // to the else branch.
            when(bodyStatus){
                "00" ->{
//                    Find mismatch in names NIDA vs Phone number
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    // Exact, case-sensitive comparison with the names set in nameQuery. When the
                    // query failed and the user was told to continue, there is nothing to compare
                    // and the flow goes on.
                    if(nameQueryFailed || (viewModel.firstName.value == nidaResponse.firstname
                        && viewModel.lastName.value == nidaResponse.surname)){
                        // State is saved before navigating, so the customer details step sees the
                        // NIDA data. If any field is null, navigation does not happen.
                        saveToState(nidaResponse)
                        (requireActivity() as NidaAccountActivity).nidaNavController
                            .navigate(R.id.customerDetailsFragment)
                    }else{
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage("Names from mobile number do not match those of NIDA. Cannot proceed!")
                            .setPositiveButton("OK", { dialog, _ ->
                                dialog.dismiss()
                            }).create().show()
                    }
                }
                "01" ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("General failure!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                "001" ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("Stakeholder Account does not exist!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                "002" ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("Stakeholder Account is Suspended!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                "003" ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("Stakeholder Account has expired!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                "131" ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("NIN is invalid!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                "132" ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("NIN not Found!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
                "141" -> {
                    when{
                        // Example with eight entries: the first send used index 0. Each "141"
                        // sends the next entry until index 7 has gone and pointer is 8. The next
                        // "141" then lands in the else branch.
                        pointer < payloadArray.size -> sendNinPayload(token, payloadArray[pointer++])
                        else -> {
                            // The queue is cleared so that only a new capture can fill it again.
                            pointer = 0
                            payloadArray = ArrayList()
                            Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                            AlertDialog.Builder(requireContext())
                                .setTitle("Error!")
                                .setMessage("Biometric Fingerprint Verification Failed!")
                                .setPositiveButton("OK", { dialog, _ ->
                                    dialog.dismiss()
                                }).create().show()
                        }
                    }
                }
                else ->{
                    Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)

                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("General failure!")
                        .setPositiveButton("OK", { dialog, _ ->
                            dialog.dismiss()
                        }).create().show()
                }
            }
        } catch (e: IOException) {
            // Only IOException is caught here. Other exceptions, such as the !! in saveToState, go
            // up to the caller's catch.
            e.printStackTrace()
        }
    }

    /**
     * Sends one NidaRequest with the stored token and handles the reply. A new Retrofit service is
     * built on every call. Success hands the body to parseNidaResponse. An error with a JSON body
     * shows its error field. Any other failure shows a network message. Every failure path hides
     * the overlay.
     */
    private fun sendNinPayload(token: String, nidaRequest: NidaRequest){

        val restService = RestClient().getRetrofit(requireContext(), token)
            .create(RestService::class.java)

        restService.sendNidaPayload(nidaRequest)
            .enqueue(object :Callback<NidaResponse>{
                override fun onResponse(
                    call: Call<NidaResponse>,
                    response: Response<NidaResponse>
                ) {
                    Log.d(TAG, "NidaResponse: Success ${response.isSuccessful}")
                    if(response.isSuccessful){
                        Log.d(TAG, "NidaResponse: Result -> ${Gson().toJson(response.body())}")

                        requireActivity().runOnUiThread {
                            try {
                                // A null body throws here. The catch hides the overlay but shows
                                // no dialog.
                                nidaResponse = response.body()!!
                                parseNidaResponse()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                            }
                        }
                    }else{
                        // A content type such as "application/json; charset=utf-8" also matches,
                        // since only the substring is searched for.
                        val contentType = response.headers()["content-type"]
                        if(contentType != null && (contentType.indexOf(
                                "application/json") != -1)){
                            // The error body is parsed as ErrorResponse. Only its error field is
                            // shown in this dialog.
                            val errorResponse = Gson()
                                .fromJson<ErrorResponse>(response.errorBody()!!.charStream(),
                                object:TypeToken<ErrorResponse>(){}.type)

                            requireActivity().runOnUiThread {
                                Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                                AlertDialog.Builder(requireContext())
                                    .setTitle("Error!")
                                    .setMessage(errorResponse.error)
                                    .setPositiveButton("OK", { dialog, _ ->
                                        dialog.dismiss()
                                    }).create().show()
                            }
                        }else{
                            Log.d(TAG, "NIDA Response: Failure $response")
                            requireActivity().runOnUiThread {
                                Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                                AlertDialog.Builder(requireContext())
                                    .setTitle("Error!")
                                    .setMessage("Could not send data to NIDA due to " +
                                            "network issue, Please retry")
                                    .setPositiveButton("OK", { dialog, _ ->
                                        dialog.dismiss()
                                    }).create().show()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<NidaResponse>, t: Throwable) {
                    Log.d(TAG, "NIDA Response: Failure ${t.message}")
                    t.printStackTrace()

                    // Stored in the field and then shown. The message is whatever the thrown error
                    // gave.
                    errorMsg = t.localizedMessage
                    requireActivity().runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(errorMsg)
                            .setPositiveButton("OK", { dialog, _ ->
                                dialog.dismiss()
                            }).create().show()
                    }
                }

            })
    }

    /**
     * Looks up the customer name for a phone number. On OK it stores the first and last words as
     * the view model's first and last names, which the NIDA "00" check compares against. The flag
     * starts false on each call, so an earlier failure does not carry over to a new number.
     */
    private fun nameQuery(nameQueryReq: NameQueryReq){
        nameQueryFailed = false

        // The name lookup is sent with an empty token, unlike the NIDA request.
        val restService = RestClient().getRetrofit(requireContext(), "")
            .create(RestService::class.java)

        restService.mobileNameQuery(nameQueryReq)
            .enqueue(object:Callback<NameQueryResp>{
                override fun onResponse(
                    call: Call<NameQueryResp>,
                    response: Response<NameQueryResp>
                ) {
                    Log.d(TAG, "Name Query: Success ${response.isSuccessful}")
                    if(response.isSuccessful){
                        Log.d(TAG, "Name Query: Result -> ${Gson().toJson(response.body())}")

                        requireActivity().runOnUiThread {
                            try {
                                val nameResp = response.body()!!
                                // "200" and "0" count as success. Any other code only hides the
                                // overlay: no names are saved, no message is shown, and
                                // nameQueryFailed stays false.
                                if(nameResp.responseCode == "200" || nameResp.responseCode == "0"){
                                    requireActivity().runOnUiThread {
                                        // The title string is passed through String.format with no
                                        // arguments.
                                        val title = String.format(requireContext()
                                            .resources.getString(
                                                R.string.phone_no_verification_title))

                                        // The message string takes the returned phone number and
                                        // customer name as its two arguments. Utils.getSpannedText
                                        // turns it into the styled text shown in the dialog.
                                        val msg = String.format(requireContext()
                                            .resources.getString(
                                                R.string.phone_no_verification_msg),nameResp.phoneNumber,nameResp.customerName)

                                        val spannedMsg = Utils.getSpannedText(msg)

                                        Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                                        AlertDialog.Builder(requireContext())
                                            .setTitle(title)
                                            .setMessage(spannedMsg)
                                            .setPositiveButton("OK", { dialog, _ ->
                                                dialog.dismiss()
                                                // Splits on single spaces. "JOHN PETER DOE" gives
                                                // first JOHN and last DOE. One word leaves the view
                                                // model names unchanged.
                                                val names = nameResp.customerName.split( " ")
                                                if(names.size >= 2){
                                                    viewModel.setFirstName(names.first())
                                                    viewModel.setLastName(names.last())
                                                }
                                                requireView()
                                                    .findViewById<TextInputEditText>(R.id.nin)
                                                    .requestFocus()
                                            })
                                            .setNegativeButton("Cancel", { dialog, _ ->
                                                dialog.dismiss()
                                                // Cancel stores no names, and nameQueryFailed stays
                                                // false. A later "00" reply then compares NIDA names
                                                // with whatever the view model already holds.
                                                requireView()
                                                    .findViewById<TextInputEditText>(R.id.phone_number)
                                                    .requestFocus()
                                            }).create().show()
                                    }

                                }else{
                                    requireActivity().runOnUiThread {
                                        Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                            }
                        }
                    }else{
                        val contentType = response.headers()["content-type"]
                        if(contentType != null && (contentType.indexOf(
                                "application/json") != -1)){
                            // An error with a JSON body shows both error and message.
                            // nameQueryFailed stays false here, so the NIDA name check still
                            // applies.
                            val errorResponse = Gson()
                                .fromJson<ErrorResponse>(response.errorBody()!!.charStream(),
                                    object:TypeToken<ErrorResponse>(){}.type)

                            requireActivity().runOnUiThread {
                                Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                                AlertDialog.Builder(requireContext())
                                    .setTitle("Error!")
                                    .setMessage("${errorResponse.error}: ${errorResponse.message}")
                                    .setPositiveButton("OK", { dialog, _ ->
                                        dialog.dismiss()
                                    }).create().show()
                            }
                        }else{
                            Log.d(TAG, "Name Query: Failure $response")
                            // Set before the dialog opens. A later "00" reply then skips the name
                            // comparison.
                            nameQueryFailed = true
                            requireActivity().runOnUiThread {
                                Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                                AlertDialog.Builder(requireContext())
                                    .setTitle("Error!")
                                    .setMessage("Could not validate phone number due to " +
                                            "network issue, Please continue")
                                    .setPositiveButton("OK", { dialog, _ ->
                                        dialog.dismiss()
                                    }).create().show()
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<NameQueryResp>, t: Throwable) {
                    Log.d(TAG, "Name Query: Failure ${t.message}")
                    t.printStackTrace()
                    // Any transport failure also lets a later "00" skip the name comparison.
                    nameQueryFailed = true

                    errorMsg = t.localizedMessage
                    requireActivity().runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE,0.0F, ANIMATION_DURATION)
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage("Could not validate phone number due to " +
                                    "network issue, Please continue")
                            .setPositiveButton("OK", { dialog, _ ->
                                dialog.dismiss()
                            }).create().show()
                    }
                }

            })
    }

    /**
     * On API 23 and above, asks for the listed permissions and then makes more requests based on
     * checks taken straight away, before the user has answered. This class has no result handling,
     * and initiateFingerprintCapture shows the hand dialog without waiting. Request codes 1, 2 and
     * 3 are not matched anywhere in this class.
     */
    private fun requestPermissions() {

        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.INTERNET
                ), 1
            )
            if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_LOGS
                    ), 1
                )
            }
            if (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_LOGS
                    ), 2
                )
            }
            if (requireActivity().checkSelfPermission(Manifest.permission.READ_LOGS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_LOGS
                    ), 3
                )
            }
        }
    }

    /**
     * Rebuilds the template request on each call: WSQ and PNG at DEFAULT size for the index,
     * middle, ring and little fingers. No thumb is requested. Each template type gets its own list
     * and map.
     */
    private fun fillRequiredTemplates() {
        requiredTemplates = HashMap()
        val arrayList = ArrayList<TemplateSize>()
        arrayList.add(TemplateSize.DEFAULT)
        Log.d(TAG, "fillRequiredTemplates: WSQ template sizes $arrayList")
        val hashMap = HashMap<Finger, ArrayList<TemplateSize>>()
        hashMap[Finger.INDEX] = arrayList
        hashMap[Finger.MIDDLE] = arrayList
        hashMap[Finger.RING] = arrayList
        hashMap[Finger.LITTLE] = arrayList
        Log.d(TAG, "fillRequiredTemplates: WSQ added 4 fingers")
        val arrayList2 = ArrayList<TemplateSize>()
        arrayList2.add(TemplateSize.DEFAULT)
        val hashMap2 = HashMap<Finger, ArrayList<TemplateSize>>()
        hashMap2[Finger.INDEX] = arrayList2
        hashMap2[Finger.MIDDLE] = arrayList2
        hashMap2[Finger.RING] = arrayList2
        hashMap2[Finger.LITTLE] = arrayList2
        requiredTemplates!![Template.WSQ] = hashMap
        requiredTemplates!![Template.PNG] = hashMap2
    }

    /**
     * Asks for permissions, then shows a hand-choice dialog. Picking a hand saves it to the view
     * model and starts capture.
     */
    private fun initiateFingerprintCapture() {
        requestPermissions()

        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle("SELECT HAND")
            .setView(R.layout.layout_id_choice)
            .create()

        alertDialog.show()

        // Looked up after show(), because the dialog's content views exist only once it is shown.
        // The ?. skips a listener if an id is missing from the layout.
        val leftHand = alertDialog.findViewById<AppCompatRadioButton>(R.id.left_four_fingers)
        val rightHand = alertDialog.findViewById<AppCompatRadioButton>(R.id.right_four_fingers)

        leftHand?.setOnClickListener {
            selectedHand = "L"
            // The view model keeps the hand for later steps. selectedHand drives updateIntent for
            // this capture.
            viewModel.setSelectedHand(selectedHand)
            alertDialog.dismiss()
            setFingerOptions()
        }

        rightHand?.setOnClickListener {
            selectedHand = "R"
            viewModel.setSelectedHand(selectedHand)
            alertDialog.dismiss()
            setFingerOptions()
        }
    }

    /**
     * The request codes are the values onActivityResult matches. NET_KEY is the argument passed to
     * IdentySdk.newInstance.
     */
    companion object {
        private const val TAG = "KYC_APP"
        private const val NET_KEY = ""
        /**
         * Duration passed to every Utils.animateView call for the overlay.
         */
        private const val ANIMATION_DURATION = 200L
        private const val FINGERPRINT_REQUEST_CODE = 655
        private const val QNS_REQUEST_CODE = 283
    }

}
