/*
 * Routes ad lifecycle events for many screens through one listener. An integer kind picks a branch
 * in each of onAdLoaded2, onAdClosed and onAdFailed, and that branch casts host and target to the
 * objects it drives. Native-ad branches clear a card or frame, fetch the loaded ad from AdManager
 * by unit id and render it through the configured renderer with two view binders. They keep the ad
 * on the owning fragment so a later event can execute it before replacing it. Full-screen branches
 * call AdManager.showRewardAd and showDetailInterstitial on load, and finish the follow-up work,
 * such as opening the theme download dialog, on close or failure.
 */
package com.lorvotec.shortcut.app.icons.activity

import activity.GemsAdClosedCallback
import activity.GemsCenterActivity
import adcallback.AdListener2
import ads.fetch.AdSlotState
import ads.fetch.NativeViewBinder
import app.ads.timeout.AdLoadTimer
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import app.util.AppHelper
import androidx.viewbinding.ViewBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.app.icons.fragment.IconPreviewFragment
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import com.lorvotec.shortcut.app.themes.fragment.FindMoreThemePreviewDialog
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryPreviewFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeListInitializer
import com.lorvotec.shortcut.app.themes.fragment.ThemePreDownloadFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemePreviewFragment
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.viewmodel.IconfontsNativeViewModel
import com.lorvotec.shortcut.common.viewmodel.ThemeFlowNativeBannerViewModel
import com.lorvotec.widget.dialog.BaseDialogFragment
import com.lorvotec.widget.dialog.WidgetDetailDialog

