/*
 * Relays an ad slot's click, close, show and reward callbacks to slotListener only while
 * config.active holds. Load results become config.markUnitExists calls and are not forwarded.
 */
package ads

import adcallback.AdListener2
import app.ads.timeout.AdLoadTimer

internal class GatedAdListener(
    private val config: AdLoadTimer,
    private val slotListener: AdListener2,
) : AdListenerAdapter() {
    override fun onAdClicked2(unitId: String) {
        if (config.active) {
            slotListener.onAdClicked2(unitId)
        }
    }

    override fun onAdClosed(unitId: String) {
        if (config.active) {
            slotListener.onAdClosed(unitId)
        }
    }

    override fun onAdFailed(unitId: String) {
        // Load outcomes are never forwarded, whatever config.active is.
        config.markUnitExists(unitId)
    }

    override fun onAdLoaded2(unitId: String) {
        config.markUnitExists(unitId)
    }

    override fun onAdShown(unitId: String) {
        if (config.active) {
            slotListener.onAdShown(unitId)
        }
    }

    override fun onAdRewarded(unitId: String) {
        // Rewards reach slotListener only if it is an AdListenerAdapter; otherwise they are
        // dropped.
        if (config.active) {
            (slotListener as? AdListenerAdapter)?.onAdRewarded(unitId)
        }
    }
}
