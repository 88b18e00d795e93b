package com.melreren.dicecup

/**
 * Passes querySkuDetails a callback that reloads the store list on the UI thread.
 */
suspend fun MainActivity.handleNonConsumablePurchaseReload() {
    querySkuDetails {
        runOnUiThread {
            reloadStoreRecycleView()
        }
    }
}
