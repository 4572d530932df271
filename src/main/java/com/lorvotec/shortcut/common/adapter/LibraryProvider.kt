/*
 * Binds library rows of one of several kinds, chosen by providerType at construction: init fixes
 * the view type and layout, onCreateViewHolder inflates that layout, and convert picks the bind
 * logic by the same providerType. Type 1 draws section titles for SpaceItem rows, types 2 and 3
 * fill two or four image views from a WidgetGroup through loadWidgetImage, type 0 draws a sticker
 * preview with its name, and every other type loads a sticker thumbnail. All image loads go
 * through Glide with the memory cache skipped. Whether they cross-fade rests on a low-memory flag
 * shared in AppUtils.cachedFlagBackup.
 */
package com.lorvotec.shortcut.common.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.app.ActivityManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.TransitionOptions
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.sticker.model.Sticker
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.widget.model.WidgetGroup
import com.lorvotec.widget.model.WidgetInfo
import app.ui.binding.DualWidgetBaseBinding
import app.ui.binding.ImageBaseBinding
import app.ui.binding.QuadWidgetBaseBinding
import app.ui.binding.StickerBaseBinding
import app.ui.binding.TextBaseBinding2
import nativead.SpaceItem
import app.ui.RoundedCornersTransform

/**
 * providerType is a val read in init, onCreateViewHolder, convert and loadWidgetImage, so all four
 * always agree on the row kind for an instance.
 */
class LibraryProvider(val providerType: Int) : com.chad.library.adapter.base.provider.BaseItemProvider<Any>() {

    /** Picked in init, so one instance only ever matches one view type. */
    override val itemViewType: Int
    /**
     * Used by super.onCreateViewHolder for providerType 0 and any value outside 1–4; types 1–4
     * inflate the same layout themselves.
     */
    override val layoutId: Int

    init {
        // Any providerType other than 0–4 gets the same type and layout as 0 (99998,
        // item_sticker_library). The values 99998 and 99996 equal what LibraryAdapter.getItemType returns
        // for Sticker and SpaceItem items.
        when (providerType) {
            0 -> {
                itemViewType = 99998
                layoutId = R.layout.item_sticker_library
            }

            1 -> {
                itemViewType = 99996
                layoutId = R.layout.item_library_title
            }

            // Type 2 and type 3 binds run only for positions whose view type is 8888 or 8889,
            // which for a WidgetGroup comes from its own viewType in LibraryAdapter.getItemType.
            2 -> {
                itemViewType = 8888
                layoutId = R.layout.item_library_widget_medium
            }

            3 -> {
                itemViewType = 8889
                layoutId = R.layout.item_library_widget_small
            }

            4 -> {
                itemViewType = 1
                layoutId = R.layout.item_sticker_list_s
            }

            else -> {
                itemViewType = 99998
                layoutId = R.layout.item_sticker_library
            }
        }
    }

