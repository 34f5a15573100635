/*
 * Shows the second step of a group registration form, holding its address fields, and syncs those
 * fields with a GroupViewModel owned by the host activity. When the view is created, focus
 * listeners on two fields push their non-blank text into the view model as the user leaves each
 * field. On start, a coroutine in the fragment's scope collects the view model's address flows and
 * writes each value into the matching field. Because the view model is activity-scoped, other
 * fragments of the same activity share this state.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.viewmodel.GroupViewModel

class GroupStep2Fragment : Fragment() {

    /**
     * The coroutine launched in onStart runs in this scope, which is built from this fragment.
     */
    private val scope = CancelOnStopScope(this)

    /**
     * Lazy so that requireActivity runs only on first use, from a listener or onStart, when the
     * fragment is attached; earlier access would throw IllegalStateException.
     */
    private val viewModel: GroupViewModel by lazy {
        ViewModelProvider(requireActivity())[GroupViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_group_step_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = this@GroupStep2Fragment


        fragment.view!!.findViewById<TextInputEditText>(R.id.grp_address)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val associationAddress =
                        fragment.view!!.findViewById<TextInputEditText>(R.id.grp_address)
                            .text.toString()
                    // Text like "   " is skipped, so a whitespace-only entry leaves the view
                    // model's previous value unchanged.
                    if (associationAddress.isEmpty() || associationAddress.isBlank()) {
                        return@setOnFocusChangeListener
                    } else {
                        // The value reaches the view model only when focus leaves the field, so
                        // text still being edited is not stored.
                        fragment.viewModel.setRegisteredAddress(associationAddress)
                    }
                }
            }

        fragment.view!!.findViewById<TextInputEditText>(R.id.business_physical_address)
            .setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    val businessPhysicalAddress =
                        fragment.view!!
                            .findViewById<TextInputEditText>(R.id.business_physical_address).text.toString()
                    if (businessPhysicalAddress.isEmpty() || businessPhysicalAddress.isBlank()) {
                        return@setOnFocusChangeListener
                    } else {
                        fragment.viewModel.setBusinessPhysicalAddress(businessPhysicalAddress)
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
        val fragment = this@GroupStep2Fragment


        // Each flow is collected in turn; the next starts only after the previous completes.
        scope.launch {

            fragment.viewModel.registeredAddress.collect {
                fragment.view!!.findViewById<TextInputEditText>(R.id.grp_address).setText(it)
            }

            fragment.viewModel.businessPhysicalAddress.collect {
                fragment.view!!
                    .findViewById<TextInputEditText>(R.id.business_physical_address).setText(it)
            }

            // The head office, postal, area/street and house number fields are only filled from
            // the view model; this fragment attaches no listeners that write them back.
            fragment.viewModel.companyHeadOfficeAddress.collect {
                fragment.view!!
                    .findViewById<TextInputEditText>(R.id.head_office_address).setText(it)
            }

            fragment.viewModel.postalAddress.collect {
                fragment.view!!
                    .findViewById<TextInputEditText>(R.id.postal_address).setText(it)
            }

            fragment.viewModel.areaStreet.collect {
                fragment.view!!
                    .findViewById<TextInputEditText>(R.id.area_street).setText(it)
            }

            fragment.viewModel.houseNo.collect {
                fragment.view!!
                    .findViewById<TextInputEditText>(R.id.house_no).setText(it)
            }
        }
    }


}
