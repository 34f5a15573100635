/*
 * Maps a touch point to the details of the list row under it, which the selection library needs in
 * order to start and extend a selection.
 */
package tz.co.tcbbank.agencybanking.utils

import android.view.MotionEvent
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView
import tz.co.tcbbank.agencybanking.adapters.RimNameAdapter

class ItemsDetailsLookup(private val recyclerView: RecyclerView)
    : ItemDetailsLookup<Long>() {
    /**
     * Returns null when no child view lies under the touch point, for example over empty space
     * below the last row.
     */
    override fun getItemDetails(event: MotionEvent): ItemDetails<Long>? {
        recyclerView.findChildViewUnder(event.x,event.y)?.let {view ->
            return (recyclerView.getChildViewHolder(view) as RimNameAdapter.ViewHolder)
                .getItem()
        }
        // If the view is found, its holder is cast to RimNameAdapter.ViewHolder, and the cast
        // throws for any other holder type.
        return null
    }
}
