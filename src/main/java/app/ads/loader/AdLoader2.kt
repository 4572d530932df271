/*
 * Contract for full-screen ad slot loaders: a caller can ask whether a slot already holds a loaded
 * ad, or start a load.
 */
package app.ads.loader

import adcallback.AdListener2
import com.lorvotec.shortcut.ShortCutApplication

/**
 * A loader of full-screen slots whose units are APPOPEN or INTERSTITIAL ads (SlotAdLoader loads
 * level by level, LevelSlotAdLoader picks a unit by revenue).
 */
interface AdLoader2 {
    /**
     * Whether an ad for slotId is already loaded and held.
     */
    fun hasCachedAd(slotId: String): Boolean

    /** Loads [slotId]; [cb] hears every result under the slot id. */
    fun loadSlot(context: ShortCutApplication, slotId: String, cb: AdListener2)
}
