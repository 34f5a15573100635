/*
 * Collects a person's date of birth, birth region, district and area on one step of a stepper
 * form, sharing values with other steps through the activity-scoped StepperViewModel. onCreateView
 * binds the four inputs. onViewCreated wires a date picker and linked region and district
 * dropdowns that write each choice into the view model. onStart fills the inputs from the view
 * model's flows. The district options depend on the region and are rebuilt from the asset JSON
 * whenever a region is picked.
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
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.StepperViewModel

class Step4Fragment : Fragment()  {
    private val scope = CancelOnStopScope(this)
    /**
     * Taken from the activity's ViewModelProvider, so every fragment in the same activity gets the
     * same instance and values persist while moving between steps.
     */
    private val viewModel: StepperViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StepperViewModel::class.java)
    }
    lateinit var regionSelect: AutoCompleteTextView
    lateinit var districtSelect: AutoCompleteTextView
    lateinit var area: TextInputEditText
    lateinit var dob: TextInputEditText


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_step_4, container, false)
        regionSelect = view.findViewById(R.id.region_select)
        districtSelect = view.findViewById(R.id.district_select)
        area = view.findViewById(R.id.area)
        dob = view.findViewById(R.id.dob)
        return view
    }
    override fun onStart() {
        super.onStart()
        // These collects run one after another in a single coroutine: each collect call suspends
        // until its flow finishes, and only then does the next one start.
        scope.launch {
            viewModel.dob.collect {
                dob.setText(Utils.convertLongToTime(it))
            } 
            viewModel.birthRegion.collect {
                regionSelect.setText(it)
            }
            viewModel.birthDistrict.collect {
                districtSelect.setText(it)
            }
            viewModel.birthArea.collect {
                area.setText(it)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText("SELECT DATE OF BIRTH")

        // Built once each time the view is created and reused for every tap on the field.
        val picker = builder.build()
        dob.setOnClickListener {

            picker.show(childFragmentManager, "MATERIAL_DATE_PICKER")
        }
        // The selection arrives as a Long of milliseconds. It is stored unchanged and shown
        // formatted through Utils.convertLongToTime.
        picker.addOnPositiveButtonClickListener {
            viewModel.setDateOfBirth(it)
            dob.setText(
                Utils.convertLongToTime(it))
        }
         lateinit var districtAdapter : ArrayAdapter<String>
        try {
            // Asset JSON maps each region name to an array of its districts
            val jsonObject = JSONObject(Utils.loadJSONFromAsset(requireContext())!!)
            // The region names are the top-level keys of the JSON object, listed in the object's
            // iteration order.
            val regionList = jsonObject.keys().asSequence()
            val adapter: ArrayAdapter<String> = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_1,
                regionList.toList()
            )
            regionSelect.setAdapter(adapter)
            regionSelect.setOnItemClickListener { _, _, position, _ ->
                val value : String = adapter.getItem(position) as String
                viewModel.setBirthRegion(value)
                // The key always comes from the same object's keys, so a matching entry exists;
                // getJSONArray throws only if that entry is not an array.
                val district = jsonObject.getJSONArray(value)
                val districts = Array(district.length()) {
                    district.getString(it)
                }
                // Replaces the previous district list, so choosing a new region offers only that
                // region's districts.
                districtAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, districts)
                districtSelect.setAdapter(districtAdapter)
            }

        }catch (ex: java.lang.Exception){
            ex.stackTrace
        }

        // districtAdapter is assigned only in the region listener. Until a region is chosen the
        // district field has no adapter, so it shows no items that could trigger this listener.
        districtSelect.setOnItemClickListener { _, _, position, _ ->
            val value : String = districtAdapter.getItem(position) as String
            viewModel.setBirthDistrict(value)
        }
    }
}
