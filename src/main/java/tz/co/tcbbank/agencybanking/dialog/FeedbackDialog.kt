/*
 * Shows a full-screen dialog that runs one of two flows, chosen by the layout resource stored in
 * its arguments. With the camera layout, it asks which hand to capture and passes "L" or "R" back
 * to the target fragment with RESULT_OK. With the questions layout, it posts the NIN to
 * RestService.sendNidaPayload, and parseNidaResponse reads the returned bodystatus. Status "120"
 * adds a security question, Submit posts the answer through sendAnswer, and the round repeats
 * until "00" returns the NidaResponse to the target fragment under result code 283 or an error
 * status closes the dialog. The two request methods and parseNidaResponse share nidaResponse,
 * reqQns and start, which carry state from one round to the next.
 */
package tz.co.tcbbank.agencybanking.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.NidaRequest
import tz.co.tcbbank.agencybanking.model.NidaResponse
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.Utils

/**
 * The layout must be layout_camera_dialog or layout_questions_dialog. The NIN is used only by the
 * questions flow, and when it is null no request is sent on creation.
 */
class FeedbackDialog(layout: Int = R.layout.layout_camera_dialog, nin: String? = null) : DialogFragment() {

    // Both are kept in the arguments, which the system hands back when it recreates the dialog
    // through the no-argument constructor.
    init {
        arguments = Bundle().apply { putInt("layout", layout); putString("nin", nin) }
    }
    /**
     * Both values are read from the arguments on every access, so they survive recreation. The
     * init block always sets a bundle, so requireArguments has one to return.
     */
    private val mLayout get() = requireArguments().getInt("layout")
    private val mNin get() = requireArguments().getString("nin")

    private lateinit var toolbar: Toolbar
    /**
     * Stays true until the first Submit tap. Under statuses "00", "01" and "120",
     * parseNidaResponse hides the progress overlay only once this is false.
     */
    private var start = true
    /**
     * These three views are bound in onCreateView only for the questions layout. They stay
     * uninitialised in camera mode.
     */
    private lateinit var progressOverlay: View
    private lateinit var questionsView: LinearLayout
    /**
     * Assigned only by showQuestions, and each call replaces it with the newest field. Submit
     * reads it, so a question must have been shown before the first tap.
     */
    private lateinit var answerInput: TextInputEditText
    private lateinit var submitBtn: MaterialButton
    /**
     * Holds the latest successful reply. sendAnswer reads its rqcode, so an answer can only be
     * posted after a reply has been stored here.
     */
    private lateinit var nidaResponse: NidaResponse
    private lateinit var answer: String
    private var nidaPayload = ""
    /**
     * Sent as reqQns in every request. It is "Y" until a "120" status arrives, then "N" for the
     * rest of this dialog's life.
     */
    private var reqQns = "Y"
    /**
     * Overwritten in onViewCreated from the saved preference, which defaults to "sw" when the key
     * is missing. showQuestions uses the en text only when this equals exactly "en", and the sw
     * text otherwise.
     */
    private var language = "en"

