/*
 * Handles several fragment flows with one collector, where the mode fixed at construction decides
 * how each emitted value is read. Mode 0 picks an icon set to save. Mode 1 shows a permission
 * rationale. Mode 2 opens the app picker for a slot. Mode 3 changes a single icon. Mode 4
 * refreshes the install and select labels. Any other mode binds a chosen app to a slot. Each value
 * is cast to the type its mode expects, so a flow must emit that type.
 */
package com.lorvotec.shortcut.app.icons.fragment

import androidx.work.impl.model.showRationaleDialogWithClick
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.di.PopupWrapperContext
import appinfo.AppInfo
import analytics.AnalyticsLogger
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.model.IconData
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class DiyFlowCollector(val fragment: DiyChangeIconFragment, val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                if (value == null) return
                val activity = fragment.activity ?: return
                // freeItems collects named icons that are neither VIP nor seen while subscribed,
                // and resultItems collects named VIP icons, or every named icon when subscribed.
                val freeItems = mutableListOf<IconData>()
                val resultItems = mutableListOf<IconData>()
                val datas: MutableList<IconData> = fragment.iconAdapter.data
                for (bean: IconData in datas) {
                    if (SubscribeManager.isSubscribed() || bean.isVip) {
                        if (bean.iconName != null) {
                            resultItems.add(bean)
                        }
                    } else {
                        if (bean.iconName != null) {
                            freeItems.add(bean)
                        }
                        // The scan stops at the eighth free icon, so VIP icons after that point
                        // never reach resultItems; when subscribed no free icons are collected and
                        // the whole list is scanned.
                        if (freeItems.size >= 8) {
                            break
                        }
                    }
                }
                // Top up to eight icons with a random pick from the remaining pool
                if (freeItems.size < 8) {
                    val needCount = 8 - freeItems.size
                    // take returns fewer than needCount when the pool is small, e.g. 5 free plus 2
                    // VIP icons saves only 7.
                    val extra = resultItems.shuffled().take(needCount)
                    freeItems.addAll(extra)
                }
                // The save runs in the view's lifecycle scope, so it is cancelled if the view is
                // destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.saveDiyIconResult(freeItems, activity)
                }
            }

            1 -> {
                // A false value does nothing.
                if (value as Boolean) {
                    // Skips showing a second rationale dialog while one is already visible.
                    if (fragment.permissionDialog?.dialog?.isShowing == true) {
                        return
                    }
                    val ctx = fragment.activity ?: return
                    val msg = ctx.getString(R.string.shortcut_permission)
                    fragment.permissionDialog = showRationaleDialogWithClick(
                        ctx,
                        msg,
                        PermissionRequestCallback(fragment, ctx, 1)
                    )
                    fragment.permissionDialog?.dialog?.setOnDismissListener(DialogDismissListener(fragment, 1))
                }
            }

            2 -> {
                // The emitted number is the slot index handed to the app list dialog, tagged with
                // the "diy_icon" source.
                val index = (value as Number).toInt()
                val ctx = fragment.activity ?: return
                fragment.appListViewModel.showAppListDialog(ctx, index, "diy_icon")
            }

            3 -> {
                val item = value as IconData
                // Runs only when no install is in progress; TextUtils.isEmpty treats a null
                // installingName as empty.
                if (TextUtils.isEmpty(fragment.iconViewModel.installingName)) {
                    val activity = fragment.context ?: return
                    fragment.iconName = item.iconName
                    // The context must be a PopupWrapperContext, or the cast throws.
                    val ctx = activity as PopupWrapperContext
                    fragment.iconViewModel.changeIcon(ctx, item, false)
                }
            }

            4 -> {
                // A null or empty list shows count "0" with the select-all label; e.g. three items
                // show count "3" with the unselect-all label.
                val list = value as List<IconData>?
                fragment.binding.tvInstallAll.text = if (!list.isNullOrEmpty()) {
                    fragment.binding.tvSelect.text = fragment.getString(R.string.unselect_all)
                    fragment.getString(R.string.install_icon_count, list.size.toString())
                } else {
                    fragment.binding.tvSelect.text = fragment.getString(R.string.select_all)
                    fragment.getString(R.string.install_icon_count, "0")
                }
                // The second install label repeats the same text, and tvSelect is set again with
                // the same value.
                fragment.binding.tvInstallAllTest.text = if (!list.isNullOrEmpty()) {
                    fragment.binding.tvSelect.text = fragment.getString(R.string.unselect_all)
                    fragment.getString(R.string.install_icon_count, list.size.toString())
                } else {
                    fragment.binding.tvSelect.text = fragment.getString(R.string.select_all)
                    fragment.getString(R.string.install_icon_count, "0")
                }
            }

            else -> {
                // The value must be a Pair of an AppInfo, which may be null to do nothing, and a
                // numeric slot index.
                val (item, index) = value as Pair<*, *>
                // Any failure, such as a bad cast or an index outside the data list, is swallowed
                // and leaves the labels untouched.
                try {
                    item?.let { app ->
                        val data = fragment.iconAdapter.data[(index as Number).toInt()]
                        data.appInfo = app as AppInfo
                        fragment.iconAdapter.selectedIcons.add(data)

                        AnalyticsLogger.logLayoutEvent("diy_detail_page", "edit", Bundle().apply {
                            val name: String? = app.appName
                            // app_name is logged only when the app has a name.
                            if (name != null) putString("app_name", name)
                        })

                        // Both install labels show the number of selected icons after this slot is
                        // added.
                        fragment.binding.tvInstallAll.text = fragment.getString(R.string.install_icon_count, fragment.iconAdapter.selectedIcons.size.toString())
                        fragment.binding.tvInstallAllTest.text = fragment.getString(R.string.install_icon_count, fragment.iconAdapter.selectedIcons.size.toString())
                        fragment.iconAdapter.notifyItemChanged((index as Number).toInt())
                    }
                } catch (_: Exception) {
                }
            }
        }
    }
}