// Each kind selects which screen or loader this listener reports to.
class AdCallbackWrapper(
    val kind: Int,
    val host: Any?,
    val target: Any?
) : AdListener2() {
    /**
     * Secondary constructor for dialog-hosted callers. It forwards kind, host and target in the
     * primary order, so the kind number picks the branch exactly as with the primary constructor.
     * Every branch casts host and target with as, so objects of the wrong type compile but throw
     * ClassCastException when the event arrives.
     */
    constructor(host: BaseDialogFragment, target: View, binder: ViewBinding, kind: Int) :
            this(kind, host, target)

    /**
     * Called with the unit id that finished loading. Kinds 15, 17, 18 and any kind above 18 only
     * mark the unit on the AdLoadTimer host and skip the superclass call. Every other branch calls
     * super first and then does its screen-specific work.
     */
    override fun onAdLoaded2(adUnitId: String) {
        when (kind) {
            // Kinds 0, 1 and 2 do the same thing on load: they hand the MainActivity host to
            // AdManager.showRewardAd with the loaded unit id. They differ only in onAdClosed,
            // where each finishes a different detail activity.
            0 -> {
                super.onAdLoaded2(adUnitId)
                AdManager.showRewardAd(host as MainActivity, adUnitId)
            }

            1 -> {
                super.onAdLoaded2(adUnitId)
                AdManager.showRewardAd(host as MainActivity, adUnitId)
            }

            2 -> {
                super.onAdLoaded2(adUnitId)
                AdManager.showRewardAd(host as MainActivity, adUnitId)
            }

            3 -> {
                super.onAdLoaded2(adUnitId)
                val fragment = host as IconPreviewFragment
                // Returns before touching the card when d_2.p0 reports true for the fragment. In
                // that case neither the render nor the showSlot call below runs.
                if (com.bumptech.glide.d_2.p0(fragment)) {
                    return
                }
                // Executes the ad object kept from the previous load, if any, before the card is
                // emptied and before that object is replaced below.
                fragment.dismissCallback?.execute()
                val card = target as CardView
                card.removeAllViews()
                // The ad is looked up by the same unit id the callback received. A null result
                // means nothing is cached for it, which leads to the hide branch.
                val nativeAd = AdManager.getAdForSlot(adUnitId)
                if (nativeAd != null) {
                    // The new ad becomes the fragment's dismissCallback. The next onAdLoaded2 or
                    // onAdFailed for this kind executes it before clearing the card.
                    fragment.dismissCallback = nativeAd
                    // Two binders are built from the same layout and the same view ids and differ
                    // only in the label string; both go into one list for the renderer. Only this
                    // kind also sets retryCount to the media view id, and the other native
                    // branches leave it unset.
                    val admobBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "admob"
                            retryCount = R.id.media_view
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val applovinBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "applovin"
                            retryCount = R.id.media_view
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val binderList = listOf(admobBinder, applovinBinder)
                    // Rendering is skipped without error when getAdConfig() or its nativeRenderer
                    // is null. The card is still made visible a few lines below.
                    AdManager.getAdConfig()?.nativeRenderer
                        ?.render(card.context, nativeAd, card, binderList)
                    // runCatching keeps a missing or mismatched ad_button view from throwing out
                    // of the callback. The label is written after rendering, so whatever text
                    // rendering left there is replaced by Install.
                    runCatching {
                        card.findViewById<TextView>(R.id.ad_button)?.text = "Install"
                    }
                    card.visibility = View.VISIBLE
                } else {
                    // With no ad, the fragment's stored ad is executed, the card is emptied and
                    // collapsed to GONE. Any exception in these steps is swallowed, so the
                    // callback returns normally.
                    try {
                        fragment.dismissCallback?.execute()
                        card.removeAllViews()
                        card.visibility = View.GONE
                    } catch (_: Exception) {
                    }
                }
                // Runs after either the render branch or the hide branch, but not after the early
                // return above.
                AdManager.showSlot("IconPreviewPopNative")
            }

            // Kinds 4 and 5 mirror each other. Example for kind 4 with a connected host:
            // showRewardAd(activity, "detailInterstitial") and showDetailInterstitial run and the
            // branch returns. The download dialog is then opened by the kind 4 branch of
            // onAdClosed with source nativebanner.
            4 -> {
                super.onAdLoaded2(adUnitId)
                val activity = host as Activity?
                if (activity != null) {
                    // Connectivity is read from activeNetworkInfo. A null network, a disconnected
                    // one or any exception while asking leaves the flag false.
                    var isNetworkAvailable = false
                    try {
                        val connectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connectivityManager.activeNetworkInfo
                        isNetworkAvailable = networkInfo != null && networkInfo.isConnected
                    } catch (_: Exception) {
                    }
                    // When online, the ad methods run and opening the dialog is left to the close
                    // callback. The return also skips the AppHelper.dialog cleanup below.
                    if (isNetworkAvailable) {
                        AdManager.showRewardAd(activity, "detailInterstitial")
                        AdManager.showDetailInterstitial(activity)
                        return
                    }
                }
                // When offline, or when the host is null, the download dialog opens at once.
                // Nothing is shown if selectedTheme is null, but the global dialog is still
                // dismissed.
                val superPreActivity = target as SuperPreActivityOne
                val fm = superPreActivity.supportFragmentManager
                superPreActivity.selectedTheme?.let { theme ->
                    val dialogFragment = ThemePreDownloadFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("theme", theme)
                    bundle.putString("source", "nativebanner")
                    dialogFragment.setArguments(bundle)
                    dialogFragment.showDialog(fm, "theme_download_dialog")
                }
                // Clearing the reference after dismiss stops a later branch of any kind from
                // dismissing the same dialog object again.
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            // Same flow as kind 4. Only the SuperPreActivityTwo cast and the source value native
            // differ.
            5 -> {
                super.onAdLoaded2(adUnitId)
                val activity = host as Activity?
                if (activity != null) {
                    var isNetworkAvailable = false
                    try {
                        val connectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        val networkInfo = connectivityManager.activeNetworkInfo
                        isNetworkAvailable = networkInfo != null && networkInfo.isConnected
                    } catch (_: Exception) {
                    }
                    if (isNetworkAvailable) {
                        AdManager.showRewardAd(activity, "detailInterstitial")
                        AdManager.showDetailInterstitial(activity)
                        return
                    }
                }
                val superPreActivity = target as SuperPreActivityTwo
                val fm = superPreActivity.supportFragmentManager
                superPreActivity.selectedTheme?.let { theme ->
                    val dialogFragment = ThemePreDownloadFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("theme", theme)
                    bundle.putString("source", "native")
                    dialogFragment.setArguments(bundle)
                    dialogFragment.showDialog(fm, "theme_download_dialog")
                }
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            // Kind 6 follows kind 3 for FindMoreThemePreviewDialog. It does not set the retryCount
            // id and makes no showSlot call after rendering or hiding.
            6 -> {
                super.onAdLoaded2(adUnitId)
                val fragment = host as FindMoreThemePreviewDialog
                if (com.bumptech.glide.d_2.p0(fragment)) {
                    return
                }
                fragment.dismissCallback?.execute()
                val card = target as CardView
                card.removeAllViews()
                val nativeAd = AdManager.getAdForSlot(adUnitId)
                if (nativeAd != null) {
                    fragment.dismissCallback = nativeAd
                    val admobBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "admob"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val applovinBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "applovin"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val binderList = listOf(admobBinder, applovinBinder)
                    AdManager.getAdConfig()?.nativeRenderer
                        ?.render(card.context, nativeAd, card, binderList)
                    runCatching {
                        card.findViewById<TextView>(R.id.ad_button)?.text = "Install"
                    }
                    card.visibility = View.VISIBLE
                } else {
                    try {
                        fragment.dismissCallback?.execute()
                        card.removeAllViews()
                        card.visibility = View.GONE
                    } catch (_: Exception) {
                    }
                }
            }

            // Kind 7 follows the same render-or-hide flow for ThemeLibraryPreviewFragment. It has
            // no d_2.p0 early return, so the card is processed on every load.
            7 -> {
                super.onAdLoaded2(adUnitId)
                val fragment = host as ThemeLibraryPreviewFragment
                fragment.dismissCallback?.execute()
                val card = target as CardView
                card.removeAllViews()
                val nativeAd = AdManager.getAdForSlot(adUnitId)
                if (nativeAd != null) {
                    fragment.dismissCallback = nativeAd
                    val admobBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "admob"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val applovinBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "applovin"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val binderList = listOf(admobBinder, applovinBinder)
                    AdManager.getAdConfig()?.nativeRenderer
                        ?.render(card.context, nativeAd, card, binderList)
                    runCatching {
                        card.findViewById<TextView>(R.id.ad_button)?.text = "Install"
                    }
                    card.visibility = View.VISIBLE
                } else {
                    try {
                        fragment.dismissCallback?.execute()
                        card.removeAllViews()
                        card.visibility = View.GONE
                    } catch (_: Exception) {
                    }
                }
                // Passes the received unit id. Kind 9 instead passes the fixed name
                // ThemePreviewPopNative with the same right_top placement.
                AdManager.showSlotWithPlacement(adUnitId, "right_top")
            }

            // Kinds 8 and 10 start the target fragment's preview activity first, clear the global
            // dialog, then call the ad methods on the FragmentActivity host. On failure the same
            // branches start the preview and clear the dialog but call no ad methods. On close
            // they only call super.
            8 -> {
                super.onAdLoaded2(adUnitId)
                (target as ThemeLibraryPreviewFragment).startPreviewActivity()
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
                val activity = host as FragmentActivity
                AdManager.showRewardAd(activity, "detailInterstitial")
                AdManager.showDetailInterstitial(activity)
            }

            // Kind 9 matches kind 3 for ThemePreviewFragment. It does not set the retryCount id,
            // and it ends with a placement call instead of showSlot.
            9 -> {
                super.onAdLoaded2(adUnitId)
                val fragment = host as ThemePreviewFragment
                if (com.bumptech.glide.d_2.p0(fragment)) {
                    return
                }
                fragment.dismissCallback?.execute()
                val card = target as CardView
                card.removeAllViews()
                val nativeAd = AdManager.getAdForSlot(adUnitId)
                if (nativeAd != null) {
                    fragment.dismissCallback = nativeAd
                    val admobBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "admob"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val applovinBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_native_theme_preview_new).apply {
                            label = "applovin"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val binderList = listOf(admobBinder, applovinBinder)
                    AdManager.getAdConfig()?.nativeRenderer
                        ?.render(card.context, nativeAd, card, binderList)
                    runCatching {
                        card.findViewById<TextView>(R.id.ad_button)?.text = "Install"
                    }
                    card.visibility = View.VISIBLE
                } else {
                    try {
                        fragment.dismissCallback?.execute()
                        card.removeAllViews()
                        card.visibility = View.GONE
                    } catch (_: Exception) {
                    }
                }
                AdManager.showSlotWithPlacement("ThemePreviewPopNative", "right_top")
            }

            10 -> {
                super.onAdLoaded2(adUnitId)
                (target as ThemePreviewFragment).startPreviewActivity()
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
                val activity = host as FragmentActivity
                AdManager.showRewardAd(activity, "detailInterstitial")
                AdManager.showDetailInterstitial(activity)
            }

            // Kinds 11 to 13 set a timestamp on a view model to 0 and then call a target. Kind 11
            // casts target to a non-null Function0, so a null target throws here. Kind 12 uses a
            // nullable cast and a safe call, so a null target is skipped.
            11 -> {
                super.onAdLoaded2(adUnitId)
                (host as IconfontsNativeViewModel).lastLoadTime = 0L
                (target as Function0<*>).invoke()
            }

            12 -> {
                super.onAdLoaded2(adUnitId)
                (host as ThemeFlowNativeBannerViewModel).lastRequestTime = 0L
                (target as Function0<*>?)?.invoke()
            }

            // Same as kind 12, except that the target is a ThemeListInitializer called through its
            // invoke.
            13 -> {
                super.onAdLoaded2(adUnitId)
                (host as ThemeFlowNativeBannerViewModel).lastRequestTime = 0L
                (target as ThemeListInitializer?)?.invoke()
            }

            // Kind 14 renders into the FrameLayout host inside WidgetDetailDialog. The check below
            // is true when the dialog is null or not showing. For example, with dialog == null the
            // expression gives null != true, so the branch returns before fetching the ad or
            // calling showSlot.
            14 -> {
                super.onAdLoaded2(adUnitId)
                val dialogFragment = target as WidgetDetailDialog
                if (dialogFragment.dialog?.isShowing != true) {
                    return
                }
                val ad = AdManager.getAdForSlot(adUnitId)
                // There is no else branch here. With no cached ad the frame keeps its current
                // visibility, and only onAdFailed hides it. The ad is stored in the dialog's
                // adLoader, and no previously stored ad is executed first.
                if (ad != null) {
                    val layout = host as FrameLayout
                    layout.visibility = View.VISIBLE
                    dialogFragment.adLoader = ad
                    val admobBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_widget_bottom).apply {
                            label = "admob"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val applovinBinder = NativeViewBinder(
                        AdSlotState(R.layout.ad_widget_bottom).apply {
                            label = "applovin"
                            state = R.id.ad_button
                            maxRetries = R.id.ad_icon
                            count = R.id.ad_title
                            index = R.id.ad_desc
                        }
                    )
                    val binderList = listOf(admobBinder, applovinBinder)
                    AdManager.getAdConfig()?.nativeRenderer
                        ?.render(layout.context, ad, layout, binderList)
                    runCatching {
                        // This layout's button label is GO instead of Install. The frame is set
                        // visible both before and after rendering.
                        layout.findViewById<TextView>(R.id.ad_button)?.text = "GO"
                    }
                    layout.visibility = View.VISIBLE
                }
                // Reached whenever the dialog was showing, whether or not an ad was found.
                AdManager.showSlot("generalNative")
            }

            // No super call in this branch. The AdLoadTimer host is told that the unit id exists.
            15 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            // Kind 16 passes the loaded unit id, not detailInterstitial, to showRewardAd. Both
            // close and failure then invoke the GemsAdClosedCallback target.
            16 -> {
                super.onAdLoaded2(adUnitId)
                val activity = host as GemsCenterActivity
                AdManager.showRewardAd(activity, adUnitId)
                AdManager.showDetailInterstitial(activity)
            }

            // The else branch below also marks the unit. Any kind not listed, including 19, is
            // therefore treated as an AdLoadTimer host on load.
            17 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            18 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            else -> (host as AdLoadTimer).markUnitExists(adUnitId)
        }
    }

    /**
     * Only kinds 0, 1, 2, 4, 5 and 16 do more than call super on close. Kinds 3, 6, 7, 9 and 11 to
     * 15 fall into else.
     */
    override fun onAdClosed(adUnitId: String) {
        when (kind) {
            // Calls showDetailInterstitial on the MainActivity host, then finishes the detail
            // activity in target unless it is already finishing; an exception from finish is
            // swallowed. On failure, kinds 0 to 2 reach the else branch of onAdFailed, so the
            // activity is not finished there.
            0 -> {
                super.onAdClosed(adUnitId)
                AdManager.showDetailInterstitial(host as MainActivity)
                val activity = target as DiyIconDetailActivity
                if (!activity.isFinishing) {
                    try {
                        activity.finish()
                    } catch (_: Exception) {
                    }
                }
            }

            // Same as kind 0, but for DiyIconsActivity. runCatching does the job of the try block.
            1 -> {
                super.onAdClosed(adUnitId)
                AdManager.showDetailInterstitial(host as MainActivity)
                val activity = target as DiyIconsActivity
                if (!activity.isFinishing) {
                    runCatching {
                        activity.finish()
                    }
                }
            }

            2 -> {
                super.onAdClosed(adUnitId)
                AdManager.showDetailInterstitial(host as MainActivity)
                val activity = target as IconDetailActivity
                if (!activity.isFinishing) {
                    try {
                        activity.finish()
                    } catch (_: Exception) {
                    }
                }
            }

            // Close completes the deferred path from onAdLoaded2: the download dialog for the
            // selected theme opens with source nativebanner and the global dialog is cleared. Kind
            // 5 below does the same with SuperPreActivityTwo and source native.
            4 -> {
                super.onAdClosed(adUnitId)
                val superPreActivity = target as SuperPreActivityOne
                val fm = superPreActivity.supportFragmentManager
                superPreActivity.selectedTheme?.let { theme ->
                    val dialogFragment = ThemePreDownloadFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("theme", theme)
                    bundle.putString("source", "nativebanner")
                    dialogFragment.setArguments(bundle)
                    dialogFragment.showDialog(fm, "theme_download_dialog")
                }
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            5 -> {
                super.onAdClosed(adUnitId)
                val superPreActivity = target as SuperPreActivityTwo
                val fm = superPreActivity.supportFragmentManager
                superPreActivity.selectedTheme?.let { theme ->
                    val dialogFragment = ThemePreDownloadFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("theme", theme)
                    bundle.putString("source", "native")
                    dialogFragment.setArguments(bundle)
                    dialogFragment.showDialog(fm, "theme_download_dialog")
                }
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            8 -> super.onAdClosed(adUnitId)
            10 -> super.onAdClosed(adUnitId)
            // Invokes the target callback after close. The failure branch invokes the same
            // callback, so the Gems screen is notified on either outcome.
            16 -> {
                super.onAdClosed(adUnitId)
                (target as GemsAdClosedCallback).invoke()
            }
            else -> super.onAdClosed(adUnitId)
        }
    }

    /**
     * Kinds 15, 17, 18 and 19 mark the unit on the AdLoadTimer host without calling super. Kinds 0
     * to 2 and any kind above 19 reach the else branch and only call super. This differs from
     * onAdLoaded2, whose else branch marks the unit for every unlisted kind.
     */
    override fun onAdFailed(adUnitId: String) {
        when (kind) {
            // Failure hides the card as the no-ad branch of onAdLoaded2 does, after the same
            // d_2.p0 early return. The stored ad is executed before the card is emptied, and
            // exceptions are swallowed. Kinds 6, 7 and 9 below do the same for their fragments,
            // kind 7 without the early return.
            3 -> {
                super.onAdFailed(adUnitId)
                val fragment = host as IconPreviewFragment
                if (com.bumptech.glide.d_2.p0(fragment)) {
                    return
                }
                val card = target as CardView
                try {
                    fragment.dismissCallback?.execute()
                    card.removeAllViews()
                    card.visibility = View.GONE
                } catch (_: Exception) {
                }
            }

            // On failure the download dialog opens at once with no connectivity check, so the
            // theme flow continues without an ad.
            4 -> {
                super.onAdFailed(adUnitId)
                val superPreActivity = target as SuperPreActivityOne
                val fm = superPreActivity.supportFragmentManager
                superPreActivity.selectedTheme?.let { theme ->
                    val dialogFragment = ThemePreDownloadFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("theme", theme)
                    bundle.putString("source", "nativebanner")
                    dialogFragment.setArguments(bundle)
                    dialogFragment.showDialog(fm, "theme_download_dialog")
                }
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            5 -> {
                super.onAdFailed(adUnitId)
                val superPreActivity = target as SuperPreActivityTwo
                val fm = superPreActivity.supportFragmentManager
                superPreActivity.selectedTheme?.let { theme ->
                    val dialogFragment = ThemePreDownloadFragment()
                    val bundle = Bundle()
                    bundle.putParcelable("theme", theme)
                    bundle.putString("source", "native")
                    dialogFragment.setArguments(bundle)
                    dialogFragment.showDialog(fm, "theme_download_dialog")
                }
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            6 -> {
                super.onAdFailed(adUnitId)
                val fragment = host as FindMoreThemePreviewDialog
                if (com.bumptech.glide.d_2.p0(fragment)) {
                    return
                }
                val card = target as CardView
                try {
                    fragment.dismissCallback?.execute()
                    card.removeAllViews()
                    card.visibility = View.GONE
                } catch (_: Exception) {
                }
            }

            7 -> {
                super.onAdFailed(adUnitId)
                val card = target as CardView
                val fragment = host as ThemeLibraryPreviewFragment
                try {
                    fragment.dismissCallback?.execute()
                    card.removeAllViews()
                    card.visibility = View.GONE
                } catch (_: Exception) {
                }
            }

            // The preview starts even though the ad failed, and no ad method is called.
            8 -> {
                super.onAdFailed(adUnitId)
                (target as ThemeLibraryPreviewFragment).startPreviewActivity()
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            9 -> {
                super.onAdFailed(adUnitId)
                val fragment = host as ThemePreviewFragment
                if (com.bumptech.glide.d_2.p0(fragment)) {
                    return
                }
                val card = target as CardView
                try {
                    fragment.dismissCallback?.execute()
                    card.removeAllViews()
                    card.visibility = View.GONE
                } catch (_: Exception) {
                }
            }

            10 -> {
                super.onAdFailed(adUnitId)
                (target as ThemePreviewFragment).startPreviewActivity()
                AppHelper.dialog?.dismiss()
                AppHelper.dialog = null
            }

            // Kinds 11 to 13 set the same timestamp to 0 as on load but do not call the target.
            11 -> {
                super.onAdFailed(adUnitId)
                (host as IconfontsNativeViewModel).lastLoadTime = 0L
            }

            12 -> {
                super.onAdFailed(adUnitId)
                (host as ThemeFlowNativeBannerViewModel).lastRequestTime = 0L
            }

            13 -> {
                super.onAdFailed(adUnitId)
                (host as ThemeFlowNativeBannerViewModel).lastRequestTime = 0L
            }

            // Collapses the host frame to GONE. Unlike onAdLoaded2, there is no check that the
            // dialog is showing, and adLoader is left as it was.
            14 -> {
                super.onAdFailed(adUnitId)
                (host as FrameLayout).visibility = View.GONE
            }

            // Failure reaches the AdLoadTimer through the same markUnitExists call as a successful
            // load, so the timer receives the unit id for both outcomes.
            15 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            16 -> {
                super.onAdFailed(adUnitId)
                (target as GemsAdClosedCallback).invoke()
            }
            17 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            18 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            19 -> (host as AdLoadTimer).markUnitExists(adUnitId)
            else -> super.onAdFailed(adUnitId)
        }
    }
}
