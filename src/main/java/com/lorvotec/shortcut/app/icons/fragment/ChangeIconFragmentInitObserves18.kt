/*
 * Handles font-creation events by checking the new font in both font adapters and storing its URI
 * pair in the view model.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.common.activity.ThemeFontActivity

suspend fun ChangeIconFragment.initObserves18() = ThemeFontActivity.fontEvents.collect {
    // Events with any other action are dropped, and the second and third values become the stored
    // pair.
    if (it.first == ThemeFontActivity.ACTION_CREATE_FONT_FONT) {
        fontAdapter.check(it.second)
        fontWidgetAdapter.check(it.second)
        viewModel.updateFontUri(Pair(it.second, it.third))
    }
}
