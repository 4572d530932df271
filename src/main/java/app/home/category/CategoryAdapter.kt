/*
 * Binds SectionItem rows in a category list. Each row shows the item's localized title when it is
 * non-empty, otherwise its title. The row at selectedPosition is styled with a gradient and the
 * other rows with a flat background. selectedPosition starts at initialSelection and is checked
 * against holder.layoutPosition only during binding. Callers that change it must therefore rebind
 * the old and new rows to see the change.
 */
package app.home.category

import android.graphics.Color
import android.text.TextUtils
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.model.SectionItem
import app.ui.binding.ShadowTextBaseBinding
import androidx.databinding.DataBindingUtil

class CategoryAdapter : BaseQuickAdapter<SectionItem, BaseViewHolder>(R.layout.pop_item_category) {

    var selectedPosition = initialSelection

    /**
     * Each lazy color is parsed once, on its first use during binding.
     */
    private val textColor by lazy { Color.parseColor("#353747") }
    private val backgroundColor by lazy { Color.parseColor("#16000000") }
    private val gradientStartColor by lazy { Color.parseColor("#fcd9f1") }
    private val gradientEndColor by lazy { Color.parseColor("#c0edf9") }
    private val selectedTextColor by lazy { Color.parseColor("#353747") }

    override fun convert(holder: BaseViewHolder, item: SectionItem) {
        val sectionItem: SectionItem = item
        // If no binding exists or can be created for the row, the method returns and the row
        // keeps whatever it showed before.
        val binding: ShadowTextBaseBinding = DataBindingUtil.getBinding<ShadowTextBaseBinding>(holder.itemView)
            ?: DataBindingUtil.bind<ShadowTextBaseBinding>(holder.itemView) ?: return
        // A null or empty localized title falls back to title. If title is also null, the row
        // shows empty text.
        val countryName = if (TextUtils.isEmpty(sectionItem.localeLanguageTitle)) {
            sectionItem.title
        } else {
            sectionItem.localeLanguageTitle
        }

        val textView = binding.label
        textView.text = countryName ?: ""
        val shadowLayout = binding.shadowLayout

        // Both branches set the text color, so a recycled row never keeps the previous row's
        // color.
        if (selectedPosition == holder.layoutPosition) {
            shadowLayout.setGradientColor(gradientStartColor, gradientEndColor)
            textView.setTextColor(selectedTextColor)
        } else {
            textView.setTextColor(textColor)
            shadowLayout.setLayoutBackground(backgroundColor)
        }
    }

    companion object {
        const val initialSelection = 0
    }
}
