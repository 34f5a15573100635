/*
 * Shows the residence-address step of a multi-step form: a region dropdown, a district dropdown
 * and three text fields. Choices are stored in a StepperViewModel obtained from the host activity.
 * onCreateView binds the views. onViewCreated then fills the region list from a JSON asset and
 * rebuilds the district list each time a region is picked. onStart starts one coroutine per
 * view-model flow, each writing its latest value back into the matching view.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.utils.KArrayAdapter
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

class Step5Fragment : Fragment() {
    /**
     * The provider is keyed on the activity, so every fragment of that activity gets the same
     * instance. The lazy delegate delays requireActivity() until the fragment is attached.
     */
    private val viewModel: StepperViewModel by lazy{
        ViewModelProvider(requireActivity()).get(StepperViewModel::class.java)
    }

    private val scope = CancelOnStopScope(this)

    /**
     * These are assigned in onCreateView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var regionSelect : AutoCompleteTextView
    lateinit var districtSelect : AutoCompleteTextView
    lateinit var areaIn : TextInputEditText
    lateinit var houseNoIn : TextInputEditText
    lateinit var postalAddress : TextInputEditText

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(R.layout.fragment_step_5, container, false)

        regionSelect = view.findViewById(R.id.region_select)
        districtSelect = view.findViewById(R.id.district_select)
        areaIn = view.findViewById(R.id.area)
        houseNoIn = view.findViewById(R.id.house_no)
        postalAddress = view.findViewById(R.id.postal_address)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This adapter is assigned only in the region click listener, so the district listener
        // reads the list built by the latest region pick.
        lateinit var districtAdapter: ArrayAdapter<String>
        try {
            // The asset maps each region name to an array of its districts
            val regionDistrictJSON = Utils.loadJSONFromAsset(requireContext())
            val regionDistrictObj = JSONObject(regionDistrictJSON!!)
            // The region names are the object's keys, in the order JSONObject iterates them.
            val regionList = regionDistrictObj.keys().asSequence().toList()
            val regionAdapter = KArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, regionList)
            regionSelect.setAdapter(regionAdapter)
            regionSelect.setOnItemClickListener { adapterView, _, i, _ ->
                val selectedRegion = regionAdapter.getItem(i) as String
                viewModel.setResidenceRegion(selectedRegion)
                val districtsJSONArray = regionDistrictObj.getJSONArray(selectedRegion)
                // A region mapped to ["A","B"] gives an array of size 2 holding "A" and "B".
                val districtList = Array(districtsJSONArray.length()){districtsJSONArray.getString(it)}
                // Each region pick replaces the district list with a new adapter.
                districtAdapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, districtList)
                districtSelect.setAdapter(districtAdapter)
            }
        }catch (e:Exception){
            e.stackTrace
        }
        // This listener is attached even when loading the asset failed above.
        districtSelect.setOnItemClickListener { adapterView, _, i, _ ->
            val selectedDistrict = districtAdapter.getItem(i) as String
            viewModel.setResidenceDistrict(selectedDistrict)
        }
    }

    override fun onStart() {
        super.onStart()
        // Each flow is collected in its own coroutine
        scope.launch(){
            viewModel.residenceRegion.collect { regionSelect.setText(it) }
        }
        scope.launch {
            viewModel.residenceDistrict.collect { districtSelect.setText(it) }
        }
        scope.launch {
            viewModel.residenceArea.collect { areaIn.setText(it) }
        }
        scope.launch {
            viewModel.residenceHouseNo.collect { houseNoIn.setText(it) }
        }
        scope.launch {
            viewModel.postalAddress.collect { postalAddress.setText(it) }
        }
    }
}
