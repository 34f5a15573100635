/*
 * Shows the outcome of a customer registration passed in as intent extras: a success overlay when
 * "responseCode" is "0" and an error overlay otherwise. On success with the "nida" flag, it saves
 * the customer to the local "rim" table, loads account products into radio buttons and posts an
 * AccountReq for the chosen product, opening AccountCreatedActivity when the server returns "0".
 * On failure, the retry button re-sends the CustomerReq saved as JSON under "lastData" through
 * CreateCustomerAccount, which reopens this activity with the new result. mProductId links the
 * radio listener, createRadioBtns and the create button, and network callbacks switch to the UI
 * thread before touching views.
 */
package tz.co.tcbbank.agencybanking

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat

import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper
import tz.co.tcbbank.agencybanking.model.AccountProduct
import tz.co.tcbbank.agencybanking.model.AccountReq
import tz.co.tcbbank.agencybanking.model.AccountResponse
import tz.co.tcbbank.agencybanking.model.CustomerReq
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.Utils

class ResultKycActivity : AppCompatActivity() {

    /**
     * Set only when the product request succeeds. The radio listener and createRadioBtns read it
     * to turn a button label back into a product id.
     */
    private lateinit var accountProducts: List<AccountProduct>
    /**
     * Only one of avd and avdc is set, depending on which drawable class the success tick resolves
     * to.
     */
    private var avd: AnimatedVectorDrawable? = null
    private var avdc: AnimatedVectorDrawableCompat? = null
    /**
     * Sent as the new account's title and stored as "name" in the rim table.
     */
    private var mAccountTitle: String? = null

    /**
     * Defaults to "-1" when the extra is missing. It is sent as customerNumber and saved as rimNo.
     */
    private var mCustomerRim: String? = null
    private var mCustomerAccount: String? = null
    /**
     * "0" selects the success branch. The "-1" default, an HTTP code from CreateCustomerAccount or
     * a server code all select the error branch.
     */
    private var mResponseCode: String? = null
    private var mMessage: String? = null
    /**
     * When true, a success becomes the account-creation flow and the retry button is hidden on
     * failure.
     */
    private var mIsNida = false
    /**
     * Stays null if the intent has no extras; the == true check then treats null as false and
     * hides retry.
     */
    private var mShouldRetry: Boolean? = null
    private var mMsisdn: String? = null
    private var mName: String? = null
    /**
     * Null until a radio button is matched to a product. checkIfAcctSelected blocks account
     * creation while it is null.
     */
    private var mProductId: String? = null

    private var toolbar: Toolbar? = null
    lateinit var progressOverlay: View
    private lateinit var radioGrp: RadioGroup

