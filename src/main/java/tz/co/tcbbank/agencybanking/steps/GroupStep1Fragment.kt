/*
 * Fills the first step's group-detail text fields from a GroupViewModel shared with the host
 * activity. The layout is inflated once per view creation. Each start launches one coroutine that
 * reads the view model's flows in a fixed order and writes every emitted value into the matching
 * TextInputEditText.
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

class GroupStep1Fragment : Fragment() {
    /**
     * Built from this fragment; the coroutine launched in onStart runs in this scope.
     */
    private val scope = CancelOnStopScope(this)
    /**
     * Resolved on first use from the activity's ViewModelProvider, so fragments of one activity
     * share one instance; first access must happen while attached.
     */
    private val viewModel: GroupViewModel by lazy { ViewModelProvider(requireActivity()).get(GroupViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false only borrows the container's layout params; the fragment manager attaches
        // the view.
        return inflater.inflate(R.layout.fragment_group_step_1, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Each flow is collected only after the previous one has completed.
        scope.launch {
            viewModel.name.collect {
                // The field is looked up again on each emission, and requireView throws if the
                // view no longer exists.
                requireView().findViewById<TextInputEditText>(R.id.grp_name).setText(it)
            }
            viewModel.tradeName.collect {
                requireView().findViewById<TextInputEditText>(R.id.trade_name).setText(it)
            }
            viewModel.description.collect {
                requireView().findViewById<TextInputEditText>(R.id.grp_desc).setText(it)
            }
            viewModel.tinNo.collect {
                requireView().findViewById<TextInputEditText>(R.id.tin_no).setText(it)
            }
            viewModel.registrationNo.collect {
                requireView().findViewById<TextInputEditText>(R.id.registration_no).setText(it)
            }
            viewModel.expectedMonthlyIncome.collect {
                requireView().findViewById<TextInputEditText>(R.id.expected_income).setText(it)
            }
        }
    }
}
