/*
 * Lets a user enter an account number, sends it to the REST service in the background and fills
 * five text fields with the account that comes back. Tapping the search button with a non-empty
 * entry starts a spinner on the button and calls searchAcct. The request is enqueued, and both
 * callback paths swap the spinner back to the button's label. Errors and unreadable replies raise
 * a dialog. The account field is set only after a successful reply that has a body. Each resume
 * checks the app-wide lastLogin timestamp to decide whether to raise the sign-in dialog.
 */
package tz.co.tcbbank.agencybanking

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tz.co.tcbbank.agencybanking.dialog.SignInDialog
import tz.co.tcbbank.agencybanking.model.Account
import tz.co.tcbbank.agencybanking.model.AccountNo
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService

class ExistingAccountActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "Search Account"
    }

    /**
     * Stays uninitialized until a search succeeds with a body, and reading it before then throws.
     */
    private lateinit var account: Account

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_existing_account)

        findViewById<MaterialButton>(R.id.search_btn).apply {
            attachTextChangeAnimator()
        }

        findViewById<MaterialButton>(R.id.search_btn).setOnClickListener {
            // An empty entry does nothing at all: no spinner appears and no request is sent.
            if (findViewById<TextInputEditText>(R.id.search).text.toString().isNotEmpty()) findViewById<MaterialButton>(R.id.search_btn).apply {
                showProgress {
                    progressColor = Color.WHITE
                }
                // Look the field up on the activity, not on the button receiver
                searchAcct(this@ExistingAccountActivity.findViewById<TextInputEditText>(R.id.search).text.toString())
            }
        }
    }

    private fun searchAcct(accountNo: String) {
        val acctNumber = AccountNo(accountNo)

        // A new service is built on every search, and enqueue returns at once, so the result only
        // arrives through the callback below.
        val rService = RestClient().getRetrofit(this, "").create(RestService::class.java)
        val std = rService.searchAccount(acctNumber)
        std.enqueue(object : Callback<Account> {
            override fun onResponse(call: Call<Account>, response: Response<Account>) {
                Log.d(TAG, "Account Search: Success ${response.isSuccessful}")
                // The body is turned into JSON here only for the log line.
                if (response.isSuccessful) Log.d(TAG, "Account Search: Result -> ${Gson().toJson(response.body())}")
                // The views are touched inside runOnUiThread so that they change on the main
                // thread whatever thread the callback runs on.
                runOnUiThread {
                    findViewById<MaterialButton>(R.id.search_btn).apply {
                        isEnabled = true
                        // Puts the label back in place of the spinner on every reply, good or bad,
                        // so the user can search again.
                        hideProgress(R.string.go)
                    }
                    if (response.isSuccessful) {
                        // A null body makes the !! throw here; the fields are then cleared and an
                        // error dialog is shown.
                        try {
                            account = response.body()!!
                            populateAccount(account)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Any exception raised while filling the fields in populateAccount
                            // also lands here. Clearing all five fields keeps an earlier search's
                            // values from showing next to the error.
                            listOf(R.id.account_type, R.id.customer_no, R.id.account_no, R.id.status, R.id.branch).forEach {
                                findViewById<TextView>(it).text = ""
                            }
                            AlertDialog.Builder(this@ExistingAccountActivity).setTitle("Error!")
                                .setMessage("Account details could not be read.")
                                .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                                .create()
                                .show()
                        }
                    } else AlertDialog.Builder(this@ExistingAccountActivity).setTitle("Error!")
                        .setMessage(response.message())
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                        .show()
                }
            }

            // Runs when no HTTP reply was read, for example on a network error. The throwable's
            // message becomes the dialog text.
            override fun onFailure(call: Call<Account>, t: Throwable) {
                Log.d(TAG, "Account Search: Failure ${t.message}")
                t.printStackTrace()
                runOnUiThread {
                    findViewById<MaterialButton>(R.id.search_btn).apply {
                        isEnabled = true
                        hideProgress(R.string.go)
                    }
                    AlertDialog.Builder(this@ExistingAccountActivity).setTitle("Error!")
                        .setMessage(t.message)
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                        .create()
                        .show()
                }
            }

        })
    }

    private fun populateAccount(account: Account) {
        // A product named "Savings" with currency "TZS" shows as "Savings (TZS)".
        findViewById<TextView>(R.id.account_type).text = "${account.accountProduct.productName} (${account.accountProduct.currency})"
        findViewById<TextView>(R.id.customer_no).text = account.customerNumber
        findViewById<TextView>(R.id.account_no).text = account.accountNo
        // The bank's answer carries the account's status as its CBS response message
        findViewById<TextView>(R.id.status).text = account.cbsResponseMessage
        findViewById<TextView>(R.id.branch).text = account.branch.name

    }

    override fun onResume() {
        // The dialog shows on the first resume, while lastLogin is 0. With a delay of 850000 ms, a
        // resume 900000 ms after the last stamp shows it again, and one after 600000 ms does not.
        // The stamp is reset before the dialog opens, so resumes inside the delay skip it.
        if (KycApplication.app!!.lastLogin == 0L || (System.currentTimeMillis() - KycApplication.app!!.lastLogin >= KycApplication.app!!.delay)) {
            KycApplication.app!!.lastLogin = System.currentTimeMillis()
            KycApplication.app!!.isLoginShown = true
            SignInDialog.display(supportFragmentManager)
        }
        super.onResume()
    }
}
