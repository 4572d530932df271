/*
 * Routes each AdListener2 callback to one of several receiver types. Every callback switches on
 * kind, casts target to the type that kind implies, and then forwards the event, acts on it
 * through AdManager, or runs only the base implementation. Kinds 0, 1, 6, 11 and 13 forward all
 * five callbacks. Kinds 2 and 3 act on a view model's ad container, kind 4 acts on a MainActivity,
 * and kind 5 forwards through a WeakReference after calling super.
 */
package ads

import adcallback.AdListener2
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.ad.AdManager
import java.lang.ref.WeakReference

/**
 * Forwards ad callbacks to [target]; [kind] selects how the target is cast and notified.
 */
class AdCallbackRouter : AdListener2 {

    /**
     * Receives every forwarded callback. Its runtime type must match the cast its kind uses,
     * because nothing checks it at construction; a mismatch throws ClassCastException at the first
     * callback that casts it.
     */
    val target: Any
    /**
     * Selects the branch in each callback. A kind with no branch in a given callback, such as 2 in
     * onAdShown, runs only the base implementation.
     */
    val kind: Int

    constructor(
        target: Any,
        kind: Int
    ) : super() {
        this.target = target
        this.kind = kind
    }

    /**
     * Holds the listener only weakly, so the router does not keep it reachable. Once it has been
     * collected, the kind 5 branches still call super but forward nothing.
     */
    constructor(listener: AdListener2) : this(WeakReference(listener), 5)

