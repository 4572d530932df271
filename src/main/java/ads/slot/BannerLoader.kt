/*
 * Both loaders take the hosting MainActivity, the slot, a banner size and an optional listener.
 * isReady answers for the whole slot, not for one unit.
 */
package ads.slot

import adcallback.AdListener2
import com.lorvotec.shortcut.MainActivity
import com.synovik.mediation.banner.AdmBannerSize

/**
 * A loader of native-or-banner slots (BannerAdLoader loads level by level, SlotAdLoader picks a
 * unit by revenue).
 */
interface BannerLoader {
    fun load(activity: MainActivity, slotId: String, bannerSize: AdmBannerSize, listener: AdListener2?)

    /** Whether any unit of the slot holds a ready ad of its own type. */
    fun isReady(slotId: String): Boolean
}
