/*
 * Handles taps inside rows of the theme library list, and its load-more requests, by routing each
 * child view id to an action on the owning ThemeLibraryFragment. Shortcut rows log
 * mine_discover_click with a type before opening their screen. Delete removes a saved theme from
 * both the adapter and ThemeRepository. Widget thumbnails open the tapped widget's detail.
 * Load-more asks the fragment's view model for data with true.
 */
package com.lorvotec.shortcut.app.themes.fragment

import android.view.View
import analytics.AnalyticsLogger
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.util.AppHelper
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.themes.ThemeRepository
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetGroup
import activity.GemsCenterActivity
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import kotlinx.coroutines.launch
import nativead.AdPlaceholderItem
import app.ui.binding.ThemeLibraryBinding

class ThemeLibraryClickListener(
    val themeLibraryFragment: ThemeLibraryFragment,
) : OnLoadMoreListener, OnItemChildClickListener {

    override fun onLoadMore() {
        themeLibraryFragment.themeViewModel.loadData(true)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.llTask -> {
                val params = bundleOf("source" to "theme", "type" to "task")
                AnalyticsLogger.logEvent("mine_discover_click", params)
                GemsCenterActivity.start(themeLibraryFragment.requireActivity())
                return
            }

            R.id.llIconDiy -> {
                val params = bundleOf("source" to "theme", "type" to "icon_diy")
                AnalyticsLogger.logEvent("mine_discover_click", params)
                AppHelper.openDiyIcons(themeLibraryFragment.requireActivity())
                return
            }

            R.id.llWidgetDiy -> {
                val params = bundleOf("source" to "theme", "type" to "widget_diy")
                AnalyticsLogger.logEvent("mine_discover_click", params)
                // Nothing happens when the fragment is no longer attached to an activity;
                // otherwise the dialog shows a freshly created default widget with source
                // home_list.
                themeLibraryFragment.activity?.let { activity ->
                    val widgetInfo = WidgetManager.createDefaultWidget()
                    themeLibraryFragment.widgetDetailDialog.show(
                        activity,
                        widgetInfo,
                        "home_list",
                        themeLibraryFragment,
                        null,
                    )
                }
                return
            }

            R.id.ivDel -> {
                val item = adapter.getItem(position)
                if (item is LibraryTheme) {
                    val libraryAdapter = themeLibraryFragment.adapter
                    val theme = item.theme
                    val recyclerView = (themeLibraryFragment.binding as ThemeLibraryBinding).rvList
                    // The row leaves the adapter before the repository call, so the emptiness
                    // check below already sees the list without it.
                    libraryAdapter.removeAt(position)
                    ThemeRepository.removeTheme(theme)
                    // No saved theme is left: swap the two header rows for the placeholder
                    if (libraryAdapter.data.filterIsInstance<LibraryTheme>().isEmpty()) {
                        // The two rows removed are the SpaceItem and LoadMoreItem that
                        // ThemeLibraryFlowCollector places at indexes 0 and 1. runCatching keeps a
                        // shorter list from throwing, and the placeholder is inserted either way.
                        runCatching {
                            libraryAdapter.removeAt(0)
                            libraryAdapter.removeAt(0)
                        }
                        libraryAdapter.addData(0, AdPlaceholderItem(null))
                        recyclerView.scrollToPosition(0)
                    }
                }
                return
            }

            R.id.ivTheme -> {
                themeLibraryFragment.onThemeIconClick(adapter, position)
                return
            }

            R.id.flMore -> {
                val params = bundleOf("source" to "theme")
                AnalyticsLogger.logEvent("mine_findmore_click", params)
                // findMoreThemes runs on the fragment's lifecycleScope, so it is cancelled if the
                // fragment's lifecycle is destroyed first.
                themeLibraryFragment.lifecycleScope.launch {
                    themeLibraryFragment.findMoreThemes()
                }
                return
            }

            R.id.ivWidget1, R.id.ivWidget2, R.id.ivWidget3, R.id.ivWidget4 -> {
                // Widget taps are ignored once the fragment is detached from its activity.
                themeLibraryFragment.activity ?: return
                // The adapter may throw for a stale position
                val item = try {
                    adapter.getItem(position)
                } catch (e: Exception) {
                    null
                }

                if (item is WidgetGroup) {
                    // Maps the four thumbnail ids to slots 0 to 3 of the group's widgetList; for
                    // example, ivWidget3 reads widgetList[2].
                    val index = when (view.id) {
                        R.id.ivWidget1 -> 0
                        R.id.ivWidget2 -> 1
                        R.id.ivWidget3 -> 2
                        R.id.ivWidget4 -> 3
                        else -> -1
                    }
                    // A list shorter than the slot, such as two widgets when ivWidget3 is tapped,
                    // throws inside the try and yields null.
                    val widgetInfo = try {
                        item.widgetList?.get(index)
                    } catch (e: Exception) {
                        null
                    }
                    val params = bundleOf("source" to "theme").apply {
                        putString("rs_name", widgetInfo?.widgetName)
                    }
                    // The click is logged even when no widget was found, with rs_name then null;
                    // only a found widget opens the detail dialog.
                    AnalyticsLogger.logEvent("minetab_widgetclick", params)
                    widgetInfo?.let {
                        themeLibraryFragment.onWidgetClick(
                            themeLibraryFragment.widgetDetailDialog,
                            it,
                        )
                    }
                }
            }
        }
    }
}
