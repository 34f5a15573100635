/*
 * Signs an agent in with the device ID, username and password, and stores the session before
 * moving to the home screen. The button click runs checkIfEmpty first and only calls signIn when
 * both fields have text. signIn sends the request asynchronously. On success it writes the login
 * details to default shared preferences, starts MainActivity and finishes. Every failure path
 * re-enables the button, restores its label and shows the message in a dialog, so the agent can
 * retry.
 */
package tz.co.tcbbank.agencybanking

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.activity_login.*
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.LoginRequest
import tz.co.tcbbank.agencybanking.model.LoginResponse
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.LocaleHelper
import tz.co.tcbbank.agencybanking.utils.Utils

class LoginActivity : AppCompatActivity() {

    /**
     * Set only from a successful response body, so it is read only after signIn has succeeded.
     */
    private lateinit var loginResponse: LoginResponse
    private var projectList = arrayOf("Afya Card", "Kilimo Akiba", "None")
    private var projectAdapter: ArrayAdapter<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        projectAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, projectList)

        // The button is only made visible here on API 23 and above when Utils.isOnline reports a
        // connection; otherwise it keeps the visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Utils.isOnline(this))
                login_btn.visibility = View.VISIBLE
        }

        // The platform's ANDROID_ID is read once and shared by the login request and the device ID
        // dialog, so both show the same value.
        val deviceId: String = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Needs to run before showProgress and hideProgress so the library can animate the text
        // changes.
        login_btn.attachTextChangeAnimator()
        login_btn.setOnClickListener {
            if (!checkIfEmpty()) {
                login_btn.showProgress {
                    buttonTextRes = R.string.authenticating
                    progressColor = Color.WHITE
                }
                // Disabling the button blocks a second request while one is in flight; each
                // callback path in signIn turns it back on.
                login_btn.isEnabled = false
                val username = username.text.toString()
                val password = password.text.toString()
                val request = LoginRequest(deviceId, username, password)
                signIn(request)
            }
        }

        device_id_link.setOnClickListener {
            // The dialog's message view is fetched after show() because it exists only once the
            // dialog is displayed.
            val textView = AlertDialog.Builder(this)
                .setTitle("Your Device ID is:")
                .setMessage(deviceId)
                .setPositiveButton("OK") { dialog, _ ->
                    dialog.dismiss()
                }.show().findViewById<View>(android.R.id.message)

            if (textView is TextView) {
                // Selectable text lets the agent copy the ID.
                textView.setTextIsSelectable(true)
            }
        }
    }

    /**
     * Hands the Activity whatever context LocaleHelper.loadLocale returns, so strings resolve
     * through that context.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            LocaleHelper.loadLocale(
                newBase
            )
        )
    }

    /**
     * The response is handled in three ways: a 2xx response is saved and opens the home screen; a
     * non-2xx response has its error body parsed as ErrorResponse; a network-level failure goes to
     * onFailure. runOnUiThread keeps view updates on the UI thread, whichever thread delivers the
     * callback.
     */
    private fun signIn(req: LoginRequest) {
        val restService = RestClient()
            .getRetrofit(this, "")
            .create(RestService::class.java)
        restService.signIn(req).enqueue(object : Callback<LoginResponse> {
            override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>) {
                Log.d(TAG, "Sign In: Success " + response.isSuccessful)
                if (response.isSuccessful) {
                    runOnUiThread {
                        try {
                            // A null body throws here, and the catch below re-enables the button
                            // and shows the error.
                            loginResponse = response.body()!!
                            val username = loginResponse.username
                            val type = loginResponse.type
                            val token = loginResponse.token
                            val prefs = PreferenceManager.getDefaultSharedPreferences(this@LoginActivity)
                            KycApplication.app!!.lastLogin = System.currentTimeMillis()
                            val edit = prefs.edit()
                            // MainActivity.onDestroy sets logged_in back to false.
                            edit.putBoolean("logged_in", true)
                            edit.putLong("last_login", System.currentTimeMillis())
                            edit.putString("device_id", req.deviceId)
                            edit.putString("type", type)
                            edit.putString("username", username)
                            edit.putString("token", token)
                            edit.apply()

                            startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                            // Finishing removes the login screen from the back stack, so Back from
                            // MainActivity does not return here.
                            finish()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            login_btn.isEnabled = true
                            login_btn.hideProgress(R.string.login)
                            AlertDialog.Builder(this@LoginActivity)
                                .setTitle("Error!")
                                .setMessage(e.message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }.create().show()
                        }
                    }
                } else {
                    try {
                        // Missing or malformed error JSON throws and falls through to the catch
                        // below, which shows the exception message instead.
                        val errorResponse = Gson().fromJson<ErrorResponse>(
                            response.errorBody()!!.charStream(), object : TypeToken<ErrorResponse>() {}.type)
                        var errorMessage = errorResponse.error
                        // For example, error "Unauthorized" and message "Invalid password" give
                        // "Unauthorized; Invalid password".
                        if (errorResponse.message != null) errorMessage += "; " + errorResponse.message
                        runOnUiThread {
                            login_btn.isEnabled = true
                            login_btn.hideProgress(R.string.login)
                            AlertDialog.Builder(this@LoginActivity)
                                .setTitle("Error!")
                                .setMessage(errorMessage)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }.create().show()
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        runOnUiThread {
                            login_btn.isEnabled = true
                            login_btn.hideProgress(R.string.login)
                            AlertDialog.Builder(this@LoginActivity)
                                .setTitle("Error!")
                                .setMessage(ex.message)
                                .setPositiveButton("OK") { dialog, _ ->
                                    dialog.dismiss()
                                }.create().show()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                Log.d(TAG, "Sign In: Failure " + t.message)
                t.printStackTrace()
                // Read before runOnUiThread so the lambda only captures the string.
                val errorMessage = t.localizedMessage
                runOnUiThread {
                    login_btn.isEnabled = true
                    login_btn.hideProgress(R.string.login)
                    AlertDialog.Builder(this@LoginActivity)
                        .setTitle("Error!")
                        .setMessage(errorMessage)
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                        }.create().show()
                }
            }
        })
    }

    /**
     * Returns true when either field is blank, which blocks the login. Both fields are checked
     * before returning, so both errors appear at once; for example, username "  " and password "x"
     * flags only the username and returns true.
     */
    private fun checkIfEmpty(): Boolean {
        val usernameError = username.text.isNullOrBlank()
        val passwordError = password.text.isNullOrBlank()

        if (usernameError) {
            username.error = "Username cannot be empty!"
        }
        if (passwordError) {
            password.error = "Password cannot be empty!"
        }

        return usernameError || passwordError
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}
