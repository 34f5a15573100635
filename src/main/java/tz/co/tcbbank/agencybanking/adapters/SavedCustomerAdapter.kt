/*
 * Shows saved customer tiles in a RecyclerView, each row with a name, an email and an optional
 * circle-cropped photo decoded from Base64. Tapping a row passes its CustomerTile to the
 * CustomerTileClickListener given at construction. The adapter reads customerList directly, so
 * changes to that list appear only after the caller notifies the adapter.
 */
package tz.co.tcbbank.agencybanking.adapters

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.interfaces.CustomerTileClickListener
import tz.co.tcbbank.agencybanking.model.CustomerTile

class SavedCustomerAdapter(
    val customerList: ArrayList<CustomerTile>,
    val mListener: CustomerTileClickListener
) : RecyclerView.Adapter<SavedCustomerAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_saved_kyc, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mNameView.text = customerList[position].name
        holder.mEmailView.text = customerList[position].email
        // The photo is decoded only when it is present. Without one, the else branch clears any
        // Glide image, so a recycled row does not keep the previous customer's picture.
        if (customerList[position].photo != null) {
            Base64.decode(customerList[position].photo, Base64.DEFAULT).let {
                val bitmap: Bitmap? = BitmapFactory.decodeByteArray(it, 0, it.size)
                Glide.with(holder.mView)
                        .load(bitmap)
                        .circleCrop()
                        .into(holder.mImageView)
            }
        } else {
            Glide.with(holder.mView).clear(holder.mImageView)
        }


        // The listener is set on every bind and reports the tile at the position captured during
        // this bind.
        holder.mView.setOnClickListener {
            mListener.onClick(customerList[position])
        }
    }

    override fun getItemCount(): Int = customerList.size

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mView = view
        val mNameView: TextView = view.findViewById(R.id.cust_name)
        val mEmailView: TextView = view.findViewById(R.id.cust_email)
        val mImageView: ImageView = view.findViewById(R.id.cust_image)

        override fun toString(): String {
            return super.toString() + "Name: '" + mNameView.text + "'"
        }
    }
}
