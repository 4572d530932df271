/*
 * Binds one row per ThemePackSection into a shadowed label and shows the locale title when it has
 * one. The row at selectedPosition gets a gradient and the selected text colour, and every other
 * row gets a flat background and the normal text colour. All colours come from lazily created
 * values.
 */
package category

import android.text.TextUtils
import app.ui.binding.ShadowTextBaseBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.themes.model.ThemePackSection
import unnamed.LazyObjectFactory

class CategoryAdapter : BaseQuickAdapter<ThemePackSection, BaseViewHolder>(R.layout.pop_item_category) {
    var selectedPosition: Int = 0
    /**
     * convert reads each of these lazy values only when a row is drawn and casts it to Number, so
     * each factory must yield a number or binding throws ClassCastException.
     */
    val normalTextColor: Lazy<Any?> = lazy(LazyObjectFactory(11))
    val normalBackgroundColor: Lazy<Any?> = lazy(LazyObjectFactory(12))
    val gradientStart: Lazy<Any?> = lazy(LazyObjectFactory(13))
    val gradientEnd: Lazy<Any?> = lazy(LazyObjectFactory(14))
    val selectedTextColor: Lazy<Any?> = lazy(LazyObjectFactory(15))


    override fun convert(holder: BaseViewHolder, item: ThemePackSection) {
        // A recycled row reuses the binding already attached to its view, and bind runs only the
        // first time.
        val binding = androidx.databinding.DataBindingUtil.getBinding<ShadowTextBaseBinding>(holder.itemView)
            ?: androidx.databinding.DataBindingUtil.bind<ShadowTextBaseBinding>(holder.itemView)
        binding?.apply {
            // TextUtils.isEmpty treats null and "" alike, so both fall back to title. A null title
            // then shows as empty text.
            val name = if (TextUtils.isEmpty(item.localeLanguageTitle)) {
                item.title
            } else {
                item.localeLanguageTitle
            }
            label.text = name ?: ""
            // selectedPosition is compared only while a row is bound, so changing it leaves rows
            // already on screen unchanged until they are rebound.
            if (selectedPosition == holder.layoutPosition) {
                shadowLayout.setGradientColor(
                    (gradientStart.value as Number).toInt(),
                    (gradientEnd.value as Number).toInt()
                )
                label.setTextColor((selectedTextColor.value as Number).toInt())
            } else {
                label.setTextColor((normalTextColor.value as Number).toInt())
                shadowLayout.setLayoutBackground((normalBackgroundColor.value as Number).toInt())
            }
        }
    }

    companion object {
        const val ZERO = 0
    }
}
