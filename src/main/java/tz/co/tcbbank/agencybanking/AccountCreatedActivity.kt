/*
 * Shows the account number of a newly opened account and lets the user go back to the main screen
 * by tapping the logo. The values come from the launching intent's extras. On every resume it
 * checks the session window kept in KycApplication. When the window has lapsed, it starts a new
 * one and shows the sign-in dialog.
 */
package tz.co.tcbbank.agencybanking

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textview.MaterialTextView
import tz.co.tcbbank.agencybanking.dialog.SignInDialog

class AccountCreatedActivity : AppCompatActivity() {
    private var mCustomerRim: String? = null
    private var mCustomerAccount: String? = null
    private var mResponseCode: String? = null
    private var mPhoneNumber: String? = null
    private var mMessage: String? = null
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_created)
        toolbar = findViewById(R.id.toolbar_main)
        setSupportActionBar(toolbar)

        // With no extras, every field stays null and the account number view shows no text; each
        // default applies only when its key is missing or holds null.
        intent.extras?.let {
            mResponseCode = it.getString("responseCode", "0")
            mMessage = it.getString("message", "Success [-1]")
            mCustomerRim = it.getString("customerRim", "12345678")
            mCustomerAccount = it.getString("customerAccount", "1102203330002")
            mPhoneNumber = it.getString("phoneNumber", "255700000000")
        }

        val logo : ImageView =  findViewById(R.id.logo)
        logo.setOnClickListener{
            finish()
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, so Back
            // does not lead back to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        val customerNumber : MaterialTextView = findViewById(R.id.account_number)
        customerNumber.text = mCustomerAccount
    }

    override fun onResume() {
        // lastLogin and delay are compared in milliseconds; for example, with a delay of 300000
        // and a login 100000 ms ago the dialog is skipped, and a lastLogin of 0 always falls
        // through.
        if (KycApplication.app!!.lastLogin != 0L && System.currentTimeMillis() - KycApplication.app!!.lastLogin < KycApplication.app!!.delay){
            super.onResume()
            return
        }
        // Unlike BaseActivity, this ignores isLoginShown, so the dialog appears whenever the
        // window has lapsed; the new timestamp suppresses it again until delay passes.
        KycApplication.app!!.lastLogin = System.currentTimeMillis()
        KycApplication.app!!.isLoginShown = true
        SignInDialog.display(supportFragmentManager)
        super.onResume()
    }
}
