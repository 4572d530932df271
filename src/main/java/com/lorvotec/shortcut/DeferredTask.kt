/*
 * Runs one deferred step chosen by type, where each constructor fixes both the type and the target
 * that run later casts back. Type 0 hooks the application into the process lifecycle, 1 redraws or
 * loads the native ad row of a font list, 3 shows a preview ad slot, and 2 or any other value
 * hands a callback to a shared view model's runWhenAdAllowed. Throttling state for ad loads lives
 * in the view model the task reads, not in the task.
 */
package com.lorvotec.shortcut

import android.content.ComponentCallbacks
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorvotec.shortcut.app.icons.activity.AdCallbackWrapper
import com.lorvotec.shortcut.app.icons.fragment.FontFragment
import com.lorvotec.shortcut.app.icons.fragment.IconListCallback
import com.lorvotec.shortcut.app.icons.fragment.IconListFragment
import com.lorvotec.shortcut.app.icons.fragment.IconsFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeListCallback
import com.lorvotec.shortcut.app.themes.fragment.ThemeListFragment
import com.lorvotec.shortcut.common.ad.AdManager
import com.lorvotec.shortcut.common.base.BaseFragment
import com.lorvotec.shortcut.common.viewmodel.IconfontsNativeViewModel
import nativead.AdPlaceholderItem
import nativead.NativeAdBean
import task.Task

class DeferredTask : Task {
    override fun run() {
        when (type) {
            2 -> {
                val fragment = target as IconListFragment
                fragment.sharedViewModel.runWhenAdAllowed(IconListCallback(fragment, 1))
            }
            3 -> {
                (target as IconsFragment).run {
                    // Skips the slot while the fragment is being removed or is detached, so
                    // nothing is shown for a fragment on its way out.
                    if (!isRemoving && !isDetached) {
                        AdManager.showSlot("IconPreviewPopNative")
                    }
                }
            }
            1 -> {
                (target as FontFragment).run {
                    if (activity == null) {
                        return
                    }

                    val primaryList = adapter.data
                    // getOrNull turns an out-of-range selectedIndex into null, which matches
                    // neither ad type, so nothing happens.
                    val item = primaryList.getOrNull(selectedIndex)

                    if (item is AdPlaceholderItem || item is NativeAdBean) {
                        val model = commonViewModel
                        val adPlacement = "left_bottom"
                        val action: () -> Unit = { adapter.notifyItemChanged(selectedIndex) }
                        val slotId = model.slotId
                        // A null ready state counts as not ready; when the ad is ready only the
                        // selected row is redrawn and no request is sent.
                        if (AdManager.isAdReady(slotId) == true) {
                            action.invoke()
                        } else if (System.currentTimeMillis() - model.lastLoadTime >= 8000L) {
                            // 两次请求至少间隔8秒
                            model.lastLoadTime = System.currentTimeMillis()
                            // lastLoadTime is set before the request, so runs in the next 8000 ms
                            // skip loading even if this load fails: with lastLoadTime 10000, a run
                            // at 17000 does nothing and one at 18000 loads.
                            AdManager.loadNativeAd(slotId, adPlacement, AdCallbackWrapper(11, model, action))
                        }
                    }
                }
            }
            0 -> {
                val application = target as ShortCutApplication
                ProcessLifecycleOwner.get().lifecycle.addObserver(AppForegroundObserver(application))
            }
            else -> {
                (target as ThemeListFragment).run {
                    if (activity == null) {
                        return
                    }

                    val primaryList = themeAdapter.data
                    // Any item other than a placeholder at adPosition, including null for an
                    // out-of-range index, leads to a call with a null callback.
                    val item = primaryList.getOrNull(adPosition)

                    if (item is AdPlaceholderItem) {
                        sharedViewModel.runWhenAdAllowed(ThemeListCallback(this, 1))
                    } else {
                        sharedViewModel.runWhenAdAllowed(null)
                    }
                }
            }
        }
    }

    val type: Int
    val target: ComponentCallbacks

    constructor(fragment: IconsFragment) : super("loadIconPreviewAd") {
        type = 3
        target = fragment
    }

    constructor(fragment: FontFragment) : super("loadNativeAd") {
        type = 1
        target = fragment
    }

    constructor(application: ShortCutApplication) : super("addProcessLifecycleObserver") {
        type = 0
        target = application
    }

    /**
     * The given type picks the branch in run: 2 needs an IconListFragment and any value outside 0
     * to 3 needs a ThemeListFragment, or the cast in run throws ClassCastException.
     */
    constructor(fragment: BaseFragment<*>, type: Int) : super("preCacheNativeAd") {
        this.type = type
        target = fragment
    }

}
