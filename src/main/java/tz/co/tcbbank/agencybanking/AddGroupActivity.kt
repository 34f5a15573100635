/*
 * Gathers a group account's details across a stepper wizard, keeps each filled-in field in a
 * shared GroupViewModel, and submits them all as one account-creation request. onStepChanged
 * rebinds the single add_group_btn for each step, so every click reads only the inputs of the
 * current step before moving forward. When the stepper finishes, onCompleted builds a
 * GroupAccountReq from the view model, and createGroup sends it asynchronously through Retrofit
 * while a progress overlay is shown. A successful reply opens ResultKycActivity with fields from
 * the reply, and an error reply or a network failure is shown in a dialog; both paths hide the
 * overlay and re-enable the button.
 */
package tz.co.tcbbank.agencybanking

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController

import com.aceinteract.android.stepper.StepperNavListener
import com.github.razir.progressbutton.hideProgress
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

import kotlinx.android.synthetic.main.activity_add_group.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import tz.co.tcbbank.agencybanking.model.AccountResponse
import tz.co.tcbbank.agencybanking.model.ErrorResponse
import tz.co.tcbbank.agencybanking.model.GroupAccountReq
import tz.co.tcbbank.agencybanking.net.RestClient
import tz.co.tcbbank.agencybanking.net.RestService
import tz.co.tcbbank.agencybanking.utils.AppSignatureHashHelper
import tz.co.tcbbank.agencybanking.utils.Utils
import tz.co.tcbbank.agencybanking.viewmodel.GroupViewModel

/**
 * Hosts the stepper whose steps are destinations of the group_stepper navigation host, and acts as
 * its StepperNavListener so that it hears step changes and completion.
 */
class AddGroupActivity : BaseActivity() , StepperNavListener {

    companion object {
        private const val TAG = "Add Group Activity"
    }

    /**
     * These fields hold the raw text last read from each input and start as "NA". A click
     * overwrites them even with an empty string, but only non-blank text is copied into the view
     * model, and the request is built from the view model alone.
     */
    private var grpName = "NA"
    private var grpDesc = "NA"
    private var tradeName = "NA"
    private var expectedIncome = "NA"
    private var registrationNo = "NA"
    private var officePhoneNo = "NA"
    private var tinNo = "NA"
    private var emailAddress = "NA"
    private var registeredAddress = "NA"
    private var businessPhysicalAddress = "NA"
    private var areaStreet = "NA"
    private var companyHeadOfficeAddress = "NA"
    private var postalAddress = "NA"
    private var houseNo = "NA"
    private var faxNo = "NA"

    /**
     * Assigned in onCreate; onSupportNavigateUp and onBackPressed read it, so calling them before
     * onCreate would throw UninitializedPropertyAccessException.
     */
    lateinit var groupNavController: NavController

