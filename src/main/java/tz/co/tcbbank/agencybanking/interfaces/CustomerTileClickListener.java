/*
 * Callback that hands one CustomerTile to the implementer through onClick.
 */
package tz.co.tcbbank.agencybanking.interfaces;

import tz.co.tcbbank.agencybanking.model.CustomerTile;

public interface CustomerTileClickListener {
    void onClick(CustomerTile item);
}
