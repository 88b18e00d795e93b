// Stand-in for Google Play Billing, which no registry here serves: the client and the listeners
// that the app calls. It talks to PlayStore, an in-process stand-in for the device's store.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

class BillingClient private constructor(private val store: PlayStore, private val listener: PurchasesUpdatedListener) {
    @Volatile private var connected = false

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
    }

    object ProductType {
        const val INAPP = "inapp"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * Returns the builder unchanged and records nothing, whereas the real builder stores this
         * setting.
         */
        fun enablePendingPurchases() = this

        fun build(): BillingClient {
            val client = BillingClient(PlayStore.of(context), listener!!)
            client.store.purchasesUpdatedListener = client.listener
            return client
        }
    }

    fun startConnection(listener: BillingClientStateListener) {
        // The connection is settled at once from the store's connectionRefused flag, and
        // onBillingServiceDisconnected is never called; the real client binds to the Play service
        // and calls it when that service drops.
        connected = !store.connectionRefused
        store.post { listener.onBillingSetupFinished(result()) }
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val details = if (connected) params.productList.mapNotNull { store.productDetails(it.productId) } else emptyList()
        store.post { listener.onProductDetailsResponse(result(), details) }
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val purchases = if (connected) store.purchases() else emptyList()
        store.post { listener.onQueryPurchasesResponse(result(), purchases) }
    }

    /** The stand-in takes no payment: every flow ends as if the user backed out of it. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        store.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
        return result()
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        if (connected) store.acknowledge(params.purchaseToken)
        store.post { listener.onAcknowledgePurchaseResponse(result()) }
    }

    private fun result() = BillingResult(
        if (connected) BillingResponseCode.OK
        else if (store.connectionRefused) BillingResponseCode.SERVICE_UNAVAILABLE
        else BillingResponseCode.SERVICE_DISCONNECTED)

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