    /**
     * Created on first use with this activity as owner, so every step reads and writes the same
     * instance, and its values survive configuration changes until the activity finishes.
     */
    private val viewModel : GroupViewModel by lazy {
        ViewModelProvider(this).get(GroupViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_add_group

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar must be installed as the action bar first, because the next line and
        // setupActionBarWithNavController both work on supportActionBar.
        setSupportActionBar(toolbar)
        //Show the Up button in the toolbar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val appSignatureHashHelper = AppSignatureHashHelper(this)
        Log.i("TPB App", "HashKey: " + appSignatureHashHelper.appSignatures[0] )

        //Set up the Stepper UI and its Navigation Listener
        stepper.stepperNavListener = this
        // The cast requires the group_stepper container to be a NavHostFragment; any other
        // fragment type throws ClassCastException here.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.group_stepper) as NavHostFragment
        groupNavController = navHostFragment.navController

        // Binding the stepper to the controller ties the current step index to the navigation
        // destination, which is the index that onStepChanged and onBackPressed rely on.
        stepper.setupWithNavController(groupNavController)
        setupActionBarWithNavController(groupNavController)
    }

    //Add back functionality to the Stepper UI Bottom navigation bar i.e return towards the beginning of the Fragments
    override fun onSupportNavigateUp() = groupNavController.navigateUp() || super.onSupportNavigateUp()

    //On Back Pressed navigate to the beginning of the Fragments for those already visited
    override fun onBackPressed() {
        // On the first step, back leaves the activity as usual; on any later step it pops one
        // destination, so from step 2 the user returns to step 1 instead of losing the wizard.
        if (stepper.currentStep == 0) super.onBackPressed()
        else groupNavController.navigateUp()
    }

    override fun getBottomNavigationMenuItemId() = R.id.action_add_group

    /**
     * Reached when the stepper advances past its last step. Any view model value never set stays
     * whatever the view model holds. currency, category, signingPowers, otherServices and rims are
     * not set by any listener in this activity, and registeredAddress is passed in two positions.
     */
    override fun onCompleted() {
        // createGroup only enqueues the call, so the overlay below is shown while the request is
        // in flight. The callbacks hide it and re-enable the button in every outcome.
        createGroup(GroupAccountReq(
            viewModel.name.value,
            viewModel.tradeName.value,
            viewModel.registeredAddress.value,
            viewModel.businessType.value,
            viewModel.tinNo.value,
            viewModel.registrationNo.value,
            viewModel.officePhoneNo.value,
            viewModel.expectedMonthlyIncome.value,
            viewModel.currency.value,
            viewModel.category.value,
            viewModel.signingPowers.value,
            viewModel.otherServices.value,
            viewModel.emailAddress.value,
            viewModel.registeredAddress.value,
            viewModel.businessPhysicalAddress.value,
            viewModel.areaStreet.value,
            viewModel.companyHeadOfficeAddress.value,
            viewModel.postalAddress.value,
            viewModel.houseNo.value,
            viewModel.faxNo.value,
            viewModel.rims.value
        ))

        //Call the on completed Animation of the Progress Overlay present in this Activity
        Utils.animateView(progress_overlay, View.VISIBLE, 0.4F, 200)
    }

    /**
     * Only one button is shared by every step, so each branch replaces its click listener. A click
     * then stores that step's fields and advances, which calls this method again for the next
     * step.
     */
    override fun onStepChanged(step: Int) {
        Toast.makeText(this, "Step changed to: $step", Toast.LENGTH_SHORT).show()
        // Custom Action when Step is changed:
        if (step == 0) {
            add_group_btn.setOnClickListener {

                grpName = findViewById<TextInputEditText>(R.id.grp_name).text.toString()
                // Because isBlank is also true for an empty string, only text with a
                // non-whitespace character passes. Input such as "   " is skipped and leaves the
                // view model's earlier value in place.
                if(grpName.isNotEmpty() && !grpName.isBlank()){
                    viewModel.setName(grpName)
                }

                tradeName = findViewById<TextInputEditText>(R.id.trade_name).text.toString()
                if(tradeName.isNotEmpty() && !tradeName.isBlank()){
                    viewModel.setTradeName(tradeName)
                }

                grpDesc = findViewById<TextInputEditText>(R.id.grp_desc).text.toString()
                if(grpDesc.isNotEmpty() && !grpDesc.isBlank()){
                    viewModel.setDescription(grpDesc)
                    // The description text is stored twice, and the request sends it in the
                    // business type position.
                    viewModel.setBusinessType(grpDesc)
                }

                tinNo = findViewById<TextInputEditText>(R.id.tin_no).text.toString()
                if(tinNo.isNotEmpty() && !tinNo.isBlank()){
                    viewModel.setTinNo(tinNo)
                }

                registrationNo = findViewById<TextInputEditText>(R.id.registration_no).text.toString()
                if(registrationNo.isNotEmpty() && !registrationNo.isBlank()){
                    viewModel.setRegistrationNo(registrationNo)
                }

                expectedIncome = findViewById<TextInputEditText>(R.id.expected_income).text.toString()
                if(expectedIncome.isNotEmpty() && !expectedIncome.isBlank()){
                    viewModel.setExpectedMonthlyIncome(expectedIncome)
                }

                // Moving on to the next step calls onStepChanged again, which replaces this
                // listener before the next click.
                stepper.goToNextStep()
            }
        } else if (step == 1) {
            add_group_btn.setOnClickListener {

                registeredAddress = findViewById<TextInputEditText>(R.id.grp_address).text.toString()
                if(registeredAddress.isNotEmpty() && !registeredAddress.isBlank()){
                    viewModel.setRegisteredAddress(registeredAddress)
                }

                businessPhysicalAddress = findViewById<TextInputEditText>(R.id.business_physical_address).text.toString()
                if(businessPhysicalAddress.isNotEmpty() && !businessPhysicalAddress.isBlank()){
                    viewModel.setBusinessPhysicalAddress(businessPhysicalAddress)
                }

                companyHeadOfficeAddress = findViewById<TextInputEditText>(R.id.head_office_address).text.toString()
                if(companyHeadOfficeAddress.isNotEmpty() && !companyHeadOfficeAddress.isBlank()){
                    viewModel.setCompanyHeadOfficeAddress(companyHeadOfficeAddress)
                }

                postalAddress = findViewById<TextInputEditText>(R.id.postal_address).text.toString()
                if(postalAddress.isNotEmpty() && !postalAddress.isBlank()){
                    viewModel.setPostalAddress(postalAddress)
                }

                areaStreet = findViewById<TextInputEditText>(R.id.area_street).text.toString()
                if(areaStreet.isNotEmpty() && !areaStreet.isBlank()){
                    viewModel.setAreaStreet(areaStreet)
                }

                houseNo = findViewById<TextInputEditText>(R.id.house_no).text.toString()
                if(houseNo.isNotEmpty() && !houseNo.isBlank()){
                    viewModel.setHouseNo(houseNo)
                }

                stepper.goToNextStep()
            }
        } else if (step == 2) {
            add_group_btn.setOnClickListener {

                emailAddress = findViewById<TextInputEditText>(R.id.email_address).text.toString()
                if(emailAddress.isNotEmpty() && !emailAddress.isBlank()){
                    viewModel.setEmailAddress(emailAddress)
                }

                officePhoneNo = findViewById<TextInputEditText>(R.id.office_phone_no).text.toString()
                if(officePhoneNo.isNotEmpty() && !officePhoneNo.isBlank()){
                    viewModel.setOfficePhoneNo(officePhoneNo)
                }

                faxNo = findViewById<TextInputEditText>(R.id.fax_no).text.toString()
                if(faxNo.isNotEmpty() && !faxNo.isBlank()){
                    viewModel.setFaxNo(faxNo)
                }

                stepper.goToNextStep()
            }
        } else if (step == 3) {
            // This step reads no inputs, so the click only advances.
            add_group_btn.setOnClickListener {
                //proceed to the final step
                stepper.goToNextStep()
            }
        } else if (step == 4) {
            // Only the final step relabels the button, to match the submit action that its click
            // triggers through onCompleted.
            add_group_btn.setText(getString(R.string.add_group))
            add_group_btn.setOnClickListener {
                //Completes the stepper, which triggers onCompleted
                stepper.goToNextStep()
            }
        } else println("Unknown")
    }

    /**
     * Builds a Retrofit service and enqueues the call, so the method returns at once. Every UI
     * result is produced later by one of the two callbacks.
     */
    private fun createGroup(groupAccountReq: GroupAccountReq){
        val retrofit = RestClient().getRetrofit(this@AddGroupActivity,"")
        val service = retrofit.create(RestService::class.java)

        val call= service.createGroup(groupAccountReq)

        // Every callback branch re-enables the button, hides the overlay and shows either the
        // result screen or a dialog. Wrapping the UI work in runOnUiThread keeps it on the main
        // thread whichever thread delivers the callback.
        call.enqueue(object: Callback<AccountResponse> {
            override fun onResponse(call: Call<AccountResponse>,
                                    response: Response<AccountResponse>) {

                Log.d(TAG, "Create Group: Success ${response.isSuccessful}")

                val bundle = Bundle()

                // isSuccessful covers HTTP 200 to 299; any other code goes to the error branch
                // even though the request reached the server.
                if (response.isSuccessful) {
                    //Show the new Group Successfully set Up message
                    val gson = Gson()
                    // The body is turned back into JSON only so that it can be logged.
                    val sr = gson.toJson(response.body())
                    Log.d(TAG, "Create Group: Result -> $sr")

                    val groupResponse=response.body()

                    // The body can be null even on success; the safe calls then put null strings
                    // into the bundle rather than throwing. The RIM comes from trackNo, and the
                    // name comes from the request, not the reply.
                    bundle.putString("responseCode", groupResponse?.responseCode)
                    bundle.putString("message",groupResponse?.message)
                    bundle.putString("customerRim",groupResponse?.trackNo)
                    bundle.putString("customerAccount",groupResponse?.accountNo)
                    bundle.putString("firstName",groupAccountReq.registeredName)

                    runOnUiThread {
                        // An exception from the UI updates or from startActivity is printed and
                        // swallowed, so the activity stays open.
                        try {
                            add_group_btn.isEnabled = true
                            add_group_btn.hideProgress(R.string.add_group)
                            //animate the show and hide of the Progress Overlay
                            Utils.animateView(progress_overlay, View.GONE, 0F, 200)
                            //Start the ResultKycActivity
                            var intent = Intent(this@AddGroupActivity, ResultKycActivity::class.java)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                } else{
                    val gson = Gson()
                    // The TypeToken supplies the reflected type that Gson needs to build an
                    // ErrorResponse.
                    val type: Type? = object : TypeToken<ErrorResponse>() {}.type
                    // A non-2xx response is expected to carry a JSON body matching ErrorResponse,
                    // whose error text becomes the dialog message. Otherwise the HTTP status
                    // message is shown.
                    val errorResponse: ErrorResponse? = try {
                        // A null error body makes !! throw, and malformed JSON makes Gson throw.
                        // Both are caught and give null, so the dialog falls back to the HTTP
                        // status message. For example, a 500 reply with an HTML body shows
                        // response.message() instead.
                        gson.fromJson(response.errorBody()!!.charStream(), type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }


                    runOnUiThread {
                        add_group_btn.isEnabled = true
                        add_group_btn.hideProgress(R.string.add_group)
                        Utils.animateView(progress_overlay, View.GONE, 0F, 200)

                        //Display the error that occurred to the user
                        AlertDialog.Builder(this@AddGroupActivity)
                            .setTitle("Error!")
                            .setMessage(errorResponse?.error ?: response.message())
                            .setPositiveButton("OK") { dialog,_ ->
                                dialog.dismiss()
                            }
                            .create().show()
                    }
                }
            }

            // Retrofit calls this when no HTTP response was obtained, such as when the connection
            // fails or the call is cancelled. The throwable's message is the only text shown to
            // the user.
            override fun onFailure(call: Call<AccountResponse>, t: Throwable) {

                Log.d(TAG, "Customer Search: Failure " + t.message)
                t.printStackTrace()

                runOnUiThread {
                    // Same cleanup as the response paths, so the user can press the button and
                    // submit again after the dialog.
                    add_group_btn.isEnabled = true
                    add_group_btn.hideProgress(R.string.add_group)
                    Utils.animateView(progress_overlay, View.GONE, 0F, 200)

                    //Display the error that occurred to the user
                    AlertDialog.Builder(this@AddGroupActivity)
                        .setTitle("Error!")
                        .setMessage(t.message)
                        .setPositiveButton("OK") { dialog,_ ->
                            dialog.dismiss()
                        }
                        .create().show()
                }
            }

        })
    }
}
