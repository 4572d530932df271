/*
 * Key or content-type selector that ignores its item and returns null.
 */
package com.lorvotec.shortcut.compose.ui.page.help

object GuideWidgetNullKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
