/*
 * Applies values emitted by the wallpaper screen's flows to WallpaperLibraryFragment, and type
 * decides how the untyped value is read. Type 0 shows progress on the set dialog, and type 1
 * reports the result of applying a wallpaper. Type 2 inserts a newly added wallpaper at the top of
 * the list, and type 3 unlocks a widget when the value is true. Any other type treats the value as
 * a page of list data. Each branch casts the value without checking it, so the producer must emit
 * the matching shape.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment

import androidx.work.impl.model.app
import android.content.Context
import android.net.ConnectivityManager
import android.widget.Toast
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.common.activity.LibrarySuccessActivity
import app.ui.binding.FragmentWallpaperLibraryBinding
import kotlinx.coroutines.flow.FlowCollector
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.SpaceItem

class WallpaperLibraryCollector(
    private val fragment: WallpaperLibraryFragment,
    private val type: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                fragment.wallpaperSetDialog?.showProgress()
            }
            1 -> {
                // The value is expected to be a Pair of a success flag and a target, where the
                // target is one of the strings passed to applyWallpaper.
                val (result, source) = value as Pair<Boolean, String>
                // Nothing is shown when the check on the fragment returns true.
                if (com.bumptech.glide.d_2.p0(fragment)) return
                if (result) {
                    val message = when (source) {
                        "home_screen" -> fragment.getString(R.string.set_wallpaper_success)
                        "screen_lock" -> fragment.getString(R.string.set_wallpaper_lock_success)
                        "all" -> fragment.getString(R.string.set_wallpaper_all_success)
                        else -> ""
                    }

                    // The toast, success screen and dismissal happen only while a set dialog is
                    // still held, and a target outside the three known strings gives an empty
                    // message.
                    fragment.wallpaperSetDialog?.let { dialog ->
                        dialog.hideProgress()
                        try {
                            Toast.makeText(
                                app,
                                message,
                                Toast.LENGTH_SHORT
                            ).show()
                        } catch (e: Exception) {
                        }
                        // The url comes from the selectedWallpaper stored when the item was
                        // tapped, not from the value emitted here.
                        LibrarySuccessActivity.startForResult(
                            fragment.requireActivity(),
                            "wall",
                            fragment.selectedWallpaper?.url
                        )
                        fragment.dismissSetDialog()
                    }
                }
            }
            2 -> {
                val data = value as Wallpaper
                fragment.adapter.apply {
                    val rvList = (fragment.binding as FragmentWallpaperLibraryBinding).rvList
                    val firstItem = try {
                        this.data[0]
                    } catch (e: Exception) {
                        null
                    }
                    // When the list shows only the empty-state placeholder, it is replaced by the
                    // SpaceItem and LoadMoreItem header rows so that the new wallpaper can go at
                    // index 2 below them.
                    if (firstItem is AdPlaceholderItem) {
                        removeAt(0)
                        addData(0, SpaceItem(33))
                        addData(1, LoadMoreItem())
                    }
                    rvList.scrollToPosition(0)

                    // On an empty adapter the two header rows are added first. Otherwise, for rows
                    // [SpaceItem, LoadMoreItem, A], the new wallpaper lands at index 2, ahead of
                    // A.
                    if (this.data.size == 0) {
                        addData(SpaceItem(33))
                        addData(LoadMoreItem())
                        addData(data)
                    } else {
                        try {
                            addData(2, data)
                        } catch (e: Throwable) {
                        }
                    }
                }
            }

            3 -> {
                val result = value as Boolean
                if (result) {
                    fragment.unlockWidget()
                }
            }
            else -> {
                // The Triple is read as a refresh flag, a has-more flag and the page of rows.
                val data = value as Triple<Boolean, Boolean, List<Any>>
                fragment.widgetViewModel.hideLoading()
                val isRefresh = data.first
                val hasMore = data.second
                val dataList = data.third
                if (isRefresh) {
                    fragment.adapter.addData(dataList)
                } else {
                    fragment.adapter.setList(dataList)
                }
                if (hasMore) {
                    fragment.adapter.loadMoreModule.loadMoreComplete()
                } else {
                    fragment.adapter.loadMoreModule.loadMoreEnd()
                }
                fragment.activity?.let {
                    val hasNetwork =
                        try {
                            (it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected
                        } catch (e: Exception) {
                            null
                        }
                    // Load-more follows hasMore only when a connected network is reported; if
                    // there is no connection, or the lookup fails, it stays enabled.
                    if (hasNetwork != null && hasNetwork) {
                        fragment.adapter.loadMoreModule.isEnableLoadMore = hasMore
                    } else {
                        fragment.adapter.loadMoreModule.isEnableLoadMore = true
                    }
                }
            }
        }

    }
}
