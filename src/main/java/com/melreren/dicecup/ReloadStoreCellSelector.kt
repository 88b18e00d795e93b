package com.melreren.dicecup

/**
 * Function object that hands each selected store cell to the activity's storeCellSelected.
 */
class ReloadStoreCellSelector(private val activity: MainActivity) : (StoreAdapter.CellInfo) -> Unit {
    override fun invoke(cellInfo: StoreAdapter.CellInfo) {
        activity.storeCellSelected(cellInfo)
    }
}
