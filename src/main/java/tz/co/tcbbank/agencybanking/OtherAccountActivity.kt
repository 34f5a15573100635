/*
 * Drives a stepper-based customer onboarding form in which each step's Next button copies
 * non-blank text fields into the shared StepperViewModel, and the last step checks the ID number
 * before completing. onCompleted shows a progress overlay and starts CreateCustomerAccount on a
 * plain thread. That runnable turns the ViewModel into a CustomerReq, writes it as JSON under
 * filesDir/KYC and posts it through RestService.createCustomerOtherId. Each Retrofit callback path
 * closes this activity and opens ResultKycActivity with a result Bundle. A response code of "0"
 * queues a SendImagesWorker job, while any other outcome stores the data in the local customer
 * table and in preferences for retry. The ViewModel is the only state shared by the steps, the
 * validator and the request builder, so its values must be set before onCompleted runs.
 */
package tz.co.tcbbank.agencybanking

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.aceinteract.android.stepper.StepperNavListener
import com.aceinteract.android.stepper.StepperNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper
import tz.co.tcbbank.agencybanking.model.AccountResponse
import tz.co.tcbbank.agencybanking.model.Attachment
import tz.co.tcbbank.agencybanking.model.CustomerReq
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.AppSignatureHashHelper
import tz.co.tcbbank.agencybanking.utils.SendImagesWorker
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel
import java.io.File
import java.io.FileNotFoundException
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Hosts the stepper and receives its callbacks as its StepperNavListener. The step screens are
 * shown in the frame_stepper NavHostFragment, and their input views are looked up from here by id
 * when Next is pressed.
 */
class OtherAccountActivity : AppCompatActivity(), StepperNavListener {
    companion object {
        const val TAG = "OtherAccountActivity"
    }

    /**
     * Assigned in onCompleted before the worker thread starts; the network callbacks hide it
     * later, so they depend on that order.
     */
    lateinit var progressOverlay: View
    /**
     * Fetched lazily through ViewModelProvider, so it is scoped to this activity and keeps entered
     * values across configuration changes. Every step writes to it and parseRequest reads it.
     */
    private val viewModel: StepperViewModel by lazy { ViewModelProvider(this).get(StepperViewModel::class.java) }

    private lateinit var nextBtn: MaterialButton

