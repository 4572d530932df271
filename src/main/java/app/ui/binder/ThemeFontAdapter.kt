package app.ui.binder

import com.chad.library.adapter.base.c_2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.app.font.model.CoolFontResource

class ThemeFontAdapter : c_2<CoolFontResource>() {
    /**
     * Both hooks have empty bodies, so holders get no extra setup.
     */
    override fun w(viewHolder: BaseViewHolder) {
    }

    override fun v(viewHolder: BaseViewHolder, viewType: Int) {
    }
}
