// Stand-in for Google Nearby Connections, which no registry here serves. It works in-process: the
// clients of one application are the devices nearby. A client that advertises under a service id
// is found by the other clients that discover that id, and a connection request reaches the
// chosen advertiser's callback with the requester's name. Callbacks come on the main thread.
package com.google.android.gms.nearby.connection

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.WeakHashMap

class Strategy private constructor() {
    companion object {
        @JvmField
        val P2P_CLUSTER = Strategy()
    }
}

class AdvertisingOptions private constructor(val strategy: Strategy) {
    class Builder {
        private var strategy = Strategy.P2P_CLUSTER
        fun setStrategy(strategy: Strategy) = apply { this.strategy = strategy }
        fun build() = AdvertisingOptions(strategy)
    }
}

class DiscoveryOptions private constructor(val strategy: Strategy) {
    class Builder {
        private var strategy = Strategy.P2P_CLUSTER
        fun setStrategy(strategy: Strategy) = apply { this.strategy = strategy }
        fun build() = DiscoveryOptions(strategy)
    }
}

class DiscoveredEndpointInfo internal constructor(val endpointName: String)

class ConnectionInfo internal constructor(val endpointName: String)

abstract class EndpointDiscoveryCallback {
    abstract fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo)
    /**
     * Never called here; the real client calls it when a found endpoint is lost.
     */
    abstract fun onEndpointLost(endpointId: String)
}

/**
 * The real callback also declares onConnectionResult and onDisconnected.
 */
abstract class ConnectionLifecycleCallback {
    abstract fun onConnectionInitiated(endpointId: String, connectionInfo: ConnectionInfo)
}

class ConnectionsClient internal constructor(context: Context) {
    private val air = Air.of(context)
    private val endpointId = air.nextEndpointId()
    private var advertisedName: String? = null
    private var advertisedServiceId: String? = null
    private var connectionCallback: ConnectionLifecycleCallback? = null
    private var discoveredServiceId: String? = null
    private var discoveryCallback: EndpointDiscoveryCallback? = null

    /**
     * The options are ignored, and this returns no Task, unlike the real call.
     */
    fun startAdvertising(name: String, serviceId: String, callback: ConnectionLifecycleCallback, options: AdvertisingOptions) {
        advertisedName = name
        advertisedServiceId = serviceId
        connectionCallback = callback
        air.clients.filter { it !== this && it.discoveredServiceId == serviceId }.forEach { it.found(this) }
        if (this !in air.clients) air.clients.add(this)
    }

    fun startDiscovery(serviceId: String, callback: EndpointDiscoveryCallback, options: DiscoveryOptions) {
        discoveredServiceId = serviceId
        discoveryCallback = callback
        air.clients.filter { it !== this && it.advertisedServiceId == serviceId }.forEach { found(it) }
        if (this !in air.clients) air.clients.add(this)
    }

    fun requestConnection(name: String, endpointId: String, callback: ConnectionLifecycleCallback) {
        // Only the advertiser's callback is told; the real client calls onConnectionInitiated on
        // both sides. An unknown id throws here rather than failing a Task.
        val advertiser = air.clients.first { it.endpointId == endpointId && it.advertisedServiceId != null }
        air.post { advertiser.connectionCallback!!.onConnectionInitiated(this.endpointId, ConnectionInfo(name)) }
    }

    private fun found(advertiser: ConnectionsClient) {
        val info = DiscoveredEndpointInfo(advertiser.advertisedName!!)
        air.post { discoveryCallback!!.onEndpointFound(advertiser.endpointId, info) }
    }

    /** What the devices of one application share. */
    private class Air {
        val clients = ArrayList<ConnectionsClient>()
        private var endpoints = 0
        private val handler = Handler(Looper.getMainLooper())

        fun nextEndpointId() = "endpoint-" + ++endpoints

        fun post(action: () -> Unit) {
            handler.post(action)
        }

        companion object {
            private val airs = WeakHashMap<Context, Air>()

            fun of(context: Context): Air = synchronized(airs) { airs.getOrPut(context.applicationContext) { Air() } }
        }
    }
}
