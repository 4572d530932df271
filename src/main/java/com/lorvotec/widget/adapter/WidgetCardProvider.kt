/*
 * Binds a widget card in a list. convert sizes the card from the source name and the row position,
 * sets which badges and overlays show, then loads the background and calls bindItem. Subclasses
 * supply the default size and the source name, and the strings home_list, theme_detail,
 * widget_library and unlock_dialog select the layout and badge rules. The size chosen for each row
 * is written to widgetSizeByPosition and passed to bindBackground, which picks a URL and loads it
 * with Glide. The flags showProBadge, hideAdOverlay and selectedPosition are read on every bind,
 * so a change to them shows only after the rows are bound again.
 */
package com.lorvotec.widget.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory
import com.lorvotec.shortcut.common.widget.RatioCardView
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize
import androidx.work.impl.model.isActivityGone

/**
 * Provider for WidgetInfo rows; items of any other type are left unbound by both convert and
 * bindBackground.
 */
abstract class WidgetCardProvider(
    widgetSize: WidgetSize,
    source: String
) : BaseItemProvider<Any>() {

    /**
     * Holds the size used for each adapter position at its latest bind, keyed by
     * bindingAdapterPosition; rebinding a position overwrites its entry.
     */
    val widgetSizeByPosition = androidx.collection.SparseArrayCompat<WidgetSize>(0)
    /**
     * When true, convert shows ivPro except for photo widgets in theme_detail; when false, ivPro's
     * visibility is left as it was.
     */
    var showProBadge = false
    /**
     * When true, the free-with-ad label, its frame and the loading bar are all hidden whatever the
     * lock state.
     */
    var hideAdOverlay = false
    /**
     * Compared with holder.adapterPosition for locked VIP rows in theme_detail: the matching row
     * shows the loading bar instead of the label.
     */
    var selectedPosition: Int = -1

    /**
     * Default size; convert replaces it by position for home_list and theme_detail.
     */
    abstract fun getWidgetSize(): WidgetSize

    abstract fun getSourceName(): String

    /**
     * Fits ivBg to the card, resolves an image URL for the item and size, and loads it; does
     * nothing when ivBg is missing.
     */
    open fun bindBackground(helper: BaseViewHolder, item: Any, widgetSize: WidgetSize) {
        if (item !is WidgetInfo) return
        val ivBg = helper.getViewOrNull<ImageView>(R.id.ivBg)
        val rootView = helper.getViewOrNull<RatioCardView>(R.id.rootLayout)
        ivBg?.let {
            // MEDIUM and LARGE also set the card ratio to the same values convert uses for those
            // sizes; SMALL keeps the ratio convert set.
            when (widgetSize) {
                WidgetSize.SMALL -> {
                    it.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                }

                WidgetSize.MEDIUM -> {
                    it.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    rootView?.ratio = 2.13924f
                }

                WidgetSize.LARGE -> {
                    it.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    rootView?.ratio = 0.9549f
                }
            }
            // FIT_XY stretches the image to fill the view on both axes, ignoring its aspect ratio.
            it.scaleType = ImageView.ScaleType.FIT_XY
            // photoPreview wins over the first entry of photos.first, and when that list is null
            // or empty the URL starts as null.
            val arrayList = item.photos?.first
            var url = if (arrayList != null && arrayList.isNotEmpty()) {
                if (TextUtils.isEmpty(item.photoPreview)) {
                    arrayList[0]
                } else {
                    item.photoPreview
                }
            } else {
                null
            }
            // No photo preview: pick the background or image that fits the widget type
            if (TextUtils.isEmpty(url)) {
                val category = item.widgetCategory
                // A null category falls to the sized image; unknown categories do too.
                url = if (category != null) when (category) {
                    "photo" -> {
                        getBackground(item, widgetSize)
                    }

                    "daily_quote" -> {
                        getBackground(item, widgetSize)
                    }

                    "battery" -> {
                        when (item.widgetLayout) {
                            // Layout 4 looks for a background whose name holds the size tag: for
                            // SMALL, ["a_bg_m", "a_bg_l"] has no match, so the first entry
                            // "a_bg_m" is used; a null bg list leaves url null.
                            4 -> {
                                item.bg?.let { bgList ->
                                    val bg = when (widgetSize) {
                                        WidgetSize.SMALL -> bgList.find {
                                            it.contains(
                                                "bg_s"
                                            )
                                        }

                                        WidgetSize.MEDIUM -> bgList.find {
                                            it.contains(
                                                "bg_m"
                                            )
                                        }

                                        else -> bgList.find {
                                            it.contains(
                                                "bg_l"
                                            )
                                        }
                                    }
                                    val firstBg = if (bg == null || bg.isEmpty()) bgList.firstOrNull() else bg
                                    // Only an empty list or an empty first entry reaches the sized
                                    // background.
                                    if (firstBg == null || firstBg.isEmpty()) getBackground(item, widgetSize) else firstBg
                                }
                            }

                            else -> {
                                getImage(item, widgetSize)
                            }
                        }
                    }

                    "clock" -> {
                        getBackground(item, widgetSize)
                    }

                    "calendar" -> {
                        // Layouts 1 to 3 use a background and any other layout uses an image, so
                        // layout 4 gets imgS for SMALL.
                        when (item.widgetLayout) {
                            in 1..3 -> getBackground(item, widgetSize)
                            else -> getImage(item, widgetSize)
                        }
                    }

                    "digital_clock" -> {
                        // Layouts 1 to 6 use a background; layout 7 or any layout outside that
                        // range uses the sized image.
                        when (item.widgetLayout) {
                            in 1..6 -> getBackground(item, widgetSize)
                            else -> getImage(item, widgetSize)
                        }
                    }

                    else -> {
                        getImage(item, widgetSize)
                    }
                } else {
                    getImage(item, widgetSize)
                }
            }

            // item.img is the last fallback when every earlier choice gave null or an empty
            // string.
            val finalUrl = if (TextUtils.isEmpty(url)) {
                item.img
            } else {
                url
            }

            // When isActivityGone is true for the view's context, this skips both the transparent
            // card color and the load; Glide.with throws for a destroyed activity.
            if (it.context.isActivityGone()) return@let
            rootView?.setCardBackgroundColor(
                ContextCompat.getColor(
                    it.context,
                    R.color.transparent
                )
            )
            // When isLowMemory is true, the crossfade is dropped and the image appears
            // without a transition.
            val backupModule = it.context.isLowMemory()
            // The image is decoded at the preview size for the widget size rather than at the
            // view's measured size, and it is kept out of Glide's memory cache, so each bind
            // decodes it again.
            val previewSize = WidgetManager.getPreviewSize(widgetSize)
            Glide.with(it.context).load(finalUrl).skipMemoryCache(true)
                .transition(if (backupModule) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade())
                .override(
                    previewSize.first,
                    previewSize.second
                )
                .placeholder(R.color.placeholder_color)
                .into(ivBg)
        }
    }

    /**
     * Layout and widgetSize are settled first so bindBackground loads with the size picked here,
     * and bindItem runs last, after all badges are set.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        if (item !is WidgetInfo) return
        val rootView = helper.getViewOrNull<RatioCardView>(R.id.rootLayout)
        val rootBgView = helper.getViewOrNull<RelativeLayout>(R.id.rootView)
        var widgetSize = getWidgetSize()
        // layoutPosition drives the size pattern, while widgetSizeByPosition and the selection
        // check use bindingAdapterPosition and adapterPosition.
        val widgetPosition = helper.layoutPosition
        // Screen width and a 5dp padding in pixels, used by the width and spacing rules below.
        val defaultWidth = SystemUtils.screenWidth
        val padding = SystemUtils.dpToPxInt(5)
        var layoutParams = rootView?.layoutParams
        if (getSourceName() == "home_list" || getSourceName() == "theme_detail") {
            // Every third item is shown as a medium widget, the rest as small ones
            when (widgetPosition % 3) {
                // Positions 0, 3, 6 and so on become MEDIUM at full width with no side margins and
                // 5dp inner padding; positions 1, 2, 4 and 5 become square SMALL cards with 5dp
                // side margins.
                0 -> {
                    widgetSize = WidgetSize.MEDIUM
                    layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    rootView?.ratio = 2.13924f
                    rootBgView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    if (rootBgView?.layoutParams is ViewGroup.MarginLayoutParams) {
                        val layoutParam =
                            rootBgView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParam.marginEnd = 0
                        layoutParam.marginStart = 0
                        rootBgView.layoutParams = layoutParam
                    }
                    rootBgView?.setPadding(padding, 0, padding, 0)
                }

                else -> {
                    widgetSize = WidgetSize.SMALL
                    rootBgView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    rootView?.ratio = 1f
                    if (rootBgView?.layoutParams is ViewGroup.MarginLayoutParams) {
                        val layoutParam =
                            rootBgView.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParam.marginStart = padding
                        layoutParam.marginEnd = padding
                        rootBgView.layoutParams = layoutParam
                    }
                    rootBgView?.setPadding(0, 0, 0, 0)
                }
            }
        } else if (getSourceName() == "widget_library") {
            // Shadows the 5dp padding: library cards get 10dp side margins and a 15dp bottom
            // margin.
            val padding = SystemUtils.dpToPxInt(10)
            if (widgetSize == WidgetSize.MEDIUM) {
                rootView?.ratio = 2.13924f
            } else if (widgetSize == WidgetSize.LARGE) {
                rootView?.ratio = 0.9549f
            } else {
                rootView?.ratio = 1.0f
            }
            if (widgetSize == WidgetSize.SMALL) {
                // A SMALL card takes 42% of the screen width, so 1080 px gives (1080 *
                // 0.42).toInt() = 453.
                layoutParams?.width = (defaultWidth * 0.42).toInt()
            } else {
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            val margin = SystemUtils.dpToPxInt(15)
            if (rootBgView != null) {
                val rootParams = rootBgView.layoutParams as ViewGroup.MarginLayoutParams
                rootParams.leftMargin = padding
                rootParams.rightMargin = padding
                rootParams.bottomMargin = margin
                rootBgView.layoutParams = rootParams
            }
            rootBgView?.setPadding(0, 0, 0, 0)
        } else {
            if (widgetSize == WidgetSize.MEDIUM) {
                rootView?.ratio = 2.13924f
            } else if (widgetSize == WidgetSize.LARGE) {
                rootView?.ratio = 0.9549f
            } else {
                rootView?.ratio = 1.0f
            }
            if (widgetSize == WidgetSize.SMALL) {
                // SMALL width is half of the screen width minus 80dp: if dpToPxInt(80) is 240 on a
                // 1080 px screen, each card is (1080 - 240) * 0.5 = 420 px.
                layoutParams?.width =
                    ((defaultWidth - SystemUtils.dpToPxInt(80)) * 0.5).toInt()
            } else {
                layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        try {
            // Reassigning the params makes the view apply the width changes above; any Throwable
            // here is dropped, so the rest of the card still binds.
            rootView?.layoutParams = layoutParams
        } catch (ignore: Throwable) {
        }
        widgetSizeByPosition.put(helper.bindingAdapterPosition, widgetSize)
        val ivVip = helper.getViewOrNull<ImageView>(R.id.ivVip)
        val isSubscribed = SubscribeManager.isSubscribed()
        val isUnlocked = WidgetManager.isWidgetUnlocked(item)
        if (getSourceName() == "home_list" || getSourceName() == "unlock_dialog") {
            item.isVip()
        }
        ivVip?.visibility = View.GONE

        val type = item.widgetCategory
        val tvGet = helper.getViewOrNull<TextView>(R.id.tvGet)
        // Because && binds tighter than ||, tvGet hides for a locked VIP without a subscription,
        // for any source other than theme_detail, or for photo widgets. It shows only for
        // non-photo theme_detail items that are free, unlocked or subscribed.
        if (item.isVip() && !isUnlocked && !isSubscribed || getSourceName() != "theme_detail" || type == "photo") {
            tvGet?.visibility = View.GONE
        } else {
            tvGet?.visibility = View.VISIBLE
        }

        val ivEdit = helper.getViewOrNull<ImageView>(R.id.ivPhotoEdit)
        // The edit icon shows on every home_list card and on photo cards in theme_detail.
        if (getSourceName() == "home_list") {
            ivEdit?.visibility = View.VISIBLE
        } else {
            if (getSourceName() == "theme_detail" && type == "photo") {
                ivEdit?.visibility = View.VISIBLE
            } else {
                ivEdit?.visibility = View.GONE
            }
        }

        val ivDel = helper.getViewOrNull<View>(R.id.ivDel)
        val ivWidgetAdded = helper.getViewOrNull<View>(R.id.ivWidgetAdded)
        if (getSourceName() == "widget_library") {
            // widgetId 0 shows the delete control; any other id shows the added mark instead.
            if (item.widgetId == 0) {
                ivDel?.visibility = View.VISIBLE
                ivWidgetAdded?.visibility = View.GONE
            } else {
                ivDel?.visibility = View.GONE
                ivWidgetAdded?.visibility = View.VISIBLE
            }
        } else {
            ivDel?.visibility = View.GONE
            ivWidgetAdded?.visibility = View.GONE
        }

        val flFreeWithAd = helper.getViewOrNull<FrameLayout>(R.id.flFreeWithAd)
        val tvFreeWithAd = helper.getViewOrNull<TextView>(R.id.tvFreeWithAd)
        val lvLoading = helper.getViewOrNull<ProgressBar>(R.id.lvLoading)
        val ivPro = helper.getViewOrNull<ImageView>(R.id.ivPro)

        if (showProBadge) {
            if (ivPro != null) {
                if (getSourceName() == "theme_detail" && type == "photo") {
                    ivPro.visibility = View.GONE
                } else {
                    ivPro.visibility = View.VISIBLE
                }
            }
        }

        // Three outcomes: a photo in theme_detail, or hideAdOverlay, hides all three views; a
        // locked VIP without a subscription in theme_detail shows the ad frame; everything else
        // shows the label but hides its frame.
        if ((getSourceName() == "theme_detail" && type == "photo") || hideAdOverlay) {
            tvFreeWithAd?.visibility = View.GONE
            lvLoading?.visibility = View.GONE
            flFreeWithAd?.visibility = View.GONE
        } else if (!isSubscribed && item.isVip() && !isUnlocked && getSourceName() == "theme_detail") {
            // The selected item shows a loading indicator instead of the "free with ad" label
            if (selectedPosition != helper.adapterPosition) {
                flFreeWithAd?.visibility = View.VISIBLE
                tvFreeWithAd?.visibility = View.VISIBLE
                lvLoading?.visibility = View.GONE
            } else {
                // The selected row leaves flFreeWithAd's visibility unchanged and swaps the label
                // for the loading bar.
                tvFreeWithAd?.visibility = View.GONE
                lvLoading?.visibility = View.VISIBLE
            }
        } else {
            tvFreeWithAd?.visibility = View.VISIBLE
            lvLoading?.visibility = View.GONE
            flFreeWithAd?.visibility = View.GONE
        }
        bindBackground(helper, item, widgetSize)
        bindItem(helper)
    }

    /** More binding after convert, for providers that draw more than the card. */
    open fun bindItem(holder: BaseViewHolder) {}

    /** Stops what bindItem started; runs when the holder's view leaves the window. */
    open fun recycleItem(holder: BaseViewHolder) {}

    /**
     * super runs first, then recycleItem, for every detached holder of this provider.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        recycleItem(holder)
    }

    companion object {

        /**
         * Picks imgS, imgM or imgL by size; LARGE falls in the else branch, and a null item gives
         * null.
         */
        private fun getImage(item: WidgetInfo?, widgetSize: WidgetSize) =
            item?.run {
                when (widgetSize) {
                    WidgetSize.SMALL -> imgS
                    WidgetSize.MEDIUM -> imgM
                    else -> imgL
                }
            }

        /**
         * Same size mapping as getImage, but over bgS, bgM and bgL.
         */
        private fun getBackground(item: WidgetInfo?, widgetSize: WidgetSize) =
            item?.run {
                when (widgetSize) {
                    WidgetSize.SMALL -> bgS
                    WidgetSize.MEDIUM -> bgM
                    else -> bgL
                }
            }

    }
}
