/*
 * For each (Int, WidgetInfo) pair, opens the widget editor with that Int and then resets the
 * widget detail dialog. It does this only while the fragment is attached to a MainActivity showing
 * the mine tab and the widget is not a photo.
 */
package com.lorvotec.shortcut.app.setting

import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.common.activity.SuccessActivityLauncher
import com.lorvotec.widget.model.WidgetInfo

class MineFragmentInitObserves3(private val fragment: MineFragmentNew) {
    suspend operator fun invoke(it: Pair<Int, WidgetInfo>) {
        val act = fragment.activity
        if (act != null) {
            val widgetInfo = it.second
            if (!widgetInfo.isPhoto && act is MainActivity && "mine" == act.currentTab) {
                SuccessActivityLauncher.startEditWidget(
                    act,
                    widgetInfo,
                    it.first,
                )
                fragment.widgetDetailDialog.resetState()
            }
        }
    }
}
