// Stand-in for Google Nearby Connections, which no registry here serves: the entry point that the
// app calls. See connection/ConnectionsClient.kt.
package com.google.android.gms.nearby

import android.content.Context
import com.google.android.gms.nearby.connection.ConnectionsClient

object Nearby {
    @JvmStatic
    fun getConnectionsClient(context: Context) = ConnectionsClient(context)
}
