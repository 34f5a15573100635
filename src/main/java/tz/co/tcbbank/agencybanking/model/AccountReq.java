/*
 * Carries the values for an account-opening request, the type passed to
 * OnListCustomerInteractionListener.createAccount. Unlike Account, it has no account number,
 * branch or response fields, and it names the product only by productId.
 */
package tz.co.tcbbank.agencybanking.model;

public class AccountReq {
    private String customerNumber;
    private String accountTitle;
    private String campaignRefId;
    private String productId;
    private String openingReasonId;
    private String sourceOfFundId;
    private String monthlyIncome;
    /**
     * Stored as a String rather than a boolean, so whatever text callers set is passed through
     * unchecked.
     */
    private String connectToMobileChannel;

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getCampaignRefId() {
        return campaignRefId;
    }

    public void setCampaignRefId(String campaignRefId) {
        this.campaignRefId = campaignRefId;
    }

    public String getConnectToMobileChannel() {
        return connectToMobileChannel;
    }

    public void setConnectToMobileChannel(String connectToMobileChannel) {
        this.connectToMobileChannel = connectToMobileChannel;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getMonthlyIncome() {
        return monthlyIncome;
    }

    public void setMonthlyIncome(String monthlyIncome) {
        this.monthlyIncome = monthlyIncome;
    }

    public String getOpeningReasonId() {
        return openingReasonId;
    }

    public void setOpeningReasonId(String openingReasonId) {
        this.openingReasonId = openingReasonId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSourceOfFundId() {
        return sourceOfFundId;
    }

    public void setSourceOfFundId(String sourceOfFundId) {
        this.sourceOfFundId = sourceOfFundId;
    }
}
