/*
 * Reads the local customer table in descending _id order and turns each row into a CustomerTile.
 * The tiles are split between two list adapters by position. A side map gives each tile a
 * comma-joined key of first name, last name and email, which a tap passes on in the navigation
 * bundle.
 */
package tz.co.tcbbank.agencybanking.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tz.co.tcbbank.agencybanking.R
import tz.co.tcbbank.agencybanking.SavedActivity
import tz.co.tcbbank.agencybanking.adapters.SavedCustomerAdapter
import tz.co.tcbbank.agencybanking.databinding.FragmentSavedKycBinding
import tz.co.tcbbank.agencybanking.db.CustomerDataDbHelper
import tz.co.tcbbank.agencybanking.interfaces.CustomerTileClickListener
import tz.co.tcbbank.agencybanking.model.CustomerTile

/**
 * Lists the customers saved in the local "customer" table, newest first: the ten latest in
 * last_ten, the rest in list. A tap opens PreviewKycFragment with "fromDb" = first,last,email.
 */
class SavedKycFragment : Fragment(), CustomerTileClickListener {
    /**
     * CustomerTile does not override equals or hashCode, so lookup is by object identity, and two
     * rows with the same name still keep separate keys.
     */
    private val keys = HashMap<CustomerTile, String>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSavedKycBinding.inflate(inflater, container, false)
        val tiles = ArrayList<CustomerTile>()
        keys.clear()
        val db = CustomerDataDbHelper(requireContext()).readableDatabase
        val c = db.query(
            "customer", arrayOf("firstName", "lastName", "emailAddress", "dpImg"),
            null, null, null, null, "_id DESC"
        )
        while (c.moveToNext()) {
            // Null names become empty strings before joining and trimming, so a row with only a
            // first name shows "Ann" with no trailing space. The email and photo may still be
            // null.
            val tile = CustomerTile(
                "${c.getString(0) ?: ""} ${c.getString(1) ?: ""}".trim(), c.getString(2), c.getString(3)
            )
            keys[tile] = "${c.getString(0) ?: ""},${c.getString(1) ?: ""},${c.getString(2) ?: ""}"
            tiles.add(tile)
        }
        c.close()
        db.close()
        // take(10) and drop(10) together cover every row exactly once; with ten rows or fewer, the
        // second list is empty.
        binding.lastTen.adapter = SavedCustomerAdapter(ArrayList(tiles.take(10)), this)
        binding.list.adapter = SavedCustomerAdapter(ArrayList(tiles.drop(10)), this)
        return binding.root
    }

    override fun onClick(item: CustomerTile) {
        (requireActivity() as SavedActivity).savedKycNavController.navigate(
            R.id.action_savedKycFragment_to_previewKycFragment, bundleOf("fromDb" to keys[item])
        )
    }
}
