/*
 * Collects a customer's residence and contact details during account opening and stores each value
 * in a KycViewModel shared with the host activity. The region, district, marital status and title
 * dropdowns write to the view model as soon as an item is picked. The text fields are written only
 * when the next button is tapped. While the fragment is started, the view model's flows are
 * collected back into the widgets, so stored values fill the form again. Picking a region rebuilds
 * the district list from a JSON asset keyed by region name.
 */
package tz.co.tcbbank.agencybanking.steps

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.json.JSONObject
import tz.co.tcbbank.agencybanking.NidaAccountActivity
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.utils.CancelOnStopScope
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.KycViewModel

class CustomerDetailsFragment : Fragment(R.layout.fragment_customer_details) {

    /**
     * The view model is scoped to the activity, so every step hosted by that activity shares the
     * same KycViewModel instance. Lazy creation delays requireActivity() until first use, which is
     * after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(KycViewModel::class.java)
    }

    /**
     * The flow collectors launched in onStart run in this scope.
     */
    private val scope = CancelOnStopScope(this)

    lateinit var profileImage: ImageView
    private lateinit var selectRegion: AutoCompleteTextView
    lateinit var selectDistrict: AutoCompleteTextView
    lateinit var maritalStatus: AutoCompleteTextView
    lateinit var title: AutoCompleteTextView
    lateinit var houseNo: TextInputEditText
    lateinit var area: TextInputEditText
    lateinit var postalAddress: TextInputEditText
    lateinit var email: TextInputEditText
    lateinit var otherMsisdn: TextInputEditText
    lateinit var nextBtn: MaterialButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val personName = view.findViewById<MaterialTextView>(R.id.person_name)
        profileImage = view.findViewById(R.id.profile_image)
        selectRegion = view.findViewById(R.id.select_region)
        selectDistrict = view.findViewById(R.id.select_district)
        maritalStatus = view.findViewById(R.id.marital_status)
        title = view.findViewById(R.id.title)
        houseNo = view.findViewById(R.id.house_no)
        area = view.findViewById(R.id.area)
        postalAddress = view.findViewById(R.id.postal_address)
        email = view.findViewById(R.id.email)
        otherMsisdn = view.findViewById(R.id.other_msisdn)
        nextBtn = view.findViewById(R.id.next_btn)


        if(viewModel.getFullName() != ""){
            personName.text = viewModel.getFullName()
        }

        // The asset is read as a JSON object whose keys are region names and whose values are
        // arrays of district strings. A null load throws at the !! and malformed text throws
        // JSONException. Regions are listed in the order keys() yields them.
        val input = Utils.loadJSONFromAsset(requireContext())
        val jsonObject = JSONObject(input!!)
        val regions = jsonObject.keys().asSequence().toList()
        val regionAdapter = ArrayAdapter<Any>(
            requireContext(),
            android.R.layout.simple_list_item_1,
            regions
        )
        // This adapter is created again on every region selection. The district listener reads
        // whichever adapter was assigned most recently.
        lateinit var districtAdapter: ArrayAdapter<Any>
        selectRegion.setAdapter(regionAdapter)
        // Picking a region stores it and swaps in that region's districts. For example, a key
        // mapped to an array of three strings gives three district options. District text that is
        // already shown is not cleared here.
        selectRegion.setOnItemClickListener { adapterView, view, i, l ->
            val item = (regionAdapter.getItem(i) as String)
            viewModel.setResidenceRegion(item)

            // The item comes from the object's own keys, so the lookup finds an entry.
            // getJSONArray still throws if that entry is not an array.
            val districtArray = jsonObject.getJSONArray(item)
            val districts: Array<String> =
                Array(districtArray.length()) { districtArray.getString(it) }

            districtAdapter = ArrayAdapter<Any>(
                requireContext(),
                android.R.layout.simple_list_item_1,
                districts
            )

            selectDistrict.setAdapter(districtAdapter)
        }

        selectDistrict.setOnItemClickListener { adapterView, view, i, l ->
            val item = (districtAdapter.getItem(i) as String)
            viewModel.setResidenceDistrict(item)
        }

