/*
 * Holds the answers of a multi-step form as separate StateFlow fields, one per value, each
 * starting from an empty string, zero or an empty list. Screens write through the set and update
 * methods and read or collect the public read-only flows. The fields do not depend on each other,
 * so no call order is required, and nothing checks or validates values. The only extra logic is
 * that bank names are appended to a copied list, toString prints a subset of fields, and onCleared
 * puts most fields back to their starting values.
 */
package tz.co.tcbbank.agencybanking.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class StepperViewModel : ViewModel() {
    private val _openingReasonId = MutableStateFlow("")
    /**
     * The getter returns the same backing flow typed as the read-only StateFlow, so callers can
     * read and collect but cannot assign through this type. A collector gets the current value at
     * once and then each later change. Assigning a value equal to the current one sends nothing,
     * because StateFlow skips equal values.
     */
    val openingReasonId: StateFlow<String>
        get() = _openingReasonId
    
    private val _accountType = MutableStateFlow("")
    val accountType: StateFlow<String>
        get() = _accountType

    private val _title = MutableStateFlow("")
    val title: StateFlow<String>
        get() = _title

    private val _firstName = MutableStateFlow("")
    val firstName: StateFlow<String>
        get() = _firstName

    private val _middleName = MutableStateFlow("")
    val middleName: StateFlow<String>
        get() = _middleName

    private val _lastName = MutableStateFlow("")
    val lastName: StateFlow<String>
        get() = _lastName

    private val _nationality = MutableStateFlow("")
    val nationality: StateFlow<String>
        get() = _nationality

    /**
     * The numeric id and the gender label below are set by separate methods. They only agree if
     * the caller sets both, and zero is the unset value.
     */
    private val _genderId = MutableStateFlow(0)
    val genderId: StateFlow<Int>
        get() = _genderId

    private val _gender = MutableStateFlow("")
    val gender: StateFlow<String>
        get() = _gender

    private val _marital = MutableStateFlow("")
    val marital: StateFlow<String>
        get() = _marital

    private val _maritalId = MutableStateFlow(0)
    val maritalId: StateFlow<Int>
        get() = _maritalId

    private val _nationalityId = MutableStateFlow(0)
    val nationalityId: StateFlow<Int>
        get() = _nationalityId

    private val _employmentStatus = MutableStateFlow("")
    val employmentStatus: StateFlow<String>
        get() = _employmentStatus

    private val _employmentTitle = MutableStateFlow("")
    val employmentTitle: StateFlow<String>
        get() = _employmentTitle

    private val _employer = MutableStateFlow("")
    val employer: StateFlow<String>
        get() = _employer

    private val _monthlyIncome = MutableStateFlow("")
    val monthlyIncome: StateFlow<String>
        get() = _monthlyIncome

    private val _occupation = MutableStateFlow("")
    val occupation: StateFlow<String>
        get() = _occupation

    private val _incomeSource = MutableStateFlow("")
    val incomeSource: StateFlow<String>
        get() = _incomeSource

    private val _chequeNumber = MutableStateFlow("")
    val chequeNumber: StateFlow<String>
        get() = _chequeNumber

    /**
     * Zero is both the starting value and the reset value, so a real value of zero cannot be told
     * apart from no value. The unit of this number is not fixed here.
     */
    private val _dob = MutableStateFlow(0L)
    val dob: StateFlow<Long>
        get() = _dob

    private val _birthRegion = MutableStateFlow("")
    val birthRegion: StateFlow<String>
        get() = _birthRegion

    private val _birthDistrict = MutableStateFlow("")
    val birthDistrict: StateFlow<String>
        get() = _birthDistrict

    private val _birthArea = MutableStateFlow("")
    val birthArea: StateFlow<String>
        get() = _birthArea

    private val _residenceRegion = MutableStateFlow("")
    val residenceRegion: StateFlow<String>
        get() = _residenceRegion

    private val _residenceDistrict = MutableStateFlow("")
    val residenceDistrict: StateFlow<String>
        get() = _residenceDistrict

    private val _residenceArea = MutableStateFlow("")
    val residenceArea: StateFlow<String>
        get() = _residenceArea

    private val _residenceHouseNo = MutableStateFlow("")
    val residenceHouseNo: StateFlow<String>
        get() = _residenceHouseNo

    private val _postalAddress = MutableStateFlow("")
    val postalAddress: StateFlow<String>
        get() = _postalAddress

    private val _phoneNumber = MutableStateFlow("")
    val phoneNumber: StateFlow<String>
        get() = _phoneNumber

    private val _otherPhoneNumber = MutableStateFlow("")
    val otherPhoneNumber: StateFlow<String>
        get() = _otherPhoneNumber

    private val _emailAddress = MutableStateFlow("")
    val emailAddress: StateFlow<String>
        get() = _emailAddress

    /**
     * The list object is mutable, so changing it in place and assigning the same reference back
     * would not emit, because the new value equals the old. For that reason additions build a new
     * list.
     */
    private val _otherBanks = MutableStateFlow<ArrayList<String>>(ArrayList())
    val otherBanks: StateFlow<ArrayList<String>>
        get() = _otherBanks

    private val _otherAccounts = MutableStateFlow<ArrayList<String>>(ArrayList())
    val otherAccounts: StateFlow<ArrayList<String>>
        get() = _otherAccounts

    private val _attachmentId = MutableStateFlow(0)
    val attachmentId: StateFlow<Int>
        get() = _attachmentId

    private val _currentCode = MutableStateFlow(0)
    val currentCode: StateFlow<Int>
        get() = _currentCode

    private val _idNo = MutableStateFlow("")
    val idNo: StateFlow<String>
        get() = _idNo

    private val _idType = MutableStateFlow("")
    val idType: StateFlow<String>
        get() = _idType

    /**
     * File paths and the image strings further down are kept in separate flows with separate
     * setters. toString prints the paths but not the images.
     */
    private val _idPath = MutableStateFlow("")
    val idPath: StateFlow<String>
        get() = _idPath

    private val _dpPath = MutableStateFlow("")
    val dpPath: StateFlow<String>
        get() = _dpPath

    private val _signaturePath = MutableStateFlow("")
    val signaturePath: StateFlow<String>
        get() = _signaturePath

    private val _idImg = MutableStateFlow("")
    val idImg: StateFlow<String>
        get() = _idImg

    private val _dpImg = MutableStateFlow("")
    val dpImg: StateFlow<String>
        get() = _dpImg

    private val _signatureImg = MutableStateFlow("")
    val signatureImg: StateFlow<String>
        get() = _signatureImg

    private val _selectedHand = MutableStateFlow("")
    val selectedHand: StateFlow<String>
        get() = _selectedHand

    private val _productId = MutableStateFlow("")
    val productId: StateFlow<String>
        get() = _productId

    /**
     * Each setter overwrites the whole value with no checks. Writing to MutableStateFlow.value is
     * thread-safe, and observers are told only when the new value differs from the old.
     */
    fun setOpeningReasonId(openingReasonId: String) {
        _openingReasonId.value = openingReasonId
    }

    fun updateAccountType(newAccountType: String) {
        _accountType.value = newAccountType
    }

    fun setTitle(title: String) {
        _title.value = title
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

    fun setGenderId(genderId: Int) {
        _genderId.value = genderId
    }

    fun setGender(gender: String) {
        _gender.value = gender
    }

    fun setMaritalStatus(marital: String) {
        _marital.value = marital
    }

    fun setMaritalId(maritalId: Int) {
        _maritalId.value = maritalId
    }

    fun setNationalityId(nationalityId: Int) {
        _nationalityId.value = nationalityId
    }

    fun setEmploymentStatus(employmentStatus: String) {
        _employmentStatus.value = employmentStatus
    }

    fun setEmploymentTitle(employmentTitle: String) {
        _employmentTitle.value = employmentTitle
    }

    fun setEmployerName(employerName: String) {
        _employer.value = employerName
    }

    fun setMonthlyIncome(monthlyIncome: String) {
        _monthlyIncome.value = monthlyIncome
    }

    fun setOccupation(occupation: String) {
        _occupation.value = occupation
    }

    fun setIncomeSource(incomeSource: String) {
        _incomeSource.value = incomeSource
    }

    fun setChequeNumber(chequeNumber: String) {
        _chequeNumber.value = chequeNumber
    }

    fun setDateOfBirth(dob: Long) {
        _dob.value = dob
    }

    fun setBirthRegion(birthRegion: String) {
        _birthRegion.value = birthRegion
    }

    fun setBirthDistrict(birthDistrict: String) {
        _birthDistrict.value = birthDistrict
    }

    fun setBirthArea(birthArea: String) {
        _birthArea.value = birthArea
    }

    fun setResidenceRegion(residenceRegion: String) {
        _residenceRegion.value = residenceRegion
    }

    fun setResidenceDistrict(residenceDistrict: String) {
        _residenceDistrict.value = residenceDistrict
    }

    fun setResidenceArea(residenceArea: String) {
        _residenceArea.value = residenceArea
    }

    fun setResidenceHouseNo(residenceHouseNo: String) {
        _residenceHouseNo.value = residenceHouseNo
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

    fun setOtherPhoneNumber(otherPhoneNumber: String) {
        _otherPhoneNumber.value = otherPhoneNumber
    }

    /**
     * Empty names are skipped, but duplicates are not checked, so the same bank can be added
     * twice. The addition is made to a copy of the list and the copy is assigned back, so a
     * reference already taken from otherBanks.value keeps the earlier contents.
     */
    fun addToOtherBanks(otherBank: String) {
        // Only the empty string is rejected. A name of a single space passes and is stored as it
        // is.
        if (otherBank.isNotEmpty()) {
            // A new list is needed for observers to be notified. If the old list held ["A"] and
            // "B" is added, the flow goes from ["A"] to a new ["A","B"], and that differs from
            // ["A"], so it emits.
            val temp = ArrayList(_otherBanks.value)
            temp.add(otherBank)
            _otherBanks.value = temp
        }
    }

    fun setAttachmentId(attachmentId: Int) {
        _attachmentId.value = attachmentId
    }

    fun setCurrentCode(code: Int) {
        _currentCode.value = code
    }

    fun setIdType(idType: String) {
        _idType.value = idType
    }

    fun setIdNo(idNo: String) {
        _idNo.value = idNo
    }

    fun setIdPath(idPath: String) {
        _idPath.value = idPath
    }

    fun setDpPath(dpPath: String) {
        _dpPath.value = dpPath
    }

    fun setSignaturePath(signaturePath: String) {
        _signaturePath.value = signaturePath
    }

    fun setIdImg(idPath: String) {
        _idImg.value = idPath
    }

    fun setDpImg(dpPath: String) {
        _dpImg.value = dpPath
    }

    fun setSignatureImg(signaturePath: String) {
        _signatureImg.value = signaturePath
    }

    fun setSelectedHand(selectedHand: String) {
        _selectedHand.value = selectedHand
    }

    fun setProductId(productId: String) {
        _productId.value = productId
    }

    /**
     * Builds one line from the current values at the time of the call, in a fixed order, and
     * leaves out fields such as title, employer, income, other phone, the bank list and the image
     * strings. With starting values, numbers print as 0 and strings print as nothing after the
     * colon, for example "Account type: , Attachment: 0, Birth area: , ...".
     */
    override fun toString(): String {
        return "StepperViewModel {" +
                "Account type: ${accountType.value}, " +
                "Attachment: ${attachmentId.value}, " +
                "Birth area: ${birthArea.value}, " +
                "Birth district: ${birthDistrict.value}, " +
                "Birth region: ${birthRegion.value}, " +
                "Cheque Number: ${chequeNumber.value}, " +
                "Date of birth: ${dob.value}, " +
                "Display Picture: ${dpPath.value}, " +
                "Email Address: ${emailAddress.value}, " +
                "Employment Status: ${employmentStatus.value}, " +
                "First Name: ${firstName.value}, " +
                "Middle Name: ${middleName.value}, " +
                "Last Name: ${lastName.value}, " +
                "Gender: ${gender.value}, " +
                "Gender: ${gender.value}, " +
                "Nationality: ${nationality.value}, " +
                "Marital Status: ${marital.value}" +
                " Occupation: ${occupation.value}, " +
                "Phone Number: ${phoneNumber.value}, " +
                "Postal Address: ${postalAddress.value}, " +
                "Residence: {Region: ${residenceRegion.value}, District: ${residenceDistrict.value}, Area: ${residenceArea.value}, House No.: ${residenceHouseNo.value}}, " +
                "signature: ${signaturePath.value}, " +
                "ID: ${idPath.value}, " +
                "ID Input: ${idNo.value}, " +
                "Selected Hand: ${selectedHand.value}, " +
                "Product ID: ${productId.value} " +
                "}"
    }

    /**
     * Runs when the owner of the view model is finished with it. super.onCleared() is called
     * first, and then the fields assigned below go back to their declared starting values, so
     * anything still collecting sees the empty state. Fields not assigned here, such as employer,
     * employment title, id type and the three image strings, keep their last values.
     */
    override fun onCleared() {
        super.onCleared()
        _accountType.value = ""
        _openingReasonId.value = ""
        _attachmentId.value = 0
        _currentCode.value = 0
        _birthArea.value = ""
        _birthDistrict.value = ""
        _birthRegion.value = ""
        _chequeNumber.value = ""
        // The literal 0 is taken as a Long here because it is a constant assigned to a Long flow.
        _dob.value = 0
        _dpPath.value = ""
        _emailAddress.value = ""
        _employmentStatus.value = ""
        _title.value = ""
        _firstName.value = ""
        _gender.value = ""
        _genderId.value = 0
        _idPath.value =  ""
        _idNo.value =  ""
        _incomeSource.value = ""
        _lastName.value = ""
        _marital.value = ""
        _maritalId.value = 0
        _middleName.value = ""
        _monthlyIncome.value = ""
        _nationality.value = ""
        _nationalityId.value = 0
        _occupation.value = ""
        _otherPhoneNumber.value = ""
        _phoneNumber.value = ""
        _postalAddress.value = ""
        // A new empty list is assigned instead of clearing the current one, so a list reference
        // taken earlier keeps its contents. If the list was already empty, the new one is equal
        // and nothing is emitted.
        _otherBanks.value = ArrayList()
        // The account list is only ever replaced here. No method shown adds to it, so after a
        // reset it is empty again.
        _otherAccounts.value = ArrayList()
        _residenceArea.value = ""
        _residenceDistrict.value = ""
        _residenceHouseNo.value = ""
        _residenceRegion.value = ""
        _signaturePath.value = ""
        _selectedHand.value = ""
        // The product id is the last field reset. Writing the same empty string again sends
        // nothing to collectors.
        _productId.value = ""
    }
}
