/*
 * Keeps a live list of nearby devices that use the same service id, and connects to the one the
 * caller picks. Setting the connections client starts advertising and discovery at once, so the
 * listener should be set first or the earliest updates reach nobody. Each find or loss rebuilds
 * the names list and hands the listener a copy. A chosen row index is turned back into an endpoint
 * id through the list kept in step with the names.
 */
package com.example.dicecup

import android.util.Log
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionsClient
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo
import com.google.android.gms.nearby.connection.DiscoveryOptions
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback
import com.google.android.gms.nearby.connection.Strategy

/**
 * Finds battle opponents nearby: advertises this device under a player name and discovers the
 * others under one service id, tells the listener the names found, and asks the chosen one for a
 * connection.
 */
class NearbyConnectionManager {
    /**
     * Drawn once per instance, e.g. "Player 4821"; the same name is advertised and sent with every
     * connection request.
     */
    private val playerName = "Player " + (1000..9999).random()
    private var nearbyConnectionListener: NearbyConnectionListener? = null
    private var connectionsClient: ConnectionsClient? = null
    /**
     * Kept in step with endpointNames: both are appended and removed at the same index, so
     * position i in the names the listener gets is the id at i here.
     */
    private val endpointIds = ArrayList<String>()
    private val endpointNames = ArrayList<String>()

    private val endpointDiscoveryCallback = object : EndpointDiscoveryCallback() {
        override fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo) {
            endpointIds.add(endpointId)
            endpointNames.add(info.endpointName)
            nearbyConnectionListener?.didFindEndpoint(ArrayList(endpointNames))
        }

        override fun onEndpointLost(endpointId: String) {
            val index = endpointIds.indexOf(endpointId)
            // An id not in the list, such as one lost twice, is ignored and the listener is not
            // called.
            if (index < 0) return
            endpointIds.removeAt(index)
            endpointNames.removeAt(index)
            nearbyConnectionListener?.didFindEndpoint(ArrayList(endpointNames))
        }
    }

    private val connectionLifecycleCallback = object : ConnectionLifecycleCallback() {
        override fun onConnectionInitiated(endpointId: String, connectionInfo: ConnectionInfo) {
            // A request from another device is only logged, naming the requester.
            Log.i(TAG, "Connection requested by " + connectionInfo.endpointName)
        }
    }

    fun setNearbyConnectionListener(listener: NearbyConnectionListener) {
        nearbyConnectionListener = listener
    }

    fun setConnectionsClient(client: ConnectionsClient) {
        connectionsClient = client
        client.startAdvertising(playerName, SERVICE_ID, connectionLifecycleCallback,
            AdvertisingOptions.Builder().setStrategy(Strategy.P2P_CLUSTER).build())
        client.startDiscovery(SERVICE_ID, endpointDiscoveryCallback,
            DiscoveryOptions.Builder().setStrategy(Strategy.P2P_CLUSTER).build())
    }

    fun opponentSelected(index: Int) {
        // The index must come from the latest list the listener got, and one outside endpointIds
        // throws. Nothing is sent before a client is set.
        connectionsClient?.requestConnection(playerName, endpointIds[index], connectionLifecycleCallback)
    }

    companion object {
        private const val SERVICE_ID = "com.melreren.dicecup.battle"
        private const val TAG = "NearbyConnectionManager"
    }
}
