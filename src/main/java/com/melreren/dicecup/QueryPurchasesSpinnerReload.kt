package com.melreren.dicecup

import android.view.View
import com.github.ybq.android.spinkit.SpinKitView

/**
 * Passes querySkuDetails a callback that, on the UI thread, hides the loading spinner and reloads
 * the store list.
 */
suspend fun MainActivity.queryPurchasesSpinnerReload() {
    querySkuDetails {
        runOnUiThread {
            val spinKit : SpinKitView = findViewById(R.id.spin_kit)
            spinKit.visibility= View.GONE
            reloadStoreRecycleView()
        }
    }
}
