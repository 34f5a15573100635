/*
 * Maps a customer-type record whose JSON keys are custTypeId, custTypeCat and custTypeDesc onto
 * longer Java field names.
 */
package tz.co.tcbbank.agencybanking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerType {
    @Expose
    @SerializedName("custTypeId")
    String customerTypeId;
    @Expose
    @SerializedName("custTypeCat")
    String customerTypeCategory;
    @Expose
    @SerializedName("custTypeDesc")
    String customerTypeDesc;

    public String getCustomerTypeId() {
        return customerTypeId;
    }

    public void setCustomerTypeId(String customerTypeId) {
        this.customerTypeId = customerTypeId;
    }

    public String getCustomerTypeCategory() {
        return customerTypeCategory;
    }

    public void setCustomerTypeCategory(String customerTypeCategory) {
        this.customerTypeCategory = customerTypeCategory;
    }

    public String getCustomerTypeDesc() {
        return customerTypeDesc;
    }

    public void setCustomerTypeDesc(String customerTypeDesc) {
        this.customerTypeDesc = customerTypeDesc;
    }
}
