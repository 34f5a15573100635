/*
 * Wraps one account number string. Its accessors use the name accountNumber while the field itself
 * is named acctNo.
 */
package tz.co.tcbbank.agencybanking.model;

public class AccountNo {
    private String acctNo;

    public AccountNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public String getAccountNumber() {
        return acctNo;
    }

    public void setAccountNumber(String accountNumber) {
        this.acctNo = accountNumber;
    }
}
