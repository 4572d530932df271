/*
 * Listens to the add-font result flow and, on the success value, leaves font edit mode and moves
 * the selection to page 8.
 */
package com.lorvotec.shortcut.app.icons.fragment

import com.lorvotec.shortcut.common.activity.AddFontSuccessAct

suspend fun ChangeIconFragment.initObserves17() = AddFontSuccessAct.resultFlow.collect {
    // Any other result value is ignored.
    if (it == AddFontSuccessAct.ADD_FONT_FONT_SUCCESS) {
        fontWidgetAdapter.updateEditState(false)
        viewModel.clickFontNew()
        viewModel.updateSelectPage(8)
    }
}
