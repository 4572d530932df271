/*
 * Exposes ConnectivityManager's current default network, which may be null, as an extension
 * function.
 */
package network.util

import android.net.ConnectivityManager
import android.net.Network

fun ConnectivityManager.activeNetwork(): Network? = activeNetwork
