/*
 * Shows the third step of a group form, filling its email, office phone and fax fields from a
 * GroupViewModel shared with the host activity. The layout is inflated first; then, on each start,
 * a coroutine collects the view model's flows and writes every emitted value into the matching
 * text field.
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

class GroupStep3Fragment : Fragment(){
    /**
     * Scoped to the activity, so every fragment of the same activity gets this one instance and
     * its state.
     */
    private val viewModel: GroupViewModel by lazy {
        ViewModelProvider(requireActivity())[GroupViewModel::class.java]
    }
    private val scope = CancelOnStopScope(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_group_step_3, container, false)

    override fun onStart() {
        super.onStart()
        scope.launch {
            viewModel.emailAddress.collect {
                // requireView works here because onCreateView has already run before onStart.
                requireView().findViewById<TextInputEditText>(R.id.email_address).setText(it)
            }
            viewModel.officePhoneNo.collect {
                requireView().findViewById<TextInputEditText>(R.id.office_phone_no).setText(it)
            }
            viewModel.faxNo.collect {
                requireView().findViewById<TextInputEditText>(R.id.fax_no).setText(it)
            }
        }
    }

}
