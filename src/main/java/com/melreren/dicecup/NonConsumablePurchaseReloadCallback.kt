package com.melreren.dicecup

/**
 * Callable object that reloads the activity's store list after switching to the UI thread.
 */
private class NonConsumablePurchaseReloadCallback(
    private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread {
            activity.reloadStoreRecycleView()
        }
    }
}
