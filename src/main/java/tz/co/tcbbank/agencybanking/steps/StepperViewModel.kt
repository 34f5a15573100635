/*
 * Keeps the entries of a multi-step form as strings, each in a private MutableStateFlow that is
 * shown to callers only as a read-only StateFlow. Callers write through the set methods and read
 * or collect the public flows, so every holder of the same instance sees the latest entry.
 * getFullName builds one string from the current name values when it is called. When the ViewModel
 * is cleared, onCleared writes empty strings into most of the flows.
 */
package tz.co.tcbbank.agencybanking.steps

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StepperViewModel : ViewModel() {

    /**
     * data
     */
    private val _accountType = MutableStateFlow ("Individual")
    /**
     * Like every public flow below, the getter returns the backing MutableStateFlow typed as
     * StateFlow, so outside code can read and collect it but cannot assign its value without a
     * cast. accountType starts as "Individual", and no method in this class sets it.
     */
    val accountType : StateFlow<String>
        get() = _accountType

    /**
     * Every field other than accountType starts as an empty string, so readers cannot tell "not
     * entered yet" apart from an entry the user cleared.
     */
    private val _branch = MutableStateFlow("")
    val branch : StateFlow<String>
        get() = _branch

    private val _firstName = MutableStateFlow ("")
    val firstName : StateFlow<String>
        get() = _firstName

    private val _middleName = MutableStateFlow ("")
    val middleName : StateFlow<String>
        get() = _middleName

    private val _lastName = MutableStateFlow ("")
    val lastName : StateFlow<String>
        get() = _lastName

    private val _nationality = MutableStateFlow("")
    val nationality : StateFlow<String>
        get() = _nationality

    private val _nin = MutableStateFlow("")
    val nin : StateFlow<String>
        get() = _nin

    private val _gender = MutableStateFlow("")
    val gender : StateFlow<String>
        get() = _gender

    private val _maritalStatus = MutableStateFlow("")
    val maritalStatus : StateFlow<String>
        get() = _maritalStatus

    private val _title = MutableStateFlow("")
    val title : StateFlow<String>
        get() = _title

    private val _employer = MutableStateFlow("")
    val employer : StateFlow<String>
        get() = _employer

    private val _employmentStatus = MutableStateFlow("")
    val employmentStatus : StateFlow<String>
        get() = _employmentStatus

    private val _incomeSource = MutableStateFlow("")
    val incomeSource : StateFlow<String>
        get() = _incomeSource

    private val _monthlyIncome = MutableStateFlow("")
    val monthlyIncome : StateFlow<String>
        get() = _monthlyIncome

    private val _occupation = MutableStateFlow("")
    val occupation : StateFlow<String>
        get() = _occupation

    private val _dateOfBirth = MutableStateFlow("")
    val dateOfBirth : StateFlow<String>
        get() = _dateOfBirth

    private val _birthRegion = MutableStateFlow("")
    val birthRegion : StateFlow<String>
        get() = _birthRegion

    private val _birthDistrict = MutableStateFlow("")
    val birthDistrict : StateFlow<String>
        get() = _birthDistrict

    private val _birthWard = MutableStateFlow("")
    val birthWard : StateFlow<String>
        get() = _birthWard

    private val _birthPlace = MutableStateFlow("")
    val birthPlace : StateFlow<String>
        get() = _birthPlace

    private val _residenceRegion = MutableStateFlow("")
    val residenceRegion : StateFlow<String>
        get() = _residenceRegion


    private val _residenceDistrict = MutableStateFlow("")
    val residenceDistrict : StateFlow<String>
        get() = _residenceDistrict

    private val _residenceWard= MutableStateFlow("")
    val residenceWard : StateFlow<String>
        get() = _residenceWard

    private val _residenceArea = MutableStateFlow("")
    val residenceArea : StateFlow<String>
        get() = _residenceArea

    private val _postalAddress = MutableStateFlow("")
    val postalAddress : StateFlow<String>
        get() = _postalAddress

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber : StateFlow<String>
        get() = _phoneNumber

    private val _otherPhoneNumber = MutableStateFlow("")
    val otherPhoneNumber : StateFlow<String>
        get() = _otherPhoneNumber

    private val _emailAddress = MutableStateFlow("")
    val emailAddress : StateFlow<String>
        get() = _emailAddress

    private val _photo = MutableStateFlow("")
    val photo : StateFlow<String>
        get() = _photo

    private val _signature = MutableStateFlow("")
    val signature : StateFlow<String>
        get() = _signature

    /**
     * setters
     */

    fun setBranch(branch: String) {
        // A StateFlow only emits when the new value differs from the current one, so writing the
        // same string again sends nothing to collectors. The same holds for every setter below.
        _branch.value = branch
    }

    /**
     * Reads the three name flows at the moment of the call, so the result does not update when a
     * name changes later. The parts are always joined with single spaces, so first "A", middle ""
     * and last "B" give "A  B" with two spaces.
     */
    fun getFullName(): String {
        // Uses the public flows' current values, which are the same objects as the private backing
        // flows, so the result matches the last setter calls.
        return "${firstName.value} ${middleName.value} ${lastName.value}"
    }


    fun setFirstName(firstName: String) {
        _firstName.value = firstName
    }

    fun setMiddleName(middleName: String) {
        _middleName.value = middleName
    }

    fun setLastName(lastName: String) {
        _lastName.value = lastName
    }

    fun setNationality(nationality: String) {
        _nationality.value = nationality
    }

    fun setNin(nin: String) {
        _nin.value = nin
    }

    fun setGender(gender: String) {
        _gender.value = gender
    }

    fun setMaritalStatus(status: String) {
        _maritalStatus.value = status
    }

    fun setTitle(title: String) {
        _title.value = title
    }

    fun setEmployer(employer: String) {
        _employer.value = employer
    }

    fun setEmploymentStatus(status: String) {
        _employmentStatus.value = status
    }

    /**
     * Income is kept as the raw string the caller passes; nothing here parses it as a number or
     * checks its range.
     */
    fun setMonthlyIncome(income: String) {
        _monthlyIncome.value = income
    }

    fun setOccupation(occupation: String) {
        _occupation.value = occupation
    }

    fun setIncomeSource(source: String) {
        _incomeSource.value = source
    }

    /**
     * The date of birth is stored exactly as given, with no parsing or format check, so any format
     * the caller uses passes through unchanged.
     */
    fun setDateOfBirth(dob: String) {
        _dateOfBirth.value = dob
    }

    fun setBirthRegion(region: String) {
        _birthRegion.value = region
    }

    fun setBirthDistrict(district: String) {
        _birthDistrict.value = district
    }

    fun setBirthWard(ward: String) {
        _birthWard.value = ward
    }

    fun setBirthPlace(place: String) {
        _birthPlace.value = place
    }

    fun setResidenceRegion(region: String) {
        _residenceRegion.value = region
    }

    fun setResidenceDistrict(district: String) {
        _residenceDistrict.value = district
    }

    fun setResidenceWard(ward: String) {
        _residenceWard.value = ward
    }

    fun setResidenceArea(area: String) {
        _residenceArea.value = area
    }

    fun setPostalAddress(postalAddress: String) {
        _postalAddress.value = postalAddress
    }

    fun setEmailAddress(emailAddress: String) {
        _emailAddress.value = emailAddress
    }

    fun setPhoneNumber(phoneNumber: String) {
        _phoneNumber.value = phoneNumber
    }

    fun setOtherPhoneNumber(phoneNumber: String) {
        _otherPhoneNumber.value = phoneNumber
    }

    /**
     * Only the path string is stored; nothing here opens, reads or checks the file it names.
     */
    fun setPhoto(dpPath: String) {
        _photo.value = dpPath
    }

    fun setSignature(signature: String) {
        _signature.value = signature
    }

    /**
     * Runs once, when the owner of this ViewModel is finished with it for good. Any collector
     * still attached then receives an empty string for each field reset below.
     */
    override fun onCleared() {
        super.onCleared()
        //clearing the entered form values
        _accountType.value = ""
        _birthRegion.value = ""
        _birthDistrict.value = ""
        _birthWard.value = ""
        _birthPlace.value = ""
        _photo.value = ""
        _emailAddress.value = ""
        _employmentStatus.value = ""
        _firstName.value = ""
        _gender.value = ""
        _lastName.value = ""
        _middleName.value = ""
        _monthlyIncome.value = ""
        _nationality.value = ""
        _occupation.value = ""
        _otherPhoneNumber.value = ""
        _phoneNumber.value = ""
        _postalAddress.value = ""
        _residenceArea.value = ""
        _residenceDistrict.value = ""
        _residenceRegion.value = ""
        _signature.value = ""
    }
}
