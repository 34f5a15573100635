package tz.co.tcbbank.agencybanking.model;

/**
 * An account product as the bank lists it; filled by Gson from the product list and from
 * Account.accountProduct.
 */
public class AccountProduct {
    private String productId;
    private String productName;
    private String currency;
    private String productCode;

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getProductCode() {
        return productCode;
    }
}