    companion object {
        private const val TAG = "feedback_dialog"
        /**
         * Registers the caller as target with request code 283 and shows the dialog under TAG. The
         * questions flow answers with result code 283 and the camera flow with RESULT_OK (-1), so
         * the target can tell the two apart by resultCode.
         */
        fun display(fragment: Fragment,
                    fragmentManager: FragmentManager,
                    display: Int,
                    nin: String): FeedbackDialog {
            val exampleDialog = FeedbackDialog(display,nin)
            exampleDialog.setTargetFragment(fragment, 283)
            exampleDialog.show(fragmentManager, TAG)
            return exampleDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the full-screen dialog theme. setStyle has to run here, before the dialog itself
        // is created.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart, once the dialog and its window exist. The safe calls skip both window
        // settings if either is null.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog?.window?.setWindowAnimations(R.style.Theme_Tpb_Slide)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view: View = inflater.inflate(mLayout, container, false)
        toolbar = view.findViewById(R.id.toolbar)

        // Only the questions layout contains these views. The camera branch of onViewCreated never
        // touches them for that reason.
        if (mLayout == R.layout.layout_questions_dialog){
            questionsView = view.findViewById(R.id.questions_view)
            submitBtn = view.findViewById(R.id.submit_btn)
            progressOverlay = view.findViewById(R.id.progress_overlay)
        }

        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener {
            this.dismiss()
        }

        // Any layout other than the camera one falls into the questions branch. That branch uses
        // submitBtn, so a third layout would fail there on an uninitialised property.
        if (mLayout == R.layout.layout_camera_dialog) {
            val sPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            language = sPreferences.getString("Locale.Helper.Selected.Language", "sw")!!

            val openCamBtn = view.findViewById<MaterialButton>(R.id.open_camera_btn)
            toolbar.title = "Capture Instructions"
            val chkLeftHand = view.findViewById<CheckBox>(R.id.radLeftFourFingers)
            val chkRightHand = view.findViewById<CheckBox>(R.id.radRightFourFingers)

            // Only the left box decides the result: checked gives "L", and anything else,
            // including neither box checked, gives "R". The dialog is dismissed first, then the
            // choice goes straight to the target's onActivityResult. With no target, the choice is
            // dropped.
            openCamBtn.setOnClickListener {
                val leftHand = isSelected(chkLeftHand)
                isSelected(chkRightHand)
                val hand = if (leftHand) "L" else "R"
                val intent = Intent()
                intent.putExtra("hand", hand)

                dismiss()
                val target = targetFragment
                if (target != null) {
                    target.onActivityResult(
                            targetRequestCode,
                            Activity.RESULT_OK,
                            intent
                    )

                }
            }
        } else {
            val sPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            language = sPreferences.getString("Locale.Helper.Selected.Language", "sw")!!

            toolbar.title = "NIDA Questions"

            // Setting start to false makes later replies hide the overlay. Whitespace-only input
            // such as "  " fails isNotBlank and only sets an error on the field. A valid answer
            // shows the overlay and hides Submit until a reply or failure arrives.
            submitBtn.setOnClickListener {
                start = false
                answer = answerInput.text.toString()
                if (answer.isNotEmpty() && answer.isNotBlank()) {
                    Utils.animateView(progressOverlay, View.VISIBLE, 0.4f, 200)
                    submitBtn.visibility = View.GONE
                    sendAnswer()
                } else {
                    answerInput.error = "Weka jibu!"
                }
            }
            // With a null NIN no request is made, and the dialog shows only its title until it is
            // closed.
            if (mNin != null) {
                sendNin()
            }
        }
    }

    /**
     * Posts the typed answer together with the question code from the last reply and the current
     * reqQns. A 2xx reply is passed to parseNidaResponse. An error reply or network failure hides
     * the overlay, shows Submit again so the answer can be resent, and puts the server's error
     * text or the exception message in an alert.
     */
    private fun sendAnswer() {
        val nidaRequest = NidaRequest()
        nidaRequest.nin = mNin
        nidaRequest.ninQryType = "qns"
        nidaRequest.answerQnsCode = nidaResponse.rqcode
        nidaRequest.answerQns = answer
        nidaRequest.reqQns = reqQns

        val service = RestClient().getRetrofit(requireContext(), "").create(
                RestService::class.java
        )

        service.sendNidaPayload(nidaRequest).enqueue(object : Callback<NidaResponse?> {
            override fun onResponse(
                    call: Call<NidaResponse?>,
                    response: Response<NidaResponse?>
            ) {
                Log.d(TAG, "NidaResponse: Success " + response.isSuccessful)
                if (response.isSuccessful) {
                    Log.d(
                            TAG,
                            "NidaResponse: Result -> " + Gson().toJson(response.body())
                    )
                    // activity is null once the fragment is detached, so a reply arriving after
                    // that changes nothing on screen. A null body makes the !! throw. That
                    // exception, like any thrown by parseNidaResponse, is only printed, and by
                    // then the overlay is already hidden.
                    activity?.runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)

                        try {
                            nidaResponse = response.body()!!
                            parseNidaResponse()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val gson = Gson()
                    val type = object : TypeToken<ErrorResponse?>() {}.type
                    // The error body is read as ErrorResponse JSON. A malformed or empty body
                    // leaves errorResponse null.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson<ErrorResponse?>(
                                response.errorBody()!!.charStream(),
                                type
                        )
                    } catch (e: Exception) {
                        null
                    }
                    activity?.runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                        submitBtn.visibility = View.VISIBLE
                        // When errorResponse is null, the alert shows its title and OK button with
                        // no message text.
                        val builder =
                                AlertDialog.Builder(requireContext())
                        builder
                                .setTitle("Error!")
                                .setMessage(errorResponse?.error)
                                .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                                    dialog.dismiss()
                                }
                        builder.create()
                                .show()
                    }
                }
            }

