/*
 * Converts between adapter positions and the Long item ids that the selection library tracks.
 */
package tz.co.tcbbank.agencybanking.utils

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

class RimNameItemKeyProvider(private val recyclerView: RecyclerView)
    : ItemKeyProvider<Long>(SCOPE_MAPPED) {

    /**
     * Returns null only when no adapter is attached; otherwise it returns the adapter's own id for
     * that position.
     */
    override fun getKey(position: Int): Long? {
        return recyclerView.adapter?.getItemId(position)
    }

    /**
     * findViewHolderForItemId finds only holders currently laid out, and only when the adapter has
     * stable ids; otherwise this returns NO_POSITION.
     */
    override fun getPosition(key: Long): Int {
        val viewHolder = recyclerView.findViewHolderForItemId(key)
        return viewHolder?.layoutPosition ?: RecyclerView.NO_POSITION
    }
}