    /**
     * Types 1–4 inflate explicitly and wrap the view in BaseDataBindingHolder, each inflating the
     * same layout that init assigned to layoutId. Every other type goes through
     * super.onCreateViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (providerType) {
            1 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_library_title, parent, false)
                BaseDataBindingHolder<ViewDataBinding>(itemView)
            }

            2 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_library_widget_medium, parent, false)
                BaseDataBindingHolder<ViewDataBinding>(itemView)
            }

            3 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_library_widget_small, parent, false)
                BaseDataBindingHolder<ViewDataBinding>(itemView)
            }

            4 -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_list_s, parent, false)
                BaseDataBindingHolder<ViewDataBinding>(itemView)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Each branch takes its binding with DataBindingUtil.bind on the holder's itemView, so the
     * binding class it names has to fit the layout inflated for that providerType. binding?.run
     * skips the branch when bind returns null.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (providerType) {
            1 -> {
                val binding = DataBindingUtil.bind<TextBaseBinding2>(helper.itemView)
                binding?.run {
                    // Margins and spacer height are set again on every bind (5 dp on each side of
                    // the title, 10 dp for bottomSpace), so a recycled view always ends up with
                    // the same spacing.
                    val padding = SystemUtils.dpToPxInt(5)
                    val titleLayoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
                    titleLayoutParams.leftMargin = padding
                    titleLayoutParams.rightMargin = padding
                    title.layoutParams = titleLayoutParams

                    val layoutParams = bottomSpace.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.height = SystemUtils.dpToPxInt(10)
                    bottomSpace.layoutParams = layoutParams
                    // Only SpaceItem rows set text: types 11, 22 and 33 pick the three section
                    // strings and any other type clears the title. A non-SpaceItem item leaves the
                    // previous text in place.
                    when (item) {
                        is SpaceItem -> {
                            when (item.type) {
                                11 -> title.text = this@LibraryProvider.context.getString(R.string.my_library_discover)
                                22 -> title.text = this@LibraryProvider.context.getString(R.string.my_library_recommend)
                                33 -> title.text = this@LibraryProvider.context.getString(R.string.my_library_your_content)
                                else -> title.text = ""
                            }
                        }
                    }
                }
            }

            2 -> {

                val binding = DataBindingUtil.bind<DualWidgetBaseBinding>(helper.itemView)
                binding?.run {
                    // A non-WidgetGroup item or a null list draws nothing. Index 0 fills leftImage
                    // and every later index fills rightImage, so with three or more entries the
                    // last one ends up in rightImage.
                    val widget = (item as? WidgetGroup)
                    val list = widget?.widgetList
                    list?.forEachIndexed { index, widgetInfo ->
                        val info = kotlin.runCatching { list.get(index) }.getOrNull()
                        info?.let {
                            if (index == 0) {
                                loadWidgetImage(info, leftImage)
                            } else {
                                loadWidgetImage(info, rightImage)
                            }
                        }
                    }
                }
            }

            3 -> {
                val binding = DataBindingUtil.bind<QuadWidgetBaseBinding>(helper.itemView)
                binding?.run {
                    // Indices 0, 1 and 2 map to their own views; index 3 and anything beyond all
                    // load into bottomRight, so the last entry wins there.
                    val widget = (item as? WidgetGroup)
                    val list = widget?.widgetList
                    list?.forEachIndexed { index, widgetInfo ->
                        val info = kotlin.runCatching { list.get(index) }.getOrNull()
                        info?.let {
                            when (index) {
                                0 -> {
                                    loadWidgetImage(info, topLeft)
                                }

                                1 -> {
                                    loadWidgetImage(info, topRight)
                                }

                                2 -> {
                                    loadWidgetImage(info, bottomLeft)
                                }

                                else -> {
                                    loadWidgetImage(info, bottomRight)
                                }
                            }
                        }
                    }
                }
            }

            0 -> {
                (item as? Sticker)?.let {
                    val binding = DataBindingUtil.bind<StickerBaseBinding>(helper.itemView)
                    binding?.run {
                        val type = it.type
                        val playerView = ratioImage
                        val imageView = this.imageView
                        // Sticker type 1 shows the still imageView and hides ratioImage; any other
                        // type does the reverse. INVISIBLE keeps the hidden view's space in the
                        // layout, and the load below targets whichever view is visible.
                        if (1 == type) {
                            imageView.setVisibility(View.VISIBLE)
                            playerView.setVisibility(View.INVISIBLE)
                        } else {
                            imageView.setVisibility(View.INVISIBLE)
                            playerView.setVisibility(View.VISIBLE)
                        }
                        // previewUrl wins unless it is null or empty, in which case thumbUrl is
                        // loaded.
                        val dataStr = if (TextUtils.isEmpty(it.previewUrl)) it.thumbUrl else it.previewUrl
                        // Corners are rounded by 10 dp through RoundedCornersTransform.
                        // skipMemoryCache(true) keeps the decoded image out of Glide's memory
                        // cache, so each rebind loads again from the disk cache or the source.
                        Glide.with(imageView.context)
                            .load(dataStr)
                            .skipMemoryCache(true)
                            .transform(RoundedCornersTransform(SystemUtils.dpToPxFloat(10)))
                            .into(if (1 == it.type) imageView else playerView)
                        titleView.text = it.getStickerName()
                    }
                }
            }

            else -> {
                // This branch serves providerType 4 and any value outside 0–4. Because of the hard
                // cast, every item reaching it must be a Sticker, or a ClassCastException is
                // thrown.
                val sticker = item as Sticker
                val binding = DataBindingUtil.bind<ImageBaseBinding>(helper.itemView)
                binding?.run {
                    val context = this@LibraryProvider.context
                    // Cached once: devices with under 1 GB of available memory skip the cross-fade
                    if (AppUtils.cachedFlagBackup == null) {
                        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val memoryInfo = ActivityManager.MemoryInfo()
                        activityManager.getMemoryInfo(memoryInfo)
                        // Example: an availMem of 800,000,000 bytes sets the flag to true, and
                        // loads then appear with no transition; 1,500,000,000 sets it to false,
                        // and they cross-fade. The flag is computed only while it is still null,
                        // so the first bind in the process decides for all later ones.
                        AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
                    }
                    // Only lowMemory == true drops the transition; false uses the options from
                    // DrawableTransitionOptions.withCrossFade().
                    val transitionOptions: TransitionOptions<*, in Drawable> =
                        if (AppUtils.cachedFlagBackup == true) GenericTransitionOptions.withNoTransition<Drawable>() else DrawableTransitionOptions.withCrossFade()
                    // The placeholder and the error image are both the placeholder colour, so a
                    // failed load looks the same as one still in progress.
                    Glide.with(this@LibraryProvider.context)
                        .load(sticker.thumbUrl)
                        .placeholder(R.color.placeholder_color)
                        .error(R.color.placeholder_color)
                        .transition(transitionOptions)
                        .skipMemoryCache(true)
                        .into(imageView)
                }
            }
        }
    }

    /**
     * Type 2 loads imgM and every other type loads imgS. The memory check is shared with the
     * sticker branch through AppUtils.cachedFlagBackup, so whichever bind runs first decides it for
     * all instances.
     */
    fun loadWidgetImage(widget: WidgetInfo, iv: ImageView) {
        when (providerType) {
            2 -> {
                val imgMUrl = widget.imgM
                val context = this.context
                // Cached once: devices with under 1 GB of available memory skip the cross-fade
                if (AppUtils.cachedFlagBackup == null) {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
                }
                val transitionOptions: TransitionOptions<*, in Drawable> =
                    if (AppUtils.cachedFlagBackup == true) GenericTransitionOptions.withNoTransition<Drawable>() else DrawableTransitionOptions.withCrossFade()

                // Any URL containing the text gif anywhere, such as one ending in .gif or with gif
                // in a path segment, is decoded with asGif so it animates. A null URL fails this
                // test and takes the plain load.
                if (imgMUrl?.contains("gif") == true) {
                    Glide.with(context)
                        .asGif()
                        .load(imgMUrl)
                        .transition(transitionOptions)
                        .placeholder(R.color.placeholder_color)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(iv)
                    // Returning here stops the plain load below from replacing the GIF request on
                    // the same view.
                    return
                }

                // Non-GIF URLs load as a regular drawable, center-cropped into the view, with the
                // same placeholder, transition and memory-cache setting as the GIF path.
                Glide.with(context)
                    .load(imgMUrl)
                    .transition(transitionOptions)
                    .centerCrop()
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .into(iv)
            }

            else -> {
                // imgS serves type 3 rows and any other provider whose type is not 2.
                val imgSUrl = widget.imgS
                val context = this.context
                // Cached once: devices with under 1 GB of available memory skip the cross-fade
                if (AppUtils.cachedFlagBackup == null) {
                    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    AppUtils.cachedFlagBackup = memoryInfo.availMem < 1000000000L
                }
                val transitionOptions: TransitionOptions<*, in Drawable> =
                    if (AppUtils.cachedFlagBackup == true) GenericTransitionOptions.withNoTransition<Drawable>() else DrawableTransitionOptions.withCrossFade()

                // Same GIF test as the imgM path, applied to imgS.
                if (imgSUrl?.contains("gif") == true) {
                    Glide.with(context)
                        .asGif()
                        .load(imgSUrl)
                        .transition(transitionOptions)
                        .placeholder(R.color.placeholder_color)
                        .centerCrop()
                        .skipMemoryCache(true)
                        .into(iv)
                    // As above, the early return keeps the plain load from also running on this
                    // view.
                    return
                }

                Glide.with(context)
                    .load(imgSUrl)
                    .transition(transitionOptions)
                    .centerCrop()
                    .placeholder(R.color.placeholder_color)
                    .skipMemoryCache(true)
                    .into(iv)
            }
        }
    }
}
