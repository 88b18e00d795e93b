/*
 * Callback interface that receives the endpoint identifiers found for opponents.
 */
package com.example.dicecup

interface NearbyConnectionListener {
    fun didFindEndpoint(opponentEndpoints: ArrayList<String>)
}
