/*
 * Routes taps on child views of the wallpaper library list to their actions, and reloads the list
 * when a refresh is requested. Each branch keys on the tapped view's id. The three discover
 * shortcuts log an event and open a screen. ivDel removes a saved wallpaper from both the adapter
 * and the stored library. ivWallpaper builds the set-wallpaper dialog and wires its three
 * callbacks to applyWallpaper. The four widget slots open the detail for the matching entry of a
 * WidgetGroup. All state lives in the wrapped WallpaperLibraryFragment, which must be attached,
 * since several branches call requireActivity or requireContext.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import activity.GemsCenterActivity
import analytics.AnalyticsHolder
import analytics.AnalyticsLogger
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.icons.fragment.ObjectProvider
import com.lorvotec.shortcut.app.sticker.SaveListTask
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.app.wallpaper.utils.WallpaperLibrary
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.MmkvStore
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetGroup
import app.ui.binding.FragmentWallpaperLibraryBinding
import kotlinx.coroutines.launch
import listener.BillingListener
import listener.LoadMoreCallback
import nativead.AdPlaceholderItem

/**
 * Holds only the fragment reference and satisfies both interfaces by forwarding into that
 * fragment's view models, adapter, dialogs and binding.
 */
class WallpaperItemChildClickListener(private val fragment: WallpaperLibraryFragment) :
    BillingListener, LoadMoreCallback {

    /**
     * Reloads with the argument true; what that flag means is decided by the view model's
     * loadData.
     */
    override fun onRefresh() {
        fragment.wallpaperListViewModel.loadData(true)
    }

    /**
     * The ivDel, ivWallpaper and widget branches check the item's type before using it, so a tap
     * on a row of another type does nothing in those branches.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.llWidgetDiy -> {
                AnalyticsLogger.logEvent(
                    "mine_discover_click",
                    bundleOf("source" to "wallpaper", "type" to "widget_diy")
                )
                // If the fragment is detached, activity is null and the tap is ignored; otherwise
                // the dialog opens on a fresh default widget with the source tag home_list.
                fragment.activity?.let {
                    fragment.widgetDetailDialog.show(
                        it,
                        WidgetManager.createDefaultWidget(),
                        "home_list",
                        fragment,
                        null
                    )
                }
            }

            R.id.llIconDiy -> {
                AnalyticsLogger.logEvent(
                    "mine_discover_click",
                    bundleOf("source" to "wallpaper", "type" to "icon_diy")
                )
                // Unlike the widget branch, requireActivity throws when the fragment has no
                // activity.
                DiyIconsActivity.startActivity(fragment.requireActivity())
            }

            R.id.llTask -> {
                AnalyticsLogger.logEvent(
                    "mine_discover_click",
                    bundleOf("source" to "wallpaper", "type" to "task")
                )
                GemsCenterActivity.start(fragment.requireActivity())
            }

            R.id.ivDel -> {
                val wallpaper = adapter.getItem(position)
                if (wallpaper is Wallpaper) {
                    val wallpaperAdapter = fragment.adapter
                    // The row leaves the on-screen adapter first, and the stored library is
                    // searched separately by wallId, so a wallpaper that is not in storage still
                    // disappears from the list.
                    wallpaperAdapter.removeAt(position)
                    val savedWallpapers = WallpaperLibrary.getWallpaperLibrary()
                    val iterator = savedWallpapers.listIterator()
                    while (iterator.hasNext()) {
                        // Only the first entry with a matching wallId is removed, and the save
                        // task is queued only when a match was found; break stops iterating once
                        // the list has been handed to the background task.
                        if (iterator.next().wallId == wallpaper.wallId) {
                            iterator.remove()
                            // persist the updated list in the background
                            ExecutorHolder.getExecutor().execute(SaveListTask(savedWallpapers, 5))
                            break
                        }
                    }
                    val binding = fragment.binding as FragmentWallpaperLibraryBinding
                    binding.rvList.apply {
                        // Header rows can remain after a removal, so emptiness is judged only by
                        // whether any Wallpaper is left.
                        val hasNoWallpaper =
                            !wallpaperAdapter.data.any { r -> r is Wallpaper }
                        if (hasNoWallpaper) {
                            try {
                                // The two removals at index 0 clear the two leading rows, which
                                // the collector inserts as SpaceItem and LoadMoreItem; if the list
                                // is shorter, the exception is caught and the placeholder is still
                                // added.
                                wallpaperAdapter.removeAt(0)
                                wallpaperAdapter.removeAt(0)
                            } catch (e: Throwable) {
                            }
                            // The AdPlaceholderItem at index 0 is the row the collector's type-2
                            // branch looks for before it inserts a new wallpaper.
                            wallpaperAdapter.addData(0, AdPlaceholderItem(null))
                            scrollToPosition(0)
                        }
                    }
                }
            }

            R.id.ivWallpaper -> {
                val data = adapter.getItem(position)
                if (data is Wallpaper) {
                    // The wallpaper is stored here even when no dialog opens; the collector later
                    // reads its url when it launches the success screen.
                    fragment.selectedWallpaper = data
                    // A new dialog is built only when none is visible and the check on the
                    // fragment returns false, so repeated taps do not stack dialogs.
                    if (fragment.wallpaperSetDialog?.isVisible != true &&
                        !com.bumptech.glide.d_2.p0(fragment)
                    ) {
                        // sng_save_fb is sent only when appEventsLogger exists and the stored flag
                        // with that key reads false.
                        if (AnalyticsHolder.appEventsLogger != null &&
                            !MmkvStore.getBoolean("sng_save_fb", false)
                        ) {
                            AnalyticsHolder.appEventsLogger?.logEvent("sng_save_fb")
                            MmkvStore.getBooleanOrFalse("sng_save_fb", true)
                        }
                        AnalyticsLogger.logItemEvent("set_wall", "show")
                        // The new dialog replaces fragment.wallpaperSetDialog before show, so the
                        // collector's progress and dismiss calls reach this instance.
                        val wallpaperSetDialog =
                            WallpaperSetDialogAb4Fragment().also {
                                fragment.wallpaperSetDialog = it
                            }
                        wallpaperSetDialog.show(
                            fragment.childFragmentManager,
                            "set_wallpaper_dialog"
                        )
                        // The callbacks are assigned after show; WallpaperSetDialogClickHandler
                        // invokes them on a button click, so they only need to be set before the
                        // user taps, and each lambda captures data as it was at tap time.
                        fragment.wallpaperSetDialog?.dismissCallback = { AnalyticsLogger.logItemEvent("set_wall", "close") }
                        // onShowCallback, onHideCallback and onAdCallback apply to home_screen,
                        // screen_lock and all respectively; the collector uses these same strings
                        // to choose the success message.
                        fragment.wallpaperSetDialog?.onShowCallback = {
                            AnalyticsLogger.logItemEvent("set_home", "click")
                            fragment.wallpaperViewModel.applyWallpaper(
                                fragment.requireContext(),
                                data,
                                "home_screen"
                            )
                        }
                        fragment.wallpaperSetDialog?.onHideCallback = {
                            AnalyticsLogger.logItemEvent("set_lock", "click")
                            fragment.wallpaperViewModel.applyWallpaper(
                                fragment.requireContext(),
                                data,
                                "screen_lock"
                            )
                        }

                        fragment.wallpaperSetDialog?.onAdCallback = {
                            AnalyticsLogger.logItemEvent("set_all", "click")
                            fragment.wallpaperViewModel.applyWallpaper(
                                fragment.requireContext(),
                                data,
                                "all"
                            )
                        }

                    }
                    // Logged on every tap on a Wallpaper item, whether or not a dialog opened.
                    AnalyticsLogger.logSimpleEvent("mine_wallpaper_click")
                }
            }

            R.id.ivTheme -> {
                fragment.onThemeClick(adapter, position)
            }

            R.id.flMore -> {
                AnalyticsLogger.logEvent(
                    "mine_findmore_click", bundleOf(
                        "source" to "wallpaper"
                    )
                )
                // unlockWidget runs in the fragment's lifecycleScope, so the coroutine is
                // cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch() {
                    fragment.unlockWidget()
                }
            }

            R.id.ivWidget1, R.id.ivWidget2, R.id.ivWidget3, R.id.ivWidget4 -> {
                fragment.activity?.let {
                    // Wrapping getItem turns an out-of-range position into null, and the tap is
                    // then ignored.
                    val item = try {
                        adapter.getItem(position)
                    } catch (e: Exception) {
                        null
                    }
                    if (item is WidgetGroup) {
                        // Each image view maps to a slot in widgetList; for example, ivWidget3
                        // reads index 2.
                        val index = when (view.id) {
                            R.id.ivWidget1 -> 0
                            R.id.ivWidget2 -> 1
                            R.id.ivWidget3 -> 2
                            R.id.ivWidget4 -> 3
                            else -> -1
                        }
                        // A null widgetList, or a group with fewer widgets than the slot index,
                        // gives null. For example, tapping ivWidget3 on a group of two widgets
                        // logs a null rs_name and opens nothing.
                        val widgetInfo = try {
                            item.widgetList?.get(index)
                        } catch (e: Exception) {
                            null
                        }

                        AnalyticsLogger.logEvent(
                            "minetab_widgetclick",
                            bundleOf(
                                "source" to "wallpapertab",
                                "rs_name" to widgetInfo?.widgetName
                            )
                        )

                        widgetInfo?.let { fragment.showWidgetDetail(fragment.widgetDetailDialog, it) }
                    }
                }
            }

        }
    }


}