    /**
     * The layout holds both overlays. This method shows one of them from mResponseCode and wires
     * only the controls that branch uses. With no extras at all, every m-field stays null and the
     * error branch runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_kyc)

        toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar)

        // Each read has a default, so a partial bundle still shows a screen. For example, a
        // missing "message" gives "Failed" as the failure text.
        val extras = intent.extras
        extras?.let {
            mIsNida = it.getBoolean("nida", false)
            mResponseCode = it.getString("responseCode", "-1")
            mMessage = it.getString("message", "Failed")
            mCustomerRim = it.getString("customerRim", "-1")
            mCustomerAccount = it.getString("customerAccount", "-1")
            mName = it.getString("firstName", "Anonymous")
            mMsisdn = it.getString("msisdn", "")
            mAccountTitle = it.getString("accountTitle", "Anonymous")
            mShouldRetry = it.getBoolean("retry", true)
        }

        val logo = findViewById<ImageView>(R.id.logo)
        // The logo finishes this screen and opens MainActivity.
        logo.setOnClickListener {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }

        progressOverlay = findViewById(R.id.progress_overlay)

        val successOverlay = findViewById<ConstraintLayout>(R.id.success_overlay)
        val errorOverlay = findViewById<ConstraintLayout>(R.id.error_overlay)

        if (mResponseCode == "0") {
            val imageView1 = findViewById<ImageView>(R.id.done)
            val imageView2 = findViewById<ImageView>(R.id.circle)
            val textView = findViewById<TextView>(R.id.success_text)
            val connectMobileChannel = findViewById<CheckBox>(R.id.connect_mobile_channel)
            radioGrp = findViewById(R.id.choose_account_radio)

            if (mIsNida) {
                textView.text = getString(R.string.success_rim, mName, mCustomerRim)
                // Labels are compared rather than ids. If several products share a label, the last
                // one in the list wins.
                radioGrp.setOnCheckedChangeListener { group, checkedId ->
                    val radio: RadioButton = group.findViewById(checkedId)
                    if (radio.isChecked) {
                        val name = radio.text
                        for (product in accountProducts) {
                            // Matching is on the whole label as built by createRadioBtns, so a
                            // product name contained in another's label does not match it.
                            if (name.toString() == product.productName + " (${product.currency})") {
                                mProductId = product.productId
                            }
                        }
                    }
                }
                // The request is asynchronous, so the group stays empty until the response adds
                // buttons. A tap before then finds no product.
                getAccountProducts()
                // The insert runs on a worker thread so the SQLite write stays off the main
                // thread. It runs only on a fresh creation of the NIDA success branch.
                if (savedInstanceState == null) Thread { saveRimDataToDb() }.start()
                val createAccountBtn = findViewById<MaterialButton>(R.id.create_acct_btn)
                createAccountBtn.attachTextChangeAnimator()
                // On a tap, a product must already be selected; otherwise only a dialog is shown
                // and no request is sent.
                findViewById<MaterialButton>(R.id.create_acct_btn).setOnClickListener {
                    if (checkIfAcctSelected()) {
                        // The overlay fades in to 0.4 alpha. Every outcome in createAcct fades it
                        // out again, except the success path, which finishes the activity.
                        Utils.animateView(progressOverlay, View.VISIBLE, 0.4f, 200)
                        val btn = findViewById<MaterialButton>(R.id.create_acct_btn)
                        btn.showProgress {
                            buttonTextRes = R.string.submitting
                            progressColor = Color.WHITE
                        }
                        // The campaign, income, source-of-funds and opening-reason fields are sent
                        // as empty strings. The mobile-channel checkbox becomes the literal "Yes"
                        // or "No".
                        val accountReq = AccountReq()
                        accountReq.productId = mProductId
                        accountReq.customerNumber = mCustomerRim
                        accountReq.accountTitle = mAccountTitle
                        accountReq.campaignRefId = ""
                        accountReq.connectToMobileChannel = if (connectMobileChannel.isChecked) "Yes" else "No"
                        accountReq.monthlyIncome = ""
                        accountReq.sourceOfFundId = ""
                        accountReq.openingReasonId = ""
                        createAcct(accountReq)
                    } else {
                        val alertDialog = AlertDialog.Builder(this)
                        alertDialog.setTitle("Select Account!")
                        alertDialog.setMessage("Please select an account type!")
                        alertDialog.setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        alertDialog.create().show()
                    }
                }
            } else {
                // Without the "nida" flag, the text shows a tracking number and all
                // account-creation controls are hidden.
                textView.text = getString(R.string.success_tracking_no, mName, mCustomerRim)
                connectMobileChannel.visibility = CheckBox.GONE
                findViewById<MaterialButton>(R.id.create_acct_btn).visibility = MaterialButton.GONE
                findViewById<MaterialTextView>(R.id.choose_account_title).visibility = MaterialTextView.GONE
            }

            errorOverlay.visibility = View.GONE
            successOverlay.visibility = View.VISIBLE
            imageView2.visibility = View.VISIBLE
            imageView1.visibility = View.VISIBLE

            // The check tries the compat class first. An inflated drawable may be either class
            // depending on the platform.
            if (imageView1.drawable is AnimatedVectorDrawableCompat) {
                avdc = imageView1.drawable as AnimatedVectorDrawableCompat
                avdc?.start()
            } else if (imageView1.drawable is AnimatedVectorDrawable) {
                avd = imageView1.drawable as AnimatedVectorDrawable
                avd?.start()
            }
        } else {
            val textView = findViewById<TextView>(R.id.failure_text)
            errorOverlay.visibility = View.VISIBLE
            successOverlay.visibility = View.GONE

            textView.text = getString(R.string.failure_rim, mName, mMessage)

            val retryButton = findViewById<MaterialButton>(R.id.retry_btn)
            // Retry shows only when "retry" is true and "nida" is false. For example, the error
            // relaunch from CreateCustomerAccount passes retry=false, so the button stays hidden.
            if (mShouldRetry == true) retryButton.visibility = View.VISIBLE else retryButton.visibility = View.GONE
            if (mIsNida) retryButton.visibility = View.GONE

            // The last request is read back as JSON from default shared preferences and rebuilt
            // into a CustomerReq with Gson. The network call is started from a new thread.
            retryButton.setOnClickListener {
                val context = this
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                val dataString: String = sharedPref.getString("lastData", "")!!
                val customerReqJson = JsonParser().parse(dataString).asJsonObject
                val customerReq: CustomerReq = Gson().fromJson(customerReqJson, object :
                    TypeToken<CustomerReq>() {}.type)
                if (!mIsNida) Thread(CreateCustomerAccount(context, customerReq)).start()
            }
        }
    }

    /**
     * True once a product id has been taken from a checked radio button.
     */
    private fun checkIfAcctSelected(): Boolean {
        return mProductId != null
    }

