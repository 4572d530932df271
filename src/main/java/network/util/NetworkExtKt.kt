/*
 * Extension wrappers that read a network's capabilities, test one capability flag and unregister a
 * network callback, each forwarding to the matching platform method.
 */
package network.util

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilities(network: Network?): NetworkCapabilities? = getNetworkCapabilities(network)

fun NetworkCapabilities.hasCapability(capability: Int): Boolean = hasCapability(capability)

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) =
    unregisterNetworkCallback(networkCallback)
