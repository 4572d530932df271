/*
 * Binds one kind of home card per binder instance: the constructor's viewType, not the adapter's
 * view type, decides whether data is treated as a ControlCenterItem, an ImageItem or a Theme. Each
 * branch sets the card margins, hides the small image view and loads one picture with Glide into
 * the ratio image at the host adapter's shared width and height. onCreateViewHolder always
 * produces a data-binding holder over the same layout, and the casts in convert depend on that.
 */
package com.lorvotec.shortcut.app.themes.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import business.bean.ControlCenterItem
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.TransitionOptions
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.themes.model.Theme
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory
import app.ui.binding.CardItemBaseBinding
import model.ImageItem

class ThemeCardBinder(
	private val host: ThemeListAdapter2,
	private val viewType: Int
): com.chad.library.adapter.base.binder.BaseItemBinder<Any, BaseViewHolder>() {
	override fun convert(holder: BaseViewHolder, data: Any) {
		// data is cast without a check, so a binder with a given viewType must only receive items
		// of the matching class, or a ClassCastException is thrown.
		when (viewType) {
			0 -> {
				val dataBindingHolder = holder as BaseDataBindingHolder<CardItemBaseBinding>
				val item = data as ControlCenterItem
				// dataBinding is nullable; with no binding attached the whole branch is skipped
				// and the card keeps what it showed before.
				dataBindingHolder.dataBinding?.apply {
					val marginHorizontalPx = SystemUtils.dpToPxInt(5)
					val controlTopMarginPx = SystemUtils.dpToPxInt(10)
					cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						leftMargin = marginHorizontalPx
						rightMargin = marginHorizontalPx
					}
					bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						height = controlTopMarginPx
					}
					imageView.isVisible = false
					// 9 / 18F is computed in floating point and gives 0.5; with two integer
					// literals it would be 0.
					ratioImage.ratio = 9 / 18F
					cardView.radius = SystemUtils.dpToPxFloat(14)
					val thumbUrl = item.thumbUrl
					val context = this@ThemeCardBinder.context
					// Low-memory devices (first check cached) skip the crossfade animation.
					val transition: TransitionOptions<*, Drawable> = if (context.isLowMemory()) {
						GenericTransitionOptions.withNoTransition<Drawable>()
					} else {
						DrawableTransitionOptions.withCrossFade()
					}
					// override decodes at the host's size rather than the view's measured size,
					// and skipMemoryCache(true) bypasses Glide's memory cache while disk caching
					// still applies.
					com.bumptech.glide.Glide.with(context)
						.load(thumbUrl)
						.transition(transition)
						.placeholder(R.color.placeholder_color) // 临时占位图
						.skipMemoryCache(true)
						.override(host.imageWidth.value, host.imageHeight.value)
						.into(ratioImage)
				}
			}

			// Image items use a 6 dp side margin, leave bottomSpace, ratio and corner radius as
			// the layout or an earlier bind set them, and load with Glide's default transition.
			1 -> {
				val dataBindingHolder = holder as BaseDataBindingHolder<CardItemBaseBinding>
				val item = data as ImageItem
				dataBindingHolder.dataBinding?.apply {
					val marginHorizontalPx = SystemUtils.dpToPxInt(6)
					cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						leftMargin = marginHorizontalPx
						rightMargin = marginHorizontalPx
					}
					imageView.isVisible = false
					com.bumptech.glide.Glide.with(context)
						.load(item.url)
						.override(host.imageWidth.value, host.imageHeight.value)
						.placeholder(R.color.placeholder_color) // 临时占位图
						.skipMemoryCache(true)
						.into(ratioImage)
				}
			}

			else -> {
				val dataBindingHolder = holder as BaseDataBindingHolder<CardItemBaseBinding>
				val item = data as Theme
				dataBindingHolder.dataBinding?.apply {
					val ratioImgView = ratioImage
					val marginHorizontalPx = SystemUtils.dpToPxInt(5)
					val controlTopMarginPx = SystemUtils.dpToPxInt(10)
					cardView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						leftMargin = marginHorizontalPx
						rightMargin = marginHorizontalPx
					}

					bottomSpace.updateLayoutParams<ViewGroup.MarginLayoutParams> {
						height = controlTopMarginPx
					}
					val isVip = item.isVip()
					imageView.isVisible = false
					// The try guards only the ratio assignment; both paths yield the same 14 dp
					// radius, so a failing ratio set is swallowed and the corners are still
					// rounded.
					val size = try {
						ratioImgView.ratio = 9 / 18F
						SystemUtils.dpToPxFloat(14)
					} catch (e: Exception) {
						SystemUtils.dpToPxFloat(14)
					}
					cardView.radius = size
					val themeUrl = item.themeUrl
					val context = this@ThemeCardBinder.context
					val transition: TransitionOptions<*, Drawable> = if (context.isLowMemory()) {
						GenericTransitionOptions.withNoTransition<Drawable>()
					} else {
						DrawableTransitionOptions.withCrossFade()
					}
					com.bumptech.glide.Glide.with(context)
						.load(themeUrl)
						.transition(transition)
						.placeholder(R.color.placeholder_color) // 临时占位图
						.skipMemoryCache(true)
						.override(host.imageWidth.value, host.imageHeight.value)
						.into(ratioImgView)
				}
			}
		}
	}

	/**
	 * adapterViewType is ignored; all three branches inflate item_home_themes into the same holder
	 * type.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, adapterViewType: Int): BaseViewHolder {
		when (viewType) {
			0 -> {
				return BaseDataBindingHolder<CardItemBaseBinding>(
					LayoutInflater.from(parent.context).inflate(R.layout.item_home_themes, parent, false)
				)
			}

			1 -> {
				return BaseDataBindingHolder<CardItemBaseBinding>(
					LayoutInflater.from(parent.context).inflate(R.layout.item_home_themes, parent, false)
				)
			}

			else -> {
				return BaseDataBindingHolder<CardItemBaseBinding>(
					LayoutInflater.from(parent.context).inflate(R.layout.item_home_themes, parent, false)
				)
			}
		}
	}
}