    /**
     * Adds one radio button per product, then reads any button that is already checked into
     * mProductId. It is called inside the try block in getAccountProducts, so an exception here
     * only hides the progress overlay.
     */
    private fun createRadioBtns(accountProducts: List<AccountProduct>) {
        for (accountProduct in accountProducts) {
            val btn = MaterialRadioButton(this)
            val params = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT,
                .5F)
            // The view id is the numeric product id, so productId must parse as an Int. A
            // non-numeric id throws NumberFormatException here.
            btn.id = accountProduct.productId.toInt()
            // The label is "name (currency)", for example "Savings (TZS)". Product lookup later
            // matches the whole label.
            btn.text = accountProduct.productName+" (${accountProduct.currency})"
            btn.isChecked = false
            btn.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary))
            radioGrp.addView(btn, params)
        }

        // Take over the product of a button that is already checked
        val selectedRadioButton: RadioButton? =
            radioGrp.findViewById(radioGrp.checkedRadioButtonId)

        // checkedRadioButtonId is -1 when nothing is checked, so the lookup returns null and
        // mProductId is left as it was.
        if (selectedRadioButton != null && selectedRadioButton.isChecked) {
            val name: String = selectedRadioButton.text.toString()
            for (product in accountProducts) {
                if (name == product.productName + " (${product.currency})") {
                    mProductId = product.productId
                }
            }
        }

    }

    /**
     * Runs on the worker thread started in onCreate. It opens the helper, inserts one row into
     * "rim" and closes the helper before checking the result.
     */
    private fun saveRimDataToDb() {
        val context = this
        val customerDataDbHelper = CustomerDataDbHelper(context)
        val writableDatabase = customerDataDbHelper.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("name", mAccountTitle)
        contentValues.put("msisdn", mMsisdn)
        contentValues.put("rimNo", mCustomerRim)
        // SQLiteDatabase.insert returns -1 on failure, which triggers the toast below. A null
        // database skips both the row and the toast.
        val insertId = writableDatabase?.insert("rim", null, contentValues)
        customerDataDbHelper.close()
        insertId?.let {
            if (it == -1L) {
                // Runs on a worker thread, so the toast goes through the UI thread
                runOnUiThread {
                    Toast.makeText(context, "Error inserting data in database!", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Fetches the product list and fills the radio group. Every failure path hides the progress
     * overlay and shows an error, either in a dialog or, for a parse or build error, only in the
     * log.
     */
    private fun getAccountProducts() {
        val restClient = RestClient()
        val apiInterface = restClient.getRetrofit(this, "").create(RestService::class.java)
        val call = apiInterface.accountProducts
        val activity = this
        call.enqueue(object : Callback<List<AccountProduct>> {
            override fun onResponse(
                call: Call<List<AccountProduct>>,
                response: Response<List<AccountProduct>>
            ) {
                Log.d(TAG, "Account Products: Success " + response.isSuccessful)
                if (response.isSuccessful) {
                    Log.d(TAG, "Account Products: Result -> ${Gson().toJson(response.body())}")
                    runOnUiThread {
                        try {
                            // A null body throws at !!. The catch block then hides the overlay and
                            // adds no buttons.
                            accountProducts = response.body()!!
                            createRadioBtns(accountProducts)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                        }
                    }
                } else {
                    // An HTTP error shows only the status message. The error body is not read
                    // here, unlike in createAcct.
                    runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                        val alertDialog = AlertDialog.Builder(activity)
                        alertDialog.setTitle("Error!")
                        alertDialog.setMessage(response.message())
                        alertDialog.setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        alertDialog.create().show()
                    }
                }
            }

            // A transport failure, such as no network or a timeout, shows the throwable's message
            // in a dialog.
            override fun onFailure(call: Call<List<AccountProduct>>, t: Throwable) {
                Log.d(TAG, "Account Products: Failure ${t.message}")
                t.printStackTrace()
                runOnUiThread {
                    Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                    val alertDialog = AlertDialog.Builder(activity)
                    alertDialog.setTitle("Error!")
                    alertDialog.setMessage(t.message)
                    alertDialog.setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
                    alertDialog.create().show()
                }
            }

        })
    }

    /**
     * Posts the account request. On server code "0", it replaces this screen with
     * AccountCreatedActivity. Every other outcome re-enables the button, restores its label and
     * shows an error dialog.
     */
    private fun createAcct(accountReq: AccountReq) {
        var accountResponse: AccountResponse? = null
        val restClient = RestClient()
        val apiInterface = restClient.getRetrofit(this, "").create(RestService::class.java)
        val createAPI: Call<AccountResponse> = apiInterface.createAccount(accountReq)
        val activity = this
        createAPI.enqueue(object : Callback<AccountResponse> {
            override fun onResponse(call: Call<AccountResponse>, response: Response<AccountResponse>) {
                Log.d("TAG", "onResponse: Success " + response.isSuccessful)
                Log.d("TAG", "onResponse: Result -> ${Gson().toJson(response.body())}")
                if (response.isSuccessful) {
                    accountResponse = response.body()
                    // The extras are filled before switching threads and copy the response fields
                    // under the keys that AccountCreatedActivity receives.
                    val extras = Bundle()
                    extras.putString("responseCode", accountResponse?.responseCode)
                    extras.putString("message", accountResponse?.message)
                    extras.putString("customerRim", accountResponse?.customerRim)
                    extras.putString("customerAccount", accountResponse?.accountNo)
                    runOnUiThread {
                        try {
                            Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                            // A successful HTTP status with a non-"0" code counts as a business
                            // error, and the server's message is shown.
                            if (accountResponse?.responseCode == "0") {
                                finish()
                                val intent = Intent(activity, AccountCreatedActivity::class.java)
                                intent.putExtras(extras)
                                activity.startActivity(intent)
                            } else {
                                findViewById<MaterialButton>(R.id.create_acct_btn).isEnabled = true
                                val btn = findViewById<MaterialButton>(R.id.create_acct_btn)
                                btn.hideProgress(R.string.create_account)
                                val alertDialog = AlertDialog.Builder(activity)
                                alertDialog.setTitle("Error!")
                                alertDialog.setMessage(accountResponse?.message)
                                alertDialog.setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }
                                alertDialog.create().show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val gson = Gson()
                    // Error bodies are parsed as ErrorResponse before switching to the UI thread.
                    // Only its error text is shown, or the HTTP message if the body cannot be parsed.
                    val err: ErrorResponse? = try {
                        gson.fromJson(response.errorBody()!!.charStream(), object :
                            TypeToken<ErrorResponse>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                    runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                        findViewById<MaterialButton>(R.id.create_acct_btn).isEnabled = true
                        val btn = findViewById<MaterialButton>(R.id.create_acct_btn)
                        btn.hideProgress(R.string.create_account)
                        val alertDialog = AlertDialog.Builder(activity)
                        alertDialog.setTitle("Error!")
                        // The parsed error text takes precedence; if parsing failed and err is
                        // null, the HTTP status message is shown instead.
                        alertDialog.setMessage(err?.error ?: response.message())
                        alertDialog.setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        alertDialog.create().show()
                    }
                }
            }

            override fun onFailure(call: Call<AccountResponse>, t: Throwable) {
                Log.d("TAG", "onResponse: Failure ${t.message}")
                accountResponse = null
                runOnUiThread {
                    Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                    findViewById<MaterialButton>(R.id.create_acct_btn).isEnabled = true
                    val btn = findViewById<MaterialButton>(R.id.create_acct_btn)
                    btn.hideProgress(R.string.create_account)
                    val alertDialog = AlertDialog.Builder(activity)
                    alertDialog.setTitle("Error!")
                    alertDialog.setMessage(t.message)
                    alertDialog.setPositiveButton("OK") { dialog, _ ->
                        dialog.dismiss()
                    }
                    alertDialog.create().show()
                }
            }
        })
    }


    /**
     * Runnable started by the retry button. It re-posts a CustomerReq and replaces this activity
     * with a fresh ResultKycActivity that carries the new result.
     */
    inner class CreateCustomerAccount(val context: Context, val req: CustomerReq): Runnable {
        override fun run() {
            println(Thread.currentThread().toString() + " has run.")
            parseRequest(req)
        }

        /**
         * Builds the relaunch extras from the response. HTTP success copies the server's fields,
         * and HTTP errors add fixed fallback values. A transport failure keeps the current screen.
         */
        private fun parseRequest(req: CustomerReq){
            var accountResponse: AccountResponse? = null
            val restClient = RestClient()
            val apiInterface = restClient.getRetrofit(this@ResultKycActivity, "").create(
                RestService::class.java)
            val request = apiInterface.createCustomerOtherId(req)
            val activity = this@ResultKycActivity
            request.enqueue(object : Callback<AccountResponse> {
                override fun onResponse(call: Call<AccountResponse>, response: Response<AccountResponse>) {
                    Log.d("TAG", "onResponse: Success ${response.isSuccessful}")
                    val extras = Bundle()
                    // The "nida" flag comes from idType, so only "National_Id_Card" leads to the
                    // account-creation flow on the next screen.
                    if (req.idType == "National_Id_Card")
                        extras.putBoolean("nida", true)
                    else
                        extras.putBoolean("nida", false)
                    // No "retry" extra is set here, so the next screen reads its default of true.
                    // Retry still stays hidden there when "nida" is true.
                    if (response.isSuccessful){
                        accountResponse = response.body()
                        extras.putString("responseCode", accountResponse?.responseCode)
                        extras.putString("message", accountResponse?.message)
                        extras.putString("customerRim", accountResponse?.customerRim)
                        extras.putString("customerAccount", accountResponse?.accountNo)
                        extras.putString("firstName", req.firstName)

                        runOnUiThread {
                            Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                            finish()
                            val intent = Intent(activity, ResultKycActivity::class.java)
                            intent.putExtras(extras)
                            activity.startActivity(intent)
                        }
                        Log.d("TAG", "onResponse: Result -> ${Gson().toJson(response.body())}")
                    } else {
                        val gson = Gson()
                        val err: ErrorResponse? = try {
                            gson.fromJson(response.errorBody()!!.charStream(), object : TypeToken<ErrorResponse>() {}.type)
                        } catch (e: Exception) {
                            null
                        }
                        runOnUiThread {
                            Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                            finish()
                            // The message is chosen in order: the parsed error text, then the HTTP
                            // message. An HTTP 400 then overwrites both with a fixed prompt.
                            extras.putString("message", err?.error ?: response.message())
                            if (response.code() == 400)
                                extras.putString("message", "Please fill all required fields!")
                            // The HTTP code becomes the response code, for example "500". It is
                            // never "0", so the relaunched screen always takes the error branch,
                            // with retry disabled.
                            extras.putString("responseCode", response.code().toString())
                            extras.putString("customerRim", "-1")
                            extras.putString("customerAccount", "-1")
                            extras.putString("firstName", req.firstName)
                            extras.putBoolean("retry", false)
                            val intent = Intent(activity, ResultKycActivity::class.java)
                            intent.putExtras(extras)
                            activity.startActivity(intent)
                        }
                    }
                }

                // On transport failure, no relaunch happens. The overlay is hidden and a generic
                // dialog is shown on the current screen.
                override fun onFailure(call: Call<AccountResponse>, t: Throwable) {
                    Log.d("TAG", "onResponse: Failure ${t.message}")
                    accountResponse = null
                    runOnUiThread {
                        Utils.animateView(progressOverlay, View.GONE, 0f, 200)
                        val alertDialog = AlertDialog.Builder(activity)
                        alertDialog.setTitle("Error!")
                        alertDialog.setMessage("Something went wrong... Try again later!")
                        alertDialog.setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }
                        alertDialog.create().show()
                    }
                }

            })
        }
    }

    companion object {
        /**
         * Log tag used by getAccountProducts.
         */
        private const val TAG = "RESULT_KYC"
    }
}
