/*
 * Drives the theme list: pull-to-refresh and load-more call the fragment's loadData with false and
 * true. A row tap either opens a promoted app's store page or starts a theme preview flow, with
 * taps debounced through the fragment's lastLoadTime. Subscribers go straight to the theme detail
 * screen. Others first get an interstitial, and then a remote config value picks a preview
 * activity or, by default, a ThemePreviewFragment dialog.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.os.Bundle
import android.view.View
import analytics.AnalyticsLogger
import androidx.lifecycle.lifecycleScope
import app.util.AppHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityOne
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityThree
import com.lorvotec.shortcut.app.themes.activity.SuperPreActivityTwo
import kotlinx.coroutines.launch
import promo.PromoAppItem

class ThemeListItemClickListener(
    themeListFragment: ThemeListFragment,
) : OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    val listFragment = themeListFragment

    override fun onLoadMore() {
        listFragment.loadData(true)
    }

    override fun onRefresh() {
        listFragment.loadData(false)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val activity = listFragment.activity ?: return
        val currentTimeMillis = System.currentTimeMillis()
        // A tap within 1000 ms of the last accepted one is ignored; for taps at 5000 and 5600 ms
        // only the first counts, since lastLoadTime moves only on accepted taps.
        if (currentTimeMillis - listFragment.lastLoadTime < 1000L) {
            return
        }
        listFragment.lastLoadTime = currentTimeMillis

        val listItem = adapter.data[position]
        if (listItem is PromoAppItem) {
            // The promo name with spaces turned into underscores, so "Some App" becomes
            // "Some_App", serves as the store key and analytics item name.
            val packageName = try {
                listItem.name.replace(" ", "_")
            } catch (e: Exception) {
                listItem.name
            }

            MmkvStore.getBooleanOrFalse(packageName, true)
            AnalyticsLogger.logItemEvent(packageName, "click")

            SystemUtils.openPlayStoreApp(
                activity,
                "https://play.google.com/store/apps/details?id=" + listItem.appId + "&referrer=utm_source=" + listItem.utmSource,
            )

            // After the store link, built from appId with utmSource as referrer, the list is
            // refreshed from the adapter's own current data.
            ThemeListFragment.updateThemeList(
                listFragment,
                result = listFragment.themeAdapter.data,
            )
            return
        }

        // A theme tap does nothing while another app dialog is up, and rows that are neither promo
        // items nor themes are ignored.
        if (AppHelper.isDialogShowing() || listItem !is Theme) {
            return
        }
        val currentActivity = listFragment.activity ?: return

        val bundle = Bundle().apply {
            putString("name", listItem.themeName)
        }
        AnalyticsLogger.logLayoutEvent("theme", "click", bundle)

        if (SubscribeManager.isSubscribed()) {
            listFragment.lifecycleScope.launch {
                listFragment.itemClickPreviewEmit1(listItem)
            }
            ThemeDetailReporter.openThemeDetail(activity)
        } else {
            val superActivity = listFragment.requireActivity()
            RemoteConfigs.showInterAd(superActivity, "theme_pic_click")

            // Values 1, 2 and 3 each emit the theme on a different flow and open the matching
            // SuperPreActivity; any other value falls through to the preview dialog below.
            when (RemoteConfigs.getUnlockProcessTest()) {
                "1" -> {
                    listFragment.lifecycleScope.launch {
                        listFragment.itemClickPreviewEmit2(listItem)
                    }
                    SuperPreActivityOne.start(currentActivity)
                    return
                }

                "2" -> {
                    listFragment.lifecycleScope.launch {
                        listFragment.itemClickPreviewEmit3(listItem)
                    }
                    SuperPreActivityTwo.start(currentActivity)
                    return
                }

                "3" -> {
                    listFragment.lifecycleScope.launch {
                        listFragment.itemClickPreviewEmit4(listItem)
                    }
                    SuperPreActivityThree.start(currentActivity)
                    return
                }
            }

            // Only Theme rows are passed on, so promo rows are left out of the preview list.
            val themes = adapter.data.filterIsInstance<Theme>()
            listFragment.lifecycleScope.launch {
                listFragment.startPreviewFragmentEmit(themes)
            }

            if (position >= 4) {
                val isDiamond = try {
                    adapter.data[3] is PromoAppItem
                } catch (ignored: Exception) {
                    false
                }
            }

            // fragmentManager is null when the fragment is not attached, and then no dialog is
            // shown; the theme reaches the dialog as the parcelable argument named theme.
            val fragmentManager = listFragment.fragmentManager
            if (fragmentManager != null) {
                val previewFragment = ThemePreviewFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("theme", listItem)
                    }
                }

                val previewBundle = Bundle().apply {
                    putString("name", listItem.themeName)
                }
                AnalyticsLogger.logLayoutEvent("theme_previewpop", "show", previewBundle)

                previewFragment.show(fragmentManager, "theme_preview_dialog")
            }
        }
    }
}
