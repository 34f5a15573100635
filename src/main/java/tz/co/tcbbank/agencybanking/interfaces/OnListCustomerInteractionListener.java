/*
 * Callback with two actions: act on a Customer, or pass an AccountReq to createAccount.
 */
package tz.co.tcbbank.agencybanking.interfaces;

import tz.co.tcbbank.agencybanking.model.AccountReq;
import tz.co.tcbbank.agencybanking.model.Customer;

public interface OnListCustomerInteractionListener {
    void onListCustomerInteraction(Customer customer);
    void createAccount(AccountReq accountReq);
}
