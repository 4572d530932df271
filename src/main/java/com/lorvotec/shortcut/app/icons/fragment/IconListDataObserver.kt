/*
 * Feeds the icon list screen from two flows: one delivering loaded icon pages, the other toggling
 * the ad slot's visibility. The private constructor takes the type, and the two public
 * constructors fix it at 0 or 1. A fresh page replaces the adapter list and inserts one ad
 * placeholder, recording its index in the fragment's adPosition, which the scroll listener uses
 * later. Load-more pages are appended without a new placeholder. Both branches change
 * fragment-owned state: the adapter, list view model, adPosition and sharedViewModel.visible.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.work.AppUtils
import app.ui.binding.IconListBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.model.IconList
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.viewmodel.CommonViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import nativead.AdPlaceholderItem
import nativead.NativeAdBean

// Type 0 collects the icon list, type 1 the ad visibility.
class IconListDataObserver private constructor(
    private val fragment: IconListFragment,
    private val type: Int
) : FlowCollector<Any?> {

    constructor(fragment: IconListFragment) : this(fragment, 0)

    /**
     * The scope is ignored, and this constructor only selects the ad-visibility branch.
     */
    constructor(fragment: IconListFragment, scope: CoroutineScope) : this(fragment, 1)

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val data = value as IconList?
                fragment.firstResume = false

                val newItems = data?.sections?.let {
                    AppUtils.flattenIconItems(it)
                }
                // Appended pages get no ad placeholder, so only the first page of a refresh
                // carries one.
                if (data?.isLoadMore == true) {
                    if (!newItems.isNullOrEmpty()) {
                        fragment.adapter.addData(newItems)
                    }
                } else if (!newItems.isNullOrEmpty()) {
                    fragment.listViewModel.showContent()
                    val fullList = ArrayList<Any>().apply {
                        if (newItems.isNotEmpty()) {
                            addAll(newItems)
                            // The placeholder goes at index 8 when the column setting is on,
                            // otherwise at index 4. With 6 items and index 4 it is inserted at 4.
                            // With 6 items and index 8 it is appended at index 6, and that index
                            // is recorded instead.
                            val adPos = if (RemoteConfigs.getIconColumnsOptimization() != "0") 8 else 4
                            if (size > adPos) {
                                add(adPos, AdPlaceholderItem(null))
                                fragment.adPosition = adPos
                            } else {
                                add(AdPlaceholderItem(null))
                                fragment.adPosition = lastIndex
                            }
                        }
                    }

                    // Captures the last native ad from the old list before setList replaces it, so
                    // that ad can still be run afterwards.
                    val adItem = if (newItems.isNotEmpty()) {
                        fragment.adapter.data.lastOrNull { it is NativeAdBean } as NativeAdBean?
                    } else null

                    fragment.adapter.setList(fullList)

                    adItem?.nativeAd?.execute()

                    if (RemoteConfigs.getIconColumnsOptimization() != "0") {
                        fragment.requestAdWhenIdle()
                    }
                } else if (fragment.adapter.data.isEmpty()) {
                    fragment.listViewModel.showEmpty()
                } else {
                    fragment.listViewModel.showContent()
                }

                (fragment.binding as IconListBinding).swipeRefresh.isRefreshing = false

                // Runs after the refresh spinner is stopped, for every emission, including empty
                // and load-more ones.
                fragment.lifecycleScope.launch {
                    fragment.setData(data)
                }
            }

            else -> {
                val data = value as Boolean

                // Subscribers never have the ad slot shown or hidden.
                if (!SubscribeManager.isSubscribed()) {
                    // Targets the first ad slot, placeholder or loaded ad, and does nothing when
                    // the list has none.
                    val index = fragment.adapter.data.indexOfFirst { it is AdPlaceholderItem || it is NativeAdBean }
                    if (index < 0) {
                        return
                    }
                    // runCatching drops failures from looking up the slot's view. The view lookup
                    // can also return null, and then only the shared flag changes.
                    kotlin.runCatching {
                        if (data) {
                            fragment.sharedViewModel.visible = true
                            fragment.adapter.getViewByPosition(index, R.id.adContainer)?.visibility = View.VISIBLE
                        } else {
                            fragment.sharedViewModel.visible = false
                            fragment.adapter.getViewByPosition(index, R.id.adContainer)?.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