    @RequiresApi(Build.VERSION_CODES.O)
    @SuppressLint("LogNotTimber")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_other_account)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Writes the first app signature hash returned by AppSignatureHashHelper to the log at
        // info level.
        Log.i("Customer Journey", "HashKey: " + AppSignatureHashHelper(this).appSignatures[0])

        nextBtn = findViewById(R.id.nextBtn)

        val stepper = findViewById<StepperNavigationView>(R.id.stepper)
        // Registers this activity for the stepper's onStepChanged and onCompleted callbacks.
        stepper.stepperNavListener = this

        val navController = (supportFragmentManager.findFragmentById(R.id.frame_stepper) as NavHostFragment).navController
        // Binding the stepper to the NavController keeps the shown step and the navigation
        // destination together, and onBackPressed reads currentStep on that basis.
        findViewById<StepperNavigationView>(R.id.stepper).setupWithNavController(navController)
        NavigationUI.setupActionBarWithNavController(this, navController)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation moves within the step graph instead of leaving the activity.
        return Navigation.findNavController(this, R.id.frame_stepper).navigateUp()
    }

    override fun onBackPressed() {
        val stepper = findViewById<StepperNavigationView>(R.id.stepper)
        // On the first step Back leaves the activity as usual; on any later step it moves up one
        // destination in the step graph.
        if (stepper.currentStep == 0) {
            super.onBackPressed()
        } else {
            Navigation.findNavController(this, R.id.frame_stepper).navigateUp()
        }
    }

    override fun onCompleted() {
        Log.d(TAG, "onCompleted: " + viewModel)
        progressOverlay = findViewById(R.id.progress_overlay)
        Utils.animateView(progressOverlay, View.VISIBLE, 0.4f, 200)
        // Building the request and writing the JSON log happen off the main thread, and the
        // Retrofit call is enqueued from that thread.
        Thread(CreateCustomerAccount(this, viewModel)).start()
        // The toast appears at once, before the request has any result.
        Toast.makeText(this, "Process completed", Toast.LENGTH_SHORT).show()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStepChanged(step: Int) {
        // Each step change resets the label and replaces the button's single click listener, so
        // Next only runs the handler of the current step.
        nextBtn.text = getString(R.string.next)
        Log.d(TAG, "onStepChanged: $step")
        // For a step number outside 0 to 6 only the label is reset, and the listener from the
        // previous step stays attached.
        when (step) {
            0 -> {
                nextBtn.visibility = View.VISIBLE
                nextBtn.setOnClickListener {
                    //set fields
                    val phone = findViewById<TextInputEditText>(R.id.phone_no)
                    val phone_value = phone.text.toString()
                    // A field is stored only if it has non-whitespace text. A blank field leaves
                    // any earlier ViewModel value in place instead of clearing it.
                    if (phone_value.isNotEmpty() && !phone_value.isBlank()) viewModel.setPhoneNumber(phone_value)

                    val first_name = findViewById<TextInputEditText>(R.id.first_name)
                    val first_name_value = first_name.text.toString()
                    if (first_name_value.isNotEmpty() && !first_name_value.isBlank()) viewModel.setFirstName(
                        first_name_value
                    )

                    val last_name = findViewById<TextInputEditText>(R.id.last_name)
                    val last_name_value = last_name.text.toString()
                    if (last_name_value.isNotEmpty() && !last_name_value.isBlank()) viewModel.setLastName(
                        last_name_value
                    )

                    val genderRadioGroup = findViewById<RadioGroup>(R.id.gender_radio)
                    // checkedRadioButtonId is -1 when nothing is selected, so this lookup needs a
                    // checked button in each group.
                    val genderRb: RadioButton =
                        genderRadioGroup.findViewById(genderRadioGroup.checkedRadioButtonId)
                    if (genderRb.isChecked) viewModel.setGender(genderRb.text.toString())

                    val nationalityRadioGroup = findViewById<RadioGroup>(R.id.nationality_radio)
                    val nationalityRb: RadioButton =
                        nationalityRadioGroup.findViewById(nationalityRadioGroup.checkedRadioButtonId)
                    if (nationalityRb.isChecked) viewModel.setNationality(nationalityRb.text.toString())

                    // For "Foreigner" the typed nationality replaces the radio label, e.g.
                    // Foreigner plus "Kenyan" stores "Kenyan". If that text field is blank, the
                    // stored value stays "Foreigner".
                    if (nationalityRb.text.toString() == "Foreigner") {
                        val other_nationality =
                            findViewById<TextInputEditText>(R.id.other_nationality)
                        val other_nationality_value = other_nationality.text.toString()
                        if (other_nationality_value.isNotEmpty() && !other_nationality_value.isBlank()) viewModel.setNationality(
                            other_nationality_value
                        )
                    }

                    // Advances whichever fields were filled; nothing on this step blocks moving
                    // on.
                    findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()
                }
            }
            1 -> {
                // Next is hidden here and no listener is set, so the Next button cannot advance
                // from step 1.
                nextBtn.visibility = View.GONE

            }
            2 -> {
                nextBtn.visibility = View.VISIBLE
                nextBtn.setOnClickListener {
                    val employer_name =
                        findViewById<TextInputEditText>(R.id.employer_name)
                    val employer_name_value = employer_name.text.toString()
                    if (employer_name_value.isNotEmpty() && !employer_name_value.isBlank()) viewModel.setEmployerName(
                        employer_name_value
                    )

                    findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()
                }
            }
            3 -> {
                // Steps 3 to 6 do not set visibility, so Next keeps the VISIBLE state from step 2
                // when the steps are reached in order.
                nextBtn.setOnClickListener {
                    // Steps 3 and 4 both read the view with id area; step 3 stores it as birth
                    // area and step 4 as residence area.
                    val birth_area = findViewById<TextInputEditText>(R.id.area)
                    val birth_area_value = birth_area.text.toString()
                    if (birth_area_value.isNotEmpty() && !birth_area_value.isBlank()) viewModel.setBirthArea(
                        birth_area_value
                    )

                    findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()
                }

            }
            4 -> {
                nextBtn.setOnClickListener {
                    val residence_area =
                        findViewById<TextInputEditText>(R.id.area)
                    val residence_area_value = residence_area.text.toString()
                    if (residence_area_value.isNotEmpty() && !residence_area_value.isBlank()) viewModel.setResidenceArea(
                        residence_area_value
                    )

                    val house_no = findViewById<TextInputEditText>(R.id.house_no)
                    val house_no_value = house_no.text.toString()
                    // A blank house number only marks the field with an error message;
                    // goToNextStep below still runs.
                    if (house_no_value.isNotEmpty() && !house_no_value.isBlank()) viewModel.setResidenceHouseNo(
                        house_no_value
                    )
                    else house_no.error = "Please input house number it is mandatory!"

                    val postal_address =
                        findViewById<TextInputEditText>(R.id.postal_address)
                    val postal_address_value = postal_address.text.toString()
                    if (postal_address_value.isNotEmpty() && !postal_address_value.isBlank()) viewModel.setPostalAddress(
                        postal_address_value
                    )

                    findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()
                }

            }
            5 -> {
                nextBtn.setOnClickListener {
                    //set fields
                    try {
                        val phone = findViewById<TextInputEditText>(R.id.other_no)
                        val phone_value = phone.text.toString()
                        if (phone_value.isNotEmpty() && !phone_value.isBlank()) viewModel.setOtherPhoneNumber(
                            phone_value
                        )

                        val email_address = findViewById<TextInputEditText>(R.id.email_address)
                        val email_value = email_address.text.toString()
                        if (email_value.isNotEmpty() && !email_value.isBlank()) viewModel.setEmailAddress(
                            email_value
                        )
                    } catch (e: Exception) {

                        e.printStackTrace()
                    }
                    findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()

                }
            }
            6 -> {

                // The last step relabels Next as Complete. Passing validation here calls
                // goToNextStep on the final step, which is where the stepper reports completion
                // through onCompleted.
                nextBtn.text = getString(R.string.complete)
                nextBtn.setOnClickListener {

                    val id_input = findViewById<TextInputEditText>(R.id.id_input)
                    val id_value = id_input.text.toString()
                    // idType must already be set in the ViewModel by this step, because the !!
                    // below throws on null.
                    val id_type: String? = viewModel.idType.value

                    // A blank entry and a failed format check both show the same error and keep
                    // the user on this step.
                    if (id_value.isNotEmpty() && !id_value.isBlank()) {
                        if (validateId(id_type!!, id_value)) {
                            findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()
                        } else id_input.error =
                            "Please input the ID number as shown in the ID card!"

                    } else id_input.error = "Please input the ID number as shown in the ID card!"

                }
            }
            else -> {
                println("Unknown")
            }
        }


    }

    /**
     * Checks the number against the format for its ID type and stores it through setIdNo only on
     * success. A failed check returns false and leaves idNo unchanged, while an unlisted type name
     * accepts any value.
     */
    private fun validateId(idType: String, id: String): Boolean {
        when (idType) {
            "Driving_Licence" -> {
                    // Driving licence: exactly ten digits, e.g. "1234567890" passes, while
                    // "123456789" and "12345678901" fail.
                    val pattern: Pattern = Pattern.compile("^\\d{10}$")
                    val matcher: Matcher = pattern.matcher(id)
                    if (matcher.find()) {
                        viewModel.setIdNo(id)
                        return true
                    }  else return false
            }

            "Voter_Id" -> {
                    // Voter ID in dashed form, e.g. "T-1234-5678-901-2", is stored exactly as
                    // typed.
                    val pattern = Pattern.compile("[T]-\\d{4}-\\d{4}-\\d{3}-\\d$")
                    val matcher = pattern.matcher(id)
                    if (matcher.find()) {
                        viewModel.setIdNo(id)
                        return true
                    } else {
                        // Otherwise dashes are stripped and the number is rebuilt. For example,
                        // "T1234-5678901-2" becomes "T123456789012", which is cut at 1, 5, 9 and
                        // 12 into "T-1234-5678-901-2", so idNo is kept in dashed form.
                        val undashedId = id.replace("-", "")
                        val newPattern = Pattern.compile("[T]\\d{12}$")
                        val newMatcher = newPattern.matcher(undashedId)
                        if (newMatcher.find()) {
                            val part1 = undashedId.substring(0, 1)
                            val part2 = undashedId.substring(1, 5)
                            val part3 = undashedId.substring(5, 9)
                            val part4 = undashedId.substring(9, 12)
                            val part5 = undashedId.substring(12)
                            val dashedId = "$part1-$part2-$part3-$part4-$part5"
                            viewModel.setIdNo(dashedId)
                            return true
                        } else return false
                    }
            }
            "Valid_Passport" -> {
                // Passport: TAE, an optional single whitespace, then six digits, e.g. "TAE 123456"
                // or "TAE123456". The value is stored as typed, including the space.
                val pattern: Pattern = Pattern.compile("^TAE\\s?\\d{6}$")
                val matcher:Matcher = pattern.matcher(id)
                if (matcher.find()){
                    viewModel.setIdNo(id)
                    return true
                } else {
                    // Fallback passport form: A, any capital letter, an optional whitespace, then
                    // six digits, e.g. "AB123456".
                    val newPattern: Pattern = Pattern.compile("^A[A-Z]\\s?\\d{6}$")
                    val newMatcher = newPattern.matcher(id)
                    if (newMatcher.find()) {
                        viewModel.setIdNo(id)
                        return true
                    } else return false
                }
            }
            else -> {
                // Any other ID type string is accepted as entered, with no format check.
                viewModel.setIdNo(id)
                return true
            }
        }
    }

    /**
     * Copies the ViewModel fields into one new row of the customer table. Every shown caller runs
     * it on a new background thread, which is why the toast below is posted to the UI thread.
     */
    @SuppressLint("LogNotTimber")
    fun saveCustomerDataToDb() {
        val context: Context = this
        // A fresh helper is opened for each call and closed right after the insert.
        val dbHelper = CustomerDataDbHelper(context)
        val db = dbHelper.writableDatabase
        val values = ContentValues()
        values.put("accountType", viewModel.accountType.value)
        values.put("title", viewModel.title.value)
        values.put("birthRegion", viewModel.birthRegion.value)
        values.put("birthDistrict", viewModel.birthDistrict.value)
        values.put("birthArea", viewModel.birthArea.value)
        values.put("chequeNumber", viewModel.chequeNumber.value)
        values.put("dob", viewModel.dob.value)
        values.put("dpImg", viewModel.dpImg.value)
        values.put("dpPath", viewModel.dpPath.value)
        values.put("phoneNumber", viewModel.phoneNumber.value)
        values.put("emailAddress", viewModel.emailAddress.value)
        values.put("employmentStatus", viewModel.employmentStatus.value)
        values.put("occupation", viewModel.occupation.value)
        values.put("marital", viewModel.marital.value)
        values.put("incomeSource", viewModel.incomeSource.value)
        values.put("gender", viewModel.gender.value)
        values.put("firstName", viewModel.firstName.value)
        values.put("middleName", viewModel.middleName.value)
        values.put("lastName", viewModel.lastName.value)
        values.put("nationality", viewModel.nationality.value)
        values.put("otherPhoneNumber", viewModel.otherPhoneNumber.value)
        values.put("idImg", viewModel.idImg.value)
        values.put("idPath", viewModel.idPath.value)
        values.put("residenceArea", viewModel.residenceArea.value)
        values.put("residenceDistrict", viewModel.residenceDistrict.value)
        values.put("residenceHouseNo", viewModel.residenceHouseNo.value)
        values.put("residenceRegion", viewModel.residenceRegion.value)
        values.put("signatureImg", viewModel.signatureImg.value)
        values.put("signaturePath", viewModel.signaturePath.value)
        values.put("monthlyIncome", viewModel.monthlyIncome.value)
        values.put("postalAddress", viewModel.postalAddress.value)
        // SQLiteDatabase.insert returns the new row id, or -1 if the row could not be written;
        // only -1 triggers the toast.
        val newRowId = db?.insert("customer", null, values)
        dbHelper.close()
        if (newRowId != null) {
            if (newRowId == (-1).toLong()) {
                // Runs on a worker thread, so the toast goes through the UI thread
                runOnUiThread {
                    Toast.makeText(context, "Error inserting data in database!", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * Created on first use, once the activity exists, since getInstance needs a Context.
     */
    private val workManager: WorkManager by lazy {
        WorkManager.getInstance(
            this
        )
    }

    /**
     * Queues one SendImagesWorker run, passing the ID under "nin", the hand under "hand" and a
     * file path under "fingers". The job waits until the device has a network connection and the
     * battery is not low.
     */
    private fun setOneTimeWorkRequest(id: String?, hand: String?, filename: String?) {
        val inputData =
            Data.Builder().putString("nin", id).putString("hand", hand)
                .putString("fingers", filename).build()
        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest =
            OneTimeWorkRequest.Builder(SendImagesWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()
        // Work is unique per ID number: with KEEP, a second request for an ID whose job is still
        // pending or running is dropped. id must be non-null because of the !!.
        workManager.enqueueUniqueWork(
            id!!, ExistingWorkPolicy.KEEP,
            workRequest
        )
    }

    /**
     * Keeps only the latest request, since every call overwrites the single "lastData" entry with
     * the Gson JSON of req. apply writes it to disk asynchronously.
     */
    fun saveForRetry(req: CustomerReq?) {
        val sharedPreferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences( this )
        val editor = sharedPreferences.edit()
        editor.putString("lastData", Gson().toJson(req))
        editor.apply()
    }

    /**
     * Inner so it can call the activity's saveCustomerDataToDb, saveForRetry and runOnUiThread and
     * read progressOverlay. Its own viewModel property is the instance onCompleted passes in,
     * which is the same one the steps filled.
     */
    inner class CreateCustomerAccount(val context: Context, val viewModel: StepperViewModel) :
        Runnable {
        @SuppressLint("LogNotTimber")
        override fun run() {
            println(Thread.currentThread().toString() + " has run.")
            // All the work happens in parseRequest; the thread ends once the call is enqueued, and
            // the result arrives later through the callback.
            parseRequest(viewModel)
        }

        /**
         * Formats epoch milliseconds as a local date-time with no zone suffix, e.g. 86400000 in a
         * UTC default zone gives "1970-01-02T00:00:00".
         */
        private fun parseDate(time: Long): String {
            val date = Date(time) // it needs java.util.Date
            val format =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            return format.format(date)
        }

        @RequiresApi(Build.VERSION_CODES.O)
        @SuppressLint("LogNotTimber")
        private fun parseRequest(model: StepperViewModel): Unit {
            // Builds the request field by field from the ViewModel; most values are passed through
            // unchanged, including nulls.
            val req = CustomerReq()

            // Fixed customer type id sent with every request built here.
            req.customerTypeId = "718950"
            req.nationality = model.nationality.value
            req.title = model.title.value
            req.birthDistrict = model.birthDistrict.value
            req.birthRegion = model.birthRegion.value
            req.birthPlace = model.birthArea.value
            req.firstName = model.firstName.value
            req.middleName = model.middleName.value
            req.lastName = model.lastName.value
            req.emailAddress = model.emailAddress.value
            // The phone number goes through Utils.cleanPhoneNumber before sending.
            req.phoneNumber = Utils.cleanPhoneNumber(model.phoneNumber.value)
            // dob must be set and hold a millisecond count as text; null or non-numeric text
            // throws here, before any request is sent.
            req.dob = parseDate(model.dob.value!!.toLong())
            req.employmentStatus = model.employmentStatus.value
            req.maritalStatus = model.marital.value
            req.occupation = model.occupation.value
            req.monthlyIncome = model.monthlyIncome.value
            req.employer = model.employer.value
            req.chequeNumber = model.chequeNumber.value
            req.gender = model.gender.value
            req.idType = model.idType.value
            req.idNumber = model.idNo.value

            req.postalAddress = model.postalAddress.value

            req.incomeSource = model.incomeSource.value
            req.residenceRegion = model.residenceRegion.value
            req.residenceDistrict = model.residenceDistrict.value
            req.residenceArea = model.residenceArea.value
            // A zero-length house number is sent as "NA". The value must be non-null for the
            // length check.
            val resLen = model.residenceHouseNo.value!!.length
            if (resLen == 0)
                req.residenceHouseNo = "NA"
            else
                req.residenceHouseNo = model.residenceHouseNo.value
            req.otherPhoneNumber = model.otherPhoneNumber.value
            req.signature = model.signatureImg.value
            req.photo = model.dpImg.value

            // city repeats the residence region.
            req.city = model.residenceRegion.value
            // An empty productId falls back to the fixed "76"; productId itself must be non-null.
            if (model.productId.value!!.isNotEmpty()) req.productId = model.productId.value
            else req.productId = "76"

            // Only a non-empty ID image becomes a JPEG attachment. Its name is built from the
            // names, e.g. first name "A" and last name "B" give "Admission_A_B".
            if (viewModel.idImg.value!!.isNotEmpty()) {
                val attachment = Attachment()
                attachment.fileContent = viewModel.idImg.value
                attachment.fileType = "JPEG"
                attachment.fileName = "Admission_" + req.firstName + "_" + req.lastName
                req.addAttachment(attachment)
            }

            try {
                // Writes the request JSON to filesDir/KYC/logs_<idNumber>.json, e.g. ID 1234567890
                // gives logs_1234567890.json.
                val logDir = File(context.filesDir, "KYC")
                logDir.mkdirs()
                val logFile = File(logDir, "logs_" + req.idNumber + ".json")
                // The canonical parent check skips writing when the file would not sit directly in
                // KYC, for example when idNumber contains a "/", which resolves to a subdirectory.
                if (logFile.canonicalFile.parentFile == logDir.canonicalFile) {
                    val logWriter = PrintWriter(logFile)
                    logWriter.write(Gson().toJson(req).toString())
                    logWriter.close()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            // enqueue returns at once, and one of the two callbacks below runs when the call
            // completes.
            RestClient().getRetrofit(this@OtherAccountActivity, "").create(RestService::class.java)
                .createCustomerOtherId(req).enqueue(object : Callback<AccountResponse?> {
                    override fun onResponse(
                        call: Call<AccountResponse?>,
                        response: Response<AccountResponse?>
                    ) {
                        Log.d("TAG", "onResponse: Success " + response.isSuccessful)
                        val bundle = Bundle()
                        // nida is false on every onResponse path; only onFailure sets it from the
                        // ID type.
                        bundle.putBoolean("nida", false)
                        if (response.isSuccessful) {
                            val body = response.body()
                            bundle.putString("responseCode", body?.responseCode)
                            bundle.putString("message", body?.message)
                            bundle.putString("customerRim", body?.customerRim)
                            bundle.putString("customerAccount", body?.accountNo)
                            bundle.putString("firstName", req.firstName)
                            // A missing body also counts as not "0" here, so the entered data is
                            // kept locally and for retry. Only "0" schedules the image upload for
                            // this id.
                            if (body?.responseCode != "0") {
                                Thread { saveCustomerDataToDb() }.start()
                                saveForRetry(req)
                            } else {
                                // The worker gets the ViewModel's ID number, the selected hand and
                                // the fixed path KYC/JSON_OUTPUT.json under filesDir, not the
                                // logs_ file written above.
                                setOneTimeWorkRequest(
                                    this@CreateCustomerAccount.viewModel.idNo.value,
                                    this@CreateCustomerAccount.viewModel.selectedHand.value,
                                    context.filesDir
                                        .toString() + "/KYC/JSON_OUTPUT.json"
                                )
                            }

                            // Hides the overlay, closes this activity and opens ResultKycActivity
                            // with the bundle, which is fully filled before this block is posted.
                            runOnUiThread {
                                Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                                finish()
                                val intent = Intent(
                                    this@OtherAccountActivity,
                                    ResultKycActivity::class.java
                                )
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }

                            Log.d("TAG", "onResponse: Result -> " + Gson().toJson(response.body()))
                        } else {
                            val gson = Gson()
                            val type =
                                object : TypeToken<ErrorResponse>() {}.type
                            // An empty or unparsable error body gives null, so the message then
                            // depends on the status code checks below.
                            val errorResponse: ErrorResponse? =
                                try { gson.fromJson(response.errorBody()?.charStream(), type) } catch (e: Exception) { null }

                            Thread { saveCustomerDataToDb() }.start()
                            saveForRetry(req)
                            runOnUiThread {
                                Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                                finish()
                                bundle.putString("message", errorResponse?.error)
                                // The checks for 400 and 401 replace the server error text. For
                                // example, a 400 always shows "Please fill all required fields!",
                                // while a 500 shows errorResponse.error, which may be null.
                                if (response.code() == 400) {
                                    bundle.putString("message", "Please fill all required fields!")
                                } else if (response.code() == 401) {
                                    bundle.putString("message", "Timed out!")
                                }
                                bundle.putString("responseCode", response.code().toString())
                                // On this path the account fields are set to "-1", so the result
                                // screen always receives a value for them.
                                bundle.putString("customerRim", "-1")
                                bundle.putString("customerAccount", "-1")
                                bundle.putString("firstName", req.firstName)
                                val intent = Intent(
                                    this@OtherAccountActivity,
                                    ResultKycActivity::class.java
                                )
                                intent.putExtras(bundle)
                                startActivity(intent)
                            }

                        }
                    }

                    override fun onFailure(call: Call<AccountResponse?>, t: Throwable) {
                        Log.d("TAG", "onResponse: Failure " + t.message)
                        // With no response there is no body, so responseCode, customerRim and
                        // customerAccount go into the bundle as null.
                        val body: AccountResponse? = null
                        val bundle = Bundle()
                        // Only on this path is nida set from the request: it is true when the ID
                        // type is "National_Id_Card".
                        if (req.idType == "National_Id_Card") {
                            bundle.putBoolean("nida", true)
                        } else {
                            bundle.putBoolean("nida", false)
                        }
                        bundle.putString("responseCode", body?.responseCode)
                        bundle.putString("customerRim", body?.customerRim)
                        bundle.putString("customerAccount", body?.accountNo)
                        bundle.putString("firstName", req.firstName)
                        // accountTitle is added only on this path, built as the first, middle and
                        // last names joined by spaces.
                        bundle.putString(
                            "accountTitle",
                            req.firstName + " " + req.middleName + " " + req.lastName
                        )
                        // As on the error path, the data is saved locally and for retry before the
                        // result screen opens.
                        Thread { saveCustomerDataToDb() }.start()
                        saveForRetry(req)
                        runOnUiThread {
                            Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                            finish()
                            val intent = Intent(
                                this@OtherAccountActivity,
                                ResultKycActivity::class.java
                            )
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }

                    }
                })
        }
    }
}
