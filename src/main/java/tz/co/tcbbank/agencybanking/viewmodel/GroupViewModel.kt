/*
 * Holds the state of a multi-field form, with one MutableStateFlow per field, each exposed as a
 * read-only StateFlow for screens to collect. Screens write through the setters, each of which
 * replaces the value of one flow outright without checks. They read back from the public flows.
 * Signatory data is kept apart and wrapped in a SignatoriesUiState. When the ViewModel is cleared,
 * onCleared blanks the text fields and the rims list.
 */
package tz.co.tcbbank.agencybanking.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import tz.co.tcbbank.agencybanking.model.RimName

class GroupViewModel : ViewModel() {

    /**
     * Name, email, currency, category, signing powers and other services start as empty strings.
     * Every other text field starts as "NA" until its setter runs.
     */
    private val _name = MutableStateFlow("")
    private val _tradeName = MutableStateFlow("NA")
    private val _description = MutableStateFlow("NA")
    private val _tinNo = MutableStateFlow("NA")
    private val _registrationNo = MutableStateFlow("NA")
    private val _businessType = MutableStateFlow("NA")

    private val _emailAddress = MutableStateFlow("")
    private val _registeredAddress = MutableStateFlow("NA")
    private val _businessPhysicalAddress = MutableStateFlow("NA")
    private val _areaStreet = MutableStateFlow("NA")
    private val _officePhoneNo = MutableStateFlow("NA")
    private val _companyHeadOfficeAddress = MutableStateFlow("NA")
    private val _postalAddress = MutableStateFlow("NA")
    private val _houseNo = MutableStateFlow("NA")
    private val _faxNo = MutableStateFlow("NA")
    private val _expectedMonthlyIncome = MutableStateFlow("NA")
    private val _currency = MutableStateFlow("")
    private val _category = MutableStateFlow("")
    private val _signingPowers = MutableStateFlow("")
    private val _otherServices = MutableStateFlow("")
    /**
     * The rims list starts empty and is only ever replaced whole by setRims.
     */
    private val _rims = MutableStateFlow(emptyList<String>())


    /**
     * Its inferred type is MutableStateFlow<SignatoriesUiState.Success>, so only Success values
     * can be stored here. The public signatories property widens it to SignatoriesUiState because
     * StateFlow is covariant in its type.
     */
    private val _signatories = MutableStateFlow(SignatoriesUiState.Success(emptyList()))


    /**
     * Each public property is the same flow object typed as read-only, so collectors see every
     * setter write. Callers can change values only through the setters.
     */
    val name: StateFlow<String> = _name
    val tradeName: StateFlow<String> = _tradeName
    val description: StateFlow<String> = _description
    val tinNo: StateFlow<String> = _tinNo
    val registrationNo: StateFlow<String> = _registrationNo
    val businessType: StateFlow<String> = _businessType
    val emailAddress: StateFlow<String> = _emailAddress
    val registeredAddress: StateFlow<String> = _registeredAddress
    val businessPhysicalAddress: StateFlow<String> = _businessPhysicalAddress
    val areaStreet: StateFlow<String> = _areaStreet
    val officePhoneNo: StateFlow<String> = _officePhoneNo
    val companyHeadOfficeAddress: StateFlow<String> = _companyHeadOfficeAddress
    val postalAddress: StateFlow<String> = _postalAddress
    val houseNo: StateFlow<String> = _houseNo
    val faxNo: StateFlow<String> = _faxNo
    val expectedMonthlyIncome: StateFlow<String> = _expectedMonthlyIncome
    val currency: StateFlow<String> = _currency
    val category : StateFlow<String> = _category
    val signingPowers : StateFlow<String> = _signingPowers
    val otherServices : StateFlow<String> = _otherServices
    val rims : StateFlow<List<String>> = _rims


    val signatories: StateFlow<SignatoriesUiState> = _signatories


    /**
     * StateFlow drops a value equal to the current one, so calling setName("A") twice notifies
     * collectors once. A slow collector may also miss intermediate values and see only the latest.
     */
    fun setName(name: String) {
        _name.value = name
    }

    fun setTradeName(tradeName: String) {
        _tradeName.value = tradeName
    }

    fun setDescription(description: String) {
        _description.value = description
    }

    fun setTinNo(tinNo: String) {
        _tinNo.value = tinNo
    }

    fun setRegistrationNo(registrationNo: String) {
        _registrationNo.value = registrationNo
    }

    fun setBusinessType(businessType: String) {
        _businessType.value = businessType
    }

    fun setEmailAddress(emailAddress: String) {
        _emailAddress.value = emailAddress
    }

    fun setRegisteredAddress(registeredAddress: String) {
        _registeredAddress.value = registeredAddress
    }

    fun setBusinessPhysicalAddress(businessPhysicalAddress: String) {
        _businessPhysicalAddress.value = businessPhysicalAddress
    }

    fun setAreaStreet(areaStreet: String) {
        _areaStreet.value = areaStreet
    }

    fun setOfficePhoneNo(officePhoneNo: String) {
        _officePhoneNo.value = officePhoneNo
    }

    fun setCompanyHeadOfficeAddress(companyHeadOfficeAddress: String) {
        _companyHeadOfficeAddress.value = companyHeadOfficeAddress
    }

    fun setHouseNo(houseNo: String) {
        _houseNo.value = houseNo
    }

    fun setFaxNo(faxNo: String) {
        _faxNo.value = faxNo
    }

    fun setExpectedMonthlyIncome(expectedMonthlyIncome: String) {
        _expectedMonthlyIncome.value = expectedMonthlyIncome
    }

    fun setCurrency(currency: String) {
        _currency.value = currency
    }

    fun setCategory(category: String) {
        _category.value = category
    }

    fun setSigningPowers(signingPowers: String) {
        _signingPowers.value = signingPowers
    }

    fun setOtherServices(otherServices: String) {
        _otherServices.value = otherServices
    }

    fun setPostalAddress(postalAddress : String) {
        _postalAddress.value = postalAddress
    }

    /**
     * The new list replaces the old one rather than being merged with it. A list equal by content
     * to the current one causes no emission.
     */
    fun setRims(rims : List<String>) {
        _rims.value = rims
    }


    /**
     * The given list is wrapped in a new Success. Because Success is a data class, a list with the
     * same content as before compares equal and does not re-emit.
     */
    fun setSignatories(signatories: List<RimName>) {
        _signatories.value = SignatoriesUiState.Success(signatories)
    }


    /**
     * Every text field is set to "", including those that started as "NA", and rims is emptied.
     * _signatories keeps its last value.
     */
    override fun onCleared() {
        super.onCleared()
        _name.value = ""
        _tradeName.value = ""
        _description.value = ""
        _tinNo.value = ""
        _registrationNo.value = ""
        _businessType.value = ""
        _registeredAddress.value = ""
        _emailAddress.value = ""
        _businessPhysicalAddress.value = ""
        _areaStreet.value = ""
        _officePhoneNo.value = ""
        _companyHeadOfficeAddress.value = ""
        _houseNo.value = ""
        _faxNo.value = ""
        _expectedMonthlyIncome.value = ""
        _currency.value = ""
        _category.value = ""
        _signingPowers.value = ""
        _postalAddress.value = ""
        _otherServices.value = ""
        _rims.value = emptyList()
    }

    /**
     * Success carries the signatory names and Error carries a Throwable. A when over this sealed
     * class must handle both to be exhaustive.
     */
    sealed class SignatoriesUiState {

        data class Success(val rimNames: List<RimName>) : SignatoriesUiState()

        data class Error(val exception: Throwable) : SignatoriesUiState()
    }


}
