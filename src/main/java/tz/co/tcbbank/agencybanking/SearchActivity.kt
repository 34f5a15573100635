/*
 * Lets the user search customers by a field chosen in a radio group, lists the matches, and
 * creates accounts for rows in that list. onCreate starts the account-product fetch, wires the
 * radio group to searchBy, and makes the search button call searchCustomer. Search results are
 * stored in customers and passed to CustomerListAdapter along with whatever accountProducts holds
 * at that moment. The adapter gets this activity as its listener, which routes row taps and
 * account requests back here. Each network callback switches to the UI thread with runOnUiThread
 * and resets the relevant button before showing a dialog or leaving the screen.
 */
package tz.co.tcbbank.agencybanking

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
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
import tz.co.tcbbank.agencybanking.adapters.CustomerListAdapter
import tz.co.tcbbank.agencybanking.interfaces.OnListCustomerInteractionListener
import tz.co.tcbbank.agencybanking.model.AccountProduct
import tz.co.tcbbank.agencybanking.model.AccountReq
import tz.co.tcbbank.agencybanking.model.AccountResponse
import tz.co.tcbbank.agencybanking.model.Customer
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.SearchReq
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService

/**
 * Acts as both the screen and the customer-list listener. The two overrides at the end return this
 * screen's layout and its bottom navigation item to BaseActivity.
 */
