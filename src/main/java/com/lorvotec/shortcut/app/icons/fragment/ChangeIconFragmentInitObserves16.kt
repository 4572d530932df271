/*
 * Pushes each uploaded custom font category into both font adapters, the widget adapter first.
 */
package com.lorvotec.shortcut.app.icons.fragment

suspend fun ChangeIconFragment.initObserves16() = fontAdapter.customFontUploaded.collect {
    ChangeIconLog.logDebug("uploadCustomFontInit:${it}")
    fontWidgetAdapter.uploadFontCategoryBean(it)
    fontAdapter.uploadFontCategoryBean(it)
}
