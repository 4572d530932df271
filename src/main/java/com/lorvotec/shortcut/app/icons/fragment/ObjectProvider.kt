/*
 * Builds one object on demand for a fixed kind: adapters, library fragments, pixel sizes,
 * view-model factories, unlock listeners or an executor. Kinds 16 and 18 instead log a set_wall
 * close event and return Unit. Each invoke creates a new instance rather than reusing one, and
 * callers must cast the Any result to what their kind yields. Any kind not listed, including
 * negatives and values above 28, falls through to the thread pool.
 */
package com.lorvotec.shortcut.app.icons.fragment

import nativead.AdPlaceholderItem
import analytics.AnalyticsLogger
import androidx.constraintlayout.compose.y_2
import app.ui.binder.MultiTypeItemBinder
import business.main.ViewModelFactory as AdSlot
import business.mine.ControlCenterLibraryFragment
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.icons.adapter.IconPreviewAdapter
import com.lorvotec.shortcut.app.setting.SettingAdapter
import com.lorvotec.shortcut.app.setting.SettingItem
import com.lorvotec.shortcut.app.sticker.StickerLibraryFragment
import com.lorvotec.shortcut.app.themes.fragment.ThemeLibraryFragment
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperLibraryFragment
import com.lorvotec.shortcut.common.adapter.LanguageAdapter
import com.lorvotec.shortcut.common.adapter.LibraryAdapter
import com.lorvotec.shortcut.common.utils.ExecutorHolder
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.viewmodel.ViewModelFactory
import com.lorvotec.widget.dialog.AdUnlockListener
import com.lorvotec.widget.fragment.WidgetLibraryFragment
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import app.icons.adapter.IconImageAdapter
import adsdk.AdThreadFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.Unit

class ObjectProvider(@JvmField val kind: Int) : Function0<Any> {
    /**
     * The fallback branch builds a new pool on every call that queues up to 2048 tasks. When the
     * queue is full and every thread is busy, the oldest waiting task is dropped. All threads,
     * core ones included, stop after 30 s idle.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> return IconPreviewAdapter()
            1 -> return IconPreviewAdapter()
            2 -> {
                // The settings adapter maps SettingItem rows to binder 3 and AdPlaceholderItem
                // rows to binder 4, so both types share one list.
                val adapter = SettingAdapter()
                adapter.addItemBinder(SettingItem::class.java, MultiTypeItemBinder(3))
                adapter.addItemBinder(AdPlaceholderItem::class.java, MultiTypeItemBinder(4))
                // A row's tap reaches MineActivity's item-child click listener through its label.
                adapter.addChildClickViewIds(com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R.id.tv_item)
                return adapter
            }

            3 -> return ThemeLibraryFragment()
            4 -> return WallpaperLibraryFragment()
            5 -> return WidgetLibraryFragment()
            6 -> return StickerLibraryFragment()
            7 -> return ControlCenterLibraryFragment()
            // Sizes are truncated to whole pixels. With a screen 1080 px wide, kind 13 gives 1080
            // × 0.43 = 464.4 → 464, and kind 24 gives 334.8 → 334.
            8 -> return SystemUtils.dpToPxFloat(70).toInt()
            9 -> return 0
            10 -> return LibraryAdapter("pet")
            11 -> return AdSlot("bottomNativeOrBanner", null)
            12 -> return AdSlot("bottomNativeOrBanner", null)
            13 -> return (SystemUtils.screenWidth * 0.43f).toInt()
            14 -> return LibraryAdapter("theme")
            15 -> return ViewModelFactory()
            16 -> {
                AnalyticsLogger.logItemEvent("set_wall", "close")
                return Unit
            }

            17 -> return LibraryAdapter()
            18 -> {
                AnalyticsLogger.logItemEvent("set_wall", "close")
                return Unit
            }

            19 -> return ViewModelFactory(0)
            20 -> {
                // The language adapter gets its item click listener before being returned, so
                // callers receive it ready for clicks.
                val adapter2 = LanguageAdapter(R.layout.item_language_selector)
                adapter2.setOnItemClickListener(y_2(adapter2, 27))
                return adapter2
            }

            21 -> return LibraryAdapter()
            22 -> return AdUnlockListener()
            23 -> return IconImageAdapter(R.layout.item_icon_success)
            24 -> return (SystemUtils.screenWidth * 0.31f).toInt()
            25 -> return (SystemUtils.screenWidth * 0.43f).toInt()
            26 -> return WidgetManager.getPreviewSize(WidgetSize.MEDIUM)
            27 -> return WidgetManager.getPreviewSize(WidgetSize.MEDIUM)
            28 -> return AdUnlockListener()
            else -> return ThreadPoolExecutor(
                ExecutorHolder.corePoolSize,
                ExecutorHolder.maxPoolSize,
                30L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue(2048),
                AdThreadFactory(2),
                ThreadPoolExecutor.DiscardOldestPolicy(),
            ).also { it.allowCoreThreadTimeOut(true) }
        }
    }
}
