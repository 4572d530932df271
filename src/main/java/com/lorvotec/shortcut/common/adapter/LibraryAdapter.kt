/*
 * Drives a multi-type RecyclerView list for one library page. getItemType turns each item's class
 * into an integer view type, and the BaseProviderMultiAdapter base hands each position to the item
 * provider registered under that type. Which providers are registered depends on source, which is
 * fixed at construction. The widget_library set also needs a non-null widgetSize, and a common set
 * of providers follows for every source. Refreshes go through safeNotifyDataSetChanged, which
 * raises pendingRefresh around the notify, and onViewRecycled releases any Glide image held by an
 * ivWallpaper view before the holder is reused.
 */
package com.lorvotec.shortcut.common.adapter

import android.widget.ImageView
import androidx.lifecycle.LifecycleCoroutineScope
import business.bean.LibraryControlCenterBean
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.setting.MineFragmentNew
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.adapter.WidgetPreviewAdapter
import com.lorvotec.widget.adapter.battery.Battery4Provider
import com.lorvotec.widget.adapter.photo.PhotoProvider
import com.lorvotec.widget.model.WidgetGroup
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import kotlinx.coroutines.launch
import com.chad.library.adapter.base.module.LoadMoreModule
import nativead.AdPlaceholderItem
import nativead.LoadMoreItem
import nativead.LockItem
import nativead.SpaceItem
import app.widget.preview.WidgetStyleAdapter

/**
 * widgetSize is read only in the widget_library branch of init; every other source ignores it.
 */
