/*
 * Drives one step of a stepper flow where the user picks an account product and an opening reason
 * from two autocomplete fields whose suggestions come from the server. Text changes in either
 * field go through one shared Handler as a debounce: each change cancels that field's pending
 * message and reposts it, so a lookup runs only after typing pauses. When the message fires, the
 * progress overlay is shown and getProducts or getReasons enqueues a Retrofit call whose callback
 * fills the matching adapter or shows an error dialog, then hides the overlay. Picking a
 * suggestion puts its display text into the field and stores its code in the activity-scoped
 * StepperViewModel.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.adapters.ProductSuggestAdapter
import tz.co.tcbbank.agencybanking.adapters.ReasonSuggestAdapter
import tz.co.tcbbank.agencybanking.model.AccountProduct
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.OpeningReason
import tz.co.tcbbank.agencybanking.model.QueryReq
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

class Step8Fragment : Fragment(R.layout.fragment_step_8) {
    /**
     * Scoped to the activity, so every step fragment asking the same provider gets this same
     * instance; lazy means it is only created when a suggestion is first picked.
     */
    private val viewModel: StepperViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StepperViewModel::class.java)
    }
    private lateinit var reasonSuggestAdapter: ReasonSuggestAdapter
    private lateinit var productSuggestAdapter: ProductSuggestAdapter
    /**
     * Null until onViewCreated, so the safe calls in the text watchers do nothing before then.
     */
    private var handler: Handler? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productSuggestAdapter =
            ProductSuggestAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line)
        // Created on the main thread, so messages are handled there, where the views may be
        // touched.
        handler = Handler { msg ->
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                // Empty text skips the lookup and leaves the overlay hidden, so clearing the field
                // sends no request.
                if (!TextUtils.isEmpty(requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account).text)) {
                    val query =
                        QueryReq(requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account).text.toString())
                    // The overlay stays up until a callback in getProducts hides it with
                    // View.GONE.
                    Utils.animateView(
                        requireView().findViewById(R.id.progress_overlay),
                        View.VISIBLE,
                        0.4F,
                        200
                    )
                    // load suggested product list
                    getProducts(query)
                }
            } else if (msg.what == TRIGGER_AUTO_COMPLETE_1) {
                if (!TextUtils.isEmpty(requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason).text)) {
                    val query =
                        QueryReq(requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason).text.toString())
                    Utils.animateView(
                        requireView().findViewById(R.id.progress_overlay),
                        View.VISIBLE,
                        0.4F,
                        200
                    )
                    // load suggested reason list
                    getReasons(query)
                }
            }
            // Returning false lets the message go on to the Handler's own handleMessage, which is
            // not overridden here.
            false
        }
        // The threshold only decides when the dropdown filters and shows, after 3 typed
        // characters; the debounced lookup still runs for any non-empty text.
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account).threshold = 3
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val imm =
                        v.context.getSystemService(InputMethodManager::class.java)
                    // Uses the fragment's root view token, so the keyboard hides on focus even
                    // though the field is text-editable.
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account)
            .setAdapter(productSuggestAdapter)
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account)
            .setOnItemClickListener { parent, view1, position, id ->
                val product = productSuggestAdapter.getObject(position)
                requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account)
                    .setText(product.productName)
                // update account type in ViewModel
                viewModel.updateAccountType(product.productCode)
            }
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.account)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // Example: keystrokes at 0, 100 and 200 ms each remove the pending message, and
                // the last one posts it for 500 ms, so only one lookup runs, using the text as it
                // is then.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Each field has its own message code, so typing in one field never cancels
                    // the other's pending lookup.
                    handler?.removeMessages(TRIGGER_AUTO_COMPLETE)
                    handler?.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)
                }

                override fun afterTextChanged(s: Editable) {}
            })
        reasonSuggestAdapter =
            ReasonSuggestAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line)
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason).threshold = 3
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason)
            .setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val imm =
                        v.context.getSystemService(InputMethodManager::class.java)
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason)
            .setAdapter(reasonSuggestAdapter)
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason)
            .setOnItemClickListener { parent, view1, position, id ->
                val reason = reasonSuggestAdapter.getObject(position)
                requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason)
                    .setText(reason.description)
                // update reason in ViewModel
                viewModel.setOpeningReasonId(reason.code)
            }
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.opening_reason)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Same debounce as the account field, under the second message code.
                    handler?.removeMessages(TRIGGER_AUTO_COMPLETE_1)
                    handler?.sendEmptyMessageDelayed(
                        TRIGGER_AUTO_COMPLETE_1,
                        AUTO_COMPLETE_DELAY
                    )
                }

                override fun afterTextChanged(s: Editable) {}

            })
    }

    override fun onDestroyView() {
        // Passing null removes every pending message, so no delayed lookup runs after the view is
        // gone, where requireView would throw.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    /**
     * A new service is built for each lookup; responses arrive through the callback, and nothing
     * cancels an earlier call, so results may arrive out of order and the last one to arrive sets
     * the adapter data.
     */
    private fun getProducts(query: QueryReq) {
        val restService =
            RestClient().getRetrofit(requireContext(), "")
                .create(RestService::class.java)
        val call: Call<List<AccountProduct>> =
            restService.getAccountProducts(query)
        val callback: Callback<List<AccountProduct>> = object : Callback<List<AccountProduct>> {
            override fun onResponse(
                call: Call<List<AccountProduct>>,
                response: Response<List<AccountProduct>>
            ) {
                // The response can arrive after the fragment is detached or its view destroyed;
                // requireActivity and requireView would then throw, so the result is dropped.
                if (!isAdded || view == null) return
                if (response.isSuccessful) {
                    requireActivity().runOnUiThread {
                        try {
                            // A null body throws here and is caught; the adapter keeps its old
                            // list, but the overlay is still hidden below.
                            val products = response.body()!!
                            productSuggestAdapter.setData(products)
                            // Tells the dropdown to redraw from the new list.
                            productSuggestAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Utils.animateView(
                            requireView().findViewById(R.id.progress_overlay),
                            View.GONE,
                            0f,
                            200
                        )
                    }
                } else {
                    // A non-2xx body is read as ErrorResponse JSON; its error field, or the status
                    // message if it cannot be read, becomes the dialog text.
                    val gson = Gson()
                    val type = object : TypeToken<ErrorResponse>() {}.type
                    // An empty error body makes Gson return null, which also falls back to the
                    // status message.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson<ErrorResponse>(response.errorBody()!!.charStream(), type)
                    } catch (e: Exception) {
                        null
                    }
                    requireActivity().runOnUiThread {
                        Utils.animateView(
                            requireView().findViewById(R.id.progress_overlay),
                            View.GONE,
                            0f,
                            200
                        )
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(errorResponse?.error ?: response.message())
                            .setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
                            .create().show()
                    }
                }
            }

            // Called for network or conversion failures; the trace is printed before the guard, so
            // it is logged even when the fragment is gone.
            override fun onFailure(call: Call<List<AccountProduct>>, t: Throwable) {
                t.printStackTrace()
                if (!isAdded || view == null) return
                requireActivity().runOnUiThread {
                    Utils.animateView(
                        requireView().findViewById(R.id.progress_overlay),
                        View.GONE,
                        0f,
                        200
                    )
                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("Could not load account products... check your internet connection!")
                        .setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
                        .create().show()
                }
            }
        }
        call.enqueue(callback)
    }

    /**
     * Does what getProducts does, but for opening reasons: it fills reasonSuggestAdapter and uses
     * its own failure text.
     */
    private fun getReasons(query: QueryReq) {
        val restService =
            RestClient().getRetrofit(requireContext(), "")
                .create(RestService::class.java)
        val call: Call<List<OpeningReason>> =
            restService.getOpeningReasons(query)
        val callback: Callback<List<OpeningReason>> = object : Callback<List<OpeningReason>> {
            override fun onResponse(
                call: Call<List<OpeningReason>>,
                response: Response<List<OpeningReason>>
            ) {
                // Same guard as in getProducts, so a late response after the view is destroyed
                // does nothing.
                if (!isAdded || view == null) return
                if (response.isSuccessful) {
                    requireActivity().runOnUiThread {
                        try {
                            // A null body is caught the same way; the old reasons stay and the
                            // overlay is still hidden.
                            val reasons = response.body()!!
                            reasonSuggestAdapter.setData(reasons)
                            reasonSuggestAdapter.notifyDataSetChanged()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Utils.animateView(
                            requireView().findViewById(R.id.progress_overlay),
                            View.GONE,
                            0f,
                            200
                        )
                    }
                } else {
                    // A non-2xx body is read as ErrorResponse JSON; its error field, or the status
                    // message if it cannot be read, becomes the dialog text.
                    val gson = Gson()
                    val type = object : TypeToken<ErrorResponse>() {}.type
                    val errorResponse: ErrorResponse? = try {
                        // An empty or unreadable error body leaves errorResponse null, and the
                        // dialog shows response.message().
                        gson.fromJson<ErrorResponse>(response.errorBody()!!.charStream(), type)
                    } catch (e: Exception) {
                        null
                    }
                    requireActivity().runOnUiThread {
                        Utils.animateView(
                            requireView().findViewById(R.id.progress_overlay),
                            View.GONE,
                            0f,
                            200
                        )
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(errorResponse?.error ?: response.message())
                            .setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
                            .create().show()
                    }
                }
            }

            override fun onFailure(call: Call<List<OpeningReason>>, t: Throwable) {
                t.printStackTrace()
                // Checked after logging so a failure for a detached fragment is still printed but
                // shows no dialog.
                if (!isAdded || view == null) return
                requireActivity().runOnUiThread {
                    Utils.animateView(
                        requireView().findViewById(R.id.progress_overlay),
                        View.GONE,
                        0f,
                        200
                    )
                    AlertDialog.Builder(requireContext())
                        .setTitle("Error!")
                        .setMessage("Could not load opening reasons... check your internet connection!")
                        .setPositiveButton("OK") { dialog, which -> dialog.dismiss() }
                        .create().show()
                }
            }
        }
        call.enqueue(callback)
    }

    companion object {
        /**
         * The two message codes only need to differ; they pick which field's lookup the handler
         * runs.
         */
        private const val TRIGGER_AUTO_COMPLETE = 100
        private const val TRIGGER_AUTO_COMPLETE_1 = 200
        /**
         * Pause in milliseconds after the last text change before a lookup is sent.
         */
        private const val AUTO_COMPLETE_DELAY: Long = 300
    }
}
