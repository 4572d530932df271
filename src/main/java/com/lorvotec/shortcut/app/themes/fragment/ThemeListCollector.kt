/*
 * Feeds flow emissions into ThemeListFragment, and the constructor used sets the mode. The
 * one-argument form collects theme pack pages, which are appended on load-more or replace the list
 * otherwise, and then the loading, empty, refresh and load-more states are updated. The form
 * taking a scope collects a Boolean that shows or hides the first ad slot in the list.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.content.Context
import android.net.ConnectivityManager
import androidx.core.view.isVisible
import androidx.work.AppUtils
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.themes.model.ThemePackData
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import nativead.AdPlaceholderItem
import nativead.NativeAdBean

/**
 * mode 0 处理 ThemePackData?，mode 1 处理 Boolean。
 */
class ThemeListCollector private constructor(
    val mode: Int,
    val fragment: ThemeListFragment
) : FlowCollector<Any?> {

    constructor(fragment: ThemeListFragment) : this(0, fragment)

    // scope 仅用于选择 mode 1
    constructor(fragment: ThemeListFragment, scope: CoroutineScope) : this(1, fragment)

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> handleThemePack(value as ThemePackData?)
            else -> handleVipStatus(value as Boolean)
        }
    }

    private fun handleThemePack(themePackData: ThemePackData?) {
        fragment.firstLoad = false
        val sections = themePackData?.sections
        // Null data or null sections give a null list. For example, a null themePackData with an
        // empty adapter ends in showEmpty and loadMoreEnd.
        val listData: List<Any?>? =
            if (sections != null) AppUtils.flattenThemePackItems(sections) else null

        if (themePackData?.isLoadMore == true) {
            if (!listData.isNullOrEmpty()) {
                fragment.themeAdapter.addData(listData.filterNotNull())
            }
        } else if (!listData.isNullOrEmpty()) {
            fragment.commonViewModel.showLoading()
            // A fresh page keeps only Theme items from the flattened list, while the load-more
            // branch above appends every non-null item.
            ThemeListFragment.updateThemeList(fragment, themes = ArrayList(listData.filterIsInstance<Theme>()))
        } else if (fragment.themeAdapter.data.isEmpty()) {
            fragment.commonViewModel.showEmpty()
        } else {
            fragment.commonViewModel.showLoading()
        }

        fragment.binding.swipeRefresh.isRefreshing = false
        // hideLoading runs after every branch, including those that just called showLoading.
        fragment.commonViewModel.hideLoading()

        if (themePackData?.hasLoadMore == true) {
            fragment.themeAdapter.loadMoreModule.loadMoreComplete()
        } else {
            fragment.themeAdapter.loadMoreModule.loadMoreEnd()
        }

        val ctx = fragment.activity ?: return
        val connected = try {
            val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.activeNetworkInfo?.isConnected == true
        } catch (e: Exception) { false }
        if (connected) {
            fragment.themeAdapter.loadMoreModule.isEnableLoadMore =
                themePackData?.hasLoadMore == true
        } else {
            // Offline, load more stays enabled whatever hasLoadMore says.
            fragment.themeAdapter.loadMoreModule.isEnableLoadMore = true
        }
    }

    private fun handleVipStatus(vipStatus: Boolean) {
        if (SubscribeManager.isSubscribed()) return
        // Only the first ad item, whether a placeholder or a loaded native ad, is updated.
        val adIndex = fragment.themeAdapter.data.indexOfFirst {
            it is AdPlaceholderItem || it is NativeAdBean
        }
        if (adIndex < 0) return
        try {
            if (vipStatus) {
                fragment.sharedViewModel.visible = true
                // getViewByPosition may return null when that row has no bound view, and then only
                // the shared flag changes.
                fragment.themeAdapter.getViewByPosition(adIndex, R.id.adContainer)?.isVisible = true
            } else {
                fragment.sharedViewModel.visible = false
                fragment.themeAdapter.getViewByPosition(adIndex, R.id.adContainer)?.isVisible = false
            }
        } catch (e: Throwable) {}
    }
}
