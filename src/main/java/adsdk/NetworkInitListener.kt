/*
 * A failed init changes nothing, and a success from any one network is enough to mark the SDK
 * ready. readyState is only ever set to true here. A success that arrives while neither facade
 * flag is set leaves readyState as it was.
 */
package adsdk

import mediation.AdNetwork

/**
 * Told by [network] when its SDK has initialised. A success marks the ad SDK ready, which the
 * facade (com.lorvotec.shortcut.common.ad.AdManager) requires before handing out the manager, and
 * tells readyState when one of the facade's flags is set.
 */
class NetworkInitListener(val network: AdNetwork) {
    /** [message] is the network's status text (AppLovin passes the country code). */
    fun onInitResult(message: String?, success: Boolean) {
        if (success) {
            val facade = com.lorvotec.shortcut.common.ad.AdManager
            facade.sdkReady = true
            if (facade.foregroundFlag || facade.networkFlag) {
                facade.readyState.value = true
            }
        }
    }
}
