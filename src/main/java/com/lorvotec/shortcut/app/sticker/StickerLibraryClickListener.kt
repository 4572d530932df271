/*
 * One class serves three roles, chosen by what data holds: for load-more and item-child callbacks
 * it must be a StickerLibraryFragment, and as the EasyFloat layout callback it must be a Sticker,
 * since each path casts data without checking. Child clicks log analytics and then open the widget
 * dialog, the icon, task or sticker-list screens, or a tapped widget from a group row. A delete
 * click removes a sticker from the adapter and, through StickerHelper.remove, from its float and
 * the stored list.
 */
package com.lorvotec.shortcut.app.sticker

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import activity.GemsCenterActivity
import androidx.core.os.bundleOf
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.icons.activity.DiyIconsActivity
import com.lorvotec.shortcut.app.sticker.activity.StickerListActivity
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetGroup
import com.lorvotec.widget.model.WidgetInfo
import com.lzf.easyfloat.interfaces.OnInvokeView
import analytics.AnalyticsLogger
import nativead.AdPlaceholderItem

class StickerLibraryClickListener(val data: Any?) : OnLoadMoreListener, OnItemChildClickListener,
    OnInvokeView {

    override fun onLoadMore() {
        (data as StickerLibraryFragment).stickerViewModel.loadData(true)
    }

    /**
     * Runs on the inflated float layout, which is asserted non-null.
     */
    override fun invoke(view: View?) {
        val rootView: View? = view!!.findViewById(R.id.rootView)
        val ivSticker = view.findViewById<ImageView>(R.id.ivSticker)
        val params = ivSticker?.layoutParams
        val data = data as Sticker
        // The sticker's size sets the view in pixels, while Glide decodes at a fixed 140 dp
        // square, so the view scales that bitmap.
        params?.width = data.size
        params?.height = data.size
        rootView?.rotation = data.rotation
        val size =
            SystemUtils.dpToPxFloat(140).toInt()
        // An empty resourceUrl falls back to the url of the first highlight config.
        val url = if (TextUtils.isEmpty(data.resourceUrl)) {
            data.highlightContent?.hlConfigs?.get(0)?.url
        } else {
            data.resourceUrl
        }
        // Clearing first cancels any earlier request on this ImageView, and skipping the memory
        // cache makes each show decode the image again.
        Glide.with(ShortCutApplication.instance).clear(ivSticker)
        Glide.with(ShortCutApplication.instance).load(url).override(size, size)
            .skipMemoryCache(true).into(ivSticker)
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val fragment = data as StickerLibraryFragment
        when (view.id) {
            R.id.llWidgetDiy -> {
                AnalyticsLogger.logEvent(
                    "mine_discover_click", bundleOf(
                        "source" to "sticker", "type" to "widget_diy"
                    )
                )
                val activity = fragment.activity
                // A detached fragment has no activity, so the click does nothing.
                if (activity != null) {

                    val info: WidgetInfo = WidgetManager.createDefaultWidget()


                    fragment.widgetDetailDialog.show(
                        activity,
                        info,
                        "home_list",
                        fragment,
                        null
                    )

                }
            }

            R.id.llIconDiy -> {
                AnalyticsLogger.logEvent(
                    "mine_discover_click", bundleOf(
                        "source" to "sticker", "type" to "icon_diy"
                    )
                )
                DiyIconsActivity.startActivity(fragment.requireActivity())
            }

            R.id.llTask -> {
                AnalyticsLogger.logEvent(
                    "mine_discover_click", bundleOf(
                        "source" to "sticker", "type" to "task"
                    )
                )
                GemsCenterActivity.start(fragment.requireActivity())
            }

            R.id.ivWidget1, R.id.ivWidget2, R.id.ivWidget3, R.id.ivWidget4 -> {
                if (fragment.activity != null) {
                    // A position outside the adapter data gives null instead of throwing.
                    val item = try {
                        adapter.data[position]
                    } catch (e: Exception) {
                        null
                    }
                    if (item is WidgetGroup) {
                        // Maps the four image views to slots 0 to 3 of the group's widgetList; a
                        // slot past the end or a null list gives null, and the click is still
                        // logged, with a null rs_name.
                        val index: Int = when (view.id) {
                            R.id.ivWidget1 -> 0
                            R.id.ivWidget2 -> 1
                            R.id.ivWidget3 -> 2
                            R.id.ivWidget4 -> 3
                            else -> -1
                        }
                        val widgetInfo: WidgetInfo? = try {
                            item.widgetList?.get(index)
                        } catch (e: Exception) {
                            null
                        }
                        AnalyticsLogger.logEvent(
                            "minetab_widgetclick",
                            bundleOf("source" to "stickertab", "rs_name" to widgetInfo?.widgetName)
                        )
                        if (widgetInfo != null)
                            fragment.onWidgetClicked(
                                fragment.widgetDetailDialog,
                                widgetInfo
                            )

                    }
                }
            }

            R.id.ivDel -> {
                val sticker = adapter.data[position]
                if (sticker is Sticker) {
                    val stickerAdapter = fragment.stickerAdapter
                    val rvSticker = fragment.binding.rvSticker
                    // The row leaves the adapter at once, while StickerHelper.remove dismisses the
                    // float and rewrites storage in the background.
                    stickerAdapter.removeAt(position)
                    StickerHelper.remove(sticker)
                    val stickers = stickerAdapter.data.filterIsInstance<Sticker>()
                    // When no stickers remain, the first two rows are dropped and a placeholder is
                    // put at position 0. StickerLibraryCollector3 fills those two rows with a
                    // SpaceItem and a LoadMoreItem when it replaces a placeholder. runCatching
                    // tolerates there being fewer than two rows.
                    if (stickers.isEmpty()) {
                        runCatching {
                            stickerAdapter.removeAt(0)
                            stickerAdapter.removeAt(0)
                        }
                        stickerAdapter.addData(0, AdPlaceholderItem(null))
                        rvSticker.scrollToPosition(0)
                    }
                }
            }

            R.id.ivTheme -> {
                fragment.onThemeClicked(adapter, position)
            }

            R.id.flMore -> {
                AnalyticsLogger.logEvent("mine_findmore_click", bundleOf("source" to "sticker"))
                fragment.startActivity(
                    Intent(
                        fragment.requireActivity(), StickerListActivity::class.java
                    )
                )
            }
        }
    }
}
