/*
 * Renders one guide list row by index, picking an image, title, pulsing button or description from
 * the item's type; types not matched render nothing.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lorvotec.shortcut.compose.ui.model.GuideWidget

class GuideWidgetItemContent(val list: List<GuideWidget>, val gotoDesktop: Function0<Unit>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = list.get(index)
        when (item.type) {
            GuideWidget.TYPE_IMG -> GuideImage(item.resId)
            // A title whose formatArgs is null renders nothing at all.
            GuideWidget.TYPE_TITLE -> item.formatArgs?.let { GuideHeader(item.resId, it) }
            // The button receives gotoDesktop as its action.
            GuideWidget.TYPE_BTN -> PulsingGetWidgetButton(gotoDesktop)
            GuideWidget.TYPE_DES -> GuideDescription(item.resId, item.formatArgs)
        }
    }
}