        // The view model receives these display strings exactly as written.
        val maritalStatuses = listOf("Single", "Married", "Divorced", "Widowed")
        val maritalStatusAdapter = ArrayAdapter<Any>(
            requireContext(),
            android.R.layout.simple_list_item_1,
            maritalStatuses
        )
        maritalStatus.setAdapter(maritalStatusAdapter)
        maritalStatus.setOnItemClickListener { adapterView, view, i, l ->
            val item = (maritalStatusAdapter.getItem(i) as String)
            viewModel.setMaritalStatus(item)
        }

        val titles = listOf(
            "Mr", "Mrs", "Ms", "Miss", "Dr", "Professor", "Engineer",
            "Sir", "Rev", "Alhaji", "Apostle", "Justice", "Ndugu", "Honourable", "Ambassador",
            "Mheshimiwa", "Hajjat", "Other", "Father", "Bishop", "Monsr"
        )
        val titlesAdapter = ArrayAdapter<Any>(
            requireContext(),
            android.R.layout.simple_list_item_1,
            titles
        )
        title.setAdapter(titlesAdapter)
        title.setOnItemClickListener { adapterView, view, i, l ->
            val item = (titlesAdapter.getItem(i) as String)
            viewModel.setTitle(item)
        }

        // Empty fields are skipped, so clearing a field leaves any value the view model already
        // holds. The dropdowns are not read here because their listeners have already stored their
        // choices. Navigation casts the host to NidaAccountActivity and throws ClassCastException
        // under any other activity.
        nextBtn.setOnClickListener {
            val houseNoText = houseNo.text.toString()
            val areaText = area.text.toString()
            val postalAddressText = postalAddress.text.toString()
            val emailText = email.text.toString()
            val otherMsisdnText = otherMsisdn.text.toString()
            if(houseNoText.isNotEmpty()) viewModel.setResidenceHouseNo(houseNoText)
            if(areaText.isNotEmpty()) viewModel.setResidenceArea(areaText)
            if(emailText.isNotEmpty()) viewModel.setEmailAddress(emailText)
            if(postalAddressText.isNotEmpty()) viewModel.setPostalAddress(postalAddressText)
            if(otherMsisdnText.isNotEmpty()) viewModel.setOtherPhoneNumber(otherMsisdnText)
            (requireActivity() as NidaAccountActivity).nidaNavController.navigate(R.id.employmentStatusFragment)
        }

    }

    /**
     * Each start launches a fresh set of collectors. Whatever the flows emit is written into the
     * widgets and replaces any text the user has typed but not yet submitted.
     */
    override fun onStart() {
        super.onStart()
        // Each flow is collected in its own coroutine
        scope.launch {
            viewModel.photo.collect { photo ->
                val imageBytes = Base64.decode(photo, 0)
                val decodedImage =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                Glide.with(requireContext()).load(decodedImage).circleCrop().into(profileImage)
            }
        }
        scope.launch {
            viewModel.residenceRegion.collect { region ->
                selectRegion.setText(region)
            }
        }
        scope.launch {
            viewModel.residenceDistrict.collect { district ->
                selectDistrict.setText(district)
            }
        }
        scope.launch {
            viewModel.residenceHouseNo.collect { houseNumber ->
                houseNo.setText(houseNumber)
            }
        }
        scope.launch {
            // The qualified this is needed because the lambda parameter area shadows the field of
            // the same name. The same applies to title, maritalStatus, email and postalAddress
            // below.
            viewModel.residenceArea.collect { area ->
                this@CustomerDetailsFragment.area.setText(area)
            }
        }
        scope.launch {
            viewModel.title.collect { title ->
                this@CustomerDetailsFragment.title.setText(title)
            }
        }
        scope.launch {
            viewModel.maritalStatus.collect { maritalStatus ->
                this@CustomerDetailsFragment.maritalStatus.setText(maritalStatus)
            }
        }
        scope.launch {
            viewModel.emailAddress.collect { email ->
                this@CustomerDetailsFragment.email.setText(email)
            }
        }
        scope.launch {
            viewModel.postalAddress.collect { postalAddress ->
                this@CustomerDetailsFragment.postalAddress.setText(postalAddress)
            }
        }
        scope.launch {
            // No qualifier is needed here because the parameter name differs from the otherMsisdn
            // field.
            viewModel.otherPhoneNumber.collect { otherPhoneNumber ->
                otherMsisdn.setText(otherPhoneNumber)
            }
        }
    }
}
