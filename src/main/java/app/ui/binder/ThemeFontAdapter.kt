/*
 * Binder-based adapter whose item click and child click hooks have empty bodies and never call the
 * base versions.
 */
package app.ui.binder

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.font.model.CoolFontResource

class ThemeFontAdapter : BaseBinderAdapter() {
    override fun bindClick(viewHolder: BaseViewHolder) {
    }

    override fun bindChildClick(viewHolder: BaseViewHolder, viewType: Int) {
    }
}
