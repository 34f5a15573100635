/*
 * Lets the user pick four group-account options (currency, category, signing powers and other
 * services) from dropdowns filled with enum values, and stores each choice's enum name in a
 * GroupViewModel that is shared at activity level. Picking an item only writes to the view model.
 * The text shown in each field comes back from the view model's matching flow, which onStart
 * collects. So each field shows whatever the shared model holds, including values set before this
 * fragment was created.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.enumeration.Category
import tz.co.tcbbank.agencybanking.enumeration.Currency
import tz.co.tcbbank.agencybanking.enumeration.OtherService
import tz.co.tcbbank.agencybanking.enumeration.SigningPowers
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.viewmodel.GroupViewModel

class GroupStep4Fragment : Fragment() {

    /**
     * Coroutine scope built from this fragment. onStart launches the flow collectors in it, so
     * they run inside this scope's lifetime.
     */
    private val scope = CancelOnStopScope(this)

    /**
     * Lazy and keyed to the activity, so every fragment of the same activity gets one instance.
     * First access happens in a click listener or in onStart, both after the fragment is attached,
     * so requireActivity does not throw.
     */
    private val viewModel: GroupViewModel by lazy {
        ViewModelProvider(requireActivity())[GroupViewModel::class.java]
    }

    /**
     * Last picked values, which change only on a click. The starting defaults are never sent to
     * the view model, and the displayed text comes from the view model rather than from these
     * fields.
     */
    private var currency = Currency.TZS
    private var category = Category.Informal_Group
    private var signingPowers = SigningPowers.All_to_sign
    private var otherServices = OtherService.Other

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_group_step_4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ArrayAdapter shows each constant through toString. The same pattern repeats for the
        // other three selectors below.
        val currencyAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            Currency.values()
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.currency_select).setAdapter(currencyAdapter)
        // p2 is the clicked position in the adapter's list. Clicking the second entry sets
        // currency to the constant at index 1 and sends its name to the view model. The currency
        // collector in onStart then writes that name back into this field. The !! holds because
        // the values array holds no nulls.
        requireView().findViewById<AutoCompleteTextView>(R.id.currency_select).onItemClickListener = AdapterView.OnItemClickListener { _, _, p2, _ ->
            currency = currencyAdapter.getItem(p2)!!
            viewModel.setCurrency(currency.name)
        }


        val categoryAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            Category.values()
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.category_select).setAdapter(categoryAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.category_select).onItemClickListener = AdapterView.OnItemClickListener { _, _, p2, _ ->
            category = categoryAdapter.getItem(p2)!!
            viewModel.setCategory(category.name)
        }


        val signingPowersAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            SigningPowers.values()
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.signing_select).setAdapter(signingPowersAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.signing_select).onItemClickListener = AdapterView.OnItemClickListener { _, _, p2, _ ->
            signingPowers = signingPowersAdapter.getItem(p2)!!
            viewModel.setSigningPowers(signingPowers.name)
        }


        val otherServicesAdapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_list_item_1,
            OtherService.values()
        )
        requireView().findViewById<AutoCompleteTextView>(R.id.services_select).setAdapter(otherServicesAdapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.services_select).onItemClickListener = AdapterView.OnItemClickListener { _, _, p2, _ ->
            otherServices = otherServicesAdapter.getItem(p2)!!
            viewModel.setOtherServices(otherServices.name)
        }

    }

    override fun onStart() {
        super.onStart()

        // Each flow is collected in its own coroutine
        scope.launch {
            viewModel.category.collect {
                requireView().findViewById<AutoCompleteTextView>(R.id.category_select).setText(it)
            }
        }
        scope.launch {
            viewModel.currency.collect {
                requireView().findViewById<AutoCompleteTextView>(R.id.currency_select).setText(it)
            }
        }
        scope.launch {
            viewModel.signingPowers.collect {
                requireView().findViewById<AutoCompleteTextView>(R.id.signing_select).setText(it)
            }
        }
        scope.launch {
            viewModel.otherServices.collect {
                requireView().findViewById<AutoCompleteTextView>(R.id.services_select).setText(it)
            }
        }

    }
}
