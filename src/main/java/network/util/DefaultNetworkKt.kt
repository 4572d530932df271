/*
 * Forwards a callback to registerDefaultNetworkCallback so it hears about changes to the default
 * network.
 */
package network.util

import android.net.ConnectivityManager

fun ConnectivityManager.registerDefaultCallback(networkCallback: ConnectivityManager.NetworkCallback) =
    registerDefaultNetworkCallback(networkCallback)
