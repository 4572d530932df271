/*
 * Runs one of two click actions for ChangeIconFragment, chosen by the action code given at
 * construction: 0 opens the coin unlock dialog and any other value runs the install path. The
 * install path clears the adapter's pending highlight and checks VIP access. It then installs the
 * selected icons through the fragment's view model and logs analytics. The fragment's iconAdapter
 * state drives each decision, and the pending name and the selected rows are changed along the
 * way.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore

/**
 * The argument is typed Any, so each branch casts it: 0 needs a View and the other values need a
 * TextView, and a mismatched argument throws ClassCastException.
 */
class ChangeIconFragmentAction(private val fragment: ChangeIconFragment, private val action: Int) :
    Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        when (action) {
            0 -> {val it = p1 as View
                // When the fragment is not attached, fragmentManager is null and no dialog is
                // shown.
                fragment.fragmentManager?.let { f ->
                    if ("icon_detail" == fragment.getSourceName()) {
                        androidx.work.AppUtils.showThemeUnlockDialog(
                            f, "icon", fragment.unlockCoinCost.toInt(), "icon",
                            "icons", fragment.iconName
                        )
                    } else {
                        androidx.work.AppUtils.showThemeUnlockDialog(
                            f, "icon", fragment.unlockCoinCost.toInt(), "theme",
                            "theme_icons", fragment.themeName
                        )
                    }
                }}
            else -> {val it = p1 as TextView
                if (fragment.iconAdapter.highlightPending) {
                    fragment.iconAdapter.highlightPending = false
                }
                if (fragment.isVip && !SubscribeManager.isSubscribed()) {
                    // isAllUnlocked starts true and turns false when an icon is locked while the
                    // adapter-wide isUnlocked flag is also false, so a true adapter flag lets
                    // every icon through; e.g. three icons with one locked and the adapter flag
                    // false give false and open the VIP screen.
                    var isAllUnlocked = true
                    fragment.iconAdapter.data.forEach { i ->
                        if (!i.isUnlocked && !fragment.iconAdapter.isUnlocked) {
                            isAllUnlocked = false
                        }
                    }
    
                    if (!isAllUnlocked) {
                        // The VIP screen gets "theme_icons" with themeName when a theme name is
                        // set, otherwise "icons" with iconName.
                        fragment.activity?.let { act ->
                            val themeName = fragment.themeName
                            if (themeName != null) {
                                com.lorvotec.shortcut.app.vip.VipActivity.start(
                                    act,
                                    "theme_icons",
                                    themeName
                                )
                            } else {
                                com.lorvotec.shortcut.app.vip.VipActivity.start(
                                    act,
                                    "icons",
                                    fragment.iconName
                                )
                            }
                        }
                        // The return also runs when the fragment has no activity, so locked VIP
                        // content is never installed for a non-subscriber.
                        return
                    }
                }
    
                // An empty selection installs nothing and logs nothing.
                if (fragment.iconAdapter.selectedIcons.isNotEmpty()) {
                    fragment.pendingName = null
                    fragment.iconAdapter.data.forEachIndexed { index, iconData ->
                        if (fragment.iconAdapter.selectedIcons.contains(iconData)) {
                            // The selected rows are redrawn before install; the selection itself
                            // is left as it is.
                            fragment.iconAdapter.notifyItemChanged(index)
                        }
                    }
                    // Without a context both the install and all analytics are skipped.
                    fragment.context?.let {
                        // toList() passes a copy, so later changes to the selection do not reach
                        // this install.
                        fragment.changeIconViewModel.installIcons(it, fragment.iconAdapter.selectedIcons.toList())
                        // The bundle holds icon_name when iconName is set, and the theme name
                        // under both "theme_name" and "name" when themeName is set.
                        val bundle = Bundle()
                        fragment.iconName?.let {
                            bundle.putString("icon_name", it)
                        }
                        fragment.themeName?.let {
                            bundle.putString("theme_name", it)
                            bundle.putString("name", it)
                        }
                        AnalyticsLogger.logLayoutEvent("install", "click", bundle)
                        // The stored flag makes this event fire once: it is sent only while the
                        // flag is false, and the flag is then set true. When the logger is null,
                        // the flag stays false, so a later install with a logger still sends it.
                        if (AnalyticsHolder.appEventsLogger != null && !MmkvStore.getBooleanOrFalse("sng_save_fb", false)) {
                            AnalyticsHolder.appEventsLogger?.logEvent("sng_save_fb")
                            MmkvStore.putBoolean("sng_save_fb", true)
                        }
                    }
                }}
        }
    }
}
