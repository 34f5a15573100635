/*
 * Collects the details of a group account request: names, addresses, tax and registration numbers,
 * phone, income, customer numbers and four enum choices. The constructor takes every value except
 * signatories, converting the four enum choices from their constant names. Getters and setters
 * then read and replace fields one at a time. Signatories are set only through setSignatories, so
 * they stay null after construction until that call.
 */
package tz.co.tcbbank.agencybanking.model;

import java.util.ArrayList;
import java.util.List;

import tz.co.tcbbank.agencybanking.enumeration.Category;
import tz.co.tcbbank.agencybanking.enumeration.Currency;
import tz.co.tcbbank.agencybanking.enumeration.OtherService;
import tz.co.tcbbank.agencybanking.enumeration.SigningPowers;

public class GroupAccountReq {

    private String registeredName;

    private String tradeName;

    private String address;

    private String activityType;

    private String tinNumber;

    private String registrationNumber;

    private String officePhoneNumber;

    private String monthlyIncome;

    /**
     * Typed enum fields. The constructor fills them from strings, while the setters take enum
     * values directly and skip that conversion.
     */
    private Currency currency;

    private Category category;

    private SigningPowers signingPowers;

    private OtherService otherServices;

    /**
     * The constructor never touches this field, so getSignatories returns null until
     * setSignatories is called.
     */
    private ArrayList<String> signatories;

    private String emailAddress;

    private String registeredAddress;

    /**
     * Parameters are positional and mostly Strings, so two swapped arguments still compile. Each
     * enum string must equal a constant name exactly: an unmatched name makes valueOf throw
     * IllegalArgumentException, and a null makes it throw NullPointerException.
     */
    public GroupAccountReq(String registeredName, String tradeName, String address, String activityType, String tinNumber, String registrationNumber, String officePhoneNumber, String monthlyIncome, String currency, String category, String signingPowers, String otherService, String emailAddress, String registeredAddress, String businessPhysicalAddress, String areaStreet, String companyHeadOfficeAddress, String postalAddress, String houseNo, String faxNo, List<String> custNo) {
        this.registeredName = registeredName;
        this.tradeName = tradeName;
        this.address = address;
        this.activityType = activityType;
        this.tinNumber = tinNumber;
        this.registrationNumber = registrationNumber;
        this.officePhoneNumber = officePhoneNumber;
        this.monthlyIncome = monthlyIncome;
        // Conversions run in the order currency, category, signingPowers, otherService, and the
        // first bad name stops construction. Because the constructor throws, no partly built
        // object reaches the caller.
        this.currency = Currency.valueOf(currency);
        this.category = Category.valueOf(category);
        this.signingPowers = SigningPowers.valueOf(signingPowers);
        this.otherServices = OtherService.valueOf(otherService);
        this.emailAddress = emailAddress;
        this.registeredAddress = registeredAddress;
        this.businessPhysicalAddress = businessPhysicalAddress;
        this.companyHeadOfficeAddress = companyHeadOfficeAddress;
        this.areaStreet = areaStreet;
        this.postalAddress = postalAddress;
        this.houseNo = houseNo;
        this.faxNo = faxNo;
        // The list reference itself is stored, so later changes the caller makes to that list show
        // up in this request.
        this.custNo = custNo;
    }

    /**
     * Declared after the constructor but still ordinary instance fields, filled by its assignments
     * like the fields above.
     */
    private String businessPhysicalAddress;

    private String companyHeadOfficeAddress;

    private String areaStreet;

    private String postalAddress;

    private String houseNo;

    private String faxNo;

    /**
     * Customer numbers given to the constructor, typed as List, while signatories uses ArrayList.
     */
    private List<String> custNo;

    public Currency getCurrency() {
        return currency;
    }

    public Category getCategory() {
        return category;
    }

    public SigningPowers getSigningPowers() {
        return signingPowers;
    }

    public OtherService getOtherServices() {
        return otherServices;
    }

    public String getRegisteredName() {
        return registeredName;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getAddress() {
        return address;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getTinNumber() {
        return tinNumber;
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    /**
     * Returns the stored list itself, or null if setSignatories was never called.
     */
    public ArrayList<String> getSignatories() {
        return signatories;
    }

    /**
     * Replaces the value directly, with no name conversion or null check, unlike the constructor
     * path.
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setSigningPowers(SigningPowers signingPowers) {
        this.signingPowers = signingPowers;
    }

    public void setOtherServices(OtherService otherServices) {
        this.otherServices = otherServices;
    }

    public void setRegisteredName(String registeredName) {
        this.registeredName = registeredName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setTinNumber(String tinNumber) {
        this.tinNumber = tinNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public void setSignatories(ArrayList<String> signatories) {
        this.signatories = signatories;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getRegisteredAddress() {
        return registeredAddress;
    }

    public void setRegisteredAddress(String registeredAddress) {
        this.registeredAddress = registeredAddress;
    }

    public String getBusinessPhysicalAddress() {
        return businessPhysicalAddress;
    }

    public void setBusinessPhysicalAddress(String businessPhysicalAddress) {
        this.businessPhysicalAddress = businessPhysicalAddress;
    }

    public String getAreaStreet() {
        return areaStreet;
    }

    public void setAreaStreet(String areaStreet) {
        this.areaStreet = areaStreet;
    }

    public String getCompanyHeadOfficeAddress() {
        return companyHeadOfficeAddress;
    }

    public void setCompanyHeadOfficeAddress(String companyHeadOfficeAddress) {
        this.companyHeadOfficeAddress = companyHeadOfficeAddress;
    }

    public String getPostalAddress() {
        return postalAddress;
    }

    public void setPostalAddress(String postalAddress) {
        this.postalAddress = postalAddress;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getFaxNo() {
        return faxNo;
    }

    public void setFaxNo(String faxNo) {
        this.faxNo = faxNo;
    }

    /**
     * Returns the same list object that was passed in, so edits made through it change this
     * request.
     */
    public List<String> getCustNo() {
        return custNo;
    }

    public void setCustNo(List<String> custNo) {
        this.custNo = custNo;
    }
}
