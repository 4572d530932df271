package com.lorvotec.shortcut.app.themes.adapter

import android.widget.ImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.Glide
import com.lorvotec.shortcut.app.themes.model.Theme
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/**
 * Banner pages of the "find more" theme preview: one theme preview image per page.
 */
class ThemeListAdapter(val items: List<Theme>) : BaseBannerAdapter<Theme>() {
	init {
		// The page list starts empty; the items passed to the constructor are not copied into it,
		// the banner's create(list) fills it.
		this.mList = ArrayList()
	}

	override fun getLayoutId(viewType: Int): Int = R.layout.item_scroll_themes_new

	override fun bindData(holder: BaseViewHolder<Theme>, data: Theme, position: Int, pageSize: Int) {
		val preview = holder.findViewById<ImageView>(R.id.ivPreview)
		Glide.with(preview).load(data.themeUrl).placeholder(R.color.placeholder_color).into(preview)
	}
}