class LibraryAdapter(
    val widgetSize: WidgetSize?,
    val source: String
) : com.chad.library.adapter.base.BaseProviderMultiAdapter<Any>(), LoadMoreModule {

    /**
     * Secondary constructor for pages with no widget size: source defaults to wall. Because
     * widgetSize is null, a widget_library adapter built this way skips the widgetSize block and
     * gets only the common providers.
     */
    constructor(source: String = "wall") : this(null, source)

    /**
     * True from just before notifyDataSetChanged until the coroutine launched by
     * safeNotifyDataSetChanged runs. Nothing in this class reads it, so it serves callers or
     * providers that check for a full refresh in progress.
     */
    var pendingRefresh = false

    /**
     * Glide request size of the theme and wallpaper previews: the library grid has three columns,
     * so a third of the screen width less the 5 dp side margins, at the screen's aspect ratio.
     */
    val themeWidth = lazy { SystemUtils.screenWidth / 3f - SystemUtils.dpToPxFloat(10) }
    /**
     * Both values are Lazy objects computed on the first .value read and then fixed, so a later
     * change of screen size is not picked up. Example on a 1080 × 2340 screen where
     * dpToPxFloat(10) gives 30 px: width = 1080 / 3 − 30 = 330 px, height = 330 × 2340 / 1080 =
     * 715 px.
     */
    val themeHeight = lazy { themeWidth.value * SystemUtils.getScreenHeight() / SystemUtils.screenWidth }
    /**
     * The wallpaper getters return the very same Lazy instances as the theme ones, so themes and
     * wallpapers share one computed size.
     */
    val wallpaperWidth get() = themeWidth
    val wallpaperHeight get() = themeHeight

    /**
     * Each constant must equal the itemViewType of a provider registered in init so that the base
     * adapter can find a provider for the position. For instance, 99998 for Sticker matches
     * LibraryProvider(0) and 99996 for SpaceItem matches LibraryProvider(1). WidgetInfo and
     * WidgetGroup supply their own type, and any unrecognised class gets -1.
     */
    override fun getItemType(data: List<Any>, position: Int): Int {
        val item = data[position]
        return when (item) {
            is WidgetInfo -> {
                item.getViewType()
            }

            is Wallpaper -> {
                99999
            }

            is Sticker -> {
                99998
            }

            is AdPlaceholderItem -> {
                99997
            }

            is SpaceItem -> {
                99996
            }

            is Theme -> {
                99995
            }

            is LoadMoreItem -> {
                99994
            }

            is LockItem -> {
                99993
            }

            is LibraryTheme -> {
                99990
            }

            is WidgetGroup -> {
                item.viewType
            }

            is LibraryControlCenterBean -> {
                1122
            }

            else -> {
                -1
            }
        }
    }

    /**
     * Maps source to a MineFragmentNew tab constant; theme and any unrecognised source both give
     * 0.
     */
    fun getSourceTypeId(): Int {
        return when (source) {
            "control_center" -> {
                MineFragmentNew.TAB_CONTROL_CENTER
            }

            "widget_library" -> {
                MineFragmentNew.TAB_WIDGETS
            }

            "pet" -> {
                MineFragmentNew.stickerTab
            }

            "wall" -> {
                MineFragmentNew.TAB_WALLPAPERS
            }

            "theme" -> {
                0
            }

            else -> {
                0
            }
        }
    }

    private val theme by lazy {
        LibraryProvider(1)
    }

    /**
     * Created on first read and separate from the LibraryItemProvider(this, 0) that init
     * registers; reading this property does not add it to the adapter.
     */
    val widget by lazy {
        LibraryItemProvider(this@LibraryAdapter, 0)
    }

    private val widgetGroup2 by lazy {
        LibraryProvider(2)
    }

    private val widgetGroup4 by lazy {
        LibraryProvider(3)
    }


    init {
        // Source-specific providers are added first; each contributes whatever view type its own
        // code declares.
        when (source) {
            "wall" -> {
                addItemProvider(LibraryItemProvider(this, 6))
            }

            "pet" -> {
                addItemProvider(LibraryProvider(0))
            }

            "theme" -> {
                addItemProvider(LibraryItemProvider(this, 4))
            }

            "control_center" -> {
                addItemProvider(LibraryItemProvider(this, 3))
            }

            "widget_library" -> {
                // With widgetSize null this whole block is skipped, so none of the widget style,
                // preview, photo or battery providers are registered.
                widgetSize?.let {
                    // Every provider in this block gets the same widgetSize and source.
                    addItemProvider(WidgetStyleAdapter(it, source, 8))
                    addItemProvider(WidgetStyleAdapter(it, source, 9))
                    addItemProvider(WidgetStyleAdapter(it, source, 10))
                    addItemProvider(WidgetPreviewAdapter(103, 1, it, source))
                    addItemProvider(WidgetStyleAdapter(1, R.layout.icc_o, it, source))
                    addItemProvider(WidgetStyleAdapter(2, R.layout.icc_t, it, source))
                    addItemProvider(WidgetStyleAdapter(3, R.layout.icc_th, it, source))
                    addItemProvider(WidgetStyleAdapter(4, R.layout.icc_fo, it, source))
                    addItemProvider(WidgetStyleAdapter(5, R.layout.icc_fi, it, source))
                    addItemProvider(WidgetStyleAdapter(6, R.layout.icc_si, it, source))
                    addItemProvider(WidgetPreviewAdapter(7, 1, it, source))
                    addItemProvider(WidgetStyleAdapter(it, source, 2))
                    addItemProvider(WidgetStyleAdapter(it, source, 3))
                    addItemProvider(WidgetStyleAdapter(it, source, 4))
                    addItemProvider(WidgetStyleAdapter(it, source, 5))
                    addItemProvider(WidgetStyleAdapter(it, source, 6))
                    addItemProvider(WidgetStyleAdapter(it, source, 7))
                    addItemProvider(WidgetPreviewAdapter(56, 1, it, source))
                    addItemProvider(WidgetStyleAdapter(150, it, source))
                    addItemProvider(
                        WidgetStyleAdapter(
                            151,
                            it,
                            source
                        )
                    )
                    addItemProvider(WidgetStyleAdapter(152, it, source))
                    addItemProvider(PhotoProvider(it, source))
                    addItemProvider(WidgetPreviewAdapter(350, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(351, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(352, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(353, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(354, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(200, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(201, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(202, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(203, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(204, 1, it, source))
                    addItemProvider(WidgetPreviewAdapter(450, 0, it, source))
                    // Battery4Provider is the only provider in this block that also receives the
                    // adapter itself.
                    addItemProvider(Battery4Provider(it, source, this))
                    addItemProvider(WidgetPreviewAdapter(500, 0, it, source))
                }
            }
        }
        // Registered for every source, after the source-specific ones. LibraryProvider(1), (2) and
        // (3) declare view types 99996, 8888 and 8889 in their init.
        addItemProvider(LibraryItemProvider(this, 1))
        addItemProvider(LibraryProvider(1))
        addItemProvider(LibraryItemProvider(this, 5))
        addItemProvider(LibraryItemProvider(this, 2))
        addItemProvider(LibraryItemProvider(this, 0))
        addItemProvider(LibraryProvider(2))
        addItemProvider(LibraryProvider(3))
    }

    /**
     * Sets the flag, refreshes every row synchronously, then launches a coroutine in
     * lifecycleScope that clears the flag. Code that reads pendingRefresh during the notify pass
     * sees true. When the flag clears depends on the scope's dispatcher and on the scope still
     * being active.
     */
    fun safeNotifyDataSetChanged(lifecycleScope: LifecycleCoroutineScope) {
        pendingRefresh = true
        notifyDataSetChanged()
        lifecycleScope.launch {
            pendingRefresh = false
        }
    }

    /** [safeNotifyDataSetChanged] under the name the library pages use. */
    fun refreshInScope(lifecycleScope: LifecycleCoroutineScope) = safeNotifyDataSetChanged(lifecycleScope)

    /** [safeNotifyDataSetChanged] under the name the control center library uses. */
    fun refresh(lifecycleScope: LifecycleCoroutineScope) = safeNotifyDataSetChanged(lifecycleScope)

    /**
     * Clears the image and the Glide request on a recycled row's ivWallpaper, so a reused holder
     * shows no stale wallpaper and a load still in flight cannot land on it. Rows without that
     * view skip this step. Any exception is swallowed, including one from super.onViewRecycled,
     * and an exception thrown before the super call means super is never reached.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        try {
            val wImageView = holder.itemView.findViewById<ImageView>(R.id.ivWallpaper)
            wImageView?.let {
                it.setImageDrawable(null)
                Glide.with(it.context).clear(it)
            }
            super.onViewRecycled(holder)
        } catch (_: Exception) {
        }
    }
}
