/*
 * Shows searched customers in a RecyclerView, each row with a photo, name, number and phone, and a
 * radio group offering every account product. Binding a row first rebuilds its radio buttons and
 * then attaches a listener that records the chosen product in the row's ViewHolder. The row's
 * create button turns that choice and the customer into an AccountReq for
 * OnListCustomerInteractionListener.createAccount. Tapping anywhere else on the row reports the
 * customer through onListCustomerInteraction.
 */
package tz.co.tcbbank.agencybanking.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.radiobutton.MaterialRadioButton

import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.interfaces.OnListCustomerInteractionListener
import tz.co.tcbbank.agencybanking.model.AccountProduct
import tz.co.tcbbank.agencybanking.model.AccountReq
import tz.co.tcbbank.agencybanking.model.Customer

/**
 * [RecyclerView.Adapter] that can display a [Customer] and makes a call to the
 * specified [OnListCustomerInteractionListener].
 */
class CustomerListAdapter(
        private val mCustomers: List<Customer>,
        private val mAccountProducts: List<AccountProduct>,
        private val mListener: OnListCustomerInteractionListener?,
        private val mContext: Context
) : RecyclerView.Adapter<CustomerListAdapter.ViewHolder>() {
    var mConnectToMobileChannel: String? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_customer, parent, false)
        return ViewHolder(view)
    }

    /**
     * Rows are recycled, so every listener and piece of row state is set again here for the
     * customer at this position, replacing whatever the previous customer left behind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mItem = mCustomers[position]

        holder.mItem!!.let { customer ->
            Glide.with(holder.itemView.context).clear(holder.imageView)
            // The Glide request was cleared just above, so a recycled row whose customer has no
            // photo shows no leftover image. Only a non-empty photo string is Base64-decoded into
            // a bitmap and loaded circle-cropped.
            customer.photo?.takeIf {
                it.isNotEmpty()
            }?.apply {
                Base64.decode(this, Base64.DEFAULT).let {
                    val bitmap: Bitmap? = BitmapFactory.decodeByteArray(it, 0, it.size)
                    Glide.with(holder.itemView.context)
                            .load(bitmap)
                            .circleCrop()
                            .into(holder.imageView)
                }
            }

            val customerName = "${customer.firstName} ${customer.lastName}"

            // This must run before the change listener is attached below, because rebuilding the
            // buttons clears the check and resets mProductId.
            createRadioBtns(holder)

            // The button stays disabled until a radio button is checked, which is when the
            // listener below enables it.
            holder.createAcctBtn.isEnabled = false

            // Product ids double as view ids. For example, a product with productId "12" gets a
            // button with id 12, so checking that button stores "12" in mProductId.
            holder.radioGrp.setOnCheckedChangeListener { group, checkedId ->
                val radioButton: RadioButton = group.findViewById(checkedId)
                if (radioButton.isChecked) {
                    holder.createAcctBtn.isEnabled = true
                    // Matching is by the checked button's id, which is the product's productId.
                    for (accountProduct in mAccountProducts) {
                        // Every product is scanned with no early exit, so if two productIds parse
                        // to the same int, the last one in mAccountProducts wins.
                        if (accountProduct.productId!!.toInt() == checkedId) {
                            holder.mProductId = accountProduct.productId
                        }
                    }
                }
            }

            holder.customerName.text = customerName
            holder.customerNo.text = customer.custNo
            holder.customerMsisdn.text = customer.phoneNumber

            holder.createAcctBtn.setOnClickListener { view ->

                view?.apply {
                    // The button is disabled as soon as it is tapped, so repeated taps cannot send
                    // the same request again.
                    isEnabled = false
                }

                // Without a chosen product, a dialog is shown and no request is built.
                if (holder.mProductId == null) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(mContext)
                    builder.setTitle("Choose account type!")
                        .setMessage("You cannot create an account without choosing the account type!")
                        .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
                    builder.create().show()
                    return@setOnClickListener
                }

                // Only the product, customer number and title come from the row. The remaining
                // fields are fixed: connectToMobileChannel is "No" and the others are empty
                // strings. The listener gets the request inside apply, after every field is set.
                AccountReq().apply {
                    this.productId = holder.mProductId
                    this.customerNumber = holder.mItem!!.custNo
                    this.accountTitle = customerName
                    this.campaignRefId = ""
                    this.connectToMobileChannel = "No"
                    this.monthlyIncome = ""
                    this.sourceOfFundId = ""
                    this.openingReasonId = ""
                    mListener?.createAccount(this)
                }
            }

            // The row is passed as it is currently bound in holder.mItem, not as it was captured
            // when the listener was set.
            holder.mView.setOnClickListener {
                mListener?.apply {
                    onListCustomerInteraction(holder.mItem)
                }
            }
        }
    }

    override fun getItemCount(): Int = mCustomers.size

    /**
     * Rebuilds the row's radio group from mAccountProducts, one button per product, labelled with
     * the product name and its currency in brackets.
     */
    private fun createRadioBtns(holder: ViewHolder) {
        val radioGrp = holder.radioGrp
        // The old listener is removed first, so clearing the check and removing the views cannot
        // trigger it for the previous customer's buttons.
        radioGrp.setOnCheckedChangeListener(null)
        radioGrp.clearCheck()
        radioGrp.removeAllViews()
        // The choice is reset so a recycled row never submits a product chosen for another
        // customer.
        holder.mProductId = null
        for (accountProduct in mAccountProducts) {
            val radioButton = MaterialRadioButton(mContext)
            val radioGroupLayoutParams = RadioGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.5f
            )

            // productId must be a non-null numeric string. A null id throws on !!, and a
            // non-numeric id throws NumberFormatException from toInt.
            radioButton.id = accountProduct.productId!!.toInt()
            radioButton.text =
                accountProduct.productName + " (" + accountProduct.currency + ")"

            radioButton.isChecked = false
            radioButton.buttonTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        mContext,
                        R.color.colorPrimary
                    )
                )

            radioGrp.addView(radioButton, radioGroupLayoutParams)
        }

        // If the group already has a checked button, the row's mProductId is synced from its
        // label. This uses a substring match on the label.
        val checkedRadioButton: View? = radioGrp.findViewById(radioGrp.checkedRadioButtonId)
        checkedRadioButton?.let {
            it as RadioButton
            if (it.isChecked) {
                val radioText = it.text.toString()
                for (accountProduct in mAccountProducts) {
                    if (radioText.contains(accountProduct.productName!!)) {
                        holder.mProductId = accountProduct.productId
                    }
                }
            }
        }
    }

    /**
     * Holds one row's views, plus the customer and chosen product for that row, which the click
     * listeners read when tapped.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val imageView: ImageView = mView.findViewById(R.id.image_view)
        val customerName: TextView = mView.findViewById(R.id.customer_name)
        var mItem: Customer? = null
        /** The product checked in this row, which this row's create button sends. */
        var mProductId: String? = null
        val customerNo: TextView = mView.findViewById(R.id.customer_number)
        val customerMsisdn: TextView = mView.findViewById(R.id.customer_msisdn)
        val radioGrp: RadioGroup = mView.findViewById(R.id.choose_account_radio)
        val createAcctBtn: MaterialButton = mView.findViewById(R.id.create_acct_btn)
    }
}
