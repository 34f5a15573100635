/*
 * Mutable request body for createCustomerOtherId. Callers fill it field by field through the
 * setters and append files with addAttachment, and Retrofit's Gson converter then turns the object
 * into JSON. Every personal, contact, residence, employment and ID detail is a plain string. Each
 * setter stores its argument as given, with no trimming or checking. The attachment list has no
 * getter or setter, so it can only grow.
 */
package tz.co.tcbbank.agencybanking.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Customer request for onboarding with an ID other than the national ID card.
 */
public class CustomerReq {
    /**
     * Gson names each JSON key after its field, so renaming a field changes what the server
     * receives. By default Gson also leaves out fields that are still null, so a value that is
     * never set is simply absent from the request.
     */
    private String customerTypeId;
    private String nationality;
    private String title;
    private String birthDistrict;
    private String birthRegion;
    private String birthPlace;
    private String firstName;
    private String middleName;
    private String lastName;
    private String emailAddress;
    private String phoneNumber;
    /**
     * The date of birth is a string, so the caller decides its format; nothing here parses it or
     * checks its range.
     */
    private String dob;
    private String employmentStatus;
    private String maritalStatus;
    private String occupation;
    /**
     * Income is text as well, so a value such as "500000" goes out as a JSON string, not a number.
     */
    private String monthlyIncome;
    private String employer;
    private String chequeNumber;
    private String gender;
    /**
     * The document type and number are stored separately, and nothing here ties the number to the
     * type, so a caller has to check them together before sending.
     */
    private String idType;
    private String idNumber;
    private String postalAddress;
    private String incomeSource;
    private String residenceRegion;
    private String residenceDistrict;
    private String residenceArea;
    private String residenceHouseNo;
    private String otherPhoneNumber;
    /**
     * Signature and photo hold whatever image text the caller puts in. They travel inline in the
     * JSON body, so large images make the request large.
     */
    private String signature;
    private String photo;
    private String city;
    private String productId;
    /**
     * The list starts empty, so addAttachment never needs a null check, and a request with no
     * files serializes this field as an empty array.
     */
    private List<Attachment> attachments = new ArrayList<>();

    /**
     * Gson reads the fields directly, not these accessors, so the JSON is decided by the fields
     * alone; each getter and setter only reads or writes its own field.
     */
    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBirthDistrict() {
        return birthDistrict;
    }

    public void setBirthDistrict(String birthDistrict) {
        this.birthDistrict = birthDistrict;
    }

    public String getBirthRegion() {
        return birthRegion;
    }

    public void setBirthRegion(String birthRegion) {
        this.birthRegion = birthRegion;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public String getEmployer() {
        return employer;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getIncomeSource() {
        return incomeSource;
    }

    public void setIncomeSource(String incomeSource) {
        this.incomeSource = incomeSource;
    }

    public String getResidenceRegion() {
        return residenceRegion;
    }

    public void setResidenceRegion(String residenceRegion) {
        this.residenceRegion = residenceRegion;
    }

    public String getResidenceDistrict() {
        return residenceDistrict;
    }

    public void setResidenceDistrict(String residenceDistrict) {
        this.residenceDistrict = residenceDistrict;
    }

    public String getResidenceArea() {
        return residenceArea;
    }

    public void setResidenceArea(String residenceArea) {
        this.residenceArea = residenceArea;
    }

    public String getResidenceHouseNo() {
        return residenceHouseNo;
    }

    public void setResidenceHouseNo(String residenceHouseNo) {
        this.residenceHouseNo = residenceHouseNo;
    }

    public String getOtherPhoneNumber() {
        return otherPhoneNumber;
    }

    public void setOtherPhoneNumber(String otherPhoneNumber) {
        this.otherPhoneNumber = otherPhoneNumber;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Appends to the end in call order and keeps duplicates. Nothing removes an entry, so an
     * object reused for a second request still carries the earlier files.
     */
    public void addAttachment(Attachment attachment) {
        attachments.add(attachment);
    }
}
