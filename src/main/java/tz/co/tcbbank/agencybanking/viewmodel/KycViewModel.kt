/*
 * Holds the details of one customer being entered for KYC as separate string state flows, one per
 * form field. Each field is a private MutableStateFlow that only its matching setter writes,
 * exposed through a read-only StateFlow that callers collect or read. Setters replace the whole
 * value and do no checks, and the fields do not depend on each other, so they can be set in any
 * order. Every field starts empty except the account type, getFullName builds a name from three of
 * the fields, and onCleared blanks most of them.
 */
package tz.co.tcbbank.agencybanking.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class KycViewModel : ViewModel() {

    /**
     * Account type is the only field with a non-empty starting value; onCleared sets it to an
     * empty string, not back to "Individual".
     */
    private val _accountType = MutableStateFlow("Individual")
    private val _branch = MutableStateFlow("")

    private val _firstName = MutableStateFlow("")
    private val _middleName = MutableStateFlow("")
    private val _lastName = MutableStateFlow("")
    private val _nationality = MutableStateFlow("")

    /**
     * The raw NIN and its formatted form are stored separately, and neither setter updates the
     * other, so a caller that needs both must set both.
     */
    private val _nin = MutableStateFlow("")
    private val _ninFormatted = MutableStateFlow("")

    private val _gender = MutableStateFlow("")
    private val _maritalStatus = MutableStateFlow("")
    private val _title = MutableStateFlow("")
    private val _employer = MutableStateFlow("")
    private val _employmentStatus = MutableStateFlow("")
    private val _incomeSource = MutableStateFlow("")
    private val _monthlyIncome = MutableStateFlow("")
    private val _occupation = MutableStateFlow("")

    private val _dateOfBirth = MutableStateFlow("")

    private val _birthRegion = MutableStateFlow("")
    private val _birthDistrict = MutableStateFlow("")
    private val _birthWard = MutableStateFlow("")
    private val _birthPlace = MutableStateFlow("")

    private val _residenceRegion = MutableStateFlow("")
    private val _residenceDistrict = MutableStateFlow("")
    private val _residenceWard = MutableStateFlow("")
    private val _residenceHouseNo = MutableStateFlow("")
    private val _residenceArea = MutableStateFlow("")

    private val _postalAddress = MutableStateFlow("")
    private val _phoneNumber = MutableStateFlow("")
    private val _otherPhoneNumber = MutableStateFlow("")
    private val _emailAddress = MutableStateFlow("")

    private val _photo = MutableStateFlow("")
    private val _signature = MutableStateFlow("")

    /**
     * Product id, branch, title, marital status, employer, income source, date of birth and
     * residence ward are left as they are by onCleared.
     */
    private val _selectedHand = MutableStateFlow("")
    private val _currentPhoto = MutableStateFlow("")
    private val _productId = MutableStateFlow("")

    /**
     * Each public property is the same flow object as its private backing field, typed as
     * StateFlow, so collectors see every update but cannot set the value without a cast.
     */
    val productId: StateFlow<String> = _productId

    val accountType: StateFlow<String> = _accountType
    val branch: StateFlow<String> = _branch

    val firstName: StateFlow<String> = _firstName
    val middleName: StateFlow<String> = _middleName
    val lastName: StateFlow<String> = _lastName
    val nationality: StateFlow<String> = _nationality

    val nin: StateFlow<String> = _nin
    val ninFormatted: StateFlow<String> = _ninFormatted

    val gender: StateFlow<String> = _gender
    val maritalStatus: StateFlow<String> = _maritalStatus
    val title: StateFlow<String> = _title
    val employer: StateFlow<String> = _employer
    val employmentStatus: StateFlow<String> = _employmentStatus
    val monthlyIncome: StateFlow<String> = _monthlyIncome
    val occupation: StateFlow<String> = _occupation
    val incomeSource: StateFlow<String> = _incomeSource

    val dateOfBirth: StateFlow<String> = _dateOfBirth
    val birthRegion: StateFlow<String> = _birthRegion
    val birthDistrict: StateFlow<String> = _birthDistrict
    val birthWard: StateFlow<String> = _birthWard
    val birthPlace: StateFlow<String> = _birthPlace

    val residenceRegion: StateFlow<String> = _residenceRegion
    val residenceDistrict: StateFlow<String> = _residenceDistrict
    val residenceWard: StateFlow<String> = _residenceWard
    val residenceHouseNo: StateFlow<String> = _residenceHouseNo
    val residenceArea: StateFlow<String> = _residenceArea

    val postalAddress: StateFlow<String> = _postalAddress
    val phoneNumber: StateFlow<String> = _phoneNumber
    val otherPhoneNumber: StateFlow<String> = _otherPhoneNumber
    val emailAddress: StateFlow<String> = _emailAddress

    val photo: StateFlow<String> = _photo
    val signature: StateFlow<String> = _signature

    val selectedHand: StateFlow<String> = _selectedHand
    val currentPhoto: StateFlow<String> = _currentPhoto

    /**
     * Setting a StateFlow to a value equal to its current one emits nothing, so collectors only
     * react when the text actually changes.
     */
    fun setAccountType(accountType: String) {
        _accountType.value = accountType
    }
    fun setProductId(productId: String) {
        _productId.value = productId
    }

    fun setBranch(branch: String) {
        _branch.value = branch
    }

    /**
     * Reads the current values once, not as a flow, and always joins them with single spaces, even
     * when a part is empty. For example, "Asha", "" and "Juma" give "Asha  Juma" with two spaces,
     * and three empty parts give a string of two spaces.
     */
    fun getFullName(): String {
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

    /**
     * The text is stored exactly as passed; no formatting is applied here, so the caller supplies
     * the already formatted NIN.
     */
    fun setNinFormatted(nin: String) {
        _ninFormatted.value = nin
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
    fun setMonthlyIncome(income: String) {
        _monthlyIncome.value = income
    }
    fun setOccupation(occupation: String) {
        _occupation.value = occupation
    }
    fun setIncomeSource(source: String) {
        _incomeSource.value = source
    }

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

    fun setResidenceHouseNo(houseNo: String) {
        _residenceHouseNo.value = houseNo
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
     * Stores the given path string as is. The photo field and the current-photo field are
     * independent, so changing one leaves the other unchanged.
     */
    fun setPhoto(dpPath: String) {
        _photo.value = dpPath
    }

    fun setSignature(signature: String) {
        _signature.value = signature
    }

    fun setSelectedHand(hand: String) {
        _selectedHand.value = hand
    }

    fun setCurrentPhoto(photo: String) {
        _currentPhoto.value = photo
    }

    /**
     * Runs when the ViewModel is cleared and sets the listed fields to empty strings after the
     * base class has run its own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        // Any collector still attached at this point receives the empty value as a new emission.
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
        _nin.value = ""
        _ninFormatted.value = ""
        _occupation.value = ""
        _otherPhoneNumber.value = ""

        _phoneNumber.value = ""
        _postalAddress.value = ""

        _residenceArea.value = ""
        _residenceDistrict.value = ""
        _residenceHouseNo.value = ""
        _residenceRegion.value = ""

        _signature.value = ""
        _selectedHand.value = ""
        _currentPhoto.value = ""
    }
}
