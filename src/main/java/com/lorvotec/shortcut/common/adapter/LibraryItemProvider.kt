/*
 * Binds each kind of row in the library list, with one provider instance per bindingType, and
 * every member switches on that value. The view type, the layout and the holder creation decide
 * how a row is inflated. convert() then attaches a generated data binding to the row's view,
 * checks the item's class, sets margins and spacing, and loads the row's image with Glide at sizes
 * read from the adapter. When a discover, empty or find-more row is attached, it emits a selection
 * event through the adapter unless the adapter has a refresh pending. The choice of image
 * transition rests on a free-memory check that is computed once and stored in AppUtils.
 */
package com.lorvotec.shortcut.common.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import business.bean.LibraryControlCenterBean
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.TransitionOptions
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.themes.model.LibraryTheme
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import app.ui.binding.ControlCenterBinding2
import app.ui.binding.WidgetDiyBinding
import app.ui.binding.MoreBinding
import app.ui.binding.DeleteCardBinding
import app.ui.binding.ItemRecommendedThemesBinding
import app.ui.binding.ItemWallpaperLibraryBinding
import kotlinx.coroutines.launch

/**
 * Item provider for the library list. [bindingType] selects the row kind:
 * 0 discover, 1 empty, 2 find more, 3 control center, 4 themes,
 * 5 recommended themes, anything else wallpaper (view type/layout default to discover).
 */