            override fun onFailure(
                    call: Call<NidaResponse?>,
                    t: Throwable
            ) {
                Log.d(TAG, "NidaResponse: Failure " + t.message)
                // localizedMessage may be null, which again gives an alert with no message.
                val msg = t.localizedMessage
                activity?.runOnUiThread {
                    t.printStackTrace()
                    Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                    submitBtn.visibility = View.VISIBLE
                    val builder =
                            AlertDialog.Builder(requireContext())
                    builder
                            .setTitle("Error!")
                            .setMessage(msg)
                            .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                                dialog.dismiss()
                            }

                    builder.create()
                            .show()
                }
            }
        })
    }

    /**
     * Sends the opening request of the questions flow: the NIN, the query type and reqQns, with no
     * answer or question code. Its error and failure paths hide the overlay but, unlike
     * sendAnswer's, leave submitBtn as it is.
     */
    private fun sendNin() {
        val nidaRequest = NidaRequest()
        nidaRequest.nin = mNin
        nidaRequest.ninQryType = "qns"
        nidaRequest.reqQns = reqQns

        val service = RestClient().getRetrofit(requireContext(), "").create(
            RestService::class.java
        )

        service.sendNidaPayload(nidaRequest).enqueue(object : Callback<NidaResponse?> {
            override fun onResponse(
                call: Call<NidaResponse?>,
                response: Response<NidaResponse?>
            ) {
                Log.d(FeedbackDialog.TAG, "NidaResponse: Success " + response.isSuccessful)
                if (response.isSuccessful) {
                    Log.d(
                        FeedbackDialog.TAG,
                        "NidaResponse: Result -> " + Gson().toJson(response.body())
                    )
                    activity?.runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)

                        try {
                            nidaResponse = response.body()!!
                            parseNidaResponse()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val gson = Gson()
                    val type = object : TypeToken<ErrorResponse?>() {}.type
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson<ErrorResponse?>(
                            response.errorBody()!!.charStream(),
                            type
                        )
                    } catch (e: Exception) {
                        null
                    }
                    activity?.runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                        val builder =
                            AlertDialog.Builder(requireContext())
                        builder
                            .setTitle("Error!")
                            .setMessage(errorResponse?.error)
                            .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                                dialog.dismiss()
                            }
                        builder.create()
                            .show()
                    }
                }
            }

            override fun onFailure(
                call: Call<NidaResponse?>,
                t: Throwable
            ) {
                Log.d(FeedbackDialog.TAG, "NidaResponse: Failure " + t.message)
                val msg = t.localizedMessage
                activity?.runOnUiThread {
                    t.printStackTrace()
                    Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                    val builder =
                        AlertDialog.Builder(requireContext())
                    builder
                        .setTitle("Error!")
                        .setMessage(msg)
                        .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                            dialog.dismiss()
                        }

                    builder.create()
                        .show()
                }
            }
        })
    }

    /**
     * Picks the next step from bodystatus compared as text, so "001" and "01" are separate cases.
     * Only "00" and "120" keep the flow going. The other listed statuses show an alert whose OK
     * closes this dialog as well, and any status not listed does nothing here.
     */
    private fun parseNidaResponse() {

        when (nidaResponse.bodystatus.toString()) {
            "00" -> {
                // start being false means Submit showed the overlay, so it is hidden here.
                if (!start) {
                    Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                }
                val intent = Intent()

                // The whole reply goes back under "kyc" with result code 283, the same number
                // display uses as request code. The dialog is dismissed only after the target has
                // been called.
                intent.putExtra("kyc", nidaResponse)

                val target = targetFragment
                if (target != null) {
                    target.onActivityResult(
                        targetRequestCode,
                        283,
                        intent
                    )
                }
                this.dismiss()
            }
            "01" -> {
                if (!start) {
                    Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                }
                if (nidaPayload.isNotEmpty()) {
                    submitBtn.visibility = View.VISIBLE
                }
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("General failure!")
                    .setPositiveButton("OK") { dialog, _ -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
            "001" -> {
                // These error statuses hide the overlay whatever the value of start.
                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("Stakeholder Account does not exist!")
                    .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
            "002" -> {
                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("Stakeholder Account is Suspended!")
                    .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
            "003" -> {
                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("Stakeholder Account has expired!")
                    .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
            "120" -> {
                // Switching reqQns to "N" first means the answer posted next carries "N". Each
                // "120" appends a new question and field below the earlier ones, and nothing here
                // removes the old ones.
                reqQns = "N"
                if (!start) {
                    Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                }
                submitBtn.visibility = View.VISIBLE
                showQuestions()
            }
            "122" -> {
                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("Limited number of attempts on answering security questions has been reached!")
                    .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
            "131" -> {
                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("NIN is invalid!")
                    .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
            "132" -> {
                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                val builder =
                    AlertDialog.Builder(requireContext())
                builder
                    .setTitle("Error!")
                    .setMessage("NIN not Found!")
                    .setPositiveButton("OK") { dialog, which -> // The dialog is automatically dismissed when a dialog button is clicked.
                        dialog.dismiss()
                        this.dismiss()
                    }
                builder.create()
                    .show()
            }
        }
    }

    /**
     * Adds the question text in the chosen language and an outlined answer field to questionsView,
     * then points answerInput at the new field. The padding and margin numbers are pixels, as
     * setPadding and setMargins take them.
     */
    private fun showQuestions() {

        val question = MaterialTextView(requireContext())
        if (language == "en") {
            question.text = nidaResponse.en
        } else question.text = nidaResponse.sw

        question.setPadding(10, 10, 10, 10)
        val layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        layoutParams.setMargins(0, 15, 5, 0)
        question.layoutParams = layoutParams

        questionsView.addView(question)

        val textInputLayout =
            TextInputLayout(requireContext())
        textInputLayout.setBoxBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                android.R.color.white
            )
        )
        textInputLayout.boxBackgroundMode =
            TextInputLayout.BOX_BACKGROUND_OUTLINE
        textInputLayout.layoutParams =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        textInputLayout.hint = requireActivity().getString(R.string.answer)
        answerInput = TextInputEditText(requireContext())
        val params =
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        answerInput.layoutParams = params
        // Single-line plain text that capitalises the first letter of each sentence.
        answerInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        answerInput.maxLines = 1
        answerInput.requestFocus()
        textInputLayout.addView(answerInput, params)

        questionsView.addView(textInputLayout)
    }

    /**
     * Thin wrapper over isChecked, called by the camera button handler.
     */
    private fun isSelected(box: CheckBox) : Boolean{
        return box.isChecked
    }
}
