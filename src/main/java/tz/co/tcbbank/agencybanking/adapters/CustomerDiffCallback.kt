/*
 * Compares an old and a new list of RimName rows for DiffUtil, which
 * RimNameAdapter.updateSignatories fills with its current rows and the incoming ones. Two rows are
 * the same entry when their rimNo values compare equal. They have the same contents when their
 * names match, so a changed msisdn alone does not count as a content change.
 */
package tz.co.tcbbank.agencybanking.adapters

import androidx.recyclerview.widget.DiffUtil

import tz.co.tcbbank.agencybanking.model.RimName

class CustomerDiffCallback(
    rimNames: ArrayList<RimName>,
    newRimNames: ArrayList<RimName>
) : DiffUtil.Callback() {

    private val mOldRimNameList: List<RimName>
    private val mNewRimNameList: List<RimName>

    init {
        // The lists are stored as given, not copied. RimNameAdapter passes its own live list as
        // the old list, so the diff has to be calculated before that list is cleared.
        mOldRimNameList = rimNames
        mNewRimNameList = newRimNames
    }

    override fun getOldListSize(): Int {
        return mOldRimNameList.size
    }

    override fun getNewListSize(): Int {
        return mNewRimNameList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldRimNameList[oldItemPosition].rimNo === mNewRimNameList[newItemPosition].rimNo
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return mOldRimNameList[oldItemPosition].name == mNewRimNameList[newItemPosition].name
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