class SearchActivity : BaseActivity(),
    OnListCustomerInteractionListener {

    /**
     * Starts empty in onCreate and is replaced on the UI thread only when the product fetch
     * succeeds. populateCustomers passes the value held when it runs, and a later replacement does
     * not reach an adapter that is already installed.
     */
    private lateinit var accountProducts: List<AccountProduct>

    /**
     * Assigned only from a successful search body and then handed straight to populateCustomers.
     */
    private lateinit var customers: List<Customer>
    /**
     * Tag text of the checked radio button, sent as the first field of SearchReq. It is set once
     * in onCreate and again on every check change.
     */
    private lateinit var searchBy: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned before the fetch starts, so populateCustomers always has a list to pass even if
        // the products never arrive.
        accountProducts = listOf()
        // The thread only builds the call and enqueues it. enqueue runs the request
        // asynchronously, and the callbacks post their view work back with runOnUiThread.
        Thread {
            // long running process here.
            getAccountProducts()
        }.start()

        // Needs one button checked in the layout at start. With none checked, checkedRadioButtonId
        // is -1, the lookup finds no view, and the cast to RadioButton throws.
        val checkedId: Int = findViewById<RadioGroup>(R.id.searchByGrp).checkedRadioButtonId
        val checkedRadioButton = (findViewById<RadioGroup>(R.id.searchByGrp).findViewById(checkedId)) as RadioButton

        if (checkedRadioButton.isChecked) {
            searchBy = checkedRadioButton.tag.toString()
        }

        // The lambda's checkedId shadows the outer one and identifies the button whose state just
        // changed.
        findViewById<RadioGroup>(R.id.searchByGrp).setOnCheckedChangeListener { group, checkedId ->
            // This will get the radiobutton that has changed in its check state
            val checkedRadioButton = group.findViewById<RadioButton>(checkedId)

            // The checked button's tag tells which field to search by
            if (checkedRadioButton.isChecked) {
                searchBy = checkedRadioButton.tag.toString()
            }
        }

        // Registers the button with the progress-button library so the later showProgress and
        // hideProgress label swaps are animated.
        findViewById<MaterialButton>(R.id.searchBtn).attachTextChangeAnimator()
        findViewById<MaterialButton>(R.id.searchBtn)
            .setOnClickListener {
                // Empty input does nothing: no progress is shown and no request is sent.
                // Whitespace-only text is not empty, so it is sent as is.
                if (findViewById<TextInputEditText>(R.id.search).text.toString().isNotEmpty()) {
                    findViewById<MaterialButton>(R.id.searchBtn)
                        .showProgress {
                            buttonTextRes = R.string.submitting
                            progressColor = Color.WHITE
                        }
                    // The button stays disabled until one of searchCustomer's callbacks re-enables
                    // it, so repeated taps cannot start overlapping searches.
                    findViewById<MaterialButton>(R.id.searchBtn).isEnabled = false

                    //Perform search
                    searchCustomer(findViewById<TextInputEditText>(R.id.search).text.toString())
                }
            }
    }

    /**
     * Fetches the product list once per onCreate. On success the list replaces accountProducts on
     * the UI thread. On an HTTP error or a network failure the list stays empty and an alert shows
     * the response message or the exception message.
     */
    private fun getAccountProducts() {
        val restClient =
            RestClient().getRetrofit(this, "")

        val service = restClient.create(RestService::class.java)
        val callNow = service.getAccountProducts()

        callNow.enqueue(object : Callback<List<AccountProduct>> {
            override fun onResponse(call: Call<List<AccountProduct>>, response: Response<List<AccountProduct>>) {
                Log.d(TAG, "Account Products: Success ${response.isSuccessful}")
                if (response.isSuccessful) {
                    Log.d(TAG, "Account Products: Result -> ${Gson().toJson(response.body())}")

                    runOnUiThread {
                        try {
                            // A successful response can still have a null body. The !! then throws
                            // inside the try, the trace is printed, and accountProducts keeps its
                            // previous value.
                            accountProducts = response.body()!!
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    runOnUiThread {
                        AlertDialog.Builder(this@SearchActivity)
                            .setTitle("Failed Fetching accounts!")
                            .setMessage(response.message())
                            .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                    }
                }
            }

            override fun onFailure(call: Call<List<AccountProduct>>, t: Throwable) {
                Log.d(TAG, "Account Products: Failure ${t.message}")
                t.printStackTrace()

                runOnUiThread {
                    AlertDialog.Builder(this@SearchActivity)
                        .setTitle("Failed Fetching accounts!")
                        .setMessage(t.message)
                        .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        })
    }

    /**
     * Sends SearchReq(searchBy, searchText). Each of the three outcomes (success, HTTP error,
     * network failure) first re-enables the search button and restores its search label on the UI
     * thread, so the user can always retry.
     */
    private fun searchCustomer(searchText: String) {
        val searchReq = SearchReq(searchBy, searchText)

        val restClient =
            RestClient().getRetrofit(this, "")

        val service = restClient.create(RestService::class.java)
        val callNow = service.searchCustomer(searchReq)

        callNow.enqueue(object : Callback<List<Customer>> {
            override fun onResponse(call: Call<List<Customer>>, response: Response<List<Customer>>) {
                Log.d(TAG, "Customer Search: Success ${response.isSuccessful}")
                if (response.isSuccessful) {
                    Log.d(TAG, "Customer Search: Result -> ${response.body()?.size} customers")

                    runOnUiThread {
                        try {
                            // The button is restored before the body is read, so a null body that
                            // throws below still leaves the button usable and the old list on
                            // screen.
                            findViewById<MaterialButton>(R.id.searchBtn).isEnabled = true
                            findViewById<MaterialButton>(R.id.searchBtn)
                                .hideProgress(R.string.search)

                            customers = response.body()!!
                            this@SearchActivity.populateCustomers(customers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val gson: Gson = Gson()

                    val type = object : TypeToken<ErrorResponse>() {}.type

                    // Parsing happens on the callback's thread, before the switch to the UI
                    // thread. A missing error body (the !! throws) or JSON that does not fit
                    // ErrorResponse yields null instead of crashing.
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson<ErrorResponse>(
                            response.errorBody()!!.charStream(), type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    runOnUiThread {
                        findViewById<MaterialButton>(R.id.searchBtn).isEnabled = true
                        findViewById<MaterialButton>(R.id.searchBtn)
                            .hideProgress(R.string.search)

                        // Prefers the server's error text. When parsing gave null, or its error
                        // field is null, the HTTP reason phrase is shown instead.
                        AlertDialog.Builder(this@SearchActivity)
                            .setTitle("Error!")
                            .setMessage(errorResponse?.error ?: response.message())
                            .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                    }
                }
            }

            override fun onFailure(call: Call<List<Customer>>, t: Throwable) {
                Log.d(TAG, "Customer Search: Failure ${t.message}")
                t.printStackTrace()

                runOnUiThread {
                    findViewById<MaterialButton>(R.id.searchBtn).isEnabled = true
                    findViewById<MaterialButton>(R.id.searchBtn)
                        .hideProgress(R.string.search)

                    AlertDialog.Builder(this@SearchActivity)
                        .setTitle("Error!")
                        .setMessage(t.message)
                        .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        })
    }

    /**
     * Each search installs a fresh adapter rather than updating the old one, so rows and button
     * states from the previous result are dropped. The products passed in are fixed for this
     * adapter.
     */
    private fun populateCustomers(customers: List<Customer>) {
        findViewById<RecyclerView>(R.id.rimList).adapter =
            CustomerListAdapter(
                customers,
                accountProducts,
                this@SearchActivity,
                this@SearchActivity
            )
    }

    companion object {
        private const val TAG = "Search Account"

    }

    /**
     * A row tap only shows a toast and starts no navigation.
     */
    override fun onListCustomerInteraction(customer: Customer) {
        Toast.makeText(this, "To be Implemented soon!", Toast.LENGTH_SHORT).show()
    }

    /**
     * The create_acct_btn of the row the request came from (the row showing its customer number),
     * or null once that row has scrolled away.
     */
    private fun createAcctBtn(accountReq: AccountReq): MaterialButton? {
        // Only child views currently attached to the RecyclerView are scanned. Rows recycled to
        // show other customers fail the customer_number comparison, and if two attached rows show
        // the same number, the first one wins.
        val list = findViewById<RecyclerView>(R.id.rimList)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .find { it.findViewById<TextView>(R.id.customer_number).text.toString() == accountReq.customerNumber }
            ?.findViewById(R.id.create_acct_btn)
    }

    /**
     * Driven from the customer list; the tapped row's create_acct_btn is reset to its label in
     * every callback path before any dialog or screen change.
     */
    override fun createAccount(accountReq: AccountReq) {
        // Shared with the callbacks below. It is set from the body on an HTTP success and read
        // only within that branch.
        var response: AccountResponse? = null

        val restClient =
            RestClient().getRetrofit(this, "")

        val service = restClient.create(RestService::class.java)

        val postResponse = service.createAccount(accountReq)

        postResponse.enqueue(object : Callback<AccountResponse> {
            override fun onResponse(call: Call<AccountResponse>, resp: retrofit2.Response<AccountResponse>) {
                Log.d("TAG", "onResponse: Success ${resp.isSuccessful}")

                Log.d("TAG", "onResponse: Result -> ${Gson().toJson(resp.body())}")
                if (resp.isSuccessful) {
                    response = resp.body()

                    // putString accepts null values, so a null body or missing fields become null
                    // extras rather than failing.
                    val bundle = Bundle()
                    bundle.putString("responseCode", response?.responseCode)
                    bundle.putString("message", response?.message)
                    bundle.putString("customerRim", response?.customerRim)
                    bundle.putString("customerAccount", response?.accountNo)

                    // Each createAcctBtn call rescans the list, so the enable step and the
                    // hideProgress step each look up the row independently.
                    runOnUiThread {
                        try {
                            createAcctBtn(accountReq)?.isEnabled = true
                            createAcctBtn(accountReq)
                                ?.hideProgress(R.string.create_account)

                            // Only the exact string "0" leads to the success screen. Any other
                            // code, or a null body, shows response's message, which may itself be
                            // null, in an error dialog.
                            if (response?.responseCode == "0") {
                                // finish only marks this screen for finishing, so the following
                                // startActivity still runs. Back from AccountCreatedActivity then
                                // does not return to the search results.
                                this@SearchActivity.finish()
                                val intent = Intent(this@SearchActivity, AccountCreatedActivity::class.java)
                                intent.putExtras(bundle)
                                startActivity(intent)
                            } else {
                                val dialogBuilder = AlertDialog.Builder(this@SearchActivity).setTitle("Error!")
                                dialogBuilder.setMessage(response?.message)
                                    .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                                        dialog.dismiss()
                                    }
                                    .create().show()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    val gson: Gson = Gson()

                    val type = object : TypeToken<ErrorResponse>() {}.type

                    // Same fallback as in searchCustomer: a missing or unparsable error body gives
                    // null, and the dialog then uses resp.message().
                    val errorResponse: ErrorResponse? = try {
                        gson.fromJson<ErrorResponse>(
                            resp.errorBody()!!.charStream(), type
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                    runOnUiThread {
                        createAcctBtn(accountReq)?.isEnabled = true
                        createAcctBtn(accountReq)
                            ?.hideProgress(R.string.create_account)

                        AlertDialog.Builder(this@SearchActivity)
                            .setTitle("Error!")
                            .setMessage(errorResponse?.error ?: resp.message())
                            .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                                dialog.dismiss()
                            }
                            .create()
                            .show()
                    }
                }
            }

            override fun onFailure(call: Call<AccountResponse>, t: Throwable) {
                Log.d("TAG", "onResponse: Failure ${t.message}")
                // Cleared on failure. Nothing after this point reads it.
                response = null

                runOnUiThread {
                    // The row lookup and reset run on the UI thread before the dialog. A row
                    // scrolled out of view is skipped through the safe calls.
                    createAcctBtn(accountReq)?.isEnabled = true
                    createAcctBtn(accountReq)
                        ?.hideProgress(R.string.create_account)

                    AlertDialog.Builder(this@SearchActivity)
                        .setTitle("Error!")
                        .setMessage(t.message)
                        .setPositiveButton("OK") { dialog: DialogInterface, _: Int ->
                            dialog.dismiss()
                        }
                        .create()
                        .show()
                }
            }
        })
    }

    /**
     * Identifies this screen's entry in the bottom navigation.
     */
    override fun getBottomNavigationMenuItemId(): Int {
        return R.id.action_search
    }

    /**
     * Layout that must contain searchByGrp, search, searchBtn and rimList, since onCreate and the
     * callbacks look these views up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }
}