    override fun onAdFailed(slotId: String) {
        when (kind) {
            // Kinds 0, 1, 6, 11 and 13 hand the event straight to the target and skip the base
            // implementation.
            0 -> (target as ads.SlotAdListener).onAdFailed(slotId)

            1 -> (target as ads.SlotCallbackWrapper).onAdFailed(slotId)

            2 -> {
                super.onAdFailed(slotId)
                // On failure, kinds 2 and 3 pass 8 to setVisibility on the view model's container.
                // This happens only while the reference is set and the view it points to is still
                // alive.
                val viewModel =
                    target as business.main.AdBannerViewModel
                val containerRef = viewModel.adContainerRef
                if (containerRef != null) {
                    val container =
                        containerRef.get()
                    if (container != null) {
                        container.setVisibility(8)
                    }
                }
            }

            3 -> {
                super.onAdFailed(slotId)
                val viewModel =
                    target as business.main.NativeAdViewModel
                val containerRef = viewModel.adContainerRef
                if (containerRef != null) {
                    val container =
                        containerRef.get()
                    if (container != null) {
                        container.setVisibility(8)
                    }
                }
            }

            4 -> {
                // Kind 4 does nothing on failure beyond the base call.
                super.onAdFailed(slotId)
            }

            // Base handling runs first, then the still-reachable listener receives the same slot
            // id.
            5 -> {
                super.onAdFailed(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdFailed(slotId)
            }

            6 -> (target as app.ads.loader.SlotAdListener).onAdFailed(slotId)

            11 -> (target as ads.slot.SlotAdListener).onAdFailed(slotId)

            // The relay falls back to the next request level itself.
            13 -> (target as ads.fetch.LoadCallbackRelay).onAdFailed(slotId)

            else -> {
                // Kinds 7 to 10, 12 and any other unlisted value reach only the base
                // implementation.
                super.onAdFailed(slotId)
            }
        }
    }

    override fun onAdShown(slotId: String) {
        when (kind) {
            0 -> (target as ads.SlotAdListener).onAdShown(slotId)

            1 -> (target as ads.SlotCallbackWrapper).onAdShown(slotId)

            5 -> {
                super.onAdShown(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdShown(slotId)
            }

            6 -> (target as app.ads.loader.SlotAdListener).onAdShown(slotId)

            11 -> (target as ads.slot.SlotAdListener).onAdShown(slotId)

            13 -> (target as ads.fetch.LoadCallbackRelay).onAdShown(slotId)

            else -> {
                // Kinds 2, 3 and 4 land here, so showing an ad never touches their view model or
                // activity.
                super.onAdShown(slotId)
            }
        }
    }

    override fun onAdClosed(slotId: String) {
        when (kind) {
            0 -> (target as ads.SlotAdListener).onAdClosed(slotId)

            1 -> (target as ads.SlotCallbackWrapper).onAdClosed(slotId)

            4 -> {
                super.onAdClosed(slotId)
                // Closing a kind 4 ad chains into AdManager.showDetailInterstitial on the activity
                // held as target.
                AdManager.showDetailInterstitial(target as MainActivity)
            }

            5 -> {
                super.onAdClosed(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdClosed(slotId)
            }

            6 -> (target as app.ads.loader.SlotAdListener).onAdClosed(slotId)

            11 -> (target as ads.slot.SlotAdListener).onAdClosed(slotId)

            13 -> (target as ads.fetch.LoadCallbackRelay).onAdClosed(slotId)

            else -> {
                // Kinds 2 and 3 land here, so a close leaves their container untouched.
                super.onAdClosed(slotId)
            }
        }
    }

    override fun onAdClicked2(slotId: String) {
        when (kind) {
            0 -> (target as ads.SlotAdListener).onAdClicked2(slotId)

            1 -> (target as ads.SlotCallbackWrapper).onAdClicked2(slotId)

            5 -> {
                super.onAdClicked2(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdClicked2(slotId)
            }

            6 -> (target as app.ads.loader.SlotAdListener).onAdClicked2(slotId)

            11 -> (target as ads.slot.SlotAdListener).onAdClicked2(slotId)

            13 -> (target as ads.fetch.LoadCallbackRelay).onAdClicked2(slotId)

            else -> {
                // Every kind without a forward, including 2, 3 and 4, gets only the base click
                // handling.
                super.onAdClicked2(slotId)
            }
        }
    }

    override fun onAdLoaded2(slotId: String) {
        when (kind) {
            0 -> (target as ads.SlotAdListener).onAdLoaded2(slotId)

            1 -> (target as ads.SlotCallbackWrapper).onAdLoaded2(slotId)

            2 -> {
                super.onAdLoaded2(slotId)
                val viewModel =
                    target as business.main.AdBannerViewModel
                val containerRef = viewModel.adContainerRef
                if (containerRef != null) {
                    val container =
                        containerRef.get()
                    if (container != null) {
                        // The ad is placed only when isSlotReady returns true; otherwise the load
                        // event ends after the base call. Here getAdForSlot's result goes to
                        // showAd as is, and showSlotWithPlacement receives the view model's
                        // placement.
                        if (AdManager.isSlotReady(slotId) == true) {
                            viewModel.showAd(AdManager.getAdForSlot(slotId), container)
                            AdManager.showSlotWithPlacement(slotId, viewModel.placement)
                        }
                    }
                }
            }

            3 -> {
                super.onAdLoaded2(slotId)
                val viewModel =
                    target as business.main.NativeAdViewModel
                val containerRef = viewModel.adContainerRef
                if (containerRef != null) {
                    val container =
                        containerRef.get()
                    if (container != null) {
                        if (AdManager.isSlotReady(slotId) == true) {
                            // Unlike kind 2, a null ad skips showAd, but showSlotWithPlacement
                            // still runs with the view model's position.
                            AdManager.getAdForSlot(slotId)?.let { viewModel.showAd(it, container) }
                            AdManager.showSlotWithPlacement(slotId, viewModel.position)
                        }
                    }
                }
            }

            4 -> {
                super.onAdLoaded2(slotId)
                // A completed load for kind 4 immediately asks AdManager to show the rewarded ad
                // for that slot on the activity.
                AdManager.showRewardAd(target as MainActivity, slotId)
            }

            5 -> {
                super.onAdLoaded2(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdLoaded2(slotId)
            }

            6 -> (target as app.ads.loader.SlotAdListener).onAdLoaded2(slotId)

            11 -> (target as ads.slot.SlotAdListener).onAdLoaded2(slotId)

            13 -> (target as ads.fetch.LoadCallbackRelay).onAdLoaded2(slotId)

            else -> {
                super.onAdLoaded2(slotId)
            }
        }
    }
}
