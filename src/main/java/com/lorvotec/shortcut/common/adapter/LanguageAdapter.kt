/*
 * Binds each LanguageBean into a data-bound list row that shows its flag icon and name, and marks
 * as selected only the row whose layout position equals selectedPosition.
 */
package com.lorvotec.shortcut.common.adapter

import androidx.databinding.DataBindingUtil
import app.ui.binding.LanguageItemBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.common.model.LanguageBean

class LanguageAdapter(layoutResId: Int) : BaseQuickAdapter<LanguageBean, BaseViewHolder>(layoutResId) {
    /**
     * Starts on the first row, and changing it does not redraw rows by itself, so callers must
     * notify the adapter.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: LanguageBean) {
        val binding = DataBindingUtil.bind<LanguageItemBinding>(holder.itemView) ?: return
        with(binding) {
            ivLanguage.setImageResource(item.countryIconId)
            tvLanguage.text = item.languageName
            rlLanguage.isSelected = selectedPosition == holder.layoutPosition
        }
    }


}
