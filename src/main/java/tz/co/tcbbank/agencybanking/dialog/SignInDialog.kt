/*
 * Shows a full-screen, non-cancelable sign-in form and exchanges the entered username and
 * password, with the stored device_id, for a token from the REST service. display creates and
 * shows the dialog, onCreateView binds the fields, onViewCreated wires the button, and signIn
 * sends the request asynchronously through Retrofit. On success, the token and login time go into
 * the default SharedPreferences, KycApplication's lastLogin and isLoginShown are updated, and the
 * dialog closes. On an HTTP error, an unreadable body or a network failure, the button is
 * re-enabled and an alert shows the message. sharedPref is assigned in onViewCreated and must be
 * set before signIn's callback writes to it.
 */
package tz.co.tcbbank.agencybanking.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.github.razir.progressbutton.attachTextChangeAnimator
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.KycApplication
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.LoginRequest
import tz.co.tcbbank.agencybanking.model.LoginResponse
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService

class SignInDialog : DialogFragment() {
    lateinit var loginBtn: MaterialButton
    lateinit var username: TextInputEditText
    lateinit var password: TextInputEditText
    lateinit var sharedPref: SharedPreferences
    lateinit var deviceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog window is created, which is why the full-screen
        // theme is applied here rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog)
    }

    override fun onStart() {
        super.onStart()

        val dialog: Dialog? = dialog
        if (dialog != null) {
            val width = ViewGroup.LayoutParams.MATCH_PARENT
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            // A dialog window normally wraps its content, so it is stretched to MATCH_PARENT both
            // ways here, in onStart, where the window already exists.
            dialog.window?.setLayout(width, height)
        }
        dialog?.window?.setWindowAnimations(R.style.Theme_Tpb_Slide)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.activity_login, container, false)
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
        loginBtn = view.findViewById(R.id.login_btn)
        // Attaching the animator lets the later showProgress and hideProgress calls animate their
        // button text changes.
        loginBtn.attachTextChangeAnimator()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With isCancelable false, back presses and outside taps do nothing, so the dialog stays
        // until code dismisses it; in this class, that happens only after a successful sign-in.
        isCancelable = false
        sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // getString returns the given default when the key is absent, so a missing device_id still
        // passes the null check below.
        val deviceId = sharedPref.getString("device_id", "")

        loginBtn.setOnClickListener {
            val vUsername = username.text.toString()
            val vPassword = password.text.toString()

            // If either field is empty, the tap does nothing and shows no message. Otherwise the
            // button is disabled and shows the authenticating progress, so repeated taps cannot
            // start a second request.
            if (vUsername.isNotEmpty() && vPassword.isNotEmpty()) {
                requireView().findViewById<MaterialButton>(R.id.login_btn).isEnabled = false
                loginBtn.showProgress {
                    buttonTextRes = R.string.authenticating
                    progressColor = Color.WHITE
                }
                if (deviceId != null) {
                    signIn(LoginRequest(deviceId, vUsername, vPassword))
                }
            }
        }
    }

    /**
     * A new Retrofit service is built on every call. enqueue returns at once, and the callbacks
     * later run on Retrofit's Android callback executor, which is the main thread, so the UI can
     * be touched from them.
     */
    fun signIn(req: LoginRequest) {
        val rc = RestClient()
        val retrofit = rc.getRetrofit(context, "")
        val restService = retrofit.create(RestService::class.java)
        val call = restService.signIn(req)

        call.enqueue(object : Callback<LoginResponse?> {
            override fun onResponse(
                call: Call<LoginResponse?>,
                response: Response<LoginResponse?>
            ) {
                // tag is the Fragment's own tag, which display sets to TAG.
                Log.d(tag, "Sign In: Success " + response.isSuccessful)

                if (response.isSuccessful) {
                    try {
                        // A successful response with an empty body makes this !! throw. That lands
                        // in the catch below, which shows the exception message instead of
                        // dismissing.
                        val token = response.body()!!.token

                        val editor = sharedPref.edit()
                        editor.putString("token", token)
                        editor.putLong("last_login", System.currentTimeMillis())
                        editor.apply()

                        // System.currentTimeMillis is read again here, so this in-memory value can
                        // differ slightly from the last_login saved above.
                        KycApplication.app!!.lastLogin = System.currentTimeMillis()
                        KycApplication.app!!.isLoginShown = false

                        this@SignInDialog.dismiss()

                    } catch (e: Exception) {
                        e.printStackTrace()
                        // The dialog may have been dismissed or detached while the request was in
                        // flight. Returning early avoids requireView and requireContext throwing.
                        if (!isAdded || view == null) return

                        requireView().findViewById<MaterialButton>(R.id.login_btn).isEnabled = true

                        requireView().findViewById<MaterialButton>(R.id.login_btn).hideProgress(R.string.login)
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(e.message)
                            .setPositiveButton(
                                "OK"
                            ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                            .create()
                            .show()
                    }
                } else {
                    if (!isAdded || view == null) return
                    try {
                        val gs = Gson()
                        val type =
                            object : TypeToken<ErrorResponse?>() {}.type
                        val eb = response.errorBody()!!
                        val e = gs.fromJson<ErrorResponse>(
                            eb.charStream(),
                            type
                        )
                        // For example, an error of "Unauthorized" with a message of "Bad
                        // credentials" becomes "Unauthorized; Bad credentials"; when message is
                        // null, only the error text is shown.
                        val error = if (e.message != null) e.error + "; " + e.message else e.error

                        requireView().findViewById<MaterialButton>(R.id.login_btn).isEnabled = true

                        requireView().findViewById<MaterialButton>(R.id.login_btn).hideProgress(R.string.login)
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(error)
                            .setPositiveButton(
                                "OK"
                            ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                            .create()
                            .show()
                    } catch (e: Exception) {
                        // Reached when the error body is missing or cannot be parsed as
                        // ErrorResponse. The isAdded check before the try already confirmed that
                        // the view exists.
                        e.printStackTrace()

                        requireView().findViewById<MaterialButton>(R.id.login_btn).isEnabled = true

                        requireView().findViewById<MaterialButton>(R.id.login_btn).hideProgress(R.string.login)
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(e.message)
                            .setPositiveButton(
                                "OK"
                            ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                            .create()
                            .show()
                    }
                }
            }

            // onFailure covers transport problems such as no connection or a timeout, where no
            // HTTP response exists at all.
            override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                Log.d(tag, "Sign In: Failure " + t.message)
                t.printStackTrace()

                if (!isAdded || view == null) return
                val localizedMessage = t.localizedMessage
                requireView().findViewById<MaterialButton>(R.id.login_btn).isEnabled = true

                requireView().findViewById<MaterialButton>(R.id.login_btn).hideProgress(R.string.login)
                AlertDialog.Builder(requireContext())
                    .setTitle("Error!")
                    .setMessage(localizedMessage)
                    .setPositiveButton(
                        "OK"
                    ) { dialog: DialogInterface, id: Int -> dialog.dismiss() }
                    .create().show()

            }
        })
    }

    companion object {
        private const val TAG = "sign_in_dialog"

        /**
         * The fragment manager shows the dialog asynchronously under TAG. The instance is returned
         * so callers can keep a reference to it.
         */
        fun display(fragmentManager: FragmentManager): SignInDialog {
            val signInDialog = SignInDialog()
            signInDialog.show(fragmentManager, TAG)
            return signInDialog
        }
    }
}
