/*
 * Lets the operator look up a customer by RIM number and, after a confirmation dialog, add them as
 * a group signatory shown in a two-column grid. The search button checks the input and calls
 * searchCustomer, which sends a SearchReq through Retrofit asynchronously. On success the first
 * customer returned is shown for verification, and only pressing OK appends it to the local lists,
 * refreshes the adapter and pushes both lists into the activity-scoped GroupViewModel. Error and
 * failure paths re-enable the activity's add-group button, clear its progress state and show an
 * error dialog.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.razir.progressbutton.hideProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.adapters.RimNameAdapter
import tz.co.tcbbank.agencybanking.model.Customer
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.RimName
import tz.co.tcbbank.agencybanking.model.SearchReq
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.viewmodel.GroupViewModel

class GroupStep5Fragment : Fragment() {
    companion object {
        private const val TAG = "Add Group Activity"
    }

    /**
     * Scoped to the activity, so every fragment of the same activity gets this one GroupViewModel;
     * lazy delays requireActivity until first use, when the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[GroupViewModel::class.java]
    }

    /**
     * Confirmed signatories in the order they were accepted; the adapter is given this same list.
     * Nothing stops a duplicate: confirming the same RIM twice adds it twice.
     */
    private var signatoryList = arrayListOf<RimName>()

    /**
     * Kept parallel to signatoryList: each confirmation appends to both, so index i in each refers
     * to the same customer.
     */
    private var rimList = arrayListOf<String>()

    /**
     * Created with the fragment rather than the view, so it and both lists outlive a view
     * recreation and are reattached in onViewCreated.
     */
    private val adapter = RimNameAdapter(signatoryList)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_group_step_5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The grid fills two columns per row, so three signatories take two rows.
        requireView().findViewById<RecyclerView>(R.id.signatories).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.signatories).layoutManager =
            GridLayoutManager(requireContext(), 2);
        requireView().findViewById<RecyclerView>(R.id.signatories).adapter = adapter

        requireView().findViewById<MaterialButton>(R.id.search_btn)
            .setOnClickListener {
                // The text is not trimmed, so input made only of spaces passes the empty check and
                // is sent as the search value.
                val rimNumber = requireView().findViewById<TextInputEditText>(R.id.signatory_search).text.toString()
                if (rimNumber.isNotEmpty()) {
                    searchCustomer(rimNumber)
                } else {
                    requireView().findViewById<TextInputEditText>(R.id.signatory_search).error =
                        "Please input RIM number!"
                }
            }
    }

    private fun searchCustomer(rimNumber: String) {
        val searchReq = SearchReq("custno", rimNumber)

        RestClient().getRetrofit(requireContext(), "")
            .create(RestService::class.java)
            .searchCustomer(searchReq)
            .enqueue(object : Callback<List<Customer>> {
                override fun onResponse(
                    call: Call<List<Customer>>,
                    response: Response<List<Customer>>
                ) {
                    Log.d(TAG, "Customer Search: Success ${response.isSuccessful}")

                    // Only a 2xx response takes the success branch; a 2xx with an empty list is
                    // handled inside it as not found.
                    when (response.isSuccessful) {
                        true -> {
                            Log.d(TAG, "Customer Search: Result -> ${response.body()?.size} customers")

                            // The safe call drops the whole UI update if the fragment has been
                            // detached by the time the response arrives.
                            activity?.runOnUiThread {
                                // Catches exceptions thrown while reading the customer or building
                                // the dialogs, such as requireContext failing after detachment,
                                // and only prints them.
                                try {
                                    // Only the first match is used. An empty or null body shows a
                                    // not-found dialog instead.
                                    val customer =  response.body()?.firstOrNull()
                                    if (customer == null) {
                                        AlertDialog.Builder(requireContext())
                                            .setTitle("Error!")
                                            .setMessage("No customer found for RIM $rimNumber")
                                            .setPositiveButton("OK") { dialog, which ->
                                                dialog.dismiss()
                                            }.create()
                                            .show()
                                        return@runOnUiThread
                                    }

                                    val rimName = RimName(
                                        "${customer.firstName} ${customer.lastName}",
                                        customer.custNo,
                                        customer.phoneNumber
                                    )

                                    // The customer is added only from this dialog's OK handler, so
                                    // dismissing it any other way adds nothing.
                                    AlertDialog.Builder(requireContext())
                                        .setTitle("Verify Customer!")
                                        .setMessage("${customer.firstName} ${customer.lastName}")
                                        .setPositiveButton("OK") { dialog, which ->
                                            dialog.dismiss()

                                            // Both lists are changed before the adapter and view
                                            // model are told, so each sees the new entry.
                                            signatoryList.add(rimName)
                                            rimList.add(customer.custNo)

                                            adapter.updateSignatories(signatoryList)

                                            // The view model receives the fragment's own list
                                            // objects, so later additions here change the lists it
                                            // already holds.
                                            viewModel.setRims(rimList)
                                            viewModel.setSignatories(signatoryList)
                                        }.create()
                                        .show()
                                } catch (x: Exception){
                                    x.printStackTrace()
                                }
                            }
                        }
                        false -> {
                            // Reads the error body as an ErrorResponse; a null body makes the
                            // forced non-null call throw, which the catch turns into null along
                            // with any parse error.
                            val gson = Gson()
                            val errorType = object : TypeToken<ErrorResponse>() {}.type
                            val errorResponse: ErrorResponse? = try {
                                gson.fromJson(response.errorBody()!!.charStream(), errorType)
                            } catch (x: Exception) {
                                x.printStackTrace()
                                null
                            }

                            // Restores the add-group button, which is looked up in the activity
                            // layout, to enabled with its add-group label, in case it was left
                            // showing progress.
                            activity?.runOnUiThread {
                                requireActivity().findViewById<MaterialButton>(R.id.add_group_btn)
                                    .isEnabled = true

                                requireActivity().findViewById<MaterialButton>(R.id.add_group_btn)
                                    .hideProgress(R.string.add_group)

                                // With no parsed error, the fallback text carries the status code,
                                // for example a 404 shows Customer search failed (HTTP 404).
                                AlertDialog.Builder(requireContext())
                                    .setTitle("Error!")
                                    .setMessage(errorResponse?.error ?: "Customer search failed (HTTP ${response.code()})")
                                    .setPositiveButton("OK") { dialog, which ->
                                        dialog.dismiss()
                                    }.create()
                                    .show()
                            }

                        }
                    }

                }

                // Called when no HTTP response was obtained or it could not be converted to a
                // customer list; it mirrors the error branch's button reset.
                override fun onFailure(call: Call<List<Customer>>, t: Throwable) {
                    Log.d(TAG, "Customer Search: Failure ${t.message}")
                    t.printStackTrace()

                    activity?.runOnUiThread {
                        requireActivity().findViewById<MaterialButton>(R.id.add_group_btn)
                            .isEnabled = true

                        requireActivity().findViewById<MaterialButton>(R.id.add_group_btn)
                            .hideProgress(R.string.add_group)

                        // The dialog shows the throwable's message as it stands, so a throwable
                        // without one gives a dialog with a title but no message.
                        AlertDialog.Builder(requireContext())
                            .setTitle("Error!")
                            .setMessage(t.message)
                            .setPositiveButton("OK") { dialog, which ->
                                dialog.dismiss()
                            }.create()
                            .show()
                    }
                }

            })
    }
}
