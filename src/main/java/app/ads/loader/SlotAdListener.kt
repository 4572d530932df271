package app.ads.loader

import adsdk.SlotCache
import com.lorvotec.shortcut.ShortCutApplication
import com.synovik.mediation.model.Slot
import adcallback.AdListener2

/**
 * Follows a single request level. Every event is passed on by slot id, so the unit id a network
 * reports never reaches the slot's listener (the splash screen's for "splashAppopen").
 */
class SlotAdListener(
    private val splashViewModel: AdListener2,
    private val slot: Slot,
    private val adLoader: SlotAdLoader,
    private val requestLevel: Int,
    private val application: ShortCutApplication,
) : AdListener2() {

    override fun onAdLoaded2(unitId: String) {
        slot.slotUnits.toString()

        splashViewModel.onAdLoaded2(slot.slotId)
    }

    override fun onAdFailed(unitId: String) {
        // A ready ad from any unit of the slot counts as a load, even though this unit failed.
        if (adLoader.hasCachedAd(slot.slotId)) {
            splashViewModel.onAdLoaded2(slot.slotId)
            return
        }

        val nextReqLevel = SlotCache.nextRequiredLevel(slot, requestLevel)
        // -1 means no level is left. Otherwise the next level is fetched with the same splash
        // listener.
        if (nextReqLevel != -1) {
            adLoader.fetchAds(application, slot, nextReqLevel, splashViewModel)
        } else {
            splashViewModel.onAdFailed(slot.slotId)
        }
    }

    override fun onAdClicked2(unitId: String) {
        splashViewModel.onAdClicked2(slot.slotId)
    }

    override fun onAdClosed(unitId: String) {
        splashViewModel.onAdClosed(slot.slotId)
    }

    override fun onAdShown(unitId: String) {
        splashViewModel.onAdShown(slot.slotId)
    }
}
