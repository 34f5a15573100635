/*
 * Lists RimName rows (name, msisdn and rim number) and works with a SelectionTracker keyed by each
 * row's Long id. Row ids come from RimName.id, and the same id serves as the selection key in
 * ViewHolder.getItem, so selection survives when rows move. updateSignatories swaps in a new list
 * and animates only the differences that CustomerDiffCallback finds.
 */
package tz.co.tcbbank.agencybanking.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.model.RimName

class RimNameAdapter(
        rimNameList: List<RimName>?
) : RecyclerView.Adapter<RimNameAdapter.ViewHolder>() {

    init {
        // Stable ids are required for a SelectionTracker with Long keys and let RecyclerView
        // follow rows across updates.
        setHasStableIds(true)
    }

    var tracker: SelectionTracker<Long>? = null
    val rimNames: ArrayList<RimName> = ArrayList()

    init {
        // A null list throws here, so callers must pass a list, even an empty one.
        rimNames.addAll(rimNameList!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_rim_name, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return rimNames.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mNameView.text = this.rimNames[position].name
        holder.mMsisdnView.text = this.rimNames[position].msisdn
        holder.mRimView.text = this.rimNames[position].rimNo

        // With no tracker set, the background and check mark are left as they are. With a tracker,
        // selected rows get the accent background and a visible check, and all other rows are
        // reset to transparent with the check hidden.
        tracker?.let {
            if (it.isSelected(this.rimNames[position].id)) {
                holder.mView.setBackgroundColor(
                    ContextCompat.getColor(
                        holder.mView.context,
                        R.color.colorAccent
                    )
                )

                holder.mCheckView.visibility = View.VISIBLE
            } else {
                holder.mView.setBackgroundColor(Color.TRANSPARENT)
                holder.mCheckView.visibility = View.GONE
            }
        }
    }

    fun updateSignatories(items: ArrayList<RimName>) {
        // The callback reads rimNames directly, so the diff is calculated first. Only after that
        // is the list replaced and the result dispatched, so the old list is still intact while it
        // is compared.
        val customerDiffCallback = CustomerDiffCallback(this.rimNames, items)
        val diffResult = DiffUtil.calculateDiff(customerDiffCallback)
        this.rimNames.clear()
        this.rimNames.addAll(items)
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Ids follow the RimName id, so a row keeps its id when rows shift.
     */
    override fun getItemId(position: Int): Long = rimNames[position].id

    override fun getItemViewType(position: Int): Int = position

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mView = view
        val mNameView: TextView = view.findViewById(R.id.cust_name)
        val mMsisdnView: TextView = view.findViewById(R.id.cust_msisdn)
        val mRimView: TextView = view.findViewById(R.id.cust_rim)
        val mCheckView = view.findViewById<ImageView>(R.id.selected)

        /**
         * Gives the selection library this row's position and key. The key is the same RimName id
         * that getItemId returns, so keys and stable ids line up.
         */
        fun getItem(): ItemDetailsLookup.ItemDetails<Long> {
            return object : ItemDetailsLookup.ItemDetails<Long>() {
                override fun getPosition(): Int = adapterPosition

                override fun getSelectionKey(): Long? = this@RimNameAdapter.rimNames[adapterPosition].id
            }
        }
    }
}
