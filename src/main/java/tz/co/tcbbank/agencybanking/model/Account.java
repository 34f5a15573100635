/*
 * Holds one account's details as a plain bean: customer and account identifiers, the ids chosen
 * when opening it, its product and branch, and a response code and message. Every field starts
 * null and changes only through its setter; nothing here validates or converts values.
 */
package tz.co.tcbbank.agencybanking.model;

public class Account {
    private String customerNumber;
    private String accountTitle;
    private String accountNo;
    private String campaignRefId;
    private String openingReasonId;
    private String sourceOfFundId;
    private String riskClassId;
    /**
     * Income is kept as text, so any number parsing or formatting happens outside this class.
     */
    private String monthlyIncome;
    /**
     * Product and branch are held as object references, whereas AccountReq carries the product
     * only as a productId string.
     */
    private AccountProduct accountProduct;
    private Branch branch;
    /**
     * Response code and message are filled through the setters; the class attaches no meaning or
     * checks of its own to them.
     */
    private String cbsResponseCode;
    private String cbsResponseMessage;

    public AccountProduct getAccountProduct() {
        return accountProduct;
    }

    public void setAccountProduct(AccountProduct accountProduct) {
        this.accountProduct = accountProduct;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getCampaignRefId() {
        return campaignRefId;
    }

    public void setCampaignRefId(String campaignRefId) {
        this.campaignRefId = campaignRefId;
    }

    public String getOpeningReasonId() {
        return openingReasonId;
    }

    public void setOpeningReasonId(String openingReasonId) {
        this.openingReasonId = openingReasonId;
    }

    public String getSourceOfFundId() {
        return sourceOfFundId;
    }

    public void setSourceOfFundId(String sourceOfFundId) {
        this.sourceOfFundId = sourceOfFundId;
    }

    public String getRiskClassId() {
        return riskClassId;
    }

    public void setRiskClassId(String riskClassId) {
        this.riskClassId = riskClassId;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public Branch getBranch() {
        return branch;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public String getCbsResponseCode() {
        return cbsResponseCode;
    }

    public void setCbsResponseCode(String cbsResponseCode) {
        this.cbsResponseCode = cbsResponseCode;
    }

    public String getCbsResponseMessage() {
        return cbsResponseMessage;
    }

    public void setCbsResponseMessage(String cbsResponseMessage) {
        this.cbsResponseMessage = cbsResponseMessage;
    }
}
