/*
 * Collects a customer's personal details (title, names, phone number, gender, marital status and
 * nationality) and writes them into a StepperViewModel owned by the host activity, so the values
 * outlive this fragment's view. onCreateView binds the widgets. onViewCreated then wires dropdown,
 * focus and radio listeners that push values into the view model, and onStart launches collectors
 * that read view model flows back into the widgets. When the phone field holds exactly ten
 * characters, the text watcher builds a NameQueryReq and nameQuery sends it through Retrofit. A
 * recognised success code opens a confirmation dialog whose OK button stops further lookups and
 * may fill the first and last name; error bodies and network failures end in an error dialog
 * instead.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.NameQueryReq
import tz.co.tcbbank.agencybanking.model.NameQueryResp
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.utils.KArrayAdapter
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

class Step2Fragment : Fragment() {
    private lateinit var userTitle: AutoCompleteTextView
    private lateinit var firstName: TextInputEditText
    private lateinit var middleName: TextInputEditText
    private lateinit var lastName: TextInputEditText
    private lateinit var phoneNo: TextInputEditText
    private lateinit var genderRadio: RadioGroup
    private lateinit var maritalAcTv: AutoCompleteTextView
    private lateinit var nationalityRadio: RadioGroup
    private lateinit var otherNationalityLayout: TextInputLayout
    private lateinit var otherNationality: TextInputEditText

    private lateinit var progressOverlay: View

    /**
     * The coroutine scope that onStart launches its view model collectors in.
     */
    private val scope = CancelOnStopScope(this)

    /**
     * Assigned only in afterTextChanged once the phone text reaches ten characters, so reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneInput: String

    /**
     * Scoped to the activity, so other fragments asking the same provider with the same activity
     * share this instance; the lazy lookup must first run after the fragment is attached, or
     * requireActivity throws.
     */
    private val viewModel: StepperViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StepperViewModel::class.java)
    }

    companion object {
        /**
         * Entries for the title dropdown; only an entry picked from the list reaches the view
         * model, and free text typed into the field is never stored.
         */
        val titles = mutableListOf(
            "Mr", "Mrs", "Ms", "Miss", "Dr", "Professor", "Engineer", "Sir",
            "Rev", "Alhaji", "Apostle", "Justice", "Ndugu", "Honourable",
            "Ambassador", "Mheshimiwa", "Hajjat", "Other", "Father", "Bishop",
            "Monsr"
        )

        /**
         * Entries for the marital status dropdown, stored the same way as titles, only when picked
         * from the list.
         */
        val marital = listOf("Single", "Married", "Divorced", "Widowed")
        /**
         * Log tag for every name query log line in nameQuery.
         */
        private const val TAG = "MOBILE NAME QUERY"
    }

    /**
     * Binds every lateinit view field here, because onViewCreated and onStart use them and would
     * throw if the bindings were missing.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_step_2, container, false)

        userTitle = v.findViewById(R.id.title)
        firstName = v.findViewById(R.id.first_name)
        middleName = v.findViewById(R.id.middle_name)
        lastName = v.findViewById(R.id.last_name)
        phoneNo = v.findViewById(R.id.phone_no)
        genderRadio = v.findViewById(R.id.gender_radio)
        maritalAcTv = v.findViewById(R.id.marital_status)
        nationalityRadio = v.findViewById(R.id.nationality_radio)
        otherNationality = v.findViewById(R.id.other_nationality)
        otherNationalityLayout = v.findViewById(R.id.other_nationality_layout)
        progressOverlay = v.findViewById(R.id.progress_overlay)

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleAdapter = KArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_1, titles
        )
        this.userTitle.setAdapter(titleAdapter)

        // The adapter item at the clicked position is the stored value, not the field's text.
        this.userTitle.setOnItemClickListener { _, _, pos, _ ->
            val title = titleAdapter.getItem(pos) as String
            viewModel.setTitle(title)
        }

        val maritalAdapter = ArrayAdapter<String>(
            requireContext(),
            android.R.layout.simple_list_item_1, marital
        )
        this.maritalAcTv.setAdapter(maritalAdapter)

        this.maritalAcTv.setOnItemClickListener { _, _, pos, _ ->
            val maritalStatus = maritalAdapter.getItem(pos) as String
            viewModel.setMaritalStatus(maritalStatus)
        }

        // The three name fields push their text to the view model only when they lose focus, so
        // text set by code or still being typed is not stored until focus leaves.
        firstName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                viewModel.setFirstName(firstName.text.toString())
            }
        }

        middleName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                viewModel.setMiddleName(middleName.text.toString())
            }
        }

        lastName.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                viewModel.setLastName(lastName.text.toString())
            }
        }

        // Stores whatever button the layout starts with checked; RadioGroup reports -1 when none
        // is checked.
        val genderId = genderRadio.checkedRadioButtonId
        viewModel.setGenderId(genderId)

        // Keeps both the id and the button label in the view model, so the label is what is stored
        // as gender.
        genderRadio.setOnCheckedChangeListener { _, checkedId ->
            val radioButton =
                genderRadio.findViewById<RadioButton>(checkedId)
            if (radioButton.isChecked) {
                viewModel.apply {
                    setGenderId(checkedId)
                    setGender(radioButton.text.toString())
                }
            }
        }

        // As with gender, the initially checked nationality id is stored before any listener
        // exists.
        val nationalityId = nationalityRadio.checkedRadioButtonId
        viewModel.setNationalityId(nationalityId)

        val localBtn: MaterialRadioButton = view.findViewById(R.id.local_btn)
        val foreignerBtn: MaterialRadioButton = view.findViewById(R.id.foreigner_btn)

        // The initial choice decides the starting state: the local button stores "Tanzanian" and
        // hides the free-text field, while the foreigner button shows it.
        if (nationalityId == localBtn.id){
            viewModel.setNationality("Tanzanian")
            otherNationalityLayout.visibility = View.GONE
        } else if (nationalityId == foreignerBtn.id){
            otherNationalityLayout.visibility = View.VISIBLE
        }

        // After start-up this listener only records the id and toggles the free-text field; the
        // nationality text itself is stored only by the focus listener below.
        nationalityRadio.setOnCheckedChangeListener { _, checkedId ->
            val radioButton =
                nationalityRadio.findViewById<RadioButton>(checkedId)
            if (radioButton.isChecked) {
                viewModel.setNationalityId(checkedId)
            }

            if (checkedId == localBtn.id){
                otherNationalityLayout.visibility = View.GONE
            } else if (checkedId == foreignerBtn.id){
                otherNationalityLayout.visibility = View.VISIBLE
            }
        }

        // The focus listener is attached only if the field is visible at this moment, which
        // happens when the foreigner button was checked initially; blank text is never stored.
        if (otherNationalityLayout.visibility == View.VISIBLE) {
            otherNationality.setOnFocusChangeListener { _, hasFocus ->
                val enteredNationality = otherNationality.text.toString()
                if (!hasFocus && enteredNationality.isNotBlank()) {
                    viewModel.setNationality(enteredNationality)
                }
            }
        }

        // textWatcher is a field, so the same instance can later be removed in the OK handler of
        // the verification dialog.
        phoneNo.addTextChangedListener(textWatcher)
    }

    /**
     * Runs on every start, so the collectors are launched again each time the fragment returns to
     * the foreground.
     */
    override fun onStart() {
        super.onStart()
        scope.launch {
            viewModel.title.collect { userTitle.setText(it) }
            viewModel.firstName.collect { firstName.setText(it) }
            viewModel.middleName.collect { middleName.setText(it) }
            viewModel.lastName.collect { lastName.setText(it) }
            viewModel.phoneNumber.collect { phoneNo.setText(it) }
            viewModel.genderId.collect { genderRadio.check(it) }
            viewModel.marital.collect { maritalAcTv.setText(it) }
            viewModel.nationalityId.collect { nationalityRadio.check(it) }
            viewModel.nationality.collect { otherNationality.setText(it) }
        }
    }

    /**
     * Property initialisers run during construction, so this watcher exists before onViewCreated
     * attaches it.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Fires each time the text becomes exactly ten characters long, for example
            // "0712345678"; deleting a digit and retyping it sends another query, and a null
            // Editable never matches.
            if (s?.length == 10) {
                phoneInput = s.toString()

                // Whatever Utils.cleanPhoneNumber returns has every "+" removed before the number
                // and the network from Utils.genMobNetwork go into the request.
                val cleanedPhone = Utils.cleanPhoneNumber(phoneInput).replace("+", "")
                val network = Utils.genMobNetwork(cleanedPhone)

                val req = NameQueryReq(cleanedPhone, network)

                // The overlay is shown before the call and hidden in the callback branches below,
                // provided the fragment is still attached to an activity.
                Utils.animateView(progressOverlay, View.VISIBLE, 0.4f, 200)

                nameQuery(req)
            }
        }

    }

    /**
     * Builds a fresh Retrofit client for each query and enqueues the call asynchronously, so the
     * results arrive in the callback below.
     */
    private fun nameQuery(req: NameQueryReq){
        val client = RestClient().getRetrofit(requireContext(), "")
        client.create(RestService::class.java).mobileNameQuery(req)
            .enqueue(object : Callback<NameQueryResp>{
                override fun onResponse(call: Call<NameQueryResp>, response: Response<NameQueryResp>) {
                    Log.d(TAG, "Name Query: Success ${response.isSuccessful}")

                    if (response.isSuccessful) {
                        Log.d(TAG, "Name Query: Result -> ${Gson().toJson(response.body())}")

                        // If the fragment has been detached, activity is null, so nothing runs and
                        // the overlay and dialog are skipped.
                        activity?.runOnUiThread {
                            try {
                                val resp = response.body()!!
                                // Both "200" and "0" count as a verified number; any other code
                                // only hides the overlay and shows no message.
                                if (resp.responseCode == "200" || resp.responseCode == "0"){
                                    requireActivity().runOnUiThread {
                                        val title = String.format(context!!.resources.getString(R.string.phone_no_verification_title))
                                        // The verification message is formatted with the returned
                                        // phone number first and the customer name second, then
                                        // rendered as HTML-styled text.
                                        val msg = String.format(
                                            context!!.resources.getString(R.string.phone_no_verification_msg),
                                            resp.phoneNumber, resp.customerName
                                        )

                                        val htmlText = Utils.getSpannedText(msg)

                                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)

                                        AlertDialog.Builder(requireContext())
                                            .setTitle(title)
                                            .setMessage(htmlText)
                                            .setPositiveButton("OK") { d, _ ->
                                                d.dismiss()
                                                // Confirming removes the watcher, so later edits to
                                                // the phone field no longer trigger lookups.
                                                phoneNo.removeTextChangedListener(textWatcher)
                                                // Names are split on single spaces and filled only
                                                // when there are exactly two parts: "JOHN DOE" fills
                                                // both fields, but "JOHN A DOE" or a double space
                                                // yields three parts and fills nothing. Text set
                                                // here reaches the view model only when the field
                                                // later loses focus.
                                                val fullName = resp.customerName.split(" ")
                                                if (fullName.size == 2){
                                                    firstName.setText(fullName[0])
                                                    lastName.setText(fullName[1])
                                                }
                                            }
                                            .setNegativeButton("Cancel") { d, _ ->
                                                d.dismiss()
                                                // Cancel keeps the watcher, so the user can correct
                                                // the number and a ten-character text sends a new
                                                // query.
                                                phoneNo.requestFocus()
                                            }
                                            .create()
                                            .show()
                                    }
                                } else {
                                    requireActivity().runOnUiThread {
                                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                                    }
                                }

                            } catch (e: Exception){
                                // Any exception thrown while handling a successful response,
                                // including a null body, is printed and the overlay is hidden.
                                e.printStackTrace()
                                Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)
                            }
                        }
                    }
                    else {
                        val type = object : TypeToken<ErrorResponse>() {}.type
                        // A non-success response is read as an ErrorResponse, and its error and
                        // message are shown together, or the HTTP message if it cannot be read.
                        val errorResponse: ErrorResponse? = try {
                            // A null error body or unparsable JSON throws inside the try, and the
                            // result falls back to null.
                            Gson().fromJson<ErrorResponse>(response.errorBody()!!.charStream(), type)
                        } catch (e: Exception) {
                            null
                        }

                        // The dialog shows "error: message" from the parsed body, or the HTTP
                        // status message when parsing produced null.
                        activity?.runOnUiThread {
                            Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)

                            AlertDialog.Builder(requireContext())
                                .setTitle("Error!")
                                .setMessage(errorResponse?.let { it.error + ": " + it.message } ?: response.message())
                                .setPositiveButton("OK") { d, _ -> d.dismiss() }
                                .create()
                                .show()
                        }
                    }
                }

                // Called when no HTTP response arrives at all; the user is told to continue, so
                // the step does not depend on the lookup succeeding.
                override fun onFailure(call: Call<NameQueryResp>, t: Throwable) {
                    Log.d(TAG, "Name Query: Failure ${t.message}")
                    t.printStackTrace()

                    activity?.runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0.0f, 200)

                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage("Could not validate phone number due to network issue, Please continue")
                            .setPositiveButton("OK") { d, _ -> d.dismiss() }
                            .create()
                            .show()
                    }
                }
            })
    }
}
