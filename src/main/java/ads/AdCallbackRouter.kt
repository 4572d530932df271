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
     * Must match kind; a mismatched pair fails with ClassCastException only when a callback
     * arrives, not at construction.
     */
    val target: Any
    val kind: Int

    constructor(
        target: Any,
        kind: Int
    ) : super() {
        this.target = target
        this.kind = kind
    }

    /**
     * The listener is held weakly, so this router does not keep it alive; once it is collected,
     * kind 5 still runs the base behaviour but forwards nothing.
     */
    constructor(listener: AdListener2) : this(WeakReference(listener), 5)

    override fun onAdFailed(slotId: String) {
        // Each method handles only some kinds; the rest fall to else and get the base AdListener2
        // behaviour.
        when (kind) {
            0 -> (target as ads.SlotAdListener).onAdFailed(slotId)

            1 -> (target as ads.SlotCallbackWrapper).onAdFailed(slotId)

            // Failure hides the banner container (8 is View.GONE). The view model holds the
            // container weakly, so a destroyed view is simply skipped.
            2 -> {
                super.onAdFailed(slotId)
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
                super.onAdFailed(slotId)
            }

            5 -> {
                super.onAdFailed(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdFailed(slotId)
            }

            6 -> (target as adloader.SplashSlotAdListener).onAdFailed(slotId)

            7 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdFailed(
                slotId
            )

            // A unit failure does not end the request. If the slot is already ready, success is
            // reported. Otherwise loading escalates to the next required level, and -1 means no
            // level is left, so failure is reported.
            9 -> {
                val req = target as ads.loader2.SlotRequest
                if (req.loader.isSlotReady(req.slot.slotId)) {
                    // The request's own slot id is reported, not the id of the unit that failed.
                    req.listener?.onAdLoaded2(req.slot.slotId)
                } else {
                    val nextLevel = adsdk.SlotCache.nextRequiredLevel(req.slot, req.reqLevel)
                    if (nextLevel != -1) {
                        req.loader.loadUnits(req.context, req.slot, nextLevel, req.listener)
                    } else {
                        req.listener?.onAdFailed(req.slot.slotId)
                    }
                }
            }

            // Kinds 10 and 14 map callbacks onto notifier methods by position: failed to
            // notifyAdReady, shown to notifyAdClicked, closed to notifyAdContentClosed, clicked to
            // notifyAdLoadLimitReached, loaded to notifyAdImpression.
            10 -> (target as adnotify.AdEventNotifier).notifyAdReady(slotId)

            11 -> (target as adslot.BannerSlotAdListener).onAdFailed(slotId)

            12 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdFailed(
                slotId
            )

            // Same escalation as kind 9, but readiness is checked with canShow and loading uses
            // the relay's activity.
            13 -> {
                val relay = target as ads.fetch.LoadCallbackRelay
                if (relay.loader.canShow(relay.slot.slotId)) {
                    relay.callback?.onAdLoaded2(relay.slot.slotId)
                } else {
                    val nextLevel = adsdk.SlotCache.nextRequiredLevel(relay.slot, relay.requestLevel)
                    if (nextLevel != -1) {
                        relay.loader.loadUnits(
                            relay.activity,
                            relay.slot,
                            nextLevel,
                            relay.callback
                        )
                    } else {
                        relay.callback?.onAdFailed(relay.slot.slotId)
                    }
                }
            }

            14 -> (target as adnotify.AdEventNotifier).notifyAdReady(slotId)

            else -> {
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

            6 -> (target as adloader.SplashSlotAdListener).onAdShown(slotId)

            7 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdShown(
                slotId
            )

            // For kind 9 the mapping is shown to notifyClosed, closed to notifyLoadSuccess,
            // clicked to notifyLoadFailed. Kind 13 maps shown to onFailed, closed to onLoaded,
            // clicked to onClicked.
            9 -> (target as ads.loader2.SlotRequest).notifyClosed(slotId)

            10 -> (target as adnotify.AdEventNotifier).notifyAdClicked(slotId)

            11 -> (target as adslot.BannerSlotAdListener).onAdShown(slotId)

            12 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdShown(
                slotId
            )

            13 -> (target as ads.fetch.LoadCallbackRelay).onFailed(slotId)

            14 -> (target as adnotify.AdEventNotifier).notifyAdClicked(slotId)

            else -> {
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
                // Kind 4 shows the detail interstitial after the ad closes; target must be a
                // MainActivity.
                AdManager.showDetailInterstitial(target as MainActivity)
            }

            5 -> {
                super.onAdClosed(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdClosed(slotId)
            }

            6 -> (target as adloader.SplashSlotAdListener).onAdClosed(slotId)

            7 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdClosed(
                slotId
            )

            9 -> (target as ads.loader2.SlotRequest).notifyLoadSuccess(slotId)

            10 -> (target as adnotify.AdEventNotifier).notifyAdContentClosed(slotId)

            11 -> (target as adslot.BannerSlotAdListener).onAdClosed(slotId)

            12 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdClosed(
                slotId
            )

            13 -> (target as ads.fetch.LoadCallbackRelay).onLoaded(slotId)

            14 -> (target as adnotify.AdEventNotifier).notifyAdContentClosed(slotId)

            else -> {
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

            6 -> (target as adloader.SplashSlotAdListener).onAdClicked2(slotId)

            7 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdClicked2(
                slotId
            )

            9 -> (target as ads.loader2.SlotRequest).notifyLoadFailed(slotId)

            10 -> (target as adnotify.AdEventNotifier).notifyAdLoadLimitReached(slotId)

            11 -> (target as adslot.BannerSlotAdListener).onAdClicked2(slotId)

            12 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdClicked2(
                slotId
            )

            13 -> (target as ads.fetch.LoadCallbackRelay).onClicked(slotId)

            14 -> (target as adnotify.AdEventNotifier).notifyAdLoadLimitReached(slotId)

            else -> {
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
                        // The result is compared with true, so a null readiness counts as not
                        // ready and nothing is shown.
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
                            viewModel.showAd(AdManager.getAdForSlot(slotId), container)
                            // Native ads report viewModel.position here, where banners (kind 2)
                            // report placement.
                            AdManager.showSlotWithPlacement(slotId, viewModel.position)
                        }
                    }
                }
            }

            4 -> {
                super.onAdLoaded2(slotId)
                // Kind 4 shows the reward ad as soon as it loads.
                AdManager.showRewardAd(target as MainActivity, slotId)
            }

            5 -> {
                super.onAdLoaded2(slotId)
                (target as WeakReference<AdListener2>).get()?.onAdLoaded2(slotId)
            }

            6 -> (target as adloader.SplashSlotAdListener).onAdLoaded2(slotId)

            7 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdLoaded2(
                slotId
            )

            8 -> {
                super.onAdLoaded2(slotId)
                val ad = AdManager.getAdForSlot(slotId)
                // When no ad is available, nothing is rendered and the container keeps its
                // visibility, but showSlot below still runs.
                if (ad != null) {
                    val holder = target as viewmodel.AdViewHolder
                    // The holder keeps the ad before rendering is attempted, so it is set even if
                    // rendering throws.
                    holder.task = ad
                    val container = holder.container
                    if (container != null) {
                        runCatching {
                            // Both network labels use the same layout and view ids, so either
                            // network's native ad fills the same item views.
                            val adBinders = arrayListOf(
                                ads.fetch.NativeViewBinder(
                                    ads.fetch.AdSlotState(
                                        com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.layout.ad_gems_item_native
                                    ).apply {
                                        label = "admob"
                                        buttonId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_button
                                        iconId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_icon
                                        titleId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_title
                                        descId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_desc
                                    }
                                ),
                                ads.fetch.NativeViewBinder(
                                    ads.fetch.AdSlotState(
                                        com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.layout.ad_gems_item_native
                                    ).apply {
                                        label = "applovin"
                                        buttonId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_button
                                        iconId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_icon
                                        titleId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_title
                                        descId = com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_desc
                                    }
                                )
                            )
                            AdManager.getAdConfig()?.nativeRenderer?.q(container.context, ad, container, adBinders)
                            // Restyling the button runs in its own runCatching, so a missing or
                            // differently typed view cannot undo the render.
                            runCatching {
                                val btn: android.widget.TextView? =
                                    container.findViewById(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.ad_button)
                                if (btn != null) {
                                    btn.setBackgroundResource(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.drawable.bg_gems_purchase_btn)
                                    btn.setText("GO")
                                }
                            }
                        }
                        // Outside both runCatching blocks, so the container becomes visible even
                        // when rendering failed.
                        container.setVisibility(android.view.View.VISIBLE)
                    }
                }
                AdManager.showSlot("generalNative")
            }

            9 -> {
                val req = target as ads.loader2.SlotRequest
                // Reports the request's slot id rather than the incoming one.
                req.listener?.onAdLoaded2(req.slot.slotId)
            }

            10 -> (target as adnotify.AdEventNotifier).notifyAdImpression(slotId)

            11 -> (target as adslot.BannerSlotAdListener).onAdLoaded2(slotId)

            12 -> (target as com.lorvotec.shortcut.app.sticker.activity.StickerSlotAdListener).onAdLoaded2(
                slotId
            )

            13 -> {
                val relay = target as ads.fetch.LoadCallbackRelay
                val log = relay.slot.slotUnits.toString()
                relay.callback?.onAdLoaded2(relay.slot.slotId)
            }

            else -> {
                (target as adnotify.AdEventNotifier).notifyAdImpression(slotId)
            }
        }
    }
}