class LibraryItemProvider(val adapter: LibraryAdapter, val bindingType: Int) :
    BaseItemProvider<Any>() {
    /**
     * Only bindingTypes 0, 1 and 2 report becoming visible. Each calls super first and then makes
     * the adapter's emit call inside a coroutine launched on AppScope.scope, not inline in this
     * callback.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        when (bindingType) {
            0 -> {
                super.onViewAttachedToWindow(holder)
                // While adapter.pendingRefresh is true, attaching these rows emits nothing.
                if (!adapter.pendingRefresh) AppScope.scope.launch { adapter.emitDiscoverSelection() }
            }

            1 -> {
                super.onViewAttachedToWindow(holder)
                if (!adapter.pendingRefresh) AppScope.scope.launch { adapter.emitEmptySelection() }
            }

            2 -> {
                super.onViewAttachedToWindow(holder)
                if (!adapter.pendingRefresh) AppScope.scope.launch { adapter.emitMoreSelection() }
            }

            else -> super.onViewAttachedToWindow(holder)
        }
    }

    /**
     * Each bindingType maps to a fixed numeric view type. For example, 3 gives 1122 and 6 gives
     * 99999, while 0 and any value above 6 both give 99993.
     */
    override val itemViewType: Int get() =
        when (bindingType) {
            0 -> 99993
            1 -> 99997
            2 -> 99994
            3 -> 1122
            4 -> 99990
            5 -> 99995
            6 -> 99999
            else -> 99993
        }

    /**
     * Only type 6 gets the wallpaper layout. Any other unmatched type inflates the discover
     * layout, though convert() binds those types as wallpaper rows.
     */
    override val layoutId: Int get() =
        when (bindingType) {
            0 -> R.layout.item_library_discover
            1 -> R.layout.item_library_empty
            2 -> R.layout.item_library_find_more
            3 -> R.layout.item_library_control_center
            4 -> R.layout.item_library_themes
            5 -> R.layout.item_recommended_themes
            6 -> R.layout.item_wallpaper_library
            else -> R.layout.item_library_discover
        }

    /**
     * Each branch binds a generated binding onto the already inflated itemView. If bind() returns
     * null or the item is not the expected class, the branch returns early and the row keeps
     * whatever state it had before.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (bindingType) {
            0 -> {
                // The task area is hidden for subscribers and shown otherwise. This is checked on
                // every bind, so a change in subscription shows only once the row is rebound.
                val binding = DataBindingUtil.bind<WidgetDiyBinding>(helper.itemView)
                binding?.llTask?.visibility =
                    if (SubscribeManager.isSubscribed()) View.GONE else View.VISIBLE
            }

            1 -> {
                // Here a null binding just returns. The bottom spacer is then fixed at 10dp.
                val binding = DataBindingUtil.bind<MoreBinding>(helper.itemView) ?: return
                binding.bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = SystemUtils.dpToPxInt(10)
                }
            }

            // The find-more row binds nothing, so its layout is shown as inflated.
            2 -> {}

            // A control-center row needs a LibraryControlCenterBean item. Its preview image comes
            // from the file ControlCenterResourceManager.getFile gives for
            // ControlCenterData.PREVIEW and item.data.
            3 -> {
                val binding = DataBindingUtil.bind<ControlCenterBinding2>(helper.itemView)
                if (binding == null || item !is LibraryControlCenterBean) return
                // getViewOrNull returns null when the layout has no ivDel view, so the delete icon
                // is only made visible where the view exists.
                helper.getViewOrNull<View>(R.id.ivDel)?.visibility = View.VISIBLE
                // A 5dp margin is set on both sides of the card. The same value is used in every
                // content branch below.
                val margin = SystemUtils.dpToPxInt(5)
                binding.cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = margin
                    rightMargin = margin
                }
                binding.bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = SystemUtils.dpToPxInt(10)
                }
                // A low-memory device gets no transition and any other device gets a cross-fade.
                // isLowMemoryDevice caches its answer, so repeated binds do not query
                // ActivityManager again.
                val mirrorGlideTransition: TransitionOptions<*, in Drawable> =
                    if (context.isLowMemoryDevice()) com.bumptech.glide.GenericTransitionOptions.withNoTransition<Drawable>()
                    else DrawableTransitionOptions.withCrossFade()
                // skipMemoryCache(true) keeps the decoded image out of Glide's memory cache.
                // override decodes it at the adapter's theme width and height, and toInt drops any
                // fraction, so 312.8 becomes 312.
                com.bumptech.glide.Glide.with(context)
                    .asDrawable()
                    .load(
                        ControlCenterResourceManager.getFile(
                            ControlCenterData.PREVIEW,
                            item.data,
                            true
                        )
                    )
                    .transition(mirrorGlideTransition)
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .override(
                        adapter.themeWidth.value.toInt(),
                        adapter.themeHeight.value.toInt()
                    )
                    .into(binding.ivControl)
            }

            4 -> {
                val binding = DataBindingUtil.bind<DeleteCardBinding>(helper.itemView)
                if (binding == null || item !is LibraryTheme) return
                // A LibraryTheme wraps a Theme, and the image URL comes from that inner theme's
                // themeUrl.
                val theme = item.theme
                helper.getViewOrNull<View>(R.id.ivDel)?.visibility = View.VISIBLE
                val margin = SystemUtils.dpToPxInt(5)
                binding.cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = margin
                    rightMargin = margin
                }
                binding.bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = SystemUtils.dpToPxInt(10)
                }
                val url = theme.themeUrl
                val mirror: TransitionOptions<*, in Drawable> =
                    if (context.isLowMemoryDevice()) com.bumptech.glide.GenericTransitionOptions.withNoTransition<Drawable>()
                    else DrawableTransitionOptions.withCrossFade()
                com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .transition(mirror)
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .override(
                        adapter.themeWidth.value.toInt(),
                        adapter.themeHeight.value.toInt()
                    )
                    .into(binding.ivTheme)
            }

            // Recommended themes take a Theme item directly and do not touch the delete icon. They
            // share the theme size values with the library theme rows.
            5 -> {
                val binding = DataBindingUtil.bind<ItemRecommendedThemesBinding>(helper.itemView)
                if (binding == null || item !is Theme) return
                val margin = SystemUtils.dpToPxInt(5)
                binding.cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = margin
                    rightMargin = margin
                }
                binding.bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = SystemUtils.dpToPxInt(10)
                }
                val theme = item
                theme.isVip()
                // The VIP badge is set to GONE on every bind, whatever the theme is.
                binding.ivVip.visibility = View.GONE
                val url = theme.themeUrl
                val mirror: TransitionOptions<*, in Drawable> =
                    if (context.isLowMemoryDevice()) com.bumptech.glide.GenericTransitionOptions.withNoTransition<Drawable>()
                    else DrawableTransitionOptions.withCrossFade()
                com.bumptech.glide.Glide.with(context)
                    .load(url)
                    .transition(mirror)
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .override(
                        adapter.themeWidth.value.toInt(),
                        adapter.themeHeight.value.toInt()
                    )
                    .into(binding.ivTheme)
            }

            else -> {
                // This branch handles every bindingType outside 0 to 5, including 6. The item must
                // be a Wallpaper, and its image is sized with wallpaperWidth and wallpaperHeight,
                // not the theme sizes.
                val binding = DataBindingUtil.bind<ItemWallpaperLibraryBinding>(helper.itemView)
                if (binding == null || item !is Wallpaper) return
                helper.getViewOrNull<View>(R.id.ivDel)?.visibility = View.VISIBLE
                val margin = SystemUtils.dpToPxInt(5)
                binding.cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    leftMargin = margin
                    rightMargin = margin
                }
                binding.bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    height = SystemUtils.dpToPxInt(10)
                }
                val mirror: TransitionOptions<*, in Drawable> =
                    if (context.isLowMemoryDevice()) com.bumptech.glide.GenericTransitionOptions.withNoTransition<Drawable>()
                    else DrawableTransitionOptions.withCrossFade()
                // Of the image loads here, only this one sets an error drawable, so a wallpaper
                // that fails to load keeps the placeholder color instead of an empty view.
                com.bumptech.glide.Glide.with(context)
                    .load(item.url)
                    .transition(mirror)
                    .placeholder(R.color.placeholder_color)
                    .error(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .override(
                        adapter.wallpaperWidth.value.toInt(),
                        adapter.wallpaperHeight.value.toInt()
                    )
                    .into(binding.ivWallpaper)
            }
        }
    }

    /**
     * Only types 0 to 2 are inflated here, into a data-binding holder. Every other type goes to
     * super, which uses the layout from layoutId.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // For these three types, convert() still gets its binding through DataBindingUtil.bind on
        // the itemView and does not use the holder's own binding.
        when (bindingType) {
            0 -> return BaseDataBindingHolder<ViewDataBinding>(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_library_discover, parent, false)
            )

            1 -> return BaseDataBindingHolder<ViewDataBinding>(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_library_empty, parent, false)
            )

            2 -> return BaseDataBindingHolder<ViewDataBinding>(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_library_find_more, parent, false)
            )

            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }
}

/** Whether less than about 1 GB of memory is available; computed once and cached. */
private fun Context.isLowMemoryDevice(): Boolean {
    // A null AppUtils.cachedFlagBackup means the check has not run yet. Once it is set, it is never
    // recomputed.
    if (AppUtils.cachedFlagBackup == null) {
        // getMemoryInfo fills memoryInfo, and availMem is the number of bytes free at that moment.
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // The threshold is 1,000,000,000 bytes, so 800,000,000 free gives true and 1,500,000,000
        // gives false. The result is stored in the shared AppUtils field and later calls reuse it,
        // so it reflects the memory free at the first call.
        AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
    }
    // The elvis operator is needed because the field is a nullable property of another object, so
    // Kotlin cannot smart-cast it after the assignment. false is returned only if the field reads
    // as null here.
    return AppUtils.cachedFlagBackup ?: false
}
