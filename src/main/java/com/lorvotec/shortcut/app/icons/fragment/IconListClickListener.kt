/*
 * Handles user actions on the icon list: paging requests and taps on icon sets. Load more and
 * refresh both call the fragment's loadData, which gets true for appending and false for
 * reloading. A tap is debounced through the fragment's lastTimestamp, logs analytics, gives the
 * interstitial a chance to show, and then opens either a preview dialog or the detail screen,
 * depending on a remote switch and the subscription.
 */
package com.lorvotec.shortcut.app.icons.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.chad.library.adapter.base.BaseQuickAdapter
import app.util2.openIconDetail
import com.lorvotec.shortcut.app.icons.model.IconBean
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import analytics.AnalyticsLogger
import remoteconfig.RemoteConfig
import kotlinx.coroutines.launch

class IconListClickListener(
        private val fragment: IconListFragment
    ) {

        fun onLoadMore() {
            fragment.loadData(true)
        }

        fun onRefresh() {
            fragment.loadData(false)
        }

        /**
         * Only accepted clicks move lastTimestamp. With a click at t=1000, a second at t=1500 is
         * ignored and the next one is accepted no earlier than t=2000.
         */
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val now = System.currentTimeMillis()
            // Ignore clicks that follow the previous one within a second
            if (now - fragment.lastTimestamp >= 1000L) {
                fragment.lastTimestamp = now
                fragment.activity?.let { activity ->
                    val item = adapter.data[position]
                    // Any other item kind gets nothing past the timestamp.
                    if (item is IconBean) {
                        val value = item
                        val bundle = Bundle()
                        bundle.putString("name", value.title)
                        AnalyticsLogger.logLayoutEvent(
                            "icon",
                            "click",
                            bundle
                        )
                        // Runs for every accepted IconBean tap, before the preview or detail
                        // choice below.
                        RemoteConfigs.showInterAd(
                            fragment.requireActivity(),
                            "icon_pic_click"
                        )

                        // The preview popup is used only when the remote value is anything other
                        // than "0" and the user is not subscribed. Otherwise the tap goes straight
                        // to the detail screen.
                        if (RemoteConfig.getString("icon_previewpop_switch", "0") != "0" &&
                            !SubscribeManager.isSubscribed()
                        ) {
                            value.icons?.let {
                                // Preloads the icons at positions 5 to 12 of the set at immediate
                                // priority, so the preview can show them from cache. Sets with 4
                                // or fewer icons preload nothing.
                                val bindingList = it.drop(4).take(8)
                                for (icon in bindingList) {
                                    Glide.with(fragment.requireContext()).load(icon.url)
                                        .priority(Priority.IMMEDIATE)
                                        .preload()
                                }
                            }
                            // With no fragment manager, neither the preview nor the detail screen
                            // opens, although the tap was still logged and the ad attempt made.
                            fragment.fragmentManager?.let {
                                val iconPreviewDialog = IconPreviewFragment().apply {
                                    arguments = bundleOf(
                                        "icon" to value
                                    )
                                }
                                AnalyticsLogger.logItemEvent("icon_preview", "show")
                                iconPreviewDialog.show(it, "icon_preview_dialog")
                            }
                        } else {
                            openIconDetail(activity, value)
                        }
                    }
                }
            }
        }
    }
