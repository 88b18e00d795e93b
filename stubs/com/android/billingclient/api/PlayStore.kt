// Stand-in for the device's store app behind Google Play Billing, which can't be had here: one per
// application, so each app starts unpaid. Its catalogue is catalogue.properties beside it. Only a
// test's own call reports a purchase or refuses the connection.
package com.android.billingclient.api

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.Properties
import java.util.UUID
import java.util.WeakHashMap

class PlayStore private constructor() {
    @Volatile var connectionRefused = false
    internal var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    private val purchases = ArrayList<Purchase>()
    private val handler = Handler(Looper.getMainLooper())

    /** Answers come on the main thread, as the store's do. */
    internal fun post(action: () -> Unit) {
        handler.post(action)
    }

    internal fun productDetails(productId: String): ProductDetails? =
        CATALOGUE.getProperty(productId)?.let { ProductDetails(productId, ProductDetails.OneTimePurchaseOfferDetails(it)) }

    internal fun purchases(): List<Purchase> = synchronized(purchases) { ArrayList(purchases) }

    internal fun acknowledge(purchaseToken: String) = synchronized(purchases) {
        purchases.filter { it.purchaseToken == purchaseToken }.forEach { it.isAcknowledged = true }
    }

    /** A purchase of a catalogue product, reported to the app's listener as bought, not yet acknowledged. */
    fun reportPurchase(productId: String) {
        require(CATALOGUE.containsKey(productId)) { "not for sale: $productId" }
        val purchase = Purchase(listOf(productId), UUID.randomUUID().toString())
        synchronized(purchases) { purchases.add(purchase) }
        post { purchasesUpdatedListener?.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK), mutableListOf(purchase)) }
    }

    companion object {
        private val CATALOGUE = Properties().apply {
            PlayStore::class.java.getResourceAsStream("catalogue.properties")!!.use { load(it) }
        }
        private val stores = WeakHashMap<Context, PlayStore>()

        @JvmStatic
        fun of(context: Context): PlayStore = synchronized(stores) {
            stores.getOrPut(context.applicationContext) { PlayStore() }
        }
    }
}
