/*
 * Holds one customer's know-your-customer request data as plain mutable fields, filled through
 * setters and read back through getters. Several fields start with preset values that stay until a
 * setter replaces them: nationality, marital status, ID type, title, branch code, relationship
 * officer id and city. setResidenceRegion also writes city, so city ends up as whichever of
 * setResidenceRegion and setCity ran last. Attachments start as an empty list; addAttachment
 * appends to whatever list the field holds at that moment, including one handed in through
 * setAttachments.
 */
package tz.co.tcbbank.agencybanking.model;

import java.util.ArrayList;
import java.util.List;

public class KycReq {

    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * Preset kept until setNationality is called. A setter given null stores null and does not
     * bring the preset back, and the same holds for every preset field below.
     */
    private String nationality = "Tanzanian";
    private String gender;
    /**
     * Preset marital status, shown as is when no stored value replaces it.
     */
    private String maritalStatus = "Single";
    private String employmentStatus;
    private String monthlyIncome;
    private String occupation;
    private String incomeSource;
    private String chequeNumber;
    /**
     * Date of birth is kept as free text; this class neither checks nor converts its format.
     */
    private String dob;
    private String birthRegion;
    private String birthDistrict;
    private String birthPlace;
    private String residenceRegion;
    private String residenceDistrict;
    private String residenceArea;
    private String residenceHouseNo;
    private String postalAddress;
    private String phoneNumber;
    private String otherPhoneNumber;
    private String emailAddress;
    /**
     * Preset ID type. Callers that never call setIdType send and show this value.
     */
    private String idType = "National_Id_Card";
    private String photo;
    private String productId;
    private String signature;
    private String idNumber;
    /**
     * Starts empty and non-null, so addAttachment can append without a null check. The same list
     * object is returned by getAttachments, so changes made through that reference change this
     * request too.
     */
    private List<Attachment> attachments = new ArrayList<>();
    /**
     * Preset title, replaced only through setTitle.
     */
    private String title = "Mr";
    private String employer;
    private String birthWard;
    private String residenceWard;
    /**
     * Preset branch code and relationship officer id, both kept as strings and sent as they stand
     * unless a setter changes them.
     */
    private String branchCode = "110";
    private String relationshipOfficerId = "0";
    /**
     * Preset city. setResidenceRegion overwrites it, so a city that differs from the region needs
     * a setCity call made after the region is set.
     */
    private String city = "DAR ES SALAAM";
    /**
     * No preset, unlike the fields above, so it stays null until setCustomerTypeId is called.
     */
    private String customerTypeId ;

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getNationality() {
        return nationality;
    }

    public String getGender() {
        return gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getEmploymentStatus() {
        return employmentStatus;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getIncomeSource() {
        return incomeSource;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public String getDob() {
        return dob;
    }

    public String getBirthRegion() {
        return birthRegion;
    }

    public String getBirthDistrict() {
        return birthDistrict;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getResidenceRegion() {
        return residenceRegion;
    }

    public String getResidenceDistrict() {
        return residenceDistrict;
    }

    public String getResidenceArea() {
        return residenceArea;
    }

    public String getResidenceHouseNo() {
        return residenceHouseNo;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getOtherPhoneNumber() {
        return otherPhoneNumber;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getIdType() {
        return idType;
    }

    public String getPhoto() {
        return photo;
    }

    public String getProductId() {
        return productId;
    }

    public String getSignature() {
        return signature;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getEmployer() {
        return employer;
    }

    public String getBirthWard() {
        return birthWard;
    }

    public String getResidenceWard() {
        return residenceWard;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getRelationshipOfficerId() {
        return relationshipOfficerId;
    }

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns the live list, not a copy: adding to or clearing the returned list changes this
     * request.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setEmploymentStatus(String employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setIncomeSource(String incomeSource) {
        this.incomeSource = incomeSource;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setBirthRegion(String birthRegion) {
        this.birthRegion = birthRegion;
    }

    public void setBirthDistrict(String birthDistrict) {
        this.birthDistrict = birthDistrict;
    }

    public void setBirthPlace(String birthPlace){ this.birthPlace = birthPlace; }

    /**
     * Also sets city. For example, setResidenceRegion("X") leaves residenceRegion and city both
     * equal to "X", replacing the preset city or any earlier setCity value.
     */
    public void setResidenceRegion(String residenceRegion) {
        this.residenceRegion = residenceRegion;
        this.city = residenceRegion;
    }

    public void setResidenceDistrict(String residenceDistrict) {
        this.residenceDistrict = residenceDistrict;
    }

    public void setResidenceArea(String residenceArea) {
        this.residenceArea = residenceArea;
    }

    public void setResidenceHouseNo(String residenceHouseNo) {
        this.residenceHouseNo = residenceHouseNo;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setOtherPhoneNumber(String otherPhoneNumber) {
        this.otherPhoneNumber = otherPhoneNumber;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setEmployer(String employer) {
        this.employer = employer;
    }

    public void setBirthWard(String birthWard) {
        this.birthWard = birthWard;
    }

    public void setResidenceWard(String residenceWard) {
        this.residenceWard = residenceWard;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setRelationshipOfficerId(String relationshipOfficerId) {
        this.relationshipOfficerId = relationshipOfficerId;
    }

    public void setCity(String city) {
        this.city = city;
    }
    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    /**
     * Replaces the list reference itself. Passing null makes a later addAttachment throw
     * NullPointerException, and a list that cannot be modified makes addAttachment throw as well.
     */
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    /**
     * Appends to the end with no duplicate check, so adding the same attachment twice stores it
     * twice. Readers that want the newest entry take the last element.
     */
    public void addAttachment(Attachment attachment){
        this.attachments.add(attachment);
    }


}
